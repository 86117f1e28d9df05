/*
 * Gives a div flex weight 1 so it takes up the header row's leftover width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

internal object HeaderSpacerAttr : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr): Unit = p1.run {
        flex(1f)
    }
}
