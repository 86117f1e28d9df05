/*
 * Renders a two-cell user-center row: a profit-and-loss notes cell and a watchlist-analysis cell,
 * each a title item fed by one of two observable JSON objects. created seeds both objects with
 * placeholder names; viewDidLoad calls loadYingKui when the user info has a non-empty openid.
 * loadYingKui requests the analysis once over the network module and asks the stock module for
 * today's profit and loss on one or more timers, depending on platform. Response callbacks replace
 * the objects, and computedFontSize reads both to pick one font size shared by the two cells. A
 * tap reports a click event, then either starts login or opens a route.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterYingkuiTitleItem

class UserCenterYingkui : QSBaseComposeView<UserCenterYingkuiAttr, UserCenterYingkuiEvent>() {

    private var timer: Any? = null


    override fun createAttr(): UserCenterYingkuiAttr {
        return UserCenterYingkuiAttr()
    }

    override fun createEvent(): UserCenterYingkuiEvent {
        return UserCenterYingkuiEvent()
    }

    // 各字体模式对应的缩放倍数
    private val multiples = listOf(1f, 1f, 1.05f, 1.104f, 1.104f, 1.104f)
    /**
     * Picks the multiplier by attr.globalFontMode as a list index; any index outside 0..5,
     * negatives included, gives 1f. For example, mode 2 gives 1.05, so a 13f base becomes 13.65f.
     */
    private val sizeRatio: Float
        get() {
            // 0: mode_1 = 1, 1: mode_2 = 1, 2: mode_3 = 1.05, 3: mode_4 = 1.104, 4: mode_5 = 1.104, 5: mode_6 = 1.104
            return multiples.elementAtOrElse(attr.globalFontMode) { 1f }
        }
    // 自选分析与今日盈亏数据
    internal var zixuanfenxi by observable(JSONObject())
        private set
    /**
     * Both objects are read by key: name and brief_value here and in computedFontSize, and
     * brief_name in computedFontSize. The response handlers always assign a new object, except
     * toogleHideYingKui, which writes into the current one.
     */
    internal var jinriyingkui by observable(JSONObject())
        private set

    // 分隔线颜色
    internal val yingkuiSepratorlineColor: Color
        get() = theme.lightDivider

    /**
     * True only when brief_value exists and is a non-empty string.
     */
    private val showHideYingKuiButton: Boolean
        get() = jinriyingkui.has("brief_value") && jinriyingkui.optString("brief_value", "").length > 0

    /**
     * Chooses one of two bundled icons from attr.showYingKuiValue.
     */
    private val yingKuiButtonImage: ImageUri
        get() = if (attr.showYingKuiValue) ImageUri.b("profitlosstextshowicon.png") else ImageUri.b("profitlosstextunshowicon.png")

    // 动态计算字体大小
    internal val computedFontSize: Float
        get() {
            // Each cell gets half the window width, less a fixed 39, as the space that the text
            // lengths below are divided into.
            val maxWidth = (pager.screenSetting.windowWidth / 2f) - 39f
            var leftTotal = 0
            var rightTotal = 0

            val leftTexts = ArrayList<String>()
            // name adds its full length to the total but is not put in leftTexts, so it adds no
            // 5-unit deduction.
            var zixuanfenxiText = zixuanfenxi.optString("name", "")
            if (zixuanfenxiText.isNotEmpty()) leftTotal += zixuanfenxiText.length
            
            zixuanfenxiText = zixuanfenxi.optString("brief_name", "")
            if (zixuanfenxiText.isNotEmpty()) {
                leftTexts.add(zixuanfenxiText)
                leftTotal += zixuanfenxiText.length
            }
            
            zixuanfenxiText = zixuanfenxi.optString("brief_value", "")
            if (zixuanfenxiText.isNotEmpty()) {
                leftTexts.add("${zixuanfenxiText}")
                // The value counts half its length, rounded up. For example, "+1.23%" (6 chars)
                // adds 3.
                leftTotal += kotlin.math.ceil(zixuanfenxiText.length / 2.0).toInt()
            }

            // Each text in leftTexts takes 5 off the usable width.
            val maxLeftWidth = maxWidth - leftTexts.size * 5f
            var dynamicFontSize: Float

            // 320px 为临界值
            if (pager.screenSetting.windowWidth > 320f) {
                dynamicFontSize = 13f * sizeRatio
            } else {
                dynamicFontSize = 12f * sizeRatio
            }
            
            // With nothing counted there is no division, and the base size is kept.
            if (leftTotal > 0) {
                // Example: width 375 and ratio 1 give maxWidth 148.5. A name of 9 chars gives
                // floor(148.5/9)=16, so min(16, 13) keeps 13.
                dynamicFontSize = kotlin.math.min(kotlin.math.floor(maxLeftWidth / leftTotal), dynamicFontSize)
            }

            val rightTexts = ArrayList<String>()
            zixuanfenxiText = jinriyingkui.optString("name", "")
            if (zixuanfenxiText.isNotEmpty()) rightTotal += zixuanfenxiText.length
            
            zixuanfenxiText = jinriyingkui.optString("brief_name", "")
            if (zixuanfenxiText.isNotEmpty()) {
                rightTexts.add(zixuanfenxiText)
                rightTotal += zixuanfenxiText.length
            }
            
            zixuanfenxiText = jinriyingkui.optString("brief_value", "")
            if (zixuanfenxiText.isNotEmpty()) {
                rightTexts.add("${zixuanfenxiText}")
                // The right value counts one more than a left value of the same length. For
                // example, 6 chars add 4.
                rightTotal += kotlin.math.ceil(zixuanfenxiText.length / 2.0).toInt() + 1
            }

            // 右侧可用宽度在左侧扣减的基础上继续扣减
            val maxRightWidth = maxLeftWidth - rightTexts.size * 5f
            // Same base rule as the left side: above 320 wide it is 13, otherwise 12, each times
            // sizeRatio.
            val baseRightFontSize = if (pager.screenSetting.windowWidth > 320f) 13f * sizeRatio else 12f * sizeRatio
            var finalFontSize = dynamicFontSize
            if (rightTotal > 0) {
                val calculatedRightFontSize = kotlin.math.min(kotlin.math.floor(maxRightWidth / rightTotal), baseRightFontSize)
                // Taking the smaller of both sides gives the two cells one common size. Example:
                // width 320 gives maxWidth 121. A 9-char right name gives floor(121/9)=13, and
                // min(13, 12) gives 12.
                finalFontSize = kotlin.math.min(finalFontSize, calculatedRightFontSize)
            }

            return finalFontSize
        }

    override fun created() {
        super.created()
        // 初始化默认数据
        zixuanfenxi = JSONObject().apply {
            put("name", "登录后查看全面分析")
        }
        jinriyingkui = JSONObject().apply {
            put("name", "跨市场盈亏综合管理")
        }
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        val userinfo = attr.userinfo
        // Loading starts only when openid exists and is non-empty.
        if (userinfo.has("openid") && userinfo.optString("openid", "").length > 0) {
            loadYingKui(userinfo)
        }
    }

    fun loadYingKui(userinfo: JSONObject) {
        // The check reads attr.userinfo. A missing type counts as "none", which restores the
        // placeholders and sends no request.
        if (attr.userinfo.optString("type", "none") == "none") {
            zixuanfenxi = JSONObject().apply {
                put("name", "登录后查看全面分析")
            }
            jinriyingkui = JSONObject().apply {
                put("name", "跨市场盈亏综合管理")
            }
            return
        }

        // 1. 自选分析
        requestZixuanfenxi()

        // 2. 今日盈亏
        setTimeout(500) {
            requestJinriyingkui()
        }

        // Timeline: every platform requests profit and loss at 500 ms. Android adds a request at 5
        // s. iOS adds one at 2 s, then at 4, 6 and 8 s only while brief_value is still absent or
        // empty.
        if (pager.pagerData.isAndroid) {
            // Android: 5s 请求
            setTimeout(5000) {
                requestJinriyingkui()
            }
        }

        if (pager.pagerData.isIOS) {
            // iOS: 2s 请求，4s、6s、8s 时如果没有数据会继续请求
            setTimeout(2000) {
                requestJinriyingkui()
            }
            setTimeout(4000) {
                // Each later iOS retry repeats this check against whatever jinriyingkui holds when
                // the timer fires.
                if (!jinriyingkui.has("brief_value") || jinriyingkui.optString("brief_value", "").length == 0) {
                    requestJinriyingkui()
                }
            }
            setTimeout(6000) {
                if (!jinriyingkui.has("brief_value") || jinriyingkui.optString("brief_value", "").length == 0) {
                    requestJinriyingkui()
                }
            }
            setTimeout(8000) {
                if (!jinriyingkui.has("brief_value") || jinriyingkui.optString("brief_value", "").length == 0) {
                    requestJinriyingkui()
                }
            }
        }
    }

    /**
     * Fallback for a failed request, a non-zero code, no target group, a zero total or a parse
     * exception. Its text is split across name and subtitle_other.
     */
    private fun createDefaultZixuanfenxi(): JSONObject {
        return JSONObject().apply {
            put("name", "添加自选分")
            put("subtitle_other", "析查看结果")
        }
    }

    /**
     * Returns the first group named "全部". Otherwise it returns the group with the largest
     * totalNumber, the earliest one on a tie. Example: totals "5", "12", "12" pick the second. A
     * null or empty array gives null, and null entries are skipped.
     */
    private fun findTargetGroup(globalRank: JSONArray?): JSONObject? {
        if (globalRank == null || globalRank.length() == 0) return null
        var targetGroup: JSONObject? = null
        var maxTotal = -1
        
        for (i in 0 until globalRank.length()) {
            val group = globalRank.optJSONObject(i) ?: continue
            
            // "全部" wins at once, even if an earlier group had a larger total.
            if (group.optString("groupName", "") == "全部") {
                targetGroup = group
                break
            }
            
            // 找到 totalNumber 最大的分组
            val totalStr = group.optString("totalNumber", "0")
            // A non-numeric total counts as 0. Because maxTotal starts at -1, the first readable
            // group is still picked.
            val total = totalStr.toIntOrNull() ?: 0
            if (total > maxTotal) {
                maxTotal = total
                targetGroup = group
            }
        }
        
        return targetGroup
    }

    private fun requestZixuanfenxi() {
        val module = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        
        // 1. 调用 network.get 方法
        module.requestGet(
            "https://proxy.finance.qq.com/cgi/cgi-bin/zixuananalysis/analysis",
            JSONObject(),  // 无参数
            null,
            { data, success, error ->
                if (!success) {
                    // On transport failure the error is logged and the fallback is shown.
                    KLog.e("UserCenterYingkui", "requestZixuanfenxi error: $error")
                    zixuanfenxi = createDefaultZixuanfenxi()
                    return@requestGet
                }
                try {
                    KLog.i("UserCenterYingkui", "requestZixuanfenxi success: $data")
                    
                    // 2. code 不为 0 时显示默认值
                    val code = data.optInt("code", -1)
                    if (code != 0) {
                        zixuanfenxi = createDefaultZixuanfenxi()
                        return@requestGet
                    }

                    // 3. 取出data 中的globalRank分组
                    val dataObj = data.optJSONObject("data")
                    val globalRank = dataObj?.optJSONArray("globalRank")
                    
                    // 4. 拿到“全部”分组，没有则取 totalNumber 最大的那个分组
                    val targetGroup = findTargetGroup(globalRank)
                    
                    if (targetGroup == null) {
                        zixuanfenxi = createDefaultZixuanfenxi()
                        return@requestGet
                    }

                    // 5. 如果 totalNumber 为 0，显示默认值；否则拿到 涨幅值，正数前面加"+"然后追加"%"，同时标记处理过后的数据
                    val totalNumber = targetGroup.optString("totalNumber", "0").toIntOrNull() ?: 0
                    
                    if (totalNumber == 0) {
                        zixuanfenxi = createDefaultZixuanfenxi()
                    } else {
                        val increaseValue = targetGroup.optString("todayIncreaseValue", "")
                        // A non-numeric value parses as 0.0 and gets no plus sign. Examples: "1.5"
                        // gives "+1.5%", "-0.3" gives "-0.3%", "0" gives "0%".
                        val increaseNum = increaseValue.toDoubleOrNull() ?: 0.0
                        
                        // 如果是正数，添加 "+" 前缀，然后添加 "%" 后缀
                        val processedValue = if (increaseNum > 0) {
                            "+${increaseValue}%"
                        } else {
                            "${increaseValue}%"
                        }
                        
                        // 标记处理过后的数据
                        zixuanfenxi = JSONObject().apply {
                            put("name", "今日平均涨幅")
                            put("subtitle_other", "")
                            put("brief_value", processedValue)
                            // The flag goes into the data passed to the title item as strategy.
                            put("showBriefValue", true) // 标记已处理，直接显示
                        }
                    }
                } catch (e: Exception) {
                    // 6. 数据异常，显示默认兜底值
                    KLog.e("UserCenterYingkui", "Parse zixuanfenxi error: ${e.message}")
                    // Any exception while reading the response falls back to the default analysis
                    // text.
                    zixuanfenxi = createDefaultZixuanfenxi()
                }
            }
        )
    }

    private fun requestJinriyingkui() {
        val stockModule = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
        
        // 使用getJinRiYingKui接口，回调格式：(JSONObject) => void
        stockModule.getJinRiYingKui { data ->
            if (data != null) {
                // Both fields must be non-empty. They are joined into name only, and no
                // brief_value is set.
                val description = data.optString("description", "")
                val result = data.optString("result", "")

                if (description.isNotEmpty() && result.isNotEmpty()) {
                    val combinedText = "${description}${result}"
                    jinriyingkui = JSONObject().apply {
                        put("name", combinedText)
                    }
                } else {
                    jinriyingkui = JSONObject().apply {
                        put("name", "跨市场盈亏综合管理")
                    }
                }
            } else {
                // A null callback value restores the placeholder name.
                jinriyingkui = JSONObject().apply {
                    put("name", "跨市场盈亏综合管理")
                }
            }
        }
    }

    internal fun navigateZiXuanFenXi() {
        val pager = pager
        val reporter = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reporter.trackCustomEvent("jichu.gerenzhongxin.zixuanfenxi_click")

        // A missing type counts as "none", so login starts with an empty callback and no page
        // opens.
        if (attr.userinfo.optString("type", "none") == "none") {
            val module = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            module.login { }
        } else {
            val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            val params = JSONObject().apply {
                put("p_key", "com.tencent.shy.zixuanAnalyse")
                put("p_url", "index")
                put("p_showNav", false)
            }
            // The params JSON is URL-encoded by the cryption module and passed in the info query
            // parameter of the route.
            val url = "qqstock://SHY?info=${cryptionModule.urlEncode(params.toString())}"
            val module = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            module.openPage(url)
        }
    }

    internal fun navigateToYingKui() {
        val pager = pager
        val reporter = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reporter.trackCustomEvent("jichu.gerenzhongxin.yingkui_click")

        if (attr.userinfo.optString("type", "none") == "none") {
            val module = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            module.login { }
        } else {
            val params = JSONObject()
            val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            // Same route pattern as navigateZiXuanFenXi, with an empty JSON object as info.
            val url = "qqstock://UserCenterYingKuiBiJi?info=${cryptionModule.urlEncode(params.toString())}"
            val module = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            module.openPage(url)
        }
    }

    fun toogleHideYingKui(flag: Boolean) {
        // Sets showBriefValue on the current object in place and does not assign a new one.
        jinriyingkui.put("showBriefValue", flag)
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    marginTop(ctx.scaleForDensity(0f))
                    marginLeft(ctx.scaleForDensity(0f))
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                }

                // On OHOS pagerData the notes cell and its separator are left out, so only the
                // analysis cell shows.
                vif({ !ctx.pager.pagerData.isOhOs }) {
                    View {
                        attr { flex(1f) }
                        event {
                            click {
                                ctx.navigateToYingKui()
                            }
                        }
                        UserCenterYingkuiTitleItem {
                            attr {
                                title = "盈亏笔记"
                                fontWeight = "bold"
                                // Both cells use computedFontSize cut to Int, so 13.65 becomes 13.
                                fontSize = ctx.computedFontSize.toInt()
                                strategy = ctx.jinriyingkui
                                marginLeft(ctx.scaleForDensity(0f))
                                marginRight(ctx.scaleForDensity(0f))
                            }
                        }
                    }
                }

                vif({ !ctx.pager.pagerData.isOhOs }) {
                    View {
                        attr {
                            flex(0f)
                            width(ctx.scaleForDensity(1f))
                            height(ctx.scaleForDensity(50f))
                            backgroundColor(ctx.yingkuiSepratorlineColor)
                        }
                    }
                }

                View {
                    attr { flex(1f) }
                    event {
                        click {
                            ctx.navigateZiXuanFenXi()
                        }
                    }
                    UserCenterYingkuiTitleItem {
                        attr {
                            title = "自选分析"
                            fontWeight = "bold"
                            fontSize = ctx.computedFontSize.toInt()
                            strategy = ctx.zixuanfenxi
                            marginLeft(ctx.scaleForDensity(0f))
                            marginRight(ctx.scaleForDensity(0f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * DSL helper: adds a new UserCenterYingkui to this container and applies init to it.
 */
fun ViewContainer<*, *>.userCenterYingkui(init: UserCenterYingkui.() -> Unit) {
    addChild(UserCenterYingkui(), init)
}
