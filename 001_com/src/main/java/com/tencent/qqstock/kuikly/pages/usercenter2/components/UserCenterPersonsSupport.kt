/*
 * Shows a row of two customer-support prompt cards, picked as an adjacent pair from a list that is
 * read from local storage or fetched over the network. viewDidLoad runs checkCustomSupport, which
 * reads a saved timestamp and then either reloads the cached list or requests a new one. Both
 * paths end in randomCustomSupport, which sets messagesupportsone and messagesupportstwo. The
 * reactive list, the picked pair and contentWidth are shared with body, which renders only when
 * the list has more than one item and attr.userinfo is set. Tapping a card passes its item to
 * nativetokefuzhongxin.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UsercenterPersonSupport
import com.tencent.qqstock.kuikly.widget.basic.addImage
import kotlin.random.Random

/**
 * All display state is held in observables, so body re-renders when the list, the picked pair or
 * the measured width changes. The setters are private, so only this class fills them.
 */
internal class UserCenterPersonsSupport: QSBaseComposeView<UserCenterPersonsSupportAttr, UserCenterPersonsSupportEvent>() {
    
    /**
     * Holds the items from a response's openedList followed by its unOpenedList, or the items
     * restored from the cached JSON array. The list is cleared before each refill, so entries
     * never build up across loads.
     */
    internal var messagesupportList by observableList<JSONObject>()
        private set
    
    /**
     * This is the first item of the shown pair. It stays null until randomCustomSupport runs on a
     * list of at least two, and it keeps its old value if a later list has fewer items.
     */
    internal var messagesupportsone by observable<JSONObject?>(null)
        private set
    
    internal var messagesupportstwo by observable<JSONObject?>(null)
        private set
    
    /**
     * Starts at the page width in created and is then replaced by the measured row width from
     * onHeaderLayout. headerImageWidth is derived from it.
     */
    private var contentWidth by observable(0f)
    
    override fun createAttr(): UserCenterPersonsSupportAttr {
        return UserCenterPersonsSupportAttr()
    }
    
    override fun createEvent(): UserCenterPersonsSupportEvent {
        return UserCenterPersonsSupportEvent()
    }
    
    override fun created() {
        super.created()
        val pageData = pagerData
        // Seeding the width here gives the background image a size on the first render, before any
        // layout callback arrives.
        contentWidth = pageData.pageViewWidth
    }
    
    override fun viewDidLoad() {
        super.viewDidLoad()
        // Runs the cache/network check again whenever userinfo changes. A null userinfo is
        // replaced by an empty object in the watched value.
        this.bindValueChange({attr.userinfo ?: JSONObject()}, {
            this.checkCustomSupport()
        })
        // Also called directly, so the check runs once at load and not only after a later change.
        checkCustomSupport()
    }
    
    internal val sepratorlineColor: Color
        get() = theme.heavyDivider
    
    
    /**
     * Example: if contentWidth is 375 and scaleForDensity(12f) returns 12, the image is 363 wide.
     * With its 12 left margin, it then reaches the right edge of the row.
     */
    internal val headerImageWidth
        get() = this.contentWidth - scaleForDensity(12f)
    
    internal val headerImageHeight
        get() = scaleForDensity(58.5f)
    
    private val bgColor: Color
        get() = theme.card
    
    /**
     * Fed by the outer row's layoutFrameDidChange. Writing contentWidth makes headerImageWidth,
     * and with it the background image, follow the row's size.
     */
    internal fun onHeaderLayout(frame: Frame) {
        contentWidth = frame.width
    }
    
    /**
     * A null item means no pair has been picked yet, and then nothing is reported or opened. The
     * click is tracked before the userinfo check, so it is counted whichever branch follows.
     */
    internal fun nativetokefuzhongxin(messagesupport: JSONObject?) {
        if (messagesupport == null) {
            return
        }
        
        val reportModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reportModule.trackCustomEvent("jichu.gerenzhongxin.customerservicecard_click")
        
        val userinfo = attr.userinfo
        // A userinfo whose type is missing or equal to none skips the page and takes the login
        // path below.
        if (userinfo != null && userinfo.optString("type", "none") != "none") {
            val question = messagesupport.optString("question", "")
            KLog.i("UserCenterPersonsSupport", "nativetokefuzhongxin: $question")
            val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            // The question is URL-encoded into the query. The whole JSON page description is then
            // encoded again into the scheme's info parameter, so the web URL ends up encoded twice
            // inside the scheme.
            val webviewurl = "https://support.example/cgi-bin/support_view&q=${cryptionModule.urlEncode(question)}&entry=zxg_app_bottom"
            
            val obj = JSONObject()
            obj.put("p_url", webviewurl)
            obj.put("p_title", "帮助与客服")
            obj.put("p_showNav", true)
            val qsscheme = "qqstock://WebBrowser?info=${cryptionModule.urlEncode(obj.toString())}"
            
            val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            routerModule.openPage(qsscheme)
            // Returning here keeps a user who passed the check from also reaching the login call.
            return
        }
        
        // 需要登录
        val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginModule.login {
        }
    }
    
    /**
     * Chooses between cache and network using the seconds value saved by
     * saveCustomSupportTimestamp. A missing or non-numeric value is treated as having no cache.
     */
    private fun checkCustomSupport() {
        val storageModule = pager.acquireModule<TPStorageModule>("KuiklyStorageModule")
        storageModule.getItem("checkCustomSupportTimestamp") { res ->
            KLog.i("UserCenterPersonsSupport", "checkCustomSupport res: $res")
            val timetokenVal: Long? = (res as? String)?.toLongOrNull()
            if (timetokenVal == null) {
                KLog.i("UserCenterPersonsSupport", "checkCustomSupport localstorage arr no value")
                // 本地无值
                this.requestpersonsupport()
            } else {
                val nowTimeInSec: Long = DateTime.currentTimestamp() / 1000L
                // 7 * 24 * 60 * 60 is 604800 seconds. Example: a saved value of 1000 and a current
                // time of 605801 give 604801, so the list is fetched again. A gap of exactly
                // 604800 still uses the cache, because the test is strict.
                if (nowTimeInSec - timetokenVal > 7 * 24 * 60 * 60) {
                    KLog.i("UserCenterPersonsSupport", "checkCustomSupport localstorage arr timeout")
                    // 已经超时
                    this.requestpersonsupport()
                } else {
                    KLog.i("UserCenterPersonsSupport", "checkCustomSupport localstorage arr load storage")
                    // 直接从 localstorage 中读取
                    this.loadCustomSupportListStorage()
                }
            }
        }
    }
    
    /**
     * The time is stored as decimal seconds text, which matches the toLongOrNull parse in
     * checkCustomSupport. Only requestpersonsupport calls this, so the cache's age counts from the
     * last successful fetch, not from the last load.
     */
    private fun saveCustomSupportTimestamp() {
        val nowTimeInSec: Long = DateTime.currentTimestamp() / 1000L
        val storage = nowTimeInSec.toString()
        val storageModule = pager.acquireModule<TPStorageModule>("KuiklyStorageModule")
        storageModule.putItem("checkCustomSupportTimestamp", storage)
        KLog.i("UserCenterPersonsSupport", "saveCustomSupportTimestamp: $storage")
    }
    
    private fun requestpersonsupport() {
        // Without userinfo no request is made, and the list stays as it was.
        val userinfo = attr.userinfo ?: return
        KLog.i("UserCenterPersonsSupport", "requestpersonsupport: ${userinfo.optString("nickName", "")}")
        
        val apiurl = "https://api.example/aics-cloud/xiaomi/getAllGreetingMsg.do?channel=74"
        val networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        // The GET sends an empty parameter object. The callback gets the parsed response, a
        // success flag and an error message.
        networkModule.requestGet(apiurl, JSONObject(), null) { response: JSONObject, isSuccess: Boolean, errmsg: String ->
            if (isSuccess) {
                try {
                    KLog.i("UserCenterPersonsSupport", "requestpersonsupport success: $response")
                    val data = response.optJSONObject("data")
                    // A missing data object leaves the current list, the pair and the cache
                    // unchanged.
                    if (data != null) {
                        messagesupportList.clear()
                            val openedList = data.optJSONArray("openedList")
                        
                        if (openedList != null) {
                            // Entries for which optJSONObject yields null are skipped, here and in
                            // the unOpenedList loop.
                            for (i in 0 until openedList.length()) {
                                openedList.optJSONObject(i)?.let { item ->
                                    messagesupportList.add(item)
                                }
                            }
                        }
                            val unOpenedList = data.optJSONArray("unOpenedList")
                        if (unOpenedList != null) {
                                for (i in 0 until unOpenedList.length()) {
                                    unOpenedList.optJSONObject(i)?.let { item ->
                                        messagesupportList.add(item)
                                    }
                                }
                            }
                            // The pair is picked before anything is persisted. The timestamp and
                            // the list are then written by two separate putItem calls.
                            this.randomCustomSupport()
                            this.saveCustomSupportTimestamp()
                            // The observable list is copied into a JSONArray so it can be stored
                            // as one string and parsed back by loadCustomSupportListStorage.
                            val list = JSONArray()
                            for (item: JSONObject in messagesupportList) {
                                list.put(item)
                            }
                            this.saveCustomSupportListStorage(list.toString())
                            KLog.i("UserCenterPersonsSupport", "messagesupportList size: ${messagesupportList.size}")
                        }
                } catch (e: Exception) {
                    // A parse exception is only logged. Any items added before it was thrown stay
                    // in the list.
                    KLog.e("UserCenterPersonsSupport", "Parse person support error: ${e.message}")
                }
            } else {
                KLog.e("UserCenterPersonsSupport", "requestpersonsupport error: $errmsg")
            }
        }
    }
    
    /**
     * Falls back to requestpersonsupport in three cases: no stored string or an empty one, a
     * string that fails to parse, and a parsed array of length zero.
     */
    private fun loadCustomSupportListStorage() {
        val storageModule = pager.acquireModule<TPStorageModule>("KuiklyStorageModule")
        storageModule.getItem("checkCustomSupportListStorage") { res ->
            KLog.i("UserCenterPersonsSupport", "loadCustomSupportListStorage res: $res")
            val arrStr = res as? String
            if (arrStr.isNullOrEmpty()) {
                this.requestpersonsupport()
            } else {
                try {
                    val arr = JSONArray(arrStr)
                    KLog.i("UserCenterPersonsSupport", "loadCustomSupportListStorage arr length: ${arr.length()}")
                    if (arr.length() > 0) {
                        // 有数据从 localstorage 获取；
                        messagesupportList.clear()
                            // Items restored here are not saved again, and the timestamp is not
                            // refreshed.
                            for (i in 0 until arr.length()) {
                                arr.optJSONObject(i)?.let { item ->
                                    messagesupportList.add(item)
                                }
                            }
                        this.randomCustomSupport()
                    } else {
                        this.requestpersonsupport()
                    }
                } catch (e: Exception) {
                    KLog.e("UserCenterPersonsSupport", "Parse loadCustomSupportListStorage error: ${e.message}")
                    this.requestpersonsupport()
                }
            }
        }
    }
    
    /**
     * Picks two adjacent items. Example with 5 items: random 0.3 gives index 1, so items 1 and 2
     * are used. Random 0.93 gives index 4, its neighbour 5 is out of range, so the pair shifts to
     * 3 and 4. Because count is at least 2, the shifted first index is never below 0. With fewer
     * than 2 items nothing changes.
     */
    private fun randomCustomSupport() {
        val count = messagesupportList.size
        if (count > 1) {
            val random = Random.nextDouble()
            var randomfirst = (random * count).toInt()
            var randomsecond = randomfirst + 1
            if (randomsecond >= count) {
                // 取到最后一个时，改为最后两个相邻项
                randomfirst = randomfirst - 1
                randomsecond = randomfirst + 1
            }
            messagesupportsone = messagesupportList[randomfirst]
            messagesupportstwo = messagesupportList[randomsecond]
        }
    }
    
    private fun saveCustomSupportListStorage(value: String) {
        val storageModule = pager.acquireModule<TPStorageModule>("KuiklyStorageModule")
        storageModule.putItem("checkCustomSupportListStorage", value)
        KLog.i("UserCenterPersonsSupport", "saveCustomSupportListStorage: $value")
    }
    
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // Hidden until there are at least two items and userinfo is set. This matches the size
            // randomCustomSupport needs before it picks a pair.
            vif({ ctx.messagesupportList.size > 1 && ctx.attr.userinfo != null }) {
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    event {
                        // The measured frame of this row feeds contentWidth, which sizes the
                        // background image.
                        layoutFrameDidChange { frame ->
                            ctx.onHeaderLayout(frame)
                        }
                    }
                    addImage {
                        attr {
                            // Absolute positioning puts the background image behind the card row
                            // without taking space in the flex layout.
                            positionAbsolute()
                            marginLeft(ctx.scaleForDensity(12f))
                            width(ctx.headerImageWidth)
                            height(ctx.headerImageHeight)
                            src(ctx.theme.pageSkinImageAsset("kefubg.png"))
                        }
                    }
                    View {
                        attr {
                            marginLeft(ctx.scaleForDensity(15f))
                            marginRight(ctx.scaleForDensity(15f))
                            flex(1f)
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                            alignItemsCenter()
                        }
                        View {
                            attr {
                                backgroundColor(Color.g())
                                flex(1f)
                                flexDirectionRow()
                                justifyContentSpaceBetween()
                                alignItemsCenter()
                                height(ctx.headerImageHeight)
                            }
                            // Each half is a tap target around one card. It passes the same item
                            // that the card displays, so the question opened matches the one
                            // shown.
                            View {
                                attr {
                                    height(ctx.scaleForDensity(78f))
                                    flex(1f)
                                }
                                event {
                                    click {
                                        ctx.nativetokefuzhongxin(ctx.messagesupportsone)
                                    }
                                }
                                UsercenterPersonSupport {
                                    attr { 
                                        messagesupport = ctx.messagesupportsone
                                        height(ctx.headerImageHeight)
                                    }
                                }
                            }
                            // A thin vertical divider between the two cards, coloured with
                            // theme.heavyDivider through sepratorlineColor.
                            View {
                                attr {
                                    width(ctx.scaleForDensity(0.5f))
                                    minHeight(ctx.scaleForDensity(0.5f))
                                    height(ctx.scaleForDensity(74f))
                                    backgroundColor(ctx.sepratorlineColor)
                                }
                            }
                            View {
                                attr {
                                    height(ctx.scaleForDensity(78f))
                                    flex(1f)
                                }
                                event {
                                    click {
                                        ctx.nativetokefuzhongxin(ctx.messagesupportstwo)
                                    }
                                }
                                UsercenterPersonSupport {
                                    attr { 
                                        messagesupport = ctx.messagesupportstwo
                                        height(ctx.headerImageHeight)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
