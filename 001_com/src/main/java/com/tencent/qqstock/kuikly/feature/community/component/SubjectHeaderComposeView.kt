/*
 * Renders a header row for a community subject item: the author's avatar with an optional VIP
 * badge laid over it, which opens the author's user center when tapped. created() copies the
 * item's medal list into observable state, and body() reads attr.subjectItem.origin while building
 * the row. followUser and unFollowUser share the requesting flag, so only one follow or unfollow
 * request is in flight at a time. Each of them reports the action right after sending its request.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.feature.community.model.CommonResponse
import com.tencent.qqstock.kuikly.feature.community.model.UserMedal
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addRow

class SubjectHeaderComposeView: QSBaseComposeView<SubjectHeaderComposeViewAttr, SubjectHeaderComposeViewEvent>() {

    /**
     * Observable list of the author's medals, refilled from attr in created(); clearing it first
     * means a repeated created() call never leaves duplicate medals.
     */
    internal var userModals by observableList<UserMedal>()
    /**
     * Set when a follow or unfollow request is sent and cleared in that request's callback; it is
     * shared by both methods.
     */
    internal var requesting: Boolean = false

    override fun created() {
        userModals.clear()
        // A null user_medal leaves the list empty rather than failing.
        if (attr.subjectItem.origin.user_medal != null) {
            userModals.addAll(attr.subjectItem.origin.user_medal!!)
        }
    }

    override fun createEvent(): SubjectHeaderComposeViewEvent {
        return SubjectHeaderComposeViewEvent()
    }

    override fun createAttr(): SubjectHeaderComposeViewAttr {
        return SubjectHeaderComposeViewAttr()
    }

    override fun body(): ViewBuilder {
        // Captures the component, because inside the builder lambdas `this` refers to the view
        // being built.
        val ctx = this
        return {
            addRow {
                attr {
                    justifyContentFlexStart()
                }
                // Avatar with optional VIP badge; tapping opens the user's community page
                View {
                    attr {
                        marginRight(ctx.scaleForDensity(8f))
                        // The avatar box and image are both 38 units through scaleLimitedGear5, so
                        // the box fits the image exactly.
                        size(ctx.scaleLimitedGear5(38f), ctx.scaleLimitedGear5(38f))
                        allCenter()
                    }
                    event {
                        click {
                            // Passes the author's user_id as personid to the user center route.
                            SubjectJumpUtils.jumpToUrl(ctx.getPager(), "qqstock://CommunityUserCenter", JSONObject().apply {
                                put("personid", ctx.attr.subjectItem.origin.user_id)
                            })
                        }
                    }
                    addImage {
                        attr {
                            src(ctx.attr.subjectItem.origin.user_image ?: "http://mat1.gtimg.com/finance/images/stock/p/xcx/6bacbb862beefac2.png")
                            size(ctx.scaleLimitedGear5(38f), ctx.scaleLimitedGear5(38f))
                            // A radius of 18 on a 38-unit square rounds it almost into a circle.
                            borderRadius(ctx.scaleLimitedGear5(18f))
                        }
                    }
                    // The badge is built only when vip_type is "1001" or "1002"; any other value,
                    // null included, shows no badge.
                    vif({
                        ctx.attr.subjectItem.origin.vip_type == "1001"
                                || ctx.attr.subjectItem.origin.vip_type == "1002"
                    }) {
                        addImage {
                            attr {
                                // "1001" picks personal-vip.png, and the only other case that
                                // reaches here, "1002", picks enterprise-vip.png.
                                src(ImageUri.b(if (ctx.attr.subjectItem.origin.vip_type == "1001") {
                                    "personal-vip.png"
                                } else {
                                    "enterprise-vip.png"
                                }))
                                size(ctx.scaleLimitedGear5(12f), ctx.scaleLimitedGear5(12f))
                                // Offset 26 plus size 12 equals 38, so the badge's bottom-right
                                // corner sits on the avatar's bottom-right corner.
                                absolutePosition(ctx.scaleLimitedGear5(26f), ctx.scaleLimitedGear5(26f))
                            }
                        }
                    }
                }
            }
        }
    }

    fun followUser() {
        // A second call while a request is pending shows a toast and returns without sending or
        // reporting.
        if(requesting) {
            bridgeModule.toast("请勿重复操作")
            return
        }
        requesting = true
        QSRequest(getPager()).requestPost<CommonResponse>(
            "https://proxy.finance.qq.com/group/newstockgroup/RssService/followuser",
            JSONObject().apply {
                put("to_openid", attr.subjectItem.origin.user_id)
            }
        ) {
            // Releases the guard once the callback runs, so later follow or unfollow calls can
            // proceed.
            requesting = false
        }
        // The report is sent as soon as the request is issued, without waiting for its result.
        ReportUtils.reportItemAction(getPager(),"顶部操作区-关注", attr.squareSubjectItem)
    }

    /**
     * Mirrors followUser with the unfollow endpoint and its own report label, under the same
     * shared requesting guard.
     */
    fun unFollowUser() {
        if(requesting) {
            bridgeModule.toast("请勿重复操作")
            return
        }
        requesting = true
        QSRequest(getPager()).requestPost<CommonResponse>(
            "https://proxy.finance.qq.com/group/newstockgroup/RssService/unfollowuser",
            JSONObject().apply {
                put("to_openid", attr.subjectItem.origin.user_id)
            }
        ) {
            requesting = false
        }
        ReportUtils.reportItemAction(getPager(),"顶部操作区-取消关注", attr.squareSubjectItem)
    }
}
