/*
 * Renders one search-result row for a user and sends follow or unfollow requests for that user.
 * body() lays out a padded row. Small helper classes supply the row's style, click handling,
 * avatar and VIP badge, and they read this view's attributes through cellAttr. The two entry
 * points first run UserSocialUtils.checkWriteSceneTreaty, and only when access is granted do they
 * call followUser or unFollowUser. Those two share the requesting flag, so only one request runs
 * at a time. formatNum turns a fan count into display text.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.QSRequest
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.pages.ChartPage
import com.tencent.qqstock.kuikly.pages.search.request.ICheckWriteSceneCallback
import com.tencent.qqstock.kuikly.pages.search.request.UserSocialAction
import com.tencent.qqstock.kuikly.pages.search.request.UserSocialUtils
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchUserBean
import com.tencent.qqstock.kuikly.widget.basic.addImage
class SearchUserCellView : QSBaseComposeView<SearchUserCellViewAttr, SearchUserCellViewEvent>() {

    /**
     * Set before a follow or unfollow request goes out and cleared in its response callback. While
     * it is true, both followUser and unFollowUser refuse with a toast, so a follow and an
     * unfollow never overlap.
     */
    private var requesting = false

    // 供同包的子视图构建类读取 attr
    internal val cellAttr: SearchUserCellViewAttr
        get() = attr


    /**
     * The outer attr gives the whole cell 15-unit horizontal padding scaled for density on the
     * theme's content background. The inner 48x48 View is the frame that the avatar fills and the
     * VIP badge is pinned to.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                paddingLeft(ctx.scaleForDensity(15f))
                paddingRight(ctx.scaleForDensity(15f))
                backgroundColor(theme.contentLayer)
            }
            /*------ 第一行 ------*/
            View {
                attr(SearchUserCellViewRowStyle(ctx))
                event(SearchUserCellViewRowClick(ctx))
                View {
                    attr(SearchUserCellViewAvatarSize(ctx))
                    addImage(SearchUserCellViewAvatar(ctx))
                    // vif adds the badge only while SearchUserCellViewHasVip returns true, that
                    // is, while vipImageName is not empty.
                    vif(SearchUserCellViewHasVip(ctx), SearchUserCellViewVipBadge(ctx))
                }
            }
            /*------ 第一行 ------*/

        }
    }

    // 关注用户
    fun requstFollowUserIfWeCan(userData: SearchUserBean) {
        // The check result comes back through the callback: onCheckAccess starts the follow
        // request, onCheckFailed shows a network-error toast, and onPreFinish does nothing.
        UserSocialUtils.checkWriteSceneTreaty(
            pager,
            UserSocialAction.follow_add,
            object : ICheckWriteSceneCallback {
                override fun onPreFinish() {
                }

                override fun onCheckAccess() {
                    // 业务写操作
                    this@SearchUserCellView.followUser(userData)
                }

                override fun onCheckFailed() {
                    getBridgeModule().toast("网络异常，请稍后再试")

                }

            })


    }

    // 取关用户
    fun requstUnFollowUserIfWeCan(userData: SearchUserBean) {
        // Same check, but with follow_del; only granted access leads on to unFollowUser.
        UserSocialUtils.checkWriteSceneTreaty(
            pager,
            UserSocialAction.follow_del,
            object : ICheckWriteSceneCallback {
                override fun onPreFinish() {
                }

                override fun onCheckAccess() {
                    // 业务写操作
                    this@SearchUserCellView.unFollowUser(userData)
                }

                override fun onCheckFailed() {
                    getBridgeModule().toast("网络异常，请稍后再试")

                }

            })
    }

    /**
     * Posts to_openid as a URL-encoded form field to the followuser endpoint. A call made while
     * any request is in flight only shows a toast.
     */
    fun followUser(user: SearchUserBean){
        if (requesting){
            getBridgeModule().toast("请勿重复操作")
            return
        }
        requesting = true

        val pager = this.pager
        val request = QSRequest(pager)
        val paramsJson = JSONObject()
        // 添加参数到 paramsJson
        paramsJson.put("to_openid", user.userId)
        val handler = RequestHandler()

        // Copies each non-null entry of paramsJson with its value URL-encoded by the request's
        // codec module, which matches the form-urlencoded header. An empty paramsJson would give
        // null; here it holds only to_openid, so the result has one field.
        val encodedParams = paramsJson?.takeIf { it.length() > 0 }?.let { params ->
            JSONObject().apply {
                // 遍历源 JSONObject 的所有键
                val keys = params.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = params.opt(key) // 获取对应的值
                    if (value != null) {
                        // 对值进行编码并添加到新的 JSONObject
                        put(key, request.codecModule.urlEncode(value.toString()))
                    }
                }
            }
        }
        // The response callback ignores all three arguments and only clears requesting, so the
        // flag is released whatever the outcome.
        request.acquireModule.httpRequest(
        "https://api.portfolio.example/group/newstockgroup/RssService/followuser",
        true,
        null,
        encodedParams,
            JSONObject().apply {
                put("referer", "http://app.portfolio.example")
                put("Content-Type", "application/x-www-form-urlencoded")
                put("user-agent", "axios")
            }) { _, _, _ ->
            // 请求返回后清除请求中标记
            requesting = false
        }

    }

    /**
     * Mirrors followUser against the unfollowuser endpoint, whose URL also carries a fixed query
     * string. The body is the same single encoded to_openid field.
     */
    fun unFollowUser(user: SearchUserBean){
        if (requesting){
            getBridgeModule().toast("请勿重复操作")
            return
        }
        requesting = true

        val pager = this.pager
        val request = QSRequest(pager)
        val paramsJson = JSONObject()

        // 添加参数到 paramsJson
        paramsJson.put("to_openid", user.userId)

        val handler = RequestHandler()

        var encodedParams = paramsJson?.takeIf { it.length() > 0 }?.let { params ->
            JSONObject().apply {
                // 遍历源 JSONObject 的所有键
                val keys = params.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = params.opt(key) // 获取对应的值
                    if (value != null) {
                        // 对值进行编码并添加到新的 JSONObject
                        put(key, request.codecModule.urlEncode(value.toString()))
                    }
                }
            }
        }

        request.acquireModule.httpRequest(
            "https://api.portfolio.example/group/newstockgroup/RssService/unfollowuser?check=10&appid=YOUR_APP_ID&logintype=qq&openid=YOUR_OPENID&fskey=YOUR_FSKEY&access_token=YOUR_ACCESS_TOKEN&g_openid=YOUR_G_OPENID&uin=YOUR_UIN&_appName=android&_dev=V2217A&_devId=YOUR_DEVICE_ID&_mid=YOUR_DEVICE_ID&_md5mid=YOUR_MD5_MID&_appver=11.21.0&_ifChId=76&_screenW=1080&_screenH=2313&_osVer=14&_ui=YOUR_UI&_uin=YOUR_UIN&_wxuin=YOUR_UIN&_net=WIFI&__random_suffix=12432&_buildtype=debug&buildtime=2024-11-04+15%3A20%3A31&lang=zh_CN&hunheshiType=hippy",
            true,
            null,
            encodedParams,
            JSONObject().apply {
                put("referer", "http://app.portfolio.example")
                put("Content-Type", "application/x-www-form-urlencoded")
                put("user-agent", "axios")
            }) { _, _, _ ->
            // 请求返回后清除请求中标记
            requesting = false
        }

    }

    // 粉丝数转换
    internal fun formatNum(prefix: String, fansNum: Int): String {
        var fansNumString = ""
        // Counts under 10000 are shown whole, for example prefix plus 9999. Larger counts are
        // divided by 10000, formatted by ChartPage.formatDecimal to two decimals and suffixed with
        // w; for example, 25000 becomes 2.5 before formatting. Negative counts take the first
        // branch.
        if (fansNum < 10_000) {
            fansNumString = prefix + fansNum.toString()
        } else {
            // 保留两位小数点
            fansNumString = prefix + ChartPage.formatDecimal(fansNum / 10000f, 2).toString() + "w"
        }
        return fansNumString
    }

    /**
     * Factories the base view calls to create this view's attribute and event objects.
     */
    override fun createAttr() = SearchUserCellViewAttr()
    override fun createEvent() = SearchUserCellViewEvent()
}
