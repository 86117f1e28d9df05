/*
 * Gives a div flex 1, so it takes a share of the free space.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivAttr

object FlexOneAttr : ((DivAttr) -> Unit) {

    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
    }
}
