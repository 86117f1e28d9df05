/*
 * Shows a drop-down popup under a tapped view with a US stock's basic and diluted share capital,
 * plus an entry that opens an AI question about how the two differ. The constructor inflates the
 * layout, labels both rows and picks the AI question. A question cached under the fixed tag is
 * used at once; otherwise a request starts, and its callback swaps in the first returned question
 * and caches it. Callers then use updateCapitalValue to fill in the figures and showPopupView to
 * display the popup. Dismissing cancels the pending question request, and the AI show event is
 * reported at most once per popup.
 */
package com.tencent.portfolio.stockdetails.us

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.example.libinterfacemodule.MDMG
import com.google.gson.Gson
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.utils.aiask.AiAskQueryDataCache
import com.tencent.portfolio.common.utils.aiask.AiAskQueryHelper
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.stockdetails.exchange.AskAiModel
import com.tencent.portfolio.stockdetails.exchange.MarketValuePopupItemView
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil
import com.tencent.portfolio.stockpage.request.common.IRequestCallback
import com.tencent.portfolio.widget.OrientationDetectPopupWindow

class CapitalPopup(val context: Context?, private val mClickView: View, private val stockData: BaseStockData) : OrientationDetectPopupWindow() {

    val TAG = "CapitalPopup"

    private val dilutedCapitalView: MarketValuePopupItemView
    private val capitalView: MarketValuePopupItemView

    private val askAiLayout: View
    private val askAiTextView: DesignSpecificationTextView

    private var mCurrentCapitalValue: String? = null
    private var mCurrentDilutedCapitalValue: String? = null

    /**
     * This flag guards reportAskAiShowEvent so the browse event goes out at most once per popup,
     * even though several paths call it.
     */
    private var askAiShowEventReported = false
    /**
     * Kept only so that onPopupDismiss can cancel a question request that is still in flight.
     */
    private var askAiRequest: TPAsyncCommonRequest? = null
    /**
     * This built-in question is used until a cached or fetched one replaces it. Because its title
     * is non-empty, the show event can still fire when no question is fetched.
     */
    private var askAiData = AskAiModel.QuestionItem().apply {
        title = "两种\"总股本\"有什么区别？"
        prompt = "美股的总股本(稀释)和总股本(基本)有什么区别"
        scene = "stockdetail"
        subChannel = "manual"
        subScene = askAiTag()
    }

    init {
        // The views are looked up only after setContentView, so contentView is set for the
        // findViewById calls below.
        this.setContentView(View.inflate(context, R.layout.stock_details_us_quote_capital_popup, null))
        dilutedCapitalView = contentView.findViewById(R.id.diluted_capital_item)
        capitalView = contentView.findViewById(R.id.capital_item)

        dilutedCapitalView.marketIcon().visibility = View.GONE
        dilutedCapitalView.currencyTv().text = "总股本(稀释)"
        dilutedCapitalView.exchangeRateTv().text = "普通股+隐含股本"
        dilutedCapitalView.marketValueTwoTv().visibility = View.GONE
        dilutedCapitalView.setDefault("普通股+隐含股本")

        capitalView.marketIcon().visibility = View.GONE
        capitalView.currencyTv().text = "总股本(基本)"
        capitalView.exchangeRateTv().text = "仅统计普通股"
        capitalView.marketValueTwoTv().visibility = View.GONE

        askAiLayout = contentView.findViewById(R.id.ask_ai_layout)
        askAiTextView = contentView.findViewById(R.id.ask_ai_text)
        askAiLayout.setOnClickListener { onAiItemClicked() }

        val askAiTag = askAiTag()
        // askAiTag returns a constant non-empty string, so this branch always runs.
        if (askAiTag.isNotEmpty()) {
            val data = AiAskQueryDataCache.get(askAiTag)
            if (data != null) {
                // A cached question replaces the default and the show event is reported right
                // away, with no network call.
                askAiData = data
                if (!TextUtils.isEmpty(askAiData.title)) {
                    askAiTextView.text = askAiData.title
                }
                reportAskAiShowEvent()
            } else {
                requestAskAiData()
            }
        }

        // Any dismissal cancels the request, including a tap outside and the dismiss in the click
        // handler.
        setOnDismissListener {
            onPopupDismiss()
        }

        initPopupWindow()
    }

    private fun onPopupDismiss() {
        askAiRequest?.cancelRequest()
        dismiss()
    }

    fun initPopupWindow() {
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = true
        // Focusable together with outside-touchable lets a tap outside or a back press close the
        // popup, which triggers the dismiss listener.
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Below API 23, a BitmapDrawable background replaces the transparent one set just above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.setBackgroundDrawable(BitmapDrawable())
        }
    }

    fun initView(myMainView: View) {}

    fun showPopupView() {
        //适配7.0、7.1，固定高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // On 7.0 and 7.1 the height is fixed to the space from the anchor's bottom to the
            // screen's bottom, measured after layout through post. For example, a 2000px screen
            // with the anchor's bottom at 600 gives a height of 1400.
            mClickView.post {
                val rect = Rect()
                mClickView.getGlobalVisibleRect(rect)
                val h = mClickView.resources.displayMetrics.heightPixels - rect.bottom
                this.height = h
                showAsDropDown(mClickView)
            }
        } else {
            showAsDropDown(mClickView)
        }
    }

    /**
     * Stores both raw values and refreshes both rows. A null or empty value shows "--" in its row
     * instead of a formatted amount.
     */
    fun updateCapitalValue(capitalVal: String?, dilutedCapitalVal: String?) {
        this.mCurrentCapitalValue = capitalVal
        this.mCurrentDilutedCapitalValue = dilutedCapitalVal
        updateCapitalValTxt()
        updateDilutedCapitalValTxt()
    }

    private fun updateCapitalValTxt() {
        if (!TextUtils.isEmpty(mCurrentCapitalValue)) {
            capitalView.marketValueOneTv().text = StockQuoteZoneTextUtil.getInstance().formatYiOrWanAmount(mCurrentCapitalValue, true)
        } else {
            capitalView.marketValueOneTv().text = "--"
        }
    }

    private fun updateDilutedCapitalValTxt() {
        if (!TextUtils.isEmpty(mCurrentDilutedCapitalValue)) {
            dilutedCapitalView.marketValueOneTv().text = StockQuoteZoneTextUtil.getInstance().formatYiOrWanAmount(mCurrentDilutedCapitalValue, true)
        } else {
            dilutedCapitalView.marketValueOneTv().text = "--"
        }
    }

    private fun onAiItemClicked() {
        // Snapshots the current question. The original JSON cached for the tag is sent when
        // present; otherwise the question is serialised with Gson.
        val question = askAiData
        val askAiOrgStr = AiAskQueryDataCache.getAskAiOrgJson(askAiTag())
        // With a null context no entry is opened, but the popup still dismisses.
        this.context?.let {
            AiAskQueryHelper.onClickAiEntry(it, stockData, question, askAiOrgStr
                    ?: Gson().toJson(question), "hq.gegu_xiangqingye.market_captical_ai_click")
        }
        this.dismiss()
    }

    private fun requestAskAiData() {
        val askAiTag = askAiTag()
        // Only mRequest from the returned holder is kept, for cancelling on dismiss.
        askAiRequest = AiAskQueryHelper.requestAskAiData(stockData, askAiTag, object : IRequestCallback<AskAiModel> {
            override fun onReqComplete(data: AskAiModel?, result: TPAsyncRequest.AsyncRequestStruct?) {
                if (null != data) {
                    // Only the first entry of a non-empty list is used. Null data or an empty list
                    // keeps the current question.
                    val questions = data.questions?.takeIf { it.isNotEmpty() }
                    if (questions != null) {
                        askAiData = questions[0]
                        if (!TextUtils.isEmpty(askAiData.title)) {
                            askAiTextView.text = askAiData.title
                        }
                        // Caching the question and its original JSON under the tag lets later
                        // popups skip this request.
                        AiAskQueryDataCache.put(askAiTag, askAiData)
                        AiAskQueryDataCache.putAskAiOrgJson(askAiTag, AiAskQueryHelper.parseAiOrgStr(result))
                    }
                }
                // Reported after success and after an empty result alike; with the default title
                // still in place, the event fires even when the fetch returned nothing.
                reportAskAiShowEvent()
            }

            override fun onReqFailed(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
                reportAskAiShowEvent()
            }
        }).mRequest
    }

    private fun reportAskAiShowEvent() {
        // A non-empty title is required. A null title or subScene becomes an empty string in the
        // params.
        if (!TextUtils.isEmpty(askAiData.title) && !askAiShowEventReported) {
            askAiShowEventReported = true
            val params: MutableMap<String, String> = HashMap()
            val stockCodeStr = stockData.stockCodeStr
            params["stockid"] = stockCodeStr
            params["contentId"] = askAiData.title ?: ""
            params["subScene"] = askAiData.subScene ?: ""
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.market_captical_ai_brow", params)
        }
    }

    /**
     * This fixed tag keys both the cache and the request, and it also fills the default question's
     * subScene.
     */
    private fun askAiTag(): String {
        return "us_market_shares"
    }

}
