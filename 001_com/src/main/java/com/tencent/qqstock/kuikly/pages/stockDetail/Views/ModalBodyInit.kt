/*
 * Assembles the dialog body: it applies the stretch style, then adds the title, content, divider
 * and button bar as child views.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ModalBodyInit(private val view: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(ModalBodyAttr(view))
        // Children appear in the order they are added, so reordering these four calls changes the
        // layout from top to bottom.
        container.View(ModalTitleInit(view))
        container.View(ModalContentInit(view))
        container.View(DividerInit(view))
        container.View(ButtonBarInit(view))
    }
}
