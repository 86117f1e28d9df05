/*
 * Gives the column flex 1 so it takes the parent's free space, and stacks its children vertically.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal object LoginCardColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            flex(1f)
            flexDirectionColumn()
        }
    }
}
