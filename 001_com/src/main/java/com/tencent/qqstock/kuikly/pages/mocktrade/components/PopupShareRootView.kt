/*
 * Builds the outer container, centering children on the cross axis and adding one child view
 * filled by PopupShareContentView.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Outer container wrapping the share popup content.
 */
internal class PopupShareRootView(
    private val share: PopupShare,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(PopupShareCenterAttr)
        divView.View(PopupShareContentView(share))
    }
}
