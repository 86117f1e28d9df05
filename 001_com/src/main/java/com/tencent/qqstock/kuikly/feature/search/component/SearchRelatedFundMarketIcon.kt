/*
 * Configures an image view by applying SearchRelatedFundMarketIconAttr, which sizes the view and,
 * when a fund exists, sets its market icon.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.ImageView

internal class SearchRelatedFundMarketIcon(private val view: SearchRelatedFundCellView) : Function1<ImageView, Unit> {
    override fun invoke(imageView: ImageView) {
        imageView.attr(SearchRelatedFundMarketIconAttr(view))
    }
}
