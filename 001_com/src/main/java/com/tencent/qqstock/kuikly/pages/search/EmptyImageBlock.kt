/*
 * Applies EmptyImageAttrBlock to an image view, with both bound to the given page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class EmptyImageBlock(private val page: CSearchPage) : ((ImageView) -> Unit) {
    override fun invoke(image: ImageView) {
        image.attr(EmptyImageAttrBlock(page))
    }
}
