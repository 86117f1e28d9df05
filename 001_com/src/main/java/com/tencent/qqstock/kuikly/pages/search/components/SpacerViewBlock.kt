/*
 * Applies SpacerAttrBlock to a div; the class holds no state, so one instance can be reused.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView

internal class SpacerViewBlock : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(SpacerAttrBlock())
    }
}
