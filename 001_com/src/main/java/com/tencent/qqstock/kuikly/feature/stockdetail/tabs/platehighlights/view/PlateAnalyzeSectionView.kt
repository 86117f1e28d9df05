/*
 * Builds a card-colored vertical section that opens with a divider and a titled header, then an
 * optional temperature block, a thin separator and an optional PB/PE valuation block. Each block
 * appears only while its attr data is non-null. The selected valuation index is read from attr,
 * and changes reported by the child are passed up through this view's event, so the parent owns
 * that index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class PlateAnalyzeSectionView : QSBaseComposeView<PlateAnalyzeSectionAttr, PlateAnalyzeSectionEvent>() {

    override fun createAttr(): PlateAnalyzeSectionAttr = PlateAnalyzeSectionAttr()

    override fun createEvent(): PlateAnalyzeSectionEvent = PlateAnalyzeSectionEvent()

    override fun body(): ViewBuilder {
        // Keeps a reference to this component so the nested builder lambdas reach its attr, event
        // and theme instead of the child view's.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.card)
                }
                addPlateSectionDivider()
                // 板块分析标题
                PlateSectionTitle {
                    attr {
                        title = "板块分析"
                        showInfoIcon = true
                    }
                    event {
                        onSubTitleClick {  }
                    }
                }
                vif({ ctx.attr.temperatureData != null }) {
                    PlateTemperatureView {
                        attr { temperatureData = ctx.attr.temperatureData }
                    }
                }
                // The separator shows only when both neighbouring blocks show. For example, with
                // temperatureData set but both stats null, no separator appears.
                vif({ ctx.attr.temperatureData != null && (ctx.attr.pbBoardStat != null || ctx.attr.peBoardStat != null) }) {
                    View {
                        attr {
                            height(ctx.scaleForDensity(0.5f))
                            marginLeft(ctx.scaleForDensity(16f))
                            marginRight(ctx.scaleForDensity(16f))
                            backgroundColor(ctx.theme.lightDivider)
                        }
                    }
                }

                // PB / PE 估值
                vif({ ctx.attr.pbBoardStat != null || ctx.attr.peBoardStat != null }) {
                    // This block needs only one of the two stats to be present; the other is
                    // passed on as null.
                    PlateValuationView {
                        attr {
                            pbBoardStat = ctx.attr.pbBoardStat
                            pbChartData = ctx.attr.pbChartData
                            peBoardStat = ctx.attr.peBoardStat
                            peChartData = ctx.attr.peChartData
                            currentIndex = ctx.attr.valuationIndex
                        }
                        event {
                            // The safe call drops the change when no listener is set.
                            onIndexChanged = { idx -> ctx.event.onValuationIndexChanged?.invoke(idx) }
                        }
                    }
                }
            }
        }
    }
}
