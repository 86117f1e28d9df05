/*
 * Builds the AI input box by applying AiInputBoxAttrBlock's styling, then adding one text child
 * configured by AiQuestionTextBlock to show the current question.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
internal class AiInputBoxBlock(private val page: CSearchPage) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(AiInputBoxAttrBlock(page))
        it.addText(init = AiQuestionTextBlock(page))
    }
}
