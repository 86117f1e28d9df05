/*
 * Applies FlexSpacerAttrBlock to a DivView, making it a centered, growing spacer.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

internal object FlexSpacerBlock : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FlexSpacerAttrBlock)
    }
}
