/*
 * Shows a search-result module of funds related to a searched stock: a header, at most three fund
 * cells, and a "see more" footer when more funds exist. Inside the container's attr block, data
 * from the optional relatedFundBean is copied into the observable lists symbol, fundList and
 * allFundList and into the count allFundNum. The vif and vforIndex directives below read those
 * values to decide what is shown. A cell click opens the detail page, records history and sends
 * report events, and a footer click is passed to the event's footerClickHandler.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCell
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleFooter
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleHeader
import com.tencent.qqstock.kuikly.feature.search.model.SearchRelatedFund
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.TPReportModule
import kotlin.math.min

/**
 * 搜索聚合页模块样式：（固定）
 * 持仓"公司名称"的基金
 * 「关联基金」标题、基金的 Cell、「查看更多相关联基金」标题
 */
class WholeRelatedFundModuleView :
    QSBaseComposeView<WholeRelatedFundModuleAttr, WholeRelatedFundModuleEvent>() {
    // 关联股票的信息，下标 2 用于标题
    val symbol by observableList<String>()
    // 关联基金列表
    val fundList by observableList<SearchRelatedFund>()
    val allFundList by observableList<SearchRelatedFund>() //全部关联基金列表
    // 最多展示的基金个数
    val maxShowFundNum = 3
    // 基金数目
    var allFundNum by observable(0)

    /**
     * Supplies the attribute object that body reads as ctx.attr for the bean, input, scene,
     * searchView and divider flag.
     */
    override fun createAttr(): WholeRelatedFundModuleAttr {
        return WholeRelatedFundModuleAttr()
    }

    /**
     * Supplies the event object whose footerClickHandler the footer click forwards to.
     */
    override fun createEvent(): WholeRelatedFundModuleEvent {
        return WholeRelatedFundModuleEvent()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            attr {
                // 样式
                backgroundColor(ctx.theme.contentLayer)

                // When relatedFundBean is null, the lists and the count keep their earlier values,
                // because nothing here clears them.
                ctx.attr.relatedFundBean?.let {
                    // 关联基金bean中获取到基金的信息
                   (it.symbol?.takeIf { it.size > 2 }?.let { symbol ->
                        ctx.symbol.clear()
                        // Runs only when the incoming list has at least three entries, so the
                        // index 2 read by the header exists. The clear makes this a replacement; a
                        // shorter or null list leaves the old symbol untouched.
                        ctx.symbol.addAll(symbol)
                    })
                    // A null or empty fund list skips this block, so the previous fundList,
                    // allFundList and allFundNum stay as they were.
                    it.fund?.takeIf { it.isNotEmpty() }?.let { fundList ->
                        ctx.allFundNum = fundList.size
                        ctx.fundList.clear()
                        ctx.allFundList.clear()
                        for (i in 0 until fundList.size) {
                            // Only these five fields are copied, and the same object f is added to
                            // both lists.
                            val f = SearchRelatedFund(
                                fundList[i].stockName,
                                fundList[i].stockCode,
                                fundList[i].stockType,
                                fundList[i].cgbl,
                                fundList[i].keShenGou
                            )

                            // 最多展示 maxShowFundNum 个基金
                            if (ctx.fundList.size < min(ctx.maxShowFundNum, ctx.allFundNum)) {
                                // For example, with 5 funds min(3, 5) is 3, so entries 0 to 2
                                // enter fundList and all 5 enter allFundList. With 2 funds min(3,
                                // 2) is 2, and both lists hold the same two funds.
                                ctx.fundList.add(f)
                            }
                            // allFundList保存全部基金
                            ctx.allFundList.add(f)
                        }
                    }
                }
            }

            // The whole module, header included, is shown only while fundList holds at least one
            // fund.
            vif({ctx.fundList.isNotEmpty()}) {
                // 基金模块标题
                SearchResultModuleHeader {
                    attr {
                        // Uses the third symbol entry when the list has more than two; otherwise
                        // the fixed title is used.
                        title = ctx.symbol.takeIf { it.size > 2 }?.let {
                            "持仓\"${it[2]}\"的基金"
                        } ?: "关联基金"
                        showTopDivider = ctx.attr.showTopDivider
                    }
                }

                // 基金cell组件
                vforIndex({ ctx.fundList }) { item, index, _ ->
                    SearchRelatedFundCell {
                        attr {
                            alignSelfStretch()
                            height(ctx.scaleLimitedGear5(50f))
                            fund = item
                            // Every shown cell except the last gets a divider. With three cells,
                            // indexes 0 and 1 get one and index 2 does not.
                            showBottomDivider = index != ctx.fundList.size - 1
                            input = ctx.attr.input
                        }

                        event {
                            // 点击某个基金cell, 打开详情页
                            click {
                                // The as cast assumes the hosting pager is a BasePager. The click
                                // report that follows sends allFundNum, the full fund count rather
                                // than the number shown, along with the 0-based clickIndex.
                                SearchUtils.openStockDetail(pager as BasePager, item)
                                ctx.attr.searchView?.addStockToHistory(item)

                                // 上报: 上报点击基金的位置
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "jichu.sousuoye.shangbao_click_detail",
                                    SearchUtils.buildStockReportParams(
                                        module = "searchNewModuleFundRelate",
                                        scene = ctx.attr.scene,
                                        stock = item,
                                        totalNumber = ctx.allFundNum,
                                        clickIndex = index,
                                        searchText = ctx.attr.input
                                    )
                                )
                            }

                            // 点击添加自选回调
                            addClickedCallBack {
                                // 上报: 点击添加自选回调
                                ctx.attr.searchView?.addStockToHistory(item)
                                // This report sends index as 1-based and position as 0-based, so
                                // the second cell reports index "2" and position "1".
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "search_view_add_stock", hashMapOf<String, String?>().apply {
                                        put("module", "searchModuleRelatedFund")
                                        put("scene", ctx.attr.scene)
                                        put("stockid", item.stockCode)
                                        put("index", (index + 1).toString())
                                        put("position", index.toString())
                                        put("searchSource", item.source)
                                    }
                                )

                                // 添加自选按钮点击上报
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "jichu.sousuoye.stock_btn_add", hashMapOf<String, String?>().apply {
                                        put("fchannel_id_fm_i", "IOi00p000l076")
                                        put("stocklist", item.stockCode)
                                        put("positionlist", index.toString())
                                    }
                                )
                            }
                        }
                    }
                }

                // 查看更多相关基金
                vif({ctx.allFundNum > ctx.maxShowFundNum}) {
                    // The footer appears only when allFundNum is greater than maxShowFundNum,
                    // meaning four or more funds. That is the case in which fundList was cut
                    // short.
                    SearchResultModuleFooter {
                        attr {
                            title = "查看更多相关联基金"
                            targetTabName = ""
                        }

                        event {
                            footerClicked {
                                // The click is only forwarded. If no footerClickHandler is set,
                                // the safe call does nothing.
                                ctx.event.footerClickHandler?.invoke()
                            }
                        }
                    }
                }
            }
        }
    }
}
