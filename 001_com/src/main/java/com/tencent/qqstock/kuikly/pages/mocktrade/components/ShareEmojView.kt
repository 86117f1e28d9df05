/*
 * Builds the emoji image view by applying a new ShareEmojAttr bound to the popup.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView

internal class ShareEmojView(private val ctx: PopupShare): Function1<ImageView, Unit> {
    override fun invoke(image: ImageView) {
        image.attr(ShareEmojAttr(ctx))
    }
}
