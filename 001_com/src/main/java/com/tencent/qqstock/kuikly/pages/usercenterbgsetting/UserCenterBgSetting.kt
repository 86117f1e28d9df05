/*
 * Lets the user choose a user-center background from a grid of cards and keeps the choice under
 * the "usercenter_bg_key" storage key. On creation it seeds the width from the page width, asks
 * for system info and then user info, and restores the cached choice into selectedIndex. Several
 * getters map that flat index back into cardList, falling back to "simple" when nothing matches.
 * The header and item sizes all derive from contentRealWidth, which the layout callback keeps
 * current. commit stores the chosen key and closes the page.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.common.ext.showToast
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component.BgCardConfig

class UserCenterBgSetting : BasePager() {
    private var firstTime by observable(true)
    private var activityCenterTips by observable("")
    var userinfo by observable(JSONObject())
    private var renderTimeReport by observable(false)
    private var requestFinish by observable(0)
    private var firstPageRenderTimes by observable(0)
    private var nativeShowTime by observable(0L)
    var scrolloffset by observable(0f)
    var selectedIndex by observable(0)
    /**
     * Rows hold at most three cards. Index 3 is "gold", and indices 4 and 5 match no card.
     */
    var cardList = listOf(
        listOf(
            BgCardConfig(
                name = "简约风",
                key = "simple"
            ), BgCardConfig(
                name = "品牌蓝",
                key = "blue"
            ), BgCardConfig(
                name = "股市红",
                key = "red"
            )
        ),
        listOf(
            BgCardConfig(
                name = "尊贵金",
                key = "gold"
            )
        )
    )
    /**
     * Starts as pageViewWidth in created, then is replaced by each width onContentLayout reports.
     */
    var contentRealWidth by observable(0f)
    var showsScrollIndicator = false
    override var preferSkinMode: SkinMode = SkinMode.Light

    override fun body(): ViewBuilder {
        return buildUI()
    }

    override fun created() {
        super.created()
        contentRealWidth = pagerData.pageViewWidth
        val moduleSystemInfo = acquireModule<TPAppModule>("KuiklyBridgeAppModule")
        // Both branches call loadUserInfo, so user info is requested whether or not system info
        // comes back.
        moduleSystemInfo.getSystemInfo {
            if (it != null) {
                KLog.i("UserCenterBgSetting", "getSystemInfo")
                loadUserInfo()
            } else {
                KLog.i("UserCenterBgSetting", "getSystemInfo fail")
                loadUserInfo()
            }
        }
        // Runs right after the system-info request and does not wait for its callback.
        loadIndex()
    }

    // selectedIndex is row * 3 + column within cardList
    fun getNavBackKey(): String {
        // For example, index 3 gives row 1, column 0, which is "gold". Any index that maps to no
        // card yields "simple".
        return cardList.getOrNull(selectedIndex / 3)?.getOrNull(selectedIndex % 3)?.key ?: "simple"
    }

    fun getHeaderImageWidth(): Float {
        return contentRealWidth
    }

    fun getHeaderImageHeight(): Float {
        return contentRealWidth / 0.97f
    }

    fun getHeaderMarginTop(): Float {
        KLog.d("UserCenterBgSetting", "compute headerMarginTop: ${scrolloffset}")
        // A positive offset adds nothing. An offset of -40 gives -80 + 20 = -60.
        return -80f + (if (scrolloffset > 0f) {
            0f
        } else {
            -scrolloffset / 2
        })
    }

    fun getBannerSrc(): String {
        // The folder segment comes from theme.value with three candidates. The file name is the
        // selected key, resolved the same way as in getNavBackKey.
        return "https://static.example/resources/zixuangu/usercenter/banner/${theme.value("blue", "black", "black")}/${cardList.getOrNull(selectedIndex / 3)?.getOrNull(selectedIndex % 3)?.key ?: "simple"}.png"
    }

    fun getItemWidth(): Float {
        // 60 is subtracted once before dividing by three, so a width of 375 gives 105 per item and
        // a height of 105 × 0.53 = 55.65.
        return (contentRealWidth - 60f) / 3
    }

    fun getItemHeight(): Float {
        return getItemWidth() * 0.53f
    }

    fun onScroll() {

    }

    fun onContentLayout(width: Float) {
        KLog.d("UserCenterBgSetting", "content width changed: ${width}")
        contentRealWidth = width
    }

    fun onCardClick(index: Int) {
        KLog.d("UserCenterBgSetting", "selected index: ${index}")
        // The index is stored without a range check. The getters fall back to "simple" and commit
        // skips storing when it maps to no card.
        selectedIndex = index
    }

    private fun loadIndex() {
        acquireModule<TPStorageModule>("KuiklyStorageModule").getItem("usercenter_bg_key") {
            // Missing or non-String values count as absent.
            val item = it as? String
            if (!item.isNullOrEmpty()) {
                for (i in 0 until cardList.size) {
                    val childSize = cardList[i].size
                    for (j in 0 until childSize) {
                        if (cardList[i][j].key == item) {
                            // The fixed stride of 3 matches the getters' row/column split, even
                            // for the shorter second row.
                            selectedIndex = i * 3 + j
                            KLog.i("UserCenterBgSetting", "usercenter_bg_key cached index: ${selectedIndex}")
                            // Returning from the callback skips the reset to the default below.
                            return@getItem
                        }
                    }
                }
            }
            // Reached when the cached key is empty, missing, not a String, or matches no card.
            selectedIndex = 0
            KLog.i("UserCenterBgSetting", "usercenter_bg_key default index: ${selectedIndex}")
        }
    }

    fun commit() {
        val findKey = cardList.getOrNull(selectedIndex / 3)?.getOrNull(selectedIndex % 3)
        // With no matching card nothing is stored, but the page still closes.
        if (findKey != null) {
            acquireModule<TPStorageModule>("KuiklyStorageModule").putItem("usercenter_bg_key", findKey.key)
            KLog.i("UserCenterBgSetting", "cache usercenter_bg_key: ${findKey.key}")
        }
        closePage2()
    }

    private fun loadUserInfo() {
        val moduleLogin = acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        moduleLogin.getUserInfo {
            // Cleared whether or not user info arrived.
            firstTime = false
            if (it != null) {
                userinfo = it
                val type = it.optString("type", "none")
                // A missing "type" counts as "none", so the toast shows and the page closes one
                // second later.
                if (type == "none") {
                    showToast("未登录")
                    setTimeout(1000) {
                        closePage2()
                    }
                }
            } else {
                // On null the page stays open and userinfo keeps its empty default.
                KLog.e("UserCenterBgSetting", "loadUserInfo error")
            }
        }
    }

}
