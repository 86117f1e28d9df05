/*
 * Inside a conditional view, adds a single glyph drawn from the QQStockNewsFamily font, coloured
 * with the theme's primary colour and sized with scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class VipLabelCondition(
    private val friendsView: RecommendFriendsView
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        with(vif) {
            addText {
                attr {
                    this.text("\ue606")
                    // The glyph has its intended shape only when this font family is set.
                    this.fontFamily(QQStockNewsFamily)
                    // The margins are uneven, 1 unit before the glyph and 5 after, which leaves
                    // more space on its trailing side.
                    this.marginLeft(friendsView.scaleForDensity(1f))
                    this.marginRight(friendsView.scaleForDensity(5f))
                    this.fontSize(friendsView.scaleWithGear5(12f))
                    this.color(friendsView.theme.primary)
                }
            }
        }
    }
}
