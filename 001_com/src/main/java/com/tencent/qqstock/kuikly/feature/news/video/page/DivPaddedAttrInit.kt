/*
 * Styles a rounded, semi-transparent gray box with horizontal padding, a capped width and a fixed
 * height, all sized through density scaling.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class DivPaddedAttrInit(
    private val page: VideoPageView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.paddingLeft(page.scaleIntForDensity(16))
        it.paddingRight(page.scaleIntForDensity(16))
        it.maxWidth(page.scaleIntForDensity(375))
        it.height(page.scaleIntForDensity(40))
        it.allCenter()
        it.borderRadius(page.scaleIntForDensity(4))
        // The alpha of 0.8 lets content behind show through slightly.
        it.backgroundColor(Color(78, 85, 102, 0.8f))
    }
}
