/*
 * Renders up to three hot topics as tappable rows, each with a rank badge and a "#" title; the
 * first two also get a second line showing either their related stocks or their read and
 * discussion counts. setData is the only writer of the two observable lists, and it keeps them
 * index-aligned, so body can look up a topic's stocks by its position in _topics. Tapping a row
 * opens that topic's page through the bridge crypto and jump helpers and reports a rank-numbered
 * event. The formatting helpers turn raw change strings and counts into the short labels and
 * colours used in the second line.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.community.model.Topic
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow

class HotPostTopicComposeView : QSBaseComposeView<HotPostTopicComposeViewAttr, HotPostTopicComposeViewEvent>() {
    /**
     * Reactive list of the displayed topics; vforIndex in body re-renders whenever setData changes
     * it.
     */
    internal var _topics by observableList<Topic>()
        private set
    /**
     * Parallel to _topics: entry i holds topic i's related stocks already sorted by change, and
     * exists even when that topic has none.
     */
    internal var _relatedStocks by observableList<RelatedStocks>()
        private set

    override fun createEvent(): HotPostTopicComposeViewEvent = HotPostTopicComposeViewEvent()
    override fun createAttr(): HotPostTopicComposeViewAttr = HotPostTopicComposeViewAttr()

    /**
     * Replaces the current content; extra topics beyond the first three are dropped, and an empty
     * input leaves both lists empty so nothing renders.
     */
    public fun setData(topics: List<Topic>) {
        _topics.clear()
        val top3WithStock = topics.take(3)
        // pre-process top_related_stocks_info so it will be sort by zdf
        _relatedStocks.clear()
        // _relatedStocks is rebuilt before _topics is filled, so when body reacts to the new
        // topics every index it reads in _relatedStocks already exists.
        top3WithStock.forEachIndexed { index, topic->
            val relatedStocks = RelatedStocks()
            // Sorts by the parsed change, highest first: a non-numeric zdf counts as 0 and a null
            // key sorts after all numbers, e.g. "1.2", "abc", "-0.5" stays 1.2, abc, -0.5.
            topic.top_related_stocks_info?.sortedByDescending { info ->
                try {
                    info.zdf?.toFloat()
                } catch (t: Throwable) {
                    0f
                }
            }?.let { relatedStocks._relatedStocks.addAll(it) }
            // Appended for every topic, even with no stock info, to keep indexes in step with
            // _topics.
            _relatedStocks.add(relatedStocks)
        }
        _topics.addAll(top3WithStock)
    }

    /**
     * Adds a percent sign and forces an explicit sign, e.g. "1.23" gives "+1.23%", "-0.5" gives
     * "-0.5%", "0" gives "+0%"; null gives an empty label.
     */
    public fun formatZdf(zdf: String?): String {
        if (zdf == null) {
            return ""
        } else {
            if (zdf.startsWith("-") || zdf.startsWith("+")) {
                return zdf + "%"
            } else {
                return "+" + zdf + "%"
            }
        }
    }

    /**
     * A positive value gets the up colour and a negative value the down colour. Zero, null or a
     * non-numeric value gets the flat colour.
     */
    public fun zdfColor(zdf: String?): Color {
        if (zdf == null) {
            return theme.priceFlat
        }
        try {
            // A string such as "NaN" parses but is neither above nor below zero, so it also falls
            // to the flat colour.
            val zdfF = zdf.toFloat()
            if (zdfF > 0) {
                return theme.priceUp
            } else if (zdfF < 0) {
                return theme.priceDown
            } else {
                return theme.priceFlat
            }
        } catch (t: Throwable) {
            return theme.priceFlat
        }
    }

    /**
     * Views below 10000, including negatives, are shown as the plain number; larger values are
     * scaled to 万 (w) with one decimal or to 亿 with two.
     */
    internal fun formatViewNumber(viewNum: Long): String {
        // < 10000   0-9999
        if (viewNum < 10000) {
            return viewNum.toString() + "次阅读"
        } else if (10000 <= viewNum && viewNum < 100000000) {
            // 10,000  -
            // series of 1w
            val wVal = viewNum / 10000.0f
            val wStr = wVal.toString()
            if (wStr.indexOf(".") > 0) {
                val seg = wStr.split(".")
                val wInt = seg[0]
                val wDec = seg[1].substring(0..0)
                return "$wInt.${wDec}w次阅读"
            } else {
                // Used when the float's text has no decimal point, so the digits are shown as is.
                return wStr + "w次阅读"
            }
        } else {
            // 1,0000,0000 (亿) and above
            val yVal = viewNum / 100000000f
            val yStr = yVal.toString()
            // Two decimals are padded or cut: 150000000 gives "1.5", printed "1.50亿次阅读"; 123456789
            // gives "1.23亿次阅读".
            if (yStr.indexOf(".") > 0) {
                val seg = yStr.split(".")
                if (seg[1].length >= 2) {
                    val yInt = seg[0]
                    val yDec = seg[1].substring(0..1)
                    return "$yInt.${yDec}亿次阅读"
                } else {
                    val yInt = seg[0]
                    val yDec = seg[1]
                    return "$yInt.${yDec}0亿次阅读"
                }

            } else {
                // With no decimal point in the text, ".00" is appended to keep two decimals.
                return yStr + ".00亿次阅读"
            }

        }
    }

    /**
     * Same thresholds as formatViewNumber, but the 万 range keeps two decimals, e.g. 12345 gives
     * "1.23w条讨论" and 15000 gives "1.50w条讨论".
     */
    internal fun formatCommentNum(viewNum: Long): String {
        // < 10000   0-9999
        if (viewNum < 10000) {
            return viewNum.toString() + "条讨论"
        } else if (10000 <= viewNum && viewNum < 100000000) {
            // 10,000  -
            // series of 1w
            val wVal = viewNum / 10000.0f
            val wStr = wVal.toString()
            if (wStr.indexOf(".") > 0) {
                val seg = wStr.split(".")
                if (seg[1].length >= 2) {
                    val wInt = seg[0]
                    val wDec = seg[1].substring(0..1)
                    return "$wInt.${wDec}w条讨论"
                } else {
                    val wInt = seg[0]
                    val wDec = seg[1]
                    return "$wInt.${wDec}0w条讨论"
                }

            } else {
                // Pads to one decimal when the text has no decimal point.
                return wStr + ".0w条讨论"
            }
        } else {
            // 1,0000,0000 (亿) and above
            val yVal = viewNum / 100000000f
            val yStr = yVal.toString()
            if (yStr.indexOf(".") > 0) {
                val seg = yStr.split(".")
                if (seg[1].length >= 2) {
                    val yInt = seg[0]
                    val yDec = seg[1].substring(0..1)
                    return "$yInt.${yDec}亿条讨论"
                } else {
                    val yInt = seg[0]
                    val yDec = seg[1]
                    return "$yInt.${yDec}0亿条讨论"
                }
            } else {
                return yStr + ".00亿条讨论"
            }

        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this

        return {
            attr {
                paddingTop(ctx.scaleForDensity(6f))
                paddingBottom(ctx.scaleForDensity(6f))
                justifyContentSpaceAround()
            }
            // One column per topic; index is the zero-based rank, used for the badge, the event
            // name and the stock lookup.
            vforIndex({ ctx._topics }, { topic, index, _ ->
                addColumn {
                    attr {
                        justifyContentCenter()
                        paddingLeft(ctx.scaleForDensity(12f))
                        paddingRight(ctx.scaleForDensity(12f))
                    }
                    event {
                        click {
                            // The topic name is encoded through the bridge crypto module before it
                            // goes into the query string; a null name is encoded as an empty
                            // string.
                            val cryption = ctx.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                            val encodedTopic = SafeDecoder.encodeSafe(cryption, topic.topic ?: "")

                            // Opens the comment-system page for this topic by id and encoded name
                            // through the app's own URL scheme.
                            SubjectJumpUtils.jumpToUrl(ctx.getPager(), "qqstock://SHY", JSONObject().apply {
                                put("p_key", "com.tencent.shy.commentSystem")
                                put("p_url", "topic-topic?topicId=" + topic.topic_id + "&topic=" + encodedTopic)
                            })

                            // Event names end in the one-based rank, so taps on the three slots
                            // are reported separately.
                            getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                .trackCustomEvent("shequ_shouye_retie_hot_topic_tab_" + (index + 1))
                        }
                    }
                    addRow {
                        addImage {
                            attr {
                                // Badge images are chosen by rank: top1.png, top2.png, top3.png.
                                src(ImageUri.b("top" + (index + 1) + ".png"))
                                size(ctx.scaleLimitedGear3(13f), ctx.scaleLimitedGear3(13f))
                                marginTop(ctx.scaleForDensity(2f))
                                marginRight(ctx.scaleForDensity(9f))
                            }
                        }
                        addText {
                            attr {
                                text("#" + topic.topic)
                                color(ctx.theme.heavyGray)
                                fontSize(ctx.scaleForDensity(15f))
                                lines(1)
                            }
                        }
                    }
                    // Only the first two topics get a second line; the third shows just its title.
                    vif({ index < 2 }) {
                        addRow {
                            attr {
                                marginLeft(ctx.scaleLimitedGear3(22f))
                                marginTop(ctx.scaleForDensity(5f))
                            }
                            // Reads the entry that setData built at the same index; with no
                            // related stocks the velse branch shows counts instead.
                            vif({ !ctx._relatedStocks[index]._relatedStocks.isEmpty() }) {
                                vforIndex({ ctx._relatedStocks[index]._relatedStocks }, { info, relIndex, _ ->
                                    addRow {
                                        // A thin vertical divider goes before every stock except
                                        // the first, so it only ever separates two items.
                                        if (relIndex > 0) {
                                            // divider
                                            View {
                                                attr {
                                                    marginLeft(ctx.scaleForDensity(6f))
                                                    marginRight(ctx.scaleForDensity(6f))
                                                    backgroundColor(ctx.theme.color(0xff606980, 0xffa7b0c4))
                                                    width(ctx.scaleForDensity(1f))
                                                    height(ctx.scaleLimitedGear3(11f))
                                                }
                                            }
                                        }
                                        addText {
                                            attr {
                                                text(info.name ?: "")
                                                color(ctx.theme.color(0xff606980, 0xffa7b0c4))
                                                fontSize(ctx.scaleLimitedGear3(11f))
                                                lines(1)
                                            }
                                        }
                                        addText {
                                            attr {
                                                // The label and its colour come from the same zdf,
                                                // so a value shown as "+…" is drawn in the up colour
                                                // only if it also parses as positive.
                                                text(ctx.formatZdf(info.zdf))
                                                color(ctx.zdfColor(info.zdf))
                                                marginLeft(ctx.scaleForDensity(4f))
                                                fontSize(ctx.scaleLimitedGear3(11f))
                                            }
                                        }
                                    }
                                })
                            }
                            velse {
                                // Both the count and the "•" separator are hidden when view_num is
                                // null or not positive; the separator also needs a comment count
                                // after it.
                                vif({ topic.view_num != null && topic.view_num!! > 0 }) {
                                    addText {
                                        attr {
                                            text(ctx.formatViewNumber(topic.view_num!!))
                                            color(ctx.theme.color(0xff606980, 0xffa7b0c4))
                                            fontSize(ctx.scaleLimitedGear3(11f))
                                            lines(1)
                                        }
                                    }
                                    vif({ topic.count != null && topic.count!! > 0 }) {
                                        addText {
                                            attr {
                                                text("•")
                                                marginLeft(ctx.scaleForDensity(4f))
                                                marginRight(ctx.scaleForDensity(4f))
                                                color(ctx.theme.color(0xff606980, 0xffa7b0c4))
                                                fontSize(ctx.scaleLimitedGear3(11f))
                                                lines(1)
                                            }
                                        }
                                    }
                                }
                                // Shown whenever the count is positive, whether or not the view
                                // count above is present.
                                vif({ topic.count != null && topic.count!! > 0 }) {
                                    addText {
                                        attr {
                                            text(ctx.formatCommentNum(topic.count!!))
                                            color(ctx.theme.color(0xff606980, 0xffa7b0c4))
                                            fontSize(ctx.scaleLimitedGear3(11f))
                                            lines(1)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            })
        }
    }


}

/**
 * Adds a new HotPostTopicComposeView as a child and runs init on it; content only appears after
 * setData is called on it.
 */
fun ViewContainer<*, *>.addHotPostTopic(init: HotPostTopicComposeView.() -> Unit) {
    addChild(HotPostTopicComposeView(), init)
}
