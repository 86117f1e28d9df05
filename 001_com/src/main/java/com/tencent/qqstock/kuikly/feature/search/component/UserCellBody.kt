/*
 * Lays out a user cell for search results. The cell has its root attributes and events, an avatar,
 * a column holding the nickname row and a content line, and a follow image that is hidden for the
 * current user. The follow image's picture and size come from the isFans and isFollowed flags. A
 * click first asks LoginModule for the login state and then follows, unfollows, refuses or starts
 * login.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

fun userCellBody(view: SearchUserCellView): DivView.() -> Unit = {
    attr(cellRootAttr(view))
    event(cellRootEvent(view))
    View(userCellAvatar(view))
    View({
        attr(nicknameRowAttr(view))
        searchUserNickName(nicknameSlot(view))
        View(nicknameTail(view))
        // The content line has two vif branches with separate conditions, contentCondition and
        // contentFallback, so which one shows depends on both lambdas.
        View({
            attr(contentAttr(view))
            vif(contentCondition(view), contentBranch(view))
            vif(contentFallback(view)) {
                addText {
                    attr {
                        marginRight(view.scaleForDensity(8f))
                        color(view.theme.lightGray2)
                        lines(1)
                        fontSize(view.scaleWithGear3(12f))
                        // The text is whatever formatNum builds from the follow label and
                        // followNum.
                        text(view.formatNum("关注", view.attr.followNum))
                    }
                }
            }
        })
    })
    // Follow button, shown for every user except the current one
    vif({ !view.attr.isYourself }) {
        addImage {
            attr {
                // A mutual follow (both flags equal to 1) gets the wider 60x21 image, and other
                // states use 48x21. Flags are compared with 1, so any other value counts as unset.
                if (view.attr.isFans == 1 && view.attr.isFollowed == 1) {
                    size(view.scaleForDensity(60f), view.scaleForDensity(21f))
                    src(ImageUri.b("usercenter_following_each.png"))
                } else if (view.attr.isFollowed == 1) {
                    size(view.scaleForDensity(48f), view.scaleForDensity(21f))
                    src(ImageUri.b("usercenter_following.png"))
                } else {
                    size(view.scaleForDensity(48f), view.scaleForDensity(21f))
                    src(ImageUri.b("usercenter_following_no.png"))
                }
                resizeContain_2()
            }
            event {
                click {
                    // All click handling runs inside the hasLogin callback and uses its isLogin
                    // result.
                    getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin { isLogin ->
                        if (isLogin) {
                            // If the user is null, the click does nothing, even when logged in.
                            view.attr.user?.let { userModel ->
                                if (view.attr.isFollowed == 1) {
                                    // The report event is sent with reportKvMap before the
                                    // unfollow request is made.
                                    getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                        "jichu.sousuoye.view_user_follow_click",
                                        view.attr.reportKvMap
                                    )
                                    view.requstUnFollowUserIfWeCan(userModel)
                                } else if (view.attr.isBlackLists == 1) {
                                    // A blacklisted, unfollowed user gets only a toast, with no
                                    // report and no request.
                                    bridgeModule.toast("该用户已被拉黑，取消拉黑后才可关注")
                                } else {
                                    getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                        "jichu.sousuoye.view_user_unfollow_click",
                                        view.attr.reportKvMap
                                    )
                                    view.requstFollowUserIfWeCan(userModel)
                                }
                            }
                        } else {
                            // Login opens with an empty callback, so the click is not retried
                            // after login.
                            getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
                        }
                    }
                }
            }
        }
    }
}
