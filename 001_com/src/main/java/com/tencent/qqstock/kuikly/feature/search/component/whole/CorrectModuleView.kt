/*
 * Shows a titled list of stock rows in search results, followed by a feedback block, but only
 * while the attribute's correctList is non-empty. Every setting is read through attrOf from
 * CorrectModuleAttr. The optional header comes first, then one SearchStockCell per entry, then
 * SearchResultEmptyFeedback. Tapping a row opens the stock detail, adds the stock to the attached
 * search view's history and reports a click. The cell's add callback also updates history and
 * sends two report events. The CorrectModule extension attaches a new instance to any container.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultEmptyFeedback
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleHeader
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.TPReportModule

class CorrectModuleView : QSBaseComposeView<CorrectModuleAttr, CorrectModuleEvent>() {

    override fun createAttr(): CorrectModuleAttr {
        return CorrectModuleAttr()
    }

    override fun createEvent(): CorrectModuleEvent {
        return CorrectModuleEvent()
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(theme.contentLayer)
            }

            // When the list is empty, nothing is built here, including the feedback block further
            // down; only the background color applies.
            vif({
                attrOf(this@CorrectModuleView).correctList.isNotEmpty()
            }) {

                // 1. 模块标题：大家还在搜
                vif({
                    attrOf(this@CorrectModuleView).showTitle
                }) {
                    SearchResultModuleHeader {
                        attr {
                            title = "大家还在搜"
                            showTopDivider = attrOf(this@CorrectModuleView).showTopDivider
                        }
                    }
                }

                // vforIndex hands each row its zero-based index and the list size, so each row can
                // work out its own position.
                vforIndex({
                    attrOf(this@CorrectModuleView).correctList
                }) { item, index, count ->
                    SearchStockCell {
                        attr {
                            alignSelfStretch()
                            height(this@CorrectModuleView.scaleLimitedGear5(50f))

                            this.stock = item
                            // With three entries, indexes 0 and 1 get a divider and index 2 (count
                            // - 1) does not, so the last row has no bottom line.
                            showBottomDivider = (index != count - 1)
                        }
                        event {
                            click {
                                // Detail is opened first, then history is updated through the
                                // optional searchView attribute, which is skipped when null, and
                                // only then is the click reported.
                                SearchUtils.openStockDetail(pager as BasePager, item)

                                attrOf(this@CorrectModuleView).searchView?.attr?.addStockToHistory(item)
                                // totalNumber is the list size and clickIndex is zero-based; the
                                // scene set here is the default for the whole-result page.
                                var params = SearchUtils.buildStockReportParams(module = attrOf(this@CorrectModuleView).moduleName,
                                    scene = "searchSceneAll",
                                    item, totalNumber = count,
                                    clickIndex = index,
                                    searchText = attrOf(this@CorrectModuleView).input
                                    )
                                // Overwrites the scene in the already-built map, so every other
                                // parameter stays as the builder produced it.
                                if (attrOf(this@CorrectModuleView).isGuessPreferredScene){
                                    params["scene"] = "searchSceneGuess"
                                }
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("jichu.sousuoye.shangbao_click_detail", params)


                            }
                            // History uses the stock passed back by the cell, while both reports
                            // use this row's item and index.
                            addClickedCallBack { stock ->
                                attrOf(this@CorrectModuleView).searchView?.attr?.addStockToHistory(stock)
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("search_view_add_stock",
                                    hashMapOf(
                                        "module" to "searchModuleAllGuess",
                                        "scene" to "searchSceneAll",
                                        //点击股票代码
                                        "stockid" to item.stockCode,
                                        //点击添加按钮列表第几位
                                        "index" to "${index + 1}",
                                        "searchSource" to item.source,
                                    )
                                )

                                // positionlist is the raw zero-based index, unlike the one-based
                                // "index" above; the first row reports "1" there and "0" here.
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("jichu.sousuoye.stock_btn_add",
                                    hashMapOf(
                                        "stocklist" to item.stockCode,
                                        "positionlist" to "$index",
                                        "fchannel_id_fm_i" to "IOi00p000l076",
                                    )
                                )
                            }
                        }
                    }
                }
                // The feedback block sits after the last row, inside the non-empty branch, so it
                // appears only together with the list.
                SearchResultEmptyFeedback{
                    attr {
                        showTopDivider = true
                        input = attrOf(this@CorrectModuleView).input
                        isShowAiSinglePart = attrOf(this@CorrectModuleView).isShowAiSinglePart
                        aiData = attrOf(this@CorrectModuleView).aiData
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Gives the builder lambdas typed access to this view's attributes; the cast matches the
         * type createAttr returns.
         */
        @Suppress("UNCHECKED_CAST")
        fun attrOf(view: CorrectModuleView): CorrectModuleAttr {
            return view.attr as CorrectModuleAttr
        }
    }
}

/**
 * Creates a fresh view per call and lets init configure it as it is added.
 */
fun ViewContainer<*, *>.CorrectModule(init: CorrectModuleView.() -> Unit) {
    addChild(CorrectModuleView(), init)
}
