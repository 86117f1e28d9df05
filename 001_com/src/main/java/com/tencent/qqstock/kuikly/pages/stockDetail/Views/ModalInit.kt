/*
 * Configures the modal: it applies ModalAttrInit, then adds a single child view, built by
 * ModalBodyInit, that holds the whole dialog body.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ModalInit(private val view: ETFDepthPerformanceView) : (ModalView) -> Unit {
    override fun invoke(modal: ModalView) {
        modal.attr(ModalAttrInit(view))
        modal.View(ModalBodyInit(view))
    }
}
