package com.tencent.qqstock.kmp.lib.safecontainer.plugin

/**
 * WebView 生命周期事件监听接口
 *
 * 插件可选实现此接口以响应 WebView 的生命周期事件。
 *
 * ## 设计说明
 *
 * [SafeContainerPlugin] 只定义插件自身的生命周期（初始化 / 销毁），
 * 而 WebView 的生命周期（页面加载等）由本接口单独承载。
 *
 * ## 扩展方式
 *
 * 1. 在本接口中添加新方法
 * 2. 调用方通过 [PluginRegistry.dispatchLifecycleEvent] 分发事件
 * 3. 插件按需实现即可，无需修改 [SafeContainerPlugin] 及已有实现
 *
 * @see SafeContainerPlugin
 */
interface WebViewLifecycleObserver {

    /**
     * WebView 开始加载页面时调用
     *
     * @param url 正在加载的 URL
     */
    fun onPageStarted(url: String)

    /**
     * WebView 页面加载失败时调用
     *
     * @param url 加载失败的 URL（来自请求）
     * @param error 错误描述
     */
    fun onPageError(url: String, error: String)

    /**
     * WebView 页面完成加载时调用
     *
     * @param url 完成加载的 URL
     */
    fun onPageFinished(url: String)
}
