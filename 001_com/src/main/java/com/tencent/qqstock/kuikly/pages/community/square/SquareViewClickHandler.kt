/*
 * On a tap, sets editorStatus to false, which hides the full-size div. It then reports the cancel
 * click through the pager's KuiklyBridgeReportModule.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareViewClickHandler(private val view : SquareComposeView, private val event: DivEvent) : (ClickParams) -> Unit{
    override fun invoke(it: ClickParams) {
        view.editorStatus = false
        // The module is looked up on every click from the pager of the DivEvent passed at
        // construction.
        val reportModule = event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reportModule.trackCustomEvent("shequ.shouye_guangchang.fatie_dianji_quxiao")
    }
}
