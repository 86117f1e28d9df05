/*
 * Renders a fixed market-commentary paragraph as one rich-text element made of three inline spans:
 * a dark medium-weight label, grey body text and a blue closing phrase. All text and colours are
 * hard-coded in body(), and the attr and event types add no fields, so nothing here can be set
 * from outside.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan

class HsMarketInterpretationView : ComposeView<HsMarketInterpretationViewAttr, HsMarketInterpretationViewEvent>() {

    override fun createEvent(): HsMarketInterpretationViewEvent = HsMarketInterpretationViewEvent()

    override fun createAttr(): HsMarketInterpretationViewAttr = HsMarketInterpretationViewAttr()

    override fun body(): ViewBuilder {
        return {
            // These margins apply to the whole paragraph; equal left and right values inset it
            // symmetrically.
            attr {
                marginTop(6f)
                marginBottom(13f)
                marginLeft(15.7f)
                marginRight(15.7f)
            }

            // All spans use size 14, so they wrap together as one paragraph; only the weight and
            // colour set the label apart.
            addRichText {
                addSpan {
                    text("市场解读 | ")
                    color(Color(0xFF262E40))
                    fontWeight500()
                    fontSize(14f)
                }
                addSpan {
                    text("沪指涨 0.63%，盘中突破 3300 点，地产券商股活跃，中信证券：年内第三个做多窗口开启。")
                    color(Color(0xFF475166))
                    fontSize(14f)
                }
                addSpan {
                    text("查看详情")
                    color(Color(0xFF4774B3))
                    fontSize(14f)
                }

            }

        }
    }
}
