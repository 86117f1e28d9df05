package com.tencent.portfolio.tradex.safecontainer.plugin;

public interface QSSCIPlugin {

    /**
     * 调用相关插件
     *
     * @param cmd      操作命令
     * @param data     操作相关的数据
     * @param callback 处理结果
     */
    public void invoke(String cmd, QSSCIData data, QSSCPluginCallback callback);
}
