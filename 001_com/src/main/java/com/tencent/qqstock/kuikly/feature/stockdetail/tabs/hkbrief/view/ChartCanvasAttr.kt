/*
 * Lets the canvas flex to fill its parent's remaining space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Attr

object ChartCanvasAttr : (Attr) -> Unit {
    override fun invoke(attr: Attr) {
        attr.flex(1f)
    }
}
