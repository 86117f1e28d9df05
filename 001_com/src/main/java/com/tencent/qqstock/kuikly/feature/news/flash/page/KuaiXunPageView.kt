/*
 * Shows a paged, pull-to-refresh list of flash news items under a floating date header, and
 * handles exposure reporting, stay-time reporting and per-item sharing. requestKuaiXunData fetches
 * a page through NewsTabService. On a successful response it fills the hot-label selector once,
 * formats each item's time and caches related stocks. It then replaces or appends the list and
 * starts requestStocksDetail to refresh quotes in the cached stock objects. Every scroll event
 * stores the offset first and then drives collectAllVisibleItem (exposure collection) and
 * firstVisibleListIndex (header date), both of which read that offset. Sharing runs in three
 * steps: an item's clickShare sets newsToShare, checkOrShare confirms login and opens the panel,
 * and onShare dispatches by ShareType.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.ListContentView
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.flash.model.HotLabelItem
import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel
import com.tencent.qqstock.kuikly.feature.news.flash.model.RelateStocks
import com.tencent.qqstock.kuikly.feature.news.flash.service.KuaiXunRequestUnit
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService
import com.tencent.qqstock.kuikly.feature.news.view.newsListView
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPShareModule
import com.tencent.qqstock.kuikly.module.TPSnapshotModule
import com.tencent.qqstock.kuikly.report.LaunchTimer
import com.tencent.qqstock.kuikly.widget.container.QSSnapShotViewContainer
import com.tencent.qqstock.kuikly.widget.selector.CommonSelectItemDataBean
import com.tencent.qqstock.kuikly.widget.share.ShareType

/**
 * Tab view whose state is held in reactive observables that body() binds to. Paging fields
 * (offset, reqSession) carry over between calls to requestKuaiXunData and are reset only by a
 * first-page request.
 */
class KuaiXunPageView : QSBaseTabView<KuaiXunPageViewAttr, KuaiXunPageViewEvent>() {

    /**
     * Last offsetY reported by the list's scroll event; both visibility checks compare child
     * frames against this value.
     */
    internal var curListYOffset: Float = 0f

    /**
     * 当前步骤的进入时间，用于统计在当前tab内的停留时间
     */
    private var enterTime: Long = 0

    /**
     * Number of items received so far, sent as the paging offset. A first-page request resets it
     * to 0 and each successful page adds its item count, e.g. after pages of 20 and 20 the next
     * request sends 40.
     */
    private var offset = 0

    /**
     * Assigned in the FooterRefresh ref callback; updateFooterViewState reads it, so calling that
     * before the footer is built throws UninitializedPropertyAccessException.
     */
    internal lateinit var footerRefreshRef: ViewRef<FooterRefreshView>

    internal var mainListRef: ViewRef<NewsTabListView<*, *>>? = null

    internal var refreshRef: ViewRef<RefreshView>? = null

    internal var snapShotViewContainerRef: ViewRef<QSSnapShotViewContainer>? = null

    internal var totalListHeight: Float = 0.0f

    /**
     * Selector entries built from the hot labels of the first successful response, in the same
     * order as hotLabelItemList, so a selected index maps back to the label at that index.
     */
    internal var newsTypeArray by observableList<CommonSelectItemDataBean>()
        private set

    /**
     * Labels addressed by selector index in parseSelectTagIds and onSelectHotLabel, which both
     * skip indices at or beyond its size.
     */
    private var hotLabelItemList = arrayListOf<HotLabelItem>()

    internal var refreshText by observable("7x24不间断财经资讯报道")

    /**
     * Set while a footer load is in flight so that further REFRESHING footer states do not start
     * overlapping requests.
     */
    internal var isLoadingData by observable(false)

    internal var footerRefreshText by observable("加载更多")

    internal var mFooterRefreshState by observable(FooterRefreshState.REFRESHING)

    /**
     * Session token returned by the server and sent back with the next page request; "0" marks a
     * first-page request.
     */
    private var reqSession = "0"

    /**
     * Comma-joined ids of the selected labels, sent as labelIds; an empty string when nothing is
     * selected.
     */
    private var mLabelIds = ""

    /**
     * Sent as hotLabel: 1 until labels have been received, then set to 0 and left there.
     */
    private var mHotLabel = 1

    internal var kuaiXunItemArray by observableList<KuaiXunItemModel>()
        private set

    /**
     * Symbol to RelateStocks cache. The first object seen for a symbol is kept, updated in place
     * by requestStocksDetail, and written back into every item's relateStocks.
     */
    private val myStockInfoMap = mutableMapOf<String, RelateStocks>()

    /**
     * Date label of the item at the top of the list, shown in the header Text; starts as "今天".
     */
    internal var firstVisibleItemTime by observable("今天")
        private set

    /**
     * Index in kuaiXunItemArray of the item last used for the header; -1 means none has been
     * chosen yet.
     */
    private var firstVisibleItemIndex = -1

    /**
     * Item whose share button was tapped; checkOrShare reads it for reporting and onShare builds
     * the share from it.
     */
    internal var newsToShare by observable<KuaiXunItemModel?>(null)

    /**
     * Base64 QR image data; once it is non-empty, the snapshot container with the QR image is
     * rendered.
     */
    internal var qrCode by observable("")
        private set

    internal var showShare by observable(false)

    /**
     * Selection from the previous onSelectHotLabel call, diffed against the new one to find a
     * single toggled label.
     */
    private var lastSelectIds = setOf<Int>()

    override fun createEvent() = KuaiXunPageViewEvent()

    override fun createAttr() = KuaiXunPageViewAttr()

    /**
     * Items seen on screen, de-duplicated by id in addToReportSet. Entries stay here after upload,
     * and their itemExposed flag keeps them from being sent again.
     */
    private val reportSet = mutableSetOf<KuaiXunItemModel>()

    /**
     * Items added to reportSet since the last upload; reaching 10 triggers an upload while the tab
     * is shown.
     */
    private var reportCount: Int = 0

    override fun created() {
        super.created()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            // 生成分享二维码后，展示用于截图分享的快照容器
            vif({ ctx.qrCode.isNotEmpty() }) {
                QSSnapShotViewContainer {
                    ref {
                        ctx.snapShotViewContainerRef = it
                    }
                    attr {
                        absolutePosition(top = 0f, left = 0f)
                    }
                    Image {
                        attr {
                            size(100f, 100f)
                            src(ctx.qrCode)
                        }
                    }
                }
            }

            // 分享渠道面板
            vif({ ctx.showShare }) {
                // Full-screen dimmed layer; a tap on it hides the panel by clearing showShare.
                View {
                    attr {
                        absolutePosition(top = 0f, left = 0f, bottom = 0f, right = 0f)
                        justifyContentFlexEnd()
                        backgroundColor(Color(0x0A000000L))
                    }
                    event {
                        click {
                            ctx.showShare = false
                        }
                    }
                    View {
                        attr {
                            flexDirectionRow()
                            padding(16f)
                            backgroundColor(Color.WHITE)
                        }
                        // One equal-width Text per ShareType value, labelled with the enum name;
                        // tapping it calls onShare with that type.
                        ShareType.values().forEach { type ->
                            Text {
                                attr {
                                    flex(1f)
                                    textAlignCenter()
                                    fontSize(13f)
                                    text(type.name)
                                }
                                event {
                                    click {
                                        ctx.onShare(type)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            View {
                attr {
                    flex(1f)
                }
                // Floating header showing the date of the first visible item, updated through
                // firstVisibleItemTime.
                Text {
                    attr {
                        marginLeft(MARGIN_LEFT_RIGHT)
                        fontSize(12f)
                        color(Color(0xFF666666))
                        text(ctx.firstVisibleItemTime)
                    }
                }
                newsListView {
                    ref {
                        ctx.mainListRef = it
                    }
                    attr {
                        flex(1f)
                        marginLeft(MARGIN_LEFT_RIGHT)
                        marginRight(MARGIN_LEFT_RIGHT)
                    }
                    event {
                        // The offset is stored before the two checks run because both read
                        // curListYOffset rather than the event parameters.
                        scroll { params ->
                            ctx.curListYOffset = params.offsetY
                            ctx.totalListHeight = params.contentHeight
                            ctx.collectAllVisibleItem()
                            ctx.firstVisibleListIndex()
                        }
                    }
                    Refresh {
                        ref {
                            ctx.refreshRef = it
                        }
                        attr {
                            height(50f)
                            allCenter()
                        }
                        event {
                            refreshStateDidChange {
                                // Only the REFRESHING state reloads the first page. The footer
                                // state is updated from hasNext before the header refresh is
                                // ended.
                                if (it == RefreshViewState.REFRESHING) {
                                    KLog.d(TAG, "快讯 refresh")
                                    ctx.requestKuaiXunData(true) { hasNext ->
                                        ctx.updateFooterViewState(hasNext)
                                        ctx.refreshRef?.view?.endRefresh()
                                    }
                                }
                            }
                        }
                        Text {
                            attr {
                                fontSize(12f)
                                text(ctx.refreshText)
                            }
                        }
                    }
                    // Rebuilds item views as kuaiXunItemArray changes; each item's share tap
                    // records the item and starts the login check.
                    vfor({ ctx.kuaiXunItemArray }) { item ->
                        KuaiXunItemView {
                            attr {
                                kuaiXunItemModel = item
                            }
                            event {
                                clickShare {
                                    ctx.newsToShare = item
                                    ctx.checkOrShare()
                                }
                            }
                        }
                    }
                    FooterRefresh {
                        ref {
                            ctx.footerRefreshRef = it
                        }
                        attr {
                            height(50f)
                            allCenter()
                        }
                        event {
                            // A load starts only on REFRESHING with no load in flight.
                            // isLoadingData is cleared in the completion, which requestKuaiXunData
                            // calls on failed responses as well, so a failed request does not
                            // leave the footer locked.
                            refreshStateDidChange {
                                ctx.mFooterRefreshState = it
                                if (it == FooterRefreshState.REFRESHING && !ctx.isLoadingData) {
                                    ctx.isLoadingData = true
                                    ctx.requestKuaiXunData(false) { hasNext ->
                                        ctx.isLoadingData = false
                                        ctx.updateFooterViewState(hasNext)
                                    }
                                }
                            }
                        }
                        Text {
                            attr {
                                fontSize(12f)
                                text(ctx.footerRefreshText)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the first page as soon as the view is loaded, before any scroll or refresh.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        requestKuaiXunData(true) { hasNext ->
        }
    }

    /**
     * Restarts the stay timer, reports the visit, collects the items already on screen and uploads
     * their exposures at once rather than waiting for 10.
     */
    override fun viewDidAppear() {
        super.viewDidAppear()
        KLog.d(TAG, "viewDidAppear")
        enterTime = DateTime.currentTimestamp()
        (this.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
            .trackCustomEvent("news.flash.column.visited")
        collectAllVisibleItem()
        judgeToReport(true)

    }

    /**
     * Reports time spent as now minus enterTime, e.g. entered at 1000 and leaving at 6000 sends
     * "5000", then flushes any pending exposures.
     */
    override fun viewDidDisappear() {
        super.viewDidDisappear()
        KLog.d(TAG, "viewDidDisappear")
        // 上报本次页面逗留时间
        val reportModule = (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
        reportModule.trackCustomEvent(
            "724_stay_time",
            HashMap<String, String>().apply {
                put("stay_time", (DateTime.currentTimestamp() - enterTime).toString())
            }
        )
        judgeToReport(true)
    }

    override fun willInit() {
        // Launch timing starts before the base init runs.
        LaunchTimer.recordKuaiXunTabStart()
        KLog.d(TAG, "KuaiXunTabView willInit")
        super.willInit()
    }

    /**
     * Can run on every layout pass, so the launch-time beacon is sent only when
     * recordKuaiXunTabEnd returns true.
     */
    override fun viewDidLayout() {
        super.viewDidLayout()
        val resultStr = LaunchTimer.recordKuaiXunTabEnd()
        if (resultStr) {
            // 上报结束
            val reportModule = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            reportModule.reportBeacon(
                "kuaixun_tab_launch_time",
                hashMapOf(
                    "open_time" to LaunchTimer.getKuaiXunTabLaunchTime().toString()
                )
            )
        }
    }

    /**
     * True when the list content's flex node is dirty; false when the list or its content view is
     * not available.
     */
    internal fun needLayout(): Boolean {
        return (getListContent()?.flexNode?.isDirty() == true)
    }

    /**
     * The list's first child is taken as its content view; null if that child is not a
     * ListContentView.
     */
    private fun getListContent(): ListContentView? {
        return mainListRef?.view?.getChild(0) as? ListContentView
    }

    /**
     * Walks the content view's children against the window from yOffset to yOffset + pageHeight.
     * pageHeight falls back to pagerData.pageViewHeight when the list frame is unavailable. A
     * child counts when its bottom is below the window top and the point 70% down its height is
     * above the window bottom. With offset 100 and height 600 (bottom 700), an item at y 620,
     * height 100 counts (690 < 700), but one at y 650 does not (720).
     */
    internal fun collectAllVisibleItem() {
        val listAllViews = (mainListRef?.view?.getChild(0) as? ViewContainer<*, *>)?.a()
        listAllViews ?: return
        val yOffset = curListYOffset
        val pageHeight = mainListRef?.view?.frame?.height ?: pagerData.pageViewHeight
        val bottomDistance = yOffset + pageHeight
        listAllViews.forEach {
            val bottomOffset = it.frame.y + it.frame.height
            // 可见70%以上才算曝光
            if (bottomOffset > yOffset && it.frame.y + it.frame.height * 0.7 < bottomDistance) {
                if (it is KuaiXunItemView) {
                    val listItem = it.getViewAttr().kuaiXunItemModel
                    addToReportSet(listItem)
                }
            }
        }
    }

    /**
     * Returns without counting when any collected item has the same id. Otherwise it adds the
     * item, increments reportCount and, while the tab is shown, checks the upload threshold.
     */
    private fun addToReportSet(kuaiXunItem: KuaiXunItemModel) {
        reportSet.forEach {
            if (it.id == kuaiXunItem.id) {
                return
            }
        }
        if (!reportSet.add(kuaiXunItem)) {
            return
        } else {
            reportCount++
            if (isTabShow) {
                judgeToReport(false)
            }

        }

    }

    /**
     * Uploads when 10 or more new items are pending, or whenever the caller forces it (appear and
     * disappear).
     */
    private fun judgeToReport(reportImmediately: Boolean) {
        if (reportCount >= 10 || reportImmediately) {
            reportData()
        }
    }

    /**
     * Selects only items not yet marked itemExposed, marks them, and sends their ids joined by
     * commas, e.g. "a,b". Nothing is sent and reportCount is left as is when no new item exists.
     * Id order follows the HashSet iteration order.
     */
    private fun reportData() {
        val uploadSet: MutableSet<KuaiXunItemModel> = hashSetOf()
        var encodeIndexList = mutableListOf<Int>()
        reportSet.forEachIndexed { index, element ->
            if (!element.itemExposed) {
                element.itemExposed = true
                uploadSet.add(element)
                encodeIndexList.add(index)
            }
        }
        if (uploadSet.size == 0) {
            return
        }
        val valueBuilder = mutableListOf<String>()
        uploadSet.forEach {
            valueBuilder.add(it.id)
        }
        val itemId = valueBuilder.joinToString(",")
        (acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
            .trackCustomEvent(
                "news.zixuntab_724tab.feeds_exposure",
                HashMap<String, String>().apply {
                    put("item_id", itemId)
                }
            )
        reportCount = 0
    }


    /**
     * Finds the first child whose frame strictly spans curListYOffset and stops there, even if
     * that child is not an item view. The header is reformatted only when the index changes. At
     * offset 0 no child has y < 0, so the header keeps its last value.
     */
    internal fun firstVisibleListIndex() {
        val listAllViews = (mainListRef?.view?.getChild(0) as? ViewContainer<*, *>)?.a() ?: return
        listAllViews.forEach {
            if (it.frame.y < curListYOffset && it.frame.y + it.frame.height > curListYOffset) {
                if (it is KuaiXunItemView) {
                    val indexOf = kuaiXunItemArray.indexOf(it.getViewAttr().kuaiXunItemModel)
                    if (firstVisibleItemIndex == indexOf && firstVisibleItemIndex != -1) {
                        return
                    }
                    firstVisibleItemIndex = indexOf
                    KLog.d(TAG, "当前第一个可见的位置$indexOf, ${it.getViewAttr().kuaiXunItemModel.newTitle}")
                    formatFirstItemTimeStr(it.getViewAttr().kuaiXunItemModel.publishTime)
                }
                return
            }
        }
    }

    /**
     * Formats through BaseUtil.formatNewsDate and stores the result in the observable so the
     * header Text updates.
     */
    private fun formatFirstItemTimeStr(curPublishTime: String): String {
        firstVisibleItemTime = BaseUtil.formatNewsDate(getPager(), curPublishTime)
        KLog.d(TAG, firstVisibleItemTime)
        return firstVisibleItemTime
    }

    /**
     * A hasNext of 0 ends the footer with NONE_MORE_DATA and the no-more-data text; any other
     * value ends it with SUCCESS and restores "加载更多".
     */
    internal fun updateFooterViewState(hasNext: Int) {
        var endState: FooterRefreshEndState = FooterRefreshEndState.SUCCESS
        if (hasNext == 0) {
            endState = FooterRefreshEndState.NONE_MORE_DATA
            footerRefreshText = "没有更多数据"
        } else {
            footerRefreshText = "加载更多"
        }
        footerRefreshRef.view?.endRefresh(endState)
    }

    /**
     * Recomputes the label filter and reloads the first page. It then reports a click only when
     * the symmetric difference with the previous selection holds exactly one index, e.g. {0,2} to
     * {0,2,3} gives {3}. lastSelectIds is updated whether or not a report is sent.
     */
    internal fun onSelectHotLabel(selectIds: Set<Int>) {
        parseSelectTagIds(selectIds)
        requestKuaiXunData(true) { i ->
            updateFooterViewState(i)
        }
        val subtractFirstElement = lastSelectIds - selectIds
        val subtractSecondElement = selectIds - lastSelectIds
        val result = subtractFirstElement.union(subtractSecondElement)
        lastSelectIds = selectIds.toSet()
        if (result.size == 1) {
            result.forEach {
                if (it < hotLabelItemList.size) {
                    hotLabelItemList[it].let { item ->
                        val reportModule = (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                        reportModule.trackCustomEvent(
                            if (item.type == 3) {
                                "hotword_724_click"
                            } else {
                                // 按标签id映射上报前缀
                                val prefix = when (item.id) {
                                    67 -> "a"//a股
                                    69 -> "us"//美股
                                    71 -> "hk"//港股
                                    84 -> "fund"//基金
                                    85 -> "waihui"//外汇
                                    86 -> "future"//期货
                                    87 -> "hongguan"//宏观
                                    else -> "a"//a股
                                }
                                "${prefix}_category_724_click"
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps selected indices to label ids in the Set's iteration order and drops the trailing
     * comma, e.g. indices {1,0} with ids 69 and 67 give "69,67". No valid index gives "".
     */
    private fun parseSelectTagIds(selectIds: Set<Int>) {
        val ids = StringBuilder("")
        selectIds.forEach {
            if (it < hotLabelItemList.size) {
                ids.append(hotLabelItemList[it].id).append(",")
            }
        }
        mLabelIds = if (ids.isEmpty()) {
            ""
        } else {
            ids.substring(0, ids.length - 1)
        }
    }

    /**
     * A first-page request resets offset and reqSession before the request is built. complete
     * receives result.hasNext after every response; on a non-zero retCode the list and paging
     * state are left unchanged.
     */
    internal fun requestKuaiXunData(
        isFirstPage: Boolean,
        complete: (Int) -> Unit
    ) {
        if (isFirstPage) {
            offset = 0
            reqSession = "0"
        }
        val requestUnit = KuaiXunRequestUnit()
        // 分页信息
        requestUnit.offset = offset
        requestUnit.reqSession = reqSession
        requestUnit.hotLabel = mHotLabel
        requestUnit.labelIds = mLabelIds

        NewsTabService.requestUrlForKuaiXunData(pager, requestUnit) { result ->
            if (result.retCode != 0) {
                KLog.d(TAG, "请求失败${result.retMessage}")
            } else {
                // 热门标签
                if (newsTypeArray.isEmpty()) {
                    newsTypeArray.clear()
                    result.hotLabelItemList.forEachIndexed { index, hotLabelItem ->
                        val hotLabelStr = hotLabelItem.name
                        val hotLabelDataBean = CommonSelectItemDataBean(hotLabelStr, hotLabelItem.type == 3)
                        newsTypeArray.add(hotLabelDataBean)
                    }

                    hotLabelItemList = result.hotLabelItemList
                    mHotLabel = 0//请求完之后不用频繁请求标签等信息
                }
                result.kuaiXunItemList.forEachIndexed { index, model ->
                    val formatPattern = "HH:mm"
                    val calendarModule = acquireModule<CalendarModule>("KRCalendarModule")
                    try {
                        val time = calendarModule.formatTime(
                            model.publishTime.toLong() * 1000,
                            formatPattern
                        )
                        result.kuaiXunItemList[index].showTime = time
                    } catch (e: NumberFormatException) {
                        KLog.e(TAG, "parse time ${model.publishTime} cause exception $e")
                    }
                    model.relateStocks.forEachIndexed { _, stockItem ->
                        if (!myStockInfoMap.containsKey(stockItem.symbol)) {
                            myStockInfoMap[stockItem.symbol] = stockItem
                        }
                    }
                }
                // A first page replaces the list; later pages append. offset and reqSession
                // advance only after the items are added.
                if (isFirstPage) {
                    kuaiXunItemArray.clear()
                }
                kuaiXunItemArray.addAll(result.kuaiXunItemList)
                offset += result.kuaiXunItemList.size
                reqSession = result.reqSession
                // Quotes are requested for every cached symbol after each successful page, not
                // only for the new ones.
                requestStocksDetail()
            }
            complete(result.hasNext)
        }
    }

    /**
     * Sends all cached symbols as a list. The callback copies quote fields into the cached
     * objects, taking fullSymbol from the response's symbol. Each item's related stock is then
     * replaced by the cached object for its symbol, so items that share a symbol share one object.
     */
    private fun requestStocksDetail() {
        val stocks = HashSet<String>().also {
            myStockInfoMap.keys.forEach { code ->
                it.add(code)
            }
        }
        NewsTabService.requestStockInfoList(getPager(), stocks.toList()) {
            //股票请求回来后更新缓存的股票信息
            it.forEach { (key, value) ->
                myStockInfoMap[key]?.let { currentStock ->
                    currentStock.updown = value.updown
                    currentStock.state = value.state
                    currentStock.price = value.price
                    currentStock.symbolPrev = value.symbolPrev
                    currentStock.stockType = value.stockType
                    currentStock.fullSymbol = value.symbol
                    myStockInfoMap[key] = currentStock
                }
            }
            //更新列表中的股票
            kuaiXunItemArray.forEach { item ->
                item.relateStocks.forEachIndexed { index, stock ->
                    val result = myStockInfoMap[stock.symbol]
                    if (result != null) {
                        item.relateStocks[index] = result
                        item.relateStocks[index].updown = result.updown
                    }
                }
            }
        }
    }

    /**
     * Login is checked asynchronously. A logged-in user gets the share panel and a click report.
     * Otherwise login is started with an empty callback, so the panel does not open afterwards and
     * the user has to tap share again.
     */
    internal fun checkOrShare() {
        val loggedIn: (Boolean) -> Unit = { hasLogin ->
            if (hasLogin) {
                showShare = true
                val reportModule = (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                reportModule.trackCustomEvent(
                    "news.newsdetail.common_share_click_s1",
                    HashMap<String, String>().apply {
                        put("fchannel_id_fm", "4003000020")
                        put("newsid", newsToShare?.id ?: "")
                    }
                )
            } else {
                (getPager().acquireModule("KuiklyBridgeLoginModule") as LoginModule).login({})
            }
        }
        (getPager().acquireModule("KuiklyBridgeLoginModule") as LoginModule).hasLogin(loggedIn)
    }

    /**
     * Does nothing without an item or with an empty id. The channel id keeps its default for WX,
     * YB and any other type, and is replaced for PYQ, QQ and QZONE. The second-step click is
     * reported before the type-specific share starts.
     */
    internal fun onShare(shareType: ShareType) {
        val newsItem = newsToShare
        newsItem ?: return
        if (newsItem.id.isNullOrEmpty()) {
            return
        }
        var channelId = "4003000021"
        when (shareType) {
            ShareType.WX -> {

            }

            ShareType.PYQ -> {
                channelId = "4003000022"
            }

            ShareType.QQ -> {
                channelId = "4003000023"
            }

            ShareType.QZONE -> {
                channelId = "4003000024"
            }

            ShareType.YB -> {
            }

            else -> {
            }
        }
        val reportModule = (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
        reportModule.trackCustomEvent(
            "news.newsdetail.common_share_click_s2",
            HashMap<String, String>().apply {
                put("fchannel_id_fm", channelId)
                put("newsid", newsItem.id)
            }
        )
        if (shareType == ShareType.WX) {
            // The WX branch strips <a> and <span> tags while keeping their inner text, e.g. "<a
            // href=x>AAPL</a> up" becomes "AAPL up". It then builds miniProgram share info whose
            // title falls back to the first 30 characters of that text when newTitle is empty.
            val miniProgramKey = "com.tencent.shy.share_snapshot"//分享落地页kp
            val regex = "<a[^>]*>([^<]+)</a>".toRegex();
            val shareContentDes = newsItem.content.replace(regex) { it.groupValues[1] }

            val regex2 = "<span[^>]*>([^<]+)</span>".toRegex();
            val shareContentDes2 = shareContentDes.replace(regex2) { it.groupValues[1] }

            val wxMaxDesLength = 30;//标题为空时取摘要的前30个字符
            val sourceJosn = newsItem.source
            val publishTime = newsItem.publishTime
            val sharePageUrl = "https://news-share.example/resources/shy/news/detail-v2/index.html?t=1#/index?id=${newsItem.id}&zxtype=${newsItem.newsType}&&fchannel_id_fm=$channelId"
            // A title parameter is appended only when newTitle equals "快讯"; every other title
            // leaves the page URL unchanged.
            val webViewSharePageUrl = sharePageUrl + (if (newsItem.newTitle == "快讯") {
                val titleEncode = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode("快讯")
                "&title=$titleEncode"
            } else {
                ""
            })

            val miniProgramPagePathEncode = "/pages/newsCon/newsDetail/main?id=${newsItem.id}"
            // The summary, source and publish time are URL-encoded as one JSON string so they can
            // sit inside the snapshot page's p_url query.
            val miniProgramParam = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(JSONObject().apply {
                put("summary", shareContentDes2)
                put("source", sourceJosn)
                put("publish_time", publishTime)
            }.toString())
            //小程序参数
            val shareInfo = JSONObject().apply {
                put("to", "wx")
                put("type", "miniProgram")
                put("userName", "YOUR_MINI_PROGRAM_ID")
                put("path", "$miniProgramPagePathEncode&fchannel_id_fm=${channelId}")
                //落地页
                put("url", webViewSharePageUrl)
                put("title", if (newsItem.newTitle.isNotEmpty()) newsItem.newTitle else shareContentDes2.take(wxMaxDesLength))
                put("addition_share_report_info", JSONObject().apply {
                    put("fchannel_id_fm", channelId)
                    put("from", "newsPro/flash")
                })
            }.toString()
            val shareInfoEncode = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(shareInfo)
            //小程序分享快照页参数
            val snapShotShareInfo = JSONObject().apply {
                put("p_key", miniProgramKey)
                // miniProgramParam and shareInfoEncode are already URL-encoded, so their
                // characters do not break the p_url query string.
                put("p_url", "index?render=news&info=${miniProgramParam}&share=${shareInfoEncode}")
                put("showNav", false)
            }.toString()

            // The snapshot info is encoded again to form this URL, which is then wrapped in a
            // transparent, zero-height modal. That adds one more encoding layer before the router
            // opens it.
            val snapShotShareUrl = "qqstock://SHY?info=${acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(snapShotShareInfo)}"
            //用透明弹窗包裹快照页
            val snapShotShareMaskParam = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(JSONObject().apply {
                put("url", snapShotShareUrl)
                put("height", 0)
                put("coverColor", "#00000000")
                put("backgroundColor", "#00000000")
            }.toString())
            val snapShotShareMaskParamUrl = "qqstock://SDModal?info=${snapShotShareMaskParam}"
            (acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")).openPage(snapShotShareMaskParamUrl)
        } else if (shareType == ShareType.YB) {
            // The YB branch sends a link share through the share module using the lowercased type
            // name ("yb"). The title falls back to newContent when newTitle is empty.
            val sharePageUrl =
                "https://news-share.example/resources/shy/news/detail-v2/index.html?t=1#/index?id=${newsItem.id}&zxtype=${newsItem.newsType}&&fchannel_id_fm=${channelId}" + (if (newsItem.newTitle == "快讯") {
                    val titleEncode = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode("快讯")
                    "&title=$titleEncode"
                } else {
                    ""
                })
            val shareInfo = JSONObject().apply {
                put("iconUrl", "https://stock-share.example/resources/images/zxg_logo.png")
                put("url", sharePageUrl)
                put("title", "快讯|${newsItem.newTitle.ifEmpty { newsItem.newContent }}")
                put("aiContext", sharePageUrl)
                put("aiContextType", "link")
                put("prompt", "请提炼该内容的核心观点，要求回答简明扼要，输出的结论不超过300个字。")
            }
            val shareModule = acquireModule<TPShareModule>("KuiklyBridgeShareModule")
            shareModule.shareTo(shareType.name.lowercase(), "link", shareInfo) { }
        } else {
            // Every other type requests a 500 by 500 QR code of the share URL. A non-empty "image"
            // string is stored in qrCode so the snapshot container renders it, and
            // OnShareSnapshotAction runs 500 ms later with this view and the type. A null result
            // or an empty image does nothing.
            val url =
                "https://stock-share.example/mp/v2/index.html#/information/detail?id=${newsItem.id}&stat_data=${channelId}&__share_flag__=1"
            val snapShotModule = acquireModule<TPSnapshotModule>("KuiklyBridgeSnapshotModule")
            snapShotModule.getQRCodeImage(
                url,
                500,
                500
            ) { result ->
                result?.also {
                    val imageBase64Data = it.optString("image")
                    if (imageBase64Data.isNotEmpty()) {
                        this.qrCode = imageBase64Data
                        // 延迟500ms后再分享快照
                        setTimeout(500, OnShareSnapshotAction(this, shareType))
                    }

                }
            }
        }
        // The panel is hidden straight after dispatch, before any asynchronous QR or share
        // callback has finished.
        showShare = false
    }

    companion object {
        const val TAG = "KuaiXunPage"

        const val NOTIFY_FLUC_SHOW_MODE_CHANGE = "onFlucShowModeChange"

        // 左右各16dp的留白
        const val MARGIN_LEFT_RIGHT = 16f
    }

}

/**
 * Adds a new KuaiXunPageView as a child and applies init to it.
 */
fun ViewContainer<*, *>.kuaiXunPage(init: KuaiXunPageView.() -> Unit) {
    addChild(KuaiXunPageView(), init)
}
