/*
 * Builds one touch-panel row: when invoked on a DivView, it lays out a gray "价" label, a flexible
 * spacer and the touched price in the model's price color, so it fits any (DivView) -> Unit
 * builder slot.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 价格行
 *
 * 价格行布局：
 * - 左侧：标签"价"
 * - 中间：弹性空间
 * - 右侧：价格（带颜色）
 */
internal class PriceTouchRow(
    private val graphView: Lv2AllHqGraphView,
    private val model: Lv2AllHqGraphView.TouchModel,
) : (DivView) -> Unit {
    /**
     * Repeats TouchRowStyle's row layout and adds a bottom margin that spaces this row from
     * whatever follows it.
     */
    override fun invoke(row: DivView) {
        row.attr {
            flexDirectionRow()
            alignItemsCenter()
            marginBottom(graphView.scaleForDensity(4f))
        }

        row.apply {
            // 左侧标签
            addText {
                attr {
                    text("价")
                    fontSize(graphView.scaleForView(10f))
                    color(graphView.theme.heavyGray)
                }
            }

            // 中间弹性空间
            View {
                attr {
                    // The spacer takes all width the two texts leave over, pushing the price to
                    // the row's right edge.
                    flex(1f)
                }
            }

            // 右侧价格
            addText {
                attr {
                    text(model.priceStr)
                    fontSize(graphView.scaleForView(10f))
                    color(model.priceColor)
                }
            }
        }
    }
}
