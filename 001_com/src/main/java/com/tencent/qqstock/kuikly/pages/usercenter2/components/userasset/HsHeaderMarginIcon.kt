/*
 * Image builder for the margin icon; each call applies a new HsHeaderMarginIconAttr for the card.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.ImageView

/** 沪深头部信用 icon 图片 */
internal class HsHeaderMarginIcon(
    private val card: QSSafeAssetCardView,
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(HsHeaderMarginIconAttr(card))
    }
}
