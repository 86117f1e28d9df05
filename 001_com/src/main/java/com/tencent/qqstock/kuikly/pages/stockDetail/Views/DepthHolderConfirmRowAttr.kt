/*
 * Row layout for the confirm button: fixed 48 height, stretched across, content centered.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

/**
 * Unlike the canvas height, 48 is not passed through scaleForDensity.
 */
internal val DepthHolderConfirmRowAttr: DivAttr.() -> Unit = {
    height(48f)
    alignSelfStretch()
    justifyContentCenter()
}
