/*
 * Draws one news-flash entry from the `kuaiXunItemModel` held in its attr, with sizes scaled by
 * density and colours taken from the current theme. The layout is a time row with a round dot,
 * then a content row. That row holds a vertical line and a text column with an optional bold
 * title, clickable content spans, and share and comment buttons. Every click handler lands in one
 * of two places. `onClickNewContentItem` opens a stock's detail page. `onClickItemDetail` sends a
 * report event, builds a detail URL carrying the click time, wraps it in an encoded JSON `info`
 * and opens it through the router module.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.Theme
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText
class KuaiXunItemView : QSBaseComposeView<KuaiXunItemViewAttr, KuaiXunItemViewEvent>() {

    companion object {
        const val TAG = "KuaiXunItemView"
    }

    override fun createEvent(): KuaiXunItemViewEvent {
        return KuaiXunItemViewEvent()
    }

    override fun createAttr(): KuaiXunItemViewAttr {
        return KuaiXunItemViewAttr()
    }

    override fun body(): ViewBuilder {
        // The view is captured as `ctx` because inside the nested builder and attr lambdas `this`
        // is the inner receiver, not this view.
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
            }
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                View {
                    attr {
                        backgroundColor(ctx.theme.heavyDivider)
                        width(ctx.scaleForDensity(6f))
                        height(ctx.scaleForDensity(6f))
                        // A radius of 12 on a 6×6 box is more than half the side, so the dot draws
                        // as a circle.
                        borderRadius(ctx.scaleForDensity(12f))
                        marginRight(ctx.scaleForDensity(8f))
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.kuaiXunItemModel.showTime)
                        color(ctx.theme.lightGray2)
                        fontSize(ctx.scaleLimitedGear5(15f))
                        lineHeight(ctx.scaleLimitedGear5(21f))
                    }
                }
            }

            View {
                // Stretch alignment here lets the absolutely placed divider child fill the full
                // height of the text column.
                attr(ContentRowAttr)

                View {
                    // 左侧竖线
                    attr(
                        DividerLine(ctx)
                    )
                }

                View {
                    attr(
                        TextColumnAttr(ctx)
                    )

                    // `vif` re-runs this predicate, so the title node exists only while `newTitle`
                    // is non-empty. An empty title adds no node and no top margin.
                    vif({ ctx.attr.kuaiXunItemModel.newTitle.isNotEmpty() }) {
                        addText {
                            attr {
                                text(ctx.attr.kuaiXunItemModel.newTitle)
                                fontWeightBold()
                                fontSize(ctx.scaleLimitedGear5(17f))
                                lineHeight(ctx.scaleLimitedGear5(24f))
                                marginTop(ctx.scaleLimitedGear5(8f))
                                flex(1f)
                                color(ctx.theme.heavyGray)
                            }
                        }
                    }

                    addText {
                        // Each map in `newContent` becomes one span. `text`, `type`, `symbol` and
                        // `name` are read from it by key, and a missing `text` gives an empty
                        // span.
                        ctx.attr.kuaiXunItemModel.newContent.forEach { item ->
                            span {
                                attr {
                                    color(ctx.getTextColor(item, ctx.attr.kuaiXunItemModel.isRed, ctx.theme))
                                    text(item["text"] ?: "")
                                    // Only spans whose `type` equals "stock" are bold.
                                    // `getTextColor` also gives them the link colour unless the
                                    // whole item is red.
                                    if (item["type"] == "stock") {
                                        fontWeightBold()
                                    }
                                    fontSize(ctx.scaleLimitedGear5(17f))
                                    lineHeight(ctx.scaleLimitedGear5(24f))
                                }
                                event {
                                    click {
                                        ctx.onClickNewContentItem(item, ctx.attr.kuaiXunItemModel)
                                    }
                                }
                            }
                        }
                        // These attrs apply to the enclosing text node and are set after the spans
                        // are built.
                        attr {
                            flex(1f)
                            fontSize(ctx.scaleLimitedGear5(17f))
                            lineHeight(ctx.scaleLimitedGear5(24f))
                            color(ctx.theme.midGray)
                        }
                        // A tap on this text node opens the item detail with the default type, so
                        // it is reported as `newsflash_bottom_click`.
                        event {
                            click {
                                ctx.onClickItemDetail(ctx.attr.kuaiXunItemModel)
                            }
                        }
                    }

                    View {
                        attr {
                            marginTop(ctx.scaleLimitedGear5(24f))
                            flexDirectionRow()
                            alignItemsCenter()
                            justifyContentSpaceBetween()
                        }

                        // 分享图标
                        View {
                            attr {
                                width(ctx.scaleLimitedGear5(32f))
                                height(ctx.scaleLimitedGear5(32f))
                            }
                            event {
                                click {
                                    ctx.onClickItemDetail(ctx.attr.kuaiXunItemModel)
                                }
                            }

                            Image {
                                attr {
                                    src(ctx.shareImageSrc)
                                    width(ctx.scaleLimitedGear5(13f))
                                    height(ctx.scaleLimitedGear5(13f))
                                    absolutePosition(ctx.scaleLimitedGear5(9.5f), ctx.scaleLimitedGear5(9.5f))
                                }
                            }
                        }

                        // 评论
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                left(ctx.scaleLimitedGear5(13f))
                                width(ctx.scaleLimitedGear5(50f))
                                height(ctx.scaleLimitedGear5(32f))
                            }
                            // Passing "comment" makes `onClickItemDetail` report
                            // `comment_724_click` instead of the bottom-click event. It opens the
                            // same detail page.
                            event {
                                click {
                                    ctx.onClickItemDetail(ctx.attr.kuaiXunItemModel, "comment")
                                }
                            }
                            View {
                                attr {
                                    width(ctx.scaleLimitedGear5(32f))
                                    height(ctx.scaleLimitedGear5(32f))
                                    allCenter()
                                }
                                Image {
                                    attr {
                                        src(ctx.commentImageSrc)
                                        width(ctx.scaleLimitedGear5(13f))
                                        height(ctx.scaleLimitedGear5(13f))
                                    }
                                }
                            }
                            // An empty `commentNum` hides the count. When shown, it is placed
                            // absolutely 24 from the left, just to the right of the icon, which
                            // ends at 9.5 + 13 = 22.5 inside its centred box.
                            vif({ ctx.attr.kuaiXunItemModel.commentNum != "" }) {
                                addText {
                                    attr {
                                        positionAbsolute()
                                        marginLeft(ctx.scaleLimitedGear5(24f))
                                        color(ctx.theme.midGray)
                                        text(ctx.attr.kuaiXunItemModel.commentNum)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each read picks one of two URLs through `theme.value`, so the icon follows the current
     * theme.
     */
    val commentImageSrc: String
        get() = theme.value(
            "https://static.example/resource/images/cf234541452fa2a228905317ff6d53de.png",
            "https://static.example/resource/images/e7cf241a561c19bd069ccb0d89204932.png"
        )

    val shareImageSrc: String
        get() = theme.value(
            "https://static.example/resource/images/8063a6b5b1d7a6d653fb77da79f0e10c.png",
            "https://static.example/resource/images/2afb41c8b1883ffa3299a732f69e574b.png"
        )

    /**
     * `isRed == 1` takes precedence over the span type. For example, a stock span on a red item is
     * red, on a non-red item it uses the link colour, and any other span is mid grey.
     */
    fun getTextColor(map: Map<String, String>, isRed: Int, theme: Theme): Color {
        if (isRed == 1) {
            return theme.red
        }
        if (map["type"] == "stock") {
            return theme.link
        }
        return theme.midGray
    }

    /**
     * A span with no `type` does nothing when tapped. A stock span with a missing `symbol` or
     * `name` passes "", which `onClickStockInfoItem` then ignores.
     */
    fun onClickNewContentItem(item: Map<String, String>, kuaiXunItemModel: KuaiXunItemModel) {
        val type = item["type"]
        if (type != null) {
            if (type == "stock") {
                KLog.d(TAG, "点击了股票的类型")
                onClickStockInfoItem(item["symbol"] ?: "", item["name"] ?: "")
            } else {
                KLog.d(TAG, "点击了其他类型$type")
                onClickItemDetail(kuaiXunItemModel)
            }
        }
    }

    /**
     * Only the exact string "comment" selects the comment report. The default "" and any other
     * value report the bottom-click event.
     */
    fun onClickItemDetail(item: KuaiXunItemModel, type: String = "") {
        if (type == "comment") {
            getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("comment_724_click")
        } else {
            getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("newsflash_bottom_click")
        }
        // The millisecond value from a calendar created with 0L becomes the URL's `click_time`.
        val timeInMillis = getPager().acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance(0L)
            .timeInMillis()
        // For example, id "a1" and time 1000 give
        // "index?id=a1&from=flash&share_type=pic&click_time=1000&pathname=yaowen_swipe". The id is
        // concatenated without encoding.
        val url = "index?id=" + item.id + "&from=flash&share_type=pic&click_time=" + timeInMillis +
            "&pathname=yaowen_swipe"
        // `title` and `showNav` are each set twice, plain and with a `p_` prefix. The built URL
        // and page key go only under `p_` keys.
        val info = JSONObject()
        info.put("title", "快讯")
        info.put("p_title", "快讯")
        info.put("showNav", true)
        info.put("p_showNav", true)
        info.put("p_url", url)
        info.put("p_key", "com.tencent.shy.news_zixuangu")
        // The whole JSON string is URL-encoded so it travels as the single `info` query value of
        // the scheme.
        val scheme = "qqstock://SHY?info=" +
            getPager().acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(info.toString())
        getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(scheme)
    }

    fun onClickStockInfoItem(symbol: String, name: String) {
        // 股票代码和名称都有时才跳转股票详情
        if (symbol.isNotEmpty() && name.isNotEmpty()) {
            // The code and name go into the `info` JSON, which is encoded and opened the same way
            // as the detail page, under the StockDetail scheme.
            val info = JSONObject()
            info.put("code", symbol)
            info.put("name", name)
            info.put("showNav", true)
            info.put("p_showNav", true)
            val scheme = "qqstock://StockDetail?info=" +
                getPager().acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(info.toString())
            getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(scheme)
        }
    }
}
