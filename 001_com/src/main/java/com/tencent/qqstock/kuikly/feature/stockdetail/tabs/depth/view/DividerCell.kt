/*
 * Returns a DivView block that adds only an empty 12-high gap.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal fun dividerCell(): DivView.() -> Unit = {
    attr {
        height_2(12f)
    }
}
