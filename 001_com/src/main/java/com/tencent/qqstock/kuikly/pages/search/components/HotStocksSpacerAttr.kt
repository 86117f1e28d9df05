/*
 * Fixes the spacer at a height of 4, unscaled, unlike the scaled row height.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

internal object HotStocksSpacerAttr : (DivAttr.() -> Unit) {

    override fun invoke(attr: DivAttr) {
        attr.height(4f)
    }
}
