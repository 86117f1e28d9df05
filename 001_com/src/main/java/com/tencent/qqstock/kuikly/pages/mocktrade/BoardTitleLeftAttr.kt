/*
 * Left part of the title bar: a row with centered items, with flex 1 so it absorbs the spare
 * space.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal object BoardTitleLeftAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.flex(1f)
    }
}
