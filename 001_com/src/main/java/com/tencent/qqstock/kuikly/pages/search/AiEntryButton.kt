/*
 * Builds the tappable AI entry box in three steps: it applies the box style, wires up click
 * handling, and adds the label text as its only child.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiEntryButton(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AiEntryAttr(page))
        view.event(AiEntryEvent(page))
        view.addText(init = AiEntryText(page))
    }
}
