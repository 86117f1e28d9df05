/*
 * Shows one industry-plate row in a list: the plate name, price and change percent, a tag line, an
 * intraday line chart, up/flat/down counts and an optional brief, with a section header and
 * divider chosen by the row's position. Views are inflated and the chart is styled once at
 * construction. After that, updateData rebinds every part on each call and replaces the click
 * listeners, so a reused view keeps no earlier row's content. Price and percent text must be set
 * before the name-fitting step runs, because that step measures them. A top-stock list helper
 * binds child rows that resolve a stock through the local database and then route to its detail
 * page.
 */
package com.tencent.portfolio.stockdetails.block.kandian.relatedindustry.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.TextSizeStyle
import com.tencent.basedesignspecification.TextWeightStyle
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.TPToast
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.StockCode
import com.tencent.portfolio.common.smartdb.SmartDBDataManager
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryItemData
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryTopStock
import com.tencent.portfolio.stockdetails.industry.utils.HsBlockIndustryUtils
import com.tencent.portfolio.stockdetails.industry.view.HsIndustryTopStockItemView
import com.tencent.portfolio.utils.ValueUtils
import com.tencent.portfolio.widget.UpDownFlatView
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * mIndustryLevel is fixed at construction and defaults to 2. It only changes the header logic in
 * updateData: level 1 gives a count header at position 0, and level 2 gives headers at positions 0
 * and 1.
 */
class HsPlateRelatedIndustryItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0,
    val mIndustryLevel: Int = 2
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * 整层区域
     */
    private lateinit var mSummaryLayout: View

    /**
     * 标题栏
     */
    private lateinit var mHeaderView: View

    /**
     * 标题文字
     */
    private lateinit var mHeaderTitle: TextView

    /**
     * 标题容器
     */
    private lateinit var mTitleContainer: ViewGroup

    /**
     * 行业名称
     */
    private lateinit var mIndustryName: DesignSpecificationTextView

    /**
     * 行业指数涨跌
     */
    private lateinit var mIndustryPrice: DesignSpecificationTextView

    /**
     * 行业指数涨跌幅
     */
    private lateinit var mIndustryPercent: DesignSpecificationTextView

    /**
     * 行业标签列表
     */
    private lateinit var mTagList: LinearLayout

    /**
     * 行业分时k线
     */
    private lateinit var mKlineChart: LineChart
    /**
     * Line color for every dataset built in initIndustryKLineChart, read once when the view is
     * created.
     */
    private val mKLineColor = DesignSpecificationColorUtil.getColor(TPColor.Primary)
    /**
     * One drawable shared by every chart fill in this view, drawn as a top-to-bottom gradient
     * under the line.
     */
    private val mKLineShadow = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            Color.parseColor("#213077EC"), Color.parseColor("#003077EC")
        )
    )

    /**
     * 行业涨跌统计
     */
    private lateinit var mZDTBar: UpDownFlatView

    /**
     * 行业描述
     */
    private lateinit var mIndustryDescribe: TextView

    // 分割线
    private lateinit var mDividerLine: View

    /**
     * The layout and chart setup run once here. Per-row data arrives later through updateData, so
     * the lateinit views below are ready before any bind.
     */
    init {
        initView(context)
    }

    /**
     * 初始化视图
     * @param context
     */
    private fun initView(context: Context?) {
        // Passing this with attachToRoot true adds the layout's children into this LinearLayout,
        // so rootView is this view itself.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_pt_kandian_releatedpt_item, this, true)
        mSummaryLayout = rootView.findViewById(R.id.hs_industry_zihangye_summary)
        mHeaderView = rootView.findViewById(R.id.hs_industry_zihangye_header)
        mHeaderTitle = rootView.findViewById(R.id.hs_industry_zihangye_count_text)
        mTitleContainer = rootView.findViewById(R.id.hs_industry_title_layout)
        mIndustryName = rootView.findViewById(R.id.hs_industry_zihangye_name)
        mIndustryPrice = rootView.findViewById(R.id.hs_industry_zihangye_price)
        mIndustryPercent = rootView.findViewById(R.id.hs_industry_zihangye_percent)
        mTagList = rootView.findViewById(R.id.hs_industry_zihangye_tag_list)
        mKlineChart = rootView.findViewById(R.id.hs_industry_zihangye_kline)
        mZDTBar = rootView.findViewById(R.id.hs_industry_zihangye_zdf_view)
        mIndustryDescribe = rootView.findViewById(R.id.hs_industry_zihangye_describe)
        mDividerLine = rootView.findViewById(R.id.hs_industry_zihangye_divider_line)

        // Only appearance and interaction are set here. initIndustryKLineChart supplies the data
        // on each bind.
        updateLineChartConfig(mKlineChart)
    }

    /**
     * 描画数据
     * @param position
     * @param totalCount
     * @param industryItemData
     */
    fun updateData(position: Int, totalCount: Int, industryItemData: HsIndustryItemData?) {
        // A null item leaves the whole row unchanged, including any content from an earlier bind.
        if (null == industryItemData) {
            return
        }

        // Branches are checked in order, so position 0 wins even when it is also the last row, and
        // it keeps its divider. Example with level 2 and totalCount 4: rows 0 and 1 show a header,
        // row 2 shows only a divider, and row 3 shows neither.
        if (position == 0) {
            if (mIndustryLevel == 1) {
                // The count comes from totalCount, the number of rows in the list, not from the
                // item's own data.
                mHeaderTitle.text = String.format(Locale.getDefault(), "包含%d个二级行业", totalCount)
            } else {
                mHeaderTitle.text = "所属一级行业"
            }
            mHeaderView.visibility = View.VISIBLE
            mDividerLine.visibility = View.VISIBLE
        } else if (position == 1 && mIndustryLevel == 2) {
            mHeaderTitle.text = "相关二级行业"
            mHeaderView.visibility = View.VISIBLE
            mDividerLine.visibility = View.VISIBLE
        } else if (position == totalCount - 1) {
            mHeaderView.visibility = View.GONE
            mDividerLine.visibility = View.GONE
        } else {
            mHeaderView.visibility = View.GONE
            mDividerLine.visibility = View.VISIBLE
        }

        mIndustryName.text = industryItemData.plate_basic.plate_name
        // The price is colored by the sign of the change percent, so price and percent always
        // share one color.
        var spanPrice = getPriceChangeColorText(
            industryItemData.plate_basic.price, industryItemData.plate_basic.change_percent, true
        )
        mIndustryPrice.text = spanPrice
        var spanPercent = getPriceChangeColorText(
            industryItemData.plate_basic.price, industryItemData.plate_basic.change_percent, false
        )
        mIndustryPercent.text = spanPercent
        // An empty or null brief hides the description, so a reused row never shows an earlier
        // row's text.
        if (TextUtils.isEmpty(industryItemData.plate_basic.brief)) {
            mIndustryDescribe.visibility = View.GONE
        } else {
            mIndustryDescribe.text = industryItemData.plate_basic.brief
            mIndustryDescribe.visibility = View.VISIBLE
        }
        // This must follow the two text assignments above, because fitting measures the price and
        // percent strings now on screen.
        autoFixStockNameText(industryItemData.plate_basic.plate_name)
        // The order is up, even, down, and it is passed in that order to the bar.
        val upDownArr = intArrayOf(
            industryItemData.quote_statis.up_cnt, industryItemData.quote_statis.even_cnt, industryItemData.quote_statis.down_cnt
        )
        mZDTBar.setUpDownCount(upDownArr)
        // Tags are rebuilt from scratch on each bind. An empty or missing tag list hides the tag
        // row.
        initIndustryTagList(mTagList, mTitleContainer, industryItemData.plate_basic.tags)
        initIndustryKLineChart(mKlineChart, industryItemData.min_kline)
        // Listeners are replaced on each bind, so a click always opens the item bound last.
        initClickListener(industryItemData)
    }

    /**
     * 根据价格 涨跌幅 获取涨跌文字、涨跌色
     */
    private fun getPriceChangeColorText(dPrice: Double, dPercent: Double, firstTag: Boolean): SpannableString {
        // Only the sign of dPercent picks the color. Zero counts as non-negative and gets the
        // +100.0 color and a plus sign. Example: price 1234.5 with percent -1.234 gives "1234.50"
        // and "-1.23%", both with the -100.0 color.
        var strContent: String
        val colorContent: Int
        if (firstTag) {
            if (dPercent < 0) {
                // The default locale can change the decimal separator in the formatted text.
                strContent = String.format(Locale.getDefault(), "%.2f", dPrice)
                // The values -100.0 and 100.0 only select the falling or rising color. Their size
                // plays no part.
                colorContent = TextViewUtil.getColorByValue(-100.0)
            } else {
                strContent = String.format(Locale.getDefault(), "%.2f", dPrice)
                colorContent = TextViewUtil.getColorByValue(100.0)
            }
        } else {
            if (dPercent < 0) {
                strContent = String.format(Locale.getDefault(), "%.2f%%", dPercent)
                colorContent = TextViewUtil.getColorByValue(-100.0)
            } else {
                // The minus sign comes from %.2f itself, so only the non-negative case adds a plus
                // sign by hand.
                strContent = String.format(Locale.getDefault(), "+%.2f%%", dPercent)
                colorContent = TextViewUtil.getColorByValue(100.0)
            }
        }
        val stringSpan = SpannableString(strContent)
        // The span covers the whole string, so the color applies to every character.
        stringSpan.setSpan(
            ForegroundColorSpan(colorContent), 0, strContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return stringSpan
    }

    /**
     * 组件点击事件
     * @param itemData
     */
    private fun initClickListener(itemData: HsIndustryItemData) {
        // One listener is shared by the summary area, the description and the chart, so a tap on
        // any of them opens the same detail page and reports the same event.
        val clickListener =
            OnClickListener {
                HsBlockIndustryUtils.openIndustryDetailFromData(context, itemData)
                MDMG.getBossReportComponent().reportEvent("hq.bkdetail.highlight_jump_to_plate_detail")
            }
        mSummaryLayout.setOnClickListener(clickListener)
        mIndustryDescribe.setOnClickListener(clickListener)
        mKlineChart.setOnClickListener(clickListener)
    }
    /*********************************************股票名称适配*************************************************/
    /**
     * 自适应字体样式调整
     */
    private fun autoFixStockNameText(strStockName: String) {
        // Sizes are reset to the F14 style first, because an earlier bind of this reused view may
        // have shrunk them.
        mIndustryName.setTextSizeStyle(TextSizeStyle.F14)
        mIndustryPrice.setTextSizeStyle(TextSizeStyle.F14)
        mIndustryPercent.setTextSizeStyle(TextSizeStyle.F14)
        // The space for name, price and percent is the screen width minus a fixed 160dp margin,
        // not the measured width of this view.
        autoFixStockNameText(
            strStockName, (JarEnv.sScreenWidth - JarEnv.dip2pix(160f)).toInt()
        )
    }
    /**
     * 自适应字体样式计算
     *
     * @param strStockName   股票名称
     * @param containerWidth 容器的宽度
     */
    private fun autoFixStockNameText(strStockName: String, containerWidth: Int) {
        // Fitting happens in stages. First the name shrinks from 14 to 12 dip. If it still does
        // not fit, price and percent shrink from 12 to 10 dip. If they still do not fit, the name
        // is cut with an ellipsis. Each later stage runs only when the one before it fails.
        var name = strStockName
        //第三列价格的展示width
        val priceContent = mIndustryPrice.text.toString()
        // Price and percent widths are measured once at their current sizes. The later shrink
        // stage re-measures the text, but these padded totals stay fixed.
        val priceSize = mIndustryPrice.paint.measureText(priceContent).toInt()
        val pricePaddingWidth = mIndustryPrice.paddingStart + mIndustryPrice.paddingEnd
        val pricePadding = priceSize + pricePaddingWidth
        //第四列涨跌幅的展示width
        val percentContent = mIndustryPercent.text.toString()
        val percentSize = mIndustryPercent.paint.measureText(percentContent).toInt()
        val percentPaddingWidth = mIndustryPercent.paddingStart + mIndustryPercent.paddingEnd
        val percentPadding = percentSize + percentPaddingWidth
        //调整股票名称的fontSize
        var namePaint = mIndustryName.paint

        //第一列，股票名称的可用宽度
        val contentWidth = containerWidth - pricePadding - percentPadding
        // When the name already fits, nothing below runs, and the name keeps the text set in
        // updateData.
        if (namePaint.measureText(name) > contentWidth) {
            var fontSize = 14.0f
            //唯一调整股票名称大小的地方
            mIndustryName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
            namePaint = mIndustryName.paint
            // The loop stops at 12 dip even if the name is still too wide. Each step re-reads the
            // paint so the new size is measured.
            while (namePaint.measureText(name) > contentWidth && (fontSize > 12.0f)) {
                fontSize = fontSize - 1.0f
                mIndustryName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
                namePaint = mIndustryName.paint
            }
            // Example: container 300px, price 60px plus 10px padding, percent 50px plus 10px
            // padding, so contentWidth is 170. A name measuring 180 at 12 dip moves on to the
            // value stage with realWidth 300-10-10-180 = 100.
            val nameWidth = namePaint.measureText(name).toInt()

            //用完fontSize依旧无法展示下，省略号展示，同时缩小三四行的文本大小
            if (nameWidth > contentWidth) {
                //第三四列只要显示不下的，一视同仁，固定fontSize
                mIndustryPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
                // Price and percent drop to 12 dip whenever the name overflows, even if they were
                // already smaller. They are always kept at the same size.
                mIndustryPercent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)

                //最终的合法充实宽度
                val realWidth = containerWidth - pricePaddingWidth - percentPaddingWidth - nameWidth

                // The value loop steps down one dip at a time and stops at 10, so at most two
                // steps run after the 12 dip start.
                var valueFontSize = 12.0f
                // 第三四列均按价格文本的画笔测量
                var valuePaint = mIndustryPrice.paint

                // The percent text is measured with the price paint. The two share a size, so one
                // paint serves both.
                while (valuePaint.measureText(priceContent) + valuePaint.measureText(percentContent) > realWidth && valueFontSize > 10.0f) {
                    valueFontSize--
                    mIndustryPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueFontSize)
                    mIndustryPercent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueFontSize)
                    valuePaint = mIndustryPrice.paint
                }
                // Continuing the example: if price plus percent measure 90 at 12 dip, then 90 is
                // within 100, the loop does not run, and the name is not truncated.
                val valueWidth = (valuePaint.measureText(priceContent) + valuePaint.measureText(percentContent)).toInt()

                //此时意味着所有fontSize都变为最小了，但还是显示不下
                //第一列name显示省略号，第三列第四列显示全文
                if (valueWidth > realWidth) {
                    //第一列的展示width
                    val spareContentWidth = containerWidth - valueWidth - pricePaddingWidth - percentPaddingWidth
                    // The name is cut from the end one character at a time, with "..." appended
                    // each time. mIndex is capped at the name length, so in the worst case only
                    // "..." remains.
                    var mIndex = 0
                    // namePaint holds the last name size from the shrink loop above, so the cut is
                    // measured at that size.
                    while (namePaint.measureText(name) > spareContentWidth && mIndex < strStockName.length) {
                        mIndex++
                        name = strStockName.substring(0, strStockName.length - mIndex) + "..."
                    }
                    // The name text is replaced only in this final stage. In every other stage it
                    // keeps the full name.
                    mIndustryName.text = name
                }
            }
        }
    }

    /**
     * 行业分时图数据处理
     * @param sourceData
     */
    private fun initIndustryKLineChart(chart: LineChart, sourceData: List<List<String>>?) {
        // With null data the chart is cleared, so a reused view does not keep an earlier line.
        if (null == sourceData) {
            // No data is built when the source is null.
            chart.clear()
            return
        }
        val lineEntry: MutableList<Entry> = ArrayList()
        // Each row gives one point: x is its index and y is the parsed second column. Every row
        // must have at least two elements.
        val count = sourceData.size
        for (i in 0 until count) {
            val data = sourceData[i]
            lineEntry.add(Entry(i.toFloat(), ValueUtils.parseFloat(data[1])))
        }
        //最底层的第一条折线
        val set1 = LineDataSet(lineEntry, "")
        set1.setColor(mKLineColor)
        set1.setHighlightLineWidth(1f)
        set1.setDrawCircleHole(false)
        set1.setDrawCircles(false)
        set1.setHighlightEnabled(false)
        set1.setDrawFilled(true)
        set1.setFillDrawable(mKLineShadow)
        set1.setDrawValues(false)
        set1.setMode(LineDataSet.Mode.LINEAR)
        set1.setAxisDependency(
            YAxis.AxisDependency.LEFT
        )

        val data = LineData()
        data.addDataSet(set1)
        data.setDrawValues(false)
        // Setting new data replaces any dataset from an earlier bind.
        chart.setData(data)
    }

    /**
     * 设置折线图的基本配置，如隐藏坐标线/坐标文字等
     * @param mKlineChart
     */
    private fun updateLineChartConfig(mKlineChart: LineChart) {
        // Dragging, scaling and pinch zoom are all off, so the chart is display-only and tap
        // handling is left to the row's click listener.
        mKlineChart.setNoDataText("")
        mKlineChart.setDrawGridBackground(false)
        mKlineChart.setDragEnabled(false)
        mKlineChart.setDrawBorders(false)
        mKlineChart.setDrawMarkers(false)
        mKlineChart.setPinchZoom(false)
        mKlineChart.setScaleEnabled(false)
        // Zero viewport and extra offsets let the line span the chart's full bounds with no
        // margin.
        mKlineChart.setViewPortOffsets(0f, 0f, 0f, 0f)
        //Processing the configuration of the Legend
        mKlineChart.legend.setEnabled(false)
        //Set offsets by pixels so that chart's content will not be cut off.
        mKlineChart.setExtraLeftOffset(0f)
        mKlineChart.setExtraRightOffset(0f)
        mKlineChart.setExtraTopOffset(0f)
        mKlineChart.setExtraBottomOffset(0f)
        //Processing Y-axis configuration
        mKlineChart.axisLeft.g(0f)
        mKlineChart.axisLeft.h(0f)
        mKlineChart.axisLeft.setDrawAxisLine(
            false
        )
        mKlineChart.axisLeft.setDrawGridLines(
            false
        )
        mKlineChart.axisLeft.setDrawLabels(
            false
        )
        mKlineChart.axisLeft.setDrawZeroLine(
            false
        )
        // Only the left axis is kept for the dataset to depend on. Its line, grid, labels and zero
        // line are all hidden, and the right axis is disabled.
        mKlineChart.axisRight.setEnabled(
            false
        )
        mKlineChart.xAxis.setDrawAxisLine(
            false
        )
        mKlineChart.xAxis.setDrawGridLines(
            false
        )
        mKlineChart.xAxis.setDrawLabels(
            false
        )
        //Processing the description, hiding the bottom right corner of the text
        mKlineChart.description.setEnabled(false)
    }

    /**
     * 行业龙头股列表
     * @param topStockList
     * @param topStocks
     */
    private fun initIndustryTopStockList(topStockList: LinearLayout, topStocks: List<HsIndustryTopStock>?) {
        // Child views are reused. The list is grown or trimmed to match topStocks, and every child
        // is then rebound, so the view count matches the data after each call.
        val childCount = topStockList.childCount
        // A null or empty list removes every child view.
        if (null == topStocks || topStocks.isEmpty()) {
            topStockList.removeAllViews()
            return
        }
        if (childCount < topStocks.size) {
            for (index in childCount until topStocks.size) {
                topStockList.addView(HsIndustryTopStockItemView(context))
            }
        } else if (childCount > topStocks.size) {
            // Views are removed from the end, so the leading views are the ones reused.
            topStockList.removeViews(topStocks.size, childCount - topStocks.size)
        }
        for (i in 0 until topStocks.size) {
            val childAt = topStockList.getChildAt(i)
            // Children that are not HsIndustryTopStockItemView are skipped and left unbound.
            if (childAt is HsIndustryTopStockItemView) {
                val topStock = topStocks[i]
                childAt.bind(topStock)
                childAt.setOnClickListener {
                    val stockData = BaseStockData()
                    // The stock code is converted with toSzShCode before lookup. Only the code is
                    // set in the query object.
                    stockData.mStockCode = StockCode(HsBlockIndustryUtils.toSzShCode(topStock.stock_code))
                    jumpToStockDetailActivity(context, stockData)
                }
            }
        }
    }

    /************************************************行业标签处理*****************************************************/
    /**
     * 行业tag列表
     * @param tags
     */
    private fun initIndustryTagList(mTagList: LinearLayout?, titleContainer: ViewGroup?, tags: List<String>?) {
        // A null container leaves everything unchanged.
        mTagList ?: return
        // 每次将原始的textView删除，然后重新加一个新的
        mTagList.removeAllViews()
        if (null == tags || tags.isEmpty()) {
            mTagList.visibility = GONE
        } else {
            mTagList.visibility = VISIBLE
            // All tags go into a single one-line auto-fit text view, joined by a padded vertical
            // bar, rather than one view per tag.
            val stringBuilder = SpannableStringBuilder()
            val itemCount = tags.size
            for (i in 0 until itemCount) {
                if (i != 0) {
                    stringBuilder.append("  |  ")
                }
                stringBuilder.append(getIndustryTagTextSpan(tags[i]))
            }
            val textView = DesignSpecificationAutoFitTextView(context)
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.maxLines = 1
            textView.setTextSizeStyle(TextSizeStyle.F14)
            textView.setTextWeightStyle(TextWeightStyle.Regular)
            // Gray is the base color. Spans from getIndustryTagTextSpan color only the number runs
            // and the key phrase.
            textView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray))
            textView.text = stringBuilder
            mTagList.addView(textView)
        }
    }

    /**
     * 获取SpannableString
     * @param content
     */
    private fun getIndustryTagTextSpan(content: String): SpannableString {
        // A span starts at the first digit of a run and ends one character after the run's last
        // digit, so the next non-digit is colored too. Example: "1.5亿" colors "1." as [0,2) and
        // "5亿" as [2,4), which together cover the whole text.
        val stringSpan = SpannableString(content)
        val positiveColor = DesignSpecificationColorUtil.getColor(TPColor.Red)
        if (!TextUtils.isEmpty(content)) {
            val chars = content.toCharArray()
            var positiveFirstNum = -1
            var hasNum = false
            var position = 0
            // A digit run that reaches the end of the tag gets no span, because spans are only set
            // when a non-digit follows.
            while (position < content.length) {
                if (Character.isDigit(content[position])) {
                    if (!hasNum) {
                        positiveFirstNum = position
                    }
                    hasNum = true
                } else {
                    if (positiveFirstNum >= 0) {
                        stringSpan.setSpan(
                            ForegroundColorSpan(positiveColor),
                            positiveFirstNum,
                            Math.min(position + 1, chars.size),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Resetting to -1 lets the next digit start a new run. hasNum is also
                        // cleared below.
                        positiveFirstNum = -1
                    }
                    hasNum = false
                }
                position++
            }
            // The third argument turns off case-insensitive matching. Only the first match is
            // found.
            val positiveFlag = content.indexOf("主力净流入", 0, false)
            // The phrase counts wherever it appears in the tag. Only its first two characters are
            // colored.
            if (positiveFlag >= 0) {
                stringSpan.setSpan(
                    ForegroundColorSpan(positiveColor),
                    positiveFlag,
                    positiveFlag + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return stringSpan
    }

    /*********************************************Jump to StockDetail*****************************************************/
    /**
     * Jump to stock detail page
     * @param context
     * @param bsd
     */
    private fun jumpToStockDetailActivity(context: Context?, bsd: BaseStockData?) {
        // The context is held weakly because the lookup callback may run after the view is gone. A
        // collected context makes the jump a no-op.
        val weakCon = WeakReference(context)
        SmartDBDataManager.shared().queryBaseStockData(bsd) { requestState, data ->
            if (requestState == 0) {
                val bundle = Bundle()
                // The detail page gets a one-element list with current index 0, so it opens on the
                // looked-up stock.
                val bsdList: MutableList<BaseStockData> = ArrayList()
                bsdList.add(data)
                bundle.putSerializable("simpledatalist", bsdList as Serializable)
                bundle.putInt("current", 0)
                if (weakCon.get() != null) {
                    RouterFactory.getInstance()
                        .jumpToSchemeWithCodes(weakCon.get(), "qqstock://StockDetail?", bundle, 102, 101)
                }
            } else {
                TPToast.longTimeShow("未查询到该股票")
            }
        }
    }
}
