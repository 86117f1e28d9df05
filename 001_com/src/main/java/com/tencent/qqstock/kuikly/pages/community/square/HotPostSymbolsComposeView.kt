/*
 * Shows up to three hot stocks as tappable rows, each with a rank badge, the name and code, a
 * comment count and a change percentage. setData trims its input to three entries and fills the
 * observable list. body walks that list with vforIndex, so the rows are rebuilt whenever setData
 * changes it. Tapping a row opens the comment page and sends a report tagged with the row's
 * position. Tapping the change text opens stock detail. The badge colors come from two three-entry
 * lists indexed by row position, which is why the list is capped at three.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.community.data.Symbol
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.shared.widget.Blank
import com.tencent.qqstock.kuikly.shared.widget.Column
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.Row

internal class HotPostSymbolsComposeView : QSBaseComposeView<HotPostSymbolsComposeViewAttr, HotPostSymbolsComposeViewEvent>() {

    // 数据源，最多3条
    var _symbols by observableList<Symbol>()
        /**
         * Only setData can replace the contents, so the cap of three that the badge color lookups
         * rely on is enforced in one place.
         */
        private set

    override fun createEvent(): HotPostSymbolsComposeViewEvent {
        return HotPostSymbolsComposeViewEvent()
    }

    override fun createAttr(): HotPostSymbolsComposeViewAttr {
        return HotPostSymbolsComposeViewAttr()
    }

    /**
     * Clearing before adding means each call replaces the old rows instead of appending to them.
     * An empty input leaves no rows, and duplicate symbols are kept as separate rows.
     */
    fun setData(symbols: List<Symbol>) {
        _symbols.clear()
        _symbols.addAll(symbols.take(3))
    }

    /**
     * Counts are shown in units of ten thousand with two truncated decimals. For example, 12345
     * gives 12345/10000 = 1 and (12345%10000)/100 = 23, so the result is "1.23万股评". 10050 pads 0
     * to "00" and gives "1.00万股评". Only counts strictly above 2000000 become the fixed "200万+股评",
     * so exactly 2000000 shows as "200.00万股评". Null gives an empty string.
     */
    fun formatNum(num: Int?): String {
        if (num == null) return ""
        return when {
            num > 2000000 -> "200万+股评"
            num >= 10000 -> "${num / 10000}.${(num % 10000 / 100).toString().padStart(2, '0')}万股评"
            else -> "${num}股评"
        }
    }

    /**
     * A sign is added only when the text has none: "1.5" becomes "+1.5%", "-2" stays "-2%", and
     * "0" becomes "+0%".
     */
    fun formatZdf(zdf: String?): String {
        if (zdf == null) return ""
        if (zdf.startsWith("-") || zdf.startsWith("+")) {
            return "${zdf}%"
        }
        return "+${zdf}%"
    }

    fun zdfColor(zdf: String?): Color {
        if (zdf == null) return theme.priceFlat
        // Text that does not parse as a number falls back to the flat color, as does zero. A
        // parsed value below zero takes priceDown.
        try {
            val value = zdf.toFloat()
            return if (value > 0) theme.priceUp else if (value < 0) theme.priceDown else theme.priceFlat
        } catch (e: Throwable) {
            return theme.priceFlat
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The builder receives the item, its position and the current list size. Both the
            // badge lookups and the report names depend on the position.
            vforIndex({ ctx._symbols }) { item, index, count ->
                Row {
                    attr {
                        alignItemsCenter()
                        paddingLeft(ctx.scaleForDensity(12f))
                        paddingRight(ctx.scaleForDensity(12f))
                        // With three rows the middle row gets no flex and only the outer two share
                        // the spare space. With one or two rows every row flexes.
                        if (index != 1 || count < 3) flex(1f)
                    }
                    event {
                        click {
                            // The stock name is URL-encoded before it goes into p_url, and a null
                            // name is encoded as an empty string. The symbol is inserted into the
                            // query without encoding.
                            SubjectJumpUtils.jumpToUrl(
                                ctx.pager,
                                "qqstock://SHY",
                                JSONObject().apply {
                                    this.put("p_key", "com.tencent.shy.commentSystem")
                                    this.put("p_url", "comment-comment?symbol=${item.symbol}&name=${ctx.acquireModule<CodecModule>("KRCodecModule").urlEncode(item.name ?: "")}")
                                }
                            )
                            // 上报
                            (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                                "shequ_shouye_retie_hot_comment_tab_${index + 1}",
                            )
                        }
                    }
                    // 序号
                    addText {
                        attr {
                            borderRadius(ctx.scaleForDensity(9f))
                            size(ctx.scaleLimitedGear3(42f), ctx.scaleLimitedGear3(18f))
                            // Indexing labelColors and labelTextColors by row position stays in
                            // range only because setData never keeps more than three items.
                            backgroundColor(ctx.labelColors[index])
                            // The label is 1-based, so the first row reads "NO.1". The report
                            // event names use the same index + 1.
                            text("NO." + (index + 1))
                            color(ctx.labelTextColors[index])
                            fontWeight500()
                            fontSize(ctx.scaleWithGear3(12f))
                            textAlignCenter()
                            lineHeight(ctx.scaleForDensity(18f))
                        }
                    }
                    // 股票名称 + 代码
                    Column {
                        attr {
                            alignItemsCenter()
                            marginLeft(ctx.scaleForDensity(33.5f))
                        }
                        addText {
                            attr {
                                text(item.name ?: "")
                                color(ctx.theme.heavyGray)
                                fontSize(ctx.scaleWithGear3(14f))
                                // Both text lines share this fixed width and are limited to one
                                // line, so a long name is cut rather than pushing the columns to
                                // the right.
                                width(ctx.scaleLimitedGear3(92.5f))
                                marginBottom(ctx.scaleForDensity(3f))
                                textAlignLeft()
                                lines(1)
                            }
                        }
                        addText {
                            attr {
                                text(item.symbol ?: "")
                                color(ctx.theme.midGray)
                                fontSize(ctx.scaleWithGear3(9f))
                                width(ctx.scaleLimitedGear3(92.5f))
                                textAlignLeft()
                                lines(1)
                            }
                        }
                    }
                    // 股评数
                    addText {
                        attr {
                            text(ctx.formatNum(item.cnt))
                            color(ctx.theme.midGray)
                            fontSize(ctx.scaleLimitedGear3(12f))
                            width(ctx.scaleLimitedGear3(65f))
                            // On pages wider than 500 the count moves right by a quarter of the
                            // page width, for example 200 on an 800-wide page. Narrower pages get
                            // no extra margin.
                            if (pagerData.pageViewWidth > 500) {
                                marginLeft(pagerData.pageViewWidth / 4)
                            }else{
                                marginLeft(0f)
                            }
                            textAlignRight()
                            lines(1)
                        }
                    }
                    // 空白
                    Blank {}
                    // 涨跌幅
                    addText {
                        attr {
                            text(ctx.formatZdf(item.zdf))
                            // The color comes from parsing the same raw zdf text, so it can differ
                            // from the displayed sign. For instance, non-numeric text still gets a
                            // "+" but takes the flat color.
                            color(ctx.zdfColor(item.zdf))
                            fontSize(ctx.scaleLimitedGear3(14f))
                            fontWeight500()
                            textAlignRight()
                            lines(1)
                        }
                        event {
                            click {
                                // This tap target has its own click handler, which opens stock
                                // detail with the raw symbol and name and sends a separate symbol
                                // report event.
                                SubjectJumpUtils.jumpToUrl(
                                    ctx.pager,
                                    "qqstock://StockDetail",
                                    JSONObject().apply {
                                        this.put("code", item.symbol)
                                        this.put("name", item.name)
                                        this.put("pre_page_event", "community_square_entry")
                                    }
                                )
                                // 上报
                                (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                                    "shequ_shouye_retie_hot_symbol_tab_${index + 1}",
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These are translucent background colors for the first, second and third badges.
     * labelTextColors below holds the opaque text colors in the same order, and both lists need at
     * least one entry per displayed row.
     */
    val labelColors = arrayListOf(
        Color(246, 90, 58, 0.2f),
        Color(245, 134, 57, 0.2f),
        Color(246, 179, 56, 0.2f)
    )

    val labelTextColors = arrayListOf(
        Color(0xFFF65A3A),
        Color(0xFFF58639),
        Color(0xFFF6B338)
    )
}
