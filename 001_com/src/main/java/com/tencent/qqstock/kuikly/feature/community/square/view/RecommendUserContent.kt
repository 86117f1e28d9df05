/*
 * Builds a recommended user's avatar block: a fixed square container holding a circular picture
 * and, for two vipType values, a small badge laid over its corner. The avatar sizes come from
 * scaleLimitedGear5 on the friends view, and the container's right margin comes from
 * scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class RecommendUserContent(
    private val friendsView: RecommendFriendsView,
    private val item: RecommendUserItem
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr {
                this.marginRight(friendsView.scaleForDensity(10f))
                this.size(
                    friendsView.scaleLimitedGear5(48f),
                    friendsView.scaleLimitedGear5(48f)
                )
            }
            addImage {
                attr {
                    // Falls back to a fixed default picture only when userImage is null.
                    this.src(
                        item.data.userImage ?: "http://mat1.gtimg.com/finance/images/stock/p/xcx/6bacbb862beefac2.png"
                    )
                    this.size(friendsView.scaleLimitedGear5(48f), friendsView.scaleLimitedGear5(48f))
                    // A radius of half the 48-unit side turns the square image into a circle.
                    this.borderRadius(friendsView.scaleLimitedGear5(24f))
                }
            }
            // The badge is added only when vipType is exactly "1001" or "1002"; any other value,
            // including null, shows no badge.
            vif(
                {
                    return@vif item.data.vipType == "1001" || item.data.vipType == "1002"
                }
            ) {
                addImage {
                    attr {
                        // Inside this condition, "1001" picks personal-vip.png and anything else,
                        // which here can only be "1002", picks enterprise-vip.png.
                        this.a(
                            ImageUri.b(
                                if (item.data.vipType == "1001") "personal-vip.png" else "enterprise-vip.png"
                            )
                        )
                        this.size(friendsView.scaleLimitedGear5(16f), friendsView.scaleLimitedGear5(16f))
                        // Placing a 16-unit badge at 32 on both axes puts its far edges at 48,
                        // flush with the avatar's corner.
                        this.absolutePosition(
                            friendsView.scaleLimitedGear5(32f),
                            friendsView.scaleLimitedGear5(32f)
                        )
                    }
                }
            }
        }
    }
}
