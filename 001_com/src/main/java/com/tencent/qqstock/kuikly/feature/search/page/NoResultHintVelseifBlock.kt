/*
 * Fills a conditional branch with three text views in this order: the no-result hint, the
 * clickable ask-Yuanbao text, and then the connector text.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

class NoResultHintVelseifBlock(val page: CSearchPage) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        it.addText { NoResultHintTextBlock(page).invoke(this) }
        it.addText { AskYuanbaoTextBlock(page).invoke(this) }
        it.addText { OrTextBlock(page).invoke(this) }
    }
}
