/*
 * Runs a news tab for the user's watched stocks. It reads the login state and the user's
 * read-article history, polls the stock module for the group id, then loads news pages for that
 * group using the chosen news type and sort order. Login and logout events from the bridge event
 * module set isLogin, and a login also restarts the first-page flow; viewDestroyed removes both
 * subscriptions by the same event names and the returned callback refs. Each news response caches
 * stock info by symbol, attaches it to the items, then fetches stock details to refresh those
 * items in place. Filter state lives in the groupInfos and sortInfos JSON arrays, whose
 * "isSelected" flags updateGroupIDs turns into curGroupId and sortTypeName.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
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
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.common.BaseUtil
import com.tencent.qqstock.kuikly.common.CommonSelectItemDataBean
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.pages.news.NewsTabService
import com.tencent.qqstock.kuikly.pages.news.common.NewsTabListView
import com.tencent.qqstock.kuikly.report.LaunchTimer

/**
 * Holds all paging, filter, login and read-history state for the tab, and exposes internal helpers
 * that child views call.
 */
class ZiXuanPageView : QSBaseTabView<ZiXuanPageViewAttr, ZiXuanPageViewEvent>() {

    companion object {
        const val MARGIN_LEFT_RIGHT = 16f
        const val TAG = "NEWS_ZIXUAN"
        const val NOTIFY_ON_LOGIN = "onLogin"
        const val NOTIFY_ON_LOGOUT = "onLogout"
        const val NOTIFY_FLUC_SHOW_MODE_CHANGE = "onFlucShowModeChange"
    }

    override fun createEvent(): ZiXuanPageViewEvent {
        return ZiXuanPageViewEvent()
    }

    override fun createAttr(): ZiXuanPageViewAttr {
        return ZiXuanPageViewAttr()
    }

    internal var newsTypeIndex = 0 // 界面选择的tab子项的index;0 新闻；1公告；2研报
    internal lateinit var mainListRef: ViewRef<NewsTabListView<*, *>>
    internal lateinit var refreshRef: ViewRef<RefreshView>
    internal lateinit var footerRefreshRef: ViewRef<FooterRefreshView>
    internal var newsTypeArray by observableList<CommonSelectItemDataBean>()
        private set
    /**
     * Type string sent with each request; updateNewsTabTag maps index 0 to "2", 1 to "0" and 2 to
     * "1", so the default "2" matches the initial index 0.
     */
    private var newsTypeRequestType by observable("2")
    /**
     * Holds the groupId of the selected sortInfos entry and is sent as the order parameter; "time"
     * matches the entry flagged "1" at start.
     */
    private var sortTypeName by observable("time")
    /**
     * Set to 1 for a first page and incremented before every later request, so it tracks the last
     * page asked for, not the last page that loaded.
     */
    private var curPage by observable(1)
    /**
     * Set by pollingGroupData to the id of the group named "全部", and later by updateGroupIDs from
     * whichever group is flagged selected.
     */
    internal var curGroupId by observable("")
        private set
    internal var ziXuanItemArray by observableList<ZiXuanItemModel>()
        private set
    internal var refreshText by observable("下拉刷新")
    internal var isLoadingData by observable(false)
    internal var footerRefreshText by observable("加载更多")
    internal var mFooterRefreshState by observable(FooterRefreshState.REFRESHING)
    /**
     * Keyed by symbol; a symbol's first StockInfo is kept and later responses do not replace it,
     * so only requestStocksDetail updates its fields.
     */
    private val myStockInfoMap = mutableMapOf<String, StockInfo>()
    private var userInfo = JSONObject()
    internal var isLogin by observable(false)
        private set
    internal var dropDownMenuShowing by observable(false)
    internal var groupInfos by observable(JSONArray())
        private set
    /**
     * Three sort options, each keyed by groupId; the one with "isSelected" equal to "1" becomes
     * sortTypeName when the filter menu closes.
     */
    internal var sortInfos by observable(JSONArray().apply {
        put(JSONObject().apply {
            put("groupId", "time")
            put("isSelected", "1")
            put("groupName", "时间优先")
            put("groupType", "0")
        })
        put(JSONObject().apply {
            put("groupId", "like")
            put("isSelected", "0")
            put("groupName", "关注优先")
            put("groupType", "1")
        })
        put(JSONObject().apply {
            put("groupId", "zdf")
            put("isSelected", "0")
            put("groupName", "涨幅优先")
            put("groupType", "2")
        })
    })
        private set
    /**
     * Assigned in created and read in viewDestroyed, so viewDestroyed depends on created having
     * run.
     */
    private lateinit var onLoginEventCallbackRef: String
    private val readNewsKeyPrefix = "kuikly.news.custom.readList"
    /**
     * Stays as the bare prefix until requestFirstPageData appends the user's openid, which gives
     * each user a separate stored read list.
     */
    private var readNewsKey = readNewsKeyPrefix
    private val readNewsDataKey = "readNewsDataKey"
    /**
     * Read news ids, newest first, capped at 50 entries by markNewsHasRead.
     */
    private val mHasReadNewsIds = arrayListOf<String>()
    /**
     * Adds the three news type tabs in index order (0 news, 1 announcements, 2 research reports)
     * and subscribes to platform-specific login and logout event names.
     */
    override fun created() {
        super.created()
        newsTypeArray.add(CommonSelectItemDataBean("新闻"))
        newsTypeArray.add(CommonSelectItemDataBean("公告"))
        newsTypeArray.add(CommonSelectItemDataBean("研报"))
        KLog.d("loginResult", "start register")
        val eventModule = acquireModule<EventModule>("KuiklyBridgeEventModule")
        onLoginEventCallbackRef =
            eventModule.subscribeEvent(pager, if (pagerData.isIOS()) "KPortfolioLoginFinishsNotification" else NOTIFY_ON_LOGIN) { it ->
                KLog.d("loginResult","onLogin")
                KLog.d("loginResult","通知中收到数据${it}")
                isLogin = true
                // Resets the retry counter so the group-id polling started by this login gets its
                // full number of attempts.
                poolingGroupDataTime = 0
                // 登录状态发生变化，再重新请求组id
                requestFirstPageData()
            }
        onLogoutEventCallbackRef =
            eventModule.subscribeEvent(pager, if (pagerData.isIOS()) "KPortfolioDidLogoutNotification" else NOTIFY_ON_LOGOUT) {
                KLog.d("loginResult","onLogout")
                KLog.d("loginResult","通知中收到数据${it}")
                isLogin = false
            }

    }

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
     * Reports the launch beacon only when recordZiXuanTabEnd returns true.
     */
    override fun viewDidLayout() {
        super.viewDidLayout()
        if (LaunchTimer.recordZiXuanTabEnd()) {
            acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .reportBeacon("zixuan_tab_launch_time", hashMapOf("open_time" to LaunchTimer.getZiXuanTabLaunchTime().toString()))
        }
    }

    // 离开当前页面，需要重置筛选项显示
    override fun viewDidDisappear() {
        super.viewDidDisappear()
        // Also re-requests the first page if the group or sort selection changed while the menu
        // was open.
        hideFilterViewAndRefresh()
    }

    /**
     * A margin-only header row, then the refreshable list when logged in, the refresh text while
     * loading, or an empty flex spacer otherwise; when the drop-down is shown, a full-size overlay
     * catches taps to close it.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    marginLeft(MARGIN_LEFT_RIGHT)
                    marginRight(MARGIN_LEFT_RIGHT)
                }
            }
            vif({ ctx.isLogin }) {
                List {
                    attr { flex(1f) }
                    Refresh {
                        ref { ctx.refreshRef = it }
                        Text { attr { text(ctx.refreshText) } }
                    }
                    FooterRefresh {
                        ref { ctx.footerRefreshRef = it }
                        Text { attr { text(ctx.footerRefreshText) } }
                    }
                }
            }
            velseif({ ctx.isLoadingData }) {
                Text { attr { text(ctx.refreshText) } }
            }
            velse {
                View { attr { flex(1f) } }
            }
            // The overlay is declared last so it sits above the list and receives clicks anywhere
            // on the page.
            vif({ ctx.dropDownMenuShowing }) {
                View {
                    attr { absolutePositionAllZero() }
                    event { click { ctx.hideFilterViewAndRefresh() } }
                }
            }
        }
    }

    /**
     * Unsubscribes with the same platform-dependent event names that created used, passing the
     * refs it stored.
     */
    override fun viewDestroyed() {
        super.viewDestroyed()
        val eventModule = acquireModule<EventModule>("KuiklyBridgeEventModule")
        KLog.d("loginResult", "unsubscribe login status change")
        eventModule.unSubscribeEvent(pager, if (pagerData.isIOS()) "KPortfolioLoginFinishsNotification" else NOTIFY_ON_LOGIN, onLoginEventCallbackRef)
        eventModule.unSubscribeEvent(pager, if (pagerData.isIOS()) "KPortfolioDidLogoutNotification" else NOTIFY_ON_LOGOUT, onLogoutEventCallbackRef)
    }

    private lateinit var onLogoutEventCallbackRef: String

    // 收起筛选菜单，筛选项有变化时重新请求第一页
    internal fun hideFilterViewAndRefresh() {
        dropDownMenuShowing = false
        val oldGroupId = curGroupId
        val oldSortTypeName = sortTypeName
        updateGroupIDs()
        if (oldGroupId != curGroupId || oldSortTypeName != sortTypeName) {
            requestZiXuanNewsData(true, curGroupId) {
                if (this.ziXuanItemArray.size > 0) {
                    mainListRef.view?.setContentOffset(0f, 0f, true)
                }
            }
        }
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_zixuantab.shouqi_click")
    }

    // 拿到用户信息之后，再去请求列表
    private fun requestFirstPageData() {
        val loginModule = this.pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginModule.getUserInfo {
            if (it != null) {
                this.userInfo = it
                this.isLogin = it.optString("type") != "none"
                if (!this.isLogin) {
                    KLog.d(TAG ,"当前用户未登录，直接返回")
                    return@getUserInfo
                }
                // 生成当前用户唯一已读文章key
                readNewsKey = readNewsKeyPrefix + it.optString("openid")
                val preferencesModule = this.pager.acquireModule<SharedPreferencesModule>(SharedPreferencesModule.MODULE_NAME)
                val result = preferencesModule.getObject(readNewsKey)
                // 先解析下已读文章
                parseReadNewsInfo(result)
                pollingGroupData()
            }
        }
    }

    // 从分组和排序信息中取出选中项
    private fun updateGroupIDs() {
        val groups = this.groupInfos
        for (i in 0 until groups.length()) {
            val group = groups.opt(i) as JSONObject
            if (group.optString("isSelected", "") == "1") {
                this.curGroupId = group.optString("groupId")
            }
        }
        val sorts = this.sortInfos
        for (i in 0 until sorts.length()) {
            val sort = sorts.opt(i) as JSONObject
            if (sort.optString("isSelected", "") == "1") {
                this.sortTypeName = sort.optString("groupId")
            }
        }
    }

    private var poolingGroupDataTime = 0

    // 轮询获取分组id的最大次数
    private val poolingGroupDataMaxTime = 5

    // 持续轮询获取当前选中组ID(全部)
    internal fun pollingGroupData() {
        poolingGroupDataTime += 1
        KLog.d(TAG, "第${poolingGroupDataTime}次尝试获取分组的信息")
        val stockModule = this.pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
        stockModule.getStockGroupId("list", result@{
            if (it == null) return@result
            this.curGroupId = parseCurGroupId(it)
            if (this.curGroupId == "10000" || this.curGroupId == "unlogingrp1") { // 取不出来
                if (poolingGroupDataTime < poolingGroupDataMaxTime) {
                    setTimeout(500) {
                        pollingGroupData()
                    }
                } else {
                    KLog.d(TAG, "尝试获取分组的信息到最大的${poolingGroupDataMaxTime}次")
                }
                return@result
            }

            KLog.d(TAG, "成功的获取到了分组id为$curGroupId,触发真正的网络请求相关")
            // 开始正常触发网络请求
            didRequestNewsData()
        })
    }

    /**
     * A has_next of 0 ends the footer with NONE_MORE_DATA. The ref is checked because the footer
     * only exists once the logged-in list has been built.
     */
    private fun didRequestNewsData() {
        requestZiXuanNewsData(true, this.curGroupId) { num ->
            var footerRefreshEndState = FooterRefreshEndState.SUCCESS
            if (num == 0) {
                footerRefreshEndState = FooterRefreshEndState.NONE_MORE_DATA
            }
            if (this::footerRefreshRef.isInitialized) {
                this.footerRefreshRef.view?.endRefresh(footerRefreshEndState)
            } else {
                KLog.e(TAG, "footerRefreshRef还未被初始化，暂时先不调用")
            }

        }
    }


    // 切换新闻tab
    internal fun updateNewsTabTag(newTabIndex: Int) {
        if (this.newsTypeIndex == newTabIndex) return

        this.newsTypeIndex = newTabIndex
        this.newsTypeRequestType = when (newTabIndex) {
            1 -> "0"
            2 -> "1"
            else -> "2"
        }
        KLog.d(TAG, "tab类型发生了变化:${this.newsTypeRequestType}")
        if (!this.isLogin) {
            return
        }
        requestZiXuanNewsData(true, this.curGroupId) {
            if (this.ziXuanItemArray.size > 0) {
                mainListRef.view?.setContentOffset(0f, 0f, true)
            }
        }

        when (newTabIndex) {
            // 新闻
            0 -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_zixuantab.newstype_xinwen")
            // 公告
            1 -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_zixuantab.newstype_gonggao")
            // 研报
            2 -> acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_zixuantab.newstype_yanbao")
            else -> {

            }
        }


    }


    /**
     * @params isFirstPage 是否是第一页
     * @params groupId 分组ID
     * @parms complete 请求完毕
     */
    internal fun requestZiXuanNewsData(isFirstPage: Boolean, groupId: String, complete: (nums: Int) -> Unit) {
        // 自己做分页控制
        if (isFirstPage) {
            this.curPage = 1
        } else {
            this.curPage += 1
        }

        val requestParams = ZiXuanRequestUnit().apply {
            page = curPage
            type = newsTypeRequestType
            order = sortTypeName
            this.groupId = groupId
        }

        NewsTabService.requestStockNews(pager, requestParams) result@{ ziXuanResult: ZiXuanResult ->
            if (ziXuanResult.retCode != 0) {
                // 失败，给出提示
                KLog.d(TAG, "请求失败" + ziXuanResult.retMessage)
            } else {
                // 将获取到的股票信息也缓存
                for (i in ziXuanResult.stockInfoList) {
                    if (!myStockInfoMap.containsKey(i.symbol)) {
                        myStockInfoMap[i.symbol] = i
                    }
                }
                ziXuanResult.ziXuanItemList.forEach {
                    // 获取时间的显示文案
                    it.showTime = BaseUtil.formatTime(this.pager, it.time)

                    val info = myStockInfoMap[it.symbol] ?: StockInfo.empty()
                    it.stockInfo = info
                }
                if (isFirstPage) this.ziXuanItemArray.clear()
                this.ziXuanItemArray.addAll(ziXuanResult.ziXuanItemList)

                complete(ziXuanResult.has_next)

                requestStocksDetail()
            }
        }
    }

    /**
     *  将请求到的数据里面的股票id,再去请求一遍详细信息，ziXuanItemArray中保证数据一致性
     */
    private fun requestStocksDetail() {
        val ids = hashSetOf<String>()
        this.ziXuanItemArray.forEach {
            if (it.symbols.size > 0){
                ids.add(it.symbols[0]) // 股票ID
            }
        }
        val items = ids.toList()
        NewsTabService.requestStockDetails(this.pager, items) {
            it.forEach { stock ->
                val item = this.myStockInfoMap[stock.key]
                if (item != null) {
                    item.run {
                        updown = stock.value.updown
                        state = stock.value.state
                        price = stock.value.price
                        symbolPrev = stock.value.symbolPrev
                        stockType = stock.value.stockType
                        if (name.isEmpty()) {
                            name = stock.value.name
                        }
                        this@ZiXuanPageView.myStockInfoMap[stock.key] = this
                    }
                }
            }
            // 刷新一遍在途中的数据流
            this.ziXuanItemArray.forEachIndexed { index, it ->
                if (this.myStockInfoMap[it.symbol] != null) {
                    it.stockInfo = this.myStockInfoMap[it.symbol]!!
                    this.ziXuanItemArray[index] = it
                }
            }
        }
    }

    // 返回当前分组id
    private fun parseCurGroupId(result: JSONObject): String {
        val resInfo = result.optInt("success")
        if (resInfo == 1) { // 获取分组成功
            val data = result.optJSONArray("data")
            if (data != null && data.length() > 0) {
                this.groupInfos = data
                val groups = this.groupInfos
                for (i in 0 until groups.length()) {
                    val group = groups.opt(i) as JSONObject
                    if (group.optString("groupName", "") == "全部") {
                        group.put("isSelected", "1") // 将全部置为选中状态
                        return group.optString("groupId", "")
                    }
                }
            }
        }
        return ""
    }

    // 解析已读的文章信息
    private fun parseReadNewsInfo(readNewsInfo: JSONObject?) {
        mHasReadNewsIds.clear()
        if (readNewsInfo == null) return
        val readNews = readNewsInfo.optJSONArray(readNewsDataKey)
        if (readNews != null && readNews.length() > 0) {
            for (i in 0 until readNews.length()) {
                val readNewsId = readNews.opt(i) as String
                mHasReadNewsIds.add(readNewsId)
            }
        }
    }

    // 记录当前文章已经被读过了
    internal fun markNewsHasRead(newsId: String) {
        if (mHasReadNewsIds.contains(newsId)) return
        mHasReadNewsIds.add(0, newsId)

        if (mHasReadNewsIds.size > 50) {
            mHasReadNewsIds.removeAt(mHasReadNewsIds.size - 1)
        }

        val readNews = JSONArray()
        mHasReadNewsIds.forEach {
            readNews.put(it)
        }
        // 存储已读的新闻
        val preferencesModule = this.pager.acquireModule<SharedPreferencesModule>(SharedPreferencesModule.MODULE_NAME)
        preferencesModule.setObject(readNewsKey, JSONObject().apply {
            put(readNewsDataKey, readNews)
        })

    }

    /**
     * A linear search over at most 50 ids, matched against the item's id.
     */
    internal fun curNewHasRead(item: ZiXuanItemModel): Boolean {
        return mHasReadNewsIds.contains(item.id)
    }
}
