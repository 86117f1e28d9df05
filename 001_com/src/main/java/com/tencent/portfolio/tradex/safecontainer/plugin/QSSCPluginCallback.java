/*
 * Two-outcome callback that a plugin signals after handling an invoke call.
 */
package com.tencent.portfolio.tradex.safecontainer.plugin;

public interface QSSCPluginCallback {

    /**
     * 插件处理成功回调
     */
    public void onSuccess();

    /**
     * 插件处理失败回调
     */
    public void onError();
}
