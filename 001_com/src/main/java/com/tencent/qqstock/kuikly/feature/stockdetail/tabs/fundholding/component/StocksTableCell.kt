/*
 * Renders one tappable row of a stock table with three equal-width columns: a name column with the
 * code and an optional "已加自选" tag, the change rate, and the holding ratio. Text, flags and the
 * click callback come from StocksTableCellAttr and StocksTableCellEvent, while colors come from
 * the theme. Three private helpers turn the rate and ratio strings into display text and a color,
 * and show "--" when a value is missing or not numeric.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class StocksTableCell : QSBaseComposeView<StocksTableCellAttr, StocksTableCellEvent>() {

    override fun createAttr(): StocksTableCellAttr = StocksTableCellAttr()

    override fun createEvent(): StocksTableCellEvent = StocksTableCellEvent()

    override fun body(): ViewBuilder {
        // Inside the nested DSL lambdas `this` means the view being built, so the cell's attr,
        // event and theme are reached through ctx.
        val ctx = this
        return {
            View {
                attr {
                    height(ctx.scaleLimitedGear3(46f))
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(15f)
                    paddingRight(15f)
                    backgroundColor(ctx.theme.contentLayer)
                }
                event {
                    click {
                        // If no handler is set, onClick is null and a tap does nothing.
                        ctx.event.onClick?.invoke()
                    }
                }

                // 股票名称区域
                View {
                    attr {
                        // This column, the rate column and the ratio column each use flex(1f), so
                        // the row's width is split equally among them.
                        flex(1f)
                        flexDirectionColumn()
                        justifyContentCenter()
                    }
                    // 股票名称
                    addText {
                        attr {
                            // An empty name shows "--" instead of a blank line, and the code below
                            // does the same.
                            text(ctx.attr.name.ifEmpty { "--" })
                            fontSize(ctx.scaleWithGear3(16f))
                            color(ctx.theme.heavyGray)
                        }
                    }
                    // 股票代码
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            marginTop(2f)
                        }
                        addText {
                            attr {
                                text(ctx.attr.code.ifEmpty { "--" })
                                fontSize(ctx.scaleWithGear3(12f))
                                color(ctx.theme.lightGray2)
                            }
                        }
                        // 已加自选标签
                        if (ctx.attr.inPortfolio) {
                            View {
                                attr {
                                    marginLeft(4f)
                                    paddingLeft(ctx.scaleLimitedGear3(3f))
                                    paddingRight(ctx.scaleLimitedGear3(3f))
                                    borderRadius(2f)
                                    border(Border(0.5f, BorderStyle.SOLID, ctx.theme.lightGray2))
                                }
                                addText {
                                    attr {
                                        text("已加自选")
                                        fontSize(ctx.scaleWithGear3(8f))
                                        color(ctx.theme.lightGray2)
                                    }
                                }
                            }
                        }
                    }
                }

                // 涨跌幅
                addText {
                    attr {
                        flex(1f)
                        // The text and the color below both parse the same rate string, so a value
                        // that shows "--" is also drawn in the flat color.
                        text(ctx.formatRate(ctx.attr.rate))
                        fontSize(ctx.scaleWithGear3(16f))
                        fontWeightMedium()
                        color(ctx.rateColor(ctx.attr.rate))
                        textAlignRight()
                    }
                }

                // 持股占比
                addText {
                    attr {
                        flex(1f)
                        text(ctx.formatRatio(ctx.attr.ratio))
                        fontSize(ctx.scaleWithGear3(16f))
                        fontWeightMedium()
                        color(ctx.theme.heavyGray)
                        textAlignRight()
                    }
                }
            }
        }
    }

    /**
     * 格式化涨跌幅百分比
     * 正数显示 "+" 前缀，负数自带 "-"，空值显示 "--"
     */
    private fun formatRate(rate: String?): String {
        if (rate.isNullOrEmpty()) return "--"
        // The parsed number is used only for its sign and validity, and the original string is
        // what gets shown, so "1.50" becomes "+1.50%" and "abc" becomes "--".
        val value = rate.toDoubleOrNull() ?: return "--"
        // Zero is not positive, so "0" gives "0%", and a negative string already carries its "-",
        // so "-2.3" gives "-2.3%".
        return if (value > 0) "+${rate}%" else "${rate}%"
    }

    /**
     * 涨跌幅颜色
     */
    private fun rateColor(rate: String?): Color {
        if (rate.isNullOrEmpty()) return theme.priceFlat
        // An input that is not numeric falls back to the flat color rather than failing.
        val value = rate.toDoubleOrNull() ?: return theme.priceFlat
        return when {
            value > 0 -> theme.priceUp
            value < 0 -> theme.priceDown
            else -> theme.priceFlat
        }
    }

    /**
     * 格式化持股占比
     * 添加 "%" 后缀，空值显示 "--"
     */
    private fun formatRatio(ratio: String): String {
        if (ratio.isEmpty()) return "--"
        // The parse only checks that the value is numeric and its result is discarded, so "12.3"
        // gives "12.3%" and "n/a" gives "--".
        ratio.toDoubleOrNull() ?: return "--"
        return "${ratio}%"
    }
}
