/*
 * Registers the edit button's click listener; each click builds a fresh EditBtnClickBlock, which
 * calls the page's edit handler.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.ImageEvent
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class EditBtnEventBlock(private val page: NewsPage) : Function1<ImageEvent, Unit> {
    override fun invoke(btn: ImageEvent) {
        btn.click { EditBtnClickBlock(page).invoke(it) }
    }
}
