/*
 * Declares the asset counterpart of the account view, bound to the native view
 * QSSCSafeBrokerAssetView with its own attr and event types, and adds a builder that attaches it
 * as a child. refreshNative asks the native view to refresh once its render view has loaded.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.log.KLog

class QSSCBrokerAsset : DeclarativeBaseView<QSSCBrokerAssetViewAttr, QSSCBrokerAssetViewEvent>() {

    override fun createAttr(): QSSCBrokerAssetViewAttr {
        return QSSCBrokerAssetViewAttr()
    }

    override fun createEvent(): QSSCBrokerAssetViewEvent {
        return QSSCBrokerAssetViewEvent()
    }

    override fun createRenderView() {
        super.createRenderView()
    }

    override fun viewName(): String {
        return "QSSCSafeBrokerAssetView"
    }

    /** 手动刷新 */
    fun refreshNative() {
        KLog.d("QSSCBrokerAsset", "交易资产组件调用原生刷新")
        performTaskWhenRenderViewDidLoad {
            renderView?.callMethod("refresh")
        }
    }
}

fun ViewContainer<*, *>.QSSCBrokerAssetView(init: QSSCBrokerAsset.() -> Unit) {
    addChild(QSSCBrokerAsset(), init)
}
