/*
 * Builds a drop-down popup that compares a stock's market value in up to three currency rows, with
 * an optional second market-value column and an entry that opens an AI question. The init block
 * inflates the layout, configures the window, binds views and fills the fixed text from the
 * abstract hooks, so subclasses only supply labels, icons and values. The AI entry starts from a
 * built-in default question, then reads a per-market cache or requests a fresh question, caching
 * the result for later popups. Dismissal cancels any pending request and calls onPopupDismiss.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.example.libinterfacemodule.MDMG
import com.google.gson.Gson
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.TextSizeStyle
import com.tencent.foundation.JarEnv
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.utils.aiask.AiAskQueryDataCache
import com.tencent.portfolio.common.utils.aiask.AiAskQueryHelper
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockpage.request.common.IRequestCallback
import com.tencent.portfolio.widget.OrientationDetectPopupWindow

/**
 * The init block calls the abstract hooks while the base class is still being constructed, before
 * any subclass property initializers run, so overrides must not rely on subclass fields.
 */
abstract class AbstractMarketValuePopup(
    protected val mContext: Context,
    private val mClickView: View,
    protected val stockData: BaseStockData
) : OrientationDetectPopupWindow(mContext) {

    /**
     * Holds exactly three rows, and each array returned by the currency hooks is indexed by these
     * positions.
     */
    protected lateinit var itemViewList: Array<MarketValuePopupItemView>
    protected lateinit var headerMarketValueTwoLayout: View
    protected lateinit var headerCurrencyLabel: DesignSpecificationTextView
    protected lateinit var headerMarketValueLabelViewList: Array<DesignSpecificationTextView>
    protected lateinit var headerMarketValueSummaryViewList: Array<DesignSpecificationTextView>

    /**
     * Both start empty and are not written by this class.
     */
    protected var defaultMarketValueStr:String = ""
    protected var secondaryMarketValueStr:String = ""

    // ask ai
    protected lateinit var askAiLayout: View
    protected lateinit var askAiTextView: DesignSpecificationTextView
    /**
     * Keeps the AI-entry show event to at most one report for each popup instance.
     */
    private var askAiShowEventReported: Boolean = false
    /**
     * Assigned in init before any use, then replaced by a cached or fetched question when one is
     * available.
     */
    private var askAiData: AskAiModel.QuestionItem
    /**
     * Kept so dismissal can cancel a request that is still in flight.
     */
    private var askAiRequest: TPAsyncCommonRequest? = null
    /**
     * Full width with content height; being focusable and touchable outside lets a tap outside the
     * window close it, and a background drawable is set for that. Below API 23 the transparent
     * color is replaced by an empty BitmapDrawable.
     */
    private fun initPopupWindow() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundDrawable(BitmapDrawable())
        }
    }

    private fun initView(mainView: View) {
        val headerView = mainView.findViewById<View>(R.id.total_mc_header_view)
        headerCurrencyLabel = headerView.findViewById(R.id.header_currency_label)
        val headerMarketValueLabelTxtView0 = headerView.findViewById<DesignSpecificationTextView>(R.id.header_market_value_label_one)
        val headerMarketValueLabelTxtView1 = headerView.findViewById<DesignSpecificationTextView>(R.id.header_market_value_label_two)
        headerMarketValueLabelViewList = arrayOf(headerMarketValueLabelTxtView0, headerMarketValueLabelTxtView1)
        val headerMarketValueSummaryTxtView0 = headerView.findViewById<DesignSpecificationTextView>(R.id.header_market_value_desc_one)
        val headerMarketValueSummaryTxtView1 = headerView.findViewById<DesignSpecificationTextView>(R.id.header_market_value_desc_two)
        headerMarketValueSummaryViewList =
            arrayOf(headerMarketValueSummaryTxtView0, headerMarketValueSummaryTxtView1)
        headerMarketValueTwoLayout = headerView.findViewById(R.id.header_market_value_layout_two)

        val itemRow0 = mainView.findViewById<MarketValuePopupItemView>(R.id.total_mc_item_row_1)
        val itemRow1 = mainView.findViewById<MarketValuePopupItemView>(R.id.total_mc_item_row_2)
        val itemRow2 = mainView.findViewById<MarketValuePopupItemView>(R.id.total_mc_item_row_3)
        itemViewList = arrayOf(itemRow0, itemRow1, itemRow2)
        itemRow0.setDefault()
        askAiLayout = mainView.findViewById(R.id.ask_ai_layout)
        askAiTextView = mainView.findViewById(R.id.ask_ai_text)
        // The AI entry is shown only when a second market value exists.
        if (!hasMarketValueTwo()) {
            askAiLayout.visibility = View.GONE
        } else {
            askAiLayout.setOnClickListener { onAiItemClicked() }
            // An empty tag, for a market outside HS, HK and US, skips both the cache and the
            // request, so the default question title stays.
            val tag = askAiTag()
            if (tag.isNotEmpty()) {
                val data = AiAskQueryDataCache.get(tag)
                if (data != null) {
                    askAiData = data
                    if (!TextUtils.isEmpty(askAiData.title)) {
                        askAiTextView.text = askAiData.title
                    }
                    // A cache hit shows at once, so the show event is reported here; otherwise it
                    // is reported when the request completes or fails.
                    reportAskAiShowEvent()
                } else {
                    requestAskAiData()
                }
            }
        }
        // Left margin is 40dp with two value columns and 80dp with one, converted to pixels for
        // this device.
        val contentContainer: View = mainView.findViewById(R.id.content_root_view)
        (contentContainer.layoutParams as? RelativeLayout.LayoutParams)?.also { param ->
            // 根据是否有第二种市值调整内容左边距
            param.leftMargin = JarEnv.dip2pix(if (hasMarketValueTwo()) 40f else 80f).toInt()
        }

        // Dismissing by an outside tap or by the back key goes through this listener, not through
        // the dismiss override.
        setOnDismissListener {
            askAiRequest?.cancelRequest()
            onPopupDismiss()
        }
    }

    /**
     * Reports only when a title exists and nothing has been reported yet, with empty strings
     * standing in for missing title or sub-scene.
     */
    private fun reportAskAiShowEvent() {
        if (!TextUtils.isEmpty(askAiData.title) && !askAiShowEventReported) {
            askAiShowEventReported = true
            val paramMap = HashMap<String, String>()
            paramMap["stockid"] = stockData.stockCodeStr
            paramMap["contentId"] = askAiData.title ?: ""
            paramMap["subScene"] = askAiData.subScene ?: ""
            MDMG.getBossReportComponent().reportEventMap("hq.gegu_xiangqingye.market_value_alert_ai_brow", paramMap)
        }
    }

    /**
     * Marked final so subclasses cannot override it and replace the cleanup listener; they hook
     * into onPopupDismiss instead.
     */
    final override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener?) {
        super.setOnDismissListener(onDismissListener)
    }

    /**
     * The request is cancelled after the window is closed.
     */
    override fun dismiss() {
        super.dismiss()
        askAiRequest?.cancelRequest()
        onPopupDismiss()
    }

    /**
     * The default question's prompt depends on whether the stock is a US stock, and its subScene
     * is the same market tag used for caching.
     */
    init {
        askAiData = AskAiModel.QuestionItem().also {
            it.title = "两种\"总市值\"有什么区别？"
            it.prompt = if (stockData.isUSMarket) "美股的总市值和稀释总市值有什么区别" else "AH两地上市的股票，总市值和综合总市值有什么区别"
            it.scene = "stockdetail"
            it.subChannel = "manual"
            it.subScene = askAiTag()
        }
        // The layout must be inflated before initView, because every lateinit view comes from it.
        contentView = View.inflate(mContext, R.layout.market_value_popup, null)
        initPopupWindow()

        val mainView = contentView
        initView(mainView)
        setupView()
    }

    /**
     * Without a second value, the first header label, the second header block and each row's
     * second-value text are hidden, and the header text drops to the F12 size.
     */
    private fun setupView() {
        headerMarketValueLabelViewList[0].text = headerMarketLabelOne()
        headerMarketValueSummaryViewList[0].text = headerMarketDescOne()
        if (hasMarketValueTwo()) {
            headerMarketValueLabelViewList[1].text = headerMarketLabelTwo()
            headerMarketValueSummaryViewList[1].text = headerMarketDescTwo()
        } else {
            headerMarketValueLabelViewList[0].visibility = View.GONE
            headerMarketValueTwoLayout.visibility = View.GONE
            itemViewList.forEach { v ->
                v.marketValueTwoTv().visibility = View.GONE
            }
            headerCurrencyLabel.setTextSizeStyle(TextSizeStyle.F12)
            headerMarketValueSummaryViewList[0].setTextSizeStyle(TextSizeStyle.F12)
        }
        // 设置第一列：币种图标、名称和描述
        setupFirstColumn()
    }

    /**
     * Each returned array needs at least three entries; a shorter array throws when the loop
     * reaches its missing index.
     */
    private fun setupFirstColumn() {
        val iconResIds = currencyIconResIds()
        val currencyTitles = currencyTitles()
        val currencyDescs = currencyDescs()
        for (index in itemViewList.indices) {
            val itemView = itemViewList[index]
            val iconId = iconResIds[index]
            itemView.marketIcon().setImageDrawable(SkinResourcesUtils.getDrawable(iconId))
            itemView.currencyTv().text = currencyTitles[index]
            itemView.exchangeRateTv().text = currencyDescs[index]
        }
    }

    /**
     * 设置默认总市值数据
     */
    abstract fun updateDefaultMarketValue(value: String)

    /**
     * 设置第二种总市值数据
     */
    abstract fun updateSecondaryMarketValue(value: String)

    abstract fun currencyIconResIds(): Array<Int>

    abstract fun currencyTitles(): Array<String>

    abstract fun currencyDescs(): Array<String>

    abstract fun hasMarketValueTwo(): Boolean

    abstract fun headerMarketLabelOne(): String

    abstract fun headerMarketLabelTwo(): String

    abstract fun headerMarketDescOne(): String

    abstract fun headerMarketDescTwo(): String

    /**
     * popup 展示时的回调
     */
    open fun onPopupShow() {}

    /**
     * popup 消失时的回调
     */
    open fun onPopupDismiss() {}

    /**
     * On API 24 and 25 the anchor's position is only read after layout, so the height is set to
     * the space below it. For example, a screen 2000px high with the anchor's bottom at 600px
     * gives a 1400px popup. On other versions the content height is used.
     */
    fun showPopupView() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            mClickView.post {
                val visibleRect = Rect()
                mClickView.getGlobalVisibleRect(visibleRect)
                this@AbstractMarketValuePopup.height =
                    mClickView.resources.displayMetrics.heightPixels - visibleRect.bottom
                showAsDropDown(mClickView)
            }
        } else {
            showAsDropDown(mClickView)
        }
        // The show report and onPopupShow run right away, even when the actual display is posted
        // for later.
        MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.market_value_alert_brow", "stockid", stockData.stockCodeStr ?: "")
        onPopupShow()
    }

    /**
     * 问AI入口对应的市场标签
     */
    private fun askAiTag(): String {
        // Both HS stocks and stocks for which isCsZs is true share one tag, and the checks run in
        // order, so the first matching market wins.
        return if (stockData.isHSMarket || stockData.isCsZs) {
            "hs_market_value"
        } else if (stockData.isHKMarket) {
            "hk_market_value"
        } else if (stockData.isUSMarket) {
            "us_market_value"
        } else ""
    }

    /**
     * Uses the raw JSON cached with the fetched question when there is one, otherwise the current
     * question serialized with Gson, then closes the popup.
     */
    private fun onAiItemClicked() {
        val askAiRawStr = AiAskQueryDataCache.getAskAiOrgJson(askAiTag())
            ?: Gson().toJson(askAiData)
        AiAskQueryHelper.onClickAiEntry(mContext, stockData, askAiData, askAiRawStr,
            "hq.gegu_xiangqingye.market_value_alert_ai_click")
        dismiss()
    }

    /**
     * Only the first question in the response is used; it updates the label and is cached with the
     * raw response under the market tag, so later popups for the same market skip the request.
     */
    private fun requestAskAiData() {
        val tag = askAiTag()
        askAiRequest = AiAskQueryHelper.requestAskAiData(stockData, tag, object : IRequestCallback<AskAiModel> {
            override fun onReqComplete(data: AskAiModel?, result: TPAsyncRequest.AsyncRequestStruct?) {
                data?.questions?.also { questions ->
                    questions.takeIf { it.isNotEmpty() }?.also {
                        askAiData = it[0]
                        if (!TextUtils.isEmpty(askAiData.title)) {
                            askAiTextView.text = askAiData.title
                        }
                        AiAskQueryDataCache.put(tag, askAiData)
                        AiAskQueryDataCache.putAskAiOrgJson(tag, AiAskQueryHelper.parseAiOrgStr(result))
                    }
                }
                // Runs even when the response has no questions, in which case the title of the
                // default question is reported.
                reportAskAiShowEvent()
            }

            // On failure, the default question stays in place and its show event is still reported
            // once.
            override fun onReqFailed(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
                reportAskAiShowEvent()
            }
        }).mRequest
    }
}
