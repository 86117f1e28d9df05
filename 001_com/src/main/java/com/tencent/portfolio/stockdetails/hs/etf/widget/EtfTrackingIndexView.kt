/*
 * A LinearLayout card that shows the index an ETF tracks: its name, its change, and a historical
 * ratio with its label. Construction inflates the layout, binds the child views and sets two click
 * handlers. updateTrackingIndexData fills every field from a TrackingIndex and stores its code.
 * The rate layout's click handler later passes that code to openStockDetail.
 * updateTrackingIndexZdf refreshes only the change text, so it fits between full updates. A tap on
 * the rate layout before any valid full update does nothing, because no code is stored yet.
 */
package com.tencent.portfolio.stockdetails.hs.etf.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.stockdetails.hs.etf.data.HistoryRatio
import com.tencent.portfolio.stockdetails.hs.etf.data.TrackingIndex
import com.tencent.portfolio.utils.PriceUtil
import com.tencent.portfolio.x2c.X2C

import java.io.Serializable
import java.util.ArrayList

class EtfTrackingIndexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Set only by a valid updateTrackingIndexData call. It stays null until then. A later invalid
     * update hides the view but keeps the previous code.
     */
    private var mTrackingIndexCode: String? = null
    /**
     * Upper and lower size bounds passed to TextViewUtil when fitting the index name into the
     * current width of its text view.
     */
    private val maxTextSize: Int = 12
    private val minTextSize: Int = 9
    private lateinit var rootView: LinearLayout
    private lateinit var trackingIndexTeachLayout: LinearLayout
    private lateinit var trackingIndexName: DesignSpecificationTextView
    private lateinit var trackingIndexZdf: DesignSpecificationTextView
    private lateinit var historyRatioLabel: DesignSpecificationTextView
    private lateinit var historyRatioVal: DesignSpecificationTextView
    private lateinit var trackingIndexRatioLayout: ConstraintLayout

    /**
     * Runs after the property initializers above, so every lateinit view is bound before any
     * public method can be called.
     */
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // The layout must be inflated into this view before the findViewById lookups below, or
        // they find nothing.
        X2C.inflate(context, R.layout.stockdetail_etf_tracking_index_view, this)
        rootView = findViewById(R.id.etf_tracking_index_root_layout)
        trackingIndexTeachLayout = findViewById(R.id.etf_tracking_index_teach_layout)
        // Reports a click event, then shows a non-cancelable dialog with a title and a multi-line
        // text explaining tracking indexes.
        trackingIndexTeachLayout.setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.etf_index_tracking_info_click")
            PureTextDialogBuilder.Builder(
                context, true,
                ContentStyle.MultiLine, BottomMenuStyle.Double
            )
                .setContentStr("ETF是用股票账号交易的场内基金。ETF都有跟踪指数，比如沪深300ETF跟踪的是沪深300指数。" +
                                "一般情况下，年跟踪误差在4％以内。\n" +
                                "行业类的ETF跟踪指数比ETF发行早半年以上，查看跟踪指数能够了解当前ETF所处的高低位。" +
                                "ETF所跟踪指数的历史年化收益率反应该指数的历史表现。")
                .setCancelable(false).setTitleStr("跟踪指数").build().build().show()
        }
        trackingIndexName = findViewById(R.id.tracking_index_name)
        trackingIndexZdf = findViewById(R.id.tracking_index_zdf)
        historyRatioLabel = findViewById(R.id.history_ratio_label_tv)
        historyRatioVal = findViewById(R.id.history_ratio_value_tv)
        trackingIndexRatioLayout = findViewById(R.id.tracking_index_rate_layout)
        // Reads mTrackingIndexCode at tap time, so it always uses the code from the most recent
        // valid update.
        trackingIndexRatioLayout.setOnClickListener {
            openStockDetail(mTrackingIndexCode)
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.etf_index_tracking_view_click")
        }
    }

    /**
     * Builds a one-element list holding a BaseStockData with only the code filled in. It marks
     * element 0 as current and routes to the stock detail scheme. A null or empty code returns
     * without navigating.
     */
    private fun openStockDetail(stockCode: String?) {
        if (TextUtils.isEmpty(stockCode)) {
            return
        }
        val bundle = Bundle()
        val arrayList = ArrayList<BaseStockData>()
        arrayList.add(BaseStockData("", stockCode, ""))
        bundle.putSerializable("simpledatalist", arrayList as Serializable?)
        bundle.putInt("current", 0)
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?",
            bundle, 102, 101)
    }

    fun updateTrackingIndexData(data: TrackingIndex?) {
        // Null or invalid data hides the whole root layout and returns early, leaving the stored
        // code and all texts as they were.
        if (null == data || !data.dataValid()) {
            rootView.visibility = View.GONE
            return
        }
        mTrackingIndexCode = data.code
        rootView.visibility = View.VISIBLE
        TextViewUtil.setAndShrinkTextSize(
            trackingIndexName,
            trackingIndexName.width, data.name, maxTextSize, minTextSize
        )

        // A present and normal priceRatio is shown formatted and colored by its trend against
        // zero. Otherwise "--" is shown in the flat color.
        if (data.priceRatio != null && data.priceRatio.isNormal) {
            trackingIndexZdf.text = data.priceRatio.toPStringP()
            trackingIndexZdf.setTextColor(
                PriceUtil.trendColor(data.priceRatio,
                    TNumber.stringToNumber("0"))!!
            )
        } else {
            trackingIndexZdf.text = "--"
            trackingIndexZdf.setTextColor(
                DesignSpecificationColorUtil.getColor(
                    TPColor.Ping))
        }

        val historyRatio: HistoryRatio? = data.historyRatio
        // Same rule as the change value, applied to the historical ratio. A missing ratio object,
        // or a missing or non-normal value, both show "--".
        if (historyRatio != null && historyRatio.value != null && historyRatio.value.isNormal) {
            historyRatioVal.text = historyRatio.value.toPStringP()
            historyRatioVal.setTextColor(
                PriceUtil.trendColor(
                    historyRatio.value,
                    TNumber.stringToNumber("0")
                )!!
            )
        } else {
            historyRatioVal.text = "--"
            historyRatioVal.setTextColor(
                DesignSpecificationColorUtil.getColor(
                    TPColor.Ping
                )
            )
        }
        // Always assigned, so a missing historyRatio clears the label text.
        historyRatioLabel.text = data.historyRatio?.desc
    }

    /**
     * Unlike the full update, a null or non-normal value leaves the current text and color
     * unchanged instead of showing "--". It never touches visibility or the stored code.
     */
    fun updateTrackingIndexZdf(zdf: TNumber?) {
        zdf?.let {
            if (zdf.isNormal) {
                trackingIndexZdf.text = zdf.toPStringP()
                trackingIndexZdf.setTextColor(
                    PriceUtil.trendColor(zdf,
                        TNumber.stringToNumber("0"))!!
                )
            }
        }
    }
}
