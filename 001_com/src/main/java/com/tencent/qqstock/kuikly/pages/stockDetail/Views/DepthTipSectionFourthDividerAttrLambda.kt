/*
 * Gives the spacer after the fourth tip text a fixed height of 20.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal val DepthTipSectionFourthDividerAttrLambda: (DivAttr.() -> Unit) = {
    height(20f)
}
