/*
 * Fills the else branch of the history header's condition with one container built by
 * ConditionDivBuilder.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View


internal class ConditionElseBuilder(private val ctx: CSearchPage) : Function1<ConditionView, Unit> {
    override fun invoke(velse: ConditionView) {
        velse.View(ConditionDivBuilder(ctx))
    }
}
