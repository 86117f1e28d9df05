/*
 * Sizes the refresh header to 50 units passed through the square view's scaleLimitedGear3 scaling
 * helper, and centers its content on both axes.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareRefreshAttrConfig(private val view: SquareComposeView): (RefreshAttr) -> Unit {
    override fun invoke(attr: RefreshAttr) {
        attr.height_2(view.scaleLimitedGear3(50f))
        attr.allCenter()
    }
}
