/*
 * Renders one row of a stock list from attr.stockItem. The row has a name column (name, a board
 * icon, the code and an optional label), then the latest price, then one change figure chosen by
 * attr.showIndicator. The last two are right-aligned. The three helper methods at the end turn the
 * item's raw string fields into display text and ARGB colours, and body calls them while it builds
 * the tree. The flex weights 5, 3 and 4 split the row width in the ratio 5:3:4 across the three
 * columns.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
class StockListItemView : ComposeView<StockListItemViewAttr, StockListItemViewEvent>() {

    companion object {
        /**
         * Fixed row height. The horizontal margin is applied to both the left and the right of the
         * row container.
         */
        const val STOCK_ITEM_HEIGHT = 52f
        const val MARGIN_LEFT_RIGHT_VALUE = 12f
    }

    override fun createEvent(): StockListItemViewEvent {
        return StockListItemViewEvent()
    }

    override fun createAttr(): StockListItemViewAttr {
        return StockListItemViewAttr()
    }

    override fun body(): ViewBuilder {
        // Keeps the component as ctx so the nested builder and attr lambdas can still reach its
        // attr and helper methods.
        val ctx = this
        return {
            // 整个 item 的容器
            View {
                attr {
                    flexDirectionRow()
                    marginLeft(MARGIN_LEFT_RIGHT_VALUE)
                    marginRight(MARGIN_LEFT_RIGHT_VALUE)
                    height(STOCK_ITEM_HEIGHT)
                    alignItemsCenter()
                }

                // 股票中文名显示区
                View {
                    attr {
                        // Takes 5 of 12 flex units, so about 42% of the row width left after the
                        // margins.
                        flex(5f)
                    }

                    // 股票中文名称
                    addText {
                        attr {
                            text(ctx.attr.stockItem.name)
                            color(Color(0xFF262E40))
                            fontSize(17f)
                            fontWeight400()
                        }
                    }

                    // 股票创业板标志和代码区
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            marginTop(1f)
                        }
                        // 创业板标志图标 market_icon_cyb.png
                        addImage {
                            attr {
                                // The icon is added for every row, whatever the code or label.
                                src(ImageUri.b("market_icon_cyb.png"))
                                size(14f, 10f)
                            }
                        }

                        // 股票代码名称
                        addText {
                            attr {
                                // Shows the code without its first two characters, for example
                                // "ab123456" becomes "123456".
                                text(ctx.getStockCodeStr(ctx.attr.stockItem.code))
                                color(Color(0xFF7A8499))
                                fontSize(13f)
                                marginLeft(4f)
                            }
                        }

                        // 股票标签项
                        if (ctx.attr.stockItem.label.isNotEmpty()) {
                            View {
                                attr {
                                    border(
                                        Border(
                                            0.5f,
                                            BorderStyle.SOLID,
                                            Color(0x99E63535)
                                        )
                                    )
                                    borderRadius(2f)
                                    paddingLeft(3f)
                                    paddingRight(3f)
                                    paddingTop(1f)
                                    paddingBottom(1f)
                                    marginLeft(4f)
                                }
                                // 股票标签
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

                // 最新价格
                addText {
                    attr {
                        flex(3f)
                        text(ctx.attr.stockItem.zxj)
                        // The price colour follows the sign of zdf, not the price value, so the
                        // price and the zdf indicator share the same red, green or grey.
                        color(ctx.getColorValue(ctx.attr.stockItem.zdf))
                        textAlignRight()
                        fontWeight600()
                        fontSize(19f)
                    }
                }

                // 指标值
                addText {
                    attr {
                        flex(4f)
                        // Each of the six keys picks one period field for both text and colour.
                        // Any other value sets neither, and the cell keeps only the alignment and
                        // font settings below.
                        if (ctx.attr.showIndicator == "zdf") {
                            text(ctx.getZdfValueStr(ctx.attr.stockItem.zdf))
                            color(ctx.getColorValue(ctx.attr.stockItem.zdf))
                        } else if (ctx.attr.showIndicator == "zdf5") {
                            text(ctx.getZdfValueStr(ctx.attr.stockItem.zdf5))
                            color(ctx.getColorValue(ctx.attr.stockItem.zdf5))
                        } else if (ctx.attr.showIndicator == "zdf20") {
                            text(ctx.getZdfValueStr(ctx.attr.stockItem.zdf20))
                            color(ctx.getColorValue(ctx.attr.stockItem.zdf20))
                        } else if (ctx.attr.showIndicator == "zdf60") {
                            text(ctx.getZdfValueStr(ctx.attr.stockItem.zdf60))
                            color(ctx.getColorValue(ctx.attr.stockItem.zdf60))
                        } else if (ctx.attr.showIndicator == "zdfY") {
                            text(ctx.getZdfValueStr(ctx.attr.stockItem.zdfY))
                            color(ctx.getColorValue(ctx.attr.stockItem.zdfY))
                        } else if (ctx.attr.showIndicator == "zdf52") {
                            text(ctx.getZdfValueStr(ctx.attr.stockItem.zdf52))
                            color(ctx.getColorValue(ctx.attr.stockItem.zdf52))
                        }
                        textAlignRight()
                        fontWeight600()
                        fontSize(19f)
                    }
                }
            }
        }
    }

    // 获取股票代码
    fun getStockCodeStr(code: String): String {
        // Codes of two characters or fewer, including the empty string, display as "--".
        if (code.length > 2) {
            return code.substring(2)
        }
        return "--"
    }

    // 获取涨跌值
    fun getZdfValueStr(val_: String): String {
        // A value that does not parse as a float, such as "" or "--", gives "--". Otherwise the
        // original string is kept unrounded: "1.23" gives "+1.23%", "-0.5" gives "-0.5%" and "0"
        // gives "0%".
        val f = val_.toFloatOrNull() ?: return "--"
        return if (f > 0) "+$val_%" else "$val_%"
    }

    // 根据值获取颜色
    fun getColorValue(val_: String): Long {
        // Returns a raw ARGB Long that the caller wraps in Color. An unparseable value gets the
        // same grey as zero.
        val f = val_.toFloatOrNull() ?: return 0xFF7A8B99L // 提供默认颜色值
        return when {
            // Positive values are red and negative ones are green, so "-0.01" gives green and
            // "0.00" parses to zero and gives grey.
            f > 0f -> 0xFFE63535L
            f == 0f -> 0xFF7A8B99L
            else -> 0xFF1CAA3CL
        }
    }
}
