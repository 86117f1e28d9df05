/*
 * Renders a one-row user header for a community post. The row holds an avatar with an optional
 * badge overlay, a one-line user name and a row of medal icons. created() copies the post's medal
 * list into the observable userModals, which the medal loop in body() reads. Everything else in
 * body() is read straight from attr.subjectItem.origin. Tapping anywhere on the row opens the user
 * center page for that user.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.pages.community.data.UserMedal
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.Row

internal class UserHeaderComposeView: QSBaseComposeView<UserHeaderComposeViewAttr, UserHeaderComposeViewEvent>() {
    /**
     * Observable so that the vforIndex medal loop in body() re-renders when entries change; it is
     * filled only in created().
     */
    val userModals by observableList<UserMedal>()

    override fun created() {
        // Cleared first so that a repeated created() call does not duplicate medals. A null
        // user_medal leaves the list empty, so no medal icons render.
        userModals.clear()
        if (attr.subjectItem.origin.user_medal != null) {
            userModals.addAll(attr.subjectItem.origin.user_medal!!)
        }
    }

    override fun createEvent(): UserHeaderComposeViewEvent {
        return UserHeaderComposeViewEvent()
    }

    override fun createAttr(): UserHeaderComposeViewAttr {
        return UserHeaderComposeViewAttr()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            Row {
                attr {
                    height(ctx.scaleLimitedGear5(20f))
                    alignItemsCenter()
                }
                event {
                    click {
                        val json = JSONObject()
                        // The user center route receives the id under the key personid, and the
                        // jump is made through the current pager.
                        json.put("personid", ctx.attr.subjectItem.origin.user_id)
                        SubjectJumpUtils.jumpToUrl(ctx.pager, "qqstock://CommunityUserCenter", json)
                    }
                }

                // Box the same size as the avatar, so the badge's absolute position is measured
                // from the avatar's corner.
                View {
                    attr {
                        marginRight(ctx.scaleForDensity(8f))
                        size(ctx.scaleLimitedGear5(20f), ctx.scaleLimitedGear5(20f))
                        allCenter()
                    }
                    addImage {
                        attr {
                            src(ctx.attr.subjectItem.origin.user_image ?: "http://cdn.example/finance/images/stock/p/xcx/6bacbb862beefac2.png")
                            size(ctx.scaleLimitedGear5(20f), ctx.scaleLimitedGear5(20f))
                            // A radius of half the 20 size turns the square image into a circle.
                            borderRadius(ctx.scaleLimitedGear5(10f))
                        }
                    }

                    // Only these two vip_type values show a badge; any other value, or null, shows
                    // the avatar alone.
                    vif({ ctx.attr.subjectItem.origin.vip_type == "1001" || ctx.attr.subjectItem.origin.vip_type == "1002" }) {
                        addImage {
                            attr {
                                // 1001 picks the personal badge; the only other value that passes
                                // the vif, 1002, picks the enterprise badge.
                                src(ImageUri.b(if (ctx.attr.subjectItem.origin.vip_type == "1001") "personal-vip.png" else "enterprise-vip.png"))
                                size(ctx.scaleLimitedGear5(10f), ctx.scaleLimitedGear5(10f))
                                // With a 10 by 10 offset inside a 20 by 20 box, the 10-sized badge
                                // fills the bottom-right quarter of the avatar.
                                absolutePosition(
                                    ctx.scaleLimitedGear5(10f), ctx.scaleLimitedGear5(10f)
                                )
                            }
                        }
                    }
                }

                addText {
                    attr {
                        // Carriage returns and newlines become spaces, so "A\nB" shows as "A B" on
                        // one line. A null name shows as empty text.
                        text(ctx.attr.subjectItem.origin.user_name?.replace(Regex("[\\r\\n]"), " ") ?: "")
                        // A user_type of "2" gets a fixed custom color; every other value,
                        // including null, uses the theme's heavyGray.
                        color(if (ctx.attr.subjectItem.origin.user_type == "2")
                            toColor("#B3985B") else ctx.theme.heavyGray
                        )
                        // The width cap plus lines(1) keeps a long name from pushing the medals
                        // along the row.
                        maxWidth(ctx.scaleToPageWidth(190f))
                        fontSize(ctx.scaleWithGear5(14f))
                        fontWeight500()
                        lines(1)
                        marginRight(2f)
                    }
                }

                // 勋章
                vforIndex({ ctx.userModals }) { item, _, _ ->
                    addImage {
                        attr {
                            // Each medal's image is looked up by medal_id. If there is no entry,
                            // src is not set, but the icon still takes its margin and size.
                            val modalImg = modelMap[item.medal_id] as String?
                            if (modalImg != null) {
                                src(modalImg)
                            }
                            marginLeft(ctx.scaleForDensity(2.5f))
                            size(ctx.scaleLimitedGear5(13f), ctx.scaleLimitedGear5(14f))
                        }
                    }
                }


            }
        }
    }
}
