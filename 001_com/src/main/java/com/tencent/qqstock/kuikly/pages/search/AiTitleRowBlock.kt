/*
 * Builds the AI title row by setting its styling from AiTitleRowAttrBlock, binding the click
 * handler through AiTitleEventBlock, and adding the title text.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
internal class AiTitleRowBlock(private val page: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(AiTitleRowAttrBlock(page))
        it.event(AiTitleEventBlock(page))
        it.addText(init = AiTitleTextBlock(page))
    }
}
