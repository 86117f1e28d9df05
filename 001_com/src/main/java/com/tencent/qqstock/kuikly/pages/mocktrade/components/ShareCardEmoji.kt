/*
 * Configures an image view only by applying ShareCardEmojiAttr with the shared popupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView

// 表情
internal class ShareCardEmoji(private val popupShare: PopupShare) : Function1<ImageView, Unit> {
    override fun invoke(image: ImageView) {
            image.attr(ShareCardEmojiAttr(popupShare))
    }
}
