/*
 * Shows a remote emoji image as a 100-by-100-unit square with a 50-unit top margin. Every size is
 * passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareCardEmojiAttr(private val popupShare: PopupShare) : Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
            attr.src("https://static.example/resources/mocktrade/emoj_laugh.png")
            attr.width(popupShare.scaleForDensity(100F))
            attr.height(popupShare.scaleForDensity(100F))
            attr.marginTop(popupShare.scaleForDensity(50F))
    }
}
