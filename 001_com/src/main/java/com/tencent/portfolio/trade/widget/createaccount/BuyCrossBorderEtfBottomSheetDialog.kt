/*
 * Wraps a Material bottom sheet that lists ETFs related to one stock and opens the trade page for
 * the ETF the content view picks. The constructor inflates the layout, locks the sheet, wires the
 * buy, close and retry actions, and starts the first request, so a caller only has to call showDlg
 * afterwards. requestData switches between the content view and a tip view for the loading, empty
 * and retry states. Closing the dialog by any path fires the dismiss listener, which cancels the
 * content view's pending request.
 */
package com.tencent.portfolio.trade.widget.createaccount

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.example.libinterfacemodule.MDMG
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.framework.toastcompat.ToastCompat
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.smartdb.SmartDBDataManager
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.trade.widget.createaccount.mainpage.IMainViewRequestCallback
import com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf.CrossBorderRelatedEtfDlgMainContentView
import com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf.data.RelatedEtfResp
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.portfolio.widget.common.CommonTipView

class BuyCrossBorderEtfBottomSheetDialog(
    val context: Context,
    val stockData: BaseStockData,
) {
    private val dlg: BottomSheetDialog
    private val contentView: CrossBorderRelatedEtfDlgMainContentView
    private val cmnTipView: CommonTipView

    /**
     * Stays false until a successful response carries at least one ETF, so retries and later
     * successes never send the browse report again.
     */
    private var etfBrowReported = false

    init {
        dlg = BottomSheetDialog(context)
        val mView = LayoutInflater.from(context).inflate(R.layout.stockdetails_bottom_bar_open_account_buy_etf,
                null)
        dlg.setContentView(mView)

        // Clears the sheet container's own background so only the inflated layout's background is
        // visible.
        dlg.window?.apply {
            findViewById<View>(R.id.design_bottom_sheet)
                    ?.background = ColorDrawable(Color.TRANSPARENT)
        }
        // Runs after the view is laid out and turns off dragging and hiding, so the user cannot
        // swipe the sheet away.
        mView.post {
            val parent = mView.parent as View
            BottomSheetBehavior.from(parent).apply {
                isDraggable = false
                isHideable = false
            }
        }

        contentView = mView.findViewById(R.id.main_content_view)
        cmnTipView = mView.findViewById(R.id.common_tip_view)

        mView.findViewById<DesignSpecificationTextView>(R.id.buy_btn)
                .setOnClickListener {
                    // A null result means the content view has no tradable ETF, and the toast
                    // branch runs instead of opening a trade page.
                    contentView.tradeStockData()?.let {
                        // With no stock type the full record is queried first, and the dialog only
                        // dismisses in that callback. The click report below is sent at once on
                        // both paths.
                        if (TextUtils.isEmpty(it.stockType)) {
                            // Stock type missing: query the full stock data before opening the trade page
                            SmartDBDataManager.shared().queryBaseStockData(it) { _, baseStockData ->
                                TradeHSRouter.openStockTrade(context, baseStockData)
                                dlg.dismiss()
                            }
                        } else {
                            TradeHSRouter.openStockTrade(context, it)
                            dlg.dismiss()
                        }
                        MDMG.getBossReportComponent()
                                .reportEvent("hq.gegu_xiangqingye.create_account_dlg_trade_btn_click",
                                        "stockid", it.stockCodeStr)
                    } ?: run {
                        ToastCompat.makeText(
                            PConfigurationCore.sApplicationContext, "没有可交易的ETF",Toast.LENGTH_SHORT
                        ).show()
                    }


                }
        mView.findViewById<IconfontTextView>(R.id.close_btn).setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.create_account_dlg_close_btn_click")
            dismiss()
        }

        // Set before attachBottomSheetDialog and before the first requestData call below.
        contentView.hasAccount = true
        contentView.attachBottomSheetDialog(dlg)


        // Retry reruns requestData with the same stockData as the first request.
        cmnTipView.setRetryListener(object : CommonTipView.RetryListener {
            override fun clickToRetry() {
                requestData()
            }
        })

        requestData()

        // Any request still pending when the sheet closes is cancelled here.
        dlg.setOnDismissListener {
            contentView.cancelRequest()
        }
    }

    private fun requestData() {
        // The loading tip only replaces the content when nothing is shown yet; a refresh over
        // earlier data keeps that data visible while it loads.
        if (contentView.hasNoData()) {
            cmnTipView.showViewForType(CommonTipView.CmnTipViewType.VIEW_REFRESHING)
            contentView.visibility = View.GONE
        }
        contentView.requestData(stockData, object : IMainViewRequestCallback<RelatedEtfResp> {
            override fun requestSuccess(data: RelatedEtfResp?) {
                // The content view's own state decides what is shown, not the response object, so
                // a successful response that leaves it empty still shows the no-data tip.
                if (contentView.hasNoData()) {
                    contentView.visibility = View.GONE
                    cmnTipView.showViewForType(CommonTipView.CmnTipViewType.VIEW_NOWNODATA)
                } else {
                    contentView.visibility = View.VISIBLE
                    cmnTipView.hideTipView()
                }
                if (!etfBrowReported) {
                    // Only the first ETF's code goes into the report.
                    data?.data?.etfList?.let {
                        if (it.size > 0) {
                            MDMG.getBossReportComponent()
                                    .reportEvent("hq.gegu_xiangqingye.buy_index_matchetf_brow",
                                            "stockid", stockData.stockCodeStr,
                                    "etf_related", it[0].code );
                            etfBrowReported = true
                        }
                    }
                }
            }

            // Any failure hides the content, even if earlier data was on screen, and offers a
            // click-to-retry tip.
            override fun requestFailed(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
                contentView.visibility = View.GONE
                cmnTipView.showViewForType(CommonTipView.CmnTipViewType.VIEW_CLICKRETRY)
            }
        })
    }

    /**
     * The request already started in init, so its result can arrive before or after the sheet is
     * shown.
     */
    fun showDlg() {
        dlg.show()
    }

    /**
     * Also fires the dismiss listener, which cancels the pending request.
     */
    fun dismiss() {
        dlg.dismiss()
    }
}
