/*
 * Event callback that forwards each layout frame change of the body's inner View to the module
 * registered as KuiklyBridgeFrameDidChangeModule.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page

import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule

internal class FundMoneyBodyFrameEvent(
    private val page: FundMoneyModulePage
) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        // The module is looked up again on every frame change rather than cached.
        event.layoutFrameDidChange { frame: Frame ->
            page.acquireModule<TPFrameDidChangedModule>(
                "KuiklyBridgeFrameDidChangeModule"
            ).frameDidChanged(frame)
        }
    }
}
