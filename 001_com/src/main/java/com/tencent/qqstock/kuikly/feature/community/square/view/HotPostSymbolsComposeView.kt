/*
 * Renders up to three hot-post stocks as rows, each with a rank badge, name and code, comment
 * count and price change. setData fills the observable _symbols list, and body's vforIndex reads
 * that list, so the rows are rebuilt when it changes. formatNum, formatZdf and zdfColor turn raw
 * Symbol fields into display text and color. Tapping a row opens the comment page for that stock,
 * and tapping the change text opens stock detail. Each tap also reports a tracking event keyed by
 * the 1-based rank. addHotPostSymbols attaches the view to a container.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.community.model.Symbol
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow

/**
 * 纯Kuikly热帖标的组件 Compose版
 */
class HotPostSymbolsComposeView : QSBaseComposeView<HotPostSymbolsComposeViewAttr, HotPostSymbolsComposeViewEvent>() {

    /**
     * Observable so that vforIndex in body re-renders when setData changes the contents; the
     * setter is private, so outside code fills it only through setData.
     */
    var _symbols by observableList<Symbol>()
        private set

    /**
     * 创建 Event
     */
    override fun createEvent(): HotPostSymbolsComposeViewEvent {
        return HotPostSymbolsComposeViewEvent()
    }

    /**
     * 创建 Attr
     */
    override fun createAttr(): HotPostSymbolsComposeViewAttr {
        return HotPostSymbolsComposeViewAttr()
    }

    /**
     * 设置数据，最多展示3个
     */
    fun setData(symbols: List<Symbol>) {
        // Clear first so that earlier rows do not remain; take(3) drops extra symbols, which keeps
        // each index inside the three-entry labelColors and labelTextColors lists.
        _symbols.clear()
        _symbols.addAll(symbols.take(3))
    }

    /**
     * 格式化评论数
     */
    fun formatNum(num: Int?): String {
        // Null yields empty text. Counts above 2000000 are capped, but exactly 2000000 still takes
        // the 万 branch and gives "200.00万股评".
        if(num == null){
            return ""
        }
        else if(num > 2000000){
            return "200万+股评"
        }
        else if (num >= 10000){
            // The fraction is truncated, not rounded: 123456 gives w=12 and baifen=3456, so bai=34
            // and the result is "12.34万股评". For 10050, bai=0 and padStart makes it "1.00万股评".
            var w = num.div(10000)
            var baifen = num%10000
            var bai = baifen.div(100)
            return "$w.${bai.toString().padStart(2, '0')}万股评"
        }
        else{
            // Values below 10000 are shown as is, so 9999 becomes "9999股评", and a negative count
            // also lands here.
            return "${num}股评"
        }
    }

    /**
     * 格式化涨跌幅
     */
    fun formatZdf(zdf: String?): String {
        if(zdf == null){
            return ""
        }
        else if(zdf.startsWith("-") || zdf.startsWith("+")){
            return "$zdf%"
        }else{
            return "+$zdf%"
        }
    }

    /**
     * 涨跌幅颜色
     */
    fun zdfColor(zdf: String?): Color {
        if(zdf==null){
            return theme.priceFlat
        }

        // zdf arrives as a string, so it is parsed before comparison; any text that fails to parse
        // falls to the catch and is colored flat rather than throwing during render.
        try {
            val num = zdf.toFloat()
            // Values above zero count as up, negatives get priceDown, and zero gets priceFlat.
            return if (num > 0) theme.priceUp else if (num < 0) theme.priceDown else theme.priceFlat
        } catch (e: Throwable) {
            return theme.priceFlat
        }
    }


    /**
     * Indexed by row position; each entry is the same hue as the matching labelTextColors entry at
     * 0.2 alpha, giving a tinted badge background behind solid text.
     */
    private  val labelColors: ArrayList<Color> = arrayListOf(
        Color(246,90,58,0.2f),
        Color(245,134,57,0.2f),
        Color(246,179,56,0.2f)
    )

    private  val labelTextColors: ArrayList<Color> = arrayListOf(
        Color(0xFFf65a3a),
        Color(0xFFf58639),
        Color(0xFFf6b338)
    )

    override fun body(): ViewBuilder {
        // Captures the view itself, because inside nested attr and event lambdas `this` refers to
        // the child view being configured.
        val ctx = this
        return {
            // 遍历_symbols，展示每个标的的信息，每个标的占一行
            vforIndex({ ctx._symbols }){symbol,index,count ->
                addRow {
                    // 每行会竖直居中
                    attr {
                        alignItemsCenter()
                        paddingLeft(ctx.scaleForDensity(12f))
                        paddingRight(ctx.scaleForDensity(12f))
                        // When there are three rows, the middle one (index 1) gets no flex(1f);
                        // every other row gets flex(1f) and shares the leftover space.
                        if(index ==1 && count >=3){

                        }else{
                            flex(1f)
                        }
                    }

                    // 每个标的点击后跳转到热帖评论页
                    event {
                        click {
                            //跳转到热帖评论页
                            val jsonObject = JSONObject()
                            // p_url carries the stock code and the name encoded through
                            // SafeDecoder.encodeSafe with the bridge cryption module. Both are
                            // passed to the SHY route by jumpToUrl.
                            jsonObject.put("p_key", "com.tencent.shy.commentSystem")
                            jsonObject.put("p_url", "comment-comment?symbol=${symbol.symbol}&name=${SafeDecoder.encodeSafe(ctx.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule"), symbol.name)}")
                            SubjectJumpUtils.jumpToUrl(ctx.pager,"qqstock://SHY",jsonObject)
                            // Reported after the jump; index + 1 makes the event suffix match the
                            // visible NO. rank, so the first row sends ..._tab_1.
                            this@event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ_shouye_retie_hot_comment_tab_${index + 1}")

                        }
                    }

                    // NO.x 标签
                    addText {
                        attr {
                            borderRadius(ctx.scaleForDensity(9f))
                            size(ctx.scaleLimitedGear3(42f), ctx.scaleLimitedGear3(18f))
                            backgroundColor(labelColors.get(index))
                            // The badge text is 1-based, so index 0 shows "NO.1".
                            text("NO.${index + 1}")
                            color(labelTextColors.get(index))
                            fontWeight500()
                            fontSize(ctx.scaleWithGear3(12f))
                            textAlignCenter()
                            lineHeight(ctx.scaleForView(18f))
                        }

                    }

                    // 股票名称+代码
                    addColumn {
                        attr{
                            alignItemsCenter()
                            marginLeft(ctx.scaleForDensity(33.5f))
                        }
                        addText {
                            attr{
                                // Null name or code is shown as empty text. A fixed width with
                                // lines(1) keeps the name and code columns aligned across rows.
                                text(symbol.name ?: "")
                                color(ctx.theme.heavyGray)
                                fontSize(ctx.scaleWithGear3(14f))
                                width(ctx.scaleLimitedGear3(92.5f))
                                marginBottom(ctx.scaleForDensity(3f))
                                textAlignLeft()
                                lines(1)
                            }
                        }



                        addText {
                            attr{
                                text(symbol.symbol ?: "")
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
                            text(formatNum(symbol.cnt))
                            color(ctx.theme.midGray)
                            fontSize(ctx.scaleLimitedGear3(12f))
                            width(ctx.scaleLimitedGear3(65f))
                            // 500px以上设备
                            if(pagerData.pageViewWidth > 500f){
                                marginLeft(pagerData.pageViewWidth/4)
                            }else{
                                marginLeft(0f)
                            }
                            textAlignRight()
                            lines(1)
                        }
                    }


                    addBlank {

                    }

                    // 涨跌幅
                    addText {
                        attr {
                            text(formatZdf(symbol.zdf))
                            // Text and color are derived from the same zdf string, so a value that
                            // fails to parse still shows its text but in the flat color.
                            color(zdfColor(symbol.zdf))
                            fontSize(ctx.scaleLimitedGear3(14f))
                            fontWeight500()
                            textAlignRight()
                            lines(1)
                        }
                        event {
                            click {
                                // 跳转到个股详情页
                                val jsonObject = JSONObject()
                                // Stock detail receives code, name and a fixed pre_page_event; the
                                // name is passed as is here, unlike the encoded name in the
                                // comment-page URL.
                                jsonObject.put("code", symbol.symbol)
                                jsonObject.put("name", symbol.name)
                                jsonObject.put("pre_page_event", "community_square_entry")
                                SubjectJumpUtils.jumpToUrl(ctx.pager, "qqstock://StockDetail", jsonObject)
                                // Uses a separate hot_symbol event prefix so stock-detail taps are
                                // counted apart from the row's comment-page taps, again with the
                                // 1-based rank.
                                this@event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ_shouye_retie_hot_symbol_tab_${index + 1}")

                            }

                        }

                    }


                }


            }

        }
    }
}

/**
 * Creates a new HotPostSymbolsComposeView, adds it as a child of this container and runs init on
 * it, so callers can call setData there.
 */
fun ViewContainer<*, *>.addHotPostSymbols(init: HotPostSymbolsComposeView.() -> Unit) {
    addChild(HotPostSymbolsComposeView(), init)
}
