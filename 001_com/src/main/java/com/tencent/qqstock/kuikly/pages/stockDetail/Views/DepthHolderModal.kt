package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.View

/**
 * The modal holds a single content container; all sections and the button sit inside it.
 */
internal fun ETFDepthHolderStructureView.DepthHolderModal(): ModalView.() -> Unit =
    {
        attr(DepthHolderModalAttr())
        View(DepthHolderContent())
    }
