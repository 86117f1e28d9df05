/*
 * Builds the modal: applies DepthHolderModalAttr, then nests the content view that holds the
 * sections and the confirm button.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderModal(): ModalView.() -> Unit =
    {
        attr(DepthHolderModalAttr())
        View(DepthHolderContent())
    }
