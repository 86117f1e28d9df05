/*
 * Renders a centered horizontal legend of four entries, each a small rounded color square followed
 * by a gray text label. The entries come from a fixed list of color and label pairs built inside
 * body. The legend reads nothing from its attribute or event objects, which declare no fields.
 * Sizes go through vh and the font size through scaleIntLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.vh
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 板块估值指示器视图
 * 4 个小色块 + 文本标签
 * 板块估值 / 低估值区 / 正常估值区 / 高估值区
 */
internal class PlateValuationIndicatorView : QSBaseComposeView<PlateValuationIndicatorAttr, PlateValuationIndicatorEvent>() {

    override fun createAttr(): PlateValuationIndicatorAttr {
        return PlateValuationIndicatorAttr()
    }

    override fun createEvent(): PlateValuationIndicatorEvent {
        return PlateValuationIndicatorEvent()
    }

    override fun body(): ViewBuilder {
        // ctx keeps a reference to the view itself, because inside the nested builder lambdas this
        // refers to their receivers. It lets those lambdas call vh, scaleIntLimitedGear5 and
        // theme.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    justifyContentCenter()
                    alignItemsCenter()
                    marginTop(ctx.vh(12f))
                }
                // The order of this list sets the left-to-right order of the legend entries.
                val items = listOf(
                    Color(0xFF3077EC) to "板块估值",
                    Color(0xFF4CAF50) to "低估值区",
                    Color(0xFFFF9800) to "正常估值区",
                    Color(0xFFF44336) to "高估值区",
                )
                items.forEach { (color, label) ->
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            // Each entry, the first included, takes this left margin, and that
                            // margin counts toward the width of the centered row.
                            marginLeft(ctx.vh(12f))
                        }
                        // 小色块
                        View {
                            attr {
                                width(ctx.vh(10f))
                                height(ctx.vh(10f))
                                borderRadius(ctx.vh(2f))
                                backgroundColor(color)
                            }
                        }
                        // 文本标签
                        addText {
                            attr {
                                text(label)
                                fontSize(ctx.scaleIntLimitedGear5(10))
                                color(ctx.theme.midGray)
                                marginLeft(ctx.vh(4f))
                            }
                        }
                    }
                }
            }
        }
    }
}
