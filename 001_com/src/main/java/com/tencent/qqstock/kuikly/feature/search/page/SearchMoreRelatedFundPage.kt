/*
 * Shows the funds related to one holding, taken from a JSON-encoded SearchRelatedFundBean passed
 * in the page parameter "relatedFundBean". created() decodes the bean and calls initData(), which
 * copies every fund into allFundList and only the first maxShowFundNum into showFundList. body()
 * binds the lazy list to showFundList and builds the title from the bean's symbol list. The footer
 * text depends on allFundNum. Tapping a cell opens stock detail and reports the stock code;
 * tapping the footer opens a deep link and reports a click.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.annotations.Page
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.common.ext.openPage2
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCell
import com.tencent.qqstock.kuikly.feature.search.data.SearchRelatedFundBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchRelatedFund
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlinx.serialization.json.Json
import kotlin.math.min

// 持仓某标的的相关基金列表页
@Page("search_more_related_fund_page")
internal class SearchMoreRelatedFundPage : BasePager() {
    var relatedFundBean by observable<SearchRelatedFundBean?>(null) // 相关数据
    /**
     * Filled by initData only when the bean's symbol list has more than two entries, which is the
     * same condition the title checks.
     */
    val symbol by observableList<String>() // 标的
    val showFundList by observableList<SearchRelatedFund>() // 显示的基金列表
    val allFundList by observableList<SearchRelatedFund>() // 全部的基金列表
    var allFundNum by observable(0) // 所有的基金数量
    /**
     * Read by initData only while it fills the lists. Changing it later does not resize
     * showFundList.
     */
    var maxShowFundNum = 50 // 最大显示的基金数量

    override fun created() {
        super.created()
        val relatedFundBeanStr = pageData.params.optString("relatedFundBean")
        // Any exception from decoding or from initData is caught and only printed. relatedFundBean
        // may then stay null and the lists stay empty, so the page shows the fallback title and
        // the "没有更多了" footer.
        try {
            relatedFundBean = Json.decodeFromString<SearchRelatedFundBean>(relatedFundBeanStr)
            initData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initData() {
        relatedFundBean?.let { itRelatedFundBean ->
            // 标的
            itRelatedFundBean.symbol?.let {
                // Index 2 is the entry the title uses, so shorter lists are ignored here and in
                // body().
                if (it.size > 2) {
                    symbol.clear()
                    symbol.addAll(it)
                }
            }
            // 基金列表
            itRelatedFundBean.fund?.let { fundList ->
                if (fundList.isNotEmpty()) {
                    // The total is set before the loop so the cap check and the footer comparison
                    // both use the full count. For example, 80 funds with a cap of 50 puts 50 in
                    // showFundList and 80 in allFundList, and the footer shows the limit message.
                    // With 30 funds, all 30 are shown and the footer says "没有更多了".
                    allFundNum = fundList.size
                    // Both lists are cleared first, so running initData again does not duplicate
                    // entries.
                    showFundList.clear()
                    allFundList.clear()
                    for (i in fundList.indices) {
                        // Each fund is copied into a new SearchRelatedFund from five fields, and
                        // that one instance is added to both lists.
                        val newFundItem = SearchRelatedFund(
                            fundList[i].stockName,
                            fundList[i].stockCode,
                            fundList[i].stockType,
                            fundList[i].cgbl,
                            fundList[i].keShenGou
                        )
                        if (showFundList.size < min(maxShowFundNum, allFundNum)) {
                            showFundList.add(newFundItem)
                        }
                        allFundList.add(newFundItem)
                    }
                }
            }
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(theme.contentLayer)
            }
            NavigationBarView {
                attr {
                    alignSelfStretch()
                    // For a symbol list like ["a", "b", "X"], the title becomes 持仓"X"的基金. A null
                    // list or one with three or fewer entries gives "关联基金".
                    title = relatedFundBean?.symbol?.takeIf { it.size > 2 }?.let { "持仓\"${it[2]}\"的基金" } ?:"关联基金"
                    showBackIcon = true
                }
                event {
                    backIconClick {
                        closePage2()
                    }
                }
            }
            List {
                attr {
                    flex(1f)
                    alignSelfStretch()
                    backgroundColor(theme.contentLayer)
                }
                // Cells are created lazily from showFundList. The index is the row position and is
                // used for the divider check.
                vforLazy({ showFundList }) { fundList, index, _ ->
                    SearchRelatedFundCell {
                        attr {
                            alignSelfStretch()
                            height(ctx.scaleLimitedGear5(50f))
                            fund = fundList
                            // 最后一个元素不显示下分割线
                            showBottomDivider = index != showFundList.size - 1
                        }
                        event {
                            click {
                                // The bound fund is passed as the target of the detail page, and
                                // the click is then reported with its stockCode as "stockid".
                                SearchUtils.openStockDetail(pager as BasePager, fundList)
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.stockRelateFund.item_click", props = hashMapOf("stockid" to fundList.stockCode))
                            }
                        }
                    }
                }
                // The footer is a child of the List, so it scrolls into view after the last fund
                // row.
                View {
                    attr {
                        backgroundColor(theme.background)
                    }
                    // 仅显示x条搜索记录
                    addText {
                        attr {
                            // The limit message appears only when the total exceeds
                            // maxShowFundNum. The wording is fixed and does not follow
                            // maxShowFundNum.
                            text(if (allFundNum > maxShowFundNum) "仅展示50条搜索记录" else "没有更多了")
                            color(theme.lightGray2)
                            fontSize(ctx.scaleWithGear3(12f))
                            textAlignCenter()
                            alignSelfCenter()
                            marginTop(scaleForDensity(20f))
                            marginBottom(scaleForDensity(5f))
                        }
                    }
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            justifyContentCenter()
                            marginBottom(scaleForDensity(20f))
                        }
                        event {
                            click {
                                val urlEncode = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode("{\"path\":\"hangqing/xuanji\"}")
                                val json = JSONObject()
                                json.put("url", "qqstock://GotoAppLocation?info=$urlEncode")
                                openPage2(json)
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.stockRelateFund.footer_click")
                            }
                        }
                        addText {
                            attr {
                                text("去基金首页，帮你有方法的选择基金")
                                color(theme.primary)
                                fontSize(ctx.scaleWithGear3(13f))
                            }
                        }
                        addText {
                            attr {
                                fontFamily(iconFontFamily)
                                fontSize(ctx.scaleWithGear3(12f))
                                // A glyph from iconFontFamily is drawn after the label in the same
                                // primary color.
                                text("\ue603")
                                color(theme.primary)
                                marginLeft(scaleForDensity(4f))
                            }
                        }
                    }
                }
            }
        }
    }
}
