package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer

class QSSelectorAnchorView : ComposeView<QSSelectorAnchorViewAttr, QSSelectorAnchorViewEvent>() {
    override fun body(): ViewBuilder {
        // Empty body: the anchor has no children and exists only as a hit target.
        return {
        }
    }

    override fun createAttr(): QSSelectorAnchorViewAttr {
        return QSSelectorAnchorViewAttr()
    }

    override fun createEvent(): QSSelectorAnchorViewEvent {
        // The flag must match viewName, so the event knows whether clicks arrive as the native
        // anchor event or as a plain click.
        return QSSelectorAnchorViewEvent(pagerData.isOhOs)
    }

    // On OHOS the anchor is backed by a dedicated native view
    override fun viewName(): String {
        return if (pagerData.isOhOs) "KRSelectorAnchorView" else super.viewName()
    }
}

/**
 * Adds a new selector anchor as a child and applies init to it (the DSL entry the US brief's
 * revenue header and the ETF depth, HK fund-flow and plate fund-flow pieces call it by).
 */
fun ViewContainer<*, *>.QSSelectorAnchorView(init: QSSelectorAnchorView.() -> Unit) {
    addChild(QSSelectorAnchorView(), init)
}

fun ViewContainer<*, *>.addSelectorAnchorView(init: QSSelectorAnchorView.() -> Unit) = QSSelectorAnchorView(init)
