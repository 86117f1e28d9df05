/*
 * Builds the author-avatar block of the subject header from the attr it is given. invoke() sizes
 * the root div to a scaled 38-unit square and makes a tap open the community user center with the
 * author's user_id as personid. It then draws the avatar and, for two vip_type values, overlays a
 * small corner badge. All data comes from viewAttr.subjectItem.origin; view supplies the scaling
 * helpers and the pager.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeViewAttr
import com.tencent.qqstock.kuikly.shared.widget.image

// Author avatar with an optional VIP badge; a tap opens the author's community page.
internal class SubjectHeaderItemView(
    private val view: SubjectHeaderComposeView,
    private val viewAttr: SubjectHeaderComposeViewAttr
) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr {
            // The right margin uses density scaling, while the sizes below use scaleLimitedGear5.
            marginRight(view.scaleForDensity(8f))
            size(view.scaleLimitedGear5(38f), view.scaleLimitedGear5(38f))
            allCenter()
        }

        root.event {
            click {
                SubjectJumpUtils.jumpToUrl(
                    view.pager,
                    "qqstock://CommunityUserCenter",
                    JSONObject().apply {
                        put("personid", viewAttr.subjectItem.origin.user_id)
                    }
                )
            }
        }
        root.image {
            attr {
                // Uses a fixed default image when the author has no user_image.
                src(viewAttr.subjectItem.origin.user_image ?: "http://img.portfolio.example/finance/images/stock/p/xcx/6bacbb862beefac2.png")
                size(view.scaleLimitedGear5(38f), view.scaleLimitedGear5(38f))
                // A radius of 18 on a 38-unit square gives an almost circular avatar.
                borderRadius(view.scaleLimitedGear5(18f))
            }
        }

        // The badge appears only for vip_type 1001 or 1002; any other value, including null, hides
        // it.
        root.vif({
            viewAttr.subjectItem.origin.vip_type == "1001" || viewAttr.subjectItem.origin.vip_type == "1002"
        }) {
            image {
                attr {
                    // 1001 selects the personal badge; because of the vif guard, the else branch
                    // only sees 1002 and uses the enterprise badge.
                    src(
                        ImageUri.b(
                            if (viewAttr.subjectItem.origin.vip_type == "1001") {
                                "personal-vip.png"
                            } else {
                                "enterprise-vip.png"
                            }
                        )
                    )
                    size(view.scaleLimitedGear5(12f), view.scaleLimitedGear5(12f))
                    // An offset of 26 plus a size of 12 puts the badge's far edges at 38, flush
                    // with the avatar's bottom-right corner.
                    absolutePosition(
                        view.scaleLimitedGear5(26f),
                        view.scaleLimitedGear5(26f)
                    )
                }
            }
        }

    }
}
