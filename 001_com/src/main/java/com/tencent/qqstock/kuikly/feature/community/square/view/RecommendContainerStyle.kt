/*
 * Lays out the recommendation container with 12 units of padding on top, 17 at the bottom and 15
 * on each side. All sizes are density-scaled, and the container grows to fill the free space.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RecommendContainerStyle(private val view: RecommendFriendsView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.padding(
            view.scaleForDensity(12f),
            view.scaleForDensity(15f),
            view.scaleForDensity(17f),
            view.scaleForDensity(15f)
        )
        attr.flex(1f)
    }
}
