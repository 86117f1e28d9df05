/*
 * Builds the content of a conditional block: a container styled by USBriefStockHolderViewVifAttr
 * that holds a QSFilledSegment. SegmentAttr and SegmentEvent, both built from the same holder
 * view, supply the segment's attributes and events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.selector.QSFilledSegment

internal class USBriefStockHolderViewVifBlock(
    private val ctx: USBriefStockHolderView
) : (ConditionView) -> Unit {

    override fun invoke(view: ConditionView) {
        // Delegates to a ConditionView extension so the View and QSFilledSegment builders run with
        // the condition view as their receiver.
        view.buildView()
    }

    private fun ConditionView.buildView() {
        View {
            attr(USBriefStockHolderViewVifAttr)

            QSFilledSegment {
                attr(SegmentAttr(ctx))
                event(SegmentEvent(ctx))
            }
        }
    }
}
