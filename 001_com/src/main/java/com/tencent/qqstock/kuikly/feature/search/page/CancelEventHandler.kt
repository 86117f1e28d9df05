/*
 * Attaches a new CancelClickHandler, bound to the same page, to the div's click event.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivEvent

internal class CancelEventHandler(
    private val ctx: CSearchPage,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(CancelClickHandler(ctx))
    }
}
