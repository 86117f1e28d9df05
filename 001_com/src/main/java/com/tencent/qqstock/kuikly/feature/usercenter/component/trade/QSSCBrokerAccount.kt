/*
 * Declares a view backed by the native view QSSCSafeBrokerAccountView, using the account attr and
 * event types, and adds a builder that attaches it as a child. refreshNative forwards a refresh
 * call to the native side.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.log.KLog

class QSSCBrokerAccount : DeclarativeBaseView<QSSCBrokerAccountViewAttr, QSSCBrokerAccountViewEvent>() {

    override fun createAttr(): QSSCBrokerAccountViewAttr {
        return QSSCBrokerAccountViewAttr()
    }

    override fun createEvent(): QSSCBrokerAccountViewEvent {
        return QSSCBrokerAccountViewEvent()
    }

    override fun viewName(): String {
        return "QSSCSafeBrokerAccountView"
    }

    /** 手动刷新 */
    fun refreshNative() {
        KLog.d("QSSCBrokerAccount", "交易账户组件调用原生刷新")
        // Waits until the render view has loaded; renderView may still be null, hence the safe
        // call.
        performTaskWhenRenderViewDidLoad {
            renderView?.callMethod("refresh")
        }
    }

}

fun ViewContainer<*, *>.QSSCBrokerAccountView(init: QSSCBrokerAccount.() -> Unit) {
    addChild(QSSCBrokerAccount(), init)
}
