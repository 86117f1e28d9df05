/*
 * Renders a list of suggested stocks under an optional header, followed by a feedback block, and
 * shows nothing when the list is empty. All content comes from the attributes. Clicking a cell
 * opens the stock, adds it to the search view's history when one is set, and sends a click report.
 * Adding a stock from a cell sends a separate add report.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.search.components.searchResultEmptyFeedback
import com.tencent.qqstock.kuikly.pages.search.components.searchResultModuleHeader
import com.tencent.qqstock.kuikly.pages.search.components.searchStockCell
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchUtils

class CorrectModuleView: QSBaseComposeView<CorrectModuleAttr, CorrectModuleEvent>(){
    override fun createAttr(): CorrectModuleAttr = CorrectModuleAttr()

    override fun createEvent(): CorrectModuleEvent = CorrectModuleEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }

            // The condition is passed as a lambda, so the directive reads correctList itself. The
            // header, cells and feedback block below all depend on the list having at least one
            // item.
            vif({
                !ctx.attr.correctList.isEmpty()
            }) {
                vif({ ctx.attr.showTitle }) {
                    searchResultModuleHeader {
                        attr {
                            title = "大家还在搜"
                            showTopDivider = ctx.attr.showTopDivider
                        }
                    }
                }

                // totalModel is treated as the item count. With 3 items, indices 0 and 1 get a
                // bottom divider and index 2 does not, so the last cell sits flush against the
                // feedback block.
                vforIndex({ ctx.attr.correctList }) { itemModel, itemIndex, totalModel ->
                    searchStockCell {
                        attr {
                            alignSelfStretch()
                            height(ctx.scaleLimitedGear5(50f))
                            stock = itemModel
                            showBottomDivider = itemIndex != totalModel - 1
                        }

                        event {
                            click {
                                SearchUtils.handleStockClick(
                                    pager,
                                    itemModel
                                )
                                // If searchView is null, the history step is skipped, but the
                                // stock is still opened and the report is still sent.
                                val viewAttr = ctx.attr.searchView?.viewAttr
                                viewAttr?.addStockToHistory(itemModel)
                                // The params start with the scene "searchSceneAll". Because the
                                // guess-scene branch below assigns into the result,
                                // buildReportParams must return a mutable map.
                                val umpParamMap = SearchUtils.buildReportParams(
                                    ctx.attr.moduleName,
                                    "searchSceneAll",
                                    itemModel,
                                    totalModel,
                                    itemIndex,
                                    ctx.attr.input
                                )
                                // The scene key is overwritten here rather than passed in, so
                                // every other parameter stays the same in both scenes.
                                if (ctx.attr.isGuessPreferredScene) {
                                    umpParamMap["scene"] = "searchSceneGuess"
                                }
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("jichu.sousuoye.shangbao_click_detail", umpParamMap)
                            }

                            // The add report uses fixed module and scene values, whatever
                            // moduleName or isGuessPreferredScene hold. Its index is 1-based, so
                            // the first item is reported as "1".
                            addClickedCallBack {
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "search_view_add_stock", hashMapOf<String, String>().apply {
                                        put("module", "searchModuleAllGuess")
                                        put("scene", "searchSceneAll")
                                        put("stockid", itemModel.stockCode)
                                        put("index", (itemIndex + 1).toString())
                                        put("searchSource", itemModel.source)
                                    }
                                )
                            }
                        }
                    }
                }

                // The feedback block sits inside the non-empty branch, so it appears only after a
                // shown list, and always with a top divider.
                searchResultEmptyFeedback {
                    attr {
                        showTopDivider = true
                        input = ctx.attr.input
                        showAiSinglePart = ctx.attr.isShowAiSinglePart
                        aiData = ctx.attr.aiData
                    }
                }
            }
        }
    }
}
