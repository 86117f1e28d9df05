/*
 * Runs a single stock's alert settings screen: it reads the stock identity from route params,
 * checks login, loads the saved alert config, backfills it into observable fields, then fetches a
 * quote that sets price precision and re-checks the backfilled values. User edits go through
 * onInputTextChanged, onInputBlur and onSwitchChanged. Each filters or normalizes the value,
 * records errors in errorFields/hardErrorFields, then recomputes hasConfigChanged and canSave
 * against cacheConfig. Saving validates everything again, sends only switched-on values, and on
 * success notifies listeners and closes the page. Async callbacks check isDestroyed before
 * touching state, and lockScreenRequestInFlight lets only one lock-screen request run at a time.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Input
import com.tencent.kuikly.core.views.InputView
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.Switch
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.base.getEventModule
import com.tencent.qqstock.kuikly.base.getLoginModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.getTipsBizModule
import com.tencent.qqstock.kuikly.base.trackEvent
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage
import com.tencent.qqstock.kuikly.common.util.PushStatusUtil
import com.tencent.qqstock.kuikly.common.util.TipsStockTypeUtil
import com.tencent.qqstock.kuikly.common.util.TipsValidate
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.SaveTipsConfigParams
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsConfigApi
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsConfigData
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsField
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsPageStatus
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsUIType
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.ValidationHintType
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.ValidationResult
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialog

/**
 * 个股提醒设置页面
 *
 * 路由参数：stockCode、stockName、stockType
 */
internal class QSStockDetailTipsConfigPage : BasePager() {

    // ==================== 依赖 ====================

    private lateinit var api: TipsConfigApi

    // ==================== 状态属性 ====================

    var pageStatus: TipsPageStatus by observable(TipsPageStatus.INIT)

    // 股票基础信息
    var stockCode: String by observable("")
        private set
    /**
     * Shown in the header next to the code and passed with code and type to every lock-screen
     * module call.
     */
    var stockName: String by observable("")
        private set
    /**
     * Route-supplied type string; the TipsStockTypeUtil checks below, the lock-screen calls and
     * the save params all read it.
     */
    private var stockType: String by observable("")
    /**
     * Set only by a successful loadQTQuote; until then the price validators receive an empty
     * string for the current price.
     */
    var latestPrice: String by observable("")
        private set
    var priceUDPercent: String by observable("")
        private set
    private var yearShouYiLv: String by observable("")
    /**
     * Starts at 3, is replaced in created() by TipsStockTypeUtil, then by the decimal count of the
     * latest price when that count is positive, e.g. price "12.345" gives 3 and price "12" leaves
     * it unchanged.
     */
    var priceDefLength: Int by observable(3)
        private set
    /**
     * Filled from the quote and given to the premium validators as the reference rate.
     */
    private var premiumRate: String by observable("")
    var currency: String by observable("")
        private set

    // 输入值
    private var priceHigh: String by observable("")
    /**
     * Each input field has a paired switch: only values whose switch is on are sent on save,
     * emptying the text turns the switch off, and typing or focusing turns it on.
     */
    private var priceHighOn: Boolean by observable(false)
    private var priceLow: String by observable("")
    private var priceLowOn: Boolean by observable(false)
    private var percent: String by observable("")
    private var percentOn: Boolean by observable(false)
    private var premiumUp: String by observable("")
    private var premiumUpOn: Boolean by observable(false)
    private var premiumDown: String by observable("")
    private var premiumDownOn: Boolean by observable(false)
    /**
     * Switch-only flags with no text; the loaded config stores them as ints, and only the value 1
     * counts as on.
     */
    private var noticeOn: Boolean by observable(false)
    private var researchOn: Boolean by observable(false)
    private var fundValueOn: Boolean by observable(false)

    // 原始配置缓存
    internal var cacheConfig: TipsConfigData = TipsConfigData()

    // 验证状态
    var errorFields: Set<String> by observable(emptySet())
        private set
    /** 硬错误字段（影响保存） */
    private var hardErrorFields: Set<String> by observable(emptySet())
    /**
     * The hint fields describe whichever field validateField last checked; blurring any input
     * hides the hint.
     */
    var hintVisible: Boolean by observable(false)
        private set
    var hintText: String by observable("")
        private set
    var hintType: ValidationHintType by observable(ValidationHintType.NONE)
        private set
    var hintField: String by observable("")
        private set
    /**
     * True exactly when hardErrorFields is non-empty; fields that are only in errorFields are
     * coloured red but do not block saving.
     */
    private var hasValidationError: Boolean by observable(false)
    /**
     * Recomputed by updateConfigChanged; false means the form still matches cacheConfig.
     */
    private var hasConfigChanged: Boolean by observable(false)
    /**
     * Drives the save button colour and the early return in onSaveClick; refreshed only through
     * updateCanSave.
     */
    var canSave: Boolean by observable(false)
        private set
    /**
     * Prevents overlapping loads; every exit of the login callback and the API callback clears it
     * again.
     */
    internal var isLoadingConfig = false
    /**
     * Set when backfill starts and cleared only in the quote callback's finally block; while it is
     * true, onInputTextChanged returns the text without filtering, storing or validating it.
     */
    private var isApplyingConfigData = false

    // 推送状态
    private var systemNotificationOn: Boolean by observable(false)
    /**
     * Shows the notification banner only when system notifications are off and PushStatusUtil
     * allows it.
     */
    var pushNoticeVisible: Boolean by observable(false)

    // 锁屏状态
    var lockScreenVisible: Boolean by observable(false)
        private set
    var lockScreenEnabled: Boolean by observable(false)
        private set
    /**
     * Defaults to true so the open button shows first; any completed lock-screen request sets it
     * false, replacing the button with a Switch.
     */
    var lockScreenShowOpenButton: Boolean by observable(true)
        private set

    // 页面生命周期标记
    internal var isDestroyed: Boolean = false
    /**
     * Drops further lock-screen taps while a request is pending; reset in the request callback and
     * on destroy.
     */
    private var lockScreenRequestInFlight: Boolean = false

    // ==================== 输入框引用（按字段定位） ====================

    internal val inputRefs: MutableList<ViewRef<*>> = mutableListOf()
    /**
     * Keeps the most recent Input ref per field name, so an input can be targeted when its switch
     * turns on or when save validation names it; the list above gathers every ref the callbacks
     * deliver.
     */
    internal val inputRefsByField: MutableMap<String, ViewRef<*>> = mutableMapOf()

    // ==================== 便捷计算属性 ====================

    internal fun getUiType(): TipsUIType = TipsStockTypeUtil.getTipsUIType(stockCode, stockType)

    /**
     * An ETF type counts only when the UI type is not US; this decides whether the premium rows
     * are built and the ETF exposure events fired.
     */
    internal fun isETF(): Boolean = TipsStockTypeUtil.isETF(stockType) && getUiType() != TipsUIType.US

    /**
     * Special stocks get no percent row and pass a flag that changes percent validation.
     */
    private fun isSpecialStock(): Boolean = TipsStockTypeUtil.isSpecialStock(stockCode, stockType)

    /**
     * The fund flag is sent with both the config load and the save request.
     */
    private fun isFund(): Boolean = TipsStockTypeUtil.isFund(stockType)

    // ==================== 生命周期 ====================

    override fun created() {
        // Base setup runs first so pagerData is available for the route params below.
        super.created()

        // 从路由参数初始化
        stockCode = pagerData.params.optString("stockCode", "")
        stockName = pagerData.params.optString("stockName", "")
        stockType = pagerData.params.optString("stockType", "")

        // 价格精度
        priceDefLength = TipsStockTypeUtil.getPriceDefLength(stockCode, stockType)

        // 初始化 API
        api = TipsConfigApi(this)

        // These exposure events match the premium rows, which buildMainContent also builds only
        // for ETFs.
        if (isETF()) {
            trackEvent("base.remindsetting.yield_spread_button_brow")
            trackEvent("base.remindsetting.yield_spread_increase_btn_brow")
        }
        trackEvent("hq.gegu_gupiaotixing_shezhiye.single_stock_alert_page_baoguang")

        // Config loading and the lock-screen query are independent async calls, and either may
        // finish first.
        loadConfig()
        refreshLockScreenStatus()
    }

    /**
     * Re-reads push and lock-screen state on every appearance so changes made while the page was
     * hidden are shown.
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        if (isDestroyed) return
        checkPushStatus()
        refreshLockScreenStatus()
    }

    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        super.onPagerEvent(pagerEvent, eventData)
        if (isDestroyed) return
        // On return to foreground, a READY page reloads silently and keeps the form on screen,
        // while a LOAD_FAILED page reloads with the loading view; other statuses such as LOADING
        // or SAVING are left alone.
        if (pagerEvent == APP_WILL_ENTER_FOREGROUND) {
            checkPushStatus()
            refreshLockScreenStatus()
            if (pageStatus == TipsPageStatus.READY || pageStatus == TipsPageStatus.LOAD_FAILED) {
                loadConfig(silent = pageStatus == TipsPageStatus.READY)
            }
        }
    }

    companion object {
        private const val APP_WILL_ENTER_FOREGROUND = "APP_WILL_ENTER_FOREGROUND"
        internal val CURRENCY_UNIT_PREFIXES = setOf("us", "uk", "fu", "hd", "sp")
        /** 提醒列表变更事件名 */
        const val EVENT_TIPS_STOCK_LIST_CHANGED = "tipsStockListChanged"
    }

    /**
     * Marks the page dead so pending login, API and module callbacks return without touching
     * state.
     */
    override fun pageWillDestroy() {
        super.pageWillDestroy()
        isDestroyed = true
        lockScreenRequestInFlight = false
    }

    // ==================== 数据加载 ====================

    private fun loadConfig(silent: Boolean = false) {
        // 加载中不重复请求
        if (isLoadingConfig) return
        // The flag is set before the async login check so a second call made while waiting returns
        // at the guard above.
        isLoadingConfig = true
        getLoginModule().hasLogin { hasLogin ->
            if (isDestroyed) {
                isLoadingConfig = false
                return@hasLogin
            }
            // Not being logged in shows the failure view even for a silent reload.
            if (!hasLogin) {
                pageStatus = TipsPageStatus.LOAD_FAILED
                isLoadingConfig = false
                return@hasLogin
            }
            // A silent reload keeps the current status, so the READY form stays visible instead of
            // switching to the loading view.
            if (!silent) pageStatus = TipsPageStatus.LOADING
            api.loadConfig(stockCode, isFund()) { config, success ->
                isLoadingConfig = false
                if (!isDestroyed) {
                    // On success the raw config is cached as the comparison baseline, backfilled,
                    // marked READY, and the quote is requested; the quote failure dialog appears
                    // only for a non-silent load.
                    if (success && config != null) {
                        cacheConfig = config
                        applyConfigData(config)
                        pageStatus = TipsPageStatus.READY
                        loadQTQuote(!silent)
                        updateConfigChanged()
                        updateCanSave()
                    } else if (!silent) {
                        pageStatus = TipsPageStatus.LOAD_FAILED
                    }
                }
            }
        }
        // 首屏初始化推送状态（在登录检查外执行，不依赖登录态）
        checkPushStatus()
    }

    /** 将 TipsConfigData 应用到状态字段 */
    internal fun applyConfigData(config: TipsConfigData) {
        // The flag stays set until the quote callback ends. A switch is on exactly when its
        // backfilled value is non-empty, so a stored "0" yields an empty field with its switch
        // off.
        isApplyingConfigData = true
        // Example: raw "0", "-1" or "abc" becomes "" because applyPriceValue accepts only
        // parseable numbers above zero.
        priceHigh = applyPriceValue(config.priceHigh, priceDefLength)
        priceHighOn = priceHigh.isNotEmpty()
        priceLow = applyPriceValue(config.priceLow, priceDefLength)
        priceLowOn = priceLow.isNotEmpty()
        // The percent field uses 2 decimals whatever the stock's price precision, and because it
        // goes through applyPriceValue, a stored value at or below zero is backfilled as empty.
        percent = applyPriceValue(config.percent, 2)
        percentOn = percent.isNotEmpty()
        premiumUp = applyPremiumValue(config.premiumHigh)
        premiumUpOn = premiumUp.isNotEmpty()
        premiumDown = applyPremiumValue(config.premiumLow)
        premiumDownOn = premiumDown.isNotEmpty()
        noticeOn = config.notice == 1
        researchOn = config.research == 1
        fundValueOn = config.fundValue == 1
    }

    /**
     * 解析价格字段回填值：大于 0 且可标准化 → 转标准值；否则返回空字符串
     */
    private fun applyPriceValue(raw: String, maxDecimal: Int): String {
        // Only values that parse and are above zero are passed to convertToValidNumber with the
        // given decimal limit; everything else becomes "".
        val numVal = raw.toDoubleOrNull()
        return if (numVal != null && numVal > 0) {
            TipsValidate.convertToValidNumber(raw, maxDecimal)
        } else {
            ""
        }
    }

    /** 解析溢价率回填值：空值或 "(null)" → 空字符串；否则原样返回 */
    private fun applyPremiumValue(raw: String): String {
        // Premium values may be negative and are kept as stored; only an empty string or the
        // literal "(null)" becomes empty.
        return if (raw.isEmpty() || raw == "(null)") "" else raw
    }

    /** 加载分时行情数据 */
    internal fun loadQTQuote(showFailAlert: Boolean = false) {
        // Runs after every successful config load; its callback is also where backfill mode ends.
        api.loadQTQuote(stockCode) { price, uDPercent, premiumRate, currency, ok ->
            if (isDestroyed) return@loadQTQuote
            try {
                if (ok) {
                    latestPrice = price
                    priceUDPercent = uDPercent
                    this.premiumRate = premiumRate
                    this.currency = currency

                    // 计算真实精度
                    val realPriceDefLength = countDecimalPlaces(price)
                    if (realPriceDefLength > 0) {
                        priceDefLength = realPriceDefLength
                    }

                    // 归一化已回填的价格字段
                    normalizeBackfilledValues()

                    // 行情回来后立即标红不合法的回填值
                    revalidateColoringOnLoad()
                } else if (showFailAlert) {
                    showRetryDialog("行情加载失败！")
                }
            } finally {
                // 无论成功或失败都结束回填状态；行情加载失败时不回滚已回填的输入值
                isApplyingConfigData = false
            }
        }
    }

    /** 计算价格小数位数 */
    private fun countDecimalPlaces(value: String): Int {
        // Counts characters after the first dot, including trailing zeros; no dot or a trailing
        // dot gives 0.
        val dotIdx = value.indexOf('.')
        return if (dotIdx >= 0 && dotIdx < value.length - 1) {
            value.length - dotIdx - 1
        } else {
            0
        }
    }

    /** 用标准方式重新计算已回填字段 */
    private fun normalizeBackfilledValues() {
        // Reformats each backfilled field with the current precision (2 for percent and premiums).
        // When the text changes, cacheConfig is updated the same way, so later updateConfigChanged
        // calls do not treat a formatting-only difference as a user edit.
        val pd = priceDefLength
        val newPriceHigh = TipsValidate.convertToValidNumber(priceHigh, pd)
        if (newPriceHigh != priceHigh) {
            priceHigh = newPriceHigh
            cacheConfig = cacheConfig.copy(priceHigh = newPriceHigh)
        }
        val newPriceLow = TipsValidate.convertToValidNumber(priceLow, pd)
        if (newPriceLow != priceLow) {
            priceLow = newPriceLow
            cacheConfig = cacheConfig.copy(priceLow = newPriceLow)
        }
        val newPercent = TipsValidate.convertToValidNumber(percent, 2)
        if (newPercent != percent) {
            percent = newPercent
            cacheConfig = cacheConfig.copy(percent = newPercent)
        }
        val newPremiumUp = TipsValidate.convertToValidNumber(premiumUp, 2)
        if (newPremiumUp != premiumUp) {
            premiumUp = newPremiumUp
            cacheConfig = cacheConfig.copy(premiumHigh = newPremiumUp)
        }
        val newPremiumDown = TipsValidate.convertToValidNumber(premiumDown, 2)
        if (newPremiumDown != premiumDown) {
            premiumDown = newPremiumDown
            cacheConfig = cacheConfig.copy(premiumLow = newPremiumDown)
        }
    }

    /** 数据加载后立即校验回填值，标红不合法字段 */
    private fun revalidateColoringOnLoad() {
        // Rebuilds both error sets from scratch, so fields that are switched off or empty lose any
        // earlier marking.
        val newErrorFields = mutableSetOf<String>()
        val newHardErrorFields = mutableSetOf<String>()

        // helper: 检查并标记字段到两个集合
        fun check(field: String, value: String, isOn: Boolean, validate: () -> ValidationResult) {
            if (isOn && value.isNotEmpty()) {
                val result = validate()
                if (result.errorField != null) { newErrorFields.add(field) }
                if (!result.isValid && result.errorField != null) { newHardErrorFields.add(field) }
            }
        }

        check("priceHigh", priceHigh, priceHighOn) {
            TipsValidate.validatePriceHigh(priceHigh, latestPrice, priceDefLength)
        }
        check("priceLow", priceLow, priceLowOn) {
            TipsValidate.validatePriceLow(priceLow, latestPrice, priceDefLength)
        }
        check("percent", percent, percentOn) {
            TipsValidate.validatePercent(percent, isSpecialStock())
        }
        check("premiumUp", premiumUp, premiumUpOn) {
            TipsValidate.validatePremiumUp(premiumUp, premiumRate)
        }
        check("premiumDown", premiumDown, premiumDownOn) {
            TipsValidate.validatePremiumDown(premiumDown, premiumRate)
        }

        // Assigning new sets, not changing the old ones, is what lets the observable delegates
        // notice the update.
        errorFields = newErrorFields
        hardErrorFields = newHardErrorFields
        hasValidationError = newHardErrorFields.isNotEmpty()

        // 更新保存按钮状态
        updateCanSave()
    }

    // ==================== 推送/锁屏状态 ====================

    private fun checkPushStatus() {
        // A null result, or one without "enabled", counts as notifications off.
        getTipsBizModule().isNotificationEnabled { result ->
            if (isDestroyed) return@isNotificationEnabled
            systemNotificationOn = result?.optBoolean("enabled", false) ?: false
            if (!systemNotificationOn) {
                // While notifications are off, whether the banner shows is left to PushStatusUtil;
                // once they are on, the banner is hidden directly.
                PushStatusUtil.canShowClosePushSetting(this) { shouldShow ->
                    pushNoticeVisible = shouldShow
                }
            } else {
                pushNoticeVisible = false
            }
        }
    }

    private fun refreshLockScreenStatus() {
        // 锁屏入口仅在 Android 显示
        if (!pagerData.isAndroid) {
            lockScreenVisible = false
            return
        }
        // Without a stock code the native query is skipped and the row stays hidden.
        if (stockCode.isEmpty()) {
            lockScreenVisible = false
            return
        }
        getTipsBizModule().getLockScreenStatus(stockCode, stockName, stockType) { result ->
            if (isDestroyed) return@getLockScreenStatus
            // A null result hides the row and disables the switch; showOpenButton falls back to
            // true when absent.
            lockScreenVisible = result?.optBoolean("visible", false) ?: false
            lockScreenEnabled = result?.optBoolean("enabled", false) ?: false
            lockScreenShowOpenButton = result?.optBoolean("showOpenButton", true) ?: true
        }
    }

    // ==================== 配置变更检测 ====================

    internal fun updateConfigChanged() {
        // Compares current values and switch states with cacheConfig, taking a cached switch as on
        // when its value is non-empty. Example: cached priceHigh "10", the user turns its switch
        // off but leaves "10" in the box, so priceHighOn false differs from true and the form
        // counts as changed.
        hasConfigChanged = priceHigh != cacheConfig.priceHigh ||
            priceLow != cacheConfig.priceLow ||
            percent != cacheConfig.percent ||
            premiumUp != cacheConfig.premiumHigh ||
            premiumDown != cacheConfig.premiumLow ||
            noticeOn != (cacheConfig.notice == 1) ||
            researchOn != (cacheConfig.research == 1) ||
            fundValueOn != (cacheConfig.fundValue == 1) ||
            priceHighOn != (cacheConfig.priceHigh.isNotEmpty()) ||
            priceLowOn != (cacheConfig.priceLow.isNotEmpty()) ||
            percentOn != (cacheConfig.percent.isNotEmpty()) ||
            premiumUpOn != (cacheConfig.premiumHigh.isNotEmpty()) ||
            premiumDownOn != (cacheConfig.premiumLow.isNotEmpty())
    }

    /**
     * Call this after updateConfigChanged or any validation change, because canSave reads their
     * flags and is not recomputed on its own.
     */
    internal fun updateCanSave() {
        canSave = pageStatus == TipsPageStatus.READY && !hasValidationError && hasConfigChanged
    }

    // ==================== UI 渲染 ====================

    override fun body(): ViewBuilder {
        // Captured so the builder lambdas can reach page state and handlers from inside the DSL
        // receivers.
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                backgroundColor(Color(0xFFF5F6F8))
            }

            NavigationBarView {
                attr {
                    title = "个股提醒"
                }
            }

            // 推送关闭提示条
            vif({ ctx.pushNoticeVisible }) {
                // Banner row with the explanation text, an open-settings link and a close link.
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        alignItemsCenter()
                        padding(12f, 12f, 12f, 12f)
                        backgroundColor(Color(0xFFFFFAF0))
                    }
                    Text {
                        attr {
                            text("自选股提醒需要打开系统通知权限才能接收提醒")
                            fontSize(12f)
                            lineHeight(16f)
                            width(220f)
                        }
                    }
                    Text {
                        attr {
                            text("去开启")
                            fontSize(12f)
                            lineHeight(16f)
                            color(Color(0xFF1166DD))
                        }
                        event {
                            click {
                                ctx.onPushOpenClick()
                            }
                        }
                    }
                    Text {
                        attr {
                            text("关闭")
                            fontSize(12f)
                            lineHeight(16f)
                        }
                        event {
                            click {
                                ctx.onPushCloseClick()
                            }
                        }
                    }
                }
            }

            // 加载中
            vif({ ctx.pageStatus == TipsPageStatus.LOADING }) {
                // Plain loading view shown only while pageStatus is LOADING.
                View {
                    attr {
                        flex(1f)
                        allCenter()
                    }
                    Text {
                        attr {
                            text("加载中")
                            fontSize(14f)
                        }
                    }
                }
            }
            // 加载失败错误页
            velseif({ ctx.pageStatus == TipsPageStatus.LOAD_FAILED }) {
                // Tapping anywhere in the failure view retries the load.
                View {
                    attr {
                        flex(1f)
                        allCenter()
                    }
                    event {
                        click {
                            // Setting LOADING first shows the loading view at once, since
                            // loadConfig only sets it after the async login check.
                            ctx.pageStatus = TipsPageStatus.LOADING
                            ctx.loadConfig()
                        }
                    }
                    Text {
                        attr {
                            text("加载失败，点击重试")
                            fontSize(14f)
                        }
                    }
                }
            }
            // 主内容
            velse {
                // Every other status, including INIT and SAVING, shows the form; the returned
                // builder is invoked right away in this scope.
                ctx.buildMainContent()()
            }

            // 弹窗
            QSAlertDialog {
                // Dialog visibility, texts and buttons are read from page properties, and a tapped
                // button is passed to dialogHandler when one is set.
                attr {
                    showAlert(ctx.showDialog)
                    title(ctx.dialogTitle)
                    message(ctx.dialogContent)
                    actionButtons(ctx.dialogLeftButton, ctx.dialogRightButton)
                }
                event { clickActionButton { ctx.dialogHandler?.invoke(it) } }
            }
        }
    }

    // ==================== 主内容区 ====================

    internal fun buildMainContent(): ViewBuilder {
        val ctx = this
        return {
            // The scrolling area holds every row; the save button below sits outside it.
            Scroller {
                attr {
                    flexDirectionColumn()
                    flex(1f)
                }
                // 股票名称与全部提醒入口
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        alignItemsCenter()
                        padding(12f, 16f, 12f, 16f)
                    }
                    Text {
                        attr {
                            text(ctx.stockName + " " + ctx.stockCode)
                            fontSize(16f)
                            fontWeightMedium()
                        }
                    }
                    Text {
                        attr {
                            text("全部提醒")
                            fontSize(14f)
                            color(Color(0xFF1166DD))
                        }
                        event {
                            click {
                                ctx.onAllTipsClick()
                            }
                        }
                    }
                }
                // 价格提醒
                ctx.buildPriceAlertRow("priceHigh", "股价涨到", false)()
                // Price-high and price-low rows are always built and use the numeric keyboard
                // because allowNegative is false.
                ctx.buildPriceAlertRow("priceLow", "股价跌到", false)()
                // The percent row is omitted for special stocks; its separator is dropped for
                // non-ETFs because no premium rows follow.
                if (!ctx.isSpecialStock()) {
                    ctx.buildPriceAlertRow("percent", "日涨跌幅超过", true, !ctx.isETF())()
                }
                // ETF 溢折价提醒
                if (ctx.isETF()) {
                    // Premium rows appear only for ETFs; the last one has no separator.
                    ctx.buildPriceAlertRow("premiumUp", "溢价率高于", true)()
                    ctx.buildPriceAlertRow("premiumDown", "溢价率低于", true, false)()
                }
                // 开关提醒
                if (ctx.getUiType() == TipsUIType.HB) {
                    // The HB UI type shows only the fundValue switch; every other type shows the
                    // notice and research switches.
                    ctx.buildSwitchRow("fundValue", "收益率提醒", { isOn -> ctx.onSwitchChanged("fundValue", isOn) })()
                } else {
                    ctx.buildSwitchRow("notice", "公告提醒", { isOn -> ctx.onSwitchChanged("notice", isOn) })()
                    ctx.buildSwitchRow("research", "研报提醒", { isOn -> ctx.onSwitchChanged("research", isOn) })()
                }
                // 锁屏行
                vif({ ctx.lockScreenVisible }) {
                    // Lock-screen row; tapping its label opens the lock-screen demo page.
                    View {
                        attr {
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                            alignItemsCenter()
                            padding(12f, 16f, 12f, 16f)
                        }
                        Text {
                            attr {
                                text("锁屏股价")
                                fontSize(16f)
                                lineHeight(22f)
                            }
                            event {
                                click {
                                    ctx.onLockScreenInfoClick()
                                }
                            }
                        }
                        // Shows the open button until a lock-screen request completes, then shows
                        // a Switch bound to lockScreenEnabled.
                        vif({ ctx.lockScreenShowOpenButton }) {
                            Text {
                                attr {
                                    text("去开启")
                                    fontSize(12f)
                                    lineHeight(16f)
                                    color(Color(0xFF1166DD))
                                }
                                event {
                                    click {
                                        ctx.onLockScreenOpenButtonClick()
                                    }
                                }
                            }
                        }
                        velse {
                            Switch {
                                attr {
                                    isOn(ctx.lockScreenEnabled)
                                }
                                event {
                                    switchOnChanged { isOn ->
                                        ctx.onLockScreenSwitchChanged(isOn)
                                    }
                                }
                            }
                        }
                    }
                }
                // 页脚说明
                Text {
                    attr {
                        // The footer text depends on platform, code prefix and UI type; see
                        // getFooterText.
                        text(ctx.getFooterText())
                        lineHeight(16f)
                        fontSize(11f)
                        marginLeft(41f)
                        marginRight(41f)
                        marginTop(16f)
                        marginBottom(40f)
                    }
                }
            }

            // 保存按钮
            View {
                attr {
                    height(48f)
                    allCenter()
                    // The button is always clickable; the colour only mirrors canSave, and
                    // onSaveClick returns early when saving is not allowed.
                    backgroundColor(if (ctx.canSave) Color(0xFF1166DD) else Color(0xFFB0C4E8))
                }
                event {
                    click {
                        ctx.onSaveClick()
                    }
                }
                Text {
                    attr {
                        text("保存")
                        fontSize(16f)
                        color(Color(0xFFFFFFFF))
                    }
                }
            }
        }
    }

    // ==================== 底部说明文字 ====================

    internal fun getFooterText(): String {
        // Non-iOS platforms check HB first, then the "hk" prefix. iOS checks the "us" prefix
        // first, then "hk" (with NORMAL getting its own text), then HB. An hk-prefixed code with
        // HB type on iOS therefore gets the generic quote text, not the fund text.
        val isIOS = pagerData.isIOS
        return when {
            !isIOS -> when {
                getUiType() == TipsUIType.HB -> "自选股提醒为您提供最新净值更新提醒服务，该服务依赖于网络，个别情况下会出现延迟。"
                stockCode.startsWith("hk") -> "港股提醒基于实时行情，同时提供公告、研报提醒，该服务依赖于网络，个别情况下会出现延迟。"
                else -> "自选股提醒为您提供实时股价、公告、研报提醒服务，该服务依赖于网络，个别情况下会出现延迟。"
            }
            stockCode.startsWith("us") -> "美股股价提醒服务依赖于苹果信息推送系统，个别情况下会出现延迟。" +
                "美股交易时间为北京时间凌晨，因此采用静默方式。"
            stockCode.startsWith("hk") -> when (getUiType()) {
                TipsUIType.NORMAL -> "港股股价提醒基于实时行情，同时提供公告、研报提醒，该服务依赖于苹果信息推送系统，个别情况下会出现延迟。"
                else -> "自选股提醒为您提供实时报价提醒服务，该服务依赖于苹果信息推送系统，个别情况下会出现延迟。"
            }
            getUiType() == TipsUIType.HB -> "自选股提醒为您提供最新净值更新提醒服务，该服务依赖于苹果信息推送系统，个别情况下会出现延迟。"
            else -> "自选股提醒为您提供实时报价提醒服务，该服务依赖于苹果信息推送系统，个别情况下会出现延迟。"
        }
    }

    // ==================== 字段访问 ====================

    internal fun fieldValue(field: String): String {
        // Unknown field names, including the switch-only ones, give an empty string.
        return when (field) {
            "priceHigh" -> priceHigh
            "priceLow" -> priceLow
            "premiumUp" -> premiumUp
            "percent" -> percent
            "premiumDown" -> premiumDown
            else -> ""
        }
    }

    /**
     * Covers only the five input-backed switches; anything else reads as off.
     */
    internal fun fieldSwitchOn(field: String): Boolean {
        return when (field) {
            "priceHigh" -> priceHighOn
            "priceLow" -> priceLowOn
            "premiumUp" -> premiumUpOn
            "percent" -> percentOn
            "premiumDown" -> premiumDownOn
            else -> false
        }
    }

    /**
     * Switch-only fields are answered here; every other name falls through to the input-backed
     * switches.
     */
    internal fun switchOnByField(field: String): Boolean {
        return when (field) {
            "notice" -> noticeOn
            "research" -> researchOn
            "fundValue" -> fundValueOn
            else -> fieldSwitchOn(field)
        }
    }

    // ==================== 行渲染 ====================

    internal fun buildPriceAlertRow(
        field: String,
        label: String,
        allowNegative: Boolean,
        showSeparator: Boolean = true
    ): ViewBuilder {
        // The placeholder is chosen by field name, not label.
        val placeholderText = when (field) {
            "premiumUp", "premiumDown" -> "输入目标溢折率"
            "percent" -> "输入目标涨跌幅"
            else -> "输入目标价"
        }
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                    padding(12f, 16f, 12f, 16f)
                }
                Text {
                    attr {
                        text(label)
                        fontSize(16f)
                        lineHeight(22f)
                    }
                }
                Input {
                    ref {
                        // Every ref callback appends to the list, while the map keeps only the
                        // latest ref for the field.
                        ctx.inputRefs.add(it)
                        ctx.inputRefsByField[field] = it
                    }
                    attr {
                        width(120f)
                        height(22f)
                        fontSize(16f)
                        text(ctx.fieldValue(field))
                        placeholder(placeholderText)
                        // Fields in errorFields are red whether their error is soft or hard.
                        color(if (field in ctx.errorFields) Color(0xFFE53935) else Color(0xFF333333))
                        // Rows that allow negatives keep the default keyboard; the others get the
                        // numeric keyboard.
                        if (!allowNegative) {
                            keyboardTypeNumber()
                        }
                    }
                    event {
                        textDidChange {
                            // The filtered text onInputTextChanged returns is not written back
                            // into the view here.
                            ctx.onInputTextChanged(field, it.text)
                        }
                        inputFocus {
                            ctx.onInputFocus(field)
                        }
                        inputBlur {
                            ctx.onInputBlur(field)
                        }
                    }
                }
                Switch {
                    attr {
                        // The switch state is read from page state every render, so changes made
                        // in code, such as ensureSwitchOn, show up here.
                        isOn(ctx.fieldSwitchOn(field))
                    }
                    event {
                        switchOnChanged { isOn ->
                            ctx.onSwitchChanged(field, isOn)
                        }
                    }
                }
            }
            // A thin inset line below the row; callers pass false for the last row in a group.
            if (showSeparator) {
                View {
                    attr {
                        height(0.5f)
                        marginLeft(16f)
                        marginRight(16f)
                        backgroundColor(Color(0x1F000000))
                    }
                }
            }
        }
    }

    /**
     * The switch reflects switchOnByField, and every change goes to the given lambda, which for
     * the rows built here forwards to onSwitchChanged.
     */
    internal fun buildSwitchRow(field: String, label: String, onSwitch: (Boolean) -> Unit): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                    padding(12f, 16f, 12f, 16f)
                }
                Text {
                    attr {
                        text(label)
                        fontSize(16f)
                        lineHeight(22f)
                    }
                }
                Switch {
                    attr {
                        isOn(ctx.switchOnByField(field))
                    }
                    event {
                        switchOnChanged { isOn ->
                            onSwitch(isOn)
                        }
                    }
                }
            }
        }
    }

    // ==================== 输入处理 ====================

    /** 过滤输入文本并更新对应字段，返回过滤后的文本 */
    internal fun onInputTextChanged(field: String, newText: String): String {
        // Text events raised while backfilled values are being pushed into the inputs are ignored.
        if (isApplyingConfigData) return newText
        // Premium fields are filtered differently; price fields allow priceDefLength decimals and
        // percent and premium fields allow 2, e.g. with precision 3 the priceHigh input is
        // filtered to at most 3 decimals.
        val isPremium = TipsField.isPremiumField(field)
        val maxDecimal = if (TipsField.isPriceField(field)) priceDefLength else 2
        val filtered = TipsValidate.filterInputText(newText, isPremium, maxDecimal)
        when (field) {
            "priceHigh" -> priceHigh = filtered
            "priceLow" -> priceLow = filtered
            "premiumUp" -> premiumUp = filtered
            "percent" -> percent = filtered
            "premiumDown" -> premiumDown = filtered
        }
        // Clearing the text turns its switch off; any non-empty text turns the switch on through
        // ensureSwitchOn.
        if (filtered.isEmpty()) {
            when (field) {
                "priceHigh" -> priceHighOn = false
                "priceLow" -> priceLowOn = false
                "premiumUp" -> premiumUpOn = false
                "percent" -> percentOn = false
                "premiumDown" -> premiumDownOn = false
            }
        } else if (TipsField.isInputSwitchField(field)) {
            ensureSwitchOn(field)
        }
        // Validation runs before the change and save flags are recomputed, because updateCanSave
        // reads hasValidationError.
        validateField(field, filtered)
        updateConfigChanged()
        updateCanSave()
        return filtered
    }

    /**
     * Checks one field and updates its soft and hard error marks plus the shared hint state.
     */
    private fun validateField(field: String, value: String) {
        // Empty text clears the hint and both error marks for the field, so an empty field never
        // blocks saving.
        if (value.isEmpty()) {
            hintVisible = false
            errorFields = errorFields - field
            hardErrorFields = hardErrorFields - field
            hasValidationError = hardErrorFields.isNotEmpty()
            return
        }
        // Unknown field names return early and leave the hint and error state unchanged.
        val result = when (field) {
            "priceHigh" -> TipsValidate.validatePriceHigh(value, latestPrice, priceDefLength)
            "priceLow" -> TipsValidate.validatePriceLow(value, latestPrice, priceDefLength)
            "premiumUp" -> TipsValidate.validatePremiumUp(value, premiumRate)
            "percent" -> TipsValidate.validatePercent(value, isSpecialStock())
            "premiumDown" -> TipsValidate.validatePremiumDown(value, premiumRate)
            else -> return
        }
        // The hint shows whenever the validator returns a hint type other than NONE, even for a
        // valid value.
        hintType = result.hintType
        hintText = result.hintText
        hintVisible = result.hintType != ValidationHintType.NONE
        hintField = field
        // A named errorField colours the field; it also counts as a hard error only when isValid
        // is false.
        errorFields = if (result.errorField != null) errorFields + field else errorFields - field
        hardErrorFields = if (!result.isValid && result.errorField != null) {
            hardErrorFields + field
        } else {
            hardErrorFields - field
        }
        hasValidationError = hardErrorFields.isNotEmpty()
    }

    /** 打开字段对应的开关，返回是否由关变开 */
    private fun ensureSwitchOn(field: String): Boolean {
        // Unknown fields count as already on, so nothing changes and false is returned.
        val wasOn = when (field) {
            "priceHigh" -> priceHighOn
            "priceLow" -> priceLowOn
            "premiumUp" -> premiumUpOn
            "percent" -> percentOn
            "premiumDown" -> premiumDownOn
            else -> true
        }
        if (!wasOn) {
            when (field) {
                "priceHigh" -> {
                    priceHighOn = true
                    trackEvent("hangqing.geguye.stockpricetips.priceup")
                }
                "priceLow" -> {
                    priceLowOn = true
                    trackEvent("hangqing.geguye.stockpricetips.pricedown")
                }
                "premiumUp" -> {
                    premiumUpOn = true
                    trackEvent("base.remindsetting.turn_on_overdraft_rate_switch_click")
                }
                "percent" -> {
                    percentOn = true
                    trackEvent("hangqing.geguye.stockpricetips.pricepercent")
                }
                "premiumDown" -> {
                    premiumDownOn = true
                    trackEvent("base.remindsetting.turn_on_discount_rate_switch_click")
                }
            }
        }
        // True only when this call turned the switch on, which lets callers skip needless
        // recomputation.
        return !wasOn
    }

    /**
     * Focusing an input turns its switch on; the change flags are recomputed only if that actually
     * flipped the switch.
     */
    internal fun onInputFocus(field: String) {
        if (ensureSwitchOn(field)) {
            updateConfigChanged()
            updateCanSave()
        }
    }

    /**
     * On blur the hint hides and the value is reformatted to its decimal limit; a value that still
     * fails isValidNumber is cleared and its switch turned off.
     */
    internal fun onInputBlur(field: String) {
        hintVisible = false
        // Same decimal rule as onInputTextChanged: priceDefLength for price fields, 2 otherwise.
        val maxDecimal = if (TipsField.isPriceField(field)) priceDefLength else 2
        when (field) {
            "priceHigh" -> {
                priceHigh = TipsValidate.convertToValidNumber(priceHigh, maxDecimal)
                if (!TipsValidate.isValidNumber(priceHigh, maxDecimal)) {
                    priceHigh = ""
                    priceHighOn = false
                }
            }
            "priceLow" -> {
                priceLow = TipsValidate.convertToValidNumber(priceLow, maxDecimal)
                if (!TipsValidate.isValidNumber(priceLow, maxDecimal)) {
                    priceLow = ""
                    priceLowOn = false
                }
            }
            "premiumUp" -> {
                premiumUp = TipsValidate.convertToValidNumber(premiumUp, maxDecimal)
                if (!TipsValidate.isValidNumber(premiumUp, maxDecimal)) {
                    premiumUp = ""
                    premiumUpOn = false
                }
            }
            "percent" -> {
                percent = TipsValidate.convertToValidNumber(percent, maxDecimal)
                if (!TipsValidate.isValidNumber(percent, maxDecimal)) {
                    percent = ""
                    percentOn = false
                }
            }
            "premiumDown" -> {
                premiumDown = TipsValidate.convertToValidNumber(premiumDown, maxDecimal)
                if (!TipsValidate.isValidNumber(premiumDown, maxDecimal)) {
                    premiumDown = ""
                    premiumDownOn = false
                }
            }
        }
        // Blur may have cleared a value or turned a switch off, so the change and save flags are
        // refreshed.
        updateConfigChanged()
        updateCanSave()
    }

    /**
     * Input-backed switches fire tracking only when turned on; notice, research and fundValue fire
     * on every toggle. Turning a switch off keeps its text, but save then sends an empty value for
     * it.
     */
    internal fun onSwitchChanged(field: String, isOn: Boolean) {
        when (field) {
            "priceHigh" -> {
                priceHighOn = isOn
                if (isOn) trackEvent("hangqing.geguye.stockpricetips.priceup")
            }
            "priceLow" -> {
                priceLowOn = isOn
                if (isOn) trackEvent("hangqing.geguye.stockpricetips.pricedown")
            }
            "premiumUp" -> {
                premiumUpOn = isOn
                if (isOn) trackEvent("base.remindsetting.turn_on_overdraft_rate_switch_click")
            }
            "notice" -> {
                noticeOn = isOn
                trackEvent("hangqing.geguye.stockpricetips.notice")
            }
            "percent" -> {
                percentOn = isOn
                if (isOn) trackEvent("hangqing.geguye.stockpricetips.pricepercent")
            }
            "research" -> {
                researchOn = isOn
                trackEvent("hangqing.geguye.stockpricetips.research")
            }
            "fundValue" -> {
                fundValueOn = isOn
                // The tracking event depends on UI type; the fundValue row is only built for HB,
                // so that branch is the one the row reaches.
                trackEvent(
                    if (getUiType() == TipsUIType.HB) "hangqing.geguye.stockpricetips.shouyilv"
                    else "hangqing.geguye.stockpricetips.jingzhi"
                )
            }
            "premiumDown" -> {
                premiumDownOn = isOn
                if (isOn) trackEvent("base.remindsetting.turn_on_discount_rate_switch_click")
            }
        }
        // 打开输入型开关时聚焦对应输入框
        if (isOn && TipsField.isInputSwitchField(field)) {
            (inputRefsByField[field]?.view as? InputView)?.c()
        }
        // Switch changes alter the comparison with cacheConfig, so both flags are recomputed.
        updateConfigChanged()
        updateCanSave()
    }

    // ==================== 保存 ====================

    internal fun onSaveClick() {
        // Guards against taps on the greyed-out button.
        if (!canSave) return
        trackEvent("hq.gegu_gupiaotixing_shezhiye.single_stock_alert_page_click_save_icon")

        // 发送前全量校验
        val result = TipsValidate.validateAll(
            priceHighOn, priceHigh, priceLowOn, priceLow,
            percentOn, percent, premiumUpOn, premiumUp,
            premiumDownOn, premiumDown,
            latestPrice, premiumRate, isSpecialStock(), priceDefLength
        )

        // A non-null result means a check failed; it carries the hint text for the alert and, when
        // set, the field to mark red and target.
        if (result != null) {
            // 标记错误字段
            val errorField = result.errorField
            if (errorField != null) {
                // The field is added only to the soft set, so this alone does not change
                // hasValidationError.
                errorFields = errorFields + errorField
                (inputRefsByField[errorField]?.view as? InputView)?.c()
            }
            showErrorAlert(result.hintText)
            return
        }

        // 开始保存
        pageStatus = TipsPageStatus.SAVING
        // SAVING is set before the async login check; while it holds, the form stays up because
        // body renders the main content in that status.
        getLoginModule().hasLogin { hasLogin ->
            if (isDestroyed) return@hasLogin
            // Without login the page returns to READY and shows no message, keeping what the user
            // entered.
            if (!hasLogin) {
                // 未登录，回到 READY 状态（保持用户已编辑数据）
                pageStatus = TipsPageStatus.READY
                return@hasLogin
            }
            // Fields whose switch is off are sent as empty strings, whatever text their inputs
            // still hold.
            val params = SaveTipsConfigParams(
                stockCode = stockCode,
                isFund = isFund(),
                priceHigh = if (priceHighOn) priceHigh else "",
                priceLow = if (priceLowOn) priceLow else "",
                percent = if (percentOn) percent else "",
                premiumHigh = if (premiumUpOn) premiumUp else "",
                premiumLow = if (premiumDownOn) premiumDown else "",
                noticeOpen = noticeOn,
                researchOpen = researchOn,
                fundValueOpen = fundValueOn,
                stockType = stockType
            )
            // Only success together with code 0 counts; anything else sets SAVE_FAILED and shows
            // an alert, and dismissing that alert returns the page to READY.
            api.saveConfig(params) { code, success ->
                if (!isDestroyed) {
                    if (success && code == 0) {
                        onSaveSuccess()
                    } else {
                        pageStatus = TipsPageStatus.SAVE_FAILED
                        showErrorAlert("修改设置失败")
                    }
                }
            }
        }
    }

    /**
     * Order matters: the toast and notifications go out before closePage2 closes the page.
     */
    internal fun onSaveSuccess() {
        pageStatus = TipsPageStatus.SAVE_SUCCESS
        getBridgeModule().toast("已保存提醒")
        // 通知提醒配置已保存
        getTipsBizModule().notifyTipsConfigSaved(stockCode)
        // 发送提醒列表变更事件
        getEventModule().sendEvent(pager, EVENT_TIPS_STOCK_LIST_CHANGED, JSONObject())
        closePage2()
    }

    // ==================== 错误弹窗 ====================

    internal fun showErrorAlert(message: String) {
        // A single "确定" button; dismissing moves SAVE_FAILED back to READY and leaves other
        // statuses, such as READY after a validation alert, as they are.
        showDialog("提示", message, "", "确定") { _ ->
            if (pageStatus == TipsPageStatus.SAVE_FAILED) {
                pageStatus = TipsPageStatus.READY
            }
        }
    }

    /**
     * Button index 0 ("返回") closes the page; the other button reloads non-silently with the
     * loading view shown first.
     */
    internal fun showRetryDialog(message: String) {
        showDialog("提示", message, "返回", "重新加载") { btnIdx ->
            if (btnIdx == 0) {
                closePage2()
            } else {
                pageStatus = TipsPageStatus.LOADING
                loadConfig()
            }
        }
    }

    // ==================== 交互方法 ====================

    internal fun onAllTipsClick() {
        // Opens the full alert list as a separate page.
        trackEvent("hq.gegu_gupiaotixing_shezhiye.single_stock_alert_page_jump_all")
        openKuiklyPage("QSStockTipsSettingPage", "股票提醒")
    }

    /**
     * The banner hides at once; pageDidAppear and the foreground event run checkPushStatus again
     * to re-read the real state.
     */
    internal fun onPushOpenClick() {
        trackEvent("hq.geguye.push_tips_open_click")
        getTipsBizModule().openNotificationSettings()
        pushNoticeVisible = false
    }

    /**
     * Records the close via PushStatusUtil and hides the banner.
     */
    internal fun onPushCloseClick() {
        trackEvent("hq.geguye.push_tips_close_click")
        PushStatusUtil.saveCloseClickTime(this)
        pushNoticeVisible = false
    }

    internal fun onLockScreenInfoClick() {
        trackEvent("hq.gegu_tixingye.kuai_hq_lockscreen.lockscreen_info")
        // Opens the lock-screen demo route through the router module.
        getRouterModule().openPage("qqstock://LockScreenDemoStyle?")
    }

    /**
     * Ignored while another lock-screen request is running. After the reply the open button is
     * hidden in every case, and the switch takes the reported "enabled" value, false when it is
     * missing.
     */
    internal fun onLockScreenOpenButtonClick() {
        if (lockScreenRequestInFlight) return
        lockScreenRequestInFlight = true
        getTipsBizModule().setLockScreenEnabled(stockCode, stockName, stockType, true, true) { result ->
            lockScreenRequestInFlight = false
            if (isDestroyed) return@setLockScreenEnabled
            val enabled = result?.optBoolean("enabled", false) ?: false
            lockScreenShowOpenButton = false
            lockScreenEnabled = enabled
        }
    }

    /**
     * Ignored while a request is running; otherwise the switch state is set at once and then
     * replaced by the reported "enabled" value, which is false when the result is null.
     */
    internal fun onLockScreenSwitchChanged(isOn: Boolean) {
        if (lockScreenRequestInFlight) return
        lockScreenRequestInFlight = true
        lockScreenEnabled = isOn
        getTipsBizModule().setLockScreenEnabled(stockCode, stockName, stockType, isOn, false) { result ->
            lockScreenRequestInFlight = false
            if (isDestroyed) return@setLockScreenEnabled
            lockScreenEnabled = result?.optBoolean("enabled", false) ?: false
            lockScreenShowOpenButton = false
        }
    }

}
