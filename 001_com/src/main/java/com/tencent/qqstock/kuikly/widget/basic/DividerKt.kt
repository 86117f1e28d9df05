/*
 * Adds a DividerView that takes the free space with flex 1 and is 0.7 density-scaled units thick.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

fun ViewContainer<*, *>.addDivider(
    init: DividerView.() -> Unit
) {
    val view = DividerView()
    addChild(view, init)
    view.getViewAttr().flex(1f)
    // vertical is read after init runs, so init has to set it; it defaults to false, which means
    // horizontal.
    if (view.getViewAttr().vertical) {
        view.getViewAttr().width(view.scaleForDensity(0.7f))
    } else {
        view.getViewAttr().height(view.scaleForDensity(0.7f))
    }
}
