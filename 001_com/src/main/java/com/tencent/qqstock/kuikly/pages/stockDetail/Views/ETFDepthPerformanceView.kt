/*
 * Renders an ETF performance card. It shows a title bar, a switch between a yield model and a
 * premium/discount model, a period entry, the stock name, the current model's title, a
 * fixed-height chart area and an absolutely placed latest-point label. created() fills the yield
 * model with the attr's default data for the starting period, registers both models and makes the
 * first one current. Segment taps then swap curViewModel by matching titles. Observable fields
 * re-render the texts and positions bound to them, and the chart area's layout callback stores its
 * size.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.common.QSSegmentItemConfig
import com.tencent.qqstock.kuikly.common.QSSegmentView
import com.tencent.qqstock.kuikly.common.QSSelectorItemConfig
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.stockDetail.StockDetailTabTitleView
import com.tencent.qqstock.kuikly.widget.basic.addText
class ETFDepthPerformanceView : QSBaseComposeView<ETFDepthPerformanceViewAttr, ETFDepthPerformanceViewEvent>() {
    var stockCode: String = ""

    /**
     * 股票名称
     */
    internal var stockName by observable("")
        private set

    /**
     * 区间切换Selector
     */
    internal lateinit var selectorViewEntry: ViewRef<DivView>

    /**
     * 区间切换Selector数据源
     */
    internal val selectorItems = arrayListOf(
        QSSelectorItemConfig("今年以来", "1"),
        QSSelectorItemConfig("近1月", "2"),
        QSSelectorItemConfig("近3月", "3"),
        QSSelectorItemConfig("近6月", "4"),
        QSSelectorItemConfig("近1年", "5"),
        QSSelectorItemConfig("近3年", "6"),
    )

    /**
     * 当前区间索引
     */
    internal var curSelectorIndex by observable(4)

    /**
     * SegmentView数据源
     */
    internal val segmentItems = arrayListOf(
        QSSegmentItemConfig("收益率", "1").apply { selected = true },
        QSSegmentItemConfig("溢折率", "2").apply { selected = false },
    )
    /**
     * Holds an empty placeholder until created() assigns segmentItems.first().
     */
    internal var curSegmentItem by observable(QSSegmentItemConfig())

    /**
     * SYLModel: 收益率
     */
    internal var yieldViewModel = SYLModel("收益率").apply {
        title1 = "近1年涨幅"
        title2 = "最大回撤"
        title3 = "沪深300"
    }

    /**
     * YZLModel: 溢折率
     */
    private var overflowViewModel = YZLModel("溢折率").apply {
        title1 = "当前溢折率"
        title2 = "最大溢折率"
        title3 = "同指数ETF平均溢折率"
    }

    /**
     * 所有的VM
     */
    internal var viewModels: ArrayList<ETFDepthPerformanceViewModel> = arrayListOf()

    /**
     * 当前VM
     */
    internal var curViewModel: ETFDepthPerformanceViewModel by observable(ETFDepthPerformanceViewModel(""))

    /**
     * Updated from the chart area's layoutFrameDidChange. Both stay 0 until the first layout pass.
     */
    internal var canvasWidth = 0f
    internal var canvasHeight = 0f
    internal var longPressXPos: Float by observable(PADDING_LEFT)
    internal var longPressState: String by observable("end")
    internal var touchModel: ETFDepthPerformanceViewModel.TouchModel? by observable(null)
    internal var showDialog by observable(false)
    internal var lastPointXPos: Float by observable(0f)
    internal var lastPointYPos: Float by observable(0f)
    /**
     * Together with lastPointXPos and lastPointYPos, this places and fills the absolutely
     * positioned latest-point label. A null value shows an empty text.
     */
    internal var lastPointContent: String? by observable(null)

    companion object {
        const val PADDING_LEFT = 0f
        const val PADDING_RIGHT = 1f

        const val GRID_LINE_WIDTH = 1f

        const val GRAPH_AREA_HEIGHT = 180f
    }

    override fun created() {
        super.created()
        stockName = attr.stockName

        // Stores the default yield data under the starting period's tag, "5" with the default
        // index. Later lookups for that period can then find it in the cache.
        yieldViewModel.cacheMap[selectorItems[curSelectorIndex].tag] = attr.defaultSYL
        yieldViewModel.title1 = selectorItems[curSelectorIndex].title
        // Makes the default data the yield model's current data before the model is registered and
        // shown.
        yieldViewModel.switchCurData(attr.defaultSYL)

        viewModels.add(yieldViewModel)
        viewModels.add(overflowViewModel)
        // The first-element calls need non-empty lists. Both lists are filled just above.
        curViewModel = viewModels.first()
        curSegmentItem = segmentItems.first()
    }

    override fun createEvent(): ETFDepthPerformanceViewEvent {
        return ETFDepthPerformanceViewEvent()
    }

    override fun createAttr(): ETFDepthPerformanceViewAttr {
        return ETFDepthPerformanceViewAttr()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                justifyContentFlexStart()
            }
            // 区间选择弹层
            vif({ ctx.showDialog }) {
                View {
                    attr {
                        absolutePositionAllZero()
                    }
                    event {
                        click {
                            ctx.showDialog = false
                        }
                    }
                }
            }
            StockDetailTabTitleView {
                attr {
                    title = "深度表现"
                    showBrowIcon = true
                    browClick = {
                        // 埋点
                        ctx.reportBrowEvent()
                    }
                }
            }
            QSSegmentView {
                attr {
                    segmentItems = ctx.segmentItems
                }
                event {
                    segmentSelectedCallback { item ->
                        ctx.segmentItems.forEach { it.selected = (it == item) }
                        ctx.curSegmentItem = item
                        // Finds the model whose title equals the tapped segment's title. For
                        // example, "溢折率" selects overflowViewModel.
                        ctx.curViewModel = ctx.viewModels.first { it.title == ctx.curSegmentItem.title }
                    }
                }
            }
            View {
                attr {
                    height(6f)
                }
            }
            // 区间切换入口
            View {
                // Keeps a reference to the period entry view in selectorViewEntry.
                ref {
                    ctx.selectorViewEntry = it
                }
                attr {
                    flexDirectionRow()
                }
                event {
                    click {
                        // Setting showDialog mounts the dismiss layer above.
                        ctx.showDialog = true
                    }
                }
                addText {
                    attr {
                        // Reads curSelectorIndex inside attr, so the label follows index changes.
                        text(ctx.selectorItems[ctx.curSelectorIndex].title)
                        fontSize(ctx.scaleWithGear3(12f))
                        color(ctx.theme.lightGray)
                    }
                }
            }
            View {
                attr {
                    height(6f)
                }
            }
            View {
                attr {
                    flexDirectionRow()
                }
                addText {
                    attr {
                        text(ctx.stockName)
                        fontSize(ctx.scaleWithGear3(12f))
                        color(ctx.theme.lightGray)
                    }
                }
            }
            View {
                attr {
                    height(14f)
                }
            }
            addText {
                attr {
                    // Bound to curViewModel, so it changes to the other model's title when the
                    // segment switches.
                    text(ctx.curViewModel.title)
                    fontSize(ctx.scaleWithGear3(12f))
                    color(ctx.theme.lightGray)
                }
            }
            View {
                attr {
                    height(6f)
                }
            }
            // 曲线区域
            View {
                attr {
                    // The height is fixed at GRAPH_AREA_HEIGHT (180), so canvasHeight normally
                    // ends up at 180 after layout.
                    height(GRAPH_AREA_HEIGHT)
                    allCornerRadius(8f)
                }
                event {
                    layoutFrameDidChange { frame ->
                        ctx.canvasWidth = frame.width
                        ctx.canvasHeight = frame.height
                    }
                }
            }
            // 最新点提示
            View {
                attr {
                    positionAbsolute()
                    // With absolute positioning, these offsets count from the container's edges,
                    // not from the chart area's.
                    left(ctx.lastPointXPos)
                    top(ctx.lastPointYPos)
                }
                addText {
                    attr {
                        text(ctx.lastPointContent ?: "")
                        fontSize(ctx.scaleWithGear3(12f))
                        color(ctx.theme.lightGray)
                    }
                }
            }
            View {
                attr {
                    height(14f)
                }
            }
        }
    }

    /**
     * Gets the report module by name, casts it to TPReportModule and sends a custom event with a
     * fixed id.
     */
    fun reportBrowEvent() {
        (acquireModule("KuiklyBridgeReportModule") as TPReportModule)
            .trackCustomEvent("hq.gegu_xiangqingye.etf_depth_expression_brow")
    }
}
