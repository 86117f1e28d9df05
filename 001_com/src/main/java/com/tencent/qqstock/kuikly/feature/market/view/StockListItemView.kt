/*
 * Renders one stock row as a horizontal strip: a left column with the name, a code line and an
 * optional label pill, then the latest price, then one selectable change indicator, sized by flex
 * weights 5, 3 and 4. All shown content comes from attr.stockItem and attr.showIndicator, read
 * while body builds the tree. Three helpers turn raw string fields into display text and colour:
 * getStockCodeStr trims the code, getZdfValueStr adds sign and percent, and getColorValue picks a
 * colour from the parsed number's sign. The price and the indicator both use getColorValue, so
 * they colour by the same rule.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 功能：股票列表条目View
 *
 */
class StockListItemView : ComposeView<StockListItemViewAttr, StockListItemViewEvent>() {
    /**
     * Supplies the event object for this view; the body below attaches no event handlers.
     */
    override fun createEvent(): StockListItemViewEvent {
        return StockListItemViewEvent()
    }

    /**
     * Supplies the attr object whose stockItem and showIndicator fields the body reads through
     * ctx.attr.
     */
    override fun createAttr(): StockListItemViewAttr {
        return StockListItemViewAttr()
    }

    /**
     * body方法是类似Android的XML文件，描述了View内部的组件结构及样式。
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the returned lambda and the nested View blocks, this refers to the DSL receiver
        // rather than this component, so ctx is needed to reach attr and the helper methods.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    marginLeft(MARGIN_LEFT_RIGHT_VALUE)
                    marginRight(MARGIN_LEFT_RIGHT_VALUE)
                    height(STOCK_ITEM_HEIGHT)
                    alignItemsCenter()
                }
                // The left column takes 5 of the 12 flex units shared with the price (3) and the
                // indicator (4); on a row 351 wide it gets about 146.
                View {
                    attr {
                        flex(5f)
                    }
                    addText {
                        attr {
                            text(ctx.attr.stockItem.name)
                            color(Color(0xFF262E40))
                            fontSize(17f)
                            fontWeight400()
                        }
                    }
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            marginTop(1f)
                        }
                        addImage {
                            attr {
                                src(ImageUri.b("market_icon_cyb.png"))
                                size(14f, 10f)
                            }
                        }
                        addText {
                            attr {
                                text(ctx.getStockCodeStr(ctx.attr.stockItem.code))
                                color(Color(0xFF7A8499))
                                fontSize(13f)
                                marginLeft(4f)
                            }
                        }
                        // The label pill is built only for a non-empty label, so an empty string
                        // adds no bordered box and no extra left margin.
                        if (ctx.attr.stockItem.label.isNotEmpty()) {
                            View {
                                attr {
                                    border(Border(0.5f, BorderStyle.SOLID, Color(0x99E63535)))
                                    borderRadius(2f)
                                    paddingLeft(3f)
                                    paddingRight(3f)
                                    paddingTop(1f)
                                    paddingBottom(1f)
                                    marginLeft(4f)
                                }
                                addText {
                                    attr {
                                        text(ctx.attr.stockItem.label)
                                        fontSize(11f)
                                        color(Color(0xFFE63535))
                                    }
                                }
                            }
                        }
                    }
                }

                addText {
                    attr {
                        flex(3f)
                        text(ctx.attr.stockItem.zxj)
                        // The price is coloured by zdf rather than by the price itself, so it
                        // matches the indicator column when showIndicator is "zdf".
                        color(ctx.getColorValue(ctx.attr.stockItem.zdf))
                        textAlignRight()
                        fontWeight600()
                        fontSize(19f)
                    }
                }
                addText {
                    attr {
                        flex(4f)
                        // Selects which change field fills the right column; any other key,
                        // including an empty one, sets neither text nor colour on this cell.
                        when (ctx.attr.showIndicator) {
                            "zdf" -> {
                                text(ctx.getZdfValueStr(ctx.attr.stockItem.zdf))
                                color(ctx.getColorValue(ctx.attr.stockItem.zdf))
                            }
                            "zdf5" -> {
                                text(ctx.getZdfValueStr(ctx.attr.stockItem.zdf5))
                                color(ctx.getColorValue(ctx.attr.stockItem.zdf5))
                            }
                            "zdf20" -> {
                                text(ctx.getZdfValueStr(ctx.attr.stockItem.zdf20))
                                color(ctx.getColorValue(ctx.attr.stockItem.zdf20))
                            }
                            "zdf60" -> {
                                text(ctx.getZdfValueStr(ctx.attr.stockItem.zdf60))
                                color(ctx.getColorValue(ctx.attr.stockItem.zdf60))
                            }
                            "zdfY" -> {
                                text(ctx.getZdfValueStr(ctx.attr.stockItem.zdfY))
                                color(ctx.getColorValue(ctx.attr.stockItem.zdfY))
                            }
                            "zdf52" -> {
                                text(ctx.getZdfValueStr(ctx.attr.stockItem.zdf52))
                                color(ctx.getColorValue(ctx.attr.stockItem.zdf52))
                            }
                            else -> {}
                        }
                        textAlignRight()
                        fontWeight600()
                        fontSize(19f)
                    }
                }
            }
        }
    }

    /**
     * 功能：获取股票代码展示
     *
     * @param value value 股票代码
     *
     */
    fun getStockCodeStr(value:String):String{
        // Drops the first two characters, e.g. "ab600000" gives "600000"; a code of length 2 or
        // less, including empty, gives "--".
        if (value.length > 2){
            return value.substring(2)
        }else{
            return "--"
        }
    }

    /**
     * 功能：获取展示涨跌幅
     *
     * @param value value
     *
     */
    fun getZdfValueStr(value:String):String{
        // Parsing only validates the input; the original string is echoed back, so "1.50" becomes
        // "+1.50%" with no rounding, while unparseable or empty text gives "--".
        val valueNum = value.toFloatOrNull()
        return if (valueNum == null){
            "--"
        }else{
            // Only strictly positive values get a "+"; "0" gives "0%", and "-2.1" gives "-2.1%"
            // because the minus sign is already in the string.
            if (valueNum > 0){
                "+$value%"
            }else{
                "$value%"
            }
        }
    }

    /**
     * 功能：获取颜色
     *
     * @param value value
     *
     */
    fun getColorValue(value:String):Long{
        // Positive values get one colour, zero and unparseable input share another, and every
        // other parsed value gets a third.
        val valueNum = value.toFloatOrNull()
        if (valueNum == null){
            return 0xFF7A8B99
        }
        if (valueNum > 0){
            return 0xFFE63535
        }
        // "-0" parses to -0f, which compares equal to 0f, so it also takes the same colour as
        // zero.
        if (valueNum == 0f){
            return 0xFF7A8B99
        }
        return 0xFF1CAA3C
    }

    /**
     * The horizontal margin applied on each side of the row, and the fixed row height used by
     * body.
     */
    companion object {
        const val MARGIN_LEFT_RIGHT_VALUE = 12f
        const val STOCK_ITEM_HEIGHT = 52f
    }
}
