/*
 * Builds the period selector row for the ETF premium/discount view. It applies the row attributes,
 * adds a DiscountRatioRow child, then adds an anchor that shows the current period title and an
 * icon glyph. Tapping the anchor opens a native list selector placed at the anchor's native view.
 * A pick that is in range clears the long-press state, stores the new index, reloads data for that
 * period and reports a custom event. The ref callback must store the anchor before any click,
 * because the click handler dereferences it with !!.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TDListSelectorModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class ETFDepthDiscountRatioViewBody13(private val view:ETFDepthDiscountRatioView): (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DiscountRatioRowAttr(view))
        divView.View(DiscountRatioRow(view))
        divView.addChild(QSSelectorAnchorView()) {
            ref {
                // The click handler reads this stored anchor to hand its native ref to the
                // selector popup.
                view.selectorViewEntry = it
            }
            attr {
                flexDirectionRow()
                alignSelfStretch()
            }
            event {
                click {
                    val selectorModule = view.acquireModule<TDListSelectorModule>("KuiklyBridgeListSelectorModule")
                    val currentIndex = view.selectorCurIndex
                    val titles = view.selectorItems.map { item ->
                        item.title
                    }
                    // Both selectorViewEntry and its view are asserted non-null here, so a tap
                    // before the ref is set would throw.
                    selectorModule.showSelectorView(currentIndex, titles, view.selectorViewEntry!!.view!!.nativeRef) { result ->
                        if (result == null) {
                            // A null result, meaning no selection came back, leaves the index and
                            // data unchanged.
                            return@showSelectorView
                        }
                        val selectedIndex = result.optInt("selectedIndex")
                        // Switch to the chosen period, reload its data and report the change
                        if (selectedIndex >= 0 && selectedIndex < view.selectorItems.size) {
                            // Drops any long-press touch state tied to the previous period's data
                            // before switching. With three items, only indexes 0 to 2 get this
                            // far; -1 or 3 are ignored.
                            view.longPressTouchModel = null
                            view.selectorCurIndex = selectedIndex
                            // Reloads with the chosen item's tag for the current stock code. For
                            // example, index 1 loads selectorItems[1].tag.
                            view.viewModel.loadDataFromCacheORServer(view.attr.stockCode, view.selectorItems[view.selectorCurIndex].tag, view.pager as Pager)
                            val reportModule = view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                            val params = JSONObject()
                            params.put("stockid", view.attr.stockCode)
                            reportModule.trackCustomEvent("hq.stock_detail.deepth_tab_yzlfx_changeDate", params)
                        }
                    }
                }
            }
            addText {
                attr {
                    alignSelfCenter()
                    // The title is read when the view is built, so selectorItems must be non-empty
                    // and selectorCurIndex must be in range.
                    text(view.selectorItems[view.selectorCurIndex].title)
                    color(view.theme.heavyGray)
                    fontSize(view.scaleWithGear3(13f))
                    fontWeight600()
                }
            }
            addText {
                attr {
                    alignSelfCenter()
                    fontFamily(iconFontFamily)
                    fontSize(view.scaleWithGear3(6f))
                    // Icon glyph drawn in iconFontFamily at a scaled 6f next to the title.
                    text("\uE601")
                    color(view.theme.heavyGray)
                }
            }
        }
    }
}
