/*
 * Applies SecondDividerAttrBlock to a DivView, giving that view a 4-unit width.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

internal object SecondDividerBlock : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SecondDividerAttrBlock)
    }
}
