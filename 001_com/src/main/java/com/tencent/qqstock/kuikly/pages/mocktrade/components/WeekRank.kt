/*
 * Renders a weekly rank card for mock trading and handles its tap action. The component's body
 * hands the whole view tree to WeekRankViewInit, passing the component itself as context. The
 * shared colors, arrow icon URL, onePixel and goRank are internal so that builder code in the same
 * module can use them. A tap goes through goRank, which opens the rank page when attr.isLogin is
 * true and otherwise starts login, after which event.onPageInit lets the page reload.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Rotate
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.openSchemePage
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class WeekRank: QSBaseComposeView<WeekRankAttr, WeekRankEvent>(){

    companion object {
        private const val TAG = "WeekRank"

        @JvmField internal val COLOR_WHITE = Color(0xFFFFFFFF)
        @JvmField internal val COLOR_BG_GRAY = Color(0xFFF5F6FA)
        @JvmField internal val COLOR_BORDER = Color(0xFFE9EBF0)
        @JvmField internal val COLOR_TITLE = Color(0xFF323336)
        @JvmField internal val COLOR_SUBTITLE = Color(0xFF5A606A)
        @JvmField internal val COLOR_GRAY = Color(0xFFB8BECC)
        @JvmField internal val COLOR_RED = Color(0xFFE64340)
        @JvmField internal val COLOR_GREEN = Color(0xFF09BB07)

        private const val DEFAULT_AVATAR = "https://static.example/resources/mocktrade/default_avatar.png"
        internal const val ARROW_ICON_URL = "https://static.example/resources/mocktrade/ico_arrow_down.png"
    }

    override fun createAttr(): WeekRankAttr {
        return WeekRankAttr()
    }

    override fun createEvent(): WeekRankEvent {
        return WeekRankEvent()
    }



    override fun body(): ViewBuilder {
        // The root from the tree's pieces: the gray strip, the header row and, while the rank
        // list has items, the rank container (the user's own row and the rank list).
        val ctx = this
        // ctx is captured because inside this ViewBuilder lambda `this` is the lambda's receiver,
        // not this component.
        return {
            View(WeekRankViewInit(ctx))
        }
    }


    // Width of a single physical pixel in layout units
    internal val onePixel: Float
        get() = 1f / pager.pagerData.density



    /**
     * Each branch logs its own click event before acting, so rank clicks and login prompts are
     * counted separately.
     */
    internal fun goRank() {
        if (attr.isLogin) {
            val reportModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            reportModule.trackCustomEvent("mocktrade.asset.rank.click")
            val params = JSONObject()
            params.put("showNav", true)
            params.put("title", "模拟炒股")
            // The rank page opens with the native navigation bar shown and the title passed in
            // params.
            pager.openSchemePage("com.tencent.shy.mock_trade","mockrank","",params)
        }else {
            onLogin()
        }
    }

    private fun onLogin() {
        val reportModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reportModule.trackCustomEvent("mocktrade.asset.login.click")
        //登录
        val mLoginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        // The callback runs event.onPageInit only when a handler is set, letting the owner reload
        // with the new login state; with no handler, nothing refreshes.
        mLoginModule.login {
            KLog.i(TAG, "login callback")
            event.onPageInit?.invoke()
        }
    }

}
