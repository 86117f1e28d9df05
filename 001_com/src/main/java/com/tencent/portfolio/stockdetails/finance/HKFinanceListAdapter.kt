/*
 * Builds a single list row that combines a profit forecast line chart, switchable between three
 * series, with a stack of financial summary blocks, each block opening a detail screen when
 * tapped. requestData starts two requests through CPortfolioFinanceCallCenter, and this class is
 * the delegate for both. Each callback stores its result and sets its own finish flag. Only the
 * callback that arrives second sets the final mDownloadStatus and notifies the IRequestNotify with
 * the tab index. getView reuses or inflates one view whose FinanceViewHolder lives in mHolder,
 * then rebuilds both sections from the stored data. The chart builder and the x-axis formatter
 * share mXAxisLabels, and the graph tab writes mCurrentSelectedYLYCIndex, which picks the series.
 */
package com.tencent.portfolio.stockdetails.finance

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogWithCustomizedContentBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener
import com.tencent.foundation.JarEnv
import com.tencent.foundation.utility.TPStringUtil
import com.tencent.foundation.utility.permission.ROMSpecialPermissionDialogContentComponent
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.IRequestNotify
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceCallCenter
import com.tencent.portfolio.utils.ValueUtils
import kotlin.math.roundToInt

/**
 * The class is both the ListView adapter and the delegate for both requests, so the callbacks
 * write the same fields that getView later reads.
 */
class HKFinanceListAdapter(context: Context, notify: IRequestNotify?, tabIndex: Int) : BaseAdapter(), CPortfolioFinanceCallCenter.CPortfolioFinanceDelegate, CPortfolioFinanceCallCenter.CPortfolioFinanceYLYCDelegate {
    private val mContext: Context
    private var mStockData: BaseStockData? = null
    private var mLayoutInflater: LayoutInflater? = null
    private var mDatas: MutableList<FinanceListItem>? = null
    /**
     * Holds the holder of the view most recently created or reused, and every rendering method
     * writes through it. Only that one view is kept in step with the data.
     */
    private var mHolder: FinanceViewHolder? = null
    private var mFinanceCallcenter: CPortfolioFinanceCallCenter? = null
    /**
     * Both margins are converted from dp to pixels once in init. createTitleText and
     * createValueText then apply them to every row.
     */
    private var mMarginLeft: Int = 0
    private var mMarginTop: Int = 0
    /**
     * Passed back unchanged to the IRequestNotify callbacks so the listener can tell which tab
     * finished.
     */
    private var mTabIndex : Int
    /**
     * Listener told when both requests have returned; onDestroy sets it to null, after which no
     * notice is sent.
     */
    private var mAdapter : IRequestNotify? = null
    /**
     * Forecast data from the last completed request; null before it arrives, after a failure, or
     * after reset.
     */
    private var mFinanceYLYCItem: FinanceYLYCItem? = null

    /**
     * 是否有机构研报
     */
    private var mResearchNum: Int = 0

    /**
     *  0 下载数据
     *  1 下载成功
     *  2 下载失败
     *  3 无数据
     */
    var mDownloadStatus: Int = 0

    /**
     * Set to true once the list request returns, whether it succeeded or failed; requestData
     * clears it. The forecast callbacks check it to know whether they are the second to arrive.
     */
    private var mReqFinanceListFinish: Boolean = false

    /**
     * Same role for the forecast request; the list callbacks check it.
     */
    private var mReqFinanceYLYCFinish: Boolean = false
    /**
     * Tab index chosen on the graph tab; it is compared with EPS_INDEX, SALES_INDEX and NET_INDEX.
     * It starts at 0 and is not cleared by reset, so a new stock keeps the last tab.
     */
    private var mCurrentSelectedYLYCIndex: Int = 0
    /**
     * X-axis labels, one per period that has a real or estimate value. Entry x positions are
     * indexes into this list, and the axis formatter reads it at draw time.
     */
    private var mXAxisLabels: MutableList<String>? = null
    /**
     * The forecast tips dialog while it is showing; the dismiss callback clears it.
     */
    internal var mYLYCTipsDialog: TPBaseSpecificationAlertDialog? = null

    /**
     * Positions of the graph tab buttons, mapped to the eps, sales and net series.
     */
    companion object {
        private const val EPS_INDEX: Int = 0
        private const val SALES_INDEX: Int = 1
        private const val NET_INDEX: Int = 2
    }

    fun financeStatus(): Int {
        return mDownloadStatus
    }

    init {
        this.mContext = context
        this.mAdapter = notify
        this.mTabIndex = tabIndex

        mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        mMarginLeft = JarEnv.dip2px(mContext, 15f)
        mMarginTop = JarEnv.dip2px(mContext, 6f)

        mFinanceCallcenter = CPortfolioFinanceCallCenter()

        // Created eagerly so that the !! uses in the chart builder and the axis formatter always
        // find a list.
        mXAxisLabels = ArrayList<String>()
    }

    /**
     * Returns to status 0 with no data, so getCount reports 0 until new results arrive. Pending
     * requests, finish flags and the views are left as they are.
     */
    fun reset() {
        mDownloadStatus = 0
        mDatas = null
        mFinanceYLYCItem = null
    }

    /**
     * True when a forecast item exists and at least one of its three series is non-null. A series
     * with an empty value list still counts.
     */
    private fun hasYYLCData(): Boolean {
        mFinanceYLYCItem?.let {
            if (it.eps != null
                    || it.net != null
                    || it.sales != null) {
                return true
            }
        }

        return false
    }

    /**
     * The adapter has at most one row, so the whole list is returned whatever the position.
     */
    override fun getItem(postion: Int): Any? {
        return mDatas
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * One row when the list has items or the forecast has a series, else none. For example, an
     * empty list with forecast eps present gives 1, and an empty list with a null forecast gives
     * 0.
     */
    override fun getCount(): Int {
        mDatas?.run {
            if (size > 0) {
                return 1
            }
        }

        return if (!hasYYLCData()) {
            0
        } else 1
    }

    /**
     * A convertView tagged with FinanceViewHolder is reused; otherwise a new view is inflated.
     * Either way both sections are rebuilt from current data, and the position is ignored.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view:View? = convertView

        var flag = true

        if (view != null) {
            if (view.tag is FinanceViewHolder) {
                mHolder = view.tag as FinanceViewHolder
                initFinanceView()
                flag = false
            }
        }

        if (flag) {
            view = createFinanceView()
            initFinanceView()
        }

        return view
    }

    /**
     * Inflates the row layout, finds the child views into a new holder, wires the graph tab and
     * the tips tap, configures the chart, and tags the view with the holder.
     */
    private fun createFinanceView(): View {
        var view = mLayoutInflater!!.inflate(R.layout.finance_hk_list_layout_all, null)

        mHolder = FinanceViewHolder()

        mHolder?.apply {
            this.ylycLayout = view.findViewById(R.id.ylyc_layout)
        }

        mHolder?.run {
            this.ylycTips = view?.findViewById(R.id.ylyc_tips)
        }

        mHolder?.run {
            this.ylycContainer = view?.findViewById(R.id.ylyc_tips_container)
        }

        mHolder?.apply {
            this.ylycGraphTab = view.findViewById<HandicapStatusButton>(R.id.ylyc_graph_tab)
            // Switching tabs stores the index and redraws only the forecast section; the list
            // blocks are not rebuilt.
            this.ylycGraphTab?.setOnIndexChangedListener { button, index ->
                mCurrentSelectedYLYCIndex = index
                initFinanceYLYCView()
            }
        }

        mHolder!!.ylycChartDataOrigin = view.findViewById(R.id.chart_data_origin)

        mHolder!!.ylycChartDataUnit = view.findViewById(R.id.chart_data_unit)

        mHolder!!.ylycLineChart = view.findViewById(R.id.ylyc_line_chart)

        mHolder!!.ylycLegendLayout = view.findViewById(R.id.legend_layout)
        // The chart is configured once per inflated view; onThemeUpdate applies this config again
        // to pick up new colors.
        updateYYLCChartConfig(mHolder?.ylycLineChart!!)

        mHolder?.run {
            this.financesLayout = view.findViewById<View>(R.id.finance_hk_item_layout) as LinearLayout
        }

        // Each tap builds a new tips dialog containing the ylyc_dialog_layout content and a single
        // button.
        mHolder?.ylycContainer?.let {
            it.setOnClickListener {
                mYLYCTipsDialog = null

                val components = ArrayList<IContentComponent>()
                components.add(ROMSpecialPermissionDialogContentComponent(mContext, R.layout.ylyc_dialog_layout))

                // The menu listener has an empty body; the stored reference is cleared by the
                // dismiss callback below.
                val itemClickListener = IDialogMenuItemClickListener { index, text ->  }

                val dialogLifeCycleListener = object : IDialogLifeCycleListener {
                    override fun onShow(dialog: DialogInterface) {
                    }

                    // Dropping the reference when the dialog closes leaves mYLYCTipsDialog
                    // non-null only while a dialog is showing.
                    override fun onDismiss(dialog: DialogInterface) {
                        mYLYCTipsDialog?.run {
                            mYLYCTipsDialog = null
                        }
                    }
                }

                val dialogBuilder = PureTextDialogWithCustomizedContentBuilder.Builder(mContext, true, BottomMenuStyle.Single)
                        .setTitle("盈利预测功能说明")
                        .setCustomContent(components)
                        .setCenterText("知道了")
                        .setCancelable(true)
                        .setMenuItemClickListener(itemClickListener)
                        .setLifeCycleListener(dialogLifeCycleListener)
                        .build()
                mYLYCTipsDialog = dialogBuilder.build()
                mYLYCTipsDialog?.show()
            }
        }

        // The tag is how getView recognises this view and reuses it.
        view.tag = mHolder

        return view
    }

    private fun initFinanceView() {
        initFinanceYLYCView()
        initFinanceListItemView()
    }

    /**
     * Shows or hides the forecast section, picks the series for the selected tab, fills the source
     * and unit texts, and rebuilds the chart. mHolder must already exist, because it is
     * dereferenced with !!.
     */
    private fun initFinanceYLYCView() {
        if (mHolder!!.ylycLayout == null) {
            return
        }

        if (hasYYLCData()) {
            mHolder?.ylycLayout!!.visibility = View.VISIBLE

            var subItem: FinanceYLYCItem.FinanceYLYCSubItem? = null

            // An index outside 0 to 2 leaves subItem null: both texts are cleared, the legend is
            // hidden and the chart shows its no-data text.
            when (mCurrentSelectedYLYCIndex) {
                EPS_INDEX -> {
                    subItem = mFinanceYLYCItem!!.eps
                }

                SALES_INDEX -> {
                    subItem = mFinanceYLYCItem!!.sales
                }

                NET_INDEX -> {
                    subItem = mFinanceYLYCItem!!.net
                }
            }

            // The legend is shown only when the chosen series has at least one value.
            if (subItem?.value == null || subItem.value?.size == 0) {
                mHolder!!.ylycLegendLayout!!.visibility = View.GONE
            } else {
                mHolder!!.ylycLegendLayout!!.visibility = View.VISIBLE
            }

            mHolder?.ylycChartDataOrigin?.apply {
                if (subItem != null) {
                    text = "数据来源：" + subItem.num + "名分析师（Factset）"
                } else {
                    text = ""
                }
            }

            mHolder?.ylycChartDataUnit?.apply {
                if (subItem != null) {
                    text = "单位：" + subItem.unit + subItem.currency
                } else {
                    text = ""
                }
            }

            // With a missing or empty value list, the chart data and labels are cleared.
            if (subItem?.value != null) {
                // The labels are rebuilt from scratch so that labels from the previously shown
                // series never stay behind.
                if (subItem.value!!.size > 0) {
                    val realValues = ArrayList<Entry>()
                    val estimateValues = ArrayList<Entry>()

                    mXAxisLabels?.clear()

                    val size = subItem.value!!.size

                    var itemValue: FinanceYLYCItem.FinanceYLYCSubItem.Data

                    // Each x position is the number of labels added so far, so a period with
                    // neither value adds no gap. Real and estimate values of the same period share
                    // one x. Example: A has real "1.2", B has neither, C has estimate "1.5",
                    // giving real x=0, estimate x=1 and labels [A.endTime, C.endTime].
                    for (i: Int in 0 until size) {
                        itemValue = subItem.value!!.get(i)

                        var validateValue = false

                        if (!itemValue.real.isNullOrEmpty()) {
                            realValues.add(Entry(mXAxisLabels!!.size.toFloat(),
                                    ValueUtils.parseFloat(itemValue.real!!)))

                            validateValue = true
                        }

                        if (!itemValue.estimate.isNullOrEmpty()) {
                            estimateValues?.add(Entry(mXAxisLabels!!.size.toFloat(),
                                    ValueUtils.parseFloat(itemValue.estimate!!)))

                            validateValue = true
                        }

                        // The label is appended only after both entries used the old size as their
                        // x, which keeps each label at the same index as its points.
                        if (validateValue) {
                            mXAxisLabels?.add(itemValue.endTime)
                        }
                    }

                    // Real values are drawn as a solid line in the primary color with filled
                    // circles, and each point value shows three decimals.
                    val realSet = LineDataSet(realValues, "真实值");
                    realSet.setColor(DesignSpecificationColorUtil.getColor(TPColor.Primary))
                    realSet.setHighLightColor(DesignSpecificationColorUtil.getColor(TPColor.Primary))
                    realSet.setValueTextSize(10f)
                    realSet.setCircleColor(DesignSpecificationColorUtil.getColor(TPColor.Primary))
                    realSet.setHighlightLineWidth(1f)
                    realSet.setDrawCircleHole(false)
                    realSet.setHighlightEnabled(false);
                    // 折线模式
                    realSet.setMode(LineDataSet.Mode.LINEAR)
                    // 绘制在哪个y轴
                    realSet.setAxisDependency(YAxis.AxisDependency.LEFT)
                    // 折线点上显示的数值格式
                    realSet.setValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                        TPStringUtil.doubleToString(value.toDouble(), 3)
                    }

                    // Estimates are drawn as a dashed orange line, with circle holes filled in the
                    // page background color so the points look hollow.
                    val estimateSet = LineDataSet(estimateValues, "预测值");
                    estimateSet.setColor(DesignSpecificationColorUtil.getColor(TPColor.Orange))
                    estimateSet.setHighLightColor(DesignSpecificationColorUtil.getColor(TPColor.Orange))
                    estimateSet.setValueTextSize(10f)
                    estimateSet.setCircleColor(DesignSpecificationColorUtil.getColor(TPColor.Orange))
                    estimateSet.setHighlightLineWidth(1f)
                    estimateSet.setDrawCircleHole(true)
                    estimateSet.setCircleColorHole(SkinResourcesUtils.getColor(R.color.stock_detail_main_bg_color))
                    estimateSet.setCircleHoleRadius(1.7f)
                    estimateSet.setHighlightEnabled(false);
                    // 折线模式
                    estimateSet.setMode(LineDataSet.Mode.LINEAR)
                    // 绘制在哪个y轴
                    estimateSet.setAxisDependency(YAxis.AxisDependency.LEFT)
                    // Dashes and gaps are both 10 long, with no phase offset.
                    estimateSet.enableDashedLine(10f, 10f, 0f);
                    // 折线点上显示的数值格式
                    estimateSet.setValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                        TPStringUtil.doubleToString(value.toDouble(), 3)
                    }

                    // The real set is added first and the estimate set second, so both keep the
                    // same order in the LineData.
                    val lineData = LineData()
                    lineData.addDataSet(realSet)
                    lineData.addDataSet(estimateSet)

                    mHolder?.ylycLineChart?.setRenderer(YLYCLineChartRender(mHolder?.ylycLineChart))

                    mHolder?.ylycLineChart?.xAxis?.run {
                        // One label is requested per period so that every plotted point can get
                        // its own date label.
                        this.setLabelCount(mXAxisLabels!!.size)
                    }

                    // setData(null) in the branches below makes the chart show the "暂无数据" text set
                    // in updateYYLCChartConfig.
                    mHolder?.ylycLineChart?.setData(lineData)
                } else {
                    mXAxisLabels?.clear()
                    mHolder?.ylycLineChart?.setData(null)
                }
            } else {
                mXAxisLabels?.clear()
                mHolder?.ylycLineChart?.setData(null)
            }
            // Redraws in every branch, so the new data or the empty state shows at once.
            mHolder?.ylycLineChart?.invalidate()
        } else {
            // With no forecast series at all, the whole forecast section is hidden.
            mHolder?.ylycLayout!!.visibility = View.GONE
        }
    }

    /**
     * Sets up the chart as a static view with no drag, zoom, markers, legend or description. The
     * left axis is kept only for scaling and draws nothing, and the right axis is off. The x axis
     * sits at the bottom and draws labels from mXAxisLabels.
     */
    private fun updateYYLCChartConfig(lineChart: LineChart) {
        lineChart.setNoDataText("暂无数据")
        lineChart.setNoDataTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2))
        lineChart.setDrawGridBackground(false)
        lineChart.setDragEnabled(false)
        lineChart.setDrawBorders(false)
        lineChart.setDrawMarkers(false)
        lineChart.setPinchZoom(false)
        lineChart.setScaleEnabled(false)
        lineChart.getDescription().setEnabled(false)
        lineChart.getLegend().setEnabled(false)
        // Leaves 30 percent of the value range empty below the lowest point.
        lineChart.getAxisLeft().setSpaceBottom(30f);
        lineChart.getAxisLeft().g(0f)
        lineChart.getAxisLeft().h(0f)
        lineChart.getAxisLeft().setDrawAxisLine(false)
        lineChart.getAxisLeft().setDrawGridLines(false)
        lineChart.getAxisLeft().setDrawLabels(false)
        lineChart.getAxisLeft().setDrawZeroLine(false)
        lineChart.getAxisRight().setEnabled(false)
        lineChart.getXAxis().e(0.5F)
        lineChart.getXAxis().f(0.5F)
        lineChart.getXAxis().setAxisLineColor(DesignSpecificationColorUtil.getColor(TPColor.LightDivider))
        lineChart.getXAxis().setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2))
        lineChart.getXAxis().setTextSize(10f)
        // 设置X轴在图表的下面
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setDrawLabels(true);
        // Rounds the x value to the nearest index and returns that label, or the index itself when
        // it is out of range. With labels [a, b], 1.0 gives "b" and 2.0 gives "2". The list is
        // read at draw time, so the labels follow the series most recently built.
        lineChart.getXAxis().setValueFormatter { value, axis ->
            val index = value.roundToInt()
            if (index < mXAxisLabels!!.size && index >= 0) {
                mXAxisLabels!!.get(index)
            } else {
                java.lang.String.valueOf(index)
            }
        }
    }

    /**
     * Clears the container and inflates one block per list item: a title row, then one name and
     * value row per content entry.
     */
    private fun initFinanceListItemView() {
        if (mHolder?.financesLayout == null) {
            return
        }

        mHolder?.financesLayout!!.removeAllViews()

        mDatas?.run {
            val size = this.size

            var layout: LinearLayout
            var topIndicator : View
            var titleLayout: LinearLayout
            var nameText: TextView
            var contentText: TextView
            var contentLayout: LinearLayout
            var item: FinanceListItem?

            for (i: Int in 0 until size) {
                item = mDatas?.get(i)

                var mainLayout = mLayoutInflater!!.inflate(R.layout.finance_list_layout, null)
                layout = mainLayout.findViewById(R.id.finance_list_layout)
                titleLayout = mainLayout.findViewById(R.id.finance_list_title_layout)
                nameText = mainLayout.findViewById(R.id.finance_list_title_name)
                contentText = mainLayout.findViewById(R.id.finance_list_title_content)
                contentLayout = mainLayout.findViewById(R.id.finance_list_content_layout)
                topIndicator = mainLayout.findViewById(R.id.finance_top_divider_line)

                // The divider above a block is hidden only for the first block.
                if(i == 0) {
                    topIndicator.visibility = View.GONE
                }
                else {
                    topIndicator.visibility = View.VISIBLE
                }

                titleLayout.visibility = View.VISIBLE

                nameText.setText(item?.titleName)
                contentText.setText(item?.titleContent)

                // The block position is passed on, and only positions 0 to 2 open a detail screen.
                layout.setOnClickListener {
                    openHKFinanceDetailActivity(i)
                }

                // Each entry becomes a horizontal row with its name on the left and its value on
                // the right. Both texts are taken with !!, so a null name or detail throws.
                item?.listContent?.run {
                    contentLayout.removeAllViews()

                    val subSize = this.size
                    for (k: Int in 0 until subSize) {
                        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)

                        var subLayout = LinearLayout(mLayoutInflater!!.context)
                        subLayout.orientation = LinearLayout.HORIZONTAL
                        var subNameText = createTitleText(mLayoutInflater!!.context, this.get(k).contentName!!)
                        var subNameContent = createValueText(mLayoutInflater!!.context,
                                this.get(k).contentDetail!!)

                        subLayout.addView(subNameText)
                        subLayout.addView(subNameContent)

                        contentLayout.addView(subLayout, params)
                    }
                }

                mHolder?.financesLayout!!.addView(mainLayout)
            }
        }
    }

    /**
     * Maps block positions 0, 1 and 2 to a type code and a report action name, and ignores other
     * positions. It needs mStockData set by requestData, and the cast needs mContext to be an
     * Activity.
     */
    private fun openHKFinanceDetailActivity(pos: Int) {
        val intent: Intent
        var type: Int
        when (pos) {
            0 -> {
                type = 774
                MDMG.getBossReportComponent().reportAction("balance_sheet", "stockid", mStockData!!.mStockCode.toString(4))
            }
            1 -> {
                type = 773
                MDMG.getBossReportComponent().reportAction("profit_statement", "stockid", mStockData!!.mStockCode.toString(4))
            }
            2 -> {
                type = 772
                MDMG.getBossReportComponent().reportAction("cash_flow_statement", "stockid", mStockData!!.mStockCode.toString(4))
            }
            else -> {
                return
            }
        }

        // The detail screen receives the type, stock code, the "hk" type marker and the stock name
        // as extras.
        intent = Intent(mContext, FinanceDetailActivity::class.java)
        intent.putExtra("financeType", type)
        intent.putExtra("financeStockCode", this.getStockCode())
        intent.putExtra("financeStockType", "hk")
        intent.putExtra("financeStockName", getStockName())

        mContext.startActivity(intent)
        (mContext as Activity).overridePendingTransition(R.anim.foundation_move_in_from_right,
                R.anim.foundation_move_out_of_left)
    }

    /**
     * Left column of a content row. It has the same weight as the value column, so the two share
     * the row width equally, and it carries the left margin.
     */
    private fun createTitleText(context: Context, txtContent: String): TextView {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP
        params.weight = 1f
        params.leftMargin = mMarginLeft
        params.topMargin = mMarginTop
        params.bottomMargin = mMarginTop

        var txt = TextView(context)
        txt.setText(txtContent)
        txt.setTextSize(14f)
        txt.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray))
        txt.setGravity(Gravity.LEFT)
        txt.setLayoutParams(params)
        return txt
    }

    /**
     * Right column, right-aligned, in a darker color than the name and with the right margin.
     */
    private fun createValueText(context: Context, txtContent: String): TextView {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP
        params.weight = 1f
        params.topMargin = mMarginTop
        params.bottomMargin = mMarginTop
        params.rightMargin = mMarginLeft

        var txt = TextView(context)
        txt.setText(txtContent)
        txt.setTextSize(14f)
        txt.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray))
        txt.setGravity(Gravity.RIGHT)
        txt.setLayoutParams(params)
        return txt
    }

    /**
     * A null stock is ignored. Otherwise it stores the stock, clears both finish flags and starts
     * both requests. Status goes back to 0 only when there is no list data, so content already
     * shown stays while a refresh runs.
     */
    fun requestData(stockData: BaseStockData?) {
        if (stockData == null) {
            return
        }

        mStockData = stockData
        mReqFinanceListFinish = false
        mReqFinanceYLYCFinish = false
        requestFinanceData()
        requestFinanceYLYCData()

        if (mDatas == null) {
            mDownloadStatus = 0
        }
    }

    /**
     * Returns an empty string when no stock has been set; both requests use this code.
     */
    private fun getStockCode(): String {
        return if (mStockData == null) "" else mStockData!!.mStockCode.toString(12)
    }

    private fun getStockName(): String {
        return if (mStockData == null) "" else mStockData!!.mStockName
    }

    private fun requestFinanceData() {
        mFinanceCallcenter?.run {
            this.requestFinance(getStockCode(), this@HKFinanceListAdapter)
        }
    }

    private fun requestFinanceYLYCData() {
        mFinanceCallcenter?.run {
            this.requestFinanceYLYC(getStockCode(), this@HKFinanceListAdapter)
        }
    }

    /**
     * Cancels pending requests and sets status back to 0. Finish flags and stored data are kept.
     */
    fun cancelData() {
        mFinanceCallcenter?.run {
            this.cancelAll()
        }

        mDownloadStatus = 0
    }

    /**
     * Returns the same list it was given. When researchNum is positive, the first item is flagged
     * as having a research comment; a null list gives null.
     */
    private fun mergeFinanceData(financeListItems: MutableList<FinanceListItem>?, researchNum: Int): MutableList<FinanceListItem>? {
        if (financeListItems == null) {
            return null
        }

        var researchItem: FinanceListItem

        if (researchNum > 0) {
            researchItem = financeListItems.get(0)

            researchItem?.apply {
                this.isHaveResearchComment = true
            }
        }

        return financeListItems
    }

    /**
     * A null list, an empty list, or a first item with no title name and no title content counts
     * as no data and gives status 3. If the forecast has already returned, forecast data raises
     * the status to 1 and the listener is notified. Example: an empty list with forecast eps
     * present gives status 3, then 1.
     */
    override fun onRequestSuccess(stockCode: String, data: ArrayList<FinanceListItem>?) {
            if (data == null
                || data.size == 0
                || (data[0].titleName == null && data[0].titleContent == null)) {
            mDownloadStatus = 3
            mDatas = null
        } else {
            mDatas = data
            mDownloadStatus = 1
        }

        mDatas = mergeFinanceData(mDatas, mResearchNum)

        // 两个请求都返回时 才刷新列表
        if (mReqFinanceYLYCFinish) {
            if (hasYYLCData()) {
                mDownloadStatus = 1
            }

            mAdapter?.run {
                this.onRequestCode(mTabIndex)
            }
        }

        // The flag is set after the check, so a forecast callback arriving later sees it and sends
        // the notice itself.
        mReqFinanceListFinish = true
    }

    /**
     * List data already stored is kept. Status is changed only when there is none: 3 if
     * connectionError is 0, otherwise 2. The failure is passed on only if the forecast has already
     * returned.
     */
    override fun onRequestFailed(stockCode: String, connectionError: Int, requestError: Int) {
        // 两个请求都返回时 才刷新列表
        if (mReqFinanceYLYCFinish) {
            if (mDatas == null) {
                mDownloadStatus = if (connectionError == 0) 3 else 2
            }

            mAdapter?.run {
                this.onRequestResult(mTabIndex, connectionError, requestError)
            }
        }

        mReqFinanceListFinish = true
    }

    /**
     * Whether it arrives first or second, the forecast is stored. If the list has returned, status
     * is 3 only when both results are empty, otherwise 1.
     */
    override fun onFinanceYLYCDataCompleted(stockCode: String?, data: FinanceYLYCItem?) {
        mFinanceYLYCItem = data
        mReqFinanceYLYCFinish = true

        // 两个请求都返回时 才刷新列表
        if (mReqFinanceListFinish) {
            mDownloadStatus = if (mDatas == null && !hasYYLCData()) 3 else 1
            mAdapter?.run {
                this.onRequestCode(mTabIndex)
            }
        }
    }

    /**
     * A failed forecast does not hide list data that arrived: with list data the status is 1 and a
     * normal notice is sent, and without it the status is 3 or 2 from connectionError and the
     * failure is passed on.
     */
    override fun onFinanceYLYCDataFailed(stockCode :String?, connectionError: Int, requestError: Int) {
        mFinanceYLYCItem = null
        mReqFinanceYLYCFinish = true

        // 两个请求都返回时 才刷新列表
        if (mReqFinanceListFinish) {
            if (mDatas != null) {
                // 列表数据流请求成功 不影响布局
                mDownloadStatus = 1

                mAdapter?.run {
                    this.onRequestCode(mTabIndex)
                }
            } else {
                mDownloadStatus = if (connectionError == 0 ) 3 else 2

                mAdapter?.run {
                    this.onRequestResult(mTabIndex, connectionError, requestError)
                }
            }
        }
    }

    /**
     * Drops the inflater, listener and call center and empties the data. After this, requestData
     * and cancelData do nothing through the missing call center, and no notices are sent.
     */
    fun onDestroy() {
        mLayoutInflater = null
        mAdapter = null
        mFinanceCallcenter = null

        mDatas?.run {
            this.clear()
            mDatas = null
        }

        mFinanceYLYCItem = null
    }

    /**
     * Reapplies the chart config and rebuilds the chart so its colors follow the new theme; the
     * list blocks are left as they are.
     */
    fun onThemeUpdate() {
        mHolder?.run {
            this.ylycGraphTab?.resetTheme()
            this.ylycLineChart?.let {
                updateYYLCChartConfig(it);
                initFinanceYLYCView()
            }
        }
    }

    /**
     * Views found once per inflated row layout. Every field is nullable, and the rendering methods
     * check for null before using the sections.
     */
    private inner class FinanceViewHolder {
        internal var ylycLayout: LinearLayout? = null
        internal var ylycTips: View? = null
        internal var ylycGraphTab: HandicapStatusButton? = null
        // 盈利预测的提示项
        internal var ylycContainer: View? = null
        internal var ylycChartDataOrigin: TextView? = null
        internal var ylycChartDataUnit: TextView? = null
        internal var ylycLineChart: LineChart? = null
        internal var ylycLegendLayout : LinearLayout? = null
        internal var financesLayout: LinearLayout? = null
    }
}
