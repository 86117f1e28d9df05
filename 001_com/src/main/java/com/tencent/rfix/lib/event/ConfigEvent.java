/*
 * Result of a patch config request, holding a result code and the config that was received.
 */
package com.tencent.rfix.lib.event;

import com.tencent.rfix.lib.config.PatchConfig;

/**
 * 补丁配置请求事件
 */
public class ConfigEvent {

    public int resultCode;
    public PatchConfig config;

    public boolean isSuccess() {
        // Only 0 counts as success; any other code, negative ones included, is a failure.
        return resultCode == 0;
    }

    @Override
    public String toString() {
        return "ConfigEvent{"
                + "resultCode=" + resultCode
                + "configId=" + config.configId
                + '}';
    }
}
