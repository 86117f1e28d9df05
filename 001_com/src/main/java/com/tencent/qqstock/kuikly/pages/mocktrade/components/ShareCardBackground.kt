/*
 * Configures an image view only by applying ShareCardBackgroundAttr with the shared popupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView

// 卡片背景
internal class ShareCardBackground(private val popupShare: PopupShare) : Function1<ImageView, Unit> {
    override fun invoke(image: ImageView) {
            image.attr(ShareCardBackgroundAttr(popupShare))
    }
}
