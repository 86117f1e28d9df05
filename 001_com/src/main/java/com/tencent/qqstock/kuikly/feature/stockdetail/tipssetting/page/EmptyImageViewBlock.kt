/*
 * Applies EmptyImageAttrBlock to an image view, building a new block bound to the same page on
 * each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.ImageView

internal class EmptyImageViewBlock(
    private val page: QSStockTipsSettingPage
) : Function1<ImageView, Unit> {
    override fun invoke(imageView: ImageView) {
        imageView.attr(EmptyImageAttrBlock(page))
    }
}
