package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.Theme
import com.tencent.qqstock.kuikly.common.BaseUtil
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
class ZiXuanItemView : QSBaseComposeView<ZiXuanItemViewAttr, ZiXuanItemViewEvent>() {

    /**
     * Maps item type codes to the labels shown in the metadata row; a code missing from this map
     * falls back to "新闻" where the label is built.
     */
    val typeMap = mapOf(
        "0" to "公告",
        "1" to "研报",
        "2" to "新闻"
    )

    override fun createEvent(): ZiXuanItemViewEvent {
        return ZiXuanItemViewEvent()
    }

    override fun createAttr(): ZiXuanItemViewAttr {
        return ZiXuanItemViewAttr()
    }

    override fun body(): ViewBuilder {
        // The nested `attr` and `event` blocks have their own receivers, so `ctx` names this
        // component explicitly for its `attr`, `theme` and helper methods.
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
                        // The badge image is chosen by `BaseUtil.marketImage` from
                        // `stockInfo.market` alone.
                        src(getMarketImage(ctx.attr.ziXuanItemModel.stockInfo))
                        width(15f)
                        height(10f)
                        borderRadius(1f)
                    }

                }
                addText {
                    attr {
                        text(ctx.attr.ziXuanItemModel.stockInfo.name)
                        marginLeft(5f)
                        fontSize(ctx.scaleLimitedGear5(14f))
                        fontWeight400()
                        color(ctx.theme.link)
                    }
                    event {
                        click {
                            // Only the name text takes this tap; the badge and the change figure
                            // do not open the stock page.
                            onClickStockInfoItem(
                                ctx.attr.ziXuanItemModel.stockInfo.symbol,
                                ctx.attr.ziXuanItemModel.stockInfo.name
                            )
                        }
                    }
                }
                // 涨跌幅
                vif({ ctx.attr.ziXuanItemModel.stockInfo.updown.length > 0 }) {
                    addText {
                        attr {
                            // The raw change string is formatted here, e.g. "1.23" becomes
                            // "+1.23%" and "-0.5" becomes "-0.5%", while the colour comes from the
                            // same raw string.
                            text(getZdfStr(ctx.attr.ziXuanItemModel.stockInfo.updown))
                            color(getZdfColor(ctx.attr.ziXuanItemModel.stockInfo.updown, ctx.theme))
                            marginLeft(12f)
                            fontSize(ctx.scaleLimitedGear5(14f))
                            fontWeight600()
                        }
                    }
                }

            }
            // 标题
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    marginTop(6f)
                }
                event {
                    click {
                        // The host handler runs first, with only the item id, and is skipped when
                        // null; navigation and the read flag follow in `onClickItemDetail`.
                        ctx.event.newsContentClickHandler?.invoke(ctx.attr.ziXuanItemModel.id)
                        onClickItemDetail(ctx.attr.ziXuanItemModel)
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.ziXuanItemModel.title)
                        fontSize(ctx.scaleLimitedGear5(17f))
                        lineHeight(ctx.scaleLimitedGear5(24f))
                        flex(1f)
                        // Once `hasRead` is true, the title takes the lighter grey used for
                        // secondary text.
                        color(if (ctx.attr.hasRead) ctx.theme.lightGray2 else ctx.theme.heavyGray)
                        // Long titles are cut at two lines; `flex(1f)` lets the title take the
                        // width left beside the optional logo.
                        lines(2)
                    }
                }
                // 图片
                vif({ ctx.attr.ziXuanItemModel.stockInfo.logo.length > 0 }) {
                    // The thumbnail beside the title comes from `stockInfo.logo`, not from the
                    // article, and takes a fixed 58×42 box.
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
                // Type "2" shows no label at all; every other code shows its mapped label, or "新闻"
                // if the code is unknown, e.g. "5".
                vif({ ctx.attr.ziXuanItemModel.type != "2" }) {
                    addText {
                        attr {
                            text(ctx.typeMap[ctx.attr.ziXuanItemModel.type] ?: "新闻")
                            color(ctx.theme.lightGray2)
                            fontSize(ctx.scaleLimitedGear5(13f))
                            lineHeight(ctx.scaleLimitedGear5(17f))
                            fontWeight400()
                            marginRight(8f)
                        }
                    }
                }
                // 来源
                vif({ ctx.attr.ziXuanItemModel.src.length > 0 }) {
                    addText {
                        attr {
                            text(ctx.attr.ziXuanItemModel.src)
                            color(ctx.theme.lightGray2)
                            fontSize(ctx.scaleLimitedGear5(11f))
                            lineHeight(ctx.scaleLimitedGear5(17f))
                            fontWeight400()
                            marginRight(8f)
                        }
                    }
                }
                // 时间
                addText {
                    attr {
                        // The time text is always added, even when `showTime` is empty, unlike the
                        // type label and the source.
                        text(ctx.attr.ziXuanItemModel.showTime)
                        color(ctx.theme.lightGray2)
                        fontSize(ctx.scaleLimitedGear5(11f))
                        lineHeight(ctx.scaleLimitedGear5(17f))
                        fontWeight400()
                        marginRight(8f)
                    }
                }
            }
            // 间隔线
            View {
                attr {
                    // A 0.6-high strip in the divider colour separates this item from the next.
                    height(0.6f)
                    backgroundColor(ctx.theme.lightDivider)
                    marginTop(12f)
                }
            }
        }
    }

    fun getMarketImage(stockInfo: StockInfo): String {
        return BaseUtil.marketImage(stockInfo.market)
    }

    fun getZdfStr(originValue: String): String {
        var value = originValue
        return try {
            if (originValue.toDouble() > 0) {
                value = "+" + originValue + "%"
            } else {
                value = originValue + "%"
            }
            value
        } catch (e: NumberFormatException) {
            value
        }
    }

    /**
     * Colouring is left entirely to `BaseUtil.zdfColor`, which receives the unformatted string.
     */
    fun getZdfColor(originValue: String, theme: Theme): Color {
        return BaseUtil.zdfColor(originValue, theme)
    }

    /**
     * Opens the stock detail page for the given symbol and name, tagging the visit with
     * "yaowen_swipe" as the previous page, then sends the stock-click report.
     */
    fun onClickStockInfoItem(symbol: String, name: String) {
        val param = JSONObject()
        param.put("code", symbol)
        param.put("name", name)
        param.put("pre_page_event", "yaowen_swipe")
        param.put("p_showNav", true)
        val jsonStr = param.toString()
        // The JSON text holds quotes, braces and colons, so it is URL-encoded before it becomes
        // the value of the `info` query parameter.
        val pageInfo = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(jsonStr)
        val userUrl = "qqstock://StockDetail?info=$pageInfo"
        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(userUrl)
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("mystock.zixun.stock.click")
    }

    fun onClickItemDetail(item: ZiXuanItemModel) {
        // The `timeInMillis` of this calendar instance becomes the `click_time` value in the
        // article URL.
        val timestamp = pager.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance(0L).timeInMillis().toString()
        // The name is URL-encoded as its own value; the whole URL is then encoded once more
        // inside the JSON by urlEncode below.
        val stockName = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(item.stockInfo.name)
        // The id and `item.symbol` go into this query string without encoding; only the stock name
        // is encoded. The stock code here comes from `item.symbol`, whereas the header tap uses
        // `stockInfo.symbol`.
        val pUrl = "index?id=${item.id}&from=custom&interface=old&listType=4&stockCode=${item.symbol}&stockName=$stockName&click_time=$timestamp&pathname=yaowen_swipe"
        val param = JSONObject()
        param.put("showNav", true)
        param.put("p_showNav", true)
        param.put("p_url", pUrl)
        param.put("p_key", "com.tencent.shy.news_zixuangu")
        val jsonStr = param.toString()
        // Encoding the whole JSON also encodes `p_url` a second time, so the already-encoded stock
        // name ends up double-encoded in the final URL.
        val pageInfo = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(jsonStr)
        val userUrl = "qqstock://SHY?info=$pageInfo"
        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(userUrl)
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news_stock_portfolio_v2_content_click")
        // The read flag is set last, after the page is opened and the event is reported, so that
        // the title colour can change on the next render.
        attr.hasRead = true
    }

}
