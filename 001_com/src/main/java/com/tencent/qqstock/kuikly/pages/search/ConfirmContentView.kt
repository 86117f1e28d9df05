package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
/**
 * 确认内容区域
 */
internal class ConfirmContentView(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(contentView: DivView) {
        // The column style is applied before the children are added.
        contentView.attr(ContentColumnAttr)
        com.tencent.qqstock.kuikly.widget.basic.addText(ConfirmTextView(page))
        // The divider is added last and sits absolutely at the bottom, between the message and the
        // buttons.
        contentView.View(DividerLineView(page))
    }
}
