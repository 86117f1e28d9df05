package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView

/**
 * Label builder; all styling lives in DepthHolderConfirmTextAttr so text and look change in one
 * place.
 */
internal fun ETFDepthHolderStructureView.DepthHolderConfirmText(): TextView.() -> Unit =
    {
        attr(DepthHolderConfirmTextAttr())
    }
