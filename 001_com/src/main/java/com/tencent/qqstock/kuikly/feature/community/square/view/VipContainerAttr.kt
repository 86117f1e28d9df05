/*
 * Configures a div by passing 1 to flex_2, centring its children with alignItemsCenter, and adding
 * 3 density-scaled units of margin above and below.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class VipContainerAttr(
    private val friendsView: RecommendFriendsView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            this.flex_2(1f)
            this.marginTop(friendsView.scaleForDensity(3f))
            this.marginBottom(friendsView.scaleForDensity(3f))
            this.alignItemsCenter()
        }
    }
}
