/*
 * Base pager for stock-detail tabs that fills stock identity fields from page parameters, routes
 * native pager events to subclass hooks and reports tab exposure and stay time. created() fills
 * the observable fields before onCreatedExtra runs. NATIVE_DATA_INIT_UPDATE sets
 * hasReceivedNativeData, which gates manual refresh and onTabActivated. Show, hide, foreground and
 * background events set or clear tabShowTimestamp, which the duration report reads. body() shows
 * either the empty view or the subclass content depending on isEmpty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.frameDidChanged
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.getFrameDidChangedModule
import com.tencent.qqstock.kuikly.base.getReportModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.widget.basic.QSEmptyView

/**
 * 行情详情 Tab 页共享的基类
 *
 * 事件：
 * - NATIVE_DATA_INIT_UPDATE 表示 native 推送初始数据
 * - SHOWING_ON_THE_SCREEN 表示 tab 是否进入/离开可见
 * - REFRESH_INVOKED_BY_MANUAL 表示手动刷新
 * - APP_WILL_ENTER_FOREGROUND / APP_DID_ENTER_BACKGROUND 表示 App 回前台/进后台
 *
 * 子类需：
 *   1. 实现 [onNativeDataInitUpdate] 处理 native 初始数据
 *   2. 实现 [onManualRefresh] 处理 native 手动刷新
 *   3. 实现 [buildContentView] 提供 Tab 内容渲染
 *   4. 实现 [onTabActivated] / [onTabDeactivated] 处理可见状态变化
 */
abstract class BaseStockDetailTabPage : BasePager() {

    /** 在 created 时从页面参数读取 */
    var stockCode: String by observable("")
        protected set
    protected var stockType: String by observable("")
    var stockName: String by observable("")
        protected set
    protected open var tabTitle: String by observable("")

    /**
     * Set to true only by NATIVE_DATA_INIT_UPDATE and never reset here. Until then, manual refresh
     * and onTabActivated are skipped, but onTabDeactivated still runs.
     */
    protected var hasReceivedNativeData = false
    /**
     * Makes exposure report at most once per page instance, however many times the tab is shown.
     */
    private var hasReportedTabExposure = false
    /**
     * A value of 0 means no stay is being timed. It is reset to 0 after each hide or background,
     * so a repeated hide does not report the same stay twice.
     */
    private var tabShowTimestamp: Long = 0L

    /**
     * Observable, so the two vif branches in body re-evaluate whenever it changes.
     */
    var isEmpty: Boolean by observable(false)

    /**
     * An empty name turns off the matching report; tabDurationEventName works the same way for
     * duration.
     */
    protected open val exposureEventName: String = ""
    protected open val tabDurationEventName: String = ""

    companion object {
        const val NATIVE_DATA_INIT_UPDATE = "NATIVE_DATA_INIT_UPDATE"
        const val APP_WILL_ENTER_FOREGROUND = "APP_WILL_ENTER_FOREGROUND"
        const val REFRESH_INVOKED_BY_MANUAL = "REFRESH_INVOKED_BY_MANUAL"
        const val SHOWING_ON_THE_SCREEN = "SHOWING_ON_THE_SCREEN"
        const val APP_DID_ENTER_BACKGROUND = "APP_DID_ENTER_BACKGROUND"
    }

    open fun buildEmptyView(): ViewBuilder = {
        QSEmptyView {
            attr {
                message = "暂无相关数据"
            }
        }
    }

    override fun created() {
        super.created()
        // Missing parameters fall back to an empty string.
        stockCode = pagerData.params.optString("stockCode", "")
        stockType = pagerData.params.optString("stockType", "")
        stockName = pagerData.params.optString("stockName", "")
        tabTitle = pagerData.params.optString("tabTitle", "")
        // Runs after all four fields are assigned, so subclasses can read them here.
        onCreatedExtra()
    }

    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        super.onPagerEvent(pagerEvent, eventData)
        // Returning true consumes the event and skips the base switch; super.onPagerEvent has
        // already run either way.
        if (onExtraPagerEvent(pagerEvent, eventData)) {
            return
        }
        when (pagerEvent) {
            NATIVE_DATA_INIT_UPDATE -> {
                hasReceivedNativeData = true
                onNativeDataInitUpdate(eventData)
            }
            APP_WILL_ENTER_FOREGROUND -> {
                onAppEnterForeground()
            }
            REFRESH_INVOKED_BY_MANUAL -> {
                if (hasReceivedNativeData) {
                    onManualRefresh()
                }
            }
            SHOWING_ON_THE_SCREEN -> {
                // A missing "showing" key is treated as a hide.
                val showing = eventData.optBoolean("showing", false)
                if (showing) {
                    tabShowTimestamp = DateTime.currentTimestamp()
                    reportTabExposureIfNeeded()
                    if (hasReceivedNativeData) {
                        onTabActivated()
                    }
                } else {
                    // Duration must be reported before the timestamp is cleared below, because
                    // reportTabDuration reads tabShowTimestamp.
                    reportTabDurationIfNeeded()
                    onTabDeactivated()
                    tabShowTimestamp = 0L
                }
            }
            APP_DID_ENTER_BACKGROUND -> {
                onAppEnterBackground()
            }
        }
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        onDestroyExtra()
    }

    /**
     * 子类构建 Tab 内容视图。在 [body] 中非空态时被调用。
     */
    protected abstract fun buildContentView(): ViewBuilder

    private fun reportTabExposureIfNeeded() {
        if (hasReportedTabExposure || exposureEventName.isEmpty()) {
            return
        }
        hasReportedTabExposure = true
        val extraParams = exposureEventParams()
        if (extraParams != null) {
            trackEventWithParams(
                exposureEventName,
                *extraParams.map { it.key to it.value }.toTypedArray(),
            )
        } else {
            getReportModule().trackCustomEvent(exposureEventName)
        }
    }

    /**
     * Skips the report when no stay is being timed or the stay is shorter than minDurationMs. For
     * example, a tab shown at 1000 and hidden at 1300 gives 300, which is below 500, so nothing is
     * sent. Hidden at 2200, it sends stay_time "1200" along with stockid.
     */
    protected fun reportTabDuration(eventName: String, minDurationMs: Long = 500L) {
        val start = tabShowTimestamp
        if (start <= 0L) return
        val duration = DateTime.currentTimestamp() - start
        if (duration < minDurationMs) return
        trackEventWithParams(
            eventName,
            "stockid" to stockCode,
            "stay_time" to duration.toString()
        )
    }

    private fun reportTabDurationIfNeeded() {
        if (tabShowTimestamp > 0L && tabDurationEventName.isNotEmpty()) {
            reportTabDuration(tabDurationEventName)
        }
    }

    private fun onAppEnterBackground() {
        reportTabDurationIfNeeded()
        onTabDeactivated()
        tabShowTimestamp = 0L
    }

    private fun onAppEnterForeground() {
        // Timing restarts on every foreground event without checking visibility; onTabActivated
        // runs only once native data has arrived.
        tabShowTimestamp = DateTime.currentTimestamp()
        if (hasReceivedNativeData) {
            onTabActivated()
        }
    }

    /** Tab 曝光事件额外参数，无额外参数时返回 null */
    protected open fun exposureEventParams(): Map<String, String>? = null

    override fun body(): ViewBuilder {
        // Captured because inside the builder lambdas this refers to the view being built, not the
        // pager.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            // 空态时只展示空态视图，否则展示 Tab 内容
            View {
                attr {
                    flexDirectionColumn()
                }
                event {
                    frameDidChanged {
                        // Forwards each frame change of the root container to the frame-change
                        // module.
                        ctx.getFrameDidChangedModule().frameDidChanged(it)
                    }
                }
                // The two conditions are complementary, so exactly one of the empty view or the
                // content view is mounted at a time.
                vif({ ctx.isEmpty }) {
                    ctx.buildEmptyView().invoke(this)
                }
                vif({ !ctx.isEmpty }) {
                    ctx.buildContentView().invoke(this)
                }
            }
        }
    }

    protected open fun onCreatedExtra() {}

    protected open fun onDestroyExtra() {}

    /**
     * The default returns false, so every event falls through to the base handling.
     */
    protected open fun onExtraPagerEvent(pagerEvent: String, eventData: JSONObject): Boolean = false

    /** 子类处理：native 推送的初始数据 */
    protected abstract fun onNativeDataInitUpdate(eventData: JSONObject)

    /** tab 进入可见状态或回到前台（已收到 native 数据时） */
    protected abstract fun onTabActivated()

    /** tab 离开可见状态（被切走或进后台） */
    protected abstract fun onTabDeactivated()

    /** 子类处理：手动刷新 */
    protected abstract fun onManualRefresh()
}
