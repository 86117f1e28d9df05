/*
 * Styles a text view with the recommended user's name in the theme's heavy gray at medium weight,
 * with font size and line height scaled by scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class RecommendUserNameText(
    private val friendsView: RecommendFriendsView,
    private val item: RecommendUserItem
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        with(text) {
            attr {
                this.color(friendsView.theme.heavyGray)
                // A null userName shows no text rather than failing.
                this.text(item.data.userName ?: "")
                this.fontSize(
                    friendsView.scaleWithGear5(15f)
                )
                this.fontWeight500()
                this.lineHeight(
                    friendsView.scaleWithGear5(21f)
                )
            }
        }
    }
}
