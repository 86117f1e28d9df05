/*
 * Wraps ViewContainer so the native layer can tell this container apart by its view name.
 * requestSnapshotImage asks the native view for a snapshot image and hands the JSONObject reply to
 * the caller's callback.
 */
package com.tencent.qqstock.kuikly.widget.container

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 封装一下原生ViewContainer，这样在KMM封装层就可以区分viewName来选择对应的容器装配自定义的营养View
 */
class QSSnapShotViewContainer :
    ViewContainer<QSSnapShotViewContainerAttr, QSSnapShotViewContainerEvent>() {

    override fun createEvent(): QSSnapShotViewContainerEvent {
        return newEvent()
    }

    override fun createAttr(): QSSnapShotViewContainerAttr {
        return newAttr()
    }

    fun newAttr(): QSSnapShotViewContainerAttr {
        return QSSnapShotViewContainerAttr()
    }

    fun newEvent(): QSSnapShotViewContainerEvent {
        return QSSnapShotViewContainerEvent()
    }

    /**
     * The returned name selects the native view backing this container, and it differs on iOS.
     */
    override fun viewName(): String {
        return if (pager.pageData.isIOS) {
            "KuiklySnapShotView"
        } else {
            "QSSnapShotViewContainer"
        }
    }

    fun requestSnapshotImage(result:(JSONObject) -> Unit) {
       // The call waits until the native view has loaded; if renderView is still null then, the
       // call is skipped and result never runs.
       performTaskWhenRenderViewDidLoad {
           this.renderView?.callMethod("getSnapshotImage", null, result)
       }
    }
}

fun ViewContainer<*, *>.QSSnapShotViewContainer(init: QSSnapShotViewContainer.() -> Unit) {
    addChild(QSSnapShotViewContainer(), init)
}
