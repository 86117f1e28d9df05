/*
 * Div style with flex 1, so the div takes its parent's leftover main-axis space.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr

internal object FlexFillAttr : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flex(1f)
    }
}
