/*
 * Renders a centered, density-scaled two-title segment control inside a ConditionView child. Its
 * initial selection comes from holder.selectedTabIndex, and tab changes are handed back to
 * holder.switchTab. The holder therefore owns the selected state, which HolderCardContent also
 * reads.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.widget.selector.QSFilledSegment

/** Segment tabs, shown when both tabs have data */
internal class SegmentTabsSection(private val holder: HKBriefStockHolderView) : (ConditionView) -> Unit {
    override fun invoke(child: ConditionView) {
        child.View {
            attr {
                flexDirectionRow()
                alignSelfCenter()
                marginTop(holder.scaleIntForDensity(15))
            }

            QSFilledSegment {
                attr {
                    // The title order defines the indices: 0 is holding shareholders and 1 is
                    // distribution, which matches how HolderCardContent picks its date.
                    titles = listOf("持股股东", "股东分布")
                    selectedIndex = holder.selectedTabIndex
                    containerWidth = holder.scaleForDensity(172f)
                    showDividers = false
                }
                event {
                    onTabChanged = { index ->
                        holder.switchTab(index)
                    }
                }
            }
        }
    }
}
