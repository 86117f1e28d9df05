/*
 * Shows a scrolling page of funds related to a stock, built from a JSON bean passed in the page
 * parameters. created() decodes the "relatedFundBean" parameter and, only if decoding succeeds,
 * initData() copies its symbol list and fund entries into observable fields. body() then draws a
 * nav bar titled from that symbol list, a lazily built list of fund cells fed by showFundList, and
 * a footer whose text depends on allFundNum. Because these fields are observable, the assignments
 * in initData update the title, rows and footer text. Tapping a row or the footer link opens
 * another page and sends a report event.
 */
package com.tencent.qqstock.kuikly.pages.search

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
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.NavBar
import com.tencent.qqstock.kuikly.pages.base.closePage
import com.tencent.qqstock.kuikly.pages.base.openPage
import com.tencent.qqstock.kuikly.pages.search.components.SearchRelatedFundCell
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchRelatedFund
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchUtils
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchRelatedFundBean
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlinx.serialization.json.Json
import kotlin.math.min

internal class SearchMoreRelatedFundPage : BasePager() {

    /**
     * 关联基金
     */
    var relatedFundBean by observable<SearchRelatedFundBean?>(null)

    /**
     * 关联股票代码
     */
    val symbol by observableList<String>()

    /**
     * 展示基金列表
     */
    val showFundList by observableList<SearchRelatedFund>()
    /**
     * Holds every fund from the bean, in bean order. showFundList holds only the first
     * min(maxShowFundNum, allFundNum) of the same entries.
     */
    val allFundList by observableList<SearchRelatedFund>()

    /**
     * 所有基金数量
     */
    var allFundNum by observable(0)

    /**
     * 最多展示50条
     */
    var maxShowFundNum = 50

    /**
     * If decoding throws, the exception is printed and initData is skipped. relatedFundBean then
     * stays null, the lists stay empty and the title falls back to "关联基金".
     */
    override fun created() {
        super.created()
        val params = pageData.params.optString("relatedFundBean")
        try {
            relatedFundBean = Json.decodeFromString(SearchRelatedFundBean.serializer(), params)
            initData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when relatedFundBean is null. The symbol and fund lists are each refilled only
     * when their guard passes; otherwise the earlier contents are kept.
     */
    private fun initData() {
        relatedFundBean?.let {bean ->
            bean.symbol?.takeIf { list -> list.size > 2 }?.let { list ->
                symbol.clear()
                // Entries are copied only when there are more than two, because the title reads
                // the element at index 2.
                symbol.addAll(list)
            }
            bean.fund?.takeIf { list -> list.isNotEmpty() }?.let{ list ->
                allFundNum = list.size
                showFundList.clear()
                allFundList.clear()
                // Worked example: with 120 funds the cap is min(50, 120) = 50, so the first 50 go
                // into showFundList and all 120 into allFundList. With 30 funds, all 30 go into
                // both lists.
                for (i in 0 until allFundNum) {
                    // Each bean entry becomes one SearchRelatedFund, and that same instance is
                    // added to both lists.
                    val relatedFund = SearchRelatedFund(
                        list[i].stockName, list[i].stockCode, list[i].stockType, list[i].cgbl, list[i].keShenGou
                    )
                    if (showFundList.size < min(maxShowFundNum, allFundNum)) {
                        showFundList.add(relatedFund)
                    }
                    allFundList.add(relatedFund)
                }
            }
        }
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                this.backgroundColor(theme.contentLayer)
            }
            NavBar {
                attr {
                    this.alignSelfStretch()
                    // The title reads the decoded bean directly, not the symbol field, and uses
                    // its third element. For example, a symbol list of [a, b, "X"] gives 持仓"X"的基金.
                    // A shorter or null list gives "关联基金".
                    title = relatedFundBean?.symbol?.takeIf { list -> list.size > 2 }?.let {
                        "持仓\"${it[2]}\"的基金"
                    } ?: "关联基金"
                    this.showBackIcon = true
                }
                event {
                    this.backIconClick {
                        this@SearchMoreRelatedFundPage.closePage()
                    }
                }
            }
            List {
                attr {
                    this.flex(1f)
                    this.alignSelfStretch()
                    this.backgroundColor(theme.contentLayer)
                }

                // Cells are built lazily from showFundList, so at most the capped entries are ever
                // rendered. The index is used only to place dividers.
                vforLazy({ showFundList }) { item, index, _ ->
                    SearchRelatedFundCell {
                        attr {
                            this.alignSelfStretch()
                            // Every row has the same fixed height, scaled from 50.
                            this.height(this@SearchMoreRelatedFundPage.scaleLimitedGear5(50f))   //todo 是否能不固定高度
                            this.fund = item
                            // Only the last shown row has no bottom divider, so the list does not
                            // end with a line right above the footer.
                            this.showBottomDivider = index != showFundList.size - 1
                        }
                        event {
                            click {
                                // Opens the fund's detail page first, then reports the click with
                                // the fund's stockCode as the "stockid" value.
                                SearchUtils.openFundDetail(pager, item)
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "jichu.stockRelateFund.item_click", hashMapOf("stockid" to item.stockCode)
                                )
                            }
                        }
                    }
                }
                // The footer is the last child of the List, so it scrolls with the rows instead of
                // staying pinned to the bottom.
                View {
                    attr {
                        this.backgroundColor(theme.background)
                    }
                    addText {
                        attr {
                            // The footer keys off the full count, not the shown count. The
                            // capped-results text appears only when funds exceed the cap. The text
                            // hardcodes 50, so it goes stale if maxShowFundNum
                            // changes.
                            this.text(if (allFundNum > maxShowFundNum) "仅展示50条搜索记录" else "没有更多了")
                            this.color(theme.lightGray2)
                            this.fontSize(this@SearchMoreRelatedFundPage.scaleWithGear3(12f))
                            this.textAlignCenter()
                            this.alignSelfCenter()
                            this.marginTop(this@SearchMoreRelatedFundPage.scaleForDensity(20f))
                            this.marginBottom(this@SearchMoreRelatedFundPage.scaleForDensity(5f))
                        }
                    }
                    View {
                        attr {
                            this.flexDirectionRow()
                            this.alignItemsCenter()
                            this.justifyContentCenter()
                            this.marginBottom(this@SearchMoreRelatedFundPage.scaleForDensity(20f))
                        }
                        event {
                            click {
                                // The JSON path is URL-encoded through the bridge module so it can
                                // sit safely as the info query parameter of the app-scheme URL.
                                val encodeStr = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                                    .urlEncode("{\"path\":\"hangqing/xuanji\"}")
                                this@SearchMoreRelatedFundPage.openPage(JSONObject().apply {
                                    put("url", "qqstock://GotoAppLocation?info=$encodeStr")
                                })
                                // The report is sent after openPage, with no extra parameters,
                                // unlike the row click event.
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("jichu.stockRelateFund.footer_click")
                            }
                        }
                        addText {
                            attr {
                                this.text("去基金首页，帮你有方法的选择基金")
                                this.color(theme.primary)
                                this.fontSize(this@SearchMoreRelatedFundPage.scaleWithGear3(13f))
                            }
                        }
                        addText {
                            attr {
                                this.fontFamily(iconFontFamily)
                                this.fontSize(this@SearchMoreRelatedFundPage.scaleWithGear3(12f))
                                // One glyph from iconFontFamily follows the link text, with a
                                // density-scaled gap of 4 on its left, and uses the same primary
                                // color.
                                this.text("\ue603")
                                this.color(theme.primary)
                                this.marginLeft(this@SearchMoreRelatedFundPage.scaleForDensity(4f))
                            }
                        }
                    }
                }
            }
        }
    }
}
