package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.log.KLog

/**
 * DSL entry point that builds the native asset content view and adds it as a child using init.
 */
fun ViewContainer<*, *>.SafeAssetContentView(init: SafeAssetContentView.() -> Unit) {
    addChild(SafeAssetContentView(), init)
}

/**
 * 安全容器 + 资产内容原生组件
 */
class SafeAssetContentView : DeclarativeBaseView<SafeAssetContentViewAttr, SafeAssetContentViewEvent>() {
    
    override fun createAttr(): SafeAssetContentViewAttr = SafeAssetContentViewAttr()
    
    override fun createEvent(): SafeAssetContentViewEvent = SafeAssetContentViewEvent()
    
    /**
     * This name must match the component registered on the native side, or nothing will render.
     */
    override fun viewName(): String = "SafeAssetContentView"
    
    /**
     * 通知原生组件重新加载
     */
    fun reload() {
        KLog.d(TAG, "reload called")
        // The call is deferred until the native view exists, so calling reload before it loads is
        // not lost; it runs once the view is ready.
        performTaskWhenRenderViewDidLoad {
            renderView?.callMethod("reload")
        }
    }
    
    companion object {
        private const val TAG = "SafeAssetContentView"
    }
}
