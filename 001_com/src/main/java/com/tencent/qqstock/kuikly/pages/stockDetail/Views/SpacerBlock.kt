/*
 * Applies SpacerAttrBlock to a DivView, giving that view a 12-unit height.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

internal object SpacerBlock : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SpacerAttrBlock)
    }
}
