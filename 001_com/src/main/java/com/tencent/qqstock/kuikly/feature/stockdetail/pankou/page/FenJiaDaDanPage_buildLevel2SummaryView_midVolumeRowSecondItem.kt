/*
 * Blank item between the label and the mid-volume text, styled only by FlexOneAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView

internal val FenJiaDaDanPage_buildLevel2SummaryView_midVolumeRowSecondItem: DivView.() -> Unit = {
    attr(FlexOneAttr)
}
