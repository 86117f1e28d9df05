/*
 * Builds an ETF performance section as a Kuikly compose view: a title, a period row with a
 * selector, summary figures, and a line chart with a press-and-hold crosshair and tooltip, then a
 * legend. created() fills the yield model from the view's attributes, registers the yield and
 * overflow models, and makes the first of each list current. body() lays the sections out top to
 * bottom and hands each one to a builder object that gets this view as its context. Those builders
 * read and write the observable fields here, so changing the current model, the period index or
 * the long-press fields re-renders the parts bound to them. reportBrowEvent sends a custom
 * tracking event keyed by stockCode.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegend
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSegmentItemConfig
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorItemConfig

class ETFDepthPerformanceView : QSBaseComposeView<ETFDepthPerformanceViewAttr, ETFDepthPerformanceViewEvent>() {

    internal var canvasHeight = 0f
    internal var canvasWidth = 0f
    internal var selectorViewEntry: ViewRef<QSSelectorAnchorView>? = null

    var stockCode: String = ""

    /**
     * Observable so bound text updates when it changes; only this class can set it, and created()
     * copies it from the attributes.
     */
    internal var stockName by observable("")
        private set

    /**
     * curSelectorIndex is a position in this list, while each tag is the key used in the yield
     * model's cacheMap.
     */
    internal val selectorItems = arrayListOf<QSSelectorItemConfig>().apply {
        add(QSSelectorItemConfig(title = "今年以来", tag = "1"))
        add(QSSelectorItemConfig(title = "近1月", tag = "2"))
        add(QSSelectorItemConfig(title = "近3月", tag = "3"))
        add(QSSelectorItemConfig(title = "近6月", tag = "4"))
        add(QSSelectorItemConfig(title = "近1年", tag = "5"))
        add(QSSelectorItemConfig(title = "近3年", tag = "6"))
    }

    /**
     * Defaults to position 4, the item tagged "5" titled "近1年", so created() caches defaultSYL
     * under "5" and shows that title.
     */
    internal var curSelectorIndex by observable(4)

    /**
     * Kept in the same order as viewModels (yield first, overflow second); only the first item
     * starts selected.
     */
    private val segmentItems = arrayListOf<QSSegmentItemConfig>().apply {
        add(
            QSSegmentItemConfig(title = "收益率", tag = "1").apply {
                selected = true
            }
        )
        add(
            QSSegmentItemConfig(title = "溢折率", tag = "2").apply {
                selected = false
            }
        )
    }

    /**
     * Holds an empty placeholder config until created() swaps in the first segment item.
     */
    private var curSegmentItem by observable(QSSegmentItemConfig())

    // 初始化收益率Model
    internal var yieldViewModel = SYLModel("收益率").apply {
        title1 = "近1年涨幅"
        title2 = "最大回撤"
        title3 = "沪深300"
    }

    // 初始化溢折率Model
    private var overflowViewModel = YZLModel("溢折率").apply {
        title1 = "当前溢折率"
        title2 = "最大溢折率"
        title3 = "同指数ETF平均溢折率"
    }

    /**
     * Empty until created() adds the yield model and then the overflow model.
     */
    private var viewModels = arrayListOf<ETFDepthPerformanceViewModel>()

    /**
     * A placeholder model with an empty name is current until created() runs; bound views must
     * cope with its empty graphModel.
     */
    internal var curViewModel by observable(ETFDepthPerformanceViewModel(""))
        private set

    internal var longPressXPos by observable(0f)
    internal var longPressState by observable("end")
    /**
     * Non-null while a point is pressed; the tooltip rows read it with !!, so it must stay
     * non-null whenever that branch renders.
     */
    internal var longPressTouchModel by observable<ETFDepthPerformanceViewModel.TouchModel?>(null)
    internal var showDialog by observable(false)
    internal var lastPointXPos by observable(0f)
    internal var lastPointYPos by observable(0f)
    internal var lastPointContent by observable<String?>(null)

    /**
     * Fills the yield model before it is registered and made current, so the first render already
     * shows the default period's data.
     */
    override fun created() {
        super.created()
        stockName = getAttr().stockName
        yieldViewModel.apply {
            this.cacheMap[selectorItems[curSelectorIndex].tag] = getAttr().defaultSYL
            // Replaces the preset "近1年涨幅" label with the selected period's title, which is "近1年"
            // at the default index.
            this.title1 = selectorItems[curSelectorIndex].title
            switchCurData(getAttr().defaultSYL)
        }

        viewModels.add(yieldViewModel)
        viewModels.add(overflowViewModel)
        // first() cannot throw here because the two models were just added.
        curViewModel = viewModels.first()
        curSegmentItem = segmentItems.first()
    }

    override fun createEvent(): ETFDepthPerformanceViewEvent {
        return ETFDepthPerformanceViewEvent()
    }

    override fun createAttr(): ETFDepthPerformanceViewAttr {
        return ETFDepthPerformanceViewAttr()
    }

    /**
     * A column stacked from the top; each section's content comes from a depthBodyPart builder, in
     * the order the sections appear on screen.
     */
    override fun body(): ViewBuilder {
        return {
            attr {
               flexDirectionColumn()
                justifyContentFlexStart()
            }
            vif({ depthBodyPart2() }) {
                depthBodyPart3()
            }
            StockDetailTabTitle {
                depthBodyPart4()
            }
            View {
                depthBodyPart5()
            }
            View {
                depthBodyPart6()
            }
            View {
                depthBodyPart7()
            }
            View {
                depthBodyPart8()
            }

            addText {
                depthBodyPart9()
            }
            // A fixed 6f gap, scaled with scaleLimitedGear1, between the summary text and the
            // chart.
            View {
                attr {
                    height(this@ETFDepthPerformanceView.scaleLimitedGear1(6f))
                }
            }
            View {
                attr {
                    alignSelfStretch()
                    // The chart area keeps its scaled GRAPH_AREA_HEIGHT even while the curve is
                    // hidden, so the layout below doesn't shift.
                    height(this@ETFDepthPerformanceView.scaleLimitedGear1(GRAPH_AREA_HEIGHT))
                }
                // 只有多于一个数据点时才绘制曲线
                vif({ curViewModel.graphModel != null && curViewModel.graphModel!!.items.size > 1 }) {
                    View {
                        attr {
                            flex(1f)
                            alignSelfStretch()
                        }
                        depthBodyPart11()
                    }
                }
            }
            View {
                depthBodyPart12()
            }
            View {
                depthBodyPart13()
            }
        }
    }

    // Sections of body(), each joined to its numbered pieces
    internal fun depthBodyPart2(): Any? = ShowDialogGetter(this)()

    internal fun ConditionView.depthBodyPart3() = ETFDepthPerformanceViewBody1_3(this@ETFDepthPerformanceView)(this)

    internal fun StockDetailTabTitleView.depthBodyPart4() = ETFDepthPerformanceViewBody1_4(this@ETFDepthPerformanceView)(this)

    // Period row: the period's change, the second figure and the period selector
    internal fun DivView.depthBodyPart5() = RowContentBuilder(this@ETFDepthPerformanceView)(this)

    internal fun DivView.depthBodyPart6() = BarBuilder(this@ETFDepthPerformanceView)(this)

    internal fun DivView.depthBodyPart7() = ETFDepthPerformanceViewBody7(this@ETFDepthPerformanceView)(this)

    internal fun DivView.depthBodyPart8() = ETFDepthPerformanceViewBody8(this@ETFDepthPerformanceView)(this)

    internal fun TextView.depthBodyPart9() = ETFDepthPerformanceViewBody9(this@ETFDepthPerformanceView)(this)

    // Chart: the lines, the last-point label, and while pressed the crosshair and its tooltip
    internal fun DivView.depthBodyPart11() {
        val ctx = this@ETFDepthPerformanceView
        // The canvas gets one helper that binds touch events and another that draws; both receive
        // this view to reach the shared state.
        Canvas(CanvasEventBinder(ctx), CanvasDrawer(ctx))
        vif(HasLastPointContent(ctx), LastPointVif(ctx))
        vif(HasLongPressModel(ctx), CrosshairVif(ctx))
        // The tooltip box: a title row, the fund's row, then the benchmark's row.
        vif(HasLongPressModel(ctx)) {
            View {
                attr(TooltipDivAttr(ctx))
                View(TitleRowDiv(ctx))
                View {
                    attr(RowDivAttr)
                    addText(init = Title1TextView(ctx))
                    addText(init = ValueTextView(ctx))
                }
                // The benchmark's value on the touched day
                View {
                    attr(RowDivAttr)
                    addText {
                        attr {
                            flex(1f)
                            lines(1)
                            text(ctx.longPressTouchModel!!.title2)
                            fontSize(ctx.scaleWithGear3(10f))
                            alignSelfCenter()
                            color(ctx.theme.lightGray)
                        }
                    }
                    addText {
                        attr {
                            val value2 = ctx.longPressTouchModel!!.value2
                            // A plus sign is added only when value2 > 0. For example, 1.5 reads
                            // "+" followed by formatDouble(2) of 1.5 and "%"; zero and negative
                            // values get no sign from here.
                            text((if (value2 > 0) "+" else "") + value2.formatDouble(2) + "%")
                            flex(1f)
                            lines(1)
                            fontSize(ctx.scaleWithGear3(10f))
                            alignSelfCenter()
                            textAlignRight()
                            // Exactly zero takes the flat color; any other value takes the up or
                            // down color.
                            color(if (value2 > 0) ctx.theme.priceUp else if (value2 < 0) ctx.theme.priceDown else ctx.theme.priceFlat)
                            fontWeightMedium()
                        }
                    }
                }
            }
        }
    }

    // Legend: the fund's line and the benchmark's
    internal fun DivView.depthBodyPart12() {
        // Lays out two legend entries separated by a fixed-width spacer view.
        val ctx = this@ETFDepthPerformanceView
        attr(ETFDepthPerformanceViewBody12Row(ctx))
        QSNormalLegend(ETFDepthPerformanceViewBody12Legend(ctx))
        View(ETFDepthPerformanceViewBody12Width)
        QSNormalLegend(ETFDepthPerformanceViewBody12Legend3(ctx))
    }

    internal fun DivView.depthBodyPart13() = HeaderSpacerBlock(this@ETFDepthPerformanceView)(this)

    /**
     * stockCode is sent as "stockid", so set it before calling this; the module is looked up by
     * the name "KuiklyBridgeReportModule".
     */
    fun reportBrowEvent() {
        val params = JSONObject().apply {
            put("stockid", stockCode)
        }
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "hq.gegu_xiangqingye.etf_depth_expression_brow",
            params
        )
    }

    companion object {
        /**
         * Unscaled height; body() scales it with scaleLimitedGear1 before using it as the chart
         * area's height.
         */
        const val GRAPH_AREA_HEIGHT = 180f
        const val PADDING_LEFT = 0f
        const val PADDING_RIGHT = 1f
        const val GRID_LINE_WIDTH = 1f
    }

}
