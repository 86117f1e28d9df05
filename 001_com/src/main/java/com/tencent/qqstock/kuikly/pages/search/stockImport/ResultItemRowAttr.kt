/*
 * Lays out a result item row with 8 vertical and 15 horizontal padding, placing its children left
 * to right.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr

@Suppress("unused", "ObjectPropertyName")
internal object ResultItemRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingTop(8f)
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
        attr.paddingBottom(8f)
        attr.flexDirectionRow()
    }
}
