/*
 * Click handler for the edit button; it ignores the click parameters and calls the page's
 * onEditBtnClick.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class EditBtnClickBlock(private val page: NewsPage) : Function1<ClickParams, Unit> {
    override fun invoke(clickParams: ClickParams) {
        page.onEditBtnClick()
    }
}
