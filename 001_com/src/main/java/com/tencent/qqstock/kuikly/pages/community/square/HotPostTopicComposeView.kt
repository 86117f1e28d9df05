/*
 * Renders up to three hot discussion topics as a vertical list, each with a rank icon and a
 * "#topic" title, and for the first two a second line of related stocks or, lacking them, read and
 * discussion counts. setData fills two observable lists that body() reads by the same index, so
 * each topic's stock entry must exist before the topic is rendered. Tapping a topic opens a topic
 * page through SubjectJumpUtils and reports a custom tracking event. Helper formatters turn change
 * percentages into signed strings with price colors, and turn large counts into w or 亿 units.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.community.data.Topic
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.shared.widget.Column
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.Row

class HotPostTopicComposeView : QSBaseComposeView<HotPostTopicComposeViewAttr, HotPostTopicComposeViewEvent>() {

    /**
     * Topics currently rendered, at most three; body() iterates this list with vforIndex, so
     * changing it re-renders the topic rows.
     */
    private var _topics by observableList<Topic>()
    // Related stock info for each topic, by topic index
    private var _relatedStocks by observableList<RelatedStocks>()

    override fun createEvent(): HotPostTopicComposeViewEvent {
        return HotPostTopicComposeViewEvent()
    }

    override fun createAttr(): HotPostTopicComposeViewAttr {
        return HotPostTopicComposeViewAttr()
    }

    /**
     * Replaces the displayed topics with the first three of topics; fewer are shown if fewer are
     * given, and an empty list clears the view.
     */
    fun setData(topics: List<Topic>) {
        // Clear existing data to prevent duplication on updates
        _topics.clear()
        _relatedStocks.clear()

        // Ensure only top 3 topics are displayed
        val topTopics = topics.take(3)
        
        // One RelatedStocks entry is added for each kept topic, even when the topic has no stock
        // info, so _relatedStocks[index] lines up with _topics[index].
        topTopics.forEachIndexed { index, topic ->
            // Related stocks for each topic, sorted by change percentage, descending
            _relatedStocks.add(
                RelatedStocks().apply {
                    // Inside apply, _relatedStocks resolves to the RelatedStocks instance's own
                    // list, not this view's field; a null info list leaves that entry empty.
                    topic.top_related_stocks_info
                    ?.sortedByDescending { it ->
                        val zdf = it.zdf
                        // Sort key: a zdf that fails to parse counts as 0, while a null zdf gives
                        // a null key, which sorts below every number and so ends up last; e.g.
                        // "3.1", "abc", "-2" sort as 3.1, 0, -2.
                        try {
                            zdf?.toFloat()
                        } catch (e: Throwable) {
                            0F
                        }
                    }?.let { _relatedStocks.addAll(it) }
                }
            )
        }
        // Topics are added last, so that when vforIndex renders them the matching related-stock
        // entries already exist.
        _topics.addAll(topTopics)
    }

    /**
     * Adds a percent sign, and adds a leading "+" when there is no sign: "1.23" gives "+1.23%",
     * "-0.5" stays "-0.5%", "0" gives "+0%", and null gives an empty string.
     */
    fun formatZdf(zdf: String?): String {
        zdf ?: return ""
        val hasSign = zdf.startsWith("-") || zdf.startsWith("+")
        return if (hasSign) {
            "$zdf%"
        } else {
            "+$zdf%"
        }
    }

    /**
     * Positive values use the up color and negative values the down color; zero, null, or text
     * that does not parse as a float all use the flat color.
     */
    fun zdfColor(zdf: String?): Color {
        zdf ?: return theme.priceFlat
        try {
            val value = zdf.toFloat()
            return if (value > 0) theme.priceUp else if (value < 0) theme.priceDown else theme.priceFlat
        } catch (e: Throwable) {
            return theme.priceFlat
        }
    }

    /**
     * Below 10000 the raw count is shown. Up to 99999999 the count is divided by 10000 and cut,
     * not rounded, to one decimal, e.g. 12345 gives "1.2w次阅读". Larger counts are divided by
     * 100000000 and cut to two decimals, e.g. 123456789 gives "1.23亿次阅读".
     */
    private fun formatViewNumber(viewNum: Long): String {
        var result: String
        if (viewNum < 10000) {
            result = "${viewNum}次阅读"
        } else if (viewNum in 10000..99999999) {
            val num = viewNum / 10000.0f
            val resultStr: String = num.toString()
            // The branch without a decimal point covers a float string printed as a whole number.
            if (resultStr.indexOf(".") > 0) {
                val strList = resultStr.split(".")
                val result1 = strList[0]
                val result2 = strList[1].substring(0, 1)

                result = "$result1.${result2}w次阅读"
            } else {
                result = "${resultStr}w次阅读"
            }
        } else {
            val num = viewNum / 100000000.0f
            val resultStr: String = num.toString()
            result = if (resultStr.indexOf(".") > 0) {
                val strList = resultStr.split(".")
                val result2 = strList[1]

                // A single decimal digit is padded with 0, so 150000000 gives 1.5 and then
                // "1.50亿次阅读".
                if (strList[1].length >= 2) {
                    val result1 = strList[0]
                    val result2 = strList[1].substring(0, 2)

                    "$result1.${result2}亿次阅读"
                } else {
                    "${strList[0]}.${result2}0亿次阅读"
                }
            } else {
                "${resultStr}.00亿次阅读"
            }
        }

        return result
    }

    /**
     * Same scheme as formatViewNumber but with the 条讨论 suffix, and the w range keeps two decimals:
     * 12345 gives "1.23w条讨论" and 15000 gives "1.50w条讨论".
     */
    private fun formatCommentNum(viewNum: Long): String {
        var result: String
        if (viewNum < 10000) {
            result = "${viewNum}条讨论"
        } else if (viewNum in 10000..99999999) {
            val num = viewNum / 10000.0f
            val resultStr: String = num.toString()
            // When the string has no decimal point, only ".0" is appended here, unlike the ".00"
            // used in the 亿 branch.
            val formatted = if (resultStr.indexOf(".") > 0) {
                val strList = resultStr.split(".")
                val result2 = strList[1]

                if (strList[1].length >= 2) {
                    val result1 = strList[0]
                    val result2 = strList[1].substring(0, 2)

                    "$result1.${result2}w条讨论"
                } else {
                    "${strList[0]}.${result2}0w条讨论"
                }
            } else {
                "${resultStr}.0w条讨论"
            }
            result = formatted
        } else {
            val num = viewNum / 100000000.0f
            val resultStr: String = num.toString()
            result = if (resultStr.indexOf(".") > 0) {
                val strList = resultStr.split(".")
                val result2 = strList[1]

                if (strList[1].length >= 2) {
                    val result1 = strList[0]
                    val result2 = strList[1].substring(0, 2)

                    "$result1.${result2}亿条讨论"
                } else {
                    "${strList[0]}.${result2}0亿条讨论"
                }
            } else {
                "${resultStr}.00亿条讨论"
            }
        }

        return result

    }

    /**
     * Builds the container; each topic becomes a tappable Column, and justifyContentSpaceAround
     * spreads the columns evenly within the vertical padding.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            this.attr {
                paddingTop(ctx.scaleForDensity(6f))
                paddingBottom(ctx.scaleForDensity(6f))
                justifyContentSpaceAround()
            }
            // index is the topic's position in _topics; it is reused for the rank icon, the
            // tracking event name and the lookup in _relatedStocks.
            vforIndex({ _topics }) { topic, index, _ ->
                Column {
                    attr {
                        justifyContentCenter()
                        paddingLeft(ctx.scaleForDensity(12f))
                        paddingRight(ctx.scaleForDensity(12f))
                    }
                    event {
                        click {
                            val codecModule = ctx.acquireModule<CodecModule>("KRCodecModule")
                            // The topic text is URL-encoded because it goes into the p_url query
                            // string; a null topic falls back to an empty string before encoding.
                            val encodedTopic = codecModule.urlEncode(topic.topic ?: "")
                            val subjectPagerUrl = "qqstock://SHY"
                            // The jump goes to a fixed scheme URL, while the extra JSON names the
                            // target page key and its path, which carries topic_id and the encoded
                            // topic.
                            val extra =
                                JSONObject().apply {
                                    put("p_key", "com.tencent.shy.commentSystem")
                                    put("p_url", "topic-topic?topicId=${topic.topic_id}&topic=${encodedTopic}")
                                }
                            SubjectJumpUtils.jumpToUrl(
                                this@HotPostTopicComposeView.pager,
                                subjectPagerUrl,
                                extra,
                            )
                            // track event, reported position is 1-based
                            val reportModule =
                                this@event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                            reportModule.trackCustomEvent(
                                "shequ_shouye_retie_hot_topic_tab_${index + 1}",
                            )
                        }
                    }
                    Row {
                        addImage {
                            attr {
                                // The rank icon is chosen by 1-based position, so it is top1.png,
                                // top2.png or top3.png, because setData keeps at most three
                                // topics.
                                src(ImageUri.b("top${index + 1}.png"))
                                size(ctx.scaleLimitedGear3(13f), ctx.scaleLimitedGear3(13f))
                                marginTop(ctx.scaleForDensity(2f))
                                marginRight(ctx.scaleForDensity(9f))
                            }
                        }
                        addText {
                            attr {
                                text("#${topic.topic}")
                                color(theme.heavyGray)
                                fontSize(ctx.scaleForDensity(15f))
                                lines(1)
                            }
                        }
                    }
                    // Only the first two topics get the secondary line; the third shows just its
                    // icon and title.
                    vif({ index < 2 }) {
                        Row {
                            attr {
                                marginLeft(ctx.scaleLimitedGear3(22f))
                                marginTop(ctx.scaleForDensity(5f))
                            }
                            // _relatedStocks[index] exists for every rendered topic, because
                            // setData adds one entry per topic before adding the topics
                            // themselves.
                            vif({ _relatedStocks[index]._relatedStocks.isNotEmpty() }) {
                                vforIndex({ _relatedStocks[index]._relatedStocks }) { relatedStockInfo, stockIndex, _ ->
                                    Row {
                                        // A thin vertical divider comes before every stock except
                                        // the first, so dividers appear only between stocks.
                                        if (stockIndex > 0) {
                                            View {
                                                attr {
                                                    marginLeft(ctx.scaleForDensity(6f))
                                                    marginRight(ctx.scaleForDensity(6f))
                                                    backgroundColor(theme.color(0xFF606980, 0xFFA7B0C4))
                                                    width(ctx.scaleForDensity(1f))
                                                    height(ctx.scaleLimitedGear3(11f))
                                                }
                                            }
                                        }
                                        addText {
                                            attr {
                                                text(relatedStockInfo.name ?: "")
                                                color(theme.color(0xFF606980, 0xFFA7B0C4))
                                                fontSize(ctx.scaleLimitedGear3(11f))
                                                lines(1)
                                            }
                                        }
                                        addText {
                                            attr {
                                                // The change-percentage text and its up, down or
                                                // flat color both come from the same zdf string.
                                                text(formatZdf(relatedStockInfo.zdf))
                                                color(zdfColor(relatedStockInfo.zdf))
                                                marginLeft(ctx.scaleForDensity(4f))
                                                fontSize(ctx.scaleLimitedGear3(11f))
                                            }
                                        }
                                    }
                                }
                            }
                            velse {
                                // 在没有相关股票信息的情况下，才展示浏览量和评论数
                                vif({ topic.view_num != null && topic.view_num!! > 0L }) {
                                    addText {
                                        attr {
                                            text(formatViewNumber(topic.view_num!!))
                                            color(theme.color(0xFF606980, 0xFFA7B0C4))
                                            fontSize(ctx.scaleLimitedGear3(11f))
                                            lines(1)
                                        }
                                    }
                                    // The bullet separator sits inside the view-count check and
                                    // also needs a positive comment count, so it appears only when
                                    // both numbers are shown.
                                    vif({ topic.count != null && topic.count!! > 0L }) {
                                        addText { 
                                            attr {
                                                text("\u2022")
                                                marginLeft(ctx.scaleForDensity(4f))
                                                marginRight(ctx.scaleForDensity(4f))
                                                color(theme.color(0xFF606980, 0xFFA7B0C4))
                                                fontSize(ctx.scaleLimitedGear3(11f))
                                                lines(1)
                                            } 
                                        }
                                    }
                                }
                                // The comment count is shown on its own whenever it is positive,
                                // whether or not a view count comes before it.
                                vif({ topic.count != null && topic.count!! > 0L }) {
                                    addText {
                                        attr {
                                            text(formatCommentNum(topic.count!!))
                                            color(theme.color(0xFF606980, 0xFFA7B0C4))
                                            fontSize(ctx.scaleLimitedGear3(11f))
                                            lines(1)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
