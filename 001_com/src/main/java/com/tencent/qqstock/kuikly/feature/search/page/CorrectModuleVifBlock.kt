/*
 * Fills a conditional branch by passing it, together with a CorrectModuleBlock for this page, to
 * addCorrectModule.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.search.component.whole.addCorrectModule

class CorrectModuleVifBlock(val page: CSearchPage) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        addCorrectModule(it, CorrectModuleBlock(page))
    }
}
