/*
 * Draws one horizontal bar split into coloured segments for buy, sell and mid volumes, each sized
 * relative to maxDeal. BarChart reads its numbers from BarChartAttr, and body() builds a row whose
 * children are shown or hidden reactively through vif conditions. Segment widths are flex weights,
 * so a grey-style filler takes whatever share the three volumes leave unused. The barChart
 * extension adds the component to any container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class BarChart : QSBaseComposeView<BarChartAttr, BarChartEvent>() {

    companion object {
        private const val TAG = "BarChart"
        private const val INDEX_MAX_DEAL = 0
        private const val INDEX_BUY_VOLUME = 1
        private const val INDEX_SELL_VOLUME = 2
        private const val INDEX_MID_VOLUME = 3
    }
    
    override fun createAttr(): BarChartAttr {
        return BarChartAttr()
    }
    
    override fun createEvent(): BarChartEvent {
        return BarChartEvent()
    }
    
    override fun body(): ViewContainer<*, *>.() -> Unit {
        // ctx keeps a handle on the component, because inside the returned builder lambda and the
        // nested attr blocks the receiver is the view being built, not BarChart.
        val ctx = this
        return {
            View {
                attr {
                    flex(1f)
                    // The row and every segment use the same density-scaled barHeight, so all
                    // pieces line up at one height.
                    height(ctx.scaleForDensity(ctx.attr.barHeight))
                    flexDirectionRow()
                    alignItemsCenter()
                    justifyContentFlexStart()
                }
                
                // 只有当maxDeal大于0时才显示图表
                vif({ ctx.attr.maxDeal > 0.0 }) {
                    // 买入部分：buyVolume
                    vif({ ctx.attr.buyVolume > 0.0 }) {
                        View {
                            attr {
                                // Division is only reached when maxDeal is above zero, per the
                                // outer vif; the clamp keeps one volume above maxDeal from
                                // weighing more than the full bar, e.g. maxDeal 100 and buyVolume
                                // 30 give flex 0.3.
                                flex((ctx.attr.buyVolume / ctx.attr.maxDeal).coerceIn(0.0, 1.0).toFloat())
                                height(ctx.scaleForDensity(ctx.attr.barHeight))
                                backgroundColor(ctx.theme.priceUp)
                            }
                        }
                    }
                    
                    // 卖出部分：sellVolume
                    vif({ ctx.attr.sellVolume > 0.0 }) {
                        View {
                            attr {
                                flex((ctx.attr.sellVolume / ctx.attr.maxDeal).coerceIn(0.0, 1.0).toFloat())
                                height(ctx.scaleForDensity(ctx.attr.barHeight))
                                backgroundColor(ctx.theme.priceDown)
                            }
                        }
                    }
                    
                    // 中间价部分：midVolume
                    vif({ ctx.attr.midVolume > 0.0 }) {
                        View {
                            attr {
                                flex((ctx.attr.midVolume / ctx.attr.maxDeal).coerceIn(0.0, 1.0).toFloat())
                                height(ctx.scaleForDensity(ctx.attr.barHeight))
                                backgroundColor(ctx.theme.priceFlat)
                            }
                        }
                    }
                    
                    // 空白部分：未填满时补足剩余宽度
                    vif({
                        // Example: maxDeal 100 with volumes 30, 20 and 10 gives totalFlex 0.6, so
                        // the filler gets 0.4. If the volumes reach maxDeal or more, the clamp
                        // makes totalFlex 1 and no filler appears, leaving the coloured segments
                        // to share the row by their own weights.
                        val totalFlex = ((ctx.attr.buyVolume + ctx.attr.sellVolume + ctx.attr.midVolume) / ctx.attr.maxDeal).coerceIn(0.0, 1.0)
                        totalFlex < 1.0 && totalFlex > 0.0
                    }) {
                        View {
                            attr {
                                // This recomputes the same clamped total as the condition above,
                                // so both expressions must be changed together.
                                flex((1.0 - ((ctx.attr.buyVolume + ctx.attr.sellVolume + ctx.attr.midVolume) / ctx.attr.maxDeal).coerceIn(0.0, 1.0)).toFloat())
                                height(ctx.scaleForDensity(ctx.attr.barHeight))
                                backgroundColor(Color.g())
                            }
                        }
                    }
                }
                // 如果maxDeal不大于0，不显示任何内容
            }
        }
    }
}

/**
 * init is applied to the new BarChart as addChild attaches it to this container.
 */
fun ViewContainer<*, *>.barChart(init: BarChart.() -> Unit) {
    addChild(BarChart(), init)
}
