/*
 * Builds a row of summary cells for a user center: a cross-market profit/loss cell, a watchlist
 * analysis cell and a weekly report cell, each fed by its own observable JSONObject. created fills
 * the three objects with placeholder text. viewDidLoad starts loading only when userinfo holds a
 * non-empty openid: loadYingKui fires the watchlist request and schedules profit/loss polls, and
 * requestWeekInfo fetches the report state. Callbacks replace each object as a whole, and body
 * binds each one to a UsercenterYingkuiItem, with all cells sharing the font size from
 * getComputedFontSize. A tap first logs a tracking event, then either asks for login when the user
 * type is "none" or opens a route whose info query holds URL-encoded JSON.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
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
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UsercenterYingkuiItem
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

/**
 * Reads attr.userinfo ("openid", "type"), attr.globalFontMode and attr.showYingKuiValue, and keeps
 * the display state for each cell in the three observable fields below.
 */
class UserCenterYingkuiPart: QSBaseComposeView<UserCenterYingkuiPartAttr, UserCenterYingkuiPartEvent>() {
    private var timer: Any? = null;

    override fun createAttr(): UserCenterYingkuiPartAttr {
        // 必须返回 XxxAttr 子类（自定义Attr写法）
        return UserCenterYingkuiPartAttr()
    }

    override fun createEvent(): UserCenterYingkuiPartEvent {
        // 必须返回 XxxEvent 子类（自定义Event写法）
        return UserCenterYingkuiPartEvent()
    }

    /**
     * The three cell models use the keys "name", "subtitle_other", "brief_value", "showBriefValue"
     * and, for the report, "pcenter_type" and "color". They are declared by observable and read
     * inside body's attr blocks, so the request callbacks assign a new object to refresh a cell
     * instead of editing the current one.
     */
    internal var zixuanfenxi: JSONObject by observable(JSONObject())
        private set
    internal var jinriyingkui: JSONObject by observable(JSONObject())
        private set
    internal var zhoubaoinfo: JSONObject by observable(JSONObject())
        private set

    /**
     * Font-size multipliers indexed by attr.globalFontMode, so modes 0 to 5 are covered.
     */
    private val multiples = listOf(
        1.0F,
        1.0F,
        1.05f,
        1.104F,
        1.104F,
        1.104F)
    
    /**
     * Any mode outside 0..lastIndex falls back to 1.0, which guards against negative or unknown
     * modes. For example, mode 3 gives 1.104 and mode 9 gives 1.0.
     */
    private fun getSizeRatio(): Float {
        val index = attr.globalFontMode
        return if (index >= 0 && index <= multiples.lastIndex) {
            multiples[index]
        } else {
            1.0F
        }
    }
    
    /**
     * Gives the colour of the two 1-unit-wide vertical dividers in body, taken from the current
     * theme.
     */
    internal fun getYingkuiSepratorlineColor(): Color {
        return theme.lightDivider
    }
    
    /**
     * Returns true only when the profit/loss model already has a non-empty "brief_value".
     * loadYingKui's later iOS polls use it to stop asking once a value has arrived.
     */
    private fun getShowHideYingKuiButton(): Boolean {
        if (jinriyingkui.has("brief_value")) {
            val briefValue = jinriyingkui.optString("brief_value", "")
            return briefValue.isNotEmpty()
        }
        return false
    }

    /**
     * Shrinks the text so that the brief values fit a third of the window, and the result is
     * capped by a base size of 13 (or 12 on windows 320 wide or less) times the font-mode ratio.
     * Each value is counted as roughly one slot per two characters. The profit/loss value gets one
     * extra slot, and each value that is present takes 5 more off the row width. Example: width
     * 320, mode 0, watchlist "+12.34%" and profit/loss "-12345.67". The base is 12 and the row is
     * 67.67, then 62.67 gives 4 slots and floor 15 → 12, then 57.67 gives 6 slots and floor 9, so
     * the result is 9.
     */
    internal fun getComputedFontSize(): Float {
        val fontSizeBySixOnly = if (pager.screenSetting.windowWidth > 320f) 13f * getSizeRatio() else 12f * getSizeRatio()
        // 每个带数值的条目各再让出 5
        var rowWidth = pager.screenSetting.windowWidth.toFloat() / 3f - 39f
        // Slot count for the watchlist value. It is 0 when there is no brief value, and then the
        // base size is used unchanged.
        var brief_item_count: Int = 0
        val zixuanBriefVaule = zixuanfenxi.optString("brief_value", "")
        if (!zixuanBriefVaule.isNullOrEmpty()) {
            brief_item_count += ceil(zixuanBriefVaule.length / 2.0).toInt()
            rowWidth -= 5f
        }
        var zixuanFontSize = fontSizeBySixOnly
        if (brief_item_count > 0) {
            zixuanFontSize = min(floor(rowWidth / (brief_item_count).toFloat()), fontSizeBySixOnly)
        }
        var _brief_item_count: Int = 0
        val jinriBrifeValue = jinriyingkui.optString("brief_value", "")
        if (!jinriBrifeValue.isNullOrEmpty()) {
            // The extra slot leaves room for the profit/loss value beside its label. The width
            // left over after the watchlist deduction is reused here, so both deductions add up.
            _brief_item_count += ceil(jinriBrifeValue.length / 2.0).toInt() + 1
            rowWidth -= 5f
        }
        // When the profit/loss value is present, its size is also capped by the watchlist size, so
        // the smaller of the two carries over. The weekly report model never affects the font
        // size.
        val jinriFontSize = if (_brief_item_count > 0) {
            min(floor(rowWidth / (_brief_item_count).toFloat()), zixuanFontSize)
        } else {
            fontSizeBySixOnly
        }
        // All three cells in body use this single size, and each call site truncates it to Int.
        return min(zixuanFontSize, jinriFontSize)
    }

    /**
     * Sets placeholder content so the cells render before any request finishes, or when no request
     * is made at all.
     */
    override fun created() {
        super.created()
        zixuanfenxi = JSONObject().apply {
            put("name", "登录后查看")
            put("subtitle_other", "全面分析")
        }
        
        jinriyingkui = JSONObject().apply {
            put("name", "跨市场盈亏")
            put("subtitle_other", "综合管理")
        }
        zhoubaoinfo = JSONObject().apply {
            put("name", "点击")
            put("subtitle_other", "生成周报")
            put("pcenter_type", 0)
        }
    }

    /**
     * Loads data only for a user with a non-empty openid. Without one, the placeholders from
     * created stay in place.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        val userinfo = attr.userinfo
        if (userinfo.has("openid")) {
            val openid = userinfo.optString("openid","");
            if (openid.isNotEmpty()) {
                loadYingKui();
                requestWeekInfo();
            }
        }
    }

    // 自选分析
    fun loadYingKui() {
        // A user type of "none" is treated as logged out here and in every request and navigation
        // method below.
        val type: String = attr.userinfo.optString("type", "none")
        if (type != "none") {
            requestZixuanfenxi()
            // The profit/loss request is delayed 500 ms and then repeated on a platform-specific
            // schedule, because its first result may still be empty. Each call goes through
            // requestJinriyingkui, which leaves the model alone when the value has not changed.
            setTimeout(500) {
                requestJinriyingkui()   
            }
            // Android gets a single refresh at 5000 ms.
            if (pager.pagerData.isAndroid) {
                setTimeout(5000) {
                    requestJinriyingkui()   // 再刷新一次页面
                }
            }
            // iOS refreshes unconditionally at 2000 ms. The polls at 4000, 6000 and 8000 ms run
            // only while there is still no non-empty brief value.
            if (pager.pagerData.isIOS) {
                setTimeout(2000) {
                    requestJinriyingkui() 
                }
                setTimeout(4000) {
                    if (!getShowHideYingKuiButton()) {
                        requestJinriyingkui() 
                    }
                }
                setTimeout(6000) {
                    if (!getShowHideYingKuiButton()) {
                        requestJinriyingkui() 
                    }
                }
                setTimeout(8000) {
                    if (!getShowHideYingKuiButton()) {
                        requestJinriyingkui() 
                    }
                }
            }
        } else {
            // For the "none" type, both cells go back to the logged-out placeholders. The weekly
            // report is handled separately by requestWeekInfo.
            zixuanfenxi = JSONObject().apply {
                put("name", "登录后查看")
                put("subtitle_other", "全面分析")
            }
            jinriyingkui = JSONObject().apply {
                put("name", "跨市场盈亏")
                put("subtitle_other", "综合管理")
            }
        }
    }

    /**
     * Fallback model for the watchlist cell, used on request failure, a non-zero code, a missing
     * group, a zero total or a parse exception.
     */
    private fun createDefaultZixuanfenxi(): JSONObject {
        return JSONObject().apply {
            put("name", "添加自选分")
            put("subtitle_other", "析查看结果")
        }
    }

    // 查找包含更多股票的分组：优先选择"全部"分组，其次选择总数最多的分组
    private fun findTargetGroup(globalRank: JSONArray?): JSONObject? {
        // A null or empty globalRank gives null, and the caller then shows the default model.
        if (globalRank == null || globalRank.length() == 0) {
            return null
        }
        
        var allGroup: JSONObject? = null
        var maxCountGroup: JSONObject? = null
        // Starting at -1 lets a group whose total is 0 or non-numeric still be chosen when it is
        // the only group. Null entries are skipped.
        var maxCount = -1
        
        for (i in 0 until globalRank.length()) {
            val group = globalRank.optJSONObject(i)
            if (group == null) {
                continue
            }
            
            val groupName = group.optString("groupName", "")
            // A group named 全部 wins at once. Groups after it are not examined, and any largest
            // group found before it is discarded.
            if (groupName == "全部") {
                allGroup = group
                break // 找到"全部"分组，直接使用
            }
            
            val totalNumberStr = group.optString("totalNumber", "0")
            val totalNumber = totalNumberStr.toIntOrNull() ?: 0
            // The strict comparison keeps the earliest group on ties. A "totalNumber" that fails
            // to parse counts as 0. For example, totals "3", "7" and "7" pick the second group.
            if (totalNumber > maxCount) {
                maxCount = totalNumber
                maxCountGroup = group
            }
        }
        
        // The 全部 group if one was found, otherwise the largest group, or null when every entry was
        // null.
        return allGroup ?: maxCountGroup
    }

    /**
     * Fetches the watchlist analysis with a GET that has no parameters, and reduces the response
     * to one summary line taken from the group chosen by findTargetGroup.
     */
    private fun requestZixuanfenxi() {
        val networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        networkModule.requestGet(
            "https://data-gateway.example/cgi/cgi-bin/zixuananalysis/analysis",
            JSONObject(),
            null
        ) { data, success, errorMsg ->
            if (!success) {
                // A transport failure is logged and the default model is shown, so the cell never
                // keeps stale content from an earlier success.
                KLog.e("UserCenterYingkuiPart", "requestZixuanfenxi error: $errorMsg")
                zixuanfenxi = createDefaultZixuanfenxi()
                return@requestGet
            }
            
            try {
                KLog.i("UserCenterYingkuiPart", "requestZixuanfenxi success: $data")
                val code = data.optInt("code", -1)
                if (code == 0) {
                    val dataObj = data.optJSONObject("data")
                    val globalRank = dataObj?.optJSONArray("globalRank")
                    
                    val targetGroup = findTargetGroup(globalRank)
                    
                    if (targetGroup != null) {
                        val totalNumberStr = targetGroup.optString("totalNumber", "0")
                        val totalNumber = totalNumberStr.toIntOrNull() ?: 0
                        // A chosen group with no stocks is shown as the default prompt rather than
                        // as a percentage.
                        if (totalNumber == 0) {
                            zixuanfenxi = createDefaultZixuanfenxi()
                            return@requestGet
                        }
                        val todayIncreaseValue = targetGroup.optString("todayIncreaseValue", "")
                        val increaseValue = todayIncreaseValue.toDoubleOrNull() ?: 0.0
                        // The string from the server is kept as it is and only decorated: "1.5"
                        // becomes "+1.5%" and "-0.3" becomes "-0.3%". Values that are zero or
                        // cannot be parsed get no plus sign.
                        val briefValue = if (increaseValue > 0) {
                            "+${todayIncreaseValue}%"
                        } else {
                            "${todayIncreaseValue}%"
                        }
                        zixuanfenxi = JSONObject().apply {
                            put("name", "今日平均涨幅")
                            put("subtitle_other", "")
                            put("brief_value", briefValue)
                            put("showBriefValue", true)
                        }
                    } else {
                        zixuanfenxi = createDefaultZixuanfenxi()
                    }
                } else {
                    zixuanfenxi = createDefaultZixuanfenxi()
                }
            } catch (e: Exception) {
                KLog.e("UserCenterYingkuiPart", "Parse zixuanfenxi error: ${e.message}")
                zixuanfenxi = createDefaultZixuanfenxi()
            }
        }
    }

    // 自选分析 END
    // 今日盈亏
    private fun requestJinriyingkui() {
        // Logged-out users get the placeholder without a call to the stock module, so the delayed
        // polls scheduled earlier are harmless after a logout.
        val type: String = attr.userinfo.optString("type", "none")
        if (type == "none") {
            jinriyingkui = JSONObject().apply {
                put("name", "跨市场盈亏")
                put("subtitle_other", "综合管理")
            }
            return
        }
        // iOS和Android平台使用相同的实现
        val stockModule = pager.acquireModule<TPStockModule>("KuiklyBridgeStockModule")
        // The native module returns a JSON object with "description" and "result". Both must be
        // non-empty to show a value. Otherwise, or when the result is null, the placeholder is
        // restored.
        stockModule!!.getJinRiYingKui{ result ->
            if (result != null) {
                val desc = result.optString("description", "")
                val value = result.optString("result", "")
                if (desc.isNotEmpty() && value.isNotEmpty()) {
                    // If the polled value equals the one already shown, nothing is assigned and
                    // the observable does not fire. Because of this, a changed description that
                    // comes with the same value is not applied.
                    if (jinriyingkui.optString("brief_value", "") == value) {
                        return@getJinRiYingKui
                    }
                    jinriyingkui = JSONObject().apply {
                        put("name", desc)
                        put("brief_value", value)
                        // Whether the value is visible follows attr.showYingKuiValue at the time
                        // of the response.
                        put("showBriefValue", attr.showYingKuiValue)
                    }
                } else {
                    jinriyingkui = JSONObject().apply {
                        put("name", "跨市场盈亏")
                        put("subtitle_other", "综合管理")
                    }
                }
            } else {
                jinriyingkui = JSONObject().apply {
                    put("name", "跨市场盈亏")
                    put("subtitle_other", "综合管理")
                }
            }
        }
    }
    // 今日盈亏 END 
    // 用户周报
    fun requestWeekInfo() {
        // The weekly report needs a logged-in user. Otherwise the "generate report" prompt with
        // pcenter_type 0 is shown.
        val type = attr.userinfo.optString("type", "none")
        if (type == "none") {
            zhoubaoinfo = JSONObject().apply {
                put("name", "点击")
                put("subtitle_other", "生成周报")
                put("pcenter_type", 0)
            }
            return
        }
        requestWeekReport()
    }

    /**
     * Sends channel 1 and action 3 and maps the returned "pcenter_type" to one of four display
     * states.
     */
    private fun requestWeekReport() {
        val params = JSONObject().apply {
            put("channel", 1)
            put("action", 3)
        }
        val networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        networkModule.requestGet(
            "https://brokerage.example/cgi-bin/weekly_paper.fcgi",
            params,
            null
        ) { data, success, errorMsg ->
            if (!success) {
                KLog.e("UserCenterYingkuiPart", "requestWeekReport error: $errorMsg")
                zhoubaoinfo = JSONObject().apply {
                    put("pcenter_type", 0)
                    put("name", "点击")
                    put("subtitle_other", "生成周报")
                }
                return@requestGet
            }
            
            try {
                KLog.i("UserCenterYingkuiPart", "requestWeekReport success: $data")
                // A missing or non-integer type reads as -1 and falls to the default state 0. Any
                // other unknown number is also treated as 0.
                val pcenter_type = data.optInt("pcenter_type", -1)
                if (pcenter_type != -1) {
                    when (pcenter_type) {
                        0 -> {
                            zhoubaoinfo = JSONObject().apply {
                                put("pcenter_type", pcenter_type)
                                put("name", "点击")
                                put("subtitle_other", "生成周报")
                            }
                        }
                        // State 1 shows the server's "pcenter_msg" as the title, under a fixed
                        // risk-notice subtitle.
                        1 -> {
                            zhoubaoinfo = JSONObject().apply {
                                put("pcenter_type", 1)
                                put("name", data.optString("pcenter_msg", ""))
                                put("subtitle_other", "有风险提示")
                            }
                        }
                        // State 2 shows a fixed title-earned label, with the server message as
                        // subtitle and the server "color" passed through to the item.
                        2 -> {
                            zhoubaoinfo = JSONObject().apply {
                                put("pcenter_type", 2)
                                put("name", "获得称号")
                                put("subtitle_other", data.optString("pcenter_msg", ""))
                                put("color", data.optString("color", ""))
                            }
                        }
                        // State 3 offers to view an existing report instead of generating one.
                        3 -> {
                            zhoubaoinfo = JSONObject().apply {
                                put("pcenter_type", 3)
                                put("name", "点击")
                                put("subtitle_other", "查看周报")
                            }
                        }
                        else -> {
                            zhoubaoinfo = JSONObject().apply {
                                put("pcenter_type", 0)
                                put("name", "点击")
                                put("subtitle_other", "生成周报")
                            }
                        }
                    }
                } else {
                    zhoubaoinfo = JSONObject().apply {
                        put("pcenter_type", 0)
                        put("name", "点击")
                        put("subtitle_other", "生成周报")
                    }
                }
            } catch (e: Exception) {
                KLog.e("UserCenterYingkuiPart", "Parse week report error: ${e.message}")
                zhoubaoinfo = JSONObject().apply {
                    put("pcenter_type", 0)
                    put("name", "点击")
                    put("subtitle_other", "生成周报")
                }
            }
        }
    }
    // 用户周报 END
    // page routers
    internal fun navigateZiXuanFenXi() {
        // The click is tracked before the login check, so logged-out taps are counted too.
        val reportModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reportModule!!.trackCustomEvent("jichu.gerenzhongxin.zixuanfenxi_click")

        val type: String = attr.userinfo.optString("type", "none")
        // A logged-out user is sent to login, and the login callback does nothing. The page opens
        // only on a later tap once the type is no longer "none".
        if (type == "none") {
            val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            loginModule!!.login() { }
            return
        }
        val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        val rawParams = JSONObject().apply {
            put("p_key", "com.tencent.shy.zixuanAnalyse")
            put("p_url", "index")
            put("p_showNav", false)
        }
        // The parameters are serialized to a JSON string and URL-encoded by the native crypt
        // module, then placed in the info query of the route scheme.
        val encodeParams = cryptionModule!!.urlEncode(rawParams.toString())
        val schemePath = "qqstock://SHY?info=" + encodeParams
        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule!!.openPage(schemePath)
    }

    internal fun navigateToYingKui() {
        val reportModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reportModule!!.trackCustomEvent("jichu.gerenzhongxin.yingkui_click")

        val type: String = attr.userinfo.optString("type", "none")
        if (type == "none") {
            val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            loginModule!!.login() { }
            return
        }
        val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        // This route takes no parameters, so an empty JSON object is encoded.
        var rawParams = JSONObject()
        val encodeParams = cryptionModule!!.urlEncode(rawParams.toString())
        val schemePath = "qqstock://UserCenterYingKuiBiJi?info=" + encodeParams
        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule!!.openPage(schemePath)
    }

    /**
     * Writes "showBriefValue" directly into the current profit/loss model, without assigning a new
     * object to the observable field.
     */
    fun toogleHideYingKui(hideyingkui: Boolean) {
        jinriyingkui.put("showBriefValue", hideyingkui);
    }

    /**
     * Same flow as the other navigation methods, but it opens the weekly report in the in-app web
     * browser route with the navigation bar shown.
     */
    internal fun openWeekReport() {
        val reportModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reportModule!!.trackCustomEvent("jichu.gerenzhongxin.weekreport_click")

        val type: String = attr.userinfo.optString("type", "none")
        if (type == "none") {
            val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            loginModule!!.login() { }
            return
        }
        val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        val rawParams = JSONObject().apply {
            put("p_url", "https://campaign.example/activity/page/weeklyreport/#/index?stat_data=Oxp90p00qb318")
            put("p_title", "用户周报")
            put("p_showNav", true)
        }
        val encodeParams = cryptionModule!!.urlEncode(rawParams.toString())
        val schemePath = "qqstock://WebBrowser?info=" + encodeParams
        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule!!.openPage(schemePath)
    }
    // end page routers

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // A horizontal row with space-between layout. Each content cell has flex 1, so the
            // cells share the width equally, and the 1×50 dividers have flex 0.
            View {
                attr {
                    marginTop(ctx.scaleForDensity(0f))
                    marginLeft(ctx.scaleForDensity(0f))
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                }
            
                // On HarmonyOS (isOhOs) the profit/loss cell and its divider are not built, which
                // leaves two cells. Both parts use the same condition, so they appear or disappear
                // together.
                vif({ !ctx.pager.pagerData.isOhOs }) {
                    View {
                        attr {
                            flex_2(1f)
                        }

                        event {
                            click {
                                ctx.navigateToYingKui()
                            }
                        }

                        UsercenterYingkuiItem {
                            attr {
                                title = "盈亏笔记"
                                fontWeight = "bold"
                                // Reading the observable fields inside attr means the cell's size
                                // and model are applied again when those fields are reassigned.
                                fontSize = ctx.getComputedFontSize().toInt()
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
                            flex_2(0f)
                            width_2(ctx.scaleForDensity(1f))
                            height_2(ctx.scaleForDensity(50f))
                            backgroundColor_2(ctx.getYingkuiSepratorlineColor())
                        }
                    }
                }

                View {
                    attr {
                        flex_2(1f)
                    }
                
                    event {
                        click {
                            ctx.navigateZiXuanFenXi()
                        }
                    }

                    UsercenterYingkuiItem {
                        attr {
                            title = "自选分析"
                            fontWeight = "bold"
                            fontSize = ctx.getComputedFontSize().toInt()
                            strategy = ctx.zixuanfenxi
                            marginLeft(ctx.scaleForDensity(0f))
                            marginRight(ctx.scaleForDensity(0f))
                        }
                    }
                }

                View {
                    attr {
                        flex_2(0f)
                        width_2(ctx.scaleForDensity(1f))
                        height_2(ctx.scaleForDensity(50f))
                        backgroundColor_2(ctx.getYingkuiSepratorlineColor())
                    }
                }

                View {
                    attr {
                        flex_2(1f)
                    }
                
                    event {
                        click {
                            ctx.openWeekReport()
                        }
                    }

                    UsercenterYingkuiItem {
                        attr {
                            title = "用户周报"
                            fontWeight = "bold"
                            fontSize = ctx.getComputedFontSize().toInt()
                            strategy = ctx.zhoubaoinfo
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
 * DSL entry point that adds a new UserCenterYingkuiPart as a child of any container and runs init
 * on it.
 */
fun ViewContainer<*, *>.userCenterYingkuiPart(init: UserCenterYingkuiPart.() -> Unit) {
    addChild(UserCenterYingkuiPart(), init)
}
