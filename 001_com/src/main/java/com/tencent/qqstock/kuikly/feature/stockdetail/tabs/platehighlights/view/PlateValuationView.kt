/*
 * Renders a sector valuation panel with these parts in order: a header with a title and a PE/PB
 * selector, the selected metric's board stats, an area chart, start and end date labels, and a
 * footer. The chosen metric comes only from attr.currentIndex, where 0 means PE and any other
 * value means PB. A tap on the selector does not change that index here. It only reports the new
 * index through event.onIndexChanged. Each block below reads the same index through local helpers,
 * so the stats, chart and dates all show the same metric.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectLabelInfo
import com.tencent.qqstock.kuikly.widget.selector.QSSelectLabelItemConfig

internal class PlateValuationView : QSBaseComposeView<PlateValuationAttr, PlateValuationEvent>() {

    /**
     * Each item's identify string ("0" or "1") is the index reported on tap. PE starts selected,
     * but created() overwrites both flags from attr.currentIndex.
     */
    private val segmentItems = arrayListOf(
        QSSelectLabelItemConfig("PE市盈率", "0").also { it.selected = true },
        QSSelectLabelItemConfig("PB市净率", "1")
    )

    override fun createAttr(): PlateValuationAttr {
        return PlateValuationAttr()
    }

    override fun createEvent(): PlateValuationEvent {
        return PlateValuationEvent()
    }

    override fun created() {
        super.created()
        // This copies the external index onto the selector. For example, currentIndex 1 gives PE
        // false and PB true, while a value outside 0 and 1 leaves neither item selected.
        segmentItems[0].selected = attr.currentIndex == 0
        segmentItems[1].selected = attr.currentIndex == 1
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the panel itself, because inside the DSL blocks `this` refers to the child view
        // being built.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    paddingLeft(ctx.scaleForDensity(16f))
                    paddingRight(ctx.scaleForDensity(16f))
                    paddingBottom(ctx.scaleForDensity(16f))
                }

                // 表头: 估值标题 + PE/PB 切换
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        alignItemsCenter()
                        marginBottom(ctx.scaleForDensity(12f))
                    }

                    addText {
                        attr {
                            text("估值")
                            fontSize(ctx.scaleIntLimitedGear5(14))
                            fontWeightSemiBold()
                            color(ctx.theme.heavyGray)
                        }
                    }

                    QSSelectLabelInfo {
                        attr {
                            itemConfigs = ctx.segmentItems
                        }
                        event {
                            itemHadSelected {
                                // Any identify other than "0" maps to 1, so this mapping only
                                // supports two items. If no onIndexChanged listener is set, the
                                // tap changes nothing.
                                val newIndex = if (it.identify == "0") 0 else 1
                                ctx.event.onIndexChanged?.invoke(newIndex)
                            }
                        }
                    }
                }

                // 当前 PE/PB 的板块估值信息
                fun currentBoardStat() = if (ctx.attr.currentIndex == 0) ctx.attr.peBoardStat else ctx.attr.pbBoardStat
                // The info block is built only when the selected metric has stats. The chart below
                // still receives a null boardStat in that case.
                vif({ currentBoardStat() != null }) {
                    PlateValuationInfoView {
                        attr {
                            boardStat = currentBoardStat()
                        }
                    }
                }

                // 图表
                fun currentChartData() = if (ctx.attr.currentIndex == 0) ctx.attr.peChartData else ctx.attr.pbChartData
                PlateValuationAreaChart {
                    attr {
                        chartItems = currentChartData()
                        boardStat = currentBoardStat()
                        // The label comes from the same index as the data, so an index of 2 would
                        // show PB data labelled "PB".
                        currentType = if (ctx.attr.currentIndex == 0) "PE" else "PB"
                    }
                }

                // 日期标注
                // The start and end date labels need at least two points. An empty or single-point
                // series shows no date row.
                vif({ currentChartData().size >= 2 }) {
                    View {
                        attr {
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                            marginTop(ctx.scaleForDensity(4f))
                        }
                        addText {
                            attr {
                                // The left label uses the first point and the right label uses the
                                // last. For a 30-point series, that is item 0 and item 29.
                                text(currentChartData().firstOrNull()?.date ?: "")
                                fontSize(ctx.scaleIntLimitedGear5(10))
                                color(ctx.theme.midGray)
                            }
                        }
                        addText {
                            attr {
                                text(currentChartData().lastOrNull()?.date ?: "")
                                fontSize(ctx.scaleIntLimitedGear5(10))
                                color(ctx.theme.midGray)
                            }
                        }
                    }
                }

                // The footer is added below everything else whichever metric is selected.
                PlateValuationFooter()
            }
        }
    }
}
