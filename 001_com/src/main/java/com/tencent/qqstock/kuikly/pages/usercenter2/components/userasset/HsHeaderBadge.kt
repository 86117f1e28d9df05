/*
 * Div builder for the broker badge placeholder; each call applies a new HsHeaderBadgeAttr for the
 * card.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.DivView

/** 沪深头部券商 Logo 占位块 */
internal class HsHeaderBadge(
    private val card: QSSafeAssetCardView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HsHeaderBadgeAttr(card))
    }
}
