/*
 * Renders a paged feed of flash-news items in a pull-to-refresh list with a load-more footer, a
 * filter header of labels and a share dialog. requestKuaiXunData does all loading: it keeps offset
 * and reqSession as a paging cursor, resets them for a first page, appends or replaces items in
 * kuaiXunItemArray, then calls requestStocksDetail, which refreshes quote fields through the
 * shared myStockInfoMap. Label taps go through onSelectHotLabel, which uses parseSelectTagIds to
 * turn selected positions into a comma-joined id string before reloading page one. Scroll events
 * feed firstVisibleListIndex to track the top item's time. Sharing runs checkOrShare (login gate,
 * opens the dialog) and then onShare, which either opens a snapshot-share route or builds a QR
 * code and captures the snapshot container.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.virtualChildren
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.ListContentView
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.common.BaseUtil
import com.tencent.qqstock.kuikly.common.CommonSelectItemDataBean
import com.tencent.qqstock.kuikly.common.QSSnapShotViewContainer
import com.tencent.qqstock.kuikly.common.ShareType
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPSnapshotModule
import com.tencent.qqstock.kuikly.pages.news.NewsTabService
import com.tencent.qqstock.kuikly.pages.news.common.NewsTabListView
import com.tencent.qqstock.kuikly.report.LaunchTimer

class KuaiXunPageView : QSBaseTabView<KuaiXunPageViewAttr, KuaiXunPageViewEvent>() {

    companion object {
        /**
         * Horizontal inset shared by the floating badge container and the footer's grey bar.
         */
        const val MARGIN_LEFT_RIGHT = 16f
        const val NOTIFY_FLUC_SHOW_MODE_CHANGE = "onFlucShowModeChange"

        const val TAG = "KuaiXunPage"
    }

    /**
     * Set in viewDidAppear; viewDidDisappear subtracts it from the current timestamp to report
     * stay time.
     */
    private var enterTime: Long = 0L
    lateinit var mainListRef: ViewRef<NewsTabListView<*, *>>

    /**
     * Null until the list exists or when its first child is not a ListContentView; reading it
     * before the list's ref callback has run throws, because mainListRef is lateinit.
     */
    private val listContent: ListContentView?
        get() = mainListRef.view?.getChild(0) as? ListContentView

    lateinit var footerRefreshRef: ViewRef<FooterRefreshView>
    /**
     * Written on every scroll event; firstVisibleListIndex compares child frames against it, and
     * the header receives it.
     */
    var curListYOffset = 0f
    lateinit var refreshRef: ViewRef<RefreshView>
    lateinit var snapShotViewContainerRef: ViewRef<QSSnapShotViewContainer>

    /**
     * Number of items loaded in the current session, sent as the paging offset; reset to 0 for a
     * first page, so after pages of 20 and 15 items it is 35.
     */
    private var offset: Int = 0

    /**
     * Captured only while still 0, on the first scroll where the list content has children, so
     * later growth of the list does not change it.
     */
    var totalListHeight = 0f
    /**
     * Filled from the labels of the first successful response only, since later responses are
     * skipped once it is non-empty.
     */
    var newsTypeArray: ObservableList<CommonSelectItemDataBean> by observableList()
        private set
    /**
     * Label data indexed by position; the Int sets from the header are positions into this list,
     * not label ids.
     */
    private var hotLabelItemList: ArrayList<HotLabelItem> = ArrayList<HotLabelItem>()
    /**
     * Text of the floating badge; the badge is removed while this is blank or data is loading.
     */
    var refreshText by observable("7x24不间断财经资讯报道")
    var isLoadingData by observable(false)
    var footerRefreshText by observable("加载更多")
    /**
     * Mirrors the footer's state; the footer spinner is shown only while it equals REFRESHING.
     */
    var mFooterRefreshState by observable(FooterRefreshState.REFRESHING)
    /**
     * Session value returned by the server and sent back with the next page; set to "0" for every
     * first-page request.
     */
    private var reqSession: String = "0"
    /**
     * Comma-joined label ids built by parseSelectTagIds; empty string when no valid position is
     * selected.
     */
    private var mLabelIds: String = ""
    /**
     * Sent as hotLabel; it stays 1 until the first response's labels are stored, then is 0 for
     * every later request.
     */
    private var mHotLabel: Int = 1
    var kuaiXunItemArray: ObservableList<KuaiXunItemModel> by observableList()
        private set
    /**
     * Symbol to the first RelateStocks object seen for it; entries accumulate across pages and
     * reloads, and no code here removes them.
     */
    private val myStockInfoMap = mutableMapOf<String, RelateStocks>()
    /**
     * Formatted publish time of the top visible item; set back to "今天" when a pull-to-refresh
     * starts.
     */
    var firstVisibleItemTime by observable("今天")
        private set

    /**
     *  当前列表显示在第一个的子view的位置
     */
    private var firstVisibleItemIndex: Int = -1
    /**
     * Item whose share button was tapped; read by the share report in checkOrShare and by every
     * branch of onShare.
     */
    var newsToShare:KuaiXunItemModel? by observable(null)
    /**
     * Image string from the snapshot module, passed to the share dialog as qrImage.
     */
    var qrCode by observable("")
        private set
    var showShare by observable(false)

    /**
     * Selection from the previous label tap, diffed against the new one to find a single changed
     * label.
     */
    private var lastSelectIds: Set<Int> = setOf<Int>()

    override fun createEvent(): KuaiXunPageViewEvent {
        return KuaiXunPageViewEvent()
    }

    override fun createAttr(): KuaiXunPageViewAttr {
        return KuaiXunPageViewAttr()
    }

    override fun created() {
        super.created()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // Covers the page with a white spinner while isLoadingData is true; the badge below is
            // hidden in the same state.
            vif({ ctx.isLoadingData }) {
                View {
                    attr {
                        backgroundColor(Color.WHITE)
                        flex(1f)
                        justifyContentCenter()
                        alignItemsCenter()
                    }
                    AnimationView {
                        attr {
                            size(ImgResources.icon_loading_blue_width.toFloat(), ImgResources.icon_loading_blue_height.toFloat())
                            backgroundColor(Color.WHITE)
                            imageUrl(ImgResources.icon_loading_gray())
                            animationImageUrl(ImgResources.icon_loading_gray())
                            autoPlay(true)
                        }
                    }
                }
            }
            // The dialog exists only while showShare is true; its dismiss callback writes the
            // dialog's value back into showShare.
            vif({ ctx.showShare }) {
                popShare {
                    attr {
                        showDialog = ctx.showShare
                        qrImage = ctx.qrCode
                    }
                    event {
                        dismissDialog={
                            ctx.showShare = it
                        }
                        shareItemAction={
                            ctx.onShare(it)
                        }

                    }
                }
            }
            View {
                attr {
                    flex(1f)
                    alignItemsFlexStart()
                    backgroundColor(Color.TRANSPARENT)
                }
                vif({ !ctx.isLoadingData && ctx.refreshText.isNotBlank() }) {
                    // This container is what shareSnapshot captures in onShare; it only accepts
                    // touches while the share dialog is shown.
                    addChild(QSSnapShotViewContainer()) {
                        ref { ctx.snapShotViewContainerRef = it }
                        attr {
                            positionAbsolute()
                            left(MARGIN_LEFT_RIGHT)
                            right(MARGIN_LEFT_RIGHT)

                            top(10f)
                            height(36f)
                            zIndex(2)
                            touchEnable(ctx.showShare)
                        }
                        View {
                            attr {
                                height(36f)
                                width(140f)
                                positionAbsolute()
                                borderRadius(18f)
                                backgroundColor(Color(0xFFEDF7FF))
                            }
                            View {

                                attr {
                                    width(16f)
                                    height(16f)
                                    margin(5f, 12f, 5f, 10f)
                                }
                                Image {
                                    attr {
                                        src(ImgResources.lightBlueNewsIcon())
                                        size(16f, 16f)
                                    }
                                }
                            }
                            View {
                                attr {
                                    margin(5f, 24f, 5f, 4f)
                                    size(118f, 26f)
                                }
                                Text {
                                    attr {
                                        text(ctx.refreshText)
                                        color(Color(0xFF3971D7))
                                        fontSize(12f)
                                        lineHeight(17f)
                                        paddingRight(4f)
                                        fontWeightMedium()
                                        alignSelfCenter()
                                    }
                                }
                            }
                        }
                    }
                }

                NewsTabList {
                    ref { ctx.mainListRef = it }
                    event {
                        scroll {
                            ctx.curListYOffset = it.offsetY

                            // Measures the content height once; it needs at least one laid-out
                            // child, so scrolls over an empty list leave it at 0.
                            if (ctx.totalListHeight == 0f) {
                                val listContent = ctx.listContent
                                if (listContent != null && listContent.virtualChildren.isNotEmpty()) {
                                    ctx.totalListHeight = listContent.frame.height
                                }
                            }

                            // 计算当前列表显示子 view 的位置及时间
                            ctx.firstVisibleListIndex()
                        }
                    }
                    attr {
                        width(ctx.getPager().pageData.pageViewWidth)
                        height(ctx.getPager().pageData.pageViewHeight)
                    }
                    Refresh {
                        ref { ctx.refreshRef = it }
                        event {
                            refreshStateDidChange {
                                // Only the REFRESHING transition reloads; the top time label is
                                // reset first, because the list returns to its first item.
                                if (it == RefreshViewState.REFRESHING) {
                                    ctx.firstVisibleItemTime = "今天"
                                    ctx.requestKuaiXunData(true) {
                                        // A hasNext of 0 on refresh only changes the footer text.
                                        // Otherwise the footer text and state are reset so
                                        // load-more works again.
                                        if (it == 0) {
                                            ctx.footerRefreshText = "没有更多数据"
                                        } else {
                                            ctx.updateFooterViewState(it)
                                        }
                                        ctx.refreshRef.view?.endRefresh()
                                    }
                                }
                            }
                        }
                    }
                    // The label header is added only after at least one item has loaded.
                    vif({ ctx.kuaiXunItemArray.isNotEmpty() }) {
                        KuaiXunHeaderView {
                            attr {
                                newsTypeArray = ctx.newsTypeArray
                                this.curListYOffset = ctx.curListYOffset
                                this.totalListHeight = ctx.totalListHeight
                            }

                            event {
                                onSelectHotLabel = {
                                    ctx.onSelectHotLabel(it)
                                }
                            }
                        }
                    }
                    vfor({ ctx.kuaiXunItemArray }) { item ->
                        KuaiXunItemView {
                            attr {
                                kuaiXunItemModel = item
                                // One-based position found with indexOf on the live list.
                                newsRealPosition = ctx.kuaiXunItemArray.indexOf(item) + 1
                            }
                            event {
                                // Starts the login check and then records the item; checkOrShare's
                                // report reads newsToShare when its login callback runs.
                                shareToFriend = {
                                    ctx.checkOrShare()
                                    ctx.newsToShare = item
                                }
                            }
                        }
                    }
                    FooterRefresh {
                        ref { ctx.footerRefreshRef = it }
                        attr {
                            flexDirectionRow()
                            justifyContentCenter()
                        }
                        event {
                            refreshStateDidChange {
                                // Every state change is mirrored; only REFRESHING loads the next
                                // page from the current offset and reqSession.
                                ctx.mFooterRefreshState = it
                                if (it == FooterRefreshState.REFRESHING) {
                                    ctx.requestKuaiXunData(false) { hasNext ->
                                        ctx.updateFooterViewState(hasNext)
                                    }
                                }
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                                backgroundColor(Color(0xFFEEEEEE))
                                marginLeft(MARGIN_LEFT_RIGHT)
                                marginRight(MARGIN_LEFT_RIGHT)
                                justifyContentCenter()
                                marginTop(20f)
                                marginBottom(22f)
                            }
                            View {

                                attr {
                                    alignSelfCenter()
                                    flexDirectionRow()
                                    justifyContentCenter()
                                    alignItemsCenter()
                                }
                                vif({ ctx.mFooterRefreshState == FooterRefreshState.REFRESHING }) {
                                    View {

                                        attr {
                                            marginRight(16f)
                                            flexDirectionRow()
                                            alignItemsCenter()
                                        }
                                        AnimationView {
                                            attr {
                                                size(ImgResources.icon_loading_gray_width.toFloat(), ImgResources.icon_loading_gray_height.toFloat())
                                                backgroundColor(Color.WHITE)
                                                imageUrl(ImgResources.icon_loading_gray())
                                                animationImageUrl(ImgResources.icon_loading_gray())
                                                autoPlay(true)
                                            }
                                        }
                                    }
                                }
                                Text {
                                    attr {
                                        text(ctx.footerRefreshText)
                                        fontSize(14f)
                                        lineHeight(20f)
                                        color(Color(0xFF1D3060))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // Initial load of page one; the empty callback leaves footer state unchanged.
        requestKuaiXunData(true) { }
    }

    override fun viewDidAppear() {
        super.viewDidAppear()

        enterTime = DateTime.currentTimestamp()
        // Stamps the entry time used for stay time and reports a visit event.
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.flash.column.visited")
    }

    override fun viewDidDisappear() {
        super.viewDidDisappear()

        // Stay time is the difference between now and the stamp from viewDidAppear, sent as a
        // string.
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "724_stay_time", hashMapOf("stay_time" to (DateTime.currentTimestamp() - enterTime).toString())
        )
    }

    override fun willInit() {
        LaunchTimer.recordKuaiXunTabStart()
        KLog.d(TAG, "KuaiXunTabView willInit")
        super.willInit()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // The launch-time beacon is sent only when recordKuaiXunTabEnd returns true.
        if (LaunchTimer.recordKuaiXunTabEnd()) {
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").reportBeacon("kuaixun_tab_launch_time", hashMapOf("open_time" to LaunchTimer.getKuaiXunTabLaunchTime().toString()))
        }
    }

    /**
     * True only when the list content's flex node is dirty; false when the list or its node is
     * missing.
     */
    fun needLayout(): Boolean {
        return listContent?.flexNode?.isDirty == true
    }

    /**
     * 计算当前列表显示在第一个的子 view 的位置及时间
     */
    fun firstVisibleListIndex() {
        // Scans children in order and stops at the first whose frame strictly straddles the scroll
        // offset: with offset 150, a child at y=100 with height 80 matches, while one starting
        // exactly at 150 does not. If that child is a header rather than an item, the scan still
        // stops and nothing changes; the time is reformatted only when the item's index differs
        // from the last one.
        val listContent = mainListRef.view?.getChild(0) as ViewContainer<*, *>
        listContent.virtualChildren.forEach { item ->
            if ((item.frame.y < curListYOffset && item.frame.y + item.frame.height > curListYOffset)) {
                if (item is KuaiXunItemView) {
                    val index = kuaiXunItemArray.indexOf(item.viewAttr.kuaiXunItemModel)
                    if (firstVisibleItemIndex != index || firstVisibleItemIndex == -1) {
                        firstVisibleItemIndex = index
                        KLog.d(TAG, "当前第一个可见的位置$index, ${item.viewAttr.kuaiXunItemModel.newTitle}")
                        formatFirstItemTimeStr(item.viewAttr.kuaiXunItemModel.publishTime)
                    }
                }
                return
            }
        }
    }

    /**
     * 格式化展示头部的时间
     */
    private fun formatFirstItemTimeStr(curPublishTime: String): String {
        // Formats via BaseUtil using the pager, stores the result in firstVisibleItemTime and also
        // returns it.
        var curItemTimeStr: String = BaseUtil.formatPublishTime(getPager(), curPublishTime)
        KLog.d(TAG, curItemTimeStr)

        this.firstVisibleItemTime = curItemTimeStr

        return curItemTimeStr
    }

    /**
     * Any hasNext other than 0 counts as more data: the footer ends with SUCCESS and "加载更多"; 0
     * ends it with NONE_MORE_DATA.
     */
    fun updateFooterViewState(hasNext: Int) {
        if (hasNext == 0) {
            footerRefreshText = "没有更多数据"
            footerRefreshRef.view?.endRefresh(FooterRefreshEndState.NONE_MORE_DATA)
        } else {
            footerRefreshText = "加载更多"
            footerRefreshRef.view?.endRefresh(FooterRefreshEndState.SUCCESS)
        }
    }

    /* TAB点击事件 */
    fun onSelectHotLabel(selectIds: Set<Int>) {
        // Label filter is rebuilt before reloading page one, so the request carries the new ids.
        parseSelectTagIds(selectIds)
        requestKuaiXunData(true) { hasNext: Int ->
            updateFooterViewState(hasNext)
        }

        // Reporting needs exactly one changed label. Example: previous {0}, new {0,3} gives
        // removed {} and added {3}, union {3}, so the label at position 3 is reported; previous
        // {0,2}, new {0,1} gives union {1,2}, so nothing is reported.
        val unSelect = lastSelectIds.minus(selectIds)

        // 选中哪个找出来上报
        val addItemIds = selectIds.minus(lastSelectIds)
        val addId = unSelect.union(addItemIds)
        var curSelectItem: HotLabelItem? = null
        if (addId.size == 1) {
            for (item in addId){
                // Finds the label at the changed position; a position past the list end leaves
                // curSelectItem null and skips the report.
                hotLabelItemList.forEachIndexed { index, it ->
                    if (index == item) {
                        curSelectItem = it
                    }
                }
            }
        }

        val selectItem = curSelectItem
        if (selectItem != null) {
            // Type 3 labels report a hot-word event; others map their id to a section name, with
            // unknown ids falling back to "a".
            val targetEventName: String = if (selectItem.type == 3) {
                "hotword_724_click"
            } else {
                var targetSection = when (selectItem.id) {
                    87 -> "hongguan"
                    85 -> "waihui"
                    86 -> "future"
                    69 -> "us"
                    84 -> "fund"
                    71 -> "hk"
                    67 -> "a"
                    else -> "a"
                }
                "${targetSection}_category_724_click"
            }
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(targetEventName)
        }
        // Stored after the diff, so the next tap compares against this selection.
        lastSelectIds = selectIds
    }

    private fun parseSelectTagIds(selectIds: Set<Int>) {
        // Positions at or past hotLabelItemList.size are skipped. Example: {0,2} with label ids 67
        // and 85 at those positions builds "67,85," in the set's iteration order.
        val labelIdBuilder = StringBuilder()
        selectIds.forEach() {
            if (it < hotLabelItemList.size) {
                labelIdBuilder.append(hotLabelItemList[it].id)
                labelIdBuilder.append(",")
            }
        }

        // Drops the trailing comma; an empty builder gives an empty string instead of a negative
        // substring range.
        mLabelIds = if (labelIdBuilder.isEmpty()) "" else labelIdBuilder.substring(0, labelIdBuilder.length - 1)
    }

    fun requestKuaiXunData(isFirstPage: Boolean, complete: ((Int) -> Unit)) {
        // A first page restarts the cursor, so pull-to-refresh, label changes and the initial load
        // all fetch from offset 0 with session "0".
        if (isFirstPage) {
            offset = 0
            reqSession = "0"
        }
        // Snapshot of the cursor and filter at call time; changes made while the request is in
        // flight do not affect it.
        val requestEntity = KuaiXunRequestUnit().apply {
            this.offset = this@KuaiXunPageView.offset
            this.reqSession = this@KuaiXunPageView.reqSession
            this.hotLabel = this@KuaiXunPageView.mHotLabel
            this.labelIds = this@KuaiXunPageView.mLabelIds
        }
        NewsTabService.getKuaiXunList(getPager(), requestEntity) { result ->
            if (result.retCode != 0) {
                KLog.d(TAG, "请求失败" + result.retMessage)
            } else {
                // Labels are taken from the first successful response only, and mHotLabel drops to
                // 0 so later requests send hotLabel 0.
                if (newsTypeArray.isEmpty()) {
                    newsTypeArray.clear()
                    for (i in 0 until result.hotLabelItemList.size) {
                        newsTypeArray.add(CommonSelectItemDataBean(result.hotLabelItemList[i].name, result.hotLabelItemList[i].type == 3))
                    }
                    hotLabelItemList = result.hotLabelItemList
                    mHotLabel = 0
                }

                for (index in 0 until result.kuaiXunItemList.size) {

                    val item = result.kuaiXunItemList[index]

                    // publishTime is read as seconds and multiplied by 1000 before formatting as
                    // HH:mm; a non-numeric value throws NumberFormatException from toLong, which
                    // is logged and leaves showTime unset.
                    var calendarModule = acquireModule<CalendarModule>("KRCalendarModule")
                    try {
                        val time = calendarModule.formatTime(item.publishTime.toLong() * 1000L, "HH:mm")
                        result.kuaiXunItemList[index].showTime = time
                    } catch (e: NumberFormatException) {
                        KLog.e(TAG, "parse time ${item.publishTime} cause exception $e")
                    }

                    // Registers each related symbol once; later items with the same symbol keep
                    // the first object in the map.
                    for (relateStock in 0 until item.relateStocks.size) {
                        val stk = item.relateStocks[relateStock]
                        if (!myStockInfoMap.containsKey(stk.symbol)) {
                            myStockInfoMap[stk.symbol] = stk
                        }
                    }
                }

                // Clearing before addAll makes a first page replace the list instead of appending
                // to it.
                if (isFirstPage) {
                    kuaiXunItemArray.clear()
                }

                kuaiXunItemArray.addAll(result.kuaiXunItemList)

                // Advances the cursor by the page size: offset 20 plus a page of 20 gives 40 for
                // the next load-more.
                this.offset += result.kuaiXunItemList.size
                this.reqSession = result.reqSession
                // Quotes are refreshed after every successful page, covering all symbols collected
                // so far.
                requestStocksDetail()
            }

            // Runs on both success and failure, so callers always get to end their refresh or
            // footer state.
            complete.invoke(result.hasNext)
        }
    }

    private fun requestStocksDetail() {
        // Copies every symbol ever collected, not only those from the latest page.
        val keys = HashSet<String>()
        for (key in myStockInfoMap.keys) {
            keys.add(key)
        }

        NewsTabService.getStocksDetail(getPager(), keys.toList()) { result ->
            result.forEach {
                val stkDetail = it.key
                val stkInfo = it.value
                val stkFind = myStockInfoMap[stkDetail]
                // Updates the stored object in place; only symbols already in the map are touched,
                // and fullSymbol is taken from the detail's symbol.
                if (stkFind != null) {
                    stkFind.updown = stkInfo.updown
                    stkFind.state = stkInfo.state
                    stkFind.price = stkInfo.price
                    stkFind.symbolPrev = stkInfo.symbolPrev
                    stkFind.stockType = stkInfo.stockType
                    stkFind.fullSymbol = stkInfo.symbol
                    myStockInfoMap[stkDetail] = stkFind
                }
            }

            // Puts the shared map object into every item's related-stock slot, so items that
            // mention the same symbol hold the same updated instance.
            kuaiXunItemArray.forEach {
                it.relateStocks.forEachIndexed { index, interactionStock ->
                    val findStk = myStockInfoMap[interactionStock.symbol]
                    if (findStk != null) {
                        // 强制数据更新
                        val mapStk = myStockInfoMap[interactionStock.symbol]
                        if (mapStk != null) {
                            it.relateStocks[index] = mapStk
                            it.relateStocks[index].updown = mapStk.updown
                        }
                    }
                }
            }
        }
    }

    fun checkOrShare() {
        // A logged-in user gets the share dialog and a first-step share report; otherwise a login
        // is requested and the dialog stays hidden.
        acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin {
            if (it) {
                showShare = true
                acquireModule<TPReportModule>("KuiklyBridgeReportModule").let {
                    val mapOf = hashMapOf<String, String>()
                    mapOf["fchannel_id_fm"] = "4003000020"
                    mapOf["newsid"] = newsToShare?.id ?: ""
                    it.trackCustomEvent("news.newsdetail.common_share_click_s1", mapOf)
                }
            } else {
                acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
            }
        }
    }

    /*
    * 分享到好友
    * */
    fun onShare(shareType: ShareType?) {
        // Nothing happens, not even closing the dialog, unless an item with a non-empty id is set.
        if(newsToShare!=null&&newsToShare?.id.orEmpty().isNotEmpty()) {
            // Default channel value for WX, null and any other share type; PYQ, QQ and QZONE each
            // replace it.
            var rId = "4003000021"
            if (shareType == ShareType.PYQ) {
                rId = "4003000022"
            }
            if (shareType == ShareType.QQ) {
                rId = "4003000023"
            }
            if (shareType == ShareType.QZONE) {
                rId = "4003000024"
            }
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").let {
                val mapOf = hashMapOf<String, String>()
                mapOf["fchannel_id_fm"] = rId
                mapOf["newsid"] = newsToShare?.id ?: ""
                it.trackCustomEvent("news.newsdetail.common_share_click_s2", mapOf)
            }

            if (shareType == ShareType.WX) {
                // Replaces each a and span tag with its inner text plus a space, so "<a
                // x>ABC</a>up" becomes "ABC up"; tags whose inner text holds another tag are left
                // unchanged.
                val simpleTitle = (newsToShare?.content.orEmpty()).replace("<a[^>]*>([^<]+)</a>".toRegex()) {
                    val content = it.groupValues[1]
                    "$content "
                }.replace("<span[^>]*>([^<]+)</span>".toRegex()) {
                    val content = it.groupValues[1]
                    "$content "
                }

                // web
                val shareUrl = "https://gu.qq.com/resources/shy/news/detail-v2/index.html?t=1#/index?id=${newsToShare?.id}&zxtype=${newsToShare?.newsType}&&fchannel_id_fm=$rId" + if (newsToShare?.newTitle == "快讯") {
                    "&title=" + acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode("快讯")
                } else {
                    ""
                }

                val miniProgramPath = "/pages/newsCon/newsDetail/main?id=${newsToShare?.id}"

                // 快照分享
                val infoStr: String = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(JSONObject().apply {
                    put("summary", simpleTitle)
                    put("source", newsToShare?.source)
                    put("publish_time", newsToShare?.publishTime)
                } .toString())

                val customShareStr = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(JSONObject().apply {
                    put("to", "wx")
                    put("type", "miniProgram")
                    put("userName", "MINI_PROGRAM_USER_NAME")
                    put("path", "$miniProgramPath&fchannel_id_fm=$rId")
                    put("url", shareUrl)
                    // Uses newTitle when non-empty, otherwise the first 30 characters of the
                    // stripped content.
                    put("title", if ((newsToShare?.newTitle ?: "").isNotEmpty())newsToShare?.newTitle else simpleTitle.take(30))
                    put("addition_share_report_info", JSONObject().apply {
                        put("fchannel_id_fm", rId)
                        put("from", "newsPro/flash")
                    })
                }.toString())

                // The render route carries both encoded payloads as the info and share query
                // values.
                val shotInfoWithShare: String = "index?render=news" + "&info=" + infoStr + "&share=" + customShareStr

                // Each wrapping layer is encoded again, so the render route ends up nested inside
                // the snapshot page info, which is nested inside the modal info opened below.
                val searchUrl: String = "qqstock://SHY?info=" + acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(JSONObject().apply {
                    put("p_key", "com.tencent.shy.share_snapshot")
                    put("p_url", shotInfoWithShare)
                    put("showNav", false)
                }.toString())

                val shotShareUrl = "qqstock://SDModal?info=" + acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(JSONObject().apply {
                    put("url", searchUrl)
                    put("height", 0)
                    put("coverColor", "#00000000")
                    put("backgroundColor", "#00000000")
                }.toString())

                acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(shotShareUrl)
            } else {
                // Other share types request a 500 by 500 QR code image for the item's link; an
                // empty image string ends the callback without sharing.
                val knQrCodeUrl = "https://wzq.tenpay.com/mp/v2/index.html#/information/detail?id=${newsToShare?.id}&stat_data=$rId&__share_flag__=1"
                acquireModule<TPSnapshotModule>("KuiklyBridgeSnapshotModule").getQRCodeImage(
                    knQrCodeUrl,
                    500,
                    500
                ) result@{
                    it?.let { jsData ->
                        val image = jsData.optString("image")
                        if (image.isEmpty()) {
                            return@result
                        }

                        // qrCode is stored first and the capture of the snapshot container runs
                        // 500 ms later with the chosen share type.
                        qrCode = image
                        setTimeout(500) {
                            snapShotViewContainerRef.view?.shareSnapshot(shareType)
                        }
                    }
                }
            }
            // The dialog is closed right after dispatch on both branches, before any asynchronous
            // callback has returned.
            showShare = false
        }
    }
}
