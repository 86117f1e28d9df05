/*
 * Separates the amount from the label box with a left padding of 4.5, scaled through
 * share.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun DivAttr.CostValueBoxAttr(share: PopupShare) {
    paddingLeft(share.scaleForDensity(4.5f))
}
