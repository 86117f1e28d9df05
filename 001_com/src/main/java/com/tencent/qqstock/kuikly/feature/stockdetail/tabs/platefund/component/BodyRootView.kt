/*
 * Fills a DivView as the content-area root. It applies BodyRootAttr and BodyRootEvent, both built
 * from the shared PlateMoneyFlowNorthboundView, then adds two text children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 内容区入口 View：容器属性与事件，内含两段文本。
 */
internal class BodyRootView(
    private val view: PlateMoneyFlowNorthboundView,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(BodyRootAttr(view))
        divView.event(BodyRootEvent(view))
        val c: ViewContainer<DivAttr, DivEvent> = divView

        // Children are added in call order, so the first text comes before the second.
        c.addText {
            BodyRootFirstText(view).invoke(this)
        }
        c.addText {
            BodyRootSecondText(view).invoke(this)
        }
    }
}
