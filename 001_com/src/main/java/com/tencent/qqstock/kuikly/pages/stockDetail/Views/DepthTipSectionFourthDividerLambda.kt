/*
 * Builds the spacer after the fourth tip text from its height-only attributes.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

internal val DepthTipSectionFourthDividerLambda: (DivView.() -> Unit) = {
    attr(DepthTipSectionFourthDividerAttrLambda)
}
