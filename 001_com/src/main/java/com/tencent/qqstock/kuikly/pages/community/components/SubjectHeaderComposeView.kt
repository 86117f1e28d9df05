/*
 * Renders the header of a community subject post and lets the user follow or unfollow its author.
 * created() fills userModals from the subject's user_medal list. body() lays out a start-justified
 * row that holds SubjectHeaderItemView, which reads the same attr. followUser() and unFollowUser()
 * send the author's user_id as to_openid through QSRequest, then log the action through
 * ReportUtils with squareSubjectItem.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.common.QSRequest
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.pages.community.data.UserMedal
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils
import com.tencent.qqstock.kuikly.shared.widget.row

class SubjectHeaderComposeView : QSBaseComposeView<SubjectHeaderComposeViewAttr, SubjectHeaderComposeViewEvent>() {

    /**
     * Holds the author's medals as an observable list, and created() refills it from the subject
     * item.
     */
    val userModals: ObservableList<UserMedal> by a(ObservableThreadSafetyMode.a())

    /**
     * followUser and unFollowUser both read this flag on entry and set it before they send their
     * request.
     */
    private var requesting = false

    override fun created() {
        // The list is cleared first, so a repeated call does not add the medals twice; if
        // user_medal is null, the list stays empty.
        userModals.clear()
        attr.subjectItem.origin.user_medal?.let {
            userModals.addAll(it)
        }
    }

    override fun createEvent(): SubjectHeaderComposeViewEvent {
        return SubjectHeaderComposeViewEvent()
    }

    override fun createAttr(): SubjectHeaderComposeViewAttr {
        return SubjectHeaderComposeViewAttr()
    }

    /**
     * Posts a follow request for the subject's author, with the author's user_id in the JSON body
     * under to_openid, and hands the reply to a new RequestHandler.
     */
    fun followUser() {
        if (requesting) getBridgeModule().toast("请勿重复操作")
        requesting = true
        val params = JSONObject()
        params.put("to_openid", attr.subjectItem.origin.user_id)
        val handler = RequestHandler()

        QSRequest(pager).requestPost(
            url = "https://api.portfolio.example/group/newstockgroup/RssService/followuser",
            params, handler
        )

        // The report is sent as soon as the request is issued, not when the reply comes back, and
        // is tagged with the top-action-area follow label.
        ReportUtils.report(
            this.pager,
            "顶部操作区-关注",
            attr.squareSubjectItem
        )
    }


    /**
     * Works like followUser but targets the unfollow endpoint, whose query string also carries
     * account, device and app parameters along with the same to_openid body.
     */
    fun unFollowUser() {
        if (requesting) getBridgeModule().toast("请勿重复操作")
        requesting = true
        val params = JSONObject()
        params.put("to_openid", attr.subjectItem.origin.user_id)
        val handler = RequestHandler()
        QSRequest(pager).requestPost(
            url = "https://api.portfolio.example/group/newstockgroup/RssService/unfollowuser?check=10&appid=YOUR_APP_ID&logintype=qq&openid=YOUR_OPENID&fskey=YOUR_FSKEY&access_token=YOUR_ACCESS_TOKEN&g_openid=YOUR_G_OPENID&uin=YOUR_OPENID&_appName=android&_dev=V2217A&_devId=YOUR_DEVICE_ID&_mid=YOUR_DEVICE_ID&_md5mid=YOUR_MD5_MID&_appver=11.21.0&_ifChId=76&_screenW=1080&_screenH=2313&_osVer=14&_ui=YOUR_UI_ID&_uin=YOUR_OPENID&_wxuin=YOUR_OPENID&_net=WIFI&__random_suffix=12432&_buildtype=debug&buildtime=2024-11-04+15%3A20%3A31&lang=zh_CN&hunheshiType=hippy",
            params, handler
        )

        ReportUtils.report(
            this.pager,
            "顶部操作区-取消关注",
            attr.squareSubjectItem
        )

    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Keeps this component as ctx, because inside the returned lambda this refers to the
        // ViewContainer.
        val ctx = this
        return {
            row(this, {
                // Places the row's children at the start of the main axis.
                attr(SubjectHeaderJustifyAttr)
                View(SubjectHeaderItemView(ctx, ctx.attr))
            })
        }
    }

}
