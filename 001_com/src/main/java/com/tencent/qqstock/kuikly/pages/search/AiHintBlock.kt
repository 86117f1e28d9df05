/*
 * Fills a condition view with three texts: the no-result prompt, the AI assistant label and the
 * separator.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.page.OrTextBlock

/**
 * 提示文字 + AI助手 + 或
 */
internal class AiHintBlock(private val page: CSearchPage) : ((ConditionView) -> Unit) {
    override fun invoke(condition: ConditionView) {
        // The texts are added in sequence. The prompt ends in a space and the separator is padded
        // with spaces, so together they read as one phrase.
        condition.addText(init = NoResultTextBlock(page))
        condition.addText(init = AiAssistantTextBlock(page))
        condition.addText(init = OrTextBlock(page))
    }
}
