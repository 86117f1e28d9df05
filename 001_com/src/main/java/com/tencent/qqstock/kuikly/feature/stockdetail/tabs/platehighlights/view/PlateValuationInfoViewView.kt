/*
 * Renders a board's valuation as one row of three equal-width columns: the valuation state label
 * tinted by level, the current metric value, and its percentile. Every text and color is taken
 * from attr.boardStat through the local helper functions in body(). When boardStat or any of its
 * fields is missing, the row falls back to a placeholder rather than dropping a column.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.pae
import com.tencent.qqstock.kuikly.base.screen.paw
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.ValuationState
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 板块估值信息
 * 一行三列：
 * 当前估值状态 | PE/PB当前值 | PE/PB百分位%
 */
internal class PlateValuationInfoViewView : QSBaseComposeView<PlateValuationInfoViewAttr, PlateValuationInfoViewEvent>() {

    override fun createAttr() = PlateValuationInfoViewAttr()

    override fun createEvent() = PlateValuationInfoViewEvent()

    override fun body(): ViewBuilder {
        // Kept as ctx because inside each nested View/addText lambda `this` refers to the child
        // view, so this view's attr, theme, paw and pae are reached through ctx.
        val ctx = this
        // Read on each call, so the attr blocks below follow a new attr.boardStat.
        fun currentBoardStat() = ctx.attr.boardStat
        // A null boardStat yields NORMAL, so the left column always has a label and a color.
        fun valuationState() = currentBoardStat()?.let { ValuationState.fromValue(it.state) } ?: ValuationState.NORMAL

        // The when has no else branch, so a new ValuationState entry will not compile here until
        // it is given a color.
        fun stateColor() = when (valuationState()) {
            ValuationState.LOW -> Color(0xFF4CAF50)
            ValuationState.NORMAL -> Color(0xFFFF9800)
            ValuationState.HIGH -> Color(0xFFF44336)
        }

        return {
            View {
                attr {
                    flexDirectionRow()
                    // paw scales the 8f gap to the screen, as pae does for the 12 font sizes
                    // below.
                    marginBottom(ctx.paw(8f))
                }

                // 左列：当前估值 | 估值状态
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        // All three columns take flex(1f), so they split the row width equally;
                        // the middle one centers its content and the right one aligns it to the
                        // end.
                        flex(1f)
                    }
                    addText {
                        attr {
                            text("当前估值：")
                            fontSize(ctx.pae(12))
                            color(ctx.theme.midGray)
                        }
                    }
                    addText {
                        attr {
                            text(valuationState().label)
                            fontSize(ctx.pae(12))
                            fontWeightSemiBold()
                            color(stateColor())
                        }
                    }
                }

                // 中列：PE/PB当前值
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        flex(1f)
                        justifyContentCenter()
                    }
                    addText {
                        attr {
                            // The metric name is upper-cased, e.g. type "pe" gives "PE："; with no
                            // boardStat or type only "：" remains.
                            text("${currentBoardStat()?.type?.uppercase() ?: ""}：")
                            fontSize(ctx.pae(12))
                            color(ctx.theme.midGray)
                        }
                    }
                    addText {
                        attr {
                            // The value is shown as received, with "--" when it is absent.
                            text(currentBoardStat()?.value ?: "--")
                            fontSize(ctx.pae(12))
                            fontWeightSemiBold()
                            color(ctx.theme.heavyGray)
                        }
                    }
                }

                // 右列：百分位%
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        flex(1f)
                        justifyContentFlexEnd()
                    }
                    addText {
                        attr {
                            // Uses the same metric prefix as the middle column, e.g. "PB百分位：".
                            text("${currentBoardStat()?.type?.uppercase() ?: ""}百分位：")
                            fontSize(ctx.pae(12))
                            color(ctx.theme.midGray)
                        }
                    }
                    addText {
                        attr {
                            // The "%" is always appended, so valuePct 35 shows "35%" and a missing
                            // value shows "--%".
                            text("${currentBoardStat()?.valuePct ?: "--"}%")
                            fontSize(ctx.pae(12))
                            fontWeightSemiBold()
                            color(ctx.theme.heavyGray)
                        }
                    }
                }
            }
        }
    }
}
