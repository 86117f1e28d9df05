/*
 * Sets the outer wrapper's padding and lets it flex to fill its parent.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class OuterPaddingStyle(private val ctx: RecommendFriendsView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Each of the four raw values (12, 15, 17, 15) is scaled separately.
        attr.padding(ctx.scaleForDensity(12f), ctx.scaleForDensity(15f), ctx.scaleForDensity(17f), ctx.scaleForDensity(15f))
        attr.flex(1f)
    }
}
