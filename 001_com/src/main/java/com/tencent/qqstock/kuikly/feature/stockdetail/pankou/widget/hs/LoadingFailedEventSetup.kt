/*
 * Registers a click handler on a div that passes each tap to a RetryClickHandler built from the
 * module view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.DivEvent

internal class LoadingFailedEventSetup(
    private val ctx: Lv2PankouModuleView
) : (DivEvent) -> Unit {

    override fun invoke(event: DivEvent) {
        val handleRetryClick: (ClickParams) -> Unit = RetryClickHandler(ctx)
        event.click(handleRetryClick)
    }
}
