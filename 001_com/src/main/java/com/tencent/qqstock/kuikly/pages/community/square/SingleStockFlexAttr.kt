/*
 * A stateless attr shared by all users that gives a div flex 1, so the div takes a share of the
 * free space.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr

internal object SingleStockFlexAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            flex(1f)
        }
    }
}
