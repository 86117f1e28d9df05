/*
 * Builds one row of the ETF depth performance card in a DivView, ending in a tappable selector
 * cell. Tapping the cell opens a native list selector, except on OhOs. The selector starts at
 * curSelectorIndex and lists the titles of selectorItems. A valid pick updates curSelectorIndex
 * and yieldViewModel.title1, then asks curViewModel to load data for that item's tag. The cell's
 * label shows the title at curSelectorIndex, and its icon appears only off OhOs.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TDListSelectorModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
class ETFDepthPerformanceViewBody7(private val depthView: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        // Children are added in call order, so this sequence sets their left-to-right or
        // top-to-bottom placement.
        p1.attr(body7Part1)
        p1.addText(init = body7Part2(depthView))
        p1.View(body7Part3)
        p1.addText(init = body7Part4(depthView))
        p1.View(body7Part5)
        p1.addText(init = body7Part6(depthView))
        p1.View(body7Part7)
        p1.View {
            this.ref(body7Part8_1(depthView))
            this.attr(body7Part8_2)
            this.event {
                click { event ->
                    if (!depthView.pagerData.isOhOs()) {
                        val selector = depthView.acquireModule<TDListSelectorModule>("KuiklyBridgeListSelectorModule")
                        val curSelectIndex = depthView.curSelectorIndex
                        val itemList = depthView.selectorItems.map { it.title }
                        // The `!!` throws if selectorViewEntry has no view yet when the cell is
                        // tapped.
                        selector.showSelectorView(curSelectIndex, itemList, depthView.selectorViewEntry.view!!.nativeRef) { data ->
                            data?.let {
                                val selectedIndex = it.optInt("selectedIndex")
                                // Out-of-range picks are ignored and keep the current selection,
                                // e.g. with three items an index of 3 or -1.
                                if (selectedIndex >= 0 && selectedIndex < depthView.selectorItems.size) {
                                    depthView.curSelectorIndex = selectedIndex
                                    depthView.yieldViewModel.title1 =
                                        depthView.selectorItems[selectedIndex].title
                                    // curSelectorIndex was just set, so this tag belongs to
                                    // selectedIndex.
                                    depthView.curViewModel.loadDataFromCacheORServer(
                                        depthView.stockCode,
                                        depthView.selectorItems[depthView.curSelectorIndex].tag,
                                        depthView.pager as Pager
                                    )
                                }
                                // 日期选择变化曝光
                                depthView.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_yjbx_changedate")
                            }
                        }
                    }
                }
            }
            addText {
                attr {
                    alignSelfCenter()
                    // Indexing throws if selectorItems is empty.
                    text(depthView.selectorItems[depthView.curSelectorIndex].title)
                    color(depthView.theme.heavyGray)
                    fontSize(depthView.scaleWithGear3(13f))
                    fontWeight600()
                }
            }
            // Same guard as the click handler, so the icon shows only where a tap opens the
            // selector.
            vif({ !depthView.pagerData.isOhOs() }) {
                addText {
                    attr {
                        alignSelfCenter()
                        fontFamily(iconFontFamily)
                        fontSize(depthView.scaleWithGear3(6f))
                        text("\uE601")
                        color(depthView.theme.heavyGray)
                    }
                }
            }
        }
    }
}
