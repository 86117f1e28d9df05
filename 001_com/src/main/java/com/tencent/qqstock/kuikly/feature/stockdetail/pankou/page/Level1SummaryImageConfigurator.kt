/*
 * Applies Level1BackgroundImageAttr to an ImageView, giving it the skinned background and
 * full-parent absolute layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ImageView

internal class Level1SummaryImageConfigurator(
    private val page: FenJiaDaDanPage,
) : Function1<ImageView, Unit> {
    override fun invoke(bg: ImageView) {
        bg.attr(Level1BackgroundImageAttr(page))
    }
}
