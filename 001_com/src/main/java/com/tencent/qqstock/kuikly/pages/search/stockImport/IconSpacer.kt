/*
 * Builds the gap view that follows the market icon by applying IconSpacerAttr, which gives it
 * width 4.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView

/** 图标右侧间隔 */
object IconSpacer : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(IconSpacerAttr)
    }
}
