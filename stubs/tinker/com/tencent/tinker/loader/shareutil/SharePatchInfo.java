// Stand-in for Tinker (hot-patch SDK): the recorded state of the installed patch.
package com.tencent.tinker.loader.shareutil;

public class SharePatchInfo {
    public String oldVersion;
    public String newVersion;
}
