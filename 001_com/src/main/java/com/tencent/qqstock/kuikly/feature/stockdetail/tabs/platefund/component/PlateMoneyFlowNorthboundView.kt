/*
 * Shows a card with four summary figures, a two-line canvas chart of closing price and net inflow
 * over a chosen number of days, a long-press detail card, a day-range picker and a "more" link. On
 * load, fillData reads attr.nbzjModel once: fillPanelData formats the indicator figures, and
 * updateChartDisplay builds the picker options, picks the default range and sets the date labels.
 * getDisplayTrends is the one slice of trends that drawChart, handleLongPress and the date labels
 * all use, so their indices always agree. The view's state lives in observable fields that the
 * body's attr blocks and the canvas read; event handlers change those fields rather than the
 * views.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.getListSelectorModule
import com.tencent.qqstock.kuikly.base.getReportModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.PlateNBZJIndicator
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.PlateNBZJTrendsItem
import com.tencent.qqstock.kuikly.widget.basic.qsText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText

/**
 * 板块北向资金视图
 */
class PlateMoneyFlowNorthboundView : QSBaseComposeView<PlateMoneyFlowNorthboundViewAttr, PlateMoneyFlowNorthboundViewEvent>() {

    // ========== Ref ==========
    internal lateinit var selectorViewEntry: ViewRef<QSSelectorAnchorView>

    // ========== State ==========
    internal var currentDaysType by observable(DaysType.TWENTY)
    /**
     * Labels offered by the picker, rebuilt from the trend count each time; their order matches
     * the 0..3 indices that onSelectedChanged maps back to DaysType.
     */
    private var selectorDataList by observable<List<String>>(emptyList())
    /**
     * Drives two things at once: the divider is hidden and the marker card is shown while this is
     * true.
     */
    internal var isLongPressing by observable(false)
    /**
     * Index into getDisplayTrends of the pressed point; -1 means no point, and drawChart draws the
     * marker only for 0 until the list size.
     */
    private var longPressIndex by observable(-1)
    internal var longPressX by observable(0f)
    /**
     * Marker* fields hold the already-formatted text and colors for the long-press card, filled
     * from one trends item in handleLongPress.
     */
    internal var markerDate by observable("")
    internal var markerJlxe by observable("")
    internal var markerJlxeColor by observable(Color.a())
    internal var markerOpen by observable("")
    internal var markerClose by observable("")
    internal var markerCloseColor by observable(Color.a())
    internal var markerZdf by observable("")
    internal var markerZdfColor by observable(Color.a())
    /**
     * Width reported by layoutFrameDidChange; handleLongPress uses it to turn a touch x into a
     * point index, and while it is still 0 every press maps to index 0.
     */
    internal var canvasWidth by observable(0f)

    internal var canvasHeight by observable(0f)
    /**
     * Panel figures and their colors start as "--" with a neutral color and stay so when the
     * indicator lacks the matching entry.
     */
    internal var cgszText by observable("--")
    internal var cgszColor by observable(Color.i())
    internal var drjlrText by observable("--")
    internal var drjlrColor by observable(Color.i())
    internal var jwrjlrText by observable("--")
    internal var jwrjlrColor by observable(Color.i())
    internal var jesrjlrText by observable("--")
    internal var jesrjlrColor by observable(Color.i())
    internal var jwrszzjText by observable("--")
    internal var jwrszzjColor by observable(Color.i())
    internal var jesrszzjlText by observable("--")
    internal var jesrszzjlColor by observable(Color.i())
    /**
     * Dates of the leftmost and rightmost chart points, set by updateDateLabels whenever the range
     * changes.
     */
    internal var leftDateText by observable("")
    internal var rightDateText by observable("")
    /**
     * Default subtitle, kept when updateTime is 16 characters or shorter.
     */
    internal var subtitleText by observable("-- 更新（交易所T日结算）")

    override fun createAttr(): PlateMoneyFlowNorthboundViewAttr {
        return PlateMoneyFlowNorthboundViewAttr()
    }

    override fun createEvent(): PlateMoneyFlowNorthboundViewEvent {
        return PlateMoneyFlowNorthboundViewEvent()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // Panel and chart state is filled once here from attr.nbzjModel; a null model leaves every
        // default in place.
        fillData()
    }

    // ========== body ==========

    override fun body(): ViewBuilder {
        // Captured so the nested builder blocks, whose receiver is a child view, can reach this
        // view's state and helpers.
        val ctx = this
        return {
            attr {
                paddingLeft(16f)
                paddingRight(16f)
            }

            // 数据面板
            View {
                attr {
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    alignItemsFlexStart()
                }
                // 持股市值 (靠左)
                View {
                    attr {
                        flex(1f)
                    }
                    // Each cell gets the text and color that are current when the body is built
                    // and passes them to buildPanelCell as plain values.
                    ctx.buildPanelCell(this, ctx.cgszText, ctx.cgszColor, "持股市值")
                }
                // 日內净流入
                View {
                    attr {
                        flex(1f)
                        paddingLeft(12f)
                    }
                    ctx.buildPanelCell(this, ctx.drjlrText, ctx.drjlrColor, "日內净流入")
                }
                // 近5日 (居右)
                View {
                    attr {
                        alignItemsFlexEnd()
                        flex(1f)
                    }
                    // Each right-hand column stacks two rows; the first row carries the ratio text
                    // and the second the money text of the same indicator change entry.
                    ctx.buildTouchRow(this, "近5日", ctx.jwrszzjText, ctx.jwrszzjColor)
                    ctx.buildTouchRow(this, "净流入", ctx.jwrjlrText, ctx.jwrjlrColor)
                }
                // 近20日 (居右)
                View {
                    attr {
                        alignItemsFlexEnd()
                        flex(1f)
                    }
                    ctx.buildTouchRow(this, "近20日", ctx.jesrszzjlText, ctx.jesrszzjlColor)
                    ctx.buildTouchRow(this, "净流入", ctx.jesrjlrText, ctx.jesrjlrColor)
                }
            }

            // 分割线
            View {
                attr {
                    height(1f)
                    backgroundColor(ctx.chartGrayLineColor())
                    marginTop(36f)
                    // Hidden while a long press is active, when the marker card below takes its
                    // place in the layout.
                    visibility(!ctx.isLongPressing)
                }
            }

            // 标题
            View {
                attr {
                    justifyContentCenter()
                    alignItemsCenter()
                    marginTop(30f)
                    marginBottom(20f)
                }
                qsText {
                    attr {
                        text("板块历史北向资金")
                        fontSize(18f)
                        fontWeightBold()
                        lineHeight(22f)
                        color(ctx.titleColor())
                    }
                }
                qsText {
                    attr {
                        text(ctx.subtitleText)
                        fontSize(10f)
                        lineHeight(14f)
                        color(ctx.dateLabelColor())
                    }
                }
            }

            // 图例
            View {
                attr {
                    flexDirectionRow()
                    justifyContentCenter()
                    alignItemsCenter()
                    marginBottom(5f)
                }

                // 图例项1: 净流入额 (橙色竖线)
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    View {
                        attr {
                            width(3.625f)
                            height(21f)
                            backgroundColor(COLOR_CHART_ORANGE)
                            marginRight(2.25f)
                        }
                    }
                    qsText {
                        attr {
                            text("净流入")
                            fontSize(13f)
                            fontWeight500()
                        }
                    }
                }

                // 图例项2: 收盘价 (灰色竖线)
                View {
                    attr {
                        marginLeft(15f)
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    View {
                        attr {
                            width(3.625f)
                            height(21f)
                            backgroundColor(ctx.chartGrayLineColor())
                            marginRight(2.25f)
                        }
                    }
                    qsText {
                        attr {
                            text("收盘价")
                            fontSize(13f)
                            fontWeight500()
                        }
                    }
                }
            }

            // Canvas 绘图区域
            View {
                attr {
                    paddingTop(5f)
                    paddingLeft(8f)
                }
                Canvas({
                    attr {
                        // The width leaves 16 of the page width unused, and the -8 left offset
                        // cancels the parent's paddingLeft(8f), so the canvas starts at the
                        // parent's left edge.
                        size(pagerData.pageViewWidth - 16f, 100f)
                        absolutePosition(top = 0f, left = -8f)
                    }
                    event {
                        // Keeps canvasWidth in step with the real canvas frame, because the
                        // long-press handler gets no width of its own.
                        layoutFrameDidChange { frame ->
                            ctx.canvasWidth = frame.width
                            ctx.canvasHeight = frame.height
                        }
                        longPress { params ->
                            ctx.handleLongPress(params.x, params.state)
                        }
                    }
                }) { context, width, height ->
                    ctx.drawChart(context, width, height)
                }
            }

            // 时间选择器栏
            View {
                attr {
                    // The negative margin pulls the picker row up under the canvas area, which is
                    // only partly covered by its padded container.
                    marginTop(-10f)
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                }
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    // 左侧箭头图标
                    qsText {
                        attr {
                            text("▼")
                            fontSize(8f)
                            color(ctx.triangleColor())
                            paddingLeft(10f)
                        }
                    }
                    // 当前天数文字
                    qsText {
                        attr {
                            text("近${ctx.currentDaysType.days}日")
                            fontSize(12f)
                            lineHeight(16f)
                            fontWeight500()
                            color(ctx.titleColor())
                            marginLeft(16f)
                        }
                    }
                    // 选择器锚点
                    addChild(QSSelectorAnchorView()) {
                        ref { ctx.selectorViewEntry = it }
                        attr {
                            size(pagerData.pageViewWidth - 16f, 20f)
                            absolutePosition(top = 0f, left = 0f)
                        }
                    }
                    event {
                        // The whole row, not only the arrow or the text, opens the picker.
                        click { ctx.onSelectButtonClicked() }
                    }
                }
            }

            // 日期标签
            View {
                attr {
                    paddingRight(12f)
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                }

                // 左日期
                qsText {
                    attr {
                        text(ctx.leftDateText)
                        fontSize(10f)
                        lineHeight(14f)
                        fontWeight400()
                        color(ctx.dateLabelColor())
                    }
                }

                // 中间区域（占位）
                View {
                    attr {
                        flex(1f)
                        justifyContentCenter()
                        alignItemsCenter()
                    }
                }

                // 右日期
                qsText {
                    attr {
                        text(ctx.rightDateText)
                        fontSize(10f)
                        lineHeight(14f)
                        fontWeight400()
                        color(ctx.dateLabelColor())
                        minWidth(28f)
                    }
                }
            }

            // 十字线标记 (条件渲染)
            View {
                attr {
                    marginLeft(8f)
                    marginRight(8f)
                    marginBottom(11f)
                    paddingTop(8f)
                    paddingBottom(8f)
                    borderRadius(4f)
                    backgroundColor(ctx.touchViewBgColor())
                    // Shown only during a long press, in place of the divider above.
                    visibility(ctx.isLongPressing)
                }

                // 日期行: 居中显示
                qsText {
                    attr {
                        text(ctx.markerDate)
                        fontSize(12f)
                        lineHeight(16f)
                        fontWeight600()
                        color(ctx.touchViewTextColor())
                        alignSelfCenter()
                    }
                }

                // 四行数据
                View {
                    attr {
                        marginTop(10f)
                    }
                    // Today's open is always drawn in the plain text color; only net inflow, close
                    // and change get sign-based colors.
                    ctx.buildTouchRow(this, "净流入额", ctx.markerJlxe, ctx.markerJlxeColor)
                    ctx.buildTouchRow(this, "今开", ctx.markerOpen, ctx.touchViewTextColor())
                    ctx.buildTouchRow(this, "收盘价", ctx.markerClose, ctx.markerCloseColor)
                    ctx.buildTouchRow(this, "涨跌幅", ctx.markerZdf, ctx.markerZdfColor)
                }
            }

            // 跳转按钮
            View {
                attr {
                    marginBottom(8f)
                    marginRight(8f)
                    paddingBottom(6f)
                    alignSelfFlexEnd()
                }
                qsText {
                    attr {
                        text("更多")
                        fontSize(12f)
                        lineHeight(16f)
                        color(ctx.titleColor())
                    }
                }
                event {
                    click { ctx.onMoreBtnClicked() }
                }
            }
        }
    }

    /** 数据面板单元: 数值在上, 标签在下 */
    internal fun buildPanelCell(container: ViewContainer<*, *>, valueText: String, valueColor: Color, labelText: String) {
        // Values arrive as plain strings and colors, so the cell shows what the caller read at
        // build time.
        container.View {
            qsText {
                attr {
                    text(valueText)
                    fontSize(16f)
                    fontWeightBold()
                    lineHeight(22f)
                    color(valueColor)
                    alignSelfFlexStart()
                }
            }
            qsText {
                attr {
                    text(labelText)
                    fontSize(12f)
                    lineHeight(16f)
                    fontWeight300()
                    color(axisLabelColor())
                    marginTop(3f)
                    alignSelfFlexEnd()
                }
            }
        }
    }

    /** 单行: 标题居左, 竖线居中, 值居右 */
    internal fun buildTouchRow(
        container: ViewContainer<*, *>,
        title: String,
        value: String,
        valueColor: Color
    ) {
        // buildTouchRow is shared by the panel columns and the long-press card, so changing its
        // layout changes both.
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                justifyContentCenter()
                alignItemsCenter()
            }
            // 标题
            qsText {
                attr {
                    text(title)
                    fontSize(12f)
                    lineHeight(16f)
                    fontWeight400()
                    color(ctx.touchViewTextColor())
                    minWidth(55f)
                }
            }
            // 竖线
            View {
                attr {
                    size(1f, 12f)
                    // Fixed ARGB separator color, not switched by theme like the helpers further
                    // down.
                    backgroundColor(Color(0x26000E00L))
                    marginLeft(10f)
                }
            }
            // 值
            qsText {
                attr {
                    text(value)
                    fontSize(12f)
                    lineHeight(16f)
                    fontWeight400()
                    color(valueColor)
                    marginLeft(10f)
                }
            }
        }
    }

    // ========== Initialization ==========

    private fun fillData() {
        // Nothing is filled without a model, so the panel keeps "--" and the chart shows its
        // empty-data text.
        val data = attr.nbzjModel ?: return
        fillPanelData(data.indicator)
        updateChartDisplay()
    }

    private fun fillPanelData(indicator: PlateNBZJIndicator) {
        // Keeps the first 16 characters of updateTime only when it is longer than 16; a string of
        // exactly 16 falls back to the "--" subtitle.
        subtitleText = if (indicator.updateTime.length > 16) {
            "${indicator.updateTime.substring(0, 16)} 更新（交易所T日结算）"
        } else {
            "-- 更新（交易所T日结算）"
        }

        // Indicator and trend money fields are multiplied by 10000 everywhere before
        // formatMoneyValue, so they share one scale; for example 1.5 becomes 15000 and formats as
        // 1.5 with the 万 suffix.
        val cgszBillion = indicator.shareholdingValue * 10000.0
        cgszText = formatMoneyValue(cgszBillion, false)
        // The color is decided from the raw field, which has the same sign as the scaled value.
        cgszColor = colorForValue(indicator.shareholdingValue)

        val changes = indicator.shareholdingChgs
        // Entries 0, 1 and 2 of shareholdingChgs feed the intraday cell and the two right-hand
        // columns; any missing entry leaves its "--" defaults.
        if (changes.isNotEmpty()) {
            val drjlrBillion = changes[0].net_inflow_money * 10000.0
            drjlrText = formatMoneyValue(drjlrBillion, true)
            drjlrColor = colorForValue(changes[0].net_inflow_money)
        }
        if (changes.size > 1) {
            jwrjlrText = formatMoneyValue(changes[1].net_inflow_money * 10000.0, true)
            jwrjlrColor = colorForValue(changes[1].net_inflow_money)
            jwrszzjText = formatRatioValue(changes[1].shareholding_chg)
            jwrszzjColor = colorForValue(changes[1].shareholding_chg)
        }
        if (changes.size > 2) {
            jesrjlrText = formatMoneyValue(changes[2].net_inflow_money * 10000.0, true)
            jesrjlrColor = colorForValue(changes[2].net_inflow_money)
            jesrszzjlText = formatRatioValue(changes[2].shareholding_chg)
            jesrszzjlColor = colorForValue(changes[2].shareholding_chg)
        }
    }

    /**
     * Order matters: picker options first, then the default range, which reads the same trend
     * count, and then date labels from the slice that range selects.
     */
    private fun updateChartDisplay() {
        val data = attr.nbzjModel ?: return
        val allTrends = data.trends
        if (allTrends.isEmpty()) return

        updateSelectorDataList(allTrends)
        setFilterDefaultValue(allTrends)

        val displayTrends = getDisplayTrends()
        updateDateLabels(displayTrends)
    }

    /**
     * Takes the first days entries of trends, capped at the list size, and reverses them, so index
     * 0 (drawn at the left) is trends[displayDays-1] and the last index is trends[0]. For example,
     * 30 trends with a 20-day range give trends[19] down to trends[0].
     */
    private fun getDisplayTrends(): List<PlateNBZJTrendsItem> {
        val data = attr.nbzjModel ?: return emptyList()
        val allTrends = data.trends
        if (allTrends.isEmpty()) return emptyList()
        val days = currentDaysType.days
        val displayDays = days.coerceAtMost(allTrends.size)
        // subList is a view, but reversed() copies it into a new list, so callers get their own
        // list.
        return allTrends.subList(0, displayDays).reversed()
    }

    private fun updateDateLabels(displayTrends: List<PlateNBZJTrendsItem>) {
        if (displayTrends.isNotEmpty()) {
            // The left label is the first reversed item and the right label the last, matching the
            // chart's left and right edges.
            leftDateText = formatMDDate(displayTrends.first().date)
            rightDateText = formatMDDate(displayTrends.last().date)
        } else {
            leftDateText = ""
            rightDateText = ""
        }
    }

    private fun setFilterDefaultValue(allTrends: List<PlateNBZJTrendsItem>) {
        // Only ever lowers the range: when there are no more trends than FIVE.days, the range
        // becomes FIVE, since a wider range would show the same points.
        if (allTrends.size <= DaysType.FIVE.days) {
            currentDaysType = DaysType.FIVE
        }
    }

    private fun updateSelectorDataList(allTrends: List<PlateNBZJTrendsItem>) {
        val dataLength = allTrends.size
        // Options grow with the data: more than SIXTY.days trends offer four ranges, more than
        // TWENTY.days offer three, more than FIVE.days offer two, else only the 5-day option.
        selectorDataList = when {
            dataLength > DaysType.SIXTY.days ->
                listOf("5日", "20日", "60日", "180日")
            dataLength > DaysType.TWENTY.days ->
                listOf("5日", "20日", "60日")
            dataLength > DaysType.FIVE.days ->
                listOf("5日", "20日")
            else -> listOf("5日")
        }
    }

    // ========== Elements & Events ==========

    internal fun onSelectButtonClicked() {
        val allTrends = attr.nbzjModel?.trends ?: return
        if (allTrends.isEmpty()) return

        // Rebuilt here so the offered options match the current trend count before the picker
        // opens.
        updateSelectorDataList(allTrends)
        // Maps the current range to a row of the list as it exists now, falling back to the last
        // row when that list is shorter; for example SIXTY with only two options opens on index 1.
        val defaultIndex = when (currentDaysType) {
            DaysType.FIVE -> 0
            DaysType.TWENTY -> if (selectorDataList.size > 1) 1 else 0
            DaysType.SIXTY -> if (selectorDataList.size > 2) 2 else selectorDataList.size - 1
            DaysType.ONE_HUNDRED_EIGHTY -> selectorDataList.size - 1
        }
        // The callback runs with the selector's result; a null result leaves the range unchanged.
        pager.getListSelectorModule().showSelectorView(defaultIndex, selectorDataList, selectorViewEntry.view!!.nativeRef) { dataList ->
            if (dataList != null) {
                val selectedIndex = dataList.optInt("selectedIndex")
                onSelectedChanged(selectedIndex)
            }
        }
    }

    private fun onSelectedChanged(selectedIndex: Int) {
        // Indices follow the order of selectorDataList; any index outside 0..3 falls back to
        // TWENTY.
        val selectedDaysType = when (selectedIndex) {
            0 -> DaysType.FIVE
            1 -> DaysType.TWENTY
            2 -> DaysType.SIXTY
            3 -> DaysType.ONE_HUNDRED_EIGHTY
            else -> DaysType.TWENTY
        }
        // Choosing the current range again changes no state.
        if (selectedDaysType == currentDaysType) return
        currentDaysType = selectedDaysType
        val displayTrends = getDisplayTrends()
        // Only the date labels are set here; the chart reads currentDaysType itself on its next
        // draw.
        updateDateLabels(displayTrends)
    }

    internal fun onMoreBtnClicked() {
        // Opens a fixed router page, then reports a click event that carries attr.stockCode.
        pager.getRouterModule().openPage("qqstock://shy/stockcard_flow?route=index%3Fcategory%3D2")
        pager.getReportModule().trackCustomEvent(
            "hq.gegu_xiangqingye.zjlx_bxzj_more_click",
            hashMapOf("stockCode" to attr.stockCode)
        )
    }

    // ========== Canvas 绘制 ==========
    // 双轴绘图: 左轴=收盘价(灰线), 右轴=净流入额(橙线)

    internal fun drawChart(context: CanvasContext, w: Float, h: Float) {
        // Uses the same slice as handleLongPress, so longPressIndex points at the same item in
        // both.
        val displayTrends = getDisplayTrends()
        if (displayTrends.isEmpty()) {
            context.fillText("暂无数据", w / 2f, h / 2f, CanvasUtil.TextOption().apply {
                color = axisLabelColor()
                fontSize = scaleForDensity(13f)
                align = TextAlign.CENTER
            })
            return
        }

        val closeValues = displayTrends.map { it.close }
        // Net inflow uses the same 10000 scale as the panel and marker, so the right-axis labels
        // use the same units.
        val jlxeValues = displayTrends.map { (it.net_inflow_money * 10000.0) }

        var closeMin = closeValues.minOrNull() ?: 0.0
        var closeMax = closeValues.maxOrNull() ?: 0.0
        var jlxeMin = jlxeValues.minOrNull() ?: 0.0
        var jlxeMax = jlxeValues.maxOrNull() ?: 0.0

        // 10%上下边距
        val closeRange = closeMax - closeMin
        // Widens each range by 10% on both ends so the lines don't touch the edges; a flat series
        // has range 0, so a fixed ±1.0 (close) or ±1000 (inflow) is used instead to keep the
        // divisor in closeToY and jlxeToY non-zero.
        if (closeRange > 0) { closeMin -= closeRange * 0.1; closeMax += closeRange * 0.1 } else { closeMin -= 1.0; closeMax += 1.0 }
        val jlxeRange = jlxeMax - jlxeMin
        if (jlxeRange > 0) { jlxeMin -= jlxeRange * 0.1; jlxeMax += jlxeRange * 0.1 } else { jlxeMin -= 1000.0; jlxeMax += 1000.0 }

        // padding = { top: 8, bottom: 8, left: 0, right: 0 }
        val paddingTop = 8f
        val paddingBottom = 8f
        // With the canvas height of 100 set in body, the plot band is 84 high, from y=8 to y=92.
        val drawHeight = h - paddingTop - paddingBottom
        val drawWidth = w

        val n = displayTrends.size
        // Points are spread evenly so the first sits at x=0 and the last at x=w; a single point
        // gets x=0.
        val xStep = if (n > 1) drawWidth / (n - 1) else drawWidth
        val grayLineColor = chartGrayLineColor()

        fun indexToX(index: Int): Float = index * xStep
        // Maps a value linearly so the padded minimum lands at the bottom edge and the padded
        // maximum at the top. Example: closes 10..12 widen to 9.8..12.2, and with h=100 a close of
        // 12 gives 8 + 84 - (2.2/2.4)*84 = 15.
        fun closeToY(value: Double): Float =
            (paddingTop + drawHeight - (value - closeMin) / (closeMax - closeMin) * drawHeight).toFloat()
        fun jlxeToY(value: Double): Float =
            (paddingTop + drawHeight - (value - jlxeMin) / (jlxeMax - jlxeMin) * drawHeight).toFloat()

        // 灰色收盘价折线
        context.beginPath()
        context.strokeStyle(grayLineColor)
        context.lineWidth(1.5f)
        for (i in 0 until n) {
            val x = indexToX(i)
            val y = closeToY(closeValues[i])
            if (i == 0) context.moveTo(x, y) else context.lineTo(x, y)
        }
        context.stroke()

        // 橙色净流入额折线
        context.beginPath()
        context.strokeStyle(COLOR_CHART_ORANGE)
        context.lineWidth(1.5f)
        for (i in 0 until n) {
            val x = indexToX(i)
            val y = jlxeToY(jlxeValues[i])
            if (i == 0) context.moveTo(x, y) else context.lineTo(x, y)
        }
        context.stroke()

        // 轴标签

        // 左上: 收盘价最大
        context.fillText(formatFixed(closeMax, 2), 0f, paddingTop + 10f, CanvasUtil.TextOption().apply {
            // closeMax and closeMin are the padded bounds here, so the labels show the scale edges
            // rather than the highest and lowest close.
            color = axisLabelColor(); fontSize = scaleForDensity(9f); align = TextAlign.LEFT
        })
        // 左下: 收盘价最小
        context.fillText(formatFixed(closeMin, 2), 0f, h - paddingBottom, CanvasUtil.TextOption().apply {
            color = axisLabelColor(); fontSize = scaleForDensity(9f); align = TextAlign.LEFT
        })

        // 右上: 净流入额最大
        context.fillText(formatRightAxisValue(jlxeMax), w, paddingTop + 10f, CanvasUtil.TextOption().apply {
            // The right-axis labels use formatRightAxisValue, which shows "0" for values under 1
            // in size where formatMoneyValue would show "--".
            color = axisLabelColor(); fontSize = scaleForDensity(9f); align = TextAlign.RIGHT
        })
        // 右下: 净流入额最小
        context.fillText(formatRightAxisValue(jlxeMin), w, h - paddingBottom, CanvasUtil.TextOption().apply {
            color = axisLabelColor(); fontSize = scaleForDensity(9f); align = TextAlign.RIGHT
        })

        // 长按标记
        if (isLongPressing && longPressIndex >= 0 && longPressIndex < n) {
            // Draws a vertical guide through the pressed point and a dot on each line there,
            // placed with the same mapping as the lines.
            val x = indexToX(longPressIndex)
            context.drawLine(x, paddingTop, x, h - paddingBottom, CanvasUtil.ShapeOption().apply {
                color = theme.midGray; lineWidth = 0.5f
            })
            val closeY = closeToY(closeValues[longPressIndex])
            context.fillCircle(x, closeY, 3f, CanvasUtil.ShapeOption().apply { color = grayLineColor })
            val jlxeY = jlxeToY(jlxeValues[longPressIndex])
            context.fillCircle(x, jlxeY, 3f, CanvasUtil.ShapeOption().apply { color = COLOR_CHART_ORANGE })
        }
    }

    /**
     * longPressIndex and the marker fields change only for a non-empty slice; any state other than
     * "start" or "move" ends the press and clears the index.
     */
    internal fun handleLongPress(x: Float, state: String) {
        val displayTrends = getDisplayTrends()
        if (displayTrends.isEmpty()) return

        longPressX = x
        when (state) {
            "start", "move" -> {
                isLongPressing = true
                val count = displayTrends.size
                // Splits canvasWidth the same way drawChart splits w, so a touch maps to the point
                // under it.
                val xStep = if (count > 1) canvasWidth / (count - 1) else canvasWidth
                // Truncates rather than rounding and clamps to the list. Example: canvasWidth 300
                // with 4 points gives xStep 100, so x=150 picks index 1 and x=400 is clamped to 3.
                val targetIndex = maxOf(0, minOf(count - 1, if (xStep > 0) (x / xStep).toInt() else 0))
                longPressIndex = targetIndex
                val item = displayTrends[targetIndex]
                markerDate = formatMDDate(item.date)
                markerJlxe = formatMoneyValue(item.net_inflow_money * 10000.0, true)
                markerJlxeColor = colorForValue(item.net_inflow_money)
                markerOpen = formatFixed(item.open, 2)
                markerClose = formatFixed(item.close, 2)
                // The close color compares close with that day's open, not with the previous day's
                // close.
                markerCloseColor = when {
                    item.close > item.open -> theme.priceUp
                    item.close < item.open -> theme.priceDown
                    else -> theme.flat
                }
                // change_percent is multiplied by 100 before the % sign, while formatRatioValue
                // adds % to its input as given.
                markerZdf = formatMoneyWithSign(item.change_percent * 100.0, 2) + "%"
                markerZdfColor = colorForValue(item.change_percent)
            }
            else -> {
                isLongPressing = false
                longPressIndex = -1
            }
        }
    }

    // ========== Colors ==========

    internal fun titleColor(): Color = theme.color(0xFF141E32, 0xFFEFEFF4)
    internal fun triangleColor(): Color = theme.color(0xFF141E32, 0xFFEFEFF4)
    internal fun axisLabelColor(): Color = theme.color(0xFF868E9E, 0xFF888888)
    internal fun chartGrayLineColor(): Color = theme.color(0xFFC9D0DC, 0xFF676D79)
    internal fun dateLabelColor(): Color = theme.color(0xFF676D79, 0xFF9599A1)
    internal fun touchViewBgColor(): Color = theme.color(0xFFF2F4F6, 0xFF171C22)
    internal fun touchViewTextColor(): Color = theme.color(0xFF262E40, 0xFFF7FBFF)

    // ========== Helpers ==========

    private fun colorForValue(value: Double): Color = when {
        value > 0 -> theme.priceUp
        value < 0 -> theme.priceDown
        else -> theme.midGray
    }

    /**
     * Picks a unit by magnitude: 10^8 and up is shown in 亿 with one decimal, 10^4 and up in 万 with
     * one decimal, and anything else above zero as a rounded integer. Zero gives "--". Example:
     * 123456 gives 12.3 and the 万 suffix.
     */
    private fun formatMoneyValue(value: Double, addSign: Boolean): String {
        val absValue = kotlin.math.abs(value)
        val unit = when {
            absValue >= 100000000 -> formatFixed(value / 100000000.0, 1) + "亿"
            absValue >= 10000 -> formatFixed(value / 10000.0, 1) + "万"
            absValue > 0 -> value.roundToInt().toString()
            else -> "--"
        }
        // A "+" is added only for positive values when asked, and never to "--"; negatives keep
        // the minus sign from formatFixed.
        return if (addSign && value > 0 && unit != "--") "+$unit" else unit
    }

    private fun formatRatioValue(value: Double): String {
        // Zero is shown as "--"; other values get two decimals and a % sign, with "+" added when
        // positive.
        if (value == 0.0) return "--"
        return (if (value > 0) "+" else "") + formatFixed(value, 2) + "%"
    }

    private fun formatRightAxisValue(value: Double): String {
        val absValue = kotlin.math.abs(value)
        return when {
            absValue >= 100000000 -> formatFixed(value / 100000000.0, 1) + "亿"
            absValue >= 10000 -> formatFixed(value / 10000.0, 1) + "万"
            // Values under 1 in size become "0", so a small padded axis bound still gets a label.
            absValue >= 1 -> value.roundToInt().toString()
            else -> "0"
        }
    }

    private fun formatMoneyWithSign(value: Double, decimals: Int): String {
        val str = formatFixed(value, decimals)
        // Only positive values get "+"; zero stays unsigned.
        return if (value > 0) "+$str" else str
    }

    private fun formatMDDate(dateStr: String): String {
        if (dateStr.isEmpty()) return ""
        // Splits on "-" and keeps the second and third parts, so a YYYY-MM-DD string becomes
        // MM/DD; strings with fewer than three parts are returned unchanged.
        val parts = dateStr.split("-")
        return if (parts.size >= 3) "${parts[1]}/${parts[2]}" else dateStr
    }

    /** 格式化固定小数位数 */
    private fun formatFixed(value: Double, decimals: Int): String {
        if (decimals == 0) return value.roundToInt().toString()
        // Rounds to whole units of 10^-decimals and splits them into integer and fraction parts.
        // Example: 3.14159 with 2 decimals gives 314, so "3.14"; -1.05 gives -105, so intPart -1
        // and fraction 05, or "-1.05".
        val factor = 10.0.pow(decimals)
        val rounded = (value * factor).roundToLong()
        val intPart = rounded / factor.toLong()
        val fracPart = kotlin.math.abs(rounded % factor.toLong())
        // The sign is added back by hand only when the integer part is 0, because a Long zero
        // cannot carry it: -0.5 gives intPart 0, so without this it would print "0.50".
        val sign = if (intPart == 0L && value < 0) "-" else ""
        return "$sign$intPart.${fracPart.toString().padStart(decimals, '0')}"
    }
}
