package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class ResetCardModal : QSBaseComposeView<ResetCardModalAttr, ResetCardModalEvent>() {
    private var lastVisible = false

    override fun createAttr(): ResetCardModalAttr {
        return ResetCardModalAttr()
    }

    override fun createEvent(): ResetCardModalEvent {
        return ResetCardModalEvent()
    }

    internal val rules = listOf(
        "重置当前模拟账户资金、持仓及交易记录，即刻生效",
        "重置后不可参与当前周周赛排行"
    )

    override fun body(): ViewBuilder {
        // Captures the component so attr, event and scaleForDensity inside the nested builders
        // refer to this modal rather than the child view's own attr and event scope.
        val ctx = this
        return {
            // Builds the modal subtree only while visible is true; hiding it removes the whole
            // subtree instead of just making it transparent.
            // The sheet from the tree's pieces: the modal, the dimmed backdrop, the bottom sheet
            // with its title row and the reset card's section (its row, divider and rules).
            // The condition also fires onBrow, only on the false-to-true edge of visible (the
            // first evaluation included), so re-rendering while already open does not report a
            // second view; lastVisible must be updated after this check, never before. When the
            // modal is hidden it resets to false, so the next open fires onBrow again.
            a({
                val visible = ctx.attr.visible
                if (visible && !ctx.lastVisible) {
                    ctx.event.onBrow?.invoke()
                }
                ctx.lastVisible = visible
                visible
            }, ResetCardModalContent(ctx))
        }
    }
}

/**
 * DSL entry point that adds a ResetCardModal as a child and applies init to it.
 */
fun ViewContainer<*, *>.ResetCardModal(init: ResetCardModal.() -> Unit) {
    addChild(ResetCardModal(), init)
}
