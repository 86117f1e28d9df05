/*
 * Gives the tip button row a fixed height of 48, stretches it across its parent and centers its
 * content along the main axis.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal val DepthTipButtonAttrLambda: (DivAttr.() -> Unit) = {
    height(48f)
    alignSelfStretch()
    justifyContentCenter()
}
