/*
 * Draws a one-row header for a community post: a round avatar with an optional VIP badge, the user
 * name, and then one icon per user medal. Tapping the row opens the user center page for the
 * post's user_id. All values are read from attr.subjectItem.origin. created() copies the medals
 * into the observable userModals list, and vforIndex draws that list.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.feature.community.model.UserMedal
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow

class UserHeaderComposeView : QSBaseComposeView<UserHeaderComposeViewAttr, UserHeaderComposeViewEvent>() {

    /**
     * Observable, so vforIndex redraws the medal icons whenever entries are added or cleared.
     */
    var userModals by observableList<UserMedal>()

    override fun created() {
        // Clearing first means the list holds only this item's medals, even if created() runs on a
        // list that is already filled.
        userModals.clear()
        if (attr.subjectItem.origin.user_medal != null) {
            val userMedal = attr.subjectItem.origin.user_medal!!
            userModals.addAll(userMedal)
        }
    }

    override fun body(): ViewBuilder {
        // Keeps a handle to this component, because inside the builder and attr lambdas `this`
        // refers to the child view or its attr.
        val ctx = this
        return {
            addRow {
                attr {
                    height(scaleLimitedGear5(20f))
                    alignItemsCenter()
                }

                event {
                    click {
                        // The whole row is the tap target. It passes user_id as "personid" in a
                        // new JSONObject.
                        SubjectJumpUtils.jumpToUrl(
                            ctx.pager,
                            "qqstock://CommunityUserCenter",
                            JSONObject().also {
                                it.put("personid", ctx.attr.subjectItem.origin.user_id)
                            })
                    }
                }

                View {
                    attr {
                        marginRight(scaleForDensity(8f))
                        size(scaleLimitedGear5(20f), scaleLimitedGear5(20f))
                        allCenter()
                    }
                    addImage {
                        attr {
                            // Falls back to the default avatar URL when user_image is null.
                            src(ctx.attr.subjectItem.origin.user_image ?: "http://cdn.example/images/default-avatar.png")
                            size(scaleLimitedGear5(20f), scaleLimitedGear5(20f))
                            // A radius of half the 20-unit size turns the square image into a
                            // circle.
                            borderRadius(scaleLimitedGear5(10f))
                        }
                    }
                    // The badge appears only for vip_type "1001" or "1002". Any other value,
                    // including null, shows no badge.
                    vif({ ctx.attr.subjectItem.origin.vip_type == "1001" || ctx.attr.subjectItem.origin.vip_type == "1002" }) {
                        addImage {
                            attr {
                                src(if (ctx.attr.subjectItem.origin.vip_type == "1001") ImageUri.b("personal-vip.png") else ImageUri.b("enterprise-vip.png"))
                                size(scaleLimitedGear5(10f), scaleLimitedGear5(10f))
                                // Offsets of 10 inside the 20x20 container put the 10x10 badge
                                // over the avatar's bottom-right quarter.
                                absolutePosition(scaleLimitedGear5(10f), scaleLimitedGear5(10f))
                            }
                        }
                    }
                }
                addText {
                    attr {
                        // Line breaks are turned into spaces so the single-line text does not cut
                        // at a newline. For example, "A\nB" becomes "A B". A null name shows as
                        // empty.
                        text(ctx.attr.subjectItem.origin.user_name?.replace(Regex("[\\r\\n]"), " ") ?: "")
                        color(
                            if (ctx.attr.subjectItem.origin.user_type == "2")
                                toColor("#B3985B")
                            else
                                ctx.theme.heavyGray
                        )
                        maxWidth(scaleToPageWidth(190f))
                        fontSize(scaleWithGear5(14f))
                        fontWeight500()
                        lines(1)
                        marginRight(2f)
                    }
                }
                vforIndex({ ctx.userModals }) { userModal, _, _ ->
                    addImage {
                        attr {
                            // If modelMap has no entry for medal_id, no src is set, but the 13x14
                            // slot and its margin are still laid out.
                            modelMap[userModal.medal_id]?.let { src(it) }
                            marginLeft(scaleForDensity(2.5f))
                            size(scaleLimitedGear5(13f), scaleLimitedGear5(14f))
                        }
                    }
                }
            }

        }
    }

    override fun createAttr() = UserHeaderComposeViewAttr()
    override fun createEvent() = UserHeaderComposeViewEvent()
}
