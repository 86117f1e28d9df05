/*
 * Attaches a new MoreManagersClick to a div's click event each time it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivEvent

internal class MoreManagersEvent(
    private val view: CSearchFundView
) : Function1<DivEvent, Unit> {
    override fun invoke(divEvent: DivEvent) {
        divEvent.click(MoreManagersClick(view))
    }
}
