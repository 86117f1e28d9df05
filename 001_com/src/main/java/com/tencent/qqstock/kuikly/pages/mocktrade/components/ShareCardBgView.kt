/*
 * Builds the card background image view by applying a new ShareCardBgAttr bound to the popup.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView

internal class ShareCardBgView(private val ctx: PopupShare): Function1<ImageView, Unit> {
    override fun invoke(image: ImageView) {
        image.attr(ShareCardBgAttr(ctx))
    }
}
