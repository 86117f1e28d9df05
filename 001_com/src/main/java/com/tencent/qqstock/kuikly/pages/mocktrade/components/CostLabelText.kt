/*
 * Applies CostLabelTextAttr to the label TextView built inside CostLabelBox.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal fun TextView.CostLabelText(share: PopupShare) {
    attr { CostLabelTextAttr(share) }
}
