/*
 * Renders one stock group of the all-results search scene: a header, one tappable cell per stock,
 * an optional "see more" footer and an optional AI block, all driven by WholeStockModuleAttr.
 * Nothing is shown while the stock list is empty. Tapping a cell opens the stock's detail page,
 * adds it to the attached search view's history and sends a click report. A separate add callback
 * sends an add report, and footer clicks are passed on to the event's footerClickHandler.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.search.components.SearchResultAi
import com.tencent.qqstock.kuikly.pages.search.components.SearchResultModuleFooter
import com.tencent.qqstock.kuikly.pages.search.components.SearchResultModuleHeader
import com.tencent.qqstock.kuikly.pages.search.components.SearchStockCell
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchUtils

internal class WholeStockModuleView : QSBaseComposeView<WholeStockModuleAttr, WholeStockModuleEvent>() {
    override fun createAttr(): WholeStockModuleAttr = WholeStockModuleAttr()

    override fun createEvent(): WholeStockModuleEvent = WholeStockModuleEvent()

    override fun body(): ViewBuilder {
        // Captures the view so the nested builder lambdas reach its attr, event and theme rather
        // than the receiver of each DSL block.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }

            // Header, cells, footer and AI block all sit inside this check, so an empty list hides
            // the whole module.
            vif({ ctx.attr.stockList.isNotEmpty() }) {
                SearchResultModuleHeader {
                    attr {
                        title = ctx.attr.title
                        showTopDivider = ctx.attr.showTopDivider
                    }
                }

                vforIndex({ ctx.attr.stockList }) { item, index, count ->
                    SearchStockCell {
                        attr {
                            alignSelfStretch()
                            height(ctx.scaleLimitedGear5(50f))
                            stock = item
                            // Only the last cell drops its divider; with count 3, indices 0 and 1
                            // show it and index 2 does not.
                            showBottomDivider = index != count - 1
                            input = ctx.attr.input
                        }
                        event {
                            click {
                                // Opens the detail page first, then records history; the safe
                                // calls skip history when searchView or its viewAttr is null.
                                SearchUtils.openStockDetail(this@event.pager, item)
                                ctx.attr.searchView?.viewAttr?.addStockToHistory(item)
                                (this@event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
                                    .trackCustomEvent("jichu.sousuoye.shangbao_click_detail", SearchUtils.buildReportParams(ctx.attr.moduleName, "searchSceneAll", item, ctx.attr.allStockNum, index, ctx.attr.input))
                            }
                            addClickedCallBack {
                                // Report module name derived from the module title
                                val click = when (ctx.attr.title) {
                                    "股票" -> {
                                        "searchModuleAllStock"
                                    }
                                    "板块" -> {
                                        "searchModuleAllSector"
                                    }
                                    "场外基金" -> {
                                        "searchModuleAllFund"
                                    }
                                    else -> {
                                        ""
                                    }
                                }

                                // Unlike the click report, this one sends a one-based index, so
                                // the third cell reports "3". A title with no match sends an empty
                                // module name.
                                this@event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent(
                                        "search_view_add_stock", hashMapOf(
                                            "module" to click,
                                            "scene" to "searchSceneAll",
                                            "stockid" to item.stockCode,
                                            "index" to (index + 1).toString(),
                                            "searchSource" to item.source
                                        )
                                    )
                            }
                        }
                    }
                }

                // The footer appears only when the total exceeds the shown maximum: 12 against 10
                // shows it, while 10 against 10 does not.
                vif({ ctx.attr.allStockNum > ctx.attr.maxStockNum }) {
                    SearchResultModuleFooter {
                        attr {
                            title = "查看更多${ctx.attr.title}"
                            // The footer title follows the module title, but the target tab stays
                            // fixed whatever the title is.
                            targetTabName = "股票"
                        }

                        event {
                            footerClicked {
                                // The footer's argument is passed through unchanged; with no
                                // handler set, the click does nothing.
                                ctx.event.footerClickHandler?.invoke(it)
                            }
                        }
                    }
                }

                // Both the flag and non-null AI data are required, so setting only one of them
                // leaves the block hidden.
                vif({ ctx.attr.showAiView && ctx.attr.aiData != null }) {
                    SearchResultAi {
                        attr {
                            aiData = ctx.attr.aiData
                            pureTextAiEntry = false
                            sceneName = "searchSceneAll"
                            input = ctx.attr.input
                        }
                    }
                }
            }
        }
    }
}
