/*
 * Renders one related-stock chip for a flash-news item: a row with the stock name, its percent
 * change, and either an up/down arrow or a flat dash. The chip's background, text colour and arrow
 * all come from the sign of the relateStocks.updown string and from the theme's up/down colour
 * convention. Its width and right margin depend on page width and on curIndex, so chips pair up
 * two per row with a fixed gap between them. A tap passes the symbol from getCurStockCodeSymbol
 * and the stock name to the event's stockClickHandler. On creation, the chip asks the stock bridge
 * module whether that symbol is in a group and stores the answer in an observable flag.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.BaseUtil
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
internal class KuaiXunRelatedHqView :
    QSBaseComposeView<KuaiXunRelatedHqViewAttr, KuaiXunRelatedHqViewEvent>() {
    override fun createEvent(): KuaiXunRelatedHqViewEvent {
        return KuaiXunRelatedHqViewEvent()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    backgroundColor(ctx.getUPDownBgColor(ctx.attr.relateStocks.updown))
                    height(scaleForDensity(21f))
                    flexDirectionRow()
                    alignItemsCenter()
                    // Pages wider than 500 get a fixed width. Narrower pages split the remaining
                    // width in half: for 375 wide, if scaleForDensity(14f) returns 14, the width
                    // is (375 - 32 - 14 - 12) / 2 = 158.5.
                    if (ctx.pagerData.pageViewWidth > 500f) {
                        width(scaleForDensity(180f))
                    } else {
                        width((pagerData.pageViewWidth - 16f * 2 - scaleForDensity(14f) - MARGIN_ITEM_CENTER) / 2)
                    }
                    // Even indexes (0, 2, …) are left chips and carry the centre gap as a right
                    // margin. Odd indexes end the row with no margin.
                    marginRight(if (ctx.attr.curIndex % 2 != 0) 0f else MARGIN_ITEM_CENTER)
                    marginTop(scaleForDensity(8f))
                    borderRadius(scaleForDensity(2f))
                }
                event {
                    click {
                        // The safe call makes a tap do nothing when no handler has been set.
                        ctx.event.stockClickHandler?.invoke(
                            ctx.getCurStockCodeSymbol(),
                            ctx.attr.relateStocks.name
                        )
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.relateStocks.name)
                        color(BaseUtil.getUpDownColor(ctx.attr.relateStocks.updown, ctx.theme))
                        fontSize(scaleLimitedGear5(12f))
                        lines(1)
                        fontWeight400()
                        marginLeft(scaleForDensity(4f))
                        marginRight(scaleForDensity(12f))
                        flex(1f)
                    }
                }
                addText {
                    attr {
                        text(BaseUtil.formatPercent(ctx.attr.relateStocks.updown))
                        color(BaseUtil.getUpDownColor(ctx.attr.relateStocks.updown, ctx.theme))
                        fontSize(scaleLimitedGear5(12f))
                        fontWeight400()
                    }
                }
                // The icon name is empty when the change is zero or cannot be parsed as a number,
                // so those cases fall through to the dash drawn in velse.
                vif({ ctx.getUPDownTriangleIcon(ctx.attr.relateStocks.updown).isNotEmpty() }) {
                    addImage {
                        attr {
                            src(ImageUri.b(ctx.getUPDownTriangleIcon(ctx.attr.relateStocks.updown)))
                            width(scaleForDensity(7f))
                            height(scaleForDensity(5f))
                            marginLeft(scaleForDensity(6f))
                            marginRight(scaleForDensity(4f))
                        }
                    }
                }
                velse {
                    View {
                        attr {
                            width(scaleForDensity(8f))
                            height(scaleForDensity(2f))
                            marginLeft(scaleForDensity(6f))
                            marginRight(scaleForDensity(4f))
                            backgroundColor(ctx.theme.flat)
                        }
                    }
                }
            }
        }
    }

    private val TAG: String = "KuaiXunRelatedHqView"

    /**
     * This is set only from the asynchronous checkStockInGroup callback in created. It stays false
     * until that callback answers.
     */
    private var hasAddToGroup: Boolean by observable(false)

    /**
     * Parses the percent string as a Double. A positive value gets one translucent tint and a
     * negative value gets the other, and the two are swapped when isUpRedDownGreen is not true.
     * The comparison with true also treats a null as false. Zero or an unparsable string gets the
     * theme's neutral colour, picked from a light/dark pair.
     */
    internal fun getUPDownBgColor(percentValue: String): Color {
        try {
            val spread = percentValue.toDouble()
            return if (spread > 0) {
                if (getPager().theme.isUpRedDownGreen() == true) {
                    Color(0x0DC74D14L)
                } else {
                    Color(0x0D3C963CL)
                }
            } else if (spread < 0) {
                if (getPager().theme.isUpRedDownGreen() == true) {
                    Color(0x0D3C963CL)
                } else {
                    Color(0x0DC74D14L)
                }
            } else {
                getPager().theme.color(0xFFF5F6FAL, 0x12FFFFFFL)
            }
        } catch (e: NumberFormatException) {
            return getPager().theme.color(0xFFF5F6FAL, 0x12FFFFFFL)
        }
    }

    /**
     * Uses the same sign and theme rules as getUPDownBgColor, but catches any Exception rather
     * than only NumberFormatException. Zero leaves the name empty because neither branch runs.
     */
    internal fun getUPDownTriangleIcon(percentValue: String): String {
        var upDownTriangle = ""
        try {
            val spread = percentValue.toDouble()
            if (spread > 0) {
                upDownTriangle = if (getPager().theme.isUpRedDownGreen() == true) {
                    "market_arrow_red_up_new.png"
                } else {
                    "market_arrow_green_up_new.png"
                }
            } else if (spread < 0) {
                upDownTriangle = if (getPager().theme.isUpRedDownGreen() == true) {
                    "market_arrow_green_down_new.png"
                } else {
                    "market_arrow_red_down_new.png"
                }
            }
        } catch (e: Exception) {
            // unparsable value: no arrow icon
        }
        return upDownTriangle
    }

    override fun createAttr(): KuaiXunRelatedHqViewAttr {
        return KuaiXunRelatedHqViewAttr()
    }

    /**
     * The symbol is used for both the tap callback and the group check. When fullSymbol is empty
     * it falls back to symbol, so "" comes back only if both are empty.
     */
    internal fun getCurStockCodeSymbol(): String {
        return if (attr.relateStocks.fullSymbol.isEmpty()) attr.relateStocks.symbol else attr.relateStocks.fullSymbol
    }

    /**
     * Runs after the base class's creation, so attr already holds relateStocks when the symbol is
     * read.
     */
    override fun created() {
        super.created()
        val stockCode = getCurStockCodeSymbol()
        val stockModule = getPager().acquireModule<TPStockModule>("KuiklyBridgeStockModule")
        stockModule.checkStockInGroup(stockCode) { data ->
            // 解析data，确认是否加入到了自选中
            data?.let {
                // A null data, a missing resultData or a missing key for this symbol all leave or
                // set the flag to false.
                val resultData = it.optJSONObject("resultData")
                hasAddToGroup = resultData?.optBoolean(stockCode) ?: false
            }
        }
    }

    companion object {
        /**
         * This gap appears in two places, as the even chip's right margin and as a subtraction in
         * the narrow-page width, so changing it keeps a row's two chips fitting.
         */
        internal const val MARGIN_ITEM_CENTER = 12f
    }

}
