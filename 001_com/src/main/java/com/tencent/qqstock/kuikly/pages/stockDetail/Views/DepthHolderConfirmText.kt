/*
 * Text setup for the confirm label; the label text and all of its styling come from
 * DepthHolderConfirmTextAttr.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderConfirmText(): TextView.() -> Unit =
    {
        attr(DepthHolderConfirmTextAttr())
    }
