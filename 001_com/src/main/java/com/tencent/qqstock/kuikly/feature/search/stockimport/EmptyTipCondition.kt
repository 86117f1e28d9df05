/*
 * Puts a single View inside the condition branch and lets EmptyTipContainer fill it for the same
 * page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

class EmptyTipCondition(private val page: ImporterResultPage) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        p1.View(EmptyTipContainer(page))
    }
}
