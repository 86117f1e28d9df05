/*
 * Styles the square list: flex_2(1f) lets it take the free space along the main axis, the
 * background comes from the theme's contentLayer, and the scroll indicator is hidden.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.ListAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareListAttrConfig(private val view: SquareComposeView): (ListAttr) -> Unit {
    override fun invoke(attr: ListAttr) {
        attr.flex_2(1f)
        attr.backgroundColor_2(view.theme.contentLayer)
        attr.showScrollerIndicator(false)
    }
}
