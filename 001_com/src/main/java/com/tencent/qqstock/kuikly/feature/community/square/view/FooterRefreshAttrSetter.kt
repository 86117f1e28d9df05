/*
 * Supplies the footer-refresh attributes as a function object, taking density scaling from the
 * owning SquareComposeView.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class FooterRefreshAttrSetter(
    private val view: SquareComposeView
) : (FooterRefreshAttr) -> Unit {
    override fun invoke(attr: FooterRefreshAttr) {
        // Both sizes go through scaleForDensity instead of being used as raw values.
        attr.preloadDistance(view.scaleForDensity(600f))
        attr.allCenter()
        attr.height(view.scaleForDensity(60f))
    }
}
