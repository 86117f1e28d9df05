/*
 * Text builder for the volume comparison after the turnover amount; it applies VolumeCompareAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.TextView

internal val VolumeCompare: TextView.() -> Unit = {
    attr(VolumeCompareAttr)
}
