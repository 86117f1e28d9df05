package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.briefTeachingRow

/**
 * The US brief's teaching entry, written from its callers (the tree holds its attr and event only):
 * the brief tabs' teaching row with the attr's title and subtitle; a tap reports onTeachingClick.
 */
class USBriefTeachingView : QSBaseComposeView<USBriefTeachingViewAttr, USBriefTeachingViewEvent>() {

    override fun createAttr(): USBriefTeachingViewAttr = USBriefTeachingViewAttr()

    override fun createEvent(): USBriefTeachingViewEvent = USBriefTeachingViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            briefTeachingRow(ctx, { ctx.attr.title }, { ctx.attr.subtitle }) { ctx.event.onTeachingClick?.invoke() }
        }
    }
}

/**
 * Adds a new teaching entry as a child and applies init to it.
 */
fun ViewContainer<*, *>.USBriefTeachingView(init: USBriefTeachingView.() -> Unit) {
    addChild(USBriefTeachingView(), init)
}
