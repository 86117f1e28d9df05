/*
 * Builds the follow row of the logged-in header as a function applied to a DivView. It styles the
 * row, then adds two tappable groups. The first group takes its attributes, click handling and two
 * texts from block classes built with the header. The second group is built inline. It shows a
 * fans label and count, and on click it reports an event and opens the follower page. Every value
 * comes from the header's attr, theme and pagerData, so those must be set before the row renders.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * It is invoked with the row's DivView. ctx is kept so that each block can read the header's state
 * and scaling.
 */
internal class UserLoginHeaderViewFollowRow(private val ctx: UserLoginHeaderView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(FollowRowAttrBlock(ctx = ctx))
        it.View {
            attr(FollowRowBaseAttrBlock)
            event(FollowEventBlock(ctx = ctx))
            addText(
                init = FollowLabelBlock(ctx = ctx)
            )
            addText(
                init = FollowCountBlock(ctx = ctx)
            )
        }
        // The fans group sits 20 scaled units to the right of the first group.
        it.View {
            attr {
                /*横向布局*/
                flexDirectionRow()
                /*交叉轴居中*/
                alignItemsCenter()
                marginLeft(ctx.scaleLimitedGear5(20f))
            }
            event {
                click {
                    //鸿蒙上关闭粉丝跳转
                    if (!ctx.pagerData.isOhOs()) {
                        //粉丝、关注、被关注-入口点击
                        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.new_profile.social_header_fans_click")

                        // personid is read from userInfo's gOpenid when the click happens, so it
                        // reflects the user data at that moment.
                        RouterJumpUtil.jumpTo(pager, "qqstock://CommunityUserCenterFollower", JSONObject().apply {
                            put("personid", ctx.attr.userInfo.optString("gOpenid"))
                        })
                    }
                }
            }
            addText(
                init = {
                    attr {
                        text("粉丝")
                        color(ctx.theme.convertByScheme().lightGray)
                        fontSize(ctx.scaleWithGear5(12f))
                        lineHeight(ctx.scaleLimitedGear5(17f))
                    }
                }
            )

            addText(init = {
                attr {
                    // Shows the literal "0" when mData or fansNum is null, so the count text is
                    // never null.
                    text(ctx.attr.userMoreInfo.mData?.fansNum ?: "0")
                    color(ctx.theme.convertByScheme().heavyGray)
                    fontWeightMedium()
                    fontSize(ctx.scaleWithGear5(14f))
                    lineHeight(ctx.scaleLimitedGear5(17f))
                    marginLeft(ctx.scaleLimitedGear5(6f))
                }
            })
        }
    }
}
