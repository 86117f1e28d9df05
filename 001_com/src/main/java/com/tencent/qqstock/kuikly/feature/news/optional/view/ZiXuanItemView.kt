/*
 * Renders one row of a stock news list: a header with a market badge, the stock name and its
 * signed change percent, then a two-line title with an optional logo, a line of type, source and
 * time, and a divider. Every value comes from attr.ziXuanItemModel, so the parent sets it in the
 * ziXuanItem init block. Tapping the stock name opens a stock detail page, while tapping the title
 * row calls the parent's handler, opens the article and marks the row read. Both click paths put
 * URL-encoded JSON into a qqstock scheme, open it through the router module and then report a
 * custom event.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.Theme
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.optional.model.StockInfo
import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ZiXuanItemView: QSBaseComposeView<ZiXuanItemViewAttr, ZiXuanItemViewEvent>() {

    /**
     * Keys are the string values of ZiXuanItemModel.type; any other value falls back to the
     * default label at the type text below.
     */
    val typeMap: Map<String, String> = mapOf(
        "0" to "公告",
        "1" to "研报",
        "2" to "新闻",
    )

    override fun createAttr(): ZiXuanItemViewAttr = ZiXuanItemViewAttr()

    override fun createEvent(): ZiXuanItemViewEvent = ZiXuanItemViewEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the component because inside the returned DSL lambda, attr and event refer to
        // the child views being built, not to this view.
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                marginTop(12f)
                marginLeft(16f)
                marginRight(16f)
            }

            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }

                addImage {
                    attr {
                        // The image URL comes from BaseUtil, chosen by stockInfo.market.
                        src(getMarketImage(ctx.attr.ziXuanItemModel.stockInfo))
                        width(scaleLimitedGear3(15f))
                        height(scaleLimitedGear3(10f))
                        borderRadius(1f)
                    }
                }

                addText {
                    attr {
                        text(ctx.attr.ziXuanItemModel.stockInfo.name)
                        marginLeft(5f)
                        fontSize(scaleLimitedGear5(14f))
                        fontWeight400()
                        color(theme.link)
                    }

                    event {
                        // Opens the stock detail page and reports a click; this does not call
                        // newsContentClickHandler or change hasRead.
                        click {
                            onClickStockInfoItem(ctx.attr.ziXuanItemModel.stockInfo.symbol, ctx.attr.ziXuanItemModel.stockInfo.name)
                        }
                    }
                }

                // The change text is built only when updown is non-empty, so getZdfStr never gets
                // an empty string from here.
                vif({ ctx.attr.ziXuanItemModel.stockInfo.updown.isNotEmpty() }) {
                    addText {
                        attr {
                            text(getZdfStr(ctx.attr.ziXuanItemModel.stockInfo.updown))
                            color(getZdfColor(ctx.attr.ziXuanItemModel.stockInfo.updown, theme))
                            marginLeft(12f)
                            fontSize(scaleLimitedGear5(14f))
                            fontWeight600()
                        }
                    }
                }
            }

            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    marginTop(6f)
                }

                // The whole second row is clickable, the logo as well as the title.
                event {
                    click {
                        // The parent hears about the click first and by item id; a null handler is
                        // skipped without error, and navigation still happens.
                        ctx.event.newsContentClickHandler?.invoke(ctx.attr.ziXuanItemModel.id)
                        //页面跳转
                        onClickItemDetail(ctx.attr.ziXuanItemModel)
                    }
                }

                addText {
                    attr {
                        text(ctx.attr.ziXuanItemModel.title)
                        fontSize(scaleLimitedGear5(17f))
                        lineHeight(scaleLimitedGear5(24f))
                        flex(1f)
                        // hasRead is set at the end of onClickItemDetail, so after a tap this
                        // title turns from heavyGray to lightGray2.
                        color(
                            if (ctx.attr.hasRead) theme.lightGray2
                            else theme.heavyGray
                        )
                        lines(2)    //TODO：因列表有滑动事件，是否应使用VerticalScroller包裹该Text
                    }
                }

                // Without a logo the title, with flex 1, takes the full row width.
                vif({ ctx.attr.ziXuanItemModel.stockInfo.logo.isNotEmpty() }) {
                    addImage {
                        attr {
                            width(58f)
                            height(42f)
                            src(ctx.attr.ziXuanItemModel.stockInfo.logo)
                            marginLeft(16f)
                        }
                    }
                }
            }

            View {
                attr {
                    flexDirectionRow()
                    marginTop(6f)
                }

                vif({ ctx.attr.ziXuanItemModel.type != "2"}) {
                    //type==2时为新闻，不显示
                    addText {
                        attr {
                            // The fallback matters only for unknown types: type "2" never reaches
                            // here, but for example a type of "5" still shows the default label.
                            text(typeMap[ctx.attr.ziXuanItemModel.type] ?: "新闻")
                            color(theme.lightGray2)
                            fontSize(scaleLimitedGear5(13f))
                            lineHeight(scaleLimitedGear5(17f))
                            fontWeight400()
                            marginRight(8f)
                        }
                    }
                }

                // An empty source is omitted, so the time moves left to follow the type label.
                vif({ ctx.attr.ziXuanItemModel.src.isNotEmpty() }) {
                    addText {
                        attr {
                            text(ctx.attr.ziXuanItemModel.src)
                            color(theme.lightGray2)
                            fontSize(scaleLimitedGear5(11f))
                            lineHeight(scaleLimitedGear5(17f))
                            fontWeight400()
                            marginRight(8f)
                        }
                    }

                }
                addText {
                    attr {
                        text(ctx.attr.ziXuanItemModel.showTime)
                        color(theme.lightGray2)
                        fontSize(scaleLimitedGear5(11f))
                        lineHeight(scaleLimitedGear5(17f))
                        fontWeight400()
                        marginRight(8f)
                    }
                }
            }

            // A 0.6-high line in the divider color ends each row.
            View {
                attr {
                    height(0.6f)
                    backgroundColor(theme.lightDivider)
                    marginTop(12f)
                }
            }
        }
    }

    fun getMarketImage(stockInfo: StockInfo): String {
        return BaseUtil.getMarketImage(stockInfo.market)
    }
    /**
     * Prefixes "+" only for values above zero and always appends "%": "1.5" gives "+1.5%", "-0.3"
     * gives "-0.3%", "0" gives "0%". Text that does not parse as a number is returned as it is,
     * with no sign and no percent.
     */
    fun getZdfStr(originValue: String): String {
        var resultValue = originValue
        try {
            val valueDouble = originValue.toDouble()
            resultValue = if (valueDouble > 0) {
                "+$originValue%"
            } else {
                "$originValue%"
            }
        } catch (e: NumberFormatException) {
        }
        return resultValue
    }

    /**
     * Color choice is left to BaseUtil.getPriceColor using the same raw updown string that
     * getZdfStr formats.
     */
    fun getZdfColor(originValue: String, theme: Theme): Color {
        return BaseUtil.getPriceColor(originValue, theme)
    }

    /**
     * The JSON is URL-encoded as a whole before it becomes the info query value; the report
     * carries only the symbol.
     */
    fun onClickStockInfoItem(symbol: String, name: String) {
        val params = JSONObject().apply {
            put("code", symbol)
            put("name", name)
            put("pre_page_event", "yaowen_swipe")
            put("p_showNav", true)
        }
        val encodeParams = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(params.toString())
        val schemeUrl = "qqstock://StockDetail?info=$encodeParams"
        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(schemeUrl)
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("mystock.zixun.stock.click", JSONObject().apply { put("stockid", symbol) })
    }

    /**
     * Linear scan that returns the first index whose id matches, or -1 if none does; duplicate ids
     * resolve to the earliest one.
     */
    private fun indexOfNews(list: List<ZiXuanItemModel>, id: String): Int {
        list.forEachIndexed { index, newsIndexItemDTO ->
            if(newsIndexItemDTO.id == id) {
                return index
            }
        }
        return -1
    }

    /**
     * Reads attr.ziXuanItemModelList, so the parent must supply the full list for speech_ids to
     * cover later items.
     */
    fun onClickItemDetail(item: ZiXuanItemModel) {
        val newsList = attr.ziXuanItemModelList
        //从当前新闻往后截取到列表末尾，用来上报speech_ids
        var speechIds = item.id
        // If the item is missing from the list, speechIds stays as the item's own id.
        val currentIndex = indexOfNews(newsList, item.id)
        if(currentIndex != -1) {
            // Example: list ids [a, b, c, d] and the tapped item c give the sublist [c, d], so
            // speech_ids becomes "c,d"; earlier items are dropped.
            val subList = newsList.subList(currentIndex, newsList.size)
            if (subList.isNotEmpty()) {
                speechIds = subList.map { it.id }.joinToString(",")
            }
        }
        // The value returned for calendar instance 0L is sent as click_time.
        val now = pager.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance(0L).timeInMillis()
        // The stock name is URL-encoded as its own value before going into this query string;
        // the ids go in as they are. The whole string is URL-encoded again later as part of the JSON payload.
        val encodedStockName = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(item.stockInfo.name)
        // targetUrl is a relative path with query parameters; stockCode comes from item.symbol,
        // not from stockInfo.symbol.
        var targetUrl = "index?id=${item.id}&from=custom&interface=old&listType=4&stockCode=${item.symbol}&stockName=$encodedStockName&click_time=$now&pathname=yaowen_swipe&speech_ids=$speechIds"

        // showNav and p_showNav are both set to true; p_key names the page that loads p_url.
        val encryptionUrlParams = JSONObject().apply {
            put("showNav", true)
            put("p_showNav", true)
            put("p_url", targetUrl)
            put("p_key", "com.tencent.shy.news_zixuangu")
        }
        // targetUrl is encoded again here as part of the JSON text, so the stock name ends up
        // encoded twice.
        val encodeParams = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(encryptionUrlParams.toString())
        val schemeUrl = "qqstock://SHY?info=$encodeParams"
        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(schemeUrl)
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news_stock_portfolio_v2_content_click", JSONObject().apply { put("newsid", item.id) })

        // Set only after the page is opened and the event is reported.
        attr.hasRead = true
    }
}

/**
 * DSL entry point: adds a new item view as a child and runs init on it, where the parent sets
 * attributes and the click handler.
 */
internal fun ViewContainer<*, *>.ziXuanItem(init: ZiXuanItemView.() -> Unit) {
    addChild(ZiXuanItemView(), init)
}
