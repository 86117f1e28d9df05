/*
 * Builds the rows of a plate detail tab in a stock detail list from six asynchronous requests, and
 * binds each row type through its own reusable view holder. requestData starts the tou jiao, hot
 * spot, hot stock, PE, PB and related-plate requests with this adapter as the callback for all of
 * them. Each callback counts a success or failure and recomputes mAdapterStatus; a success
 * callback stores its data and asks the owning IRequestNotify to refresh, while failures are
 * reported upward only once a whole round has failed. getCount and getItemViewType both derive the
 * rows from the same has* checks, walked in the fixed order held by judger, so a row exists only
 * while its data is present. getView sends each view type to a get*View method that inflates or
 * reuses a holder, then to an init* method that fills it; mBriefExpand and mPePbTabIndex keep the
 * brief expansion and the PE/PB choice across rebinds.
 */
package com.tencent.portfolio.stockdetails.block.kandian

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.funcshymodule.packagemanage.SHYPackageDBManager
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.floatoperation.TPBannerBubbleManager
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.IRequestNotify
import com.tencent.portfolio.stockdetails.block.PlateCallCenter
import com.tencent.portfolio.stockdetails.block.kandian.hotspot.HsPlateHotSpotData
import com.tencent.portfolio.stockdetails.block.kandian.hotspot.view.HsPlateAllHotSpotActivity
import com.tencent.portfolio.stockdetails.block.kandian.hotspot.view.HsPlateHotSpotItemView
import com.tencent.portfolio.stockdetails.block.kandian.hotstock.HsPlateHotStockData
import com.tencent.portfolio.stockdetails.block.kandian.hotstock.view.HsPlateHotFundItemView
import com.tencent.portfolio.stockdetails.block.kandian.hotstock.view.HsPlateHotStockItemView
import com.tencent.portfolio.stockdetails.block.kandian.hotstock.view.HsPlateKandianAdView
import com.tencent.portfolio.stockdetails.block.kandian.hotstock.view.HsPlateMarketTempView
import com.tencent.portfolio.stockdetails.block.kandian.pepb.HsPlatePePbData
import com.tencent.portfolio.stockdetails.block.kandian.pepb.util.HsPlatePePbGraphUtil
import com.tencent.portfolio.stockdetails.block.kandian.pepb.view.HsPlatePePbPanel
import com.tencent.portfolio.stockdetails.block.kandian.relatedindustry.view.HsPlateRelatedIndustryItemView
import com.tencent.portfolio.stockdetails.block.kandian.toujiao.HsPlateTouJiaoData
import com.tencent.portfolio.stockdetails.block.kandian.toujiao.RoundedCornerCenterCrop
import com.tencent.portfolio.stockdetails.fundflow.ExpandableTextView
import com.tencent.portfolio.stockdetails.fundflow.ExpandableTextViewWrapper
import com.tencent.portfolio.stockdetails.fundflow.StockDetailBriefExpandableTextView
import com.tencent.portfolio.stockdetails.industry.data.HsIndustryItemData
import com.tencent.portfolio.stockdetails.industry.request.HSIndustryDataCallCenter
import com.tencent.portfolio.stockdetails.section1provider.ISection1Toolbar
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.sd.core.model.WebPageBean
import java.io.Serializable
import kotlin.reflect.KFunction

/**
 * Adapter for the plate detail list that is also the callback target of every data request, so its
 * fields are written from callbacks and read when the list rebinds. mTabIndex is passed back to
 * mAdapter on each notification so the owner can tell which tab reported.
 */
class HsPlateKandianAdapter (
    val mContext: Context,
    val mBaseStockData: BaseStockData,
    val mIndustryLevel: Int,
    val mAdapter: IRequestNotify?,
    val section1Toolbar: ISection1Toolbar?,
    var mTabIndex: Int
) : BaseAdapter(), PlateCallCenter.CHsPtHotSpotDataCallback, PlateCallCenter.CHsPtHotStockDataCallback, PlateCallCenter.CHsPtPePbDataCallback,
    HSIndustryDataCallCenter.IGetIndustryDataDelegate, PlateCallCenter.CHsPtTouJiaoDataCallback,
    StockDetailBriefExpandableTextView.OpenAndCloseCallback {
    /**
     * Load state read by the owner. It is 0 while a round is pending, 1 once all six requests have
     * answered and at least one succeeded, and 2 once all six answered and none succeeded. It is
     * set only in requestData and updateAdapterStatus.
     */
    var mAdapterStatus = 0
    /**
     * Whether the brief text is shown expanded; it is kept here rather than in the view so that a
     * rebound brief row reopens in the same state.
     */
    private var mBriefExpand = false
    /**
     * Response that feeds the brief, market temperature, hot stock and hot fund rows; it is null
     * until its request succeeds.
     */
    private var mHotStockdata: HsPlateHotStockData? = null
    /**
     * Hot spot response behind the history hot spot row and the data passed to the all-hot-spot
     * activity.
     */
    private var mHotSpotData: HsPlateHotSpotData? = null
    /**
     * PE and PB responses share one type. onPePbRequestComplete stores each by its type string,
     * and initPePbView picks one of them from mPePbTabIndex.
     */
    private var mPeData: HsPlatePePbData? = null
    private var mPbData: HsPlatePePbData? = null
    /**
     * Related plate list, set only when onDataReceived receives an ArrayList.
     */
    private var mRelatedPtList: ArrayList<HsIndustryItemData>? = null
    /**
     * Tou jiao response read by the tou jiao row's cover, title and click handler.
     */
    private var mTouJiaoData: HsPlateTouJiaoData? = null
    /**
     * Number of requests issued by requestData (tou jiao, hot spot, hot stock, PE, PB and related
     * plates). updateAdapterStatus settles a final status only when successes plus failures reach
     * this number.
     */
    private val REQ_TOTAL_CNT = 6
    /**
     * Handles returned by the request calls, kept so that cancelRequest can cancel the ones still
     * outstanding; each is -1 before the first request.
     */
    private var mTouJiaoReqHandle = -1
    private var mHotSpotReqHandle = -1
    private var mHotStockReqHandle = -1
    private var mPeReqHandle = -1
    private var mPbReqHandle = -1
    private var mRelatedPtReqHandle = -1
    /**
     * Per-round counters of answered requests. cancelRequest resets them, and updateAdapterStatus
     * compares their sum with REQ_TOTAL_CNT.
     */
    private var mReqCompleteCnt = 0
    private var mReqFailedCnt = 0
    // PB_TAB_CODE_LIST 中的板块默认展示 PB
    private var mPePbTabIndex = if (PB_TAB_CODE_LIST.contains(mBaseStockData.mStockCode.getStockCodeSymbol())) 1 else 0

    //对应页面元素显示隐藏优先级和逻辑的判断方法（brief,解读,历史热点,分析,热点成分股，热基，相关板块）
    private val judger: List<KFunction<Boolean>> by lazy {
        // Order matters here: entry i is the check for view type i + 1, matching VIEW_TYPE_BRIEF =
        // 1 through VIEW_TYPE_RELATED_PT = 7, and getItemViewType relies on that pairing. Bound
        // references are used so that each check reads the adapter's current fields when invoked.
        listOf(
            ::hasBrief,
            ::hasTouJiao,
            ::hasHistoryHotSpot,
            ::hasAnalysis,
            ::hasHotStock,
            ::hasHotFund,
            ::hasRelatedPt
        )
    }

    //对应页面元素在外层列表中的类型
    private val mListViewViewTypeMap = mapOf(
        //描述
        Pair(VIEW_TYPE_BRIEF, 29),
        //头角 解读
        Pair(VIEW_TYPE_TOUJIAO, 52),
        //历史热点
        Pair(VIEW_TYPE_HISTORY_HOT_SPOT, 53),
        // tab 分析
        Pair(VIEW_TYPE_ANALYIS, 56),
        //热点成分股
        Pair(VIEW_TYPE_HOT_STOCK, 54),
        //热门基金
        Pair(VIEW_TYPE_HOT_FUND, 55),
        //相关板块
        Pair(VIEW_TYPE_RELATED_PT, 57),
    )

    /**
     * Constants shared by all instances: PB default codes, row types and item caps.
     */
    companion object {
        // Stock code symbols whose PE/PB section opens on the PB tab, meaning mPePbTabIndex starts
        // at 1. Any other code starts on PE (0).
        private val PB_TAB_CODE_LIST =
            setOf(
                "01801782",
                "01801783",
                "01801784",
                "01801785",
                "01801193",
                "01801194",
                "01801191",
                "01801181",
                "01801183"
            )
        // Row types returned by getItemViewType. Each value is one more than the index of its
        // check in judger.
        private const val VIEW_TYPE_BRIEF = 1
        private const val VIEW_TYPE_TOUJIAO = 2
        private const val VIEW_TYPE_HISTORY_HOT_SPOT = 3
        private const val VIEW_TYPE_ANALYIS = 4
        private const val VIEW_TYPE_HOT_STOCK = 5
        private const val VIEW_TYPE_HOT_FUND = 6
        private const val VIEW_TYPE_RELATED_PT = 7
        // Must equal judger.size, or getItemViewType throws.
        private const val VIEW_TYPE_MAX = 7

        // 最多显示热点成分股 item 条数
        private const val MAX_STOCK_ITEM_CNT = 3
        // Caps on how many hot stock and hot fund child rows are shown, even when the response
        // holds more.
        private const val MAX_FUND_ITEM_CNT = 3
    }
    /**
     * Starts a fresh round. cancelRequest first resets the counters, so only this round's answers
     * decide mAdapterStatus. The status goes back to 0 only when no row is currently displayable,
     * so a list already showing data keeps its status while it refreshes. The same bsd goes to all
     * six requests, and the "pe" and "pb" strings tell the two valuation requests apart.
     */
    fun requestData(bsd: BaseStockData) {
        cancelRequest()
        mTouJiaoReqHandle = PlateCallCenter.requestHsPtTouJiaoData(bsd, this)
        mHotSpotReqHandle = PlateCallCenter.requestHsPtHotSpotData(bsd, this)
        mHotStockReqHandle = PlateCallCenter.requestHsPtHotStockData(bsd, this)
        mPeReqHandle = PlateCallCenter.requestHsPtPePbData(bsd, "pe", this)
        mPbReqHandle = PlateCallCenter.requestHsPtPePbData(bsd, "pb", this)
        mRelatedPtReqHandle = HSIndustryDataCallCenter.getInstance().requestIndustryData(bsd, mIndustryLevel, this)
        if(count == 0) {
            mAdapterStatus = 0
        }
    }
    /**
     * Cancels all six handles and zeroes both counters. It runs at the start of requestData and
     * from onDestroy. Stored data is left as it is, so rows keep showing the last data until new
     * responses replace it.
     */
    fun cancelRequest() {
        PlateCallCenter.cancelRequest(mTouJiaoReqHandle)
        PlateCallCenter.cancelRequest(mHotSpotReqHandle)
        PlateCallCenter.cancelRequest(mHotStockReqHandle)
        PlateCallCenter.cancelRequest(mPeReqHandle)
        PlateCallCenter.cancelRequest(mPbReqHandle)
        HSIndustryDataCallCenter.getInstance().cancelRequest(mRelatedPtReqHandle)
        mReqCompleteCnt = 0
        mReqFailedCnt = 0
    }
    /**
     * Translates this adapter's row type into the type used by the outer list. For example, a hot
     * stock row (type 5) gives 54. A type that is not in mListViewViewTypeMap falls back to 2.
     */
    fun getListViewItemType(position: Int):Int {
        val listViewItemType = getItemViewType(position)
        return mListViewViewTypeMap[listViewItemType] ?: 2
    }
    /**
     * Cancels outstanding requests when the owner is torn down.
     */
    fun onDestroy() {
        cancelRequest()
    }
    /**
     * Settles the final status only when every request has answered. For example, 1 success and 5
     * failures give 1, and 0 successes and 6 failures give 2. Until the sum reaches REQ_TOTAL_CNT
     * the status is left unchanged.
     */
    private fun updateAdapterStatus() {
        if(mReqCompleteCnt + mReqFailedCnt == REQ_TOTAL_CNT) {
            if(mReqCompleteCnt > 0) {
                mAdapterStatus = 1
            } else if( mReqCompleteCnt == 0) {
                mAdapterStatus = 2
            }
        }
    }
    //-----------------------------------------------头绞解读数据回调---------------------------------------------
    override fun onTouJiaoRequestComplete(data: HsPlateTouJiaoData?) {
        // Counts before storing, so mAdapterStatus can become 1 just before mTouJiaoData is set;
        // the owner is notified only after both steps. A null data value still counts as a
        // success.
        mReqCompleteCnt++
        updateAdapterStatus()
        mTouJiaoData = data
        mAdapter?.onRequestCode(mTabIndex)
    }
    /**
     * The failure is reported upward only when mAdapterStatus is 2, meaning all six requests
     * failed. The error codes passed on are those of this last failing request.
     */
    override fun onTouJiaoRequestFailed(connectionErr: Int, requestErr: Int, userError: Int, userErrorMsg: String?) {
        mReqFailedCnt++
        updateAdapterStatus()
        if(mAdapterStatus == 2) {
            mAdapter?.onRequestResult(mTabIndex, connectionErr, requestErr)
        }
    }
    //--------------------------------------------历史热点数据回调-------------------------------------------------
    override fun onHotSpotRequestComplete(data: HsPlateHotSpotData?) {
        // Same order as the tou jiao callback: count, update the status, store the data, then ask
        // the owner to rebind.
        mReqCompleteCnt++
        updateAdapterStatus()
        mHotSpotData = data
        mAdapter?.onRequestCode(mTabIndex)
    }
    /**
     * Reports errors upward only when this failure completes an all-failed round.
     */
    override fun onHotSpotRequestFailed(connectionErr: Int, requestErr: Int, userError: Int, userErrorMsg: String?) {
        mReqFailedCnt++
        updateAdapterStatus()
        if(mAdapterStatus == 2) {
            mAdapter?.onRequestResult(mTabIndex, connectionErr, requestErr)
        }
    }
    //--------------------------------------------基本信息，市场温度，热点成分股、热门基金数据回调----------------------
    override fun onHotStockRequestComplete(data: HsPlateHotStockData?) {
        // One response backs four row kinds (brief, market temperature, hot stocks and hot funds),
        // so several has* checks can change at once after it arrives.
        mReqCompleteCnt++
        updateAdapterStatus()
        mHotStockdata = data
        mAdapter?.onRequestCode(mTabIndex)
    }

    /**
     * Counted like the other failures; the owner hears of it only when no request in the round
     * succeeded.
     */
    override fun onHotStockRequestFailed(
        connectionErr: Int, requestErr: Int, userError: Int, userErrorMsg: String?) {
        mReqFailedCnt++
        updateAdapterStatus()
        if (mAdapterStatus == 2) {
            mAdapter?.onRequestResult(mTabIndex, connectionErr, requestErr)
        }
    }
    //--------------------------------------------PE\PB数据---------------------------------------------------
    override fun onPePbRequestComplete(data: HsPlatePePbData?, type: String) {
        // Any type other than "pe" is stored as PB data. PE and PB each count toward the six, so a
        // round in which both succeed adds 2 to mReqCompleteCnt.
        mReqCompleteCnt++
        updateAdapterStatus()
        if ("pe" == type) {
            mPeData = data
        } else {
            mPbData = data
        }
        mAdapter?.onRequestCode(mTabIndex)
    }

    /**
     * PE and PB share this failure callback and no type is passed, so a failure of either adds one
     * to the same counter.
     */
    override fun onPePbRequestFailed(
        connectionErr: Int, requestErr: Int, userError: Int, userErrorMsg: String?
    ) {
        mReqFailedCnt++
        updateAdapterStatus()
        if (mAdapterStatus == 2) {
            mAdapter?.onRequestResult(mTabIndex, connectionErr, requestErr)
        }
    }
    // 获取相关板块
    override fun onDataReceived(industryData: Any?) {
        // Only an ArrayList is accepted, and its elements are cast unchecked to
        // HsIndustryItemData. Any other payload changes neither counter and sends no notification.
        if (industryData is ArrayList<*>) {
            mRelatedPtList = industryData as ArrayList<HsIndustryItemData>
            mReqCompleteCnt++
            updateAdapterStatus()
            mAdapter?.onRequestCode(mTabIndex)
        }
    }
    /**
     * isCached is not consulted, so every call counts as one failure of the round.
     */
    override fun onDataFailed(connectionError: Int, requestError: Int, isCached: Boolean) {
        mReqFailedCnt++
        updateAdapterStatus()
        if (mAdapterStatus == 2) {
            mAdapter?.onRequestResult(mTabIndex, connectionError, requestError)
        }
    }
    //判断几个数据来源的有效性
    fun hasTouJiao():Boolean{
        // 不显示'解读'
        return false
    }
    /**
     * True only when the hot stock response has a non-empty brief; a null response or a null brief
     * gives false.
     */
    fun hasBrief(): Boolean {
        return mHotStockdata?.brief?.let { brief -> brief.length > 0} ?: false
    }
    /**
     * True only when the hot spot response has at least one entry; this decides whether the
     * history hot spot row exists.
     */
    fun hasHistoryHotSpot(): Boolean {
        return mHotSpotData?.hotSpotList?.let { list -> list.size > 0} ?: false
    }
    /**
     * True only when topStock has at least one entry; null anywhere in the chain gives false.
     */
    fun hasHotStock(): Boolean {
        return mHotStockdata?.topStock?.let { list -> list.size > 0} ?: false
    }
    /**
     * True only when topFund has at least one entry; it reads the same response as hasHotStock.
     */
    fun hasHotFund(): Boolean {
        return mHotStockdata?.topFund?.let { list -> list.size > 0} ?: false
    }
    /**
     * Market temperature is one of the three parts that can make the analysis row appear.
     */
    private fun hasMarketTemperature(): Boolean {
        return mHotStockdata?.marketTemperature != null
    }
    /**
     * PE data counts as usable only when both boardStat and a non-empty historySeq are present;
     * null anywhere gives false.
     */
    private fun hasPePb(): Boolean {
        return mPeData?.let { data ->
            data.boardStat != null && data.historySeq?.let { list -> list.size > 0 } ?: false
        } ?: false
    }
    /**
     * Same test as hasPePb, applied to the PB response.
     */
    private fun hasPb(): Boolean {
        return mPbData?.let { data ->
            data.boardStat != null && data.historySeq?.let { list -> list.size > 0 } ?: false
        } ?: false
    }
    /**
     * The analysis row appears when any of its three parts has data; initAnalysisView then hides
     * the missing parts one by one.
     */
    fun hasAnalysis(): Boolean {
        return hasMarketTemperature() || hasPePb() || hasPb()
    }
    /**
     * True when the related plate list holds at least one item.
     */
    fun hasRelatedPt(): Boolean {
        return mRelatedPtList?.let { list -> list.size > 0 } ?: false
    }
    /**
     * Counts the same seven checks that judger holds, so getCount and getItemViewType agree on
     * which rows exist. hasTouJiao returns false, so at most six rows are counted.
     */
    override fun getCount(): Int {
        //通过条件判断是否展示
        var size = 0
        if (hasBrief()) {
            size++
        }
        if(hasTouJiao()) {
            size++
        }
        if(hasHistoryHotSpot()) {
            size++
        }
        if (hasHotStock()) {
            size++
        }
        if (hasHotFund()) {
            size++
        }
        if (hasAnalysis()) {
            size++
        }
        if(hasRelatedPt()) {
            size++
        }
        return size
    }
    /**
     * Rows carry no item object; getView reads the adapter's fields directly.
     */
    override fun getItem(position: Int): Any? = null
    /**
     * The position is used as the id, so an id follows the slot rather than the data behind it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    /**
     * Each get*View reuses convertView only when its tag is that row type's holder class;
     * otherwise it inflates a new layout. A type outside 1..7 returns convertView unchanged.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view = convertView
        return when (getItemViewType(position)) {
            VIEW_TYPE_BRIEF -> getBriefView(position, view, parent)
            VIEW_TYPE_TOUJIAO -> {
                getTouJiaoView(position, view, parent)
            }
            VIEW_TYPE_HISTORY_HOT_SPOT -> {
                getHistoryHotSpotView(position, view, parent)
            }
            VIEW_TYPE_HOT_STOCK -> {
                getHotStockView(position, view, parent)
            }
            VIEW_TYPE_ANALYIS -> {
                getAnalysisView(position, view, parent)
            }
            VIEW_TYPE_HOT_FUND -> {
                getHotFundView(position, view, parent)
            }
            VIEW_TYPE_RELATED_PT -> {
                getRelatedPtView(position, view, parent)
            }
            else -> view
        }
    }
    //--------------------------------------------------brief-------------------------------------------------------------------
    // 避免重复创建。
    data class BriefViewHolder(
        val rootView: View, val mBriefView: ExpandableTextViewWrapper)
    /**
     * Holder pattern: the holder is stored in the root view's tag so that later binds skip
     * findViewById. A new holder limits the brief to one line.
     */
    private fun getBriefView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: BriefViewHolder
        //BriefViewHolder 是封装再上面自定义data class里面，利用data class 自动生成属性访问器的特性来直接获取对应的view
        if (convertView != null && convertView.tag is BriefViewHolder) {
            // A reused view keeps its one-line limit and its earlier content until initBriefView
            // overwrites it.
            holder = convertView.tag as BriefViewHolder
        } else {
            // This local shadows the convertView parameter. The freshly inflated root becomes
            // holder.rootView, which is what getBriefView returns.
            val convertView = LayoutInflater.from(mContext).inflate(
                R.layout.stockdetails_hs_pt_kandian_brief_layout,parent,false)

            val briefView: ExpandableTextViewWrapper = convertView.
            findViewById(R.id.brief_view)
            holder = BriefViewHolder(convertView,
                mBriefView = briefView,
            )
            // The collapsed brief shows one line; initBriefView opens it fully when mBriefExpand
            // is set.
            holder.mBriefView.briefTextView.setMaxLines(1)
            convertView.tag = holder
        }
        /**
         * Binding runs on every call, for reused and new views alike, so the content follows the
         * latest mHotStockdata.
         */
        initBriefView(holder)
        return holder.rootView
    }
    /**
     * 初始化(展开、收起)brief
     */
    private fun initBriefView(holder: BriefViewHolder) {
        // A null or empty brief hides the wrapper. getCount already leaves this row out in that
        // case, so this branch only guards a stale call.
        val isEmpty = TextUtils.isEmpty(mHotStockdata?.brief)
        if (!isEmpty) {
            holder.mBriefView.visibility = View.VISIBLE
            // The callback records expansion in mBriefExpand, which the next rebind reads to
            // choose between collapsed and open content. A new callback replaces the old one on
            // every bind.
            holder.mBriefView.setOpenAndCloseCallback(
                //实现连个接口，分别处理事件
                object: ExpandableTextView.OpenAndCloseCallback {
                    override fun onOpen() {
                        mBriefExpand = true
                    }
                    override fun onClose() {
                        mBriefExpand = false
                    }
                })
            //处理一些文字内容的控制
            if (!mBriefExpand) {
                // Collapsed state: the text is handed to setContent.
                holder.mBriefView.setContent(mHotStockdata?.brief)
            } else {
                // The user had expanded the brief, so the content is shown and the text view
                // opened again; a rebind, such as after a data refresh, therefore does not fold it
                // back.
                holder.mBriefView.showContent(mHotStockdata?.brief, false)
                holder.mBriefView.briefTextView.open()
            }

        } else {
            // The wrapper is hidden rather than removed, so the same holder works again when a
            // brief arrives.
            holder.mBriefView.visibility = View.GONE
        }

    }
    //----------------------------------------------------------------头绞解读---------------------------------------------
    data class TouJiaoViewHolder(
        val rootView: View,
        val mainView: ViewGroup,
        val imgView: ImageView,
        val title: DesignSpecificationTextView,
        val subtitle: DesignSpecificationTextView)

    /**
     * Same holder reuse pattern as getBriefView, for the tou jiao row. This row is never produced
     * while hasTouJiao returns false.
     */
    private fun getTouJiaoView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: TouJiaoViewHolder
        if(convertView != null && convertView.tag is TouJiaoViewHolder){
            holder = convertView.tag as TouJiaoViewHolder
        } else {
            val convertView = LayoutInflater.from(mContext).inflate(
                R.layout.stockdetails_hs_pt_kandian_toujiao, parent, false)
            val mainView:ViewGroup = convertView.
            findViewById(R.id.main_view)
            val imgView:ImageView = convertView.
            findViewById(R.id.toujiao_img)
            val title: DesignSpecificationTextView = convertView.
            findViewById(R.id.toujiao_title)
            val subtitle: DesignSpecificationTextView = convertView.
            findViewById(R.id.toujiao_subtitle)
            holder = TouJiaoViewHolder(convertView,
                mainView,
                imgView,
                title,
                subtitle
            )
            convertView.tag = holder
        }
        (holder.mainView.layoutParams as? LinearLayout.LayoutParams)?.let {
            // Tou jiao comes straight after the brief in row order. Without a brief it is the top
            // row and gets a 12dp top margin; with a brief the margin is 0. The margin is applied
            // only when the layout params are LinearLayout params.
            it.topMargin = if (!hasBrief()) JarEnv.dip2pix(12f) else 0
        }
        /**
         * Rebinds the click handler, cover and title on every call.
         */
        iniTouJiaoView(holder)
        return holder.rootView
    }
    //对应的view 内容处理
    private fun iniTouJiaoView(holder: TouJiaoViewHolder){
        // The listener reads mTouJiaoData when tapped, not when bound, so it acts on whatever data
        // is current then. Nothing happens if the data is null or snpId is empty.
        holder.rootView.setOnClickListener {
            mTouJiaoData?.let {
                if(it.snpId.isNotEmpty()) {
                    //有课程id则跳转课程，否则跳转视频
                    if (!TextUtils.isEmpty(it.courseId)) {
                        //跳转课程
                        val bean = WebPageBean()
                        // With a course id, the tap routes to the course page and passes both
                        // snpId (as news_id) and the course id. The bean is serialized to JSON and
                        // URL-encoded into the scheme's info parameter.
                        bean.p_key = "courseBroadcast"
                        bean.p_title = "教程"
                        bean.p_showNav = false
                        bean.p_preferredThemeStyle = "light"
                        bean.p_param = hashMapOf()
                        bean.p_param["p_preferredStatusBarStyle"] = "light"
                        bean.p_param["news_id"] = it.snpId
                        bean.p_param["course_id"] = it.courseId
                        RouterFactory.getInstance().jumpToScheme(
                            mContext,
                            "qqstock://Hippy?info=${RouterUtil.encode(bean.toJson())}"
                        )
                    } else {
                        //跳转视频
                        val bean = WebPageBean()
                        // Without a course id, the tap routes to the video page, passing snpId as
                        // news_id and a play duration of "0".
                        bean.p_key = "videoRelated"
                        bean.p_statusBarColor = "#000000"
                        bean.p_showNav = false
                        bean.p_preferredThemeStyle = "light"
                        bean.p_param = hashMapOf()
                        bean.p_param["playDuration"] = "0"
                        bean.p_param["p_preferredStatusBarStyle"] = "light"
                        bean.p_param["news_id"] = it.snpId
                        RouterFactory.getInstance().jumpToScheme(
                            mContext,
                            "qqstock://Hippy?info=${RouterUtil.encode(bean.toJson())}"
                        )
                    }
                    // The click event is reported only when a jump was made, that is, when snpId
                    // is non-empty.
                    MDMG.getBossReportComponent().reportEvent("hq.bkdetail.highlight_tab_teach_click")
                }
            }
        }
        //头角解读的数据控制
        mTouJiaoData?.let { data ->
            //加载封面图
            Glide.with(mContext).asBitmap()
                .load(data.img)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCornerCenterCrop(
                            JarEnv.dip2pix(2f)
                        )
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : CustomTarget<Bitmap>(
                    JarEnv.dp2px(68f).toInt(),
                    JarEnv.dp2px(38f).toInt()
                ) {
                    // The loaded cover becomes the ImageView background, not its image source. The
                    // request is sized to 68x38 dp, rounded by RoundedCornerCenterCrop with a 2dp
                    // radius, and skips the disk cache.
                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?) {
                        holder.imgView.background =
                            BitmapDrawable(holder.imgView.resources, resource)
                    }
                    // On failure a default cover drawable is set as the background.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        holder.imgView.setBackgroundResource(
                            R.drawable.kandian_solution_cover_default
                        )
                    }
                    // Nothing is done when the request is cleared, so the last background stays on
                    // the view.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })
            //加载标题
            holder.title.text = data.title
        }
    }
    //----------------------------------------------历史热点----------------------------------------------------------
    data class HistoryHotSpotViewHolder(
        val rootView: View,
        val seperator: View,
        val headerLayout: View,
        val contentRoot: LinearLayout) //item_root

    /**
     * History hot spot row, using the same holder reuse pattern; the !! marks assert that the
     * layout has every view.
     */
    private fun getHistoryHotSpotView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: HistoryHotSpotViewHolder
        if (convertView != null && convertView.tag is HistoryHotSpotViewHolder) {
            holder = convertView.tag as HistoryHotSpotViewHolder
        } else {
            val convertView = LayoutInflater.from(mContext).inflate(
                R.layout.stockdetails_hs_pt_kandian_hotspot_layout,parent,false)

            val seperator: View = convertView.
            findViewById(R.id.seperator)!!
            val headerLayout: View = convertView.
            findViewById(R.id.header_layout)!!
            val contentRoot: LinearLayout = convertView.
            findViewById(R.id.item_root)!!
            holder = HistoryHotSpotViewHolder(convertView,
                seperator,
                headerLayout,
                contentRoot)
            convertView.tag = holder
        }
        /**
         * Binding needs the position so the separator can be hidden on the first row.
         */
        iniHistoryHotSpotView(position,holder)
        return holder.rootView
    }
    //初始化动态数据,通过holder 用data class的获取属性的特性来展示，这样设置不用多次获取
    private fun iniHistoryHotSpotView(position: Int, holder: HistoryHotSpotViewHolder) {
        //如果是第一个就隐藏分割的view 不是第一个就显示这个view
        holder.seperator.visibility = if (position == 0) View.GONE else View.VISIBLE
        // When mHotSpotData is null, the header listener and items are left as a previous bind set
        // them.
        mHotSpotData?.let { hotspotdata ->
            //设置可点击的展示和跳转效果
            holder.headerLayout.setOnClickListener {
                //这个是已经有具体页面了，所以初始化activity的方法具体到对应的activity
                val bundle = Bundle()
                // The whole hot spot response goes to the all-hot-spot activity as a Serializable
                // extra under "hot_spot_data". The cast throws ClassCastException if the data is
                // not Serializable.
                bundle.putSerializable("hot_spot_data", mHotSpotData as Serializable?)
                // mContext is cast to Activity, so this click needs the adapter to be built with
                // an Activity context.
                TPActivityHelper.showActivity(
                    mContext as Activity?,
                    HsPlateAllHotSpotActivity::class.java,
                    bundle,
                    102,
                    101)

                // Reports the jump after the activity has been started.
                MDMG.getBossReportComponent().reportEvent("hq.bkdetail.jump_to_more_hot_points")
            }
            //清除item_root下的子view
            holder.contentRoot.removeAllViews()
            //只展示前两个就行了，通过就是根据条件展示一些数据的具体控制
            var index = 0
            // Shows at most two items, rebuilt from new views on each bind because removeAllViews
            // ran just above. For example, a list of 1 gives one item with both flags true. A list
            // of 5 gives items 0 and 1, and the second flag is true only for item 1.
            while (index < 2 && index < hotspotdata.hotSpotList.size) {
                val itemView = HsPlateHotSpotItemView(
                    mContext
                )
                // The first flag marks the top item; the second marks the bottom item, which is
                // index 1 or the list's last entry.
                itemView.updateData(
                    index == 0,
                    index == 1 || index == hotspotdata.hotSpotList.size - 1,
                    hotspotdata.hotSpotList[index]
                )
                holder.contentRoot.addView(itemView)
                index++
            }

        }

    }
    //---------------------------热点成分股-------------------------------------
    data class HotStockViewHolder(
        val rootView: View,
        val seperator: View,
        val headerLayout: View,
        val contentRoot: LinearLayout,
        val adView: HsPlateKandianAdView) //item_root

    /**
     * Hot stock row; besides the list views, its holder also keeps the ad view placed under the
     * list.
     */
    private fun getHotStockView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: HotStockViewHolder
        if (convertView != null && convertView.tag is HotStockViewHolder) {
            holder = convertView.tag as HotStockViewHolder
        } else {
            val convertView = LayoutInflater.from(mContext).inflate(
                R.layout.stockdetails_hs_pt_kandian_hotstock_layout, parent,false)

            val seperator: View = convertView
            .findViewById(R.id.seperator)!!
            val headerLayout: View = convertView.
            findViewById(R.id.header_layout)!!
            val contentRoot: LinearLayout = convertView
            .findViewById(R.id.item_root)!!
            val adView: HsPlateKandianAdView = convertView.
            findViewById(R.id.plate_kandian_ad_view)!!
            holder = HotStockViewHolder(convertView,
                seperator,
                headerLayout,
                contentRoot,
                adView)
            convertView.tag = holder
        }
        initHotStockView(position, holder)
        return holder.rootView
    }
    /**
     * Unlike the history hot spots, existing child views are updated in place and surplus ones are
     * trimmed, so rebinding does not rebuild every item.
     */
    private fun initHotStockView(position: Int, holder: HotStockViewHolder) {
        // The separator is hidden only for the row at position 0, which has nothing above it.
        holder.seperator.visibility = if (position == 0) View.GONE else View.VISIBLE
        mHotStockdata?.topStock?.let { list ->
            holder.headerLayout.setOnClickListener {
                // A header tap switches the toolbar to the tab named "成分股" when the toolbar
                // reports a non-negative index for it. A null toolbar or a null or negative index
                // does nothing, but the event is still reported.
                section1Toolbar?.run {
                    getTabIndex("成分股")?.let { index ->
                        if (index >= 0){
                            selectIndex(index)
                        }
                    }
                }

                MDMG.getBossReportComponent().reportEvent("hq.bkdetail.hightlight_jump_to_more_hot_stocks")
            }
            var index = 0
            // Updates up to MAX_STOCK_ITEM_CNT items, reusing child i when it exists and appending
            // otherwise. The cast expects every child of contentRoot to be an
            // HsPlateHotStockItemView.
            while (index < MAX_STOCK_ITEM_CNT && index < list.size) {
                val itemView: HsPlateHotStockItemView
                if (index < holder.contentRoot.childCount) {
                    itemView = holder.contentRoot.getChildAt(index) as HsPlateHotStockItemView
                } else {
                    itemView = HsPlateHotStockItemView(
                        mContext
                    )
                    holder.contentRoot.addView(itemView)
                }
                itemView.updateData(list.get(index))
                index++
            }
            // 从末尾移除多余的 item
            val keepCount = minOf(MAX_STOCK_ITEM_CNT, list.size)
            // Trims from the end down to keepCount. For example, 3 existing children and a list of
            // 1 keep child 0 and remove indices 2 and then 1.
            var childIndex = holder.contentRoot.childCount - 1
            while (childIndex >= keepCount) {
                if (holder.contentRoot.getChildAt(childIndex) != null) {
                    holder.contentRoot.removeViewAt(childIndex)
                }
                childIndex--
            }
            // 处理热点成分股
            val hotStockBean = TPBannerBubbleManager.getInstance().getHotStockBean()
            // The ad shows only when the banner bean's gpjj parameter is "gp" (the fund row uses
            // "jj") and it has a non-empty text or button text; otherwise the ad is hidden.
            if (hotStockBean != null && hotStockBean!!.abtParams != null
                && "gp" == hotStockBean!!.abtParams.gpjj
                && ((hotStockBean!!.text != null &&
                        !hotStockBean!!.text.isNullOrEmpty())
                        || (hotStockBean!!.btnText != null && !hotStockBean!!.btnText.isNullOrEmpty()))
            ) {
                holder.adView.setVisibility(View.VISIBLE)
                // While the ad shows, the item list has no bottom margin, so the ad sits directly
                // under it.
                val layout = holder.contentRoot.getLayoutParams() as LinearLayout.LayoutParams
                layout.bottomMargin = 0
                holder.contentRoot.setLayoutParams(layout)
                holder.adView.setVisibility(View.VISIBLE)
                // Closing the ad restores a 21dp bottom margin to the item list.
                holder.adView.setAdCloseListener({
                    var ll = holder.contentRoot.getLayoutParams() as LinearLayout.LayoutParams
                    ll.bottomMargin = JarEnv.dp2px(21f).toInt() //底部间距21dp
                    holder.contentRoot.setLayoutParams(ll)
                })
                // setDatas runs on every bind in which the ad is visible.
                holder.adView.setDatas()
            } else {
                // When the bean does not qualify, only the ad is hidden; the list margin keeps
                // whatever value it last had.
                holder.adView.setVisibility(View.GONE)
            }
        }

    }
    //---------------------------------热点基金---------------------------------------------------------------

    data  class HotFundViewHolder(
        val rootView: View,
        val seperator: View,
        val headerLayout: View,
        val contentRoot: LinearLayout,
        val adView: HsPlateKandianAdView)

    /**
     * Hot fund row, with the same holder layout as the hot stock row, including an ad view.
     */
    private fun getHotFundView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: HotFundViewHolder
        if (convertView != null && convertView.tag is HotFundViewHolder) {
            holder = convertView.tag as HotFundViewHolder
        } else {
            val convertView = LayoutInflater.from(mContext).inflate(
                R.layout.stockdetails_hs_pt_kandian_hotfund_layout,
                parent,
                false
            )
            val seperator: View = convertView
            .findViewById(R.id.seperator)!!
            val headerLayout: View = convertView
            .findViewById(R.id.header_layout)!!
            val contentRoot: LinearLayout = convertView
            .findViewById(R.id.item_root)!!
            val adView: HsPlateKandianAdView = convertView
            .findViewById(R.id.plate_kandian_ad_view)!!
            holder = HotFundViewHolder(
                convertView,
                seperator,
                headerLayout,
                contentRoot,
                adView
            )
            convertView.setTag(holder)
        }
        initHotFundView(position, holder)
        return holder.rootView
    }
    private fun initHotFundView(position: Int, holder: HotFundViewHolder) {
        holder.seperator.visibility = if (position == 0) View.GONE else View.VISIBLE
        // Same bind flow as initHotStockView, using fund items, the MAX_FUND_ITEM_CNT cap and the
        // tab named "基金"; no click event is reported for this header.
        mHotStockdata?.topFund?.let { list ->
            holder.headerLayout.setOnClickListener {
                section1Toolbar?.getTabIndex("基金")?.let { index ->
                    if(index >= 0) {
                        section1Toolbar?.selectIndex(index)
                    }
                }
            }
            var index = 0
            // Reuses child i when it exists and appends otherwise. For example, a list of 5 funds
            // shows the first 3, and the cast expects fund item views.
            while (index < MAX_FUND_ITEM_CNT && index < list.size) {
                val itemView: HsPlateHotFundItemView
                if (index < holder.contentRoot.childCount) {
                    itemView = holder.contentRoot.getChildAt(index) as HsPlateHotFundItemView
                } else {
                    itemView = HsPlateHotFundItemView(mContext)
                    holder.contentRoot.addView(itemView)
                }
                itemView.updateData(list[index])
                ++index
            }
            // 从末尾移除多余的 item
            val keepCount = minOf(MAX_FUND_ITEM_CNT, list.size)
            // Removes surplus children from the end, down to min(MAX_FUND_ITEM_CNT, list.size).
            var childIndex = holder.contentRoot.childCount - 1
            while (childIndex >= keepCount) {
                if (holder.contentRoot.getChildAt(childIndex) != null) {
                    holder.contentRoot.removeViewAt(childIndex)
                }
                --childIndex
            }
            // The ad rule mirrors the hot stock row, but it needs gpjj to be "jj", so at most one
            // of the two rows shows the ad for a given bean.
            val hotStockBean = TPBannerBubbleManager.getInstance().getHotStockBean()
            if (hotStockBean != null && hotStockBean.abtParams != null &&
                "jj" == hotStockBean.abtParams.gpjj &&
                (hotStockBean.text != null && !hotStockBean.text.isNullOrEmpty()
                        || hotStockBean.btnText != null && !hotStockBean.btnText.isNullOrEmpty())
            ) {
                holder.adView.setVisibility(View.VISIBLE)
                var layout = holder.contentRoot.getLayoutParams() as LinearLayout.LayoutParams
                layout.bottomMargin = 0
                holder.contentRoot.setLayoutParams(layout)
                holder.adView.setVisibility(View.VISIBLE)
                // Closing the ad restores a 21dp bottom margin to the fund list.
                holder.adView.setAdCloseListener {
                    layout = holder.contentRoot.getLayoutParams() as LinearLayout.LayoutParams
                    layout.bottomMargin = JarEnv.dp2px(21f).toInt()
                    holder.contentRoot.setLayoutParams(layout)
                }
                holder.adView.setDatas()
            } else {
                holder.adView.setVisibility(View.GONE)
            }
        }
    }
    //---------------------------------相关板块----------------------------------------------------------
    data class RelatedPtViewHolder(
        val rootView: View,
        val seperator: View,
        val contentRoot: LinearLayout)

    /**
     * Related plate row; its holder has no header, only a separator and the item container.
     */
    private fun getRelatedPtView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: RelatedPtViewHolder
        if (convertView != null && convertView.tag is RelatedPtViewHolder) {
            holder = convertView.tag as RelatedPtViewHolder
        } else {
            val convertView = LayoutInflater.from(mContext)
                .inflate(
                    R.layout.stockdetails_hs_pt_kandian_relatedpt_layout,
                    parent,
                    false
                )
            val seperator: View = convertView
            .findViewById(R.id.seperator)!!
            val contentRoot: LinearLayout = convertView.
            findViewById(R.id.item_root)!!
            holder = RelatedPtViewHolder(
                convertView,
                seperator,
                contentRoot
            )
            convertView.tag = holder
        }
        initRelatedPtView(position, holder)
        return holder.rootView
    }
    /**
     * Shows every related plate, with no cap. A null or empty list leaves any existing children
     * untouched.
     */
    private fun initRelatedPtView(position: Int, holder: RelatedPtViewHolder) {
        holder.seperator.visibility = if (position == 0) View.GONE else View.VISIBLE
        mRelatedPtList?.let {list ->
            if(list.size > 0) {
                var index = 0
                while (index < list.size) {
                    val itemView: HsPlateRelatedIndustryItemView
                    // Reuses child i when present; new item views are built with mIndustryLevel.
                    if (index < holder.contentRoot.childCount) {
                        itemView = holder.contentRoot.getChildAt(index) as HsPlateRelatedIndustryItemView
                    } else {
                        itemView = HsPlateRelatedIndustryItemView(
                            mContext,
                            null,
                            0,
                            0,
                            mIndustryLevel
                        )
                        holder.contentRoot.addView(itemView)
                    }
                    // Each item gets its index and the total count along with its data.
                    itemView.updateData(index, list.size, list[index])
                    ++index
                }
                // 从末尾移除多余的 item
                var childIndex = holder.contentRoot.childCount - 1
                // Removes children beyond the list size from the end. For example, 4 children and
                // 2 items remove indices 3 and then 2.
                while (childIndex >= list.size) {
                    holder.contentRoot.removeViewAt(childIndex)
                    --childIndex
                }
            }
        }
    }
    //-------------------------------------- tab 分析--------------------------------------
    private var mAnalysisViewHolder: AnalysisViewHolder?= null
    /**
     * Holder for the analysis row that groups the market temperature and PE/PB sub-holders; the
     * last bound instance is kept in mAdapterViewHolder's field mAnalysisViewHolder for
     * onThemeUpdate.
     */
    data class AnalysisViewHolder(
        val rootView: View,
        val seperator: View,
        val infoTipIcon: IconfontTextView,
        val marketTempViewHolder: MarketTempViewHolder,
        val pePbViewHolder: PePbViewHolder)
    /**
     * Views of the PE/PB section. The fields named pe also show PB when that tab is selected, and
     * initPePbView relabels them.
     */
    data class PePbViewHolder(
        val rootView: View,
        val divider: View,
        val peBtn: DesignSpecificationTextView,
        val pbBtn: DesignSpecificationTextView,
        val guzhiTv: DesignSpecificationTextView,
        val peLabelTv: DesignSpecificationTextView,
        val peValTv: DesignSpecificationTextView,
        val pePercentLabelTv: DesignSpecificationTextView,
        val pePercentValTv: DesignSpecificationTextView,
        val pepbPanel: HsPlatePePbPanel,
        val leftDateTv: DesignSpecificationTextView,
        val rightDateTv: DesignSpecificationTextView)
    /**
     * Views of the market temperature section: the gauge view, its update date and the joined
     * change descriptions.
     */
    data class MarketTempViewHolder(
        val rootView: View,
        val volumeView: HsPlateMarketTempView,
        val dateUpdateTv: DesignSpecificationTextView,
        val despTv: DesignSpecificationTextView)
    /**
     * The selected button uses heavy gray text and the unselected one light gray, both read from
     * the current skin.
     */
    private fun getPePbBtnTxtColor(isSelected: Boolean): Int {
        return if(isSelected) {
            SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
        } else SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
    }
    /**
     * Inflates the analysis layout once and resolves each sub-section's views from that
     * sub-section's own root.
     */
    private fun getAnalysisView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val holder: AnalysisViewHolder
        if(convertView != null && convertView.tag is AnalysisViewHolder) {
            holder = convertView.tag as AnalysisViewHolder
        } else {
            val convertView = LayoutInflater.from(mContext).inflate(
            R.layout.stockdetails_hs_pt_kandian_analysis_layout,parent, false)

            //市场温度根布局
            val marketTempViewRoot: View = convertView
            .findViewById(R.id.hs_pt_kandian_market_temp_root)
            //pe  布局配置
            val peSablePeBPanelRoot: View = convertView
            .findViewById(R.id.hs_pt_kandian_pepb_root)

            // These views are looked up under the market temperature root, not the row root.
            val marketTempView: HsPlateMarketTempView = marketTempViewRoot.
            findViewById(R.id.market_temperature_view)
            val dateUpdateView: DesignSpecificationTextView = marketTempViewRoot.
            findViewById(R.id.update_date_tv)
            val despTv: DesignSpecificationTextView = marketTempViewRoot.
            findViewById(R.id.desc_tv)
            //市场温度holder配置
            val marketTempViewHolder: MarketTempViewHolder = MarketTempViewHolder(
                marketTempViewRoot,
                marketTempView,
                dateUpdateView,
                despTv
            )
            //pe holder配置
            val divider: View = peSablePeBPanelRoot.
            findViewById(R.id.divider)
            val peBtn: DesignSpecificationTextView = peSablePeBPanelRoot.
            findViewById(R.id.pe_btn)
            val pbBtn: DesignSpecificationTextView = peSablePeBPanelRoot.
            findViewById(R.id.pb_btn)
            val guzhiTv: DesignSpecificationTextView = peSablePeBPanelRoot.
            findViewById(R.id.pe_guzhi_tv)
            val peLabelTv: DesignSpecificationTextView = peSablePeBPanelRoot.
            findViewById(R.id.pe_label_tv)

            val peValTv: DesignSpecificationTextView = peSablePeBPanelRoot.
            findViewById(R.id.pe_value_tv)

            val pePercentLabelTv: DesignSpecificationTextView = peSablePeBPanelRoot.
            findViewById(R.id.pe_percent_label_tv)

            val pePercentValTv: DesignSpecificationTextView = peSablePeBPanelRoot.
            findViewById(R.id.pe_percent_value_tv)

            val pepbPanel: HsPlatePePbPanel = peSablePeBPanelRoot.
            findViewById(R.id.pe_pb_graph_view)
            val leftDateTv: DesignSpecificationTextView = peSablePeBPanelRoot.
            findViewById(R.id.pe_pb_graph_left_date_tv)
            val rightDateTv: DesignSpecificationTextView = peSablePeBPanelRoot.
            findViewById(R.id.pe_pb_graph_right_date_tv)
            // The PE/PB sub-holder takes its views from the pepb root, in constructor order.
            val pePbViewHolder: PePbViewHolder = PePbViewHolder(
                peSablePeBPanelRoot,
                divider,
                peBtn,
                pbBtn,
                guzhiTv,
                peLabelTv,
                peValTv,
                pePercentLabelTv,
                pePercentValTv,
                pepbPanel,
                leftDateTv,
                rightDateTv
            )
            //分隔线与说明图标
            val seperator: View = convertView
            .findViewById(R.id.seperator)
            val infoTipIcon: IconfontTextView = convertView
            .findViewById(R.id.analysis_info_icon)
            // The row holder ties the separator, info icon and both sub-holders to the root view.
            holder = AnalysisViewHolder(
                convertView,
                seperator,
                infoTipIcon,
                marketTempViewHolder,
                pePbViewHolder
            )
            convertView.tag = holder
        }
        // Records the most recently bound analysis holder for onThemeUpdate; holders bound earlier
        // are not reached from there.
        mAnalysisViewHolder = holder
        initAnalysisView(position,holder)
        return holder.rootView
    }
    /**
     * Exactly one of PE and PB is marked selected, following mPePbTabIndex.
     */
    private fun setPePbBtnStatus(holder: PePbViewHolder) {
        holder.peBtn.isSelected = mPePbTabIndex == 0
        holder.peBtn.setTextColor(getPePbBtnTxtColor(mPePbTabIndex == 0))
        holder.pbBtn.isSelected = mPePbTabIndex == 1
        holder.pbBtn.setTextColor(getPePbBtnTxtColor(mPePbTabIndex == 1))
    }
    /**
     * 初始化 市场温度 & PE PB
     */
    private fun initAnalysisView(position: Int, holder: AnalysisViewHolder) {
        // Separator hidden only when the analysis row is first.
        holder.seperator.visibility = if (position == 0) View.GONE else View.VISIBLE
        // The divider between the two sub-sections shows only when both have data.
        if (hasMarketTemperature() && (hasPePb() || hasPb())) {
            holder.pePbViewHolder.divider.visibility = View.VISIBLE
        } else {
            holder.pePbViewHolder.divider.visibility = View.GONE
        }
        // The info icon opens an explanation page through a routed bundle holding the page path
        // looked up for a fixed package id, a router URL and the app id.
        holder.infoTipIcon.setOnClickListener {
            val bundle = Bundle()
            //get cos_id
            val define_cos_id = "SN20220629170316804d2480"
            bundle.putString(
                "shyPageFrameUrl", SHYPackageDBManager.shared()
                    .getSHYPackagePath("com.tencent.shy.news_zixuangu")
            )
            bundle.putString(
                "shyRouterUrl",
                "index?articleStyle=fullTeach&id=${define_cos_id}&anchorTitle=板块定义及分类"
            )
            bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu")
            RouterFactory.getInstance().jumpToSchemeWithBundle(mContext, "qqstock://SHY?", bundle)
            MDMG.getBossReportComponent().reportEvent("hq.bkdetail.highlight_analyze_teach_i_click")
        }
        // Button state is set before any data is drawn, so a recycled row shows the current tab.
        setPePbBtnStatus(holder.pePbViewHolder)
        // Tapping a tab redraws only the PE/PB section in place, without notifying the owner.
        // mPePbTabIndex persists, so later binds keep this tab. Because the index was just set to
        // 0, the conditional picks mPeData.
        holder.pePbViewHolder.peBtn.setOnClickListener {
            mPePbTabIndex = 0
            setPePbBtnStatus(holder.pePbViewHolder)
            initPePbView(if(mPePbTabIndex == 0) mPeData else mPbData, position, holder.pePbViewHolder)
            MDMG.getBossReportComponent().reportEvent("hq.bkdetail.highlight_analyze_switch_ratio_tab")
        }
        // The PB tap mirrors the PE tap; with the index set to 1, the conditional picks mPbData.
        holder.pePbViewHolder.pbBtn.setOnClickListener {
            mPePbTabIndex = 1
            setPePbBtnStatus(holder.pePbViewHolder)
            initPePbView(if(mPePbTabIndex == 0) mPeData else mPbData, position, holder.pePbViewHolder)
            MDMG.getBossReportComponent().reportEvent("hq.bkdetail.highlight_analyze_switch_ratio_tab")
        }
        // Each sub-section sets its own visibility and hides itself when its data is missing.
        initMarketTempView(position, holder.marketTempViewHolder)
        initPePbView(if(mPePbTabIndex == 0) mPeData else mPbData, position, holder.pePbViewHolder)
    }
    /**
     * 初始化市场情绪
     */
    private fun initMarketTempView(position: Int, holder: MarketTempViewHolder) {
        // When marketTemperature is present, the section is filled, shown, and the method returns
        // early; otherwise control falls through to hide it.
        mHotStockdata?.let {
            val marketTempData = it.marketTemperature
            if(marketTempData != null) {
                // The four change descriptions are collected in order, skipping empty ones.
                val descList = arrayListOf<String>()
                if(!TextUtils.isEmpty(marketTempData.changeDesc1)) {
                    descList.add(marketTempData.changeDesc1!!)
                }
                if(!TextUtils.isEmpty(marketTempData.changeDesc2)) {
                    descList.add(marketTempData.changeDesc2!!)
                }
                if(!TextUtils.isEmpty(marketTempData.changeDesc3)) {
                    descList.add(marketTempData.changeDesc3!!)
                }
                if(!TextUtils.isEmpty(marketTempData.changeDesc4)) {
                    descList.add(marketTempData.changeDesc4!!)
                }
                // Joins the descriptions with "，" and ends with "。". For example, descriptions 1
                // and 3 present give "d1，d3。", and none present give empty text.
                var sb = StringBuffer()
                descList.forEachIndexed { index, s ->
                    sb.append(s)
                    if(index == descList.size - 1) {
                        sb.append("。")
                    } else {
                        sb.append("，")
                    }
                }

                // The new data is handed to the gauge view and invalidate asks it to redraw.
                holder.volumeView.setMarketTempData(marketTempData)
                holder.volumeView.invalidate()
                holder.despTv.text = sb.toString()
                // The update label is the updateDate text followed by "更新".
                holder.dateUpdateTv.text =marketTempData.updateDate + "更新"
                holder.rootView.visibility = View.VISIBLE
                return
            }
        }
        // Reached when there is no hot stock response or it has no marketTemperature.
        holder.rootView.visibility = View.GONE
    }
    /**
     * Shows the PE/PB section only when pePbData, its boardStat and boardStat.interval are all
     * present; otherwise the section is hidden. The same views serve both tabs.
     */
    private fun initPePbView(pePbData: HsPlatePePbData?, position: Int, holder:PePbViewHolder) {
        pePbData?.let { data ->
            val boardStat = data.boardStat
            val statInterval = boardStat?.interval
            if (boardStat != null) {
                if(statInterval != null) {
                    // The level compares the current value with gaoguLowerBound and
                    // diguUpperBound; its text and colour come from guzhiLevelStr and
                    // guzhiLevelStrColor.
                    val guzhiLevel = guzhiLevel(
                        boardStat.value, statInterval.gaoguLowerBound, statInterval.diguUpperBound)
                    holder.guzhiTv.text = guzhiLevelStr(guzhiLevel)
                    holder.guzhiTv.setTextColor(guzhiLevelStrColor(guzhiLevel))
                    // Labels follow the selected tab, since pePbData may be PE or PB data.
                    if (mPePbTabIndex == 0) {
                        holder.peLabelTv.text = "PE:"
                        holder.pePercentLabelTv.text = "PE百分位:"
                    } else {
                        holder.peLabelTv.text = "PB:"
                        holder.pePercentLabelTv.text = "PB百分位:"
                    }
                    // Shows "--" unless HsPlatePePbGraphUtil.validValue accepts the value. The
                    // percentile also needs a non-empty valuePct.
                    holder.peValTv.text =
                        if (HsPlatePePbGraphUtil.validValue(boardStat.value)) boardStat.value.toString() else "--"
                    holder.pePercentValTv.text =
                        if (HsPlatePePbGraphUtil.validValue(boardStat.value) && !HsPlatePePbGraphUtil.emptyValue(boardStat.valuePct)) boardStat.valuePct.toStringP() else "--";
                    val pePbList = data.historySeq
                    // The graph gets the full data and type 0 for PE or 1 for PB, then
                    // requestRender redraws it. When historySeq is null, the graph and date labels
                    // keep their previous content.
                    pePbList?.let {
                        holder.pepbPanel.data = data
                        holder.pepbPanel.type = if (mPePbTabIndex == 0) 0 else 1
                        holder.pepbPanel.requestRender()
                        if (pePbList.size > 0) {
                            // The left date comes from the last entry and the right date from the
                            // first; an empty list shows "--" on both.
                            holder.leftDateTv.text =
                                formatDateStr(pePbList.get(pePbList.size - 1).date)
                            holder.rightDateTv.text =
                                formatDateStr(pePbList.get(0).date)
                        } else {
                            holder.leftDateTv.text = "--"
                            holder.rightDateTv.text = "--"
                        }
                    }
                    // Visible only after every field has been filled; the early return skips the
                    // hide below.
                    holder.rootView.visibility = View.VISIBLE
                    return
                }
            }
        }
        // Reached when the data, its boardStat or the interval is null.
        holder.rootView.visibility = View.GONE
    }
    /**
     * Turns an eight-character yyyyMMdd string into yyyy-MM-dd; for example, "12345678" becomes
     * "1234-56-78". Null or empty input gives "--", and any other length is returned unchanged.
     */
    private fun formatDateStr(date: String?): String {
        if (date == null || TextUtils.isEmpty(date)) {
            return "--";
        }
        if (date.length != 8) {
            return date;
        }
        return "${date.substring(0, 4)}-${date.substring(4, 6)}-${date.substring(6, 8)}"
    }
    /**
     * Classifies the value: -1 when it is not normal, 3 when it is at or above gaoguLowerBound, 2
     * when it is at or above diguUpperBound, and 1 otherwise. For example, with bounds 40 and 20,
     * a value of 30 gives 2, 40 gives 3 and 10 gives 1. The high bound is checked first, so it
     * wins where the bounds overlap.
     */
    private fun guzhiLevel(value: TNumber, gaoguLowerBound: TNumber, diguUpperBound: TNumber): Int {
        var position = -1; //null
        if (!value.isNormal) {
            return position;
        }
        if (value.doubleValue >= gaoguLowerBound.doubleValue) {
            position = 3; //high
        } else if (value.doubleValue >= diguUpperBound.doubleValue) {
            position = 2; //normal
        } else {
            position = 1; //low
        }
        return position;
    }
    /**
     * Maps the level to its label; any other value, including -1, gives "--".
     */
    private fun guzhiLevelStr(position: Int): String{
        when(position) {
            1 -> return "低估值区"
            2 -> return "正常估值区"
            3 -> return "高估值区"
            else -> return "--"
        }
    }
    /**
     * Green for low, orange for normal and red for high; any other level uses the no-change
     * colour.
     */
    private fun guzhiLevelStrColor(position: Int): Int {
        when(position) {
            1 -> return SkinResourcesUtils.getColor(R.color.tp_color_green)
            2 -> return SkinResourcesUtils.getColor(R.color.tp_color_orange)
            3 -> return SkinResourcesUtils.getColor(R.color.tp_color_red)
            else -> return  ColorFontStyle.getNoChangeColor()
        }
    }
    /**
     * Finds the type of the row at position by scanning judger. For each row up to position,
     * trueIndex advances past checks until one returns true, and the post-increment leaves it one
     * past the matching index, which equals that VIEW_TYPE constant. For example, with no brief
     * but with hot spots and analysis data, position 0 stops after judger[2] and gives 3, and
     * position 1 continues from there, stopping after judger[3] with 4. When no further check is
     * true, the loop stops at VIEW_TYPE_MAX and returns 7.
     */
    override fun getItemViewType(position: Int): Int {
        //元素判断顺序要和judger元素个数一致，否则会有的数据展示不出来
        if (VIEW_TYPE_MAX != judger.size) {
            throw RuntimeException("viewtype定义的常量个数要和judger数组的元素个数一致，并且顺序要对应上")
        }
        //遍历judge数组里面多极条件判断方法
        var trueIndex = 0
        // The scan restarts at 0 on each call, so its cost grows with position and every call
        // reruns the has* checks.
        for (index in 0 .. position) {
            // 从0-6 这个7个条件判断里面找出为true的是哪一个。
            while (trueIndex < VIEW_TYPE_MAX) {
                // A bound, no-argument function reference is cast to a function type so that it
                // can be invoked directly.
                if((judger[trueIndex++] as () -> Boolean).invoke()) {
                    break
                }
            }
        }

        // At this point trueIndex equals the VIEW_TYPE constant of the row at position.
        return  trueIndex
    }
    /**
     * Expand callback: records the expanded state, as the anonymous callback in initBriefView
     * does, and reports an expand event.
     */
    override fun onExpanded() {
        mBriefExpand = true
        MDMG.getBossReportComponent().reportEvent("hq.bkdetail.highlight_tab_expand_brief")
    }

    /**
     * Collapse callback: clears the expanded state so the next rebind shows the collapsed brief,
     * and reports a collapse event.
     */
    override fun onCollapsed() {
        mBriefExpand = false
        MDMG.getBossReportComponent().reportEvent("hq.bkdetail.highlight_tab_close_brief")
    }
    /**
     * Forwards a theme change only to the market temperature view of the last bound analysis row;
     * nothing happens before an analysis row has been bound.
     */
    fun onThemeUpdate() {
        mAnalysisViewHolder?.marketTempViewHolder?.volumeView?.onThemeUpdate()
    }
}
