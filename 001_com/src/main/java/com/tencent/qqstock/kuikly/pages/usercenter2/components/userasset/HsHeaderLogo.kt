/*
 * Image builder for the broker logo; each call applies a new HsHeaderLogoAttr bound to the same
 * card.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.ImageView

/** 沪深头部券商 Logo 图片 */
internal class HsHeaderLogo(
    private val card: QSSafeAssetCardView,
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(HsHeaderLogoAttr(card))
    }
}
