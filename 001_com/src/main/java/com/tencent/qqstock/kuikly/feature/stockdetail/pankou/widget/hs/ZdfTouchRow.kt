/*
 * Builds the change row of the touch panel: invoked on a DivView, it places a gray "幅" label, a
 * flexible spacer and the model's change text, mirroring PriceTouchRow's layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 涨幅行
 *
 * 涨幅行布局：
 * - 左侧：标签"幅"
 * - 中间：弹性空间
 * - 右侧：涨幅（按价格颜色着色）
 */
internal class ZdfTouchRow(
    private val graphView: Lv2AllHqGraphView,
    private val model: Lv2AllHqGraphView.TouchModel,
) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr {
            flexDirectionRow()
            alignItemsCenter()
            // Uses the same bottom margin as PriceTouchRow so stacked rows keep even spacing.
            marginBottom(graphView.scaleForDensity(4f))
        }

        row.apply {
            // 左侧标签
            addText {
                attr {
                    text("幅")
                    fontSize(graphView.scaleForView(10f))
                    color(graphView.theme.heavyGray)
                }
            }

            // 中间弹性空间
            View {
                attr {
                    // Flex 1 absorbs the free width, so the change text sits right-aligned.
                    flex(1f)
                }
            }

            // 右侧涨幅
            addText {
                attr {
                    text(model.zdfStr)
                    fontSize(graphView.scaleForView(10f))
                    // Reuses priceColor instead of a separate change color, so price and change
                    // for one touch point share one color.
                    color(model.priceColor)
                }
            }
        }
    }
}
