package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.qsText

/**
 * Order sets container attributes and the click handler before adding the label child.
 */
internal class AiEntryButton(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AiEntryAttr(page))
        view.event(AiEntryEvent(page))
        qsText(view, AiEntryText(page))
    }
}
