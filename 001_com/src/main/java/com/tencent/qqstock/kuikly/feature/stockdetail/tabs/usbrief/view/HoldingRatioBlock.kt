/*
 * Returns a DivView body for the holding-ratio block. It applies the block attributes, adds a
 * canvas drawn from the holder, then a fixed child view. Under vif, a content panel appears only
 * while HoldingRatioCondition(holder) holds. The panel stacks a title row, a divider, a line and a
 * label-value price row, whose text and colour come from the holder's touchModel.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun HoldingRatioBlock(holder: USBriefStockHolderView): DivView.() -> Unit {
    val ctx = holder
    return {
        attr(HoldingRatioBlockAttr(holder))
        // The canvas takes shared static attributes but a draw callback built from the holder, so
        // what it draws depends on the holder's state.
        Canvas(HoldingRatioCanvasAttr, HoldingRatioCanvasDraw(holder))
        View(HoldingRatioDivBlock(holder))
        // 触摸态下才显示的内容
        vif(HoldingRatioCondition(holder)) {
            // 内容容器
            View {
                attr(HoldingRatioContentAttr(holder))
                View(HoldingRatioTitleRow(holder))
                View(HoldingRatioDivider(holder))
                View(HoldingRatioLine(holder))
                // 价格标签 + 价格数值
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        alignSelfStretch()
                        marginTop(ctx.scaleIntForDensity(2))
                    }
                    // 灰色标签
                    addText {
                        attr {
                            text("价格")
                            fontSize(ctx.scaleLimitedGear5(10f))
                            color(ctx.theme.lightGray)
                            // The label and the value both use flex(1f), so each takes half the
                            // row width, and the value's right alignment pins it to the far edge.
                            flex(1f)
                        }
                    }
                    // 粗体价格数值，无触摸数据时显示 "--"
                    addText {
                        attr {
                            text(ctx.touchModel?.price ?: "--")
                            fontSize(ctx.scaleLimitedGear5(10f))
                            color(ctx.touchModel?.priceColor ?: ctx.theme.heavyGray)
                            fontWeight500()
                            textAlignRight()
                            flex(1f)
                        }
                    }
                }
            }
        }
    }
}
