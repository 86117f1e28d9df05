/*
 * Renders one flash-news entry and routes its taps. The body lays out a header row (a small dot
 * and the item's show time) above a content row (a thin vertical line and a column that shows the
 * title only when it is non-empty). The click handlers turn an item into a router URL: a news item
 * opens a detail page carrying its own id plus the ids of the entries after it in the list, and a
 * stock link opens a stock page. Every route first logs a report event or checks inputs, then
 * URL-encodes a JSON payload before opening the page.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.Theme
import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.base.ViewContainer

/**
 * <p>功能描述: 快讯列表中的item</p>
 */
internal class KuaiXunItemView : QSBaseComposeView<KuaiXunItemViewAttr, KuaiXunItemViewEvent>() {

    override fun createEvent(): KuaiXunItemViewEvent {
        return KuaiXunItemViewEvent()
    }

    override fun createAttr(): KuaiXunItemViewAttr {
        return KuaiXunItemViewAttr()
    }

    /**
     * The 6-unit dot gets a 12-unit corner radius, which is more than half its side, so it draws
     * as a circle.
     */
    override fun body(): ViewBuilder {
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
                attr {
                    flexDirectionRow()
                    alignItemsStretch()
                }
                // 左侧的竖线
                View {
                    attr {
                        marginRight(ctx.scaleForDensity(2.5f))
                        width(ctx.scaleForDensity(1f))
                        // Absolute positioning keeps the line from taking space in the row, so the
                        // content column's 14-unit left margin alone sets the gap between line and
                        // text.
                        absolutePosition(0f, ctx.scaleForDensity(2.5f), 0f)
                        alignSelf(FlexAlign.STRETCH)
                        backgroundColor(ctx.theme.heavyDivider)
                    }
                }
                View {
                    attr {
                        flexDirectionColumn()
                        flex(1f)
                        marginLeft(ctx.scaleForDensity(14f))
                    }
                    // vif re-evaluates the lambda, so the title text node exists only while
                    // newTitle is non-empty.
                    vif({ ctx.attr.kuaiXunItemModel.newTitle.isNotEmpty() }) {
                        addText {
                            attr {
                                text(ctx.attr.kuaiXunItemModel.newTitle)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first matching index, so with duplicate ids the earliest wins;
     * returns -1 when the id is absent or the list is empty.
     */
    private fun indexOfNews(dataList: MutableList<KuaiXunItemModel>, id: String): Int {
        for (i in dataList.indices) {
            val itemModel = dataList[i]
            if (itemModel.id == id) {
                return i
            }
        }
        return -1
    }

    /**
     * With list ids [a, b, c, d] and a tap on c, speech_ids becomes "c,d"; if c is not in the
     * list, speech_ids is just "c".
     */
    internal fun onClickItemDetail(item: KuaiXunItemModel, type: String = "") {
        val dataList = attr.kuaiXunItemModelList
        val index = indexOfNews(dataList, item.id)
        var params = item.id
        if (index != -1) { //如果获取到了跳转的idx,那么后面的列表也要传递过去,用于资讯页左右滑动展示列表
            val subList = dataList.subList(index, dataList.size)
            if (subList.isNotEmpty()) {
                val newsIds = subList.map { it.id }
                params = newsIds.joinToString(",")
            }
        }

        // Only type "comment" logs the comment event; the default empty type and any other value
        // log the bottom-click event.
        if (type == "comment") {
            getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "comment_724_click", JSONObject().apply {
                    put("newsid", item.id)
                }
            )
        } else {
            getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "newsflash_bottom_click", JSONObject().apply {
                    put("newsid", item.id)
                }
            )
        }
        // The millisecond value read here is sent as click_time in the path.
        val clickTime =
            getPager().acquireModule<CalendarModule>("KRCalendarModule")
                .newCalendarInstance(0L)
                .timeInMillis()
        // The path's parts are not encoded one by one; the whole payload holding it is URL-encoded
        // below, so the commas and ampersands survive as one query value.
        val path = "index?id=${item.id}&from=flash&share_type=pic&click_time=$clickTime&pathname=yaowen_swipe&speech_ids=${params}"
        //把参数传递给RU
        val data = JSONObject()
        data.put("title", "快讯")
        data.put("p_title", "快讯")
        data.put("showNav", true)
        data.put("p_showNav", true)
        data.put("p_url", path)
        data.put("p_key", "com.tencent.shy.news_zixuangu")
        // The JSON is URL-encoded so it can sit in the info query parameter of the scheme URL.
        val jsonText = getPager().acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(data.toString())
        getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage("qqstock://SHY?info=$jsonText")

    }

    /**
     * Opens the stock page with the code and name in the payload; when either is empty it returns
     * early and nothing is opened.
     */
    internal fun onClickStockInfoItem(symbol: String, name: String) {
        //股票名称和code都是必填的
        if (symbol.isEmpty() || name.isEmpty()) {
            return
        }
        //把参数传递给RU
        val data = JSONObject()
        data.put("code", symbol)
        data.put("name", name)
        data.put("showNav", true)
        data.put("p_showNav", true)
        val jsonText = getPager().acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(data.toString())
        getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage("qqstock://StockDetail?info=$jsonText")
    }

    /**
     * With no "type" key, nothing happens. For "stock", a missing symbol or name becomes "", which
     * makes onClickStockInfoItem return without opening. Any other type opens the item detail with
     * the default type, so it is reported as a bottom click.
     */
    internal fun onClickNewContentItem(item: Map<String, String>, itemModel: KuaiXunItemModel) {
        val type = item["type"] ?: return
        if (type == "stock") {
            KLog.d(TAG, "点击了股票的类型")
            onClickStockInfoItem(item["symbol"] ?: "", item["name"] ?: "")
        } else {
            KLog.d(TAG, "点击了其他类型$type")
            onClickItemDetail(itemModel)
        }
    }

    /**
     * theme.value chooses one of the two image sources according to the current theme.
     */
    internal fun getCommentImageSrc(): String {
        return theme.value("https://static.example/resource/images/cf234541452fa2a228905317ff6d53de.png"
                , "https://static.example/resource/images/e7cf241a561c19bd069ccb0d89204932.png")
    }

    internal fun getShareImageSrc(): String {
        return theme.value("https://static.example/resource/images/8063a6b5b1d7a6d653fb77da79f0e10c.png"
            , "https://static.example/resource/images/2afb41c8b1883ffa3299a732f69e574b.png")
    }

    /**
     * isRed == 1 takes priority over the entry type; otherwise stock entries use the link color
     * and all other entries, including those with no type, use mid gray.
     */
    internal fun getTextColor(map: Map<String, String>, isRed: Int, theme: Theme): Color {
        if (isRed == 1) { //红色的文字
            return theme.red
        }
        return if (map["type"] == "stock") { //如果是股票类型就使用链接颜色的文字 否则显示灰色的文字
            theme.link
        } else {
            theme.midGray
        }
    }

    companion object {
        const val TAG = "KuaiXunItemView"
    }

}

/**
 * DSL helper that adds a new KuaiXunItemView as a child and applies init to it.
 */
internal fun ViewContainer<*, *>.KuaiXunItemView(init: KuaiXunItemView.() -> Unit) {
    addChild(KuaiXunItemView(), init)
}
