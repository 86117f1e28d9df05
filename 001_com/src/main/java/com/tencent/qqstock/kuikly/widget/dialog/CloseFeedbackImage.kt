/*
 * Configures an image view by applying CloseFeedbackImageAttr, which sizes it and picks the
 * checkbox icon.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.ImageView

internal class CloseFeedbackImage(private val dialog: FeedbackNewsSettingDialogView) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(CloseFeedbackImageAttr(dialog))
    }
}
