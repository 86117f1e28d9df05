/*
 * Runs the stock alert settings list page. On creation it subscribes to a list-changed event,
 * loads the alert list and checks whether system push is on; it reloads again on later
 * appearances, on pull-to-refresh and after a delete. Loading first asks the login module, then
 * fetches the alert list, then makes a second request for short quotes on all codes and merges
 * each quote into its item by stock code. Observable fields decide which of the search, failure,
 * empty or list views body() shows. Every async callback first checks isDestroyed, so a reply that
 * arrives after teardown changes nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.getEventModule
import com.tencent.qqstock.kuikly.base.getLoginModule
import com.tencent.qqstock.kuikly.base.getTipsBizModule
import com.tencent.qqstock.kuikly.base.trackEvent
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage
import com.tencent.qqstock.kuikly.common.util.PushStatusUtil
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListApi
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialog
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogAttr

/**
 * 股票提醒设置列表页
 */
class QSStockTipsSettingPage : BasePager() {

    companion object {
        /**
         * Shared by the subscription in created, the unsubscribe in pageWillDestroy and the
         * broadcast in executeDelete, so all three must use this same name.
         */
        private const val EVENT_TIPS_STOCK_LIST_CHANGED = "tipsStockListChanged"
    }

    private lateinit var api: TipsListApi
    /**
     * Set only in pageWillDestroy and never cleared; each callback below returns early when it is
     * true, so no observable state is written after teardown.
     */
    internal var isDestroyed = false
    /**
     * Lets pageDidAppear skip its reload on the first appearance, since created has already
     * started a full load.
     */
    private var hasFirstAppeared = false
    /**
     * Handle returned by subscribeEvent; it stays null until created runs and is needed to
     * unsubscribe.
     */
    private var tipsListChangedRef: String? = null
    // 下拉刷新视图引用
    internal lateinit var refreshRef: ViewRef<RefreshView>

    // 页面状态
    internal var pageStatus by observable(TipsListPageStatus.INIT)
    // 自选股列表
    internal var tipsList by observableList<TipsListItem>()
    // 推送开启提示弹窗
    internal var pushNoticeVisible by observable(false)
    // 系统推送是否开启
    private var systemNotificationOn by observable(false)
    // 搜索页显示状态
    internal var isSearching by observable(false)
    // 当前待删除的项
    private var deletingItem: TipsListItem? = null
    // 刷新区域状态文本
    internal var refreshText by observable("下拉刷新")

    /**
     * The order matters: api must exist before the event handler or loadTipsList can use it. The
     * first load is a non-refresh one, so the page goes to LOADING and fills the list before
     * quotes arrive.
     */
    override fun created() {
        super.created()
        api = TipsListApi(this)
        trackEvent("hq.gegu_gupiaotixing_shezhiye.all_stock_alert_page_baoguang")

        // A posted list-changed event triggers a refresh-style reload, which keeps the current
        // rows on screen instead of switching to LOADING.
        tipsListChangedRef = getEventModule().subscribeEvent(pager, EVENT_TIPS_STOCK_LIST_CHANGED) {
            if (isDestroyed) return@subscribeEvent
            loadTipsList(true)
        }

        // 加载数据
        loadTipsList()

        // 初步检查系统推送状态
        checkPushStatus()
    }

    /**
     * Push status is checked again on every appearance, for example after returning from the
     * system settings; the list reloads only from the second appearance on.
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        if (isDestroyed) return
        checkPushStatus()
        if (!hasFirstAppeared) {
            hasFirstAppeared = true
            return
        }
        loadTipsList(true)
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        // The flag is set before unsubscribing, so an event delivered during teardown is ignored.
        isDestroyed = true
        tipsListChangedRef?.let {
            getEventModule().unSubscribeEvent(pager, EVENT_TIPS_STOCK_LIST_CHANGED, it)
        }
        trackEvent("hq.gegu_gupiaotixing_shezhiye.all_stock_alert_page_back")
    }

    /**
     * 加载监听列表
     * @param isRefresh 是否为下拉刷新触发
     */
    /** The pull-to-refresh header's text for each state; entering REFRESHING reloads the list. */
    internal fun onRefreshStateChanged(state: RefreshViewState) {
        // IDLE and PULLING only change the header text.
        when (state) {
            RefreshViewState.IDLE -> refreshText = "下拉刷新"
            RefreshViewState.PULLING -> refreshText = "松手即可刷新"
            RefreshViewState.REFRESHING -> {
                refreshText = "正在刷新..."
                // Only entering REFRESHING reloads the list.
                loadTipsList(true)
            }
        }
    }

    /**
     * With isRefresh false, the status moves to LOADING and the list is replaced before quotes are
     * fetched. With true, the old rows stay visible until refreshTipsListWithQuotes swaps in
     * merged rows. Each early exit (not logged in, failure, empty) ends the pull-to-refresh
     * animation, guarded by isInitialized because refreshRef is lateinit and may not be bound yet.
     */
    internal fun loadTipsList(isRefresh: Boolean = false) {
        getLoginModule().hasLogin { isLogin ->
            if (isDestroyed) return@hasLogin

            if (!isLogin) {
                pageStatus = TipsListPageStatus.LOAD_FAILED
                if (::refreshRef.isInitialized) {
                    refreshRef.view?.endRefresh()
                }
                return@hasLogin
            }

            if (!isRefresh) {
                pageStatus = TipsListPageStatus.LOADING
            }

            api.loadTipsList { tipsStockList, success ->
                if (isDestroyed) return@loadTipsList
                // A reply with success true but a null list is treated as a failure as well.
                if (!success || tipsStockList == null) {
                    pageStatus = TipsListPageStatus.LOAD_FAILED
                    if (::refreshRef.isInitialized) {
                        refreshRef.view?.endRefresh()
                    }
                } else if (tipsStockList.isEmpty()) {
                    // Clearing removes rows left from an earlier load, so the empty state does not
                    // keep stale items.
                    tipsList.clear()
                    pageStatus = TipsListPageStatus.EMPTY
                    if (::refreshRef.isInitialized) {
                        refreshRef.view?.endRefresh()
                    }
                } else if (isRefresh) {
                    refreshTipsListWithQuotes(tipsStockList)
                } else {
                    // 先用基础数据渲染列表，再批量补齐实时行情。
                    tipsList.clear()
                    tipsList.addAll(tipsStockList)
                    loadShortQuotes(tipsStockList)
                }
            }
        }
    }

    /**
     * 批量加载行情数据
     */
    internal fun loadShortQuotes(items: List<TipsListItem>) {
        // For codes A and B the request string is "A|B"; each quote is then matched by its
        // stockCode key in the returned map.
        val codeStr = items.joinToString("|") { it.stockCode }

        api.loadShortQuotes(codeStr) { quoteDataMap, success ->
            if (isDestroyed) return@loadShortQuotes
            // If the request fails, the rows keep their basic data without quotes, but the status
            // still becomes READY so the list is shown.
            if (success && quoteDataMap != null) {
                // 混合数据：将 QuoteData 与 TipsListItem 组合
                for (index in 0 until tipsList.size) {
                    val item = tipsList[index]
                    // The loop walks the current tipsList rather than the items argument. A row
                    // missing from the map stays unchanged, and existing name and type win: an
                    // item with an empty stockName takes quote.name, but a non-empty one keeps its
                    // own.
                    val quote = quoteDataMap[item.stockCode]
                    if (quote != null) {
                        val stockName = item.stockName.ifEmpty { quote.name }
                        val stockType = item.stockType.ifEmpty { quote.type }
                        // Replacing the element through its index notifies the observable list of
                        // the change.
                        tipsList[index] = item.copy(
                            stockName = stockName,
                            stockType = stockType,
                            quote = quote
                        )
                    }
                }
            }
            pageStatus = TipsListPageStatus.READY
        }
    }

    /**
     * 用新拉取的股票列表合并行情后更新列表。
     */
    internal fun refreshTipsListWithQuotes(items: List<TipsListItem>) {
        // Unlike loadShortQuotes, this merges quotes into the new items first and only then
        // touches tipsList, so the visible list changes in one step.
        val codeStr = items.joinToString("|") { it.stockCode }

        api.loadShortQuotes(codeStr) { quoteDataMap, success ->
            if (isDestroyed) return@loadShortQuotes

            // A failed quote request yields the items without quotes rather than a failure state.
            val mergedItems = items.map { item ->
                val quote = if (success) quoteDataMap?.get(item.stockCode) else null
                if (quote == null) {
                    item
                } else {
                    item.copy(
                        stockName = item.stockName.ifEmpty { quote.name },
                        stockType = item.stockType.ifEmpty { quote.type },
                        quote = quote
                    )
                }
            }

            // When the size is unchanged, rows are replaced in place by index; otherwise the list
            // is cleared and refilled.
            if (tipsList.size == mergedItems.size) {
                for (index in mergedItems.indices) {
                    tipsList[index] = mergedItems[index]
                }
            } else {
                tipsList.clear()
                tipsList.addAll(mergedItems)
            }
            pageStatus = TipsListPageStatus.READY
            // On the refresh path this is where the pull-to-refresh animation ends, after the list
            // has been updated.
            if (::refreshRef.isInitialized) {
                refreshRef.view?.endRefresh()
            }
        }
    }

    /**
     * 检查推送状态
     */
    private fun checkPushStatus() {
        // A null result or a missing "enabled" key counts as disabled. When push is disabled, the
        // banner is shown only if PushStatusUtil.canShowClosePushSetting agrees; when it is
        // enabled, the banner is hidden.
        getTipsBizModule().isNotificationEnabled { result ->
            if (isDestroyed) return@isNotificationEnabled
            val enabled = result?.optBoolean("enabled", false) ?: false
            systemNotificationOn = enabled
            if (!enabled) {
                // 系统推送未打开，检查是否需要显示提示
                PushStatusUtil.canShowClosePushSetting(
                    this@QSStockTipsSettingPage
                ) { canShow ->
                    if (canShow && !isDestroyed) {
                        pushNoticeVisible = true
                    }
                }
            } else {
                pushNoticeVisible = false
            }
        }
    }

    /**
     * Every state predicate also requires isSearching to be false, so the search view replaces all
     * three state views. INIT and LOADING match none of them, which leaves only the navigation bar
     * and the dialog. DELETING keeps the list shown while a delete request runs. Each content view
     * is sized to the page height minus the status bar height and a further 50.
     */
    override fun body(): ViewBuilder {
        // ctx captures the page so the builder lambdas, whose receiver is a view, can read page
        // state.
        val ctx = this
        return {
            attr {
                flex(1f)
                backgroundColor(StockSelfSelectBkgColor())
            }
            NavigationBarView(BodyNavBarInit(ctx))
            // 搜索页
            vif(SearchingPredicate(ctx), SearchStockCondition(ctx))
            // 状态1：查询失败/未登录
            vif({ ctx.isSearching.not()  && (ctx.pageStatus == TipsListPageStatus.LOAD_FAILED || ctx.pageStatus == TipsListPageStatus.NOT_LOGIN) }) {
                QSStockTipsSettingLoginView {
                    attr {
                        size(pagerData.pageViewWidth, pagerData.pageViewHeight - getStatusBarHeight() - 50f)
                    }
                }
            }
            // 状态2：无数据
            vif({ ctx.isSearching.not()  && ctx.pageStatus == TipsListPageStatus.EMPTY }) {
                QSStockTipsSettingEmptyView {
                    attr {
                        size(pagerData.pageViewWidth, pagerData.pageViewHeight - getStatusBarHeight() - 50f)
                    }
                }
            }
            // 状态3：有数据
            vif({ ctx.isSearching.not()  && (ctx.pageStatus == TipsListPageStatus.READY || ctx.pageStatus == TipsListPageStatus.DELETING) }) {
                QSStockTipsSettingListView {
                    attr {
                        size(pagerData.pageViewWidth, pagerData.pageViewHeight - getStatusBarHeight() - 50f)
                    }
                }
            }
            // 统一弹窗
            QSAlertDialog {
                attr { ctx.alertDialogAttr(this) }
                // The tapped button index is passed to dialogHandler, if one is set.
                event { clickActionButton { ctx.dialogHandler?.invoke(it) } }
            }
        }
    }
    /** Page background colour. */
    internal fun StockSelfSelectBkgColor() = theme.background

    internal fun getStatusBarHeight(): Float = pagerData.statusBarHeight

    /** Binds the page's dialog state (set by showDialog) to the alert dialog. */
    internal fun alertDialogAttr(attr: QSAlertDialogAttr) {
        // Reads the dialog fields each time the attr block runs, so a new showDialog call updates
        // the shown dialog.
        attr.showAlert(showDialog)
        attr.title(dialogTitle)
        attr.message(dialogContent)
        attr.actionButtons(dialogLeftButton, dialogRightButton)
    }

    /**
     * 点击「+ 添加股票提醒」，显示搜索页
     */
    internal fun onAddButtonClick() {
        trackEvent("jichu.xtsz_gupiaotixingshezhi.stockpricetips_add_new_click")
        // Setting this flag alone swaps the state views for the search view in body().
        isSearching = true
    }

    /**
     * 搜索选中股票后，跳转详情页
     */
    internal fun onStockSelected(stockCode: String, stockName: String, stockType: String) {
        // Search is closed before the config page opens, so the state views show again when the
        // user comes back.
        isSearching = false
        openKuiklyPage(
            "QSStockDetailTipsConfigPage",
            "提醒设置",
            JSONObject().apply {
                put("stockCode", stockCode)
                put("stockName", stockName)
                put("stockType", stockType)
                put("needLoadQuote", true)
            }
        )
    }

    /**
     * 删除监听
     */
    internal fun onDeleteItem(item: TipsListItem) {
        trackEventWithParams(
            "hq.gegu_gupiaotixing_shezhiye.all_stock_alert_page_delete",
            "stockCode" to item.stockCode
        )
        // Index 1 confirms and starts the delete; every other index is recorded as a cancel.
        showDialog("确认删除？", "将删除该股票的全部提醒配置", "取消", "确认") { index ->
            if (index == 1) {
                trackEventWithParams(
                    "jichu.xtsz_gupiaotixingshezhi.stockpricetips_delete_confirm",
                    "stockCode" to item.stockCode
                )
                executeDelete(item)
            } else {
                trackEventWithParams(
                    "jichu.xtsz_gupiaotixingshezhi.stockpricetips_delete_cancel",
                    "stockCode" to item.stockCode
                )
            }
        }
    }

    /**
     * deletingItem is recorded and the status is set to DELETING, which keeps the list view shown
     * while the request runs. On success the tips module is notified, the list-changed event is
     * broadcast and the list reloads in refresh mode, which sets READY again. A 102 code gets its
     * own dialog text, any other failure a generic one, and both restore READY.
     */
    private fun executeDelete(item: TipsListItem) {
        deletingItem = item
        pageStatus = TipsListPageStatus.DELETING
        api.deleteConfig(item.stockCode, item.stockType) { code, isSuccess ->
            if (isDestroyed) return@deleteConfig
            if (isSuccess && code == 0) {
                getTipsBizModule().notifyTipsConfigSaved(item.stockCode)
                getEventModule().sendEvent(
                    pager,
                    EVENT_TIPS_STOCK_LIST_CHANGED,
                    JSONObject()
                )
                loadTipsList(true)
            } else if (code == 102) {
                pageStatus = TipsListPageStatus.READY
                showDialog("提示", "您设置提醒的股票已达上限", "", "确定") {
                }
            } else {
                pageStatus = TipsListPageStatus.READY
                showDialog("提示", "修改设置失败", "", "确定") {
                }
            }
        }
    }

    /**
     * 修改监听配置，跳转提醒设置页
     */
    internal fun onEditItem(item: TipsListItem) {
        trackEvent("stockremind_set_click")
        // Opens the same config page as onStockSelected, passing this row's code, name and type.
        openKuiklyPage(
            "QSStockDetailTipsConfigPage",
            "提醒设置",
            JSONObject().apply {
                put("stockCode", item.stockCode)
                put("stockName", item.stockName)
                put("stockType", item.stockType)
                put("needLoadQuote", true)
            }
        )
    }

    /**
     * 点击 cell 跳转股票详情行情
     */
    internal fun onCellClick(item: TipsListItem) {
        trackEventWithParams(
            "hq.gegu_gupiaotixing_shezhiye.all_stock_alert_page_jump_stock",
            "stockCode" to item.stockCode
        )
        val params = JSONObject()
        // The detail route takes the code under "code" and the name under "name", not the
        // "stockCode" and "stockName" keys used for the config page.
        params.put("code", item.stockCode)
        params.put("name", item.stockName)
        params.put("stockType", item.stockType)
        RouterJumpUtil.jumpTo(pager, "qqstock://StockDetail", params)
    }

    /**
     * 切换展开状态
     */
    internal fun onToggleExpand(index: Int) {
        // Out-of-range indexes are ignored; the row is replaced with a copy whose expand flag is
        // flipped, so the observable list renders it again.
        if (index in 0 until tipsList.size) {
            val item = tipsList[index]
            tipsList[index] = item.copy(expand = !item.expand)
        }
    }

    /**
     * 打开系统推送设置页
     */
    internal fun onPushOpenClick() {
        trackEvent("jichu.xtsz_gupiaotixingshezhi.push_tips_open_click")
        getTipsBizModule().openNotificationSettings()
        // The banner hides at once; if push is still off when the page appears again,
        // checkPushStatus may show it again.
        pushNoticeVisible = false
    }

    /**
     * 关闭系统推送提示
     */
    internal fun onPushCloseClick() {
        trackEvent("jichu.xtsz_gupiaotixingshezhi.push_tips_close_click")
        // The close time is saved through PushStatusUtil before the banner is hidden.
        PushStatusUtil.saveCloseClickTime(this)
        pushNoticeVisible = false
    }
}
