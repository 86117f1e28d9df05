/*
 * Builds the empty-search image view by applying EmptySearchImageAttr, with no events attached.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.ImageView

class EmptySearchImageBlock(val page: CSearchPage) : Function1<ImageView, Unit> {
    override fun invoke(it: ImageView) {
        it.attr(EmptySearchImageAttr(page))
    }
}
