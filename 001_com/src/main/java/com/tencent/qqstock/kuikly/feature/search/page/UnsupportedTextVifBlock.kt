/*
 * Fills a conditional branch with a single text view, which UnsupportedTextBlock builds to show
 * the unsupported message.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

class UnsupportedTextVifBlock(val page: CSearchPage) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        it.addText { UnsupportedTextBlock(page).invoke(this) }
    }
}
