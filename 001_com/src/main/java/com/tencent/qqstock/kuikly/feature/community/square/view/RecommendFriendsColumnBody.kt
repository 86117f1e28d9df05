/*
 * Builds the recommended-follow list inside a given DivView as one row per recommended user, each
 * holding user content, an info column and a follow button. Item data and the shared `view` are
 * passed into helper attribute and event objects, so layout and behaviour can depend on the item
 * and its position. A follow-button tap checks login first. Logged-in users get a follow or
 * unfollow action, and everyone else gets the login flow. The button's glyph, label and colour all
 * follow `item.follow`.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.util.CommunityUserActionUtils
import com.tencent.qqstock.kuikly.feature.community.util.UserAction
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 推荐关注
 */

internal class RecommendFriendsColumnBody(private val view: RecommendFriendsView) :
    (DivView) -> Unit {
    /**
     * Because the class is a `(DivView) -> Unit`, an instance can be passed anywhere a
     * view-builder lambda is expected; this body runs with the container view.
     */
    override fun invoke(vc: DivView) {
        val vcView = vc
        // Creates one outer row per entry from `RecommendFriendsItems(view)`. The index and count
        // are forwarded so the row's bottom margin can vary by position in the list.
        vcView.vforIndex(RecommendFriendsItems(view)) { item, index, count ->
            addRow {
                this.attr(RecommendFriendsBottomMargin(index, count, view))
                // This event belongs to the whole outer row. The follow button below registers its
                // own separate click handler on an inner row.
                this.event(RecommendFriendsItemEvent(item))

                this.addRow {
                    this.attr(RecommendFriendsItemFlex)

                    this.View(RecommendUserContent(view, item))

                    this.addColumn(UserInfoColumn(view, item))

                    this.addRow {
                        this.attr(FollowButtonAttr(view, item))
                        this.event {
                            click {
                                // Logged-in users toggle the follow state; others are sent to login
                                pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin { isLogin ->
                                    if (isLogin) {
                                        // The action is picked from the current state: an
                                        // already-followed item gets `follow_del`, any other item
                                        // gets `follow_add`. `FollowToggle` is handed over as
                                        // `doAction` for `checkState` to run.
                                        CommunityUserActionUtils.checkState(
                                            view.pager,
                                            if (item.follow) UserAction.follow_del else UserAction.follow_add,
                                            doAction = FollowToggle(
                                                item,
                                                view
                                            )
                                        )
                                    } else {
                                        // The login callback is empty, so the follow action is not
                                        // retried after logging in.
                                        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
                                    }
                                }
                                // This call sits outside the `hasLogin` callback, so the tap is
                                // reported on every click, whether or not the user is logged in.
                                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("shequguangchang_follow_btn_tap")
                            }
                        }
                        // The condition is passed as a lambda. The extra glyph text is shown only
                        // while the item is not followed.
                        this.vif(
                            { !item.follow },
                            {
                                this.addText {
                                    attr {
                                        marginRight(view.scaleForDensity(4.0f))
                                        text("\ue643")
                                        fontFamily(QQStockNewsFamily)
                                        color(Color(0xFFFFFFFF))
                                        fontSize(view.scaleWithGear5(9.0f))
                                    }
                                }
                            })
                        this.addText {
                            attr {
                                // The label and its colour are both keyed off `item.follow`.
                                // Followed items use the grey colour with a second argument of
                                // 0.5f, and others use white.
                                text(if (item.follow) "已关注" else "关注")
                                color(if (item.follow) Color(0xFF475166, 0.5f) else Color(0xFFFFFFFF))
                                fontSize(view.scaleWithGear5(12.0f))
                            }
                        }
                    }
                }

            }
        }
    }
}
