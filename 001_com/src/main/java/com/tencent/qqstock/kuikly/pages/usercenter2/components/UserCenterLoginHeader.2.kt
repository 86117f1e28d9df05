/*
 * Draws the user-centre header for a logged-in or logged-out user and turns its taps into route
 * opens, login prompts, tracking events and callbacks to the host. On viewDidLoad it sends one
 * request built from the ids in attr.userinfo. The reply fills usermoreinfo and medalList, which
 * the fans, following and medal parts of the body read, and it sets didFinishSightRequest. Most
 * colour getters switch on attr.bgKey: any non-empty key other than "simple" picks fixed dark or
 * white colours. The navigation handlers follow one pattern: stop when routing is off or
 * pagerData.isOhOs is set, log an event, then either open a route with a URL-encoded JSON info
 * payload or start login.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.div
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.theme.DarkTheme
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

/**
 * Its fields are observable, so writes from created(), viewDidLoad or the network callback update
 * the parts of bodyContent that read them.
 */
class UserCenterLoginHeader : QSBaseComposeView<UserCenterLoginHeaderAttr, UserCenterLoginHeaderEvent>() {

    /**
     * Holds the data object of the last successful reply. It starts empty, so fansNum and
     * attenssNum read "0" until the reply arrives, and only requestSightByUser replaces it.
     */
    var usermoreinfo by observable(JSONObject())
        private set

    /**
     * Medal objects from the reply's medal_info array, kept in reply order, with entries that are
     * not objects skipped. The index passed to imageForIndex and medallogoOnClick is a position in
     * this list.
     */
    var medalList by observableList<JSONObject>()
        private set

    /**
     * Becomes true when the request ends, whether it succeeds or fails, and at once when there is
     * no id to ask with. It is set before the reply is parsed.
     */
    var didFinishSightRequest by observable(false)

    /**
     * Reply keys for the four stat columns. sightTitle holds the matching labels at the same
     * positions, and sightOnClick branches on the same positions 0 to 3.
     */
    val sightInfo = listOf("subject_num", "thumbs_num", "comment_num", "score")
    val sightTitle = listOf("帖子", "获赞", "被评论", "竞猜胜率")

    /**
     * Positions into sightInfo and sightTitle to draw. created() fills it with 0, 1, 2, 3.
     */
    var sightIndices by observableList<Int>()
        private set

    /**
     * Width that the width-based getters use. It holds the window width from created() until
     * onHeaderLayout reports the measured frame.
     */
    var contentWidth by observable(0f)
        private set

    /**
     * Set true in viewDidLoad. showScroll requires it, so the coin scroll cannot appear before the
     * view has loaded.
     */
    private var goldAnimate by observable(false)
    /**
     * Stores the width before forwarding, so getters that depend on width already see the new size
     * when the host's callback runs.
     */
    fun onHeaderLayout(frame: Frame) {
        contentWidth = frame.width
        event.onHeaderLayout?.invoke(frame)
    }
    fun onHeaderMoneyLayout(frame: Frame) {
        event.onHeaderMoneyLayout?.invoke(frame)
    }
    fun bgClick() {
        event.onHeaderBgClick?.invoke()
    }
    /**
     * Does nothing when attr.enableRouter is false. Otherwise it logs the tap and hands the host a
     * JSON object whose medaltype is the whole medal object at index, leaving any navigation to
     * the host's callback.
     */
    fun medallogoOnClick(index: Int) {
        if (attr.enableRouter == false) {
            return
        }
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.medal_click")
        var jsonObject = JSONObject()
        jsonObject.put("medaltype", medalList[index])
        if (event.onJumpToMadletipsTapped != null) {
            (event.onJumpToMadletipsTapped)?.invoke(jsonObject)
        }
    }

    /**
     * Returns the medal's medal_url, or an empty string when the key is absent.
     */
    private fun imageForIndex(index: Int): String {
        val medal = medalList[index]
        return medal.optString("medal_url", "")
    }

    /**
     * Index 0 is logged as an avatar tap and any other index as a nickname tap. The route or login
     * that follows is the same for both.
     */
    fun navigatetomypage(index: Int) {
        if (attr.enableRouter == false) {
            return
        }
        if (pager.pagerData.isOhOs) {
            return
        }
        if (index == 0) {
            (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.userimage_click")
        } else {
            (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.nickname_click")
        }

        // A userinfo type other than "none" counts as logged in, and a missing type counts as
        // "none". Logged-in users open their own page with personid set to gOpenid, or an empty
        // string if that key is absent.
        if (attr.userinfo.optString("type", "none") != "none") {
            val encoder = pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
            val g_openid = attr.userinfo.optString("gOpenid", "")
            val jSONObject = JSONObject()
            jSONObject.put("personid", g_openid)
            var routerManager = pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule
            // With gOpenid "abc" the payload is {"personid":"abc"}, URL-encoded and appended after
            // info=.
            routerManager.openPage("qqstock://CommunityUserCenter?info=" + encoder.urlEncode(jSONObject.toString()))
        } else {
            val loginModule = pager.acquireModule("KuiklyBridgeLoginModule") as LoginModule
            // The login callback is empty, so nothing in this method reacts to the login result.
            loginModule.login { }
        }
    }

    /**
     * Same guards and logged-in test as navigatetomypage, but it logs a following tap and opens
     * the following list route.
     */
    fun navigatetoFollowing() {
        if (attr.enableRouter == false) {
            return
        }
        if (pager.pagerData.isOhOs) {
            return
        }
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.following_click")

        if (attr.userinfo.optString("type", "none") != "none") {
            val encoder = pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
            val g_openid = attr.userinfo.optString("gOpenid", "")
            val jSONObject = JSONObject()
            jSONObject.put("personid", g_openid)
            var routerManager = pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule
            routerManager.openPage("qqstock://CommunityUserCenterFollowing?info=" + encoder.urlEncode(jSONObject.toString()))
        } else {
            val loginModule = pager.acquireModule("KuiklyBridgeLoginModule") as LoginModule
            loginModule.login { }
        }
    }
    /**
     * Same guards and logged-in test as navigatetomypage, but it logs a followers tap and opens
     * the follower list route.
     */
    fun navigatetoFollower() {
        if (attr.enableRouter == false) {
            return
        }
        if (pager.pagerData.isOhOs) {
            return
        }
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.followers_click")

        if (attr.userinfo.optString("type", "none") != "none") {
            val encoder = pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
            val g_openid = attr.userinfo.optString("gOpenid", "")
            val jSONObject = JSONObject()
            jSONObject.put("personid", g_openid)
            var routerManager = pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule
            routerManager.openPage("qqstock://CommunityUserCenterFollower?info=" + encoder.urlEncode(jSONObject.toString()))
        } else {
            val loginModule = pager.acquireModule("KuiklyBridgeLoginModule") as LoginModule
            loginModule.login { }
        }
    }

    /**
     * Positions match sightInfo and sightTitle. An index outside 0 to 3 matches no branch and does
     * nothing.
     */
    fun sightOnClick(index: Int) {
        val encoder = pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
        val g_openid = attr.userinfo.optString("gOpenid", "")
        when (index) {
            0 -> {
                // Only positions 0 and 3 stop when pagerData.isOhOs is set. Positions 1 and 2 open
                // their pages on every platform.
                if (pager.pagerData.isOhOs) {
                    return
                }
                val jSONObject = JSONObject()
                jSONObject.put("personid", g_openid)
                // tab selects the tab that opens on the user page. Position 3 sends "sight" to the
                // same route.
                jSONObject.put("tab", "option")
                var routerManager = pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule
                routerManager.openPage("qqstock://CommunityUserCenter?info=" + encoder.urlEncode(jSONObject.toString()))
                (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.tab_menu_tiezi_click")
            }
            1 -> {
                val jSONObject = JSONObject()
                // Positions 1 and 2 open the same page and differ only in the tab query inside
                // p_url. p_showNav is false here, while navigateToShangChengView sends true.
                jSONObject.put("p_key", "com.tencent.shy.message")
                jSONObject.put("p_url", "index?tab=forum_like")
                jSONObject.put("p_showNav", false)
                (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage("qqstock://SHY?info=" + encoder.urlEncode(jSONObject.toString()))
                (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.tab_menu_huozan_click")
            }
            2 -> {
                val jSONObject = JSONObject()
                jSONObject.put("p_key", "com.tencent.shy.message")
                jSONObject.put("p_url", "index?tab=forum_comment")
                jSONObject.put("p_showNav", false)
                (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage("qqstock://SHY?info=" + encoder.urlEncode(jSONObject.toString()))
                (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.tab_menu_beipinglun_click")
            }
            3 -> {
                if (pager.pagerData.isOhOs) {
                    return
                }
                val jSONObject = JSONObject()
                jSONObject.put("personid", g_openid)
                jSONObject.put("tab", "sight")
                var routerManager = pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule
                routerManager.openPage("qqstock://CommunityUserCenter?info=" + encoder.urlEncode(jSONObject.toString()))
                (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.tab_menu_yanguang_click")
            }
        }
    }

    override fun createAttr(): UserCenterLoginHeaderAttr = UserCenterLoginHeaderAttr()
    override fun createEvent(): UserCenterLoginHeaderEvent = UserCenterLoginHeaderEvent()

    /**
     * Seeds contentWidth from the window so width-based getters have a value before the first
     * layout pass. sightIndices is cleared before the four positions are added, so a repeated call
     * cannot duplicate them.
     */
    override fun created() {
        super.created()
        contentWidth = pager.screenSetting.windowWidth
        sightIndices.clear()
        sightIndices.addAll(listOf(0, 1, 2, 3))
    }

    /**
     * The request starts first, then goldAnimate turns on. Both happen once per load.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        requestSightByUser()
        goldAnimate = true
    }

    private fun requestSightByUser() {
        val userinfo = attr.userinfo
        // Reads gOpenid, falls back to g_openid, then to an empty string. The openid value below
        // is sent as both uin and openid.
        val g_openid = userinfo.optString("gOpenid", userinfo.optString("g_openid", ""))
        val uin = userinfo.optString("openid", "")
        val token = userinfo.optString("accessToken", "")
        
        // With neither id there is nothing to ask for, so the request is only marked finished and
        // usermoreinfo stays empty.
        if (g_openid.isEmpty() && uin.isEmpty()) {
            didFinishSightRequest = true
            return
        }
        
        val params = JSONObject().apply {
            put("uin", uin)
            put("openid", uin)
            put("g_openid", g_openid)
            put("token", token)
            // The same g_openid fills both g_openid and search_openid.
            put("search_openid", g_openid)
            // "ios" or "android" comes from pagerData, and every other platform reports "harmony".
            put("app", if (pager.pagerData.isIOS) "ios" else (if (pager.pagerData.isAndroid) "android" else "harmony"))
        }
        
        // These headers go with every call, and the content type names a form-encoded body.
        val headers = JSONObject().apply {
            put("referer", "http://referer-app.example")
            put("Content-Type", "application/x-www-form-urlencoded")
            put("user-agent", "axios")
        }
        
        (pager.acquireModule("KuiklyBridgeNetworkModule") as TPNetworkModule).httpRequest(
            "https://gateway.example/group/newstockgroup/RssService/getSightByUser2",
            true,
            null,
            params,
            headers
        ) { data, isSuccess, msg ->
            didFinishSightRequest = true
            // On failure the earlier usermoreinfo and medalList are kept and only msg is logged.
            // The finished flag is already set either way.
            if (isSuccess) {
                try {
                    val responseData = data.optJSONObject("data")
                    // A reply without a data object changes nothing.
                    if (responseData != null) {
                        usermoreinfo = responseData
                        val medal = responseData.optJSONArray("medal_info")
                        // Clearing first makes a new reply replace the medals instead of adding to
                        // them. A missing medal_info array leaves the list empty.
                        medalList.clear()
                        medal?.let {
                            for (i in 0 until it.length()) {
                                it.optJSONObject(i)?.let{
                                    medalList.add(it)
                                }
                            }
                        }
                        KLog.i("UserCenterLoginHeader", "requestSightByUserRequest success: $responseData")
                        KLog.i("UserCenterLoginHeader", "medalList: ${medalList.toString()}")
                    }
                } catch (e: Exception) {
                    // An exception thrown here is only logged. usermoreinfo may already hold the
                    // new data when it happens.
                    KLog.e("UserCenterLoginHeader", "Parse sight by user error: ${e.message}")
                }
            } else {
                KLog.e("UserCenterLoginHeader", "requestSightByUserRequest error: $msg")
            }
        }
    }

    /**
     * The coin tap is logged before the enableRouter check, so it is recorded even when routing is
     * off. The mall page then opens through the WebBrowser route with p_showNav true.
     */
    fun navigateToShangChengView() {
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.gold_click")
        if (attr.enableRouter == false) {
            return
        }
        var encoder = pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
        val jsObject = JSONObject()
        jsObject.put("p_url", "https://mall.example/activity/page/guessRiseFall/#/exchange")
        jsObject.put("p_title", "金币商城")
        jsObject.put("p_showNav", true)
        var routerManager = pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule
        routerManager.openPage("qqstock://WebBrowser?info=" + encoder.urlEncode(jsObject.toString()))
    }



    /**
     * Title width cap: 140 when contentWidth is below 375, otherwise 150. For example, 360 gives
     * 140 and 414 gives 150.
     */
    val titleWidthLimit: Float
        get() = if (contentWidth < 375f) { 140.0f } else {150.0f }



    /**
     * Status bar height plus 44, so a status bar of 20 gives 64.
     */
    val navHeight: Float
        get() = pager.pagerData.statusBarHeight + 44f

    private val navWidth: Float
        get() = contentWidth

     /**
      * An empty bgKey or "simple" follows the current scheme, and any other key takes the fixed
      * DarkTheme colour. titleTextColor, fansTextColor, dividerColor and moneybgColor repeat this
      * test.
      */
     private val barBackgroundColor: Color
        get() {
            val bgKey = attr.bgKey
            val isSpecialTheme = bgKey.isNotEmpty() && bgKey != "simple"
            return if (isSpecialTheme) {
                DarkTheme().contentLayer
            } else {
                theme.convertByScheme().contentLayer
            }
        }

     val titleTextColor: Color
        get() {
            val bgKey = attr.bgKey
            val isSpecialTheme = bgKey.isNotEmpty() && bgKey != "simple"
            return if (isSpecialTheme) {
                DarkTheme().heavyGray
            } else {
                theme.convertByScheme().heavyGray
            }
        }

     val fansTextColor: Color
        get() {
            val bgKey = attr.bgKey
            val isSpecialTheme = bgKey.isNotEmpty() && bgKey != "simple"
            return if (isSpecialTheme) {
                Color(0xFFFFFFFF)
            } else {
                theme.convertByScheme().lightGray
            }
        }
     val dividerColor: Color
        get() {
            val bgKey = attr.bgKey
            val isSpecialTheme = bgKey.isNotEmpty() && bgKey != "simple"
            return if (isSpecialTheme) {
                Color(0x80FFFFFF)
            } else {
                theme.convertByScheme().heavyDivider
            }
        }

     val moneybgColor: Color
        get() {
            val bgKey = attr.bgKey
            val isSpecialTheme = bgKey.isNotEmpty() && bgKey != "simple"
            return if (isSpecialTheme) {
                Color(0x33FFFFFF)
            } else {
                Color(0x19FF891E)
            }
        }
     /**
      * This getter tests only against "simple", so an empty bgKey also gets white text here.
      */
     val moneyTextColor: Color
        get() {
            val bgKey = attr.bgKey
            return if (bgKey != "simple") {
                Color(0xFFFFFFFF)
            } else {
                Color(0xFFFF891E)
            }
        }

     /**
      * True for any coin text, even "0", and it gates the whole coin box in the body.
      */
     val hasHeaderCoin: Boolean
        get() = attr.headerCoinNumber.isNotEmpty()

     /**
      * Logged-in users see nickName, or an empty string if it is missing. Logged-out users see the
      * fixed login prompt.
      */
     val userNickName: String
        get() {
        val userinfo = attr.userinfo
        val loginType = userinfo.optString("type", "none")
        return if (loginType != "none") {
                userinfo.optString("nickName", "")
            } else {
            "立即登录"
        }
    }



     /**
      * Counts are read as strings from the reply and show "0" until it arrives or when the key is
      * absent.
      */
     val fansNum: String
        get() {
            val fansNum = usermoreinfo.optString("fans_num", "0")
            return fansNum
        }

     val attenssNum: String
        get() {
            val attenssNum = usermoreinfo.optString("follow_num", "0")
            return attenssNum
        }

     /**
      * "15000" gives "金币 9999+", "250" gives "金币 250", text that does not parse is shown
      * unchanged, and empty text gives "金币 0".
      */
     val moneyTips: String
        get() {
            val coinNumber = attr.headerCoinNumber
            return if (coinNumber.length > 0) {
                val number = coinNumber.toIntOrNull()
                if (number != null && number >= 10000) {
                    "金币 9999+"
                } else {
                    "金币 $coinNumber"
                }
            } else {
                "金币 0"
            }
        }


     /**
      * Needs coin text, a loaded view, a value of 10000 or more and attr.isBubbleTipsShow false.
      * The elvis binds before >=, so text that does not parse counts as 0 and fails. For example,
      * "12000" after load with no bubble gives true, and "9999" gives false.
      */
     val showScroll: Boolean
        get() {
            val number = attr.headerCoinNumber.toIntOrNull()
            return !attr.headerCoinNumber.isEmpty() && goldAnimate && number ?: 0 >= 10000 && attr.isBubbleTipsShow == false
        }

     /**
      * Android gets 2 of bottom padding under the nickname, and other platforms get none.
      */
     private val userNickNamePaddingBottom: Float
        get() = if (pager.pagerData.isAndroid) 2f else 0f

    /**
     * Builds the whole tree in bodyContent and passes this header so each piece can read the
     * reactive fields above.
     */
    override fun body(): ViewBuilder {
        return {
            div {
                this.bodyContent(this@UserCenterLoginHeader)
            }
        }
    }



}

/**
 * Body of the login header, from the tree's pieces: the root reports its frame and a tap on the
 * background; the avatar (the user's head image when logged in, else the default), the nickname
 * (a tap opens the user's page), the fans and following rows, the four stat columns with their
 * dividers (SectionViewInit), the medal row when the user has medals, and the coin box with its
 * tip, or the coin scroll (UserCenterGold) while it is shown.
 */
internal fun DivView.bodyContent(header: UserCenterLoginHeader) {
    attr {
        flexDirectionColumn()
    }
    // Root events are wired before any child, so they sit on the column that holds the whole
    // header.
    event(HeaderLayoutEvent(header))
    event(HeaderRowEvent(header))
    View {
        attr(HeaderAvatarRowAttr(header))
        View {
            attr(HeaderAvatarBoxAttr(header))
            event(HeaderAvatarEvent(header))
            View {
                attr(HeaderCircleAttr(header))
                // Exactly one of the logged-in avatar and the default image from the velse branch
                // is shown, depending on the login condition.
                vif(HeaderLoggedInCondition(header), HeaderAvatarCondition(header))
                velse {
                    addImage(HeaderDefaultAvatar(header))
                }
            }
        }
        View {
            attr(LoginHeaderColumnAttr(header))
            event(LoginHeaderRowEvent(header))
            addText {
                attr(LoginHeaderNicknameAttr(header))
            }
        }
    }
    View {
        attr {
            flexDirectionRow()
            alignItemsCenter()
        }
        View(FansRow(header))
        View { followView(header) }
    }
    View(SectionViewInit(header))
    // The medal row is added only when HasMedal holds for the header.
    vif(HasMedal(header), MedalCondition(header))
    vif(HeaderHasCoinCondition(header)) {
        View {
            attr(MoneyBoxAttr(header))
            event(MoneyBoxEvent(header))
            addImage(MoneyIcon(header))
            View {
                attr(MoneyIconSpacerAttr(header))
            }
            // The coin tip text and the UserCenterGold branch are alternatives inside the same
            // coin box.
            vif(NotShowScrollCondition(header), MoneyTipsCondition(header))
            velse(UserCenterGoldElse(header))
        }
    }
}

/**
 * Adds a new header as a child of this container and runs init on it, where callers set attr and
 * event.
 */
fun ViewContainer<*, *>.userCenterLoginHeader(init: UserCenterLoginHeader.() -> Unit) {
    addChild(UserCenterLoginHeader(), init)
}
