/*
 * Declares a composed view with an empty body that is rendered under the native name
 * QSSafeAssetView on Android and iOS, using its own attr and event classes. Asset loading begins
 * when loadAssetInfo is called, which asks the render view to start fetching asset info once it
 * has loaded. Two DSL entries add the view to a container.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer

class QSSafeAssetView : ComposeView<QSSafeAssetViewAttr, QSSafeAssetViewEvent>() {
    override fun createAttr(): QSSafeAssetViewAttr {
        return newAttr()
    }
    override fun createEvent(): QSSafeAssetViewEvent {
        return newEvent()
    }
    override fun viewName(): String {
        // On any other platform the default view name from the base class is used instead.
        return if (this.pagerData.isAndroid || this.pagerData.isIOS) {
            "QSSafeAssetView"
        } else {
            super.viewName()
        }
    }
    fun newEvent(): QSSafeAssetViewEvent = QSSafeAssetViewEvent()
    fun newAttr(): QSSafeAssetViewAttr = QSSafeAssetViewAttr()

    override fun body(): ViewBuilder {
        return {
            // body is empty
        }
    }
    fun loadAssetInfo() {
        performTaskWhenRenderViewDidLoad {
            this.renderView?.callMethod("startGetAssetInfo")
        }
    }
}

/**
 * DSL entries for the safe asset view, under both names its callers use.
 */
fun ViewContainer<*, *>.QSSafeAsset(init: QSSafeAssetView.() -> Unit) {
    addChild(QSSafeAssetView(), init)
}

fun ViewContainer<*, *>.qsSafeAssetView(init: QSSafeAssetView.() -> Unit) {
    addChild(QSSafeAssetView(), init)
}
