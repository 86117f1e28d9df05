/*
 * Makes the body clickable so that a tap reloads it: the current view model fetches data from the
 * server for the view's index code and the tag of the selected selector item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.DivEvent

internal class ETFDepthEvaluationViewBodyEvent(private val ctx: ETFDepthEvaluationView) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click {
            ctx.curViewModel.loadDataFromServer(
                ctx.attr.indexCode,
                ctx.selectorItems[ctx.selectorCurIndex].tag,
                ctx.pager as Pager
            )
        }
    }
}
