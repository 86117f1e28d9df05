/*
 * Styles the comparison at 14 with no margin; the text carries its own leading separator and
 * spaces.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal val VolumeCompareAttr: TextAttr.() -> Unit = {
    text(" | 较昨日缩量")
    color(Color(0xFF98A0B3))
    fontSize(14f)
}
