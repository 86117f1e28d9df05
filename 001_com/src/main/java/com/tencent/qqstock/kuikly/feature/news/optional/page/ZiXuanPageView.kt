/*
 * Builds the followed-stock news tab: once the user is logged in, it loads the stock groups, pages
 * news for the chosen group, news type and sort order into an observable list that the body
 * renders, and reports item exposure in batches. Control runs from created and viewDidLoad into
 * requestFirstPageData, which reads user info and the stored read ids. It then goes to
 * pollingGroupData, which retries until a usable group id arrives, and on to
 * requestZiXuanNewsData, which fills ziXuanItemArray and then refreshes quotes through
 * requestStocksDetail. The filter popup edits groupInfos and sortInfos in place, and
 * hideFilterViewAndRefresh copies their selected entries into curGroupId and sortTypeName,
 * reloading only when these changed. The login and logout subscriptions made in created are
 * released in viewDestroyed with the refs they returned.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.feature.news.view.newsListView
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.SharedPreferencesModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.ListContentView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.optional.model.StockInfo
import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel
import com.tencent.qqstock.kuikly.feature.news.optional.service.ZiXuanRequestUnit
import com.tencent.qqstock.kuikly.feature.news.optional.view.ZiXuanItemView
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.report.LaunchTimer
import com.tencent.qqstock.kuikly.widget.selector.CommonSelectItemDataBean

/**
 * Tab view whose observable fields drive body(): isLogin and the item list choose between the
 * login prompt, the empty state and the news list, while the other fields hold paging, filter,
 * exposure and read-news state.
 */
class ZiXuanPageView :
    QSBaseTabView<ZiXuanPageViewAttr, ZiXuanPageViewEvent>() {

    companion object {
        const val TAG = "NEWS_ZIXUAN"

        //内联flex item 左右边距
        const val MARGIN_LEFT_RIGHT = 16f
        /**
         * The login and logout names are used only when the pager is not iOS; on iOS both
         * subscribe and unsubscribe use the platform notification names instead.
         */
        const val NOTIFY_ON_LOGIN = "onLogin"

        const val NOTIFY_ON_LOGOUT = "onLogout"

        const val NOTIFY_FLUC_SHOW_MODE_CHANGE = "onFlucShowModeChange"
    }

    /**
     * Read only through safe calls, since the list exists only in the logged-in, non-empty branch
     * of body.
     */
    internal var mainListRef: ViewRef<NewsTabListView<*, *>>? = null

    // 列表的第一个子view即内容view
    private val listContent: ListContentView?
        get() = mainListRef?.view?.getChild(0) as? ListContentView

    override fun createEvent(): ZiXuanPageViewEvent {
        return ZiXuanPageViewEvent()
    }

    override fun createAttr(): ZiXuanPageViewAttr {
        return ZiXuanPageViewAttr()
    }

    /**
     * Index of the selected news-type tab; updateNewsTabTag maps 0 to request type "2", 1 to "0",
     * 2 to "1" and any other index to "2".
     */
    var newsTypeIndex = 0

    internal var newsTypeArray: ObservableList<CommonSelectItemDataBean> by observableList<CommonSelectItemDataBean>()
        private set
    /**
     * The default "2" matches the default index 0, so the first load asks for the first tab's
     * type.
     */
    private var newsTypeRequestType: String by observable("2")

    /**
     * Holds the groupId of the selected sortInfos entry; the default "time" matches the entry
     * marked selected at start.
     */
    private var sortTypeName by observable("time")

    /**
     * Set to 1 for a first-page request and raised by one before each further page is requested.
     */
    private var curPage by observable(1)
    /**
     * Set first by pollingGroupData from the server's group list, then by updateGroupSortInfos
     * from the entry the filter marked selected.
     */
    internal var curGroupId: String by observable("")
        private set
    private var curGroupName: String by observable("")

    internal var ziXuanItemArray: ObservableList<ZiXuanItemModel> by observableList<ZiXuanItemModel>()
        private set
    internal var refreshRef: ViewRef<RefreshView>? = null
    /**
     * Counts items newly added to reportSet since the last send; judgeToReport sends once it
     * reaches 10.
     */
    private var reportCount = 0

    //记录原先屏幕上的条目
    private val reportSet = LinkedHashSet<ZiXuanItemModel>()

    /**
     * Top edge of the visible window that collectAllVisibleItem compares item frames against.
     */
    internal var curListYOffset = 0f

    internal var refreshText by observable("下拉刷新")
    internal var isLoadingData by observable(false)

    /**
     * Assigned in created and needed by viewDestroyed to unsubscribe, so created must run before
     * viewDestroyed.
     */
    private lateinit var onLoginEventCallbackRef: String
    private lateinit var onLogoutEventCallbackRef: String

    /**
     * 加载更多需要的变量
     */
    internal var footerRefreshText by observable("加载更多")

    /**
     * May still be unassigned when the first page returns, which is why didRequestNewsData checks
     * isInitialized before use.
     */
    internal lateinit var footerRefreshRef: ViewRef<FooterRefreshView>

    internal var mFooterRefreshState by observable<FooterRefreshState>(FooterRefreshState.REFRESHING)

    /**
     * Attempt counter for pollingGroupData, reset to 0 on each login notification so a new login
     * gets a full set of retries.
     */
    private var poolingGroupDataTime = 0

    /**
     * With 500 ms between attempts, at most 5 group requests are made, waiting about 2 s in total.
     */
    private val poolingGroupDataMaxTime = 5

    //股票信息
    private val myStockInfoMap = mutableMapOf<String, StockInfo>()

    //存储用户信息
    private var userInfo = JSONObject()

    //登录状态，如果没登录不需要请求接口
    internal var isLogin by observable(false)
        private set

    /**
     * While true, body shows the filter Modal; hideFilterViewAndRefresh clears it and applies any
     * changed choice.
     */
    internal var dropDownMenuShowing by observable(false)

    /**
     * Replaced by parseCurGroupId with the server's group array, whose entries carry groupId,
     * groupName and an isSelected flag of "1" or "0".
     */
    internal var groupInfos: JSONArray by observable(JSONArray())
        private set
    /**
     * Three fixed sort options; updateGroupSortInfos copies the groupId of the entry whose
     * isSelected is "1" into sortTypeName, and if several are marked, the last one wins.
     */
    internal var sortInfos by observable(JSONArray().apply {
        this.put(JSONObject().apply {
            this.put("groupId", "time")
            this.put("isSelected", "1")
            this.put("groupName", "时间优先")
            this.put("groupType", "0")
        })
        this.put(JSONObject().apply {
            this.put("groupId", "like")
            this.put("isSelected", "0")
            this.put("groupName", "关注优先")
            this.put("groupType", "1")
        })
        this.put(JSONObject().apply {
            this.put("groupId", "zdf")
            this.put("isSelected", "0")
            this.put("groupName", "涨幅优先")
            this.put("groupType", "2")
        })
    })
        private set

    //已读新闻记录
    private var mHasReadNewsIds: ArrayList<String> = arrayListOf()
    private val readNewsKeyPrefix = "kuikly.news.custom.readList"
    /**
     * Becomes the prefix plus the user's openid once login is confirmed, so each account keeps its
     * own read list.
     */
    private var readNewsKey = readNewsKeyPrefix
    /**
     * Field of the stored object that holds the array of read news ids.
     */
    private val readNewsDataKey = "readNewsDataKey"

    /**
     * Adds the three type labels in the order that newsTypeIndex 0, 1 and 2 refer to, then
     * subscribes to login and logout. A login reloads everything from user info. A logout only
     * clears isLogin, so the loaded items stay in memory while body switches to the login prompt.
     */
    override fun created() {
        super.created()
        newsTypeArray.add(CommonSelectItemDataBean("新闻"))
        newsTypeArray.add(CommonSelectItemDataBean("公告"))
        newsTypeArray.add(CommonSelectItemDataBean("研报"))
        //设置登录状态变化监听
        KLog.d("loginResult","start register")
        onLoginEventCallbackRef = acquireModule<EventModule>("KuiklyBridgeEventModule")
            .subscribeEvent(getPager(), if (pagerData.isIOS) "KPortfolioLoginFinishsNotification" else NOTIFY_ON_LOGIN) {
                result ->
                KLog.d("loginResult","onLogin")
                KLog.d("loginResult","通知中收到数据$result")

                isLogin = true
                poolingGroupDataTime = 0
                requestFirstPageData()
            }

        onLogoutEventCallbackRef = acquireModule<EventModule>("KuiklyBridgeEventModule")
            .subscribeEvent(getPager(), if (pagerData.isIOS) "KPortfolioDidLogoutNotification" else NOTIFY_ON_LOGOUT) {
                result ->
                KLog.d("loginResult","onLogout")
                KLog.d("loginResult","通知中收到数据$result")
                isLogin = false
            }
    }

    /**
     * First load, after the view is built.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        requestFirstPageData()
    }

    override fun willInit() {
        LaunchTimer.recordZiXuanTabStart()
        KLog.d(TAG, "ZiXuanTabView willInit")
        super.willInit()
    }

    /**
     * Sends the launch-time beacon only when recordZiXuanTabEnd returns true; timing starts in
     * willInit.
     */
    override fun viewDidLayout() {
        super.viewDidLayout()
        if (LaunchTimer.recordZiXuanTabEnd()) {
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").reportBeacon(
                "zixuan_tab_launch_time", hashMapOf("open_time" to "${LaunchTimer.getZiXuanTabLaunchTime()}")
            )
        }
    }

    /**
     * Collects the items now on screen, then flushes them at once rather than waiting for ten.
     */
    override fun viewDidAppear() {
        super.viewDidAppear()
        KLog.d(TAG, "viewDidAppear")
        //关注tab页被浏览
        getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.custom.column.visited")

        collectAllVisibleItem()
        judgeToReport(reportImmediately = true)
    }

    /**
     * Closing the filter here may start a reload if a choice changed; pending exposures are
     * flushed before the tab is left.
     */
    override fun viewDidDisappear() {
        super.viewDidDisappear()
        KLog.d(TAG, "viewDidDisappear")
        hideFilterViewAndRefresh()
        judgeToReport(reportImmediately = true)
    }


    //找出所有现在的列表中可见的元素
    internal fun collectAllVisibleItem() {
        // Counts an item when its bottom is below the window top and 70% of its height ends above
        // the window bottom. Example: offset 100 and height 600 give a window from 100 to 700. An
        // item at y 650 with height 100 has its 70% mark at 720, so it is skipped. An item at y 40
        // with height 100 ends at 140, and its mark at 110 is inside, so it is counted.
        mainListRef?.let { itemListRef ->
            itemListRef.view
                ?.getChild(0)?.let {
                    it as? ViewContainer<*, *>
                }?.let {
                    it.a()
                }?.let { visibleViewList ->
                    val listYOffset = curListYOffset
                    // Falls back to the page height when the list frame is not available.
                    val listHeight = itemListRef.view?.frame?.height ?: pagerData.pageViewHeight
                    val listBottomHeight = curListYOffset + listHeight
                    visibleViewList.forEach { view ->
                        //item视图至少需要显示70%
                        val curItemBottomLimit = view.frame.y + view.frame.height * 0.7
                        if (view.frame.y + view.frame.height > listYOffset && curItemBottomLimit < listBottomHeight && view is ZiXuanItemView) {
                            addToReportSet(view.getViewAttr().ziXuanItemModel)
                        }
                    }
                }
        }
    }

    /**
     * De-duplicates by id rather than object identity, so a reloaded copy of an item already seen
     * is not counted again. While the tab is hidden, new items only raise the count and wait for
     * the next forced flush.
     */
    private fun addToReportSet(zixuanItem: ZiXuanItemModel) {
        if ( !reportSet.any { it.id == zixuanItem.id } && reportSet.add(zixuanItem)) {
            reportCount++
            if (isTabShow) {
                judgeToReport(false)
            }
        }
    }

    //目前满了10个再上报
    private fun judgeToReport(reportImmediately: Boolean) {
        // A forced flush (appear, disappear) reports even when fewer than 10 items are pending.
        if (reportCount >= 10 || reportImmediately) {
            reportData()
        }
    }

    /**
     * Picks the items in reportSet not yet flagged as exposed, flags them, and sends their ids
     * joined by commas in one event. Items stay in reportSet after sending, so the flag is what
     * prevents them from being reported twice.
     */
    private fun reportData() {
        val reportCurrentSet = HashSet<ZiXuanItemModel>()
        val alreadyShowViewIndex = arrayListOf<Int>()
        reportSet.forEachIndexed { index, zixuanItem ->
            if (!zixuanItem.articleExposed) {
                zixuanItem.articleExposed = true
                reportCurrentSet.add(zixuanItem)
                alreadyShowViewIndex.add(index)
            }
        }
        // With nothing new, it returns before sending, and reportCount keeps its value.
        if (reportCurrentSet.size == 0) return
        val zhaiyaoList: ArrayList<String> = arrayListOf()
        reportCurrentSet.forEachIndexed { _, zixuanItem ->
            zhaiyaoList.add(zixuanItem.id)
        }
        val tpReportAdapter = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        tpReportAdapter.trackCustomEvent(
            "news.zixuntab_zixuantab.news_exposure", hashMapOf("item_id" to zhaiyaoList.joinToString(",")))
        reportCount = 0
    }

    /**
     * True when the list content's flex node is dirty; false when there is no list or content
     * view.
     */
    internal fun needLayout(): Boolean {
        return listContent?.flexNode?.isDirty() == true
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            /*--------内容区域 --------*/
            View {
            }
            // 根据状态加载loading或空白界面
            vif({ !ctx.isLogin }) {
                // 登录引导
                ElseLoginBuilder(this)
            }

            // Reached only when logged in, so an empty list here means the request returned no
            // items.
            velseif({ ctx.ziXuanItemArray.isEmpty() }) {
                // 空白界面: the picture above its text, centred in the page
                View {
                    attr(ZiXuanPageViewDivAttr(ctx))
                    View {
                        attr(ZiXuanPageViewColumnAttr)
                        Image {
                            attr(ZiXuanPageViewImageBlock(ctx))
                        }
                        Text {
                            attr(ZiXuanPageViewTextBlock(ctx))
                        }
                    }
                }
            }

            velse {
                // 自选新闻列表: pull to refresh, one row per news item, load more at the foot
                newsListView {
                    ref { ZiXuanPageViewBody1_3_1_1(ctx)(it) }
                    attr(ZiXuanPageViewBody1_3_1_2(ctx))
                    event(ZiXuanPageViewBody1_3_1_3(ctx))
                    Refresh(ZiXuanRefreshBuilder(ctx))
                    vforLazy(ZiXuanItemsProvider(ctx), ZiXuanItemLoopBuilder(ctx))
                    FooterRefresh {
                        ref(ZiXuanFooterRefRecorder(ctx))
                        attr(ZiXuanFooterRefreshAttr(ctx))
                    }
                }
            }
            /*--------内容区域 结束 --------*/

            vif({ ctx.dropDownMenuShowing }) {
                // 筛选弹层
                Modal(init = ModalBuilder(ctx))
            }
        }
    }

    /**
     * Uses the same platform check as created, so each ref is released under the name it was
     * subscribed with.
     */
    override fun viewDestroyed() {
        super.viewDestroyed()
        KLog.d("loginResult","unsubscribe login status change")
        acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(getPager(), if (pagerData.isIOS) "KPortfolioLoginFinishsNotification" else NOTIFY_ON_LOGIN, onLoginEventCallbackRef)
        acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(getPager(),if (pagerData.isIOS) "KPortfolioDidLogoutNotification" else NOTIFY_ON_LOGOUT,onLogoutEventCallbackRef)
    }

    /**
     * Compares the group and sort choices before and after reading the popup's selections.
     * Example: switching sort from "time" to "zdf" reloads page one, scrolls to the top if items
     * came back, and sends a label event for the current group.
     */
    internal fun hideFilterViewAndRefresh() {
        dropDownMenuShowing = false
        //收起的时候判断一下参数选项有没有变,如果变了就重新请求
        val oldGroupId = curGroupId
        val oldSortTagName = sortTypeName
        updateGroupSortInfos()
        if (oldGroupId != curGroupId || oldSortTagName != sortTypeName) {
            requestZiXuanNewsData(true, curGroupId) {
                if (ziXuanItemArray.size > 0) {
                    this.mainListRef?.view?.setContentOffset(0f, 0f, true)
                }
            }
            // A group name outside this map gives an empty tag, so the event name ends in
            // "label_".
            val reportTag = mapOf(
                "全部" to "all",
                "美股" to "us",
                "沪深" to "hz",
                "港股" to "hk",
                "基金" to "fund",
                "伦敦" to "london",
            )[curGroupName] ?: ""
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_zixuantab.label_${reportTag}")
        }
    }

    /**
     * Does nothing when user info is null. A type of "none" marks the user as logged out and stops
     * here. Otherwise it loads that account's read ids before polling for groups.
     */
    private fun requestFirstPageData() {
        this.getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            .getUserInfo {
                it?.let {
                    userInfo = it
                    isLogin = it.optString("type") != "none"
                    if (!isLogin) {
                        KLog.d(TAG, "当前用户未登录，直接返回")
                        return@getUserInfo
                    } else {
                        readNewsKey = readNewsKeyPrefix + it.optString("openid")
                        // Cleared first so ids of a previous account do not carry over into this
                        // one.
                        mHasReadNewsIds.clear()
                        val readInfo = getPager().acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule").getObject(readNewsKey)
                        parseReadNewsInfo(readInfo)
                        pollingGroupData()
                    }
                }
            }
    }

    //更新下拉菜单中当前选中的id信息
    private fun updateGroupSortInfos() {
        // If no entry is marked selected, the previous group and sort values are kept.
        val groupInfos = groupInfos
        for (i in 0 until groupInfos.length()) {
            val curInfo = groupInfos.opt(i) as JSONObject
            if (curInfo.optString("isSelected", "") == "1") {
                curGroupId = curInfo.optString("groupId")
                curGroupName = curInfo.optString("groupName")
            }
        }
        val groupNameInfos = sortInfos
        for (i in 0 until groupNameInfos.length()) {
            val curInfo = groupNameInfos.opt(i) as JSONObject
            if (curInfo.optString("isSelected", "") == "1") {
                sortTypeName = curInfo.optString("groupId")
            }
        }
    }

    //轮询获取分组接口的信息
    internal fun pollingGroupData() {
        // A null response ends polling without a retry.
        poolingGroupDataTime += 1
        KLog.d(TAG, "第${poolingGroupDataTime}次尝试获取分组的信息")
        getPager().acquireModule<TPStockModule>("KuiklyBridgeStockModule").getStockGroupId(
            "list"
        ) { data ->
            data?.let { it ->
                //获取分组
                curGroupId = parseCurGroupId(it)
                // These two ids cause a retry after 500 ms until the attempt limit; any other
                // value, including the empty string from a failed parse, starts the news request.
                if (curGroupId != "10000" && curGroupId != "unlogingrp1") {
                    KLog.d(TAG, "成功的获取到了分组id为$curGroupId,触发真正的网络请求相关")
                    didRequestNewsData()
                }
                else {
                    if (poolingGroupDataTime < poolingGroupDataMaxTime) {
                        setTimeout(500) { this.pollingGroupData() }
                    }
                    else {
                        KLog.d(TAG, "尝试获取分组的信息到最大的$poolingGroupDataMaxTime" + "次")
                    }
                }
            }
        }
    }

    /**
     * The footer shows no more data when has_next is 0, and success otherwise.
     */
    private fun didRequestNewsData() {
        requestZiXuanNewsData(true, curGroupId) {
            val footerState = if (it == 0) {
                FooterRefreshEndState.NONE_MORE_DATA
            } else {
                FooterRefreshEndState.SUCCESS
            }
            if (this::footerRefreshRef.isInitialized) {
                footerRefreshRef.view?.endRefresh(footerState)
            } else {
                KLog.e(TAG, "footerRefreshRef还未被初始化，暂时先不调用")
            }
        }
    }

    /**
     * Selecting the current tab again does nothing. When logged out, the type is still stored, so
     * the next login loads it, but no request or report is made now.
     */
    internal fun updateNewsTabTag(newTabIndex: Int) {
        if (this.newsTypeIndex == newTabIndex) {
            return
        }
        newsTypeIndex = newTabIndex
        newsTypeRequestType = when (newsTypeIndex) {
            0 -> "2"
            1 -> "0"
            2 -> "1"
            else -> "2"
        }
        KLog.d(TAG, "tab类型发生了变化:${newsTypeRequestType}")
        if (!isLogin) {
            return
        }
        requestZiXuanNewsData(true, curGroupId) {
            if (ziXuanItemArray.size > 0) {
                this.mainListRef?.let {
                    it.view?.setContentOffset(0f, 0f, true)
                }
            }
        }
        when (newTabIndex) {
            0 -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_zixuantab.newstype_xinwen")
            1 -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_zixuantab.newstype_gonggao")
            2 -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_zixuantab.newstype_yanbao")
        }
    }

    /**
     * Builds the request from the current page, type, sort and the given group. complete runs only
     * on success, after the list has been updated, and receives has_next. A first page replaces
     * the list, while later pages append.
     */
    internal fun requestZiXuanNewsData(isFirstPage: Boolean, groupId: String, complete: (Int) -> Unit) {
        if (isFirstPage) {
            curPage = 1
        } else {
            curPage += 1
        }
        val requestInfo = ZiXuanRequestUnit().apply {
            this.page = curPage
            this.type = newsTypeRequestType
            this.order = sortTypeName
            this.groupId = groupId
        }
        NewsTabService.requestZiXuanNews(this.getPager(), requestInfo) {
            if (it.retCode != 0) {
                KLog.d(TAG, "请求失败${it.retMessage}")
            } else {
                for (info in it.stockInfoList) {
                    // The first StockInfo seen for a symbol is kept, so items that share a symbol
                    // share one object, which requestStocksDetail later updates.
                    if (!myStockInfoMap.containsKey(info.symbol)) {
                        myStockInfoMap[info.symbol] = info
                    }
                }
                for (zixuanItem in it.ziXuanItemList) {
                    zixuanItem.showTime = BaseUtil.formatFormattedTimeAgo(this.getPager(), zixuanItem.time)
                    // Items whose symbol has no entry get an empty StockInfo from create().
                    zixuanItem.stockInfo = myStockInfoMap[zixuanItem.symbol] ?: StockInfo.create()
                }
                if (isFirstPage) {
                    ziXuanItemArray.clear()
                }
                ziXuanItemArray.addAll(it.ziXuanItemList)
                //调用回调
                complete(it.has_next)
                //请求股票详情，赋值到zixuanItem中
                requestStocksDetail()
            }
        }
    }

    /**
     * Requests details for the first symbol of each item, with duplicates removed. Only symbols
     * already in myStockInfoMap are updated, and a name is filled in only when the stored one is
     * empty. Each item is then written back to its own index.
     */
    private fun requestStocksDetail() {
        val allSymbols = HashSet<String>()
        for (zi in ziXuanItemArray) {
            if (zi.symbols.size > 0) {
                allSymbols.add(zi.symbols[0])
            }
        }
        NewsTabService.requestStockDetails(getPager(), allSymbols.toList()) {
            //更新本地持仓的信息
            for (index in it) {
                val curStockInfo = myStockInfoMap[index.key]
                curStockInfo?.let { curInfo ->
                    curInfo.updown = index.value.updown
                    curInfo.state = index.value.state
                    curInfo.price = index.value.price
                    curInfo.symbolPrev = index.value.symbolPrev
                    curInfo.stockType = index.value.stockType
                    if (curInfo.name.isEmpty()) {
                        curInfo.name = index.value.name
                    }
                    myStockInfoMap[index.key] = curInfo
                }
            }
            //更新zixuanItem中对应的
            ziXuanItemArray.forEachIndexed { index, zixuanItem ->
                val curStockInfo = myStockInfoMap[zixuanItem.symbol]
                if (curStockInfo != null) {
                    zixuanItem.stockInfo = curStockInfo
                    // Writing the item back to the same index is what notifies the list's
                    // observers of the new quote.
                    ziXuanItemArray[index] = zixuanItem
                }
            }
        }
    }

    /**
     * Returns "" unless success is 1 and data is non-empty. Otherwise it stores the array as
     * groupInfos, marks the entry named "全部" as selected and returns its id. If no such entry
     * exists, it still returns "" but groupInfos has already been replaced.
     */
    private fun parseCurGroupId(result: JSONObject): String {
        if (result.optInt("success") == 1) {
            val groupData = result.optJSONArray("data")
            if (groupData != null && groupData.length() > 0) {
                groupInfos = groupData
                for (i in 0 until groupInfos.length()) {
                    val curInfo = groupInfos.opt(i) as JSONObject
                    if (curInfo.optString("groupName", "") == "全部") {
                        curInfo.put("isSelected", "1")
                        return curInfo.optString("groupId", "")
                    }
                }
            }
        }
        return ""
    }

    /**
     * Appends the stored ids in the order saved, which markNewsHasRead keeps newest first.
     */
    private fun parseReadNewsInfo(readNewsInfo: JSONObject?) {
        if (readNewsInfo == null) {
            return
        }
        val old = readNewsInfo.optJSONArray(readNewsDataKey)
        if (old != null && old.length() > 0) {
            for (i in 0 until old.length()) {
                val oldItem = old.opt(i) as String
                mHasReadNewsIds.add(oldItem)
            }
        }
    }

    /**
     * Ignores ids already present, puts a new id first and drops the last past 50: with 50 stored,
     * adding one gives 51 and the oldest is removed. The whole list is rewritten to storage under
     * the current account key on each change.
     */
    internal fun markNewsHasRead(newsId: String) {
        if (!mHasReadNewsIds.contains(newsId)) {
            mHasReadNewsIds.add(0, newsId)
            if (mHasReadNewsIds.size > 50) {
                mHasReadNewsIds.removeAt(mHasReadNewsIds.size-1)
            }
            val curReadNews = JSONArray()
            mHasReadNewsIds.forEach {
                curReadNews.put(it)
            }
            getPager().acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule").setObject(readNewsKey, JSONObject().apply {
                put(readNewsDataKey, curReadNews)
            })
        }
    }

    internal fun curNewHasRead(item: ZiXuanItemModel): Boolean {
        return mHasReadNewsIds.contains(item.id)
    }
}

/**
 * Adds a ZiXuanPageView as a child and applies init to it.
 */
fun ViewContainer<*, *>.zixuanPage(init: ZiXuanPageView.() -> Unit) {
    addChild(ZiXuanPageView(), init)
}
