/*
 * Styles a placeholder div as a band of fixed 20-unit height, scaled for screen density and filled
 * with the view's content-layer colour.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 占位 div 样式。 */
internal class SearchAllDivBody(
    private val view: CSearchAllView,
) : (DivView) -> Unit {

    override fun invoke(div: DivView) {
        div.attr {
            backgroundColor(view.theme.contentLayer)
            height(view.scaleForDensity(20f))
        }
    }
}
