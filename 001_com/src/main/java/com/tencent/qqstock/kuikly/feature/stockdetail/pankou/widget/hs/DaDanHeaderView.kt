/*
 * Renders a big-deal summary header as a 160-unit-high row, with a pie chart on the left and a
 * three-row legend on the right for active buy, active sell and neutral volume. The legend and the
 * pie chart both read attr.bigDealData, and they treat a null object or a null total as 0.0.
 * updateBigDealViewData and showEmptyView are the public ways to replace that data. buildPieChart
 * decides between one grey placeholder slice and up to three coloured slices, while the legend
 * always shows all three totals through formatVolumeText.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BigDealData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.PieChartDataItem
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.addBasicPieChartView
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.abs

/**
 * 大单头部区域，包含左侧饼图和右侧图例信息。
 */
internal class DaDanHeaderView : QSBaseComposeView<DaDanHeaderViewAttr, DaDanHeaderViewEvent>() {

    /**
     * 创建当前组件默认的 Attr 数据对象。
     * @return 默认的 DaDanHeaderViewAttr
     */
    override fun createAttr(): DaDanHeaderViewAttr = DaDanHeaderViewAttr()

    /**
     * 创建当前组件默认的 Event 数据对象。
     * @return 默认的 DaDanHeaderViewEvent
     */
    override fun createEvent(): DaDanHeaderViewEvent = DaDanHeaderViewEvent()

    /**
     * Builds the layout tree. The left chart column and the right legend column share the row's
     * free width 10:7 after the 15-unit side padding and the legend's 10-unit left margin.
     */
    override fun body(): ViewBuilder {
        return {
            // 头部使用横向布局承载左侧饼图和右侧图例/金额列。
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(this@DaDanHeaderView.scaleForDensity(15f))
                    paddingRight(this@DaDanHeaderView.scaleForDensity(15f))
                    height(this@DaDanHeaderView.scaleForDensity(160f))
                    backgroundColor(theme.contentLayer)
                }
                // 左侧饼图容器。
                View {
                    attr {
                        // With flex 10 against the legend's 7, 170 units of free width give the
                        // chart column 100 and the legend column 70.
                        flex(10f)
                        height(this@DaDanHeaderView.scaleForDensity(160f))
                    }
                    // The pie chart is attached inside this left container, so its flex(1f) fills
                    // this column's width.
                    buildPieChart(this)
                }
                // 右侧图例列表，使用列布局排列三个状态项。
                View {
                    attr {
                        flex(7f)
                        flexDirectionColumn()
                        marginLeft(this@DaDanHeaderView.scaleForDensity(10f))
                        // Centres the three legend rows, separated by 9-unit gaps, vertically
                        // within the 160-unit header height.
                        justifyContentCenter()
                    }
                    // Each legend row holds a 6x6 colour square, a label, a flex(1f) spacer and a
                    // volume text. The spacer pushes the volume to the right edge.
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            // Stretching the row to the column width gives the spacer room to
                            // grow, so the volume texts line up on the right.
                            alignSelfStretch()
                        }
                        View {
                            attr {
                                width(this@DaDanHeaderView.scaleForDensity(6f))
                                height(this@DaDanHeaderView.scaleForDensity(6f))
                                // Uses the same colour as the pie's "buy" slice, which keeps the
                                // legend and the chart consistent.
                                backgroundColor(theme.priceUp)
                            }
                        }
                        addText {
                            attr {
                                marginLeft(this@DaDanHeaderView.scaleForDensity(6f))
                                text("主动买入")
                                fontSize(this@DaDanHeaderView.scaleForView(12f))
                                color(theme.lightGray)
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }
                        addText {
                            attr {
                                // A null bigDealData or a null mTotalBuy is shown as a formatted
                                // 0.0, not hidden.
                                text(formatVolumeText(this@DaDanHeaderView.attr.bigDealData?.mTotalBuy?.toDouble() ?: 0.0))
                                fontSize(this@DaDanHeaderView.scaleForView(12f))
                                color(theme.heavyGray)
                            }
                        }
                    }
                    View {
                        attr {
                            height(this@DaDanHeaderView.scaleForDensity(9f))
                        }
                    }
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            alignSelfStretch()
                        }
                        View {
                            attr {
                                width(this@DaDanHeaderView.scaleForDensity(6f))
                                height(this@DaDanHeaderView.scaleForDensity(6f))
                                // Matches the colour of the pie's "sell" slice.
                                backgroundColor(theme.priceDown)
                            }
                        }
                        addText {
                            attr {
                                marginLeft(this@DaDanHeaderView.scaleForDensity(6f))
                                text("主动卖出")
                                fontSize(this@DaDanHeaderView.scaleForView(12f))
                                color(theme.lightGray)
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }
                        addText {
                            attr {
                                // mTotalSale feeds this row, with the same null-to-0.0 fallback as
                                // the buy row.
                                text(formatVolumeText(this@DaDanHeaderView.attr.bigDealData?.mTotalSale?.toDouble() ?: 0.0))
                                fontSize(this@DaDanHeaderView.scaleForView(12f))
                                color(theme.heavyGray)
                            }
                        }
                    }
                    View {
                        attr {
                            height(this@DaDanHeaderView.scaleForDensity(9f))
                        }
                    }
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            alignSelfStretch()
                        }
                        View {
                            attr {
                                width(this@DaDanHeaderView.scaleForDensity(6f))
                                height(this@DaDanHeaderView.scaleForDensity(6f))
                                // Matches the colour of the pie's "mid" slice.
                                backgroundColor(theme.priceFlat)
                            }
                        }
                        addText {
                            attr {
                                marginLeft(this@DaDanHeaderView.scaleForDensity(6f))
                                // The label ends with a full-width space, which makes it four
                                // characters long like the other two labels.
                                text("中性盘　")
                                fontSize(this@DaDanHeaderView.scaleForView(12f))
                                color(theme.lightGray)
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }
                        addText {
                            attr {
                                // mTotalPeace feeds the neutral row. The legend order here (buy,
                                // sell, neutral) differs from the slice order used in the pie
                                // chart.
                                text(formatVolumeText(this@DaDanHeaderView.attr.bigDealData?.mTotalPeace?.toDouble() ?: 0.0))
                                fontSize(this@DaDanHeaderView.scaleForView(12f))
                                color(theme.heavyGray)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 渲染饼图区域。
     * @param container 外层容器
     */
    internal fun buildPieChart(container: ViewContainer<*, *>) {
        // All chart configuration happens inside attr, so the slice list is rebuilt from
        // bigDealData every time this block runs.
        container.addBasicPieChartView {
            // 根据大单数据设置饼图属性与数据项。
            attr {
                // bigDealData is read once here, so the null check and the three totals below all
                // come from the same object.
                val bigDealData = this@DaDanHeaderView.attr.bigDealData
                flex(1f)
                // Only the height is density-scaled. The margin, ring, extent, outer-length and
                // label-size constants are passed through unchanged.
                height(this@DaDanHeaderView.scaleForDensity(PIE_CHART_SIZE))
                chartMargin = PIE_CHART_MARGIN
                ringWidth = PIE_RING_WIDTH
                extentLength = PIE_EXTENT_LENGTH
                outerLength = PIE_OUTER_LENGTH
                labelTextSize = PIE_LABEL_TEXT_SIZE
                title = "大单\n分布"
                // Each total is converted to Double, and a null total becomes 0.0. A missing
                // object therefore gives buy = sale = peace = 0.0.
                val buy = bigDealData?.mTotalBuy?.toDouble() ?: 0.0
                val sale = bigDealData?.mTotalSale?.toDouble() ?: 0.0
                val peace = bigDealData?.mTotalPeace?.toDouble() ?: 0.0
                // 饼图段按买入、中性、卖出顺序追加，绝对值接近零的项不进入绘制。
                val dataList = mutableListOf<PieChartDataItem>()
                val currentTheme = this@DaDanHeaderView.theme
                // The placeholder case applies when there is no data or when the absolute sum of
                // the totals is below 1e-6. For example, 0, 0 and 0 give a sum of 0, so the chart
                // shows one isEmpty slice of value 30.0 in lightDivider. The check uses the sum,
                // so buy 5 with sale -5 would also land here.
                if (bigDealData == null || abs(buy + sale + peace) < 1e-6) {
                    dataList.add(
                        PieChartDataItem(
                            label = "",
                            value = 30.0,
                            color = currentTheme.lightDivider,
                            isEmpty = true
                        )
                    )
                } else {
                    // Each slice needs an absolute value above 1e-6. With buy 1200, peace 0 and
                    // sale 800, only the buy and sell slices are added, and they draw 60% and 40%
                    // of the ring.
                    if (abs(buy) > 1e-6) {
                        dataList.add(
                            PieChartDataItem(
                                label = "buy",
                                value = buy,
                                color = currentTheme.priceUp
                            )
                        )
                    }
                    // Slices are appended in the order buy, mid, sell, and the chart draws them in
                    // that list order.
                    if (abs(peace) > 1e-6) {
                        dataList.add(
                            PieChartDataItem(
                                label = "mid",
                                value = peace,
                                color = currentTheme.priceFlat
                            )
                        )
                    }
                    if (abs(sale) > 1e-6) {
                        dataList.add(
                            PieChartDataItem(
                                label = "sell",
                                value = sale,
                                color = currentTheme.priceDown
                            )
                        )
                    }
                    if (buy == 0.0 && sale == 0.0 && peace == 0.0) {
                        dataList.add(
                            PieChartDataItem(
                                label = "empty",
                                value = 30.0,
                                color = currentTheme.lightDivider,
                                isEmpty = true
                            )
                        )
                    }
                }
                // Clearing before addAll replaces the previous slices, so running attr again never
                // adds duplicate or stale segments.
                dataItemList.clear()
                dataItemList.addAll(dataList)
            }
        }
    }

    /**
     * 格式化大单成交量文本。
     * @param value 成交量数值
     * @return 面向页面展示的“x手”字符串
     */
    internal fun formatVolumeText(value: Double): String {
        // Passes the value and 2 to FormatCjlUtil.formatCJLVolume and appends 手. The body uses
        // this for every legend volume.
        return "${FormatCjlUtil.formatCJLVolume(value, 2)}手"
    }

    /**
     * 更新大单数据。
     */
    fun updateBigDealViewData(data: BigDealData) {
        // Both the legend texts and buildPieChart read this field, so one assignment feeds the
        // whole header.
        attr.bigDealData = data
    }

    /**
     * 以默认的空大单数据展示空状态。
     */
    fun showEmptyView() {
        // Sets a default-constructed BigDealData rather than null. The body then reads its totals
        // exactly as it reads real data.
        attr.bigDealData = BigDealData()
    }


    companion object {
        /**
         * PIE_CHART_SIZE matches the 160-unit header and chart-container heights, so the chart
         * fills its column vertically.
         */
        private const val PIE_CHART_SIZE = 160f
        private const val PIE_CHART_MARGIN = 42f
        private const val PIE_RING_WIDTH = 23f
        private const val PIE_EXTENT_LENGTH = 18f
        private const val PIE_OUTER_LENGTH = 12f
        private const val PIE_LABEL_TEXT_SIZE = 11f
        private const val LEGEND_ICON_SIZE = 6f
        private const val LEGEND_SPACING = 6f
    }
}

/**
 * Creates a new DaDanHeaderView, adds it to this container and runs init on it. The caller can use
 * init to supply data, for example through updateBigDealViewData.
 */
internal fun ViewContainer<*, *>.addDaDanHeaderView(init: DaDanHeaderView.() -> Unit) {
    addChild(DaDanHeaderView(), init)
}
