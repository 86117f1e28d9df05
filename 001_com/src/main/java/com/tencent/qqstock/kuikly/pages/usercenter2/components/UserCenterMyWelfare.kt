/*
 * Renders a "my welfare" section: a title row with a red dot, a tips item that is skipped on OhOS,
 * and an activity panel, all fed from one welfare GET request. On load it sends an overview
 * request (action 0) unless the welfareShow attribute is set. Each parsed response field is
 * reassigned only when its serialized string differs, so child views rebind only on real changes.
 * Tapping the title either sends an action 1 request that clears the red dot and opens the H5
 * page, or starts login. isWelfareRequest and action together block a duplicate in-flight request
 * of the same type, and resetRequestParam clears them.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterBoldTitleItem
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterMyWelfareActivity
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterMyWelfareTipsItem

/**
 * 我的福利
 */
class UserCenterMyWelfare : QSBaseComposeView<UserCenterMyWelfareAttr, UserCenterMyWelfareEvent>() {
    // 防重复请求锁
    private var isWelfareRequest by observable(false)
    // 标识是哪种请求中：0为页面载入的概览请求；1为点击后消除红点的请求
    private var action by observable(0)

    // 用于判断数据更新必须是可观察的
    private var activityList: ObservableList<JSONObject> by observableList<JSONObject>()
    // 缓存的ActivityAds数组（避免每次都重新构造）
    internal var cachedActivityAdsArray: JSONArray by observable(JSONArray())
        private set
    /**
     * Filled from guess_info; it becomes an empty object when the response lacks that key.
     */
    internal var guessInfo: JSONObject by observable(JSONObject())
        private set
    /**
     * Stays null until a response is applied, and goes back to null when a response has no task
     * object.
     */
    internal var task: JSONObject? by observable(null)
        private set
    /**
     * Filled from mncg_info; it becomes an empty object when the response lacks that key.
     */
    internal var mncgInfo: JSONObject by observable(JSONObject())
        private set
    /**
     * Kept as the raw task_alldone string and defaults to "0" when the key is missing.
     */
    internal var taskAlldone: String by observable("0")
        private set
    /**
     * Set by overview responses and cleared only by a successful action 1 response whose retcode
     * is "0".
     */
    internal var showRed by observable(false) // 红点显示状态
        private set
    private var feedback by observable("0")
    private var activityBannerInfo by observable(JSONObject())
    /** 容器宽度 */
    internal var contentWidth by observable(0f)
        private set

    override fun createAttr(): UserCenterMyWelfareAttr = UserCenterMyWelfareAttr()

    override fun createEvent(): UserCenterMyWelfareEvent = UserCenterMyWelfareEvent()

    override fun created() {
        super.created()
        // The window width is taken once at creation and passed to both child items as their
        // width.
        contentWidth = pager.screenSetting.windowWidth
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // onWelfareLayout runs before the lock below is set, so with welfareShow true no request
        // goes out here.
        onWelfareLayout(Unit)
        // With welfareShow set, the lock stays true with action 0, so later requestMyWelfare(0)
        // calls return early until resetRequestParam runs.
        if (attr.welfareShow) isWelfareRequest = true
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
        // Clears the lock so a destroyed view does not leave the flag set.
        isWelfareRequest = false
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {


            View {
                View {
                    attr {
                        flexDirectionColumn()
                        justifyContentSpaceBetween()
                    }
                    UserCenterBoldTitleItem{
                        attr{
                            title = "我的福利"
                            // The same flag drives both the dot and the dot-with-tips display.
                            showreddot = ctx.showRed
                            showreddotAndTips = ctx.showRed
                            tips = "赢取现金和金币奖励"
                            marginTop(scaleForDensity(12f))
                            marginBottom(scaleForDensity(6f))
                            height(scaleLimitedGear5(22.5f))
                            backgroundColor(Color.g())
                        }
                        event {
                            onNavigateToActivityCenterEvent = {
                                ctx.navigateToActivityCenter()
                            }
                        }
                    }
                    // The check is a lambda, so the tips item is added or removed again if the
                    // platform result changes.
                    vif ({!ctx.pager.pagerData.isOhOs()}) {
                        UserCenterMyWelfareTipsItem{
                            attr {
                            task = ctx.task
                            viewwidth = ctx.contentWidth.toInt()
                            taskAllDone = ctx.taskAlldone
                            userinfo = ctx.attr.userinfo
                            marginBottom(scaleForDensity(2f))
                            marginLeft(scaleForDensity(15f))
                            marginRight(scaleForDensity(15f))
                            backgroundColor(Color.g())
                            }
                        }
                    }

                    UserCenterMyWelfareActivity{
                        attr{
                            // The cached array is passed instead of rebuilding from activityList,
                            // so the child gets a new instance only when the list content changed.
                            activityAds = ctx.cachedActivityAdsArray
                            guess = ctx.guessInfo
                            mncg = ctx.mncgInfo
                            userinfo = ctx.attr.userinfo
                            actureviewwidth = ctx.contentWidth
                            marginBottom(scaleForDensity(14f))
                            backgroundColor(Color.g())
                        }
                    }




                }
            }

        }
    }

    private fun getTitleTextColor(): Color {
        return theme.lightGray
    }

    private fun iconSize(): Int = 44

    private fun rightsContinaerHeight(): Int = 80

    // 布局初始化
    private fun onWelfareLayout(evt: Any?) {
        // A request is sent only when no request is marked in flight and welfareShow is false.
        if (!isWelfareRequest && !attr.welfareShow) {
            requestMyWelfare(0)
        }
    }

    // 重置请求参数
    fun resetRequestParam() {
        // Without this reset, a lock left by viewDidLoad or by an unanswered request would block
        // every later request of the same action.
        isWelfareRequest = false
        action = 0
    }

    // 请求我的福利数据
    fun requestMyWelfare(actionType: Int) {
        // Only a repeat of the same action is dropped. For example, with action 0 in flight, a tap
        // still sends action 1 and action becomes 1.
        if (isWelfareRequest && action == actionType) return
        isWelfareRequest = true
        action = actionType

        val param = JSONObject()
        param.put("channel", 1)
        param.put("action", actionType)
        // Only the red-dot-clearing request names which dot to clear.
        if (actionType == 1) param.put("redpoint", "welfare_center")

        val network = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        // The lock is released as the callback starts, whether the request succeeded or failed.
        network.requestGet("https://welfare.example/cgi-bin/activity_usercenter.fcgi", param, null, {
            data, success, error ->
            isWelfareRequest = false
            // On failure nothing else changes, so the old data and red dot stay on screen.
            if (success) {
                try {
                    if (actionType == 1) {
                        // The dot clears only when retcode is exactly the string "0", and an
                        // action 1 response never touches the list or task fields.
                        if (data.optString("retcode", "") == "0") showRed = false
                        return@requestGet
                    }
                    // Action types other than 0 and 1 are ignored after the lock is released.
                    if (actionType != 0) return@requestGet

                    // 组装activityAds、guess等，并判断是否变化再更新
                    val arr = mutableListOf<JSONObject>()
                    val activityAdArray = data.optJSONArray("activity_ad")
                    if (activityAdArray != null) {
                        for (i in 0 until activityAdArray.length()) {
                            val obj = activityAdArray.optJSONObject(i)
                            if (obj != null) {
                                // On Mac, ads whose id is in this list are dropped, and all other
                                // non-null entries are kept in order.
                                if (attr.isOnMac) {
                                    val onMacIds = listOf("19046")
                                    if (!onMacIds.contains(obj.optString("id", ""))) arr.add(obj)
                                } else arr.add(obj)
                            }
                        }
                    }

                    // Missing objects become empty JSONObjects, so their comparisons below treat
                    // "absent" and "{}" as the same.
                    val newGuessInfo = data.optJSONObject("guess_info") ?: JSONObject()
                    val newMncgInfo = data.optJSONObject("mncg_info") ?: JSONObject()
                    val newTask = data.optJSONObject("task")
                    val newTaskAlldone = data.optString("task_alldone", "0")

                    // redpoint.welfare_center 为 "1" 时显示红点
                    var shouldShowReddot = false
                    val redpoint = data.optJSONObject("redpoint")
                    if (redpoint != null) {
                        // Any value other than the string "1", or a missing key, hides the dot.
                        shouldShowReddot = redpoint.optString("welfare_center", "") == "1"
                        // The native home icon is notified only to show the dot. A value other
                        // than "1" sends no event here.
                        if (redpoint.optString("home_icon", "") == "1") {
                            noticeNativeIconShowReddot(redpoint.optString("home_icon", ""))
                        }
                    }

                    // 只在数据真正发生变化时才更新
                    if (!isActivityListEqual(activityList, arr)) {
                        // The observable list is updated in place with clear and addAll, so
                        // observers of activityList see the new content.
                        activityList.clear()
                        activityList.addAll(arr)
                        // 缓存JSONArray版本，防止每次重新构造
                        cachedActivityAdsArray = listToJSONArray(arr)
                    }
                    // The comparison uses serialized strings, so the same keys in a different
                    // order count as a change.
                    if (guessInfo.toString() != newGuessInfo.toString()) {
                        guessInfo = newGuessInfo
                    }
                    if (mncgInfo.toString() != newMncgInfo.toString()) {
                        mncgInfo = newMncgInfo
                    }
                    val currentTask = task
                    // Safe calls let null compare equal to null, while null against an object
                    // counts as a change.
                    if (currentTask?.toString() != newTask?.toString()) {
                        task = newTask
                    }
                    if (taskAlldone != newTaskAlldone) {
                        taskAlldone = newTaskAlldone
                    }
                    if (showRed != shouldShowReddot) {
                        showRed = shouldShowReddot
                    }

                    // 埋点：活动中心曝光
                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("personal.activitycenter.exposure")
                    // After the update activityList matches the response, so one exposure event is
                    // sent for each current ad with its report_info, or an empty string when that
                    // is missing.
                    activityList.forEach { item ->
                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                            "jichu.gerenzhongxin.activityexposure",
                            JSONObject().apply { put("report_info", item.optString("report_info", "")) }
                        )
                    }

                    // 回调通知父组件数据已更新
                    event.onWelfareDataUpdate?.invoke(data)
                } catch (_: Exception) {}
            }
        })
    }

    // 比较两个活动列表是否相同，避免不必要的更新
    private fun isActivityListEqual(oldList: List<JSONObject>, newList: List<JSONObject>): Boolean {
        // A length mismatch returns early; otherwise items are compared by index, so a reordered
        // list counts as different.
        if (oldList.size != newList.size) return false
        for (i in oldList.indices) {
            if (oldList[i].toString() != newList[i].toString()) return false
        }
        return true
    }

    // 将JSONObject列表转为JSONArray，供子组件接收
    private fun listToJSONArray(list: List<JSONObject>): JSONArray {
        // Each item is put into the new array in list order.
        val arr = JSONArray()
        list.forEach { arr.put(it) }
        return arr
    }

    // 通知原生首页图标显示福利中心红点
    private fun noticeNativeIconShowReddot(homeiconShow: String){
        // The event name is both the sendEvent name and the "name" field, giving a payload like
        // {"name":"WELFARE_CENTER_REDDOT","data":{"show":"1"}}.
        val eventName = "WELFARE_CENTER_REDDOT"
        val jsonObject = JSONObject()
        jsonObject.put("name", eventName)
        val data = JSONObject().apply {
            put("show", homeiconShow)
        }

        jsonObject.put("data", data)
        val eventModule = pager.acquireModule<EventModule>("KuiklyBridgeEventModule")
        eventModule.sendEvent(pager, eventName, jsonObject)
    }

    // 我的福利：跳转活动中心
    internal fun navigateToActivityCenter() {
        // The click is reported on every tap, before the login check.
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.gerenzhongxin.mywelfare_click")
        // A second click event is sent only while the red dot is shown.
        if (showRed) {
            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "jichu.hongdian.dianji",
                JSONObject().apply {
                    put("position", "gerenzhongxin_huodongzhongxin")
                    put("realTime", true)
                }
            )
        }
        // A userinfo without a type reads as "none" and takes the login branch.
        if (attr.userinfo.optString("type", "none") != "none") {
            // 点击后消除红点
            requestMyWelfare(1)
            // 跳转到福利中心H5页面
            val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            val cryptionData = JSONObject().apply {
                put("p_url", "https://welfare.example/activity/page/welwareCenter/#/index")
                put("p_title", "福利中心")
                put("p_showNav", true)
            }
            // The page parameters are serialized to JSON and URL-encoded into the info query of
            // the in-app browser scheme.
            val schema = "qqstock://WebBrowser?info=" + cryptionModule.urlEncode(cryptionData.toString())
            val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            routerModule.openPage(schema)
        } else {
            // 未登录，走登录
            val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            // The login result is ignored, so the page does not open or retry after login.
            loginModule.login { result -> }
        }
    }
}

/**
 * This is the DSL entry that adds a new UserCenterMyWelfare as a child and runs init on it.
 */
fun ViewContainer<*, *>.userCenterMyWelfare(init: UserCenterMyWelfare.() -> Unit) {
    addChild(UserCenterMyWelfare(), init)
}
