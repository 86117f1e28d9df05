package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The holder view's body (its holderBody, which no file of the tree holds), joined from the
 * pieces beside it: the holder statistics section under its condition (Body8): its header row
 * (Body9_1_2_1, the title Body9_1_2_2, the detail tap Body9_1_2_3_2_1 on Body9_1_2_3_1's row),
 * the two tabs where both tabs have data (HasBothHoldersCondition, SegmentTabsSection), the table
 * header (HeaderRowView) and a row per holder of the current tab (CurrentTabListGetter, RowView).
 */
internal class HKBriefStockHolderViewHolderBody(private val holder: HKBriefStockHolderView) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr(HKBriefStockHolderViewBody9_1_1)
        root.vif(HKBriefStockHolderViewBody8(holder)) {
            View {
                attr(HKBriefStockHolderViewBody9_1_1)
                View {
                    attr(HKBriefStockHolderViewBody9_1_2_1(holder))
                    addText(init = HKBriefStockHolderViewBody9_1_2_2(holder))
                    View {
                        attr(HKBriefStockHolderViewBody9_1_2_3_1)
                        event {
                            click(HKBriefStockHolderViewBody9_1_2_3_2_1(holder))
                        }
                    }
                }
                vif(HasBothHoldersCondition(holder), SegmentTabsSection(holder))
                View(HeaderRowView(holder))
                vfor(CurrentTabListGetter(holder)) { item ->
                    View(RowView(item, holder))
                }
            }
        }
    }
}
