/*
 * Shows a bar for an ETF related to the current stock, with its name, its change percent and a
 * constituent-weight rate. One tap target opens the ETF's detail page and another opens a teaching
 * page. updateRelatedETFData fills the bar, decides whether it is visible, and stores the stock
 * and ETF code that the click handlers read later. setRelatedEtfZdf afterwards refreshes only the
 * change percent. Every constructor calls initView, which binds the views once, so the lateinit
 * fields are ready before either update method runs.
 */
package com.tencent.portfolio.stockdetails

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.funcshymodule.packagemanage.SHYPackageDBManager
import com.example.funcshymodule.utils.SHYUrlConstant
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.stockpage.data.RelativeETF
import com.tencent.portfolio.utils.PriceUtil
import com.tencent.portfolio.x2c.X2C

public class StockDetailZsBlockETFView : LinearLayout {
    /**
     * These are the bounds, in the units TextViewUtil.setAndShrinkTextSize takes, between which
     * the ETF name is shrunk to fit its width.
     */
    private val maxTextSize = 12
    private val minTextSize = 9

    private var mStockData: BaseStockData? = null
    private var mRelatedETFCode: String? = null
    private lateinit var rootView: LinearLayout
    private lateinit var relatedEtfName: DesignSpecificationTextView
    private lateinit var etfCfgzbRate: DesignSpecificationTextView
    private lateinit var relatedEtfZdf: DesignSpecificationTextView
    private lateinit var etfRateLaout: ConstraintLayout
    private lateinit var etfTeachLaout: LinearLayout

    var subscribedCodeList: List<String> = ArrayList()

    private var etfBubbleChecked: Boolean = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflation must come before the findViewById calls below, which bind the lateinit fields.
        X2C.inflate(context, R.layout.stockdetail_zs_block_etf_view, this)
        rootView = findViewById(R.id.related_etf_root_layout)

        etfTeachLaout = findViewById(R.id.related_etf_teach_layout)
        // Opens the teaching page in the SHY container, passing the package path, a router URL
        // built from a fixed article id plus suffix, and the app id. It then reports the click
        // with the current stock id, or with an empty string before any data has been set.
        etfTeachLaout.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "shyPageFrameUrl",
                SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu")
            )
            val shyRouterUrl =
                SHYUrlConstant.fullTeachUrl("SN202205231032327b86c1df") + SHYUrlConstant.pathnameSuffix()
            bundle.putString("shyRouterUrl", shyRouterUrl)
            bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu")
            RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://SHY?", bundle, 0, 0)

            val hyMDMGDataStorage = MDMG.getBossReportComponent()
            hyMDMGDataStorage.reportAction(
                "hq.gegu_xiangqingye.related_ETF_info.click", "stockid",
                mStockData?.getStockCodeStr() ?: ""
            )
        }

        relatedEtfName = findViewById(R.id.related_etf_name)
        relatedEtfZdf = findViewById(R.id.related_etf_zdf)
        etfCfgzbRate = findViewById(R.id.cheng_fen_gu_zhan_bi_rate)
        etfRateLaout = findViewById(R.id.related_etf_rate_layout)
        // Tapping the rate row opens the related ETF's detail page. Before updateRelatedETFData
        // has stored a code nothing opens, but the click is still reported.
        etfRateLaout.setOnClickListener {
            openStockDetail(mRelatedETFCode)
            val hyMDMGDataStorage = MDMG.getBossReportComponent()
            hyMDMGDataStorage.reportAction(
                "hq.gegu_xiangqingye.related_ETF_bar.click", "stockid",
                mStockData?.getStockCodeStr() ?: ""
            )
        }
    }

    private fun openStockDetail(code: String?) {
        // A null or empty code ends here without navigating.
        if (TextUtils.isEmpty(code)) {
            return
        }
        val args = Bundle()
        val list = arrayListOf<BaseStockData>()
        // The detail page receives a one-item list built from the code alone and is told to show
        // index 0.
        list.add(BaseStockData("", code, ""))
        args.putSerializable("simpledatalist", list)
        args.putInt("current", 0)
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?", args, 102, 101)
    }

    public fun updateRelatedETFData(stockData: BaseStockData?, data: RelativeETF?) {

        // A missing stock, ETF data or ETF name hides the bar. So do change or weight values that
        // TNumber does not parse as normal numbers.
        if (stockData == null || data == null || data.etfName == null) {
            rootView.visibility = View.GONE
            return
        }

        val etfZdf = TNumber.stringToNumber(data.etfZdf)
        val etfCfgb = TNumber.stringToNumber(data.etfCfgzb)
        if (!etfZdf.isNormal || !etfCfgb.isNormal) {
            rootView.visibility = View.GONE
            return
        }

        // The show events are reported only when the bar goes from GONE to VISIBLE, so repeated
        // updates while it stays visible report nothing new.
        if (rootView.visibility == View.GONE) {
            rootView.visibility = View.VISIBLE
            MDMG.getBossReportComponent().reportDetail(
                "hq.gegu_xiangqingye.related_ETF_bar.show",
                "stockid",
                stockData.getStockCodeStr(),
                "etf_related",
                data.etfCode
            )
            // 「相关ETF」组件曝光上报
            MDMG.getBossReportComponent().reportDetail(
                "hq.gegu_xiangqingye.rel_etf_firstscreen_brow",
                "stockid",
                stockData.getStockCodeStr(),
                "etf_related",
                data.etfCode
            )
        }

        // These are saved only once the data has passed the checks above.
        mStockData = stockData
        mRelatedETFCode = data.etfCode

        TextViewUtil.setAndShrinkTextSize(
            relatedEtfName, relatedEtfName.width,
            data.etfName,
            maxTextSize,
            minTextSize
        )
        relatedEtfZdf.text = etfZdf.toPStringP()
        // The colour comes from comparing the change with zero.
        relatedEtfZdf.setTextColor(PriceUtil.trendColor(etfZdf, TNumber.stringToNumber("0")))
        // A weight that parses to exactly 100 is shown as "100%". Any other value shows the raw
        // string with "%" appended, so "45.30" stays "45.30%" rather than being reformatted.
        if (etfCfgb.doubleValue == 100.0) {
            etfCfgzbRate.text = "100%"
        } else {
            etfCfgzbRate.text = data.etfCfgzb + "%"
        }
    }

    public fun setRelatedEtfZdf(zdf: String?) {
        // Only the change text and colour are refreshed. An empty or non-normal value leaves the
        // last shown change in place.
        if (TextUtils.isEmpty(zdf)) return
        val etfZdf = TNumber.stringToNumber(zdf)
        if (etfZdf != null && etfZdf.isNormal) {
            relatedEtfZdf.text = etfZdf.toPStringP()
            relatedEtfZdf.setTextColor(PriceUtil.trendColor(etfZdf, TNumber.stringToNumber("0")))
        }
    }
}
