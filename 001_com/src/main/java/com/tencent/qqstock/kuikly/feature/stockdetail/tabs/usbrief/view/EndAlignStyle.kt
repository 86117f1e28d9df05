/*
 * Reusable row style that centers children vertically, packs them at the end and lets the row take
 * the leftover space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal val endAlignStyle: DivAttr.() -> Unit
    get() = {
        flexDirectionRow()
        alignItemsCenter()
        justifyContentFlexEnd()
        flex(1f)
    }
