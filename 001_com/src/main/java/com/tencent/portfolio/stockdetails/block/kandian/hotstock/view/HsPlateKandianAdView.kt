/*
 * Shows a one-line hot-stock ad strip, with an ad text, a button label and a close area, filled
 * from the AdBean held by TPBannerBubbleManager. Construction inflates the layout. The caller then
 * sets an optional close listener and calls setDatas, which fills the texts, sends one exposure
 * report per view instance and wires the tap and close handlers. Every report picks a stock or
 * fund event name from the bean's gpjj value.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.bannerbubble.data.AdBean
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.floatoperation.TPBannerBubbleManager

class HsPlateKandianAdView : LinearLayout {
    private val mContext: Context
    private var listener: HsPlateKandianAdView.OnPlateKandianAdCloseListener? = null
    private lateinit var rootContainer: View
    private lateinit var adText: TextView
    private lateinit var btnText: TextView
    private lateinit var adCloseLayout: LinearLayout
    /**
     * Set on the first complete setDatas call, so calling it again on the same view sends no
     * second exposure report.
     */
    private var hasReported: Boolean = false

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0) {}

    /**
     * All three constructors end here, so the lateinit views are bound before setDatas can run.
     */
    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        mContext = context
        initViews()
    }

    private fun initViews() {
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // rootContainer is this view and its click listener covers the whole strip.
        rootContainer = LayoutInflater.from(this.mContext).inflate(R.layout.hs_plate_kandian_ad_layout, this)
        adText = this.findViewById(R.id.ad_text)
        btnText = this.findViewById(R.id.btn_text)
        adCloseLayout = this.findViewById(R.id.ad_close)
    }

    fun setAdCloseListener(onPlateKandianAdCloseListener: HsPlateKandianAdView.OnPlateKandianAdCloseListener?) {
        listener = onPlateKandianAdCloseListener
    }

    fun setDatas() {
        // With no bean, the method returns before touching anything, so the views keep any earlier
        // text and handlers.
        val adBean: AdBean = TPBannerBubbleManager.getInstance().getHotStockBean() ?: return
        // With both strings empty, nothing is shown or reported and no handlers are attached.
        if (adBean.text.isNullOrEmpty() && adBean.btnText.isNullOrEmpty()) {
            return
        }
        // Each empty field leaves the layout's current text; for example, a bean with text but a
        // null btnText keeps the existing button label.
        if (!adBean.text.isNullOrEmpty()) {
            adText.text = adBean.text
        }
        if (!adBean.btnText.isNullOrEmpty()) {
            btnText.text = adBean.btnText
        }
        // Only the exact value "gp" selects the stock events; a null abtParams or any other value
        // selects the fund events.
        val isStock: Boolean = "gp" == adBean.abtParams?.gpjj
        if (!hasReported) {
            hasReported = true
            if (isStock) {
                MDMG.getBossReportComponent().reportEvent(
                    "hq.bkdetail.stock_ad_tips_baoguang",
                    "adid", adBean.adid, "link", adBean.link, "report_info", adBean.report_info
                )
            } else {
                MDMG.getBossReportComponent().reportEvent(
                    "hq.bkdetail.fund_ad_tips_baoguang",
                    "adid", adBean.adid, "link", adBean.link, "report_info", adBean.report_info
                )
            }
        }
        // The handler captures this call's adBean, and a later setDatas call replaces it. A tap
        // does nothing when the link is empty, and the click report also needs a non-empty text.
        rootContainer.setOnClickListener {
            if (!adBean.link.isNullOrEmpty()) {
                RouterFactory.getInstance().jumpToScheme(context, adBean.link)
                if (!TextUtils.isEmpty(adBean.text)) {
                    if (isStock) {
                        MDMG.getBossReportComponent().reportEvent(
                            "hq.bkdetail.stock_ad_tips_click",
                            "adid", adBean.adid, "link", adBean.link, "report_info", adBean.report_info
                        )
                    } else {
                        MDMG.getBossReportComponent().reportEvent(
                            "hq.bkdetail.fund_ad_tips_click",
                            "adid", adBean.adid, "link", adBean.link, "report_info", adBean.report_info
                        )
                    }
                }
            }
        }
        // Hides the strip first, then notifies the listener, then clears the shared bean, so a
        // later setDatas call returns early.
        adCloseLayout.setOnClickListener {
            visibility = GONE
            listener?.onClose()
            TPBannerBubbleManager.getInstance().clearHotStockBean()
            // Feedback goes out only when the field is exactly "1". The request gets a null
            // callback, so its result is not handled here.
            if ("1" == adBean.feedback) {
                // tell the server the user closed this ad
                val feedBackUrl: String = (DomainManager.INSTANCE.getHttpYunyingDomain()
                        + "/cgi-bin/activity/ad.fcgi?action=2&channel=1&ad_type=bankuai_hotstock" +
                        "&adid=" + adBean.adid)
                val reqClient = TPReqLoginStruct(feedBackUrl)
                TPAsyncCommonRequest().sendRequest(reqClient, null)
            }
            if (isStock) {
                MDMG.getBossReportComponent().reportEvent(
                    "hq.bkdetail.stock_ad_tips_close",
                    "adid", adBean.adid, "link", adBean.link, "report_info", adBean.report_info
                )
            } else {
                MDMG.getBossReportComponent().reportEvent(
                    "hq.bkdetail.fund_ad_tips_close",
                    "adid", adBean.adid, "link", adBean.link, "report_info", adBean.report_info
                )
            }

        }

    }

    /**
     * Being a fun interface, it can be passed to setAdCloseListener as a Kotlin lambda.
     */
    fun interface OnPlateKandianAdCloseListener {
        fun onClose()
    }
}
