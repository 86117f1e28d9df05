package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView

/**
 * Left quote icon of the share popup.
 */
internal class PopupShareLeftIcon(
    private val share: PopupShare,
) : (ImageView) -> Unit {
    /**
     * Only applies attributes, so any change to the icon's look belongs in the attribute class.
     */
    override fun invoke(imageView: ImageView) {
        imageView.attr(PopupShareLeftIconAttr(share))
    }
}
