/*
 * Row style that fills free space with flex 1, adds 3 density-scaled units of margin above and
 * below, and centers children on the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class VipRowAttr(
    private val view: RecommendFriendsView,
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flex(1f)
        it.marginTop(view.scaleForDensity(3f))
        it.marginBottom(view.scaleForDensity(3f))
        it.alignItemsCenter()
    }
}
