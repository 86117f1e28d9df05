/*
 * Draws one paragraph of market commentary as a rich text made of three inline spans: a weighted
 * dark label, gray body text and a blue trailing prompt, all at 14f and inside fixed margins. The
 * text is hard-coded in body() and reads nothing from the attr, which, like the event, is only
 * created empty.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.qqstock.kuikly.shared.widget.QSRichText
import com.tencent.qqstock.kuikly.shared.widget.QSSpan

class HsMarketInterpretationView : ComposeView<HsMarketInterpretationViewAttr, HsMarketInterpretationViewEvent>() {

    override fun createEvent(): HsMarketInterpretationViewEvent {
        return HsMarketInterpretationViewEvent()
    }

    override fun createAttr(): HsMarketInterpretationViewAttr {
        return HsMarketInterpretationViewAttr()
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                marginTop(6f)
                marginBottom(13f)

                marginLeft(15.7f)
                marginRight(15.7f)

            }

            // Spans flow in the order they are declared as one wrapped paragraph, so reordering
            // these blocks reorders the visible sentence.
            QSRichText {

                QSSpan {
                    text("市场解读 | ")
                    color(Color(0xFF262E40))
                    fontWeight500()
                    fontSize(14f)
                }
                QSSpan {
                    text("沪指涨 0.63%，盘中突破 3300 点，地产券商股活跃，中信证券：年内第三个做多窗口开启。")
                    color(Color(0xFF475166))
                    fontSize(14f)
                }
                QSSpan {
                    text("查看详情")
                    color(Color(0xFF4774B3))
                    fontSize(14f)
                }
            }
        }
    }
}
