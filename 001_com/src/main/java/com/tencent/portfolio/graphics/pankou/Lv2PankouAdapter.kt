/*
 * Drives a market-depth screen as a list adapter: it fetches buy and sell levels plus order queues
 * for one stock, keeps them as padded buy and sell lists, and renders a few rows from that state.
 * requestDelegateQueue is the single entry for network work, used by refresh, retry and level
 * clicks; its callbacks update mData, the selected levels and the request status, then notify up
 * to three listeners. getCount and getItemViewType read that status and the lists to choose
 * between a single guide, loading, failure or empty row and the full layout of graph, queue, title
 * bar and list module. Views are recycled through per-type holders stored in view tags, and the
 * list module and queue rows register themselves as refresh listeners when they are bound.
 */
package com.tencent.portfolio.graphics.pankou

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.sd.router.RouterFactory
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.NestedModeCallback
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.common.utils.TouchModeListener
import com.tencent.portfolio.graphics.pankou.data.GetPositionData
import com.tencent.portfolio.graphics.pankou.data.PankouDealData
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil
import com.tencent.portfolio.graphics.pankou.widget.InnerListView
import com.tencent.portfolio.graphics.pankou.widget.Lv2AllHqGraph
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.delegatequeue.hs.data.BuySellOrderResp
import com.tencent.portfolio.stockdetails.delegatequeue.hs.request.HsDelegateQueueCallCenter
import com.tencent.portfolio.stockdetails.delegatequeue.hs.request.IHsDelegateQueueCallback
import com.tencent.portfolio.stockdetails.graphprovider.delegateQUeue.HSDelegateQueueModule
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.portfolio.widget.PureSingleLineTextView
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * Also registers itself as a login listener and as the retry handler of each queue module it
 * creates, so login changes and queue retries route back into the same request path.
 */
class Lv2PankouAdapter(private val context: Context, private val stockData: BaseStockData, private val touchModeListener: TouchModeListener) : BaseAdapter(), PortfolioLoginStateListener, HSDelegateQueueModule.OnNetRetryHandler {
    /**
     * Assigned to the queue module each time its row is bound, so it always points at the most
     * recently bound queue view.
     */
    var delegateQueueCallback: FenJiaDaDanRefreshResultCallback? = null
    /**
     * Latest successful response; cleared on failure, unlike lastDelegateQueueOrderResp.
     */
    private var delegateQueueOrderResp: BuySellOrderResp? = null
    var hangqingListDataCallback: FenJiaDaDanRefreshResultCallback? = null
    private var hangqingListModuleViewHolder: HangqingListViewHolder? = null
    private var lastDelegateQueueOrderResp: BuySellOrderResp? = null
    /**
     * Buy and sell level lists backing the graph and list rows; null before the first response or
     * after clearData.
     */
    private var mData: GetPositionData? = null
    var nestedModeCallback: NestedModeCallback? = null
    var refreshResultCallback: FenJiaDaDanRefreshResultCallback? = null
    /**
     * Public setting for callers; nothing in this class reads it.
     */
    var screenHeight: Int = 0
    /**
     * Zero-based indices of the highlighted buy and sell levels, sent with every request and
     * overwritten by the server's reply.
     */
    private var selectedBuyPos = 0
    private var selectedSellPos = 0
    /**
     * Copied from the request when its response arrives, so updateDelegateQueue knows whether a
     * failure came from a click and on which side.
     */
    private var triggerByClicked: Boolean = false
    private var triggerFromBuy: Boolean = false
    private var yesterdayPrice: TNumber? = null
    /**
     * Request state: -1 before any request, 0 while one is in flight, 1 after success, 2 after
     * failure; getCount, getItemViewType and updateDelegateQueue branch on it.
     */
    private var status = -1
    private val mPortfolioLogin: LoginComponent = MDMG.getComponent(LoginComponent::class.java)
    /**
     * Handle of the outstanding request, -1 until the first one is issued; kept so the next
     * request or cancelRequest can cancel it.
     */
    private var delegateQueueReqHandle = -1
    /**
     * Price strings of the selected levels; empty when no usable price is known.
     */
    private var selectedBuyPrice: String = ""
    private var selectedSellPrice: String = ""

    init {
        mPortfolioLogin.addLoginStateListener(this)
    }

    /**
     * Only stores the value; it takes effect on the next bind of the graph, queue and list rows,
     * which read it for colouring and the previous close.
     */
    fun notifyYesterdayPrice(yesterdayPrice: TNumber) {
        this.yesterdayPrice = yesterdayPrice
    }

    fun buyList(): MutableList<PankouDealData>? {
        if (mData != null) {
            return mData!!.buyQuote
        }
        return null
    }

    fun sellList(): MutableList<PankouDealData>? {
        if (mData != null) {
            return mData!!.sellQuote
        }
        return null
    }

    private fun buyListValid(): Boolean {
        return buyList() != null
    }

    private fun sellListValid(): Boolean {
        return sellList() != null
    }

    private fun buySellListValid(): Boolean {
        return buyListValid() && sellListValid()
    }

    /**
     * True only when both lists exist and both hold no items; null lists count as not empty.
     */
    private fun buySellListEmpty(): Boolean {
        val buyList = buyList()
        val sellList = sellList()
        return buyList != null && buyList.isEmpty() && sellList != null && sellList.isEmpty()
    }

    fun clearData() {
        mData = null
    }

    /**
     * Pads to 10 items; a list already holding 10 or more gets a negative count, so the loop does
     * nothing and nothing is trimmed.
     */
    private fun createDefaultDealItemsToDefaultSize(list: MutableList<PankouDealData>) {
        val size = 10 - list.size
        var i = 0
        while (i < size) {
            list.add(PankouDealData())
            i++
        }
    }

    /**
     * Makes both lists the same length by padding the shorter one with blank items, e.g. buy 12
     * and sell 10 gives size 2, so two items go into sell; buy 10 and sell 13 gives size -3, so
     * three go into buy. Both arguments must be non-null.
     */
    private fun adjustBuySellListItemNum(buyList: MutableList<PankouDealData>?, sellList: MutableList<PankouDealData>?) {
        val size = buyList!!.size - sellList!!.size
        val abs = Math.abs(size)
        if (abs != 0) {
            if (size >= 0) {
                for (i in 0 until abs) {
                    sellList.add(PankouDealData())
                }
                return
            }
            for (i in 0 until abs) {
                buyList.add(PankouDealData())
            }
        }
    }

    /**
     * Guarantees that after every response mData holds buy and sell lists of at least 10
     * equal-length items, creating a fresh GetPositionData with ten blank levels per side when
     * mData is null.
     */
    private fun makeDefaultBuySellDataIfNecessary() {
        var dataCompleted = false
        if (mData != null) {
            if (mData!!.buyQuote != null) {
                createDefaultDealItemsToDefaultSize(mData!!.buyQuote!!)
            } else {
                val buyList = ArrayList<PankouDealData>(10)
                for (i in 0..9) {
                    buyList.add(PankouDealData())
                }
                mData!!.buyQuote = buyList
            }
            if (mData!!.sellQuote != null) {
                createDefaultDealItemsToDefaultSize(mData!!.sellQuote!!)
            } else {
                val sellList = ArrayList<PankouDealData>(10)
                for (i in 0..9) {
                    sellList.add(PankouDealData())
                }
                mData!!.sellQuote = sellList
            }
            // Both lists were set just above, so this always holds once mData exists and marks the
            // data complete.
            if (mData!!.buyQuote != null && mData!!.sellQuote != null) {
                adjustBuySellListItemNum(mData!!.buyQuote!!, mData!!.sellQuote!!)
                dataCompleted = true
            }
        }
        if (!dataCompleted) {
            val data = GetPositionData()
            val buyList = ArrayList<PankouDealData>(10)
            for (i in 0..9) {
                buyList.add(PankouDealData())
            }
            data.buyQuote = buyList
            val sellList = ArrayList<PankouDealData>(10)
            for (i in 0..9) {
                sellList.add(PankouDealData())
            }
            data.sellQuote = sellList
            mData = data
        }
    }

    /**
     * Re-issues the request with the currently selected levels and prices; used by the failure
     * row's click handler and available to outside callers.
     */
    fun requestData() {
        requestDelegateQueue(selectedBuyPos, selectedBuyPrice, selectedSellPos, selectedSellPrice)
    }

    /**
     * triggerByClick and triggerFromBuyClick are not used until a response arrives, when they are
     * copied into fields for the queue view to read.
     */
    private fun requestDelegateQueue(buyPos: Int, buyPrice: String, sellPos: Int, sellPrice: String, triggerByClick: Boolean = false, triggerFromBuyClick: Boolean = false) {
        // Cancels the previous handle first so only the newest request is meant to update state;
        // status 0 then lets getCount show the loading row while the lists are still null.
        HsDelegateQueueCallCenter.cancelRequest(delegateQueueReqHandle)
        status = 0
        delegateQueueReqHandle = HsDelegateQueueCallCenter.requestDelegateQueue(stockData.mStockCode.toString(12), buyPos, buyPrice, sellPos, sellPrice, object : IHsDelegateQueueCallback {
            override fun onReqComplete(data: BuySellOrderResp?, result: TPAsyncRequest.AsyncRequestStruct) {
                status = 1
                // Keeps this response so that a later failure not caused by a click can
                // redraw the last known queues (see updateDelegateQueue).
                lastDelegateQueueOrderResp = data
                delegateQueueOrderResp = data
                val buyPrice = data?.data?.order?.buyOrderQueue
                val sellPrice = data?.data?.order?.sellOrderQueue
                val order = data?.data?.order
                // A missing body resets mData; makeDefaultBuySellDataIfNecessary below then
                // replaces it with blank ten-level lists, so the rows still have data to draw.
                if (data == null || data.data == null || order == null) {
                    mData = null
                    setBuyDelegatePosToDefault()
                    setSellDelegatePosToDefault()
                } else {
                    // The server's queue reply decides the selected level: an abnormal or missing
                    // price clears the price string while its position is still taken.
                    if (buyPrice != null) {
                        val buyOriginalPrice = buyPrice.price
                        if (buyOriginalPrice == null || !buyOriginalPrice.isNormal) {
                            selectedBuyPrice = ""
                        } else {
                            selectedBuyPrice = buyOriginalPrice.toString()
                        }
                        selectedBuyPos = buyPrice.position
                    } else {
                        setBuyDelegatePosToDefault()
                    }
                    if (sellPrice != null) {
                        val sellOriginalPrice = sellPrice.price
                        if (sellOriginalPrice == null || !sellOriginalPrice.isNormal) {
                            selectedSellPrice = ""
                        } else {
                            selectedSellPrice = sellOriginalPrice.toString()
                        }
                        selectedSellPos = sellPrice.position
                    } else {
                        setSellDelegatePosToDefault()
                    }
                    // Builds fresh position data from the reply, keeping the order status that
                    // updateGraph checks to decide whether the graph is shown.
                    var posData = GetPositionData()
                    posData.buyQuote = order.buyPosition?.let { PankouDealData.Companion.parseQuotes(it) }
                    posData.sellQuote = order.sellPosition?.let { PankouDealData.Companion.parseQuotes(it) }
                    posData.status = order.status
                    mData = posData
                }
                triggerByClicked = triggerByClick
                triggerFromBuy = triggerFromBuyClick
                // Runs after mData is replaced so that listeners notified below always see padded,
                // equal-length lists.
                makeDefaultBuySellDataIfNecessary()
                // Listeners are called in a fixed order; the list module and queue listeners are
                // only set once those rows have been bound by getView.
                if (refreshResultCallback != null) {
                    refreshResultCallback!!.onRefreshComplete(data)
                }
                if (hangqingListDataCallback != null) {
                    hangqingListDataCallback!!.onRefreshComplete(data)
                }
                if (delegateQueueCallback != null) {
                    delegateQueueCallback!!.onRefreshComplete(data)
                }
            }

            override fun onReqFailed(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct) {
                // Earlier mData is kept and padded, so a failure after a success still shows the
                // previous levels instead of the failure row.
                status = 2
                makeDefaultBuySellDataIfNecessary()
                delegateQueueOrderResp = null
                setBuyDelegatePosToDefault()
                setSellDelegatePosToDefault()
                triggerByClicked = triggerByClick
                triggerFromBuy = triggerFromBuyClick
                if (refreshResultCallback != null) {
                    refreshResultCallback!!.onRefreshFailed()
                }
                if (hangqingListDataCallback != null) {
                    hangqingListDataCallback!!.onRefreshFailed()
                }
                if (delegateQueueCallback != null) {
                    delegateQueueCallback!!.onRefreshFailed()
                }
            }
        })
    }

    /**
     * Returns 0, so list positions map directly to indices in the buy and sell lists in
     * updateItem.
     */
    private fun headerCntAboveHngqingListView(): Int {
        return 0
    }

    fun cancelRequest() {
        HsDelegateQueueCallCenter.cancelRequest(delegateQueueReqHandle)
    }

    /**
     * Row count: one row without the right or while loading or failed with no lists; otherwise 4
     * when the buy list has items (graph, queue, title bar, list module), else 3. With mData null
     * and status -1, neither early return fires and buyList() is null, so 3 is reported.
     */
    override fun getCount(): Int {
        if (!hasLv2Right()) {
            return 1
        }
        if (!buySellListValid() && (status == 0 || status == 2)) {
            return 1
        }
        if ((buyList()?.size ?: 0) > 0) {
            return 4
        }
        return 3
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Type order matters: the right check comes first, then loading and failure without lists,
     * then empty lists, and only then the per-position layout where position 2
     * (PANKOU_LIST_HEADER_CNT - 1) is the title bar and later positions are the list module.
     */
    override fun getItemViewType(position: Int): Int {
        if (!hasLv2Right()) {
            return 1
        }
        if (status == 0 && !buySellListValid()) {
            return 2
        }
        if (status == 2 && !buySellListValid()) {
            return 3
        }
        if (buySellListEmpty()) {
            return 4
        }
        if (position == 0) {
            return 5
        }
        if (position == 1) {
            return 6
        }
        if (position == PANKOU_LIST_HEADER_CNT - 1) {
            return 7
        }
        return 9
    }

    /**
     * Dispatches on the type from getItemViewType; any unlisted type falls back to the list
     * module.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        when (getItemViewType(position)) {
            1 -> return getNoLv2RightView(position, convertView, parent)
            2 -> return getLoadingDataView()
            3 -> return getLoadingFailedView()
            4 -> return getNoDataView()
            5 -> return getGraphView(convertView, parent)
            6 -> return getDelegateQueueView(convertView, parent)
            7 -> return getListTitleBarView(convertView, parent)
            9 -> return getHangQingListModule(position, convertView, parent)
            else -> return getHangQingListModule(position, convertView, parent)
        }
    }

    private fun hasLv2Right(): Boolean {
        return HKPayManager.getInstance().isHsValid()
    }

    /**
     * Reuses convertView only when its tag holds a GuideViewHolder; otherwise inflates and wires
     * the click listener once.
     */
    private fun getNoLv2RightView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var rootView: View?
        var viewHolder: GuideViewHolder?
        if (convertView == null || convertView.tag !is GuideViewHolder) {
            rootView = LayoutInflater.from(context).inflate(R.layout.lv2_all_hq_list_guide, parent, false)
            viewHolder = GuideViewHolder()
            viewHolder.rootView = rootView
            viewHolder.bg = rootView.findViewById(R.id.gif_bg)
            viewHolder.guildTxt = rootView.findViewById(R.id.guild_txt_container)
            // Logged-in users go straight to the pay screen; others get the login page, and
            // onPortfolioLoginStateChanged opens the pay screen once login reports the expected
            // state. The click is reported in both cases.
            viewHolder!!.rootView.setOnClickListener(View.OnClickListener {
                if (mPortfolioLogin.isLoggedIn) {
                    showQuickPayActivity()
                } else {
                    openLoginPage()
                }
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.deep_quote_apply_lv2_power_text_click")
            })
            rootView.tag = viewHolder
        } else {
            rootView = convertView
            viewHolder = convertView.tag as GuideViewHolder
        }
        // Runs on every bind, so a recycled guide row picks up the current skin and restarts its
        // animation if it had stopped.
        startUnOpenedBgGif(viewHolder)
        return rootView
    }

    /**
     * Chooses the background by comparing the skin state string; the loop count and start only
     * apply when the resource decodes to a GifDrawable.
     */
    private fun startUnOpenedBgGif(viewHolder: GuideViewHolder?) {
        if ("skin_state_white" == SkinConfig.getSkinState(PConfigurationCore.sApplicationContext)) {
            viewHolder!!.bg.setImageResource(R.drawable.lv2_all_hq_unopen_bg_white)
        } else {
            viewHolder!!.bg.setImageResource(R.drawable.lv2_all_hq_unopen_bg)
        }
        if (viewHolder.bg.drawable is GifDrawable) {
            val gifDrawable = viewHolder.bg.drawable as GifDrawable
            gifDrawable.setLoopCount(65535)
            if (!gifDrawable.isRunning) {
                gifDrawable.start()
            }
        }
    }

    /**
     * The no-data, loading and failure rows are built anew on each call with no recycling, each a
     * centred text view at least 350 dp tall.
     */
    private fun getNoDataView(): View {
        val tv = TextView(context)
        val lp = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv.layoutParams = lp
        tv.minHeight = JarEnv.dip2pix(350.0f)
        tv.gravity = Gravity.CENTER
        tv.text = "暂无分价成交数据"
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
        tv.setTextColor(Color.parseColor("#FF98A0B3"))
        return tv
    }

    private fun getLoadingDataView(): View {
        val tv = TextView(context)
        val lp = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv.layoutParams = lp
        tv.minHeight = JarEnv.dip2pix(350.0f)
        tv.gravity = Gravity.CENTER
        tv.text = "加载数据中…"
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
        tv.setTextColor(Color.parseColor("#FF98A0B3"))
        return tv
    }

    private fun getLoadingFailedView(): View {
        val tv = TextView(context)
        val lp = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv.layoutParams = lp
        tv.minHeight = JarEnv.dip2pix(350.0f)
        tv.gravity = Gravity.CENTER
        tv.text = "加载失败，请点击重试"
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
        tv.setTextColor(Color.parseColor("#FF98A0B3"))
        // Tapping the failure text retries with the current selections.
        tv.setOnClickListener { requestData() }
        return tv
    }

    private fun getGraphView(convertView: View?, parent: ViewGroup?): View {
        var rootView: View?
        var viewHolder: AllHqGraphViewHolder?
        if (convertView == null || convertView.tag !is AllHqGraphViewHolder) {
            rootView = LayoutInflater.from(context).inflate(R.layout.lv2_all_hq_list_graph_item, parent, false)
            viewHolder = AllHqGraphViewHolder()
            viewHolder.rootView = rootView
            viewHolder.allHqGraph = rootView.findViewById(R.id.all_hq_graph_view)
            rootView.tag = viewHolder
        } else {
            rootView = convertView
            viewHolder = convertView.tag as AllHqGraphViewHolder
        }
        // Rebinds on every call, so a recycled graph row always reflects the current mData and
        // previous close.
        updateGraph(viewHolder)
        return rootView
    }

    private fun getDelegateQueueView(convertView: View?, parent: ViewGroup?): View {
        val rootView: View
        val viewHolder: DelegateQueueViewHolder
        if (convertView == null || convertView.tag !is DelegateQueueViewHolder) {
            rootView = LayoutInflater.from(context).inflate(R.layout.lv2_all_hq_delegate_queue, parent, false)
            viewHolder = DelegateQueueViewHolder()
            viewHolder.rootView = rootView
            viewHolder.delegateQueueModule = rootView.findViewById(R.id.delegate_queue)
            // Retry handlers are set only when the module is created; a recycled row keeps those
            // set earlier.
            viewHolder.delegateQueueModule.setRetryHandlers(this, this)
            rootView.tag = viewHolder
        } else {
            rootView = convertView
            viewHolder = convertView.tag as DelegateQueueViewHolder
        }
        // Relies on the queue module also being a FenJiaDaDanRefreshResultCallback so request
        // results reach it directly.
        delegateQueueCallback = viewHolder.delegateQueueModule as FenJiaDaDanRefreshResultCallback
        updateDelegateQueue(viewHolder)
        return rootView
    }

    /**
     * Only inflates or recycles the title bar; its text views are not bound with data here.
     */
    private fun getListTitleBarView(convertView: View?, parent: ViewGroup?): View {
        var rootView: View?
        var viewHolder: TitleBarViewHolder?
        if (convertView == null || convertView.tag !is TitleBarViewHolder) {
            rootView = LayoutInflater.from(context).inflate(R.layout.lv2_all_hq_list_title, parent, false)
            viewHolder = TitleBarViewHolder()
            viewHolder.rootView = rootView
            viewHolder.buyNumTv = rootView.findViewById(R.id.buy_num_title_tv)
            viewHolder.sellNumTv = rootView.findViewById(R.id.sell_num_title_tv)
            rootView.tag = viewHolder
        } else {
            rootView = convertView
            viewHolder = convertView.tag as TitleBarViewHolder
        }
        return rootView
    }

    private fun getHangQingListModule(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rootView: View
        val viewHolder: HangqingListViewHolder
        if (convertView == null || convertView.tag !is HangqingListViewHolder) {
            // The list module receives this adapter; the holder kept below lets level clicks
            // refresh the module's inner buy and sell adapters.
            val contentView = HsLv2AllHqModule(context, this)
            rootView = contentView
            viewHolder = HangqingListViewHolder()
            viewHolder.rootView = contentView
            viewHolder.buyListView = contentView.buyListView()
            viewHolder.sellListView = contentView.sellListView()
            viewHolder.buyListAdapter = contentView.buyListAdapter() as BaseAdapter
            viewHolder.sellListAdapter = contentView.sellListAdapter() as BaseAdapter
            rootView.tag = viewHolder
        } else {
            rootView = convertView
            viewHolder = convertView.tag as HangqingListViewHolder
        }
        hangqingListModuleViewHolder = viewHolder
        // Re-registered on every bind so the newest list module receives request results.
        hangqingListDataCallback = viewHolder.rootView as FenJiaDaDanRefreshResultCallback
        return rootView
    }

    /**
     * Public renderer for one buy or sell level row, using a single layout for both sides; isBuy
     * picks which list the row shows.
     */
    fun getListItemView(isBuy: Boolean, position: Int, convertView: View?, parent: ViewGroup?): View {
        val rootView: View
        val viewHolder: ItemViewHolder
        if (convertView == null || convertView.tag !is ItemViewHolder) {
            rootView = LayoutInflater.from(context).inflate(R.layout.lv2_all_hq_list_item, parent, false)
            viewHolder = ItemViewHolder()
            viewHolder.rootView = rootView
            viewHolder.buyItemLayout = rootView.findViewById(R.id.buy_item_layout)
            viewHolder.buyItemArrowRight = rootView.findViewById(R.id.buy_item_arrow_right)
            viewHolder.buyTv = rootView.findViewById(R.id.buy_tv)
            viewHolder.buyPriceTv = rootView.findViewById(R.id.buy_price_tv)
            viewHolder.buyNumTv = rootView.findViewById(R.id.buy_num_tv)
            rootView.tag = viewHolder
        } else {
            rootView = convertView
            viewHolder = convertView.tag as ItemViewHolder
        }
        updateItem(isBuy, viewHolder, position)
        return rootView
    }

    /**
     * Pushes stock data, levels, previous close and the touch listener into the graph on every
     * bind; the graph is visible only when mData exists and its status is 0.
     */
    private fun updateGraph(viewHolder: AllHqGraphViewHolder?) {
        val allHqGraph = viewHolder!!.allHqGraph
        allHqGraph.setStockData(stockData)
        allHqGraph.setDealData(mData)
        allHqGraph.setYesterdayPrice(yesterdayPrice)
        allHqGraph.touchModeListener = touchModeListener
        if (mData != null) {
            if (mData!!.status == 0) {
                allHqGraph.visibility = View.VISIBLE
                allHqGraph.invalidate()
                return
            }
            allHqGraph.visibility = View.GONE
            return
        }
        allHqGraph.visibility = View.GONE
    }

    /**
     * After a failure, a click-triggered request shows the error view on the clicked side, while
     * any other failure redraws the last good queues; after success both lists are shown and
     * filled from the latest response. In states -1 and 0 only labels and headers are refreshed.
     */
    private fun updateDelegateQueue(viewHolder: DelegateQueueViewHolder?) {
        val delegateQueueModule = viewHolder!!.delegateQueueModule
        delegateQueueModule.setNestedModeCallback(nestedModeCallback)
        delegateQueueModule.setPreviousClose(yesterdayPrice)
        delegateQueueModule.updateLabelBackgrounds()
        delegateQueueModule.updateHeaderBackgrounds()
        if (status == 2) {
            if (triggerByClicked) {
                delegateQueueModule.showErrorView(triggerFromBuy)
            } else {
                delegateQueueModule.refreshQueues(lastDelegateQueueOrderResp)
            }
        } else if (status == 1) {
            delegateQueueModule.showListView(true)
            delegateQueueModule.showListView(false)
            delegateQueueModule.updateOrders(delegateQueueOrderResp)
        }
    }

    /**
     * showMode 0 gives each side its own background; any other mode swaps the buy and sell
     * drawables, and the arrow colours below swap the same way.
     */
    private fun getBuyItemSelectedBgDrawable(): Drawable {
        return if (BaseUtilsRunningStatus.getInstance().showMode == 0) {
            SkinResourcesUtils.getDrawable(R.drawable.hs_lv2_delegate_queue_selected_buy_item_bg)!!
        } else {
            SkinResourcesUtils.getDrawable(R.drawable.hs_lv2_delegate_queue_selected_sell_item_bg)!!
        }
    }

    private fun getSellItemSelectedBgDrawable(): Drawable {
        return if (BaseUtilsRunningStatus.getInstance().showMode == 0) {
            SkinResourcesUtils.getDrawable(R.drawable.hs_lv2_delegate_queue_selected_sell_item_bg)!!
        } else {
            SkinResourcesUtils.getDrawable(R.drawable.hs_lv2_delegate_queue_selected_buy_item_bg)!!
        }
    }

    private fun getBuyItemSelectedRightArrowColor(): Int {
        return if (BaseUtilsRunningStatus.getInstance().showMode == 0) {
            SkinResourcesUtils.getColor(R.color.tp_color_red)
        } else {
            SkinResourcesUtils.getColor(R.color.tp_color_green)
        }
    }

    private fun getSellItemSelectedRightArrowColor(): Int {
        return if (BaseUtilsRunningStatus.getInstance().showMode == 0) {
            SkinResourcesUtils.getColor(R.color.tp_color_green)
        } else {
            SkinResourcesUtils.getColor(R.color.tp_color_red)
        }
    }

    /**
     * An out-of-range position or missing list leaves item null, and the row is then not updated
     * at all. Example: position 2 gives levelIdx 3, labelled with level 3, and is highlighted when
     * the selected position on that side is 2.
     */
    private fun updateItem(isBuy: Boolean, viewHolder: ItemViewHolder, position: Int) {
        try {
            val size = buyList()?.size ?: 0
            var buy: PankouDealData? = if (size <= 0 || position < headerCntAboveHngqingListView() || position >= size + headerCntAboveHngqingListView() || buyList() == null) {
                null
            } else {
                buyList()!![position - headerCntAboveHngqingListView()]
            }
            val size2 = sellList()?.size ?: 0
            var sell: PankouDealData? = if (size2 <= 0 || position < headerCntAboveHngqingListView() || position >= size2 + headerCntAboveHngqingListView() || sellList() == null) {
                null
            } else {
                sellList()!![position - headerCntAboveHngqingListView()]
            }
            val item = if (isBuy) buy else sell
            // Selected rows get bold text, the side's colour, a selected background and a visible
            // arrow; other rows reset all four, which matters because views are recycled.
            if (item != null) {
                val selectedIndex = if (isBuy) selectedBuyPos else selectedSellPos
                val levelIdx = (position - headerCntAboveHngqingListView()) + 1
                if (selectedIndex == levelIdx - 1) {
                    viewHolder.buyTv.setTextWeight(true)
                    viewHolder.buyTv.setTextColor(if (isBuy) ColorFontStyle.getUpColor() else ColorFontStyle.getDownColor())
                    viewHolder.buyItemLayout.background = if (isBuy) getBuyItemSelectedBgDrawable() else getSellItemSelectedBgDrawable()
                    viewHolder.buyItemArrowRight.visibility = View.VISIBLE
                    viewHolder.buyItemArrowRight.setTextColor(if (isBuy) getBuyItemSelectedRightArrowColor() else getSellItemSelectedRightArrowColor())
                } else {
                    viewHolder.buyTv.setTextWeight(false)
                    viewHolder.buyTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray))
                    viewHolder.buyItemLayout.background = null
                    viewHolder.buyItemArrowRight.visibility = View.INVISIBLE
                }
                if (isBuy) {
                    viewHolder.buyTv.setText("买$levelIdx")
                } else {
                    viewHolder.buyTv.setText("卖$levelIdx")
                }
                viewHolder.buyPriceTv.setText(formatDealPriceToString(item))
                val dealNum = formatDealNumToString(item)
                viewHolder.buyNumTv.setText(dealNum)
                viewHolder.buyNumTv.setTextColor(if (INVALID_STR == dealNum) ColorFontStyle.getNoChangeColor() else SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
                viewHolder.buyPriceTv.setTextColor(getPriceColor(item))
                // Copies captured for the click listener, so the handler uses the items this row
                // was bound with.
                val itemData = item
                val buyData = buy
                val sellData = sell
                viewHolder.buyItemLayout.setOnClickListener(View.OnClickListener {
                    // Blank padding items fail dataValid, so clicking them does nothing.
                    if (itemData.dataValid()) {
                        if (isBuy) {
                            selectedBuyPos = levelIdx - 1
                            if (buyData?.price != null && buyData.price!!.isNormal) {
                                selectedBuyPrice = buyData.price!!.toString()
                            } else {
                                selectedBuyPrice = ""
                            }
                            // Redraws only that side's inner list at once so the highlight moves
                            // before the request returns; the response may still change the
                            // selection.
                            if (hangqingListModuleViewHolder != null) {
                                hangqingListModuleViewHolder!!.buyListAdapter.notifyDataSetChanged()
                            }
                            // Passes triggerByClick true so a failure shows the error view on the
                            // clicked side rather than the old queues.
                            requestDelegateQueue(selectedBuyPos, selectedBuyPrice, selectedSellPos, selectedSellPrice, true, true)
                            return@OnClickListener
                        }
                        selectedSellPos = levelIdx - 1
                        if (sellData?.price != null && sellData.price!!.isNormal) {
                            selectedSellPrice = sellData.price!!.toString()
                        } else {
                            selectedSellPrice = ""
                        }
                        if (hangqingListModuleViewHolder != null) {
                            hangqingListModuleViewHolder!!.sellListAdapter.notifyDataSetChanged()
                        }
                        requestDelegateQueue(selectedBuyPos, selectedBuyPrice, selectedSellPos, selectedSellPrice, true, false)
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the placeholder for invalid items and for prices that are missing, abnormal or below
     * 0.000001, so a zero or negative price displays as the placeholder.
     */
    private fun formatDealPriceToString(dealData: PankouDealData?): String {
        if (!dealData!!.dataValid()) {
            return INVALID_STR
        }
        val price = dealData.price
        return if (price == null || !price.isNormal || price.doubleValue < 0.000001) {
            INVALID_STR
        } else price.toString()
    }

    /**
     * A volume of 0 or null shows the placeholder; any other value is formatted by
     * FormatCjlUtil.formatAmount.
     */
    private fun formatDealNumToString(dealData: PankouDealData?): String {
        if (!dealData!!.dataValid()) {
            return INVALID_STR
        }
        val numberBuySell = dealData.numberBuySell
        var str: String? = null
        if (numberBuySell != null) {
            str = if (numberBuySell == 0) INVALID_STR else FormatCjlUtil.formatAmount(numberBuySell.toDouble())
        }
        if (str == null) {
            return INVALID_STR
        }
        return str
    }

    /**
     * Colour comes from the price minus the previous close, e.g. 10.5 against 10.0 passes 0.5 to
     * TextViewUtil.getColorByValue; without a normal previous close the no-change colour is used.
     */
    private fun getPriceColor(dealData: PankouDealData?): Int {
        if (!dealData!!.dataValid()) {
            return ColorFontStyle.getNoChangeColor()
        }
        val price = dealData.price
        if (price == null || yesterdayPrice == null || !yesterdayPrice!!.isNormal) {
            return ColorFontStyle.getNoChangeColor()
        }
        return TextViewUtil.getColorByValue(price.doubleValue - yesterdayPrice!!.doubleValue)
    }

    private fun setBuyDelegatePosToDefault() {}

    private fun setSellDelegatePosToDefault() {}

    /**
     * Opens the pay screen through the router, passing one int extra and the two codes given here.
     */
    private fun showQuickPayActivity() {
        val intent = Bundle()
        intent.putInt("pay_type_param_constant", 1000)
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://HsLevelTwoQuickPay", intent, 108, 109)
    }

    private fun openLoginPage() {
        mPortfolioLogin.launchLogin(context, 1)
    }

    /**
     * Only the one state value checked here opens the pay screen; all other login changes are
     * ignored.
     */
    override fun onPortfolioLoginStateChanged(value: Int) {
        if (value == 1281) {
            showQuickPayActivity()
        }
    }

    /**
     * Called by the queue module's retry button; it resends the current selections as a click from
     * the given side, so another failure shows that side's error view again.
     */
    override fun onRetry(isBuy: Boolean) {
        requestDelegateQueue(selectedBuyPos, selectedBuyPrice, selectedSellPos, selectedSellPrice, true, isBuy)
    }

    /**
     * Holders are filled once when their row is inflated and then reused through the view tag;
     * every lateinit field is assigned at creation.
     */
    inner class ItemViewHolder {
        lateinit var buyItemArrowRight: IconfontTextView
        lateinit var buyItemLayout: View
        lateinit var buyNumTv: PureSingleLineTextView
        lateinit var buyPriceTv: PureSingleLineTextView
        lateinit var buyTv: PureSingleLineTextView
        lateinit var rootView: View
    }

    inner class GuideViewHolder {
        lateinit var bg: GifImageView
        lateinit var guildTxt: View
        lateinit var rootView: View
    }

    /**
     * Keeps the inner adapters so level clicks can refresh just one side of the list module.
     */
    inner class HangqingListViewHolder {
        lateinit var buyListAdapter: BaseAdapter
        lateinit var buyListView: InnerListView
        lateinit var rootView: HsLv2AllHqModule
        lateinit var sellListAdapter: BaseAdapter
        lateinit var sellListView: InnerListView
    }

    inner class TitleBarViewHolder {
        lateinit var buyNumTv: DesignSpecificationTextView
        lateinit var rootView: View
        lateinit var sellNumTv: DesignSpecificationTextView
    }

    inner class AllHqGraphViewHolder {
        lateinit var allHqGraph: Lv2AllHqGraph
        lateinit var rootView: View
    }

    inner class DelegateQueueViewHolder {
        lateinit var delegateQueueModule: HSDelegateQueueModule
        lateinit var rootView: View
    }

    companion object {
        /**
         * Rows before the list module; getItemViewType uses it to place the title bar at position
         * 2.
         */
        const val PANKOU_LIST_HEADER_CNT = 3
        private const val DEFAULT_LIST_SIZE = 10
        /**
         * Placeholder text for missing prices and volumes; updateItem compares against it to
         * choose the volume colour.
         */
        private const val INVALID_STR = "--"
        /**
         * These values match the numbers returned by getItemViewType and handled in getView.
         */
        private const val VIEW_TYPE_DELEGATE_QUEUE = 6
        private const val VIEW_TYPE_GRAPH = 5
        private const val VIEW_TYPE_HANGING_LIST_MODULE = 9
        private const val VIEW_TYPE_LIST_ITEM = 8
        private const val VIEW_TYPE_LIST_TITLE_BAR = 7
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_LOADING_FAILED = 3
        private const val VIEW_TYPE_LV2_GUIDE = 1
        private const val VIEW_TYPE_NO_DATA = 4
    }
}
