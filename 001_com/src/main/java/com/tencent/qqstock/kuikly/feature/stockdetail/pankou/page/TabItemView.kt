/*
 * Assembles one tab item from equal-width cell styling, a click handler, the text label, and an
 * indicator that is shown only while the tab is current. The selection test, the label color and
 * the click guard all compare page.pageIndex with actualPageIndex, while tabIndex is only what a
 * click passes to onTabSelected. The indicator width is passed unchanged down to TabIndicatorAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TabItemView(
    private val page: FenJiaDaDanPage,
    private val actualPageIndex: Int,
    private val tabIndex: Int,
    private val tab: String,
    private val indicatorWidth: Float
) : (com.tencent.kuikly.core.views.DivView) -> Unit {
    override fun invoke(view: com.tencent.kuikly.core.views.DivView) {
        view.attr(TabItemAttr(page))
        view.event(
            TabItemEvent(
                page = page,
                actualPageIndex = actualPageIndex,
                tabIndex = tabIndex
            )
        )
        
        // The text is added before the vif branch, so the absolutely placed indicator comes after
        // the label in the child order.
        view.addText(init = TabItemText(
                tab = tab,
                page = page,
                actualPageIndex = actualPageIndex
            )
        )
        
        // 仅在当前 Tab 选中时显示指示器
        view.vif(
            TabItemSelectedCheck(
                page = page,
                actualPageIndex = actualPageIndex
            ),
            TabIndicatorCondition(
                indicatorWidth = indicatorWidth,
                page = page
            )
        )
    }
}
