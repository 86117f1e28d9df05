/*
 * Builds the chart body: a flexible container holding a canvas painted by the depth draw routine.
 * On top of it, vif mounts three overlays, each only while its condition holds: the long-press
 * marker, the last-point content and a long-press panel. The panel has a header row, a
 * title-and-value row and a percentile row, whose value comes from the nullable
 * longPressTouchModel. Every piece reads its state through the same ctx, so all of them show the
 * selection and touch model that ctx holds at that moment.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class ETFDepthEvaluationViewBodyVif(private val ctx: ETFDepthEvaluationView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr {
                flex(1f)
                alignSelfStretch()
            }
            // The first lambda configures the canvas through ETFDepthCanvasBuilder. The second is
            // the draw callback: it receives the drawing context and the canvas's current width
            // and height, and passes them on to the draw routine.
            Canvas({
                ETFDepthCanvasBuilder(ctx)(this)
            }) { context, width, height ->
                ETFDepthEvaluationViewCanvasDraw(ctx)(context, width, height)
            }

            vif(ETFDepthEvaluationViewHasLongPressModel(ctx)) {
                ETFDepthEvaluationViewCanvasCondition(ctx)(this)
            }

            vif(ETFDepthEvaluationViewHasLastPointContent(ctx)) {
                CanvasPointVif(ctx)(this)
            }

            vif(IsLongPressShown(ctx)) {
                View {
                    attr {
                        LongPressPanelAttr(ctx)(this)
                    }
                    View {
                        ETFDepthEvaluationLongPressRow(ctx)(this)
                    }
                    View {
                        attr {
                            flex(1f)
                            alignSelfStretch()
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                        }
                        addText(init = LongPressTitleText(ctx))
                        addText(init = ETFDepthEvaluationLongPressValueText(ctx))
                    }

                    // 长按位置的分位
                    View {
                        attr {
                            flex(1f)
                            alignSelfStretch()
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                        }

                        addText {
                            attr {
                                flex(1f)
                                lines(1)
                                text("分位:")
                                fontSize(ctx.scaleWithGear3(10f))
                                alignSelfCenter()
                                color(ctx.theme.lightGray)
                            }
                        }

                        addText {
                            attr {
                                // Sets the percentile text only when a touch model exists. With no
                                // model, this pass leaves the text unset, but the colour and
                                // layout below are still applied.
                                ctx.longPressTouchModel?.let {
                                    it.percent.let { percent ->
                                        // 分位先取整再按两位小数格式化
                                        text((percent.toInt().toDouble()).formatDouble(2))
                                    }
                                }
                                color(ctx.theme.heavyGray)
                                flex(1f)
                                lines(1)
                                fontSize(ctx.scaleWithGear3(10f))
                                alignSelfCenter()
                                textAlignRight()
                                fontWeightMedium()
                            }
                        }
                    }
                }

            }
        }
    }

}
