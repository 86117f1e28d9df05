/*
 * Builds the edit button image by applying EditBtnAttrBlock for layout and source, then
 * EditBtnEventBlock to pass clicks to the page.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class EditBtnImageBlock(private val page: NewsPage) : Function1<ImageView, Unit> {
    override fun invoke(qsImage: ImageView) {
        qsImage.attr { EditBtnAttrBlock(page).invoke(this) }
        qsImage.event { EditBtnEventBlock(page).invoke(this) }
    }
}
