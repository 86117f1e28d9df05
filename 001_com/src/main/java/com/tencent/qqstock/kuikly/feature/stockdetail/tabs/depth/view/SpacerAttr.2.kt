/*
 * Fixed spacer height of 12, unscaled on every platform.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object SpacerAttr : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(12F)
    }
}
