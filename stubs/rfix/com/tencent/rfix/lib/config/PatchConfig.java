// Stand-in for the RFix hot-fix SDK's patch config (com.tencent.rfix.lib.config.PatchConfig): the patch a config
// request delivered.
package com.tencent.rfix.lib.config;

public class PatchConfig {
    public int configId;
}
