/*
 * Styles the recommendation header row: its children are centered on the cross axis, it fills the
 * free space, and 20 scaled units of margin sit below it.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RecommendHeaderStyle(private val view: RecommendFriendsView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignItemsCenter()
        attr.flex(1f)
        attr.marginBottom(view.scaleForDensity(20f))
    }
}
