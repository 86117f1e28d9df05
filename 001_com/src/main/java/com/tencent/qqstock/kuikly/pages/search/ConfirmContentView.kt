/*
 * Builds the dialog's message area: a padded column that holds the confirmation question text,
 * with a thin line along its bottom edge.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.page.ConfirmTextView
/**
 * 确认内容区域
 */
internal class ConfirmContentView(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(contentView: DivView) {
        contentView.attr(ContentColumnAttr)
        contentView.addText(init = ConfirmTextView(page))
        // DividerLineView is absolutely positioned at bottom 0, so it sits inside the bottom
        // padding and adds no height.
        contentView.View(DividerLineView(page))
    }
}
