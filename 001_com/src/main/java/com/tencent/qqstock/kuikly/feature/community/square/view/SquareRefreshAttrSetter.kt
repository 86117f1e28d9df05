/*
 * Sets the pull-to-refresh header height to 50, scaled through scaleForDensity on the square view,
 * and centers its content on both axes.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SquareRefreshAttrSetter(private val view: SquareComposeView) : ((RefreshAttr) -> Unit) {
    override fun invoke(attr: RefreshAttr) {
        val refreshAttr = attr
        refreshAttr.height(view.scaleForDensity(50f))
        refreshAttr.allCenter()
    }
}
