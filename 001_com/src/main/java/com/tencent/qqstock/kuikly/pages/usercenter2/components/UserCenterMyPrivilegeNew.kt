/*
 * A Kotlin UI component that loads the user's VIP rights list and a user tag rule over the network
 * and builds a Level2 status text from them. created() stores the platform flag and starts both
 * requests without waiting for either one. viewDidLoad() then fetches user info and, if it gets
 * some, asks the trade module whether the current broker supports HK connect. The rights list is
 * replaced only when the new response differs from what is held, and body() builds one themed
 * container that depends on the list being non-empty. The two navigation methods send report
 * events, then either open an app route when attr.userinfo has a type other than "none" or start a
 * login.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPTradeModule

class UserCenterMyPrivilegeNew : QSBaseComposeView<UserCenterMyPrivilegeNewAttr, UserCenterMyPrivilegeNewEvent>() {

    // 权益列表，ObservableList 变化时会触发 body 重组
    var rightsList: ObservableList<JSONObject> by a(ObservableThreadSafetyMode.a())
        /**
         * Outside code cannot reassign the property; the list itself is changed in place by
         * requestMyVipRights through clear and addAll.
         */
        private set
    
    // 是否为 Android 平台 (从 pagerData 获取)
    private var isAndroid: Boolean by a(ObservableThreadSafetyMode.a(), false)

    // 是否可以展示港股通激活提示 (用户标签规则 status 为 1)
    private var canShowGGTActTips: Boolean by a(ObservableThreadSafetyMode.a(), false)

    // 当前券商是否支持港股通
    private var currentBrokerHasGgtAuth: Boolean by a(ObservableThreadSafetyMode.a(), false)

    override fun createAttr(): UserCenterMyPrivilegeNewAttr {
        return UserCenterMyPrivilegeNewAttr()
    }

    override fun createEvent(): UserCenterMyPrivilegeNewEvent {
        return UserCenterMyPrivilegeNewEvent()
    }

    /**
     * The two requests run in parallel and nothing orders their callbacks. Until each one answers,
     * getDesc sees an empty list and a false tag flag.
     */
    override fun created() {
        super.created()
        // 从 pagerData 获取 isAndroid 判断
        isAndroid = pager.pagerData.isAndroid
        // 页面创建完成后请求 VIP 权益数据
        requestMyVipRights()
        // 检查用户标签规则，决定是否可展示港股通激活提示
        requestCheckUserTagrule()
    }

    /**
     * 页面 view 创建完成后执行
     * 查询当前券商的港股通支持情况
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        // 获取券商配置信息
        reloadGgtAuth()
    }

    // 暗黑模式适配 - 卡片背景色
    val barBackgroundColor: Color get() = theme.contentLayer

    // 暗黑模式适配 - 标题色
    val titleTextColor: Color get() = theme.heavyGray

    // 暗黑模式适配 - 描述色
    val descTextColor: Color get() = theme.lightGray

    /**
     * 获取动态描述文字
     * 逻辑：
     * 1. 如果 "沪深" 权益即将过期：显示 "沪深Lv2即将过期"
     * 2. 如果同时有 "沪深" 与 "港股" 权益：显示 "已开通Level2权益" （合并）
     * 3. 如果只有 "沪深" 权益：显示 "已开通沪深Level2权益"
     * 4. 如果只有 "港股" 权益：显示 "已开通港股Level2权益"
     * 5. 如果可展示港股通提示、券商支持港股通且版本满足：显示 "港股通免费领1年Level2" 引导
     * 6. 否则（无任何开通权益）：显示 "开通享Level2权益"
     */
    val getDesc: String
        get() {
            // All three flags are gathered in one pass over the list. An entry whose is_member is
            // false or missing never sets any of them.
            var hasHuShen = false
            var hasGang = false
            var huShenExpireSoon = false

            // 检查已开通的沪深 / 港股 Level2 权益
            rightsList.forEach { right ->
                val isMember = right.optBoolean("is_member", false)
                val name = right.optString("name", "")

                if (isMember) {
                    // Names are matched by substring. A name containing both "沪深" and "港股" counts
                    // only as 沪深, because that test comes first.
                    if (name.contains("沪深")) {
                        hasHuShen = true
                        // 检查沪深 Level2 是否即将过期
                        val tipMessage = right.optJSONObject("tip_message")
                        // Any single 沪深 entry with a non-empty expire_message or message marks
                        // expiry. A missing tip_message, or one with both fields empty, leaves the
                        // flag false.
                        if (tipMessage != null) {
                            val expireMessage = tipMessage.optString("expire_message", "")
                            val message = tipMessage.optString("message", "")
                            if (expireMessage.isNotEmpty() || message.isNotEmpty()) {
                                huShenExpireSoon = true
                            }
                        }
                    } else if (name.contains("港股")) {
                        hasGang = true
                    }
                }
            }

            // 沪深即将过期
            if (hasHuShen && huShenExpireSoon) {
                return "沪深Lv2即将过期"
            }

            // Branches are checked top-down. The guide text needs all three: tag rule status
            // exactly 1, the broker flag set, and an app version of at least 11.29.0. An empty
            // rights list with any of these false falls to the last text.
            return when {
                hasHuShen && hasGang -> "已开通Level2权益"
                hasHuShen -> "已开通沪深Level2权益"
                hasGang -> "已开通港股Level2权益"
                // 可展示港股通提示，且券商支持港股通，且已支持相关版本，展示引导文案
                canShowGGTActTips && currentBrokerHasGgtAuth && supportGgtVersion -> "开港股通免费领1年Level2"
                else -> "开通享Level2权益"
            }
        }

    /**
     * 是否已开通 Level2 权益 (沪深或港股)
     */
    private val hasLevel2Rights: Boolean
        get() = rightsList.any { right ->
            val isMember = right.optBoolean("is_member", false)
            // Uses the same membership and name test as getDesc, but stops at the first match. It
            // returns false for an empty list.
            isMember && (right.optString("name", "").contains("沪深") || right.optString("name", "").contains("港股"))
        }

    /**
     * 沪深 Level2 是否即将过期
     * 与 getDesc 中「沪深Lv2即将过期」分支一致
     */
    val canShowExpireRenew: Boolean
        get() = getDesc.contains("即将过期")

    /**
     * 版本号比较：version1 < version2 返回 -1，version1 > version2 返回 1，相等返回 0
     * 用于判断 app 版本是否达到 11.29.0 等阈值
     */
    private fun versionCompare(version1: String, version2: String): Int {
        // Segments that are not numbers become 0, and a missing trailing segment counts as 0. So
        // "11.29" equals "11.29.0", and "11.3.0" against "11.29.0" returns -1 because 3 < 29 at
        // the second segment.
        val v1 = version1.split(".").map { it.toIntOrNull() ?: 0 }
        val v2 = version2.split(".").map { it.toIntOrNull() ?: 0 }
        val maxLen = maxOf(v1.size, v2.size)
        for (i in 0 until maxLen) {
            val a = v1.getOrNull(i) ?: 0
            val b = v2.getOrNull(i) ?: 0
            if (a > b) return 1
            if (a < b) return -1
        }
        return 0
    }

    /**
     * 当前 app 版本是否 >= 11.29.0（用于港股通免费领取文案）
     */
    private val supportGgtVersion: Boolean
        get() = versionCompare(attr.appVersion, "11.29.0") >= 0

    /**
     * 获取到用户信息后，查询当前券商是否支持港股通
     */
    private fun reloadGgtAuth() {
        // The broker support query runs only when getUserInfo delivers a non-null value; a null
        // result skips it.
        val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginModule.getUserInfo { it ->
            if (it != null) {
                val marketConfig = pager.acquireModule<TPTradeModule>("KuiklyBridgeTradeModule")
                marketConfig.isCurBrokerSupportHKConnect { }
            }
        }
    }

    /**
     * 请求我的 VIP 权益数据
     */
    fun requestMyVipRights() {
        val networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        // A GET with empty parameters. The callback below handles success and failure, and reaches
        // the render notification on both paths.
        networkModule.requestGet(
            "https://api.stockapp.example/cgi/cgi-bin/level2/vip/right",
            JSONObject(),
            null
        ) { data, success, error ->
            if (success) {
                try {
                    KLog.i("UserCenterMyPrivilegeNew", "requestMyVipRights success: $data")
                    
                    // 解析权益列表
                    data.optJSONObject("data")?.let { dataObj ->
                        dataObj.optJSONArray("rights")?.let { rightsArray ->
                            val tempList = mutableListOf<JSONObject>()
                            val length = rightsArray.length()
                            for (i in 0 until length) {
                                rightsArray.optJSONObject(i)?.let {
                                    tempList.add(it)
                                }
                            }
                            
                            // 只有当权益列表有变化时才更新
                            if (!isRightsListEqual(rightsList, tempList)) {
                                rightsList.clear()
                                rightsList.addAll(tempList)
                                KLog.i("UserCenterMyPrivilegeNew", "rightsList updated, size: ${rightsList.size}")
                            } else {
                                KLog.i("UserCenterMyPrivilegeNew", "rightsList unchanged, skip update, size: ${rightsList.size}")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse exception is logged and swallowed. The code still goes on to the
                    // render notification below.
                    KLog.e("UserCenterMyPrivilegeNew", "Parse vip rights error: ${e.message}")
                }
            } else {
                KLog.e("UserCenterMyPrivilegeNew", "requestMyVipRights error: $error")
            }
            
            // 回调通知渲染完成
            event.onLoadPrivilegeRendered?.invoke()
        }
    }

    /**
     * 检查用户标签规则（港股通相关）
     */
    private fun requestCheckUserTagrule() {
        val networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        networkModule.requestGet(
            "https://trade.stockapp.example/svr/user/user_service/check_user_tagrule?app=zxg&zxg_appid=app%7Chkc_delivery",
            JSONObject(),
            null
        ) { data, success, error ->
            if (success) {
                try {
                    KLog.i("UserCenterMyPrivilegeNew", "requestCheckUserTagrule success: $data")
                    // 解析状态：status == 1 表示可以展示港股通激活提示
                    val status = data.optInt("status", 0)
                    canShowGGTActTips = (status == 1)
                    KLog.i("UserCenterMyPrivilegeNew", "canShowGGTActTips: $canShowGGTActTips")
                } catch (e: Exception) {
                    KLog.e("UserCenterMyPrivilegeNew", "Parse user tagrule error: ${e.message}")
                }
            } else {
                KLog.e("UserCenterMyPrivilegeNew", "requestCheckUserTagrule error: $error")
            }
        }
    }

    /**
     * 比较两个权益列表是否相等
     */
    private fun isRightsListEqual(oldList: List<JSONObject>, newList: List<JSONObject>): Boolean {
        // The comparison is position by position, so the same entries in a different order count
        // as a change. Entries are compared by their serialized text, not field by field.
        if (oldList.size != newList.size) {
            return false
        }
        for (i in oldList.indices) {
            // 比较每个权益对象的 JSON 字符串
            if (oldList[i].toString() != newList[i].toString()) {
                return false
            }
        }
        return true
    }

    /**
     * 获取指定索引的图标 URL
     */
    fun imageForIndex(index: Int): String {
        // An index at or past the end of the list returns an empty string, as does an entry
        // without web_icon.
        return if (index < rightsList.size) {
            rightsList[index].optString("web_icon", "")
        } else ""
    }

    /**
     * 跳转到权益详情页（根据索引）
     * 已登录：调用 KuiklyBridgeRouterModule.openPage 跳转
     * 未登录：调用 KuiklyBridgeLoginModule.login 发起登录
     */
    private fun navigateToRights(index: Int) {
        // 记录点击埋点
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.gerenzhongxin.quanyi_click")
        // The generic click event is always sent. The per-entry event needs an in-range index and
        // a non-empty ywid, lowercased: ywid "ABC" sends "profile.abc.click".
        val size = rightsList.size
        if (index < size) {
            val ywid = rightsList[index].optString("ywid", "").lowercase()
            if (ywid.isNotEmpty()) {
                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("profile.${ywid}.click")
            }
        }
        // Login state comes from attr.userinfo. A missing type key counts as "none" and starts
        // login instead of navigating.
        val userinfo = attr.userinfo
        val type = userinfo.optString("type", "none")
        if (type != "none") {
            if (index < rightsList.size && rightsList[index].has("jump")) {
                val jumpL1 = rightsList[index].optString("jump", "")
                if (jumpL1.isNotEmpty()) {
                    // The first path segment is dropped. Jump "x/y/z" becomes {"path":"y/z"},
                    // which is URL-encoded into the info parameter. A jump with no slash splits
                    // into one part, so nothing opens.
                    val part = jumpL1.split("/")
                    if (part.size > 1) {
                        val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                        val tuikuParamObj = JSONObject().apply {
                            put("path", part.drop(1).joinToString("/"))
                        }
                        val tuikuParam = cryptionModule.urlEncode(tuikuParamObj.toString())
                        val appUrl = "qqstock://GotoAppLocation?info=${tuikuParam}"
                        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(appUrl)
                    }
                }
            }
        } else {
            pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
        }
    }

    /**
     * 跳转到「我的权益」页面
     * URL: qqstock://SHY?info={"p_key":"com.tencent.shy.rights","p_url":"index","p_showNav":false}
     * 已登录：Cryption.urlEncode(json) 拼进 info 后 openPage；未登录：发起登录
     */
    fun navigateToMyRights() {
        // 记录埋点
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.gerenzhongxin.quanyi_click")
        val userinfo = attr.userinfo
        val type = userinfo.optString("type", "none")

        // Uses the same login test as navigateToRights. A logged-out user gets a login prompt and
        // no page opens.
        if (type != "none") {
            val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            val paramObj = JSONObject().apply {
                put("p_key", "com.tencent.shy.rights")
                put("p_url", "index")
                put("p_showNav", false)
            }
            // The JSON is URL-encoded through CryptionModule before being appended, so its quotes
            // and braces stay inside the single info query value.
            val tuikuParam = cryptionModule.urlEncode(paramObj.toString())
            val appUrl = "qqstock://SHY?info=${tuikuParam}"
            pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(appUrl)
        } else {
            pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
        }
    }

    override fun body(): ViewBuilder {
        // Capturing the component lets the nested builder lambdas reach its state while their own
        // receiver is a different object.
        val ctx = this
        return {
            // 权益列表为空时，不渲染
            a({ ctx.rightsList.isNotEmpty() }) {
                View {
                    // The setter reads ctx.barBackgroundColor, which is theme.contentLayer, each
                    // time it is invoked.
                    attr(BarBackgroundAttrSetter(ctx))
                }
            }
        }
    }
}

/**
 * Lets a parent builder add this component: it hands a new instance and the init block to
 * addChild.
 */
fun ViewContainer<*, *>.UserCenterMyPrivilegeNew(init: UserCenterMyPrivilegeNew.() -> Unit) {
    addChild(UserCenterMyPrivilegeNew(), init)
}
