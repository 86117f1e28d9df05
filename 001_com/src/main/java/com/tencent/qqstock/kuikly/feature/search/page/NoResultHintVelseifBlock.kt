package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The texts appear in the order they are added: hint, askYuanbao link, then separator, so
 * reordering these calls changes the sentence.
 */
class NoResultHintVelseifBlock(val page: CSearchPage) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        addText(it) { NoResultHintTextBlock(page).invoke(this) }
        addText(it) { AskYuanbaoTextBlock(page).invoke(this) }
        addText(it) { OrTextBlock(page).invoke(this) }
    }
}
