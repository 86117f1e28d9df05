/*
 * Builds the period-switch anchor. It stores the anchor's ref on the HKHistoryView, lays it out as
 * a row and binds a click that opens the selector. It then adds the current period label, followed
 * by the arrow glyph.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

/**
 * 期数切换 anchor（点击弹出 selector 弹窗）
 */
internal class HKHistoryViewAnchorBuilder(private val ctx: HKHistoryView) : (QSSelectorAnchorView) -> Unit {
    override fun invoke(anchor: QSSelectorAnchorView) {
        // The ref is recorded first because the click handler reads its view's nativeRef to
        // position the popup.
        with(anchor) { ref(HKHistoryViewAnchorRefSetter(ctx)) }
        anchor.attr(HKHistoryViewAnchorStyle)
        anchor.event(HKHistoryViewAnchorEventBinder(ctx))
        with(anchor) {
            addText {
                HKHistoryViewPeriodLabelText(ctx)(this)
            }
            // The arrow is added second, so it renders to the right of the label.
            addText {
                HKHistoryViewArrowText(ctx)(this)
            }
        }
    }
}
