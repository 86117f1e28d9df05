/*
 * Centers the empty-state content block on its parent's cross axis and stacks its children in a
 * column.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

internal object EmptyContentAlignAttrBuilder : (DivAttr) -> Unit {

    override fun invoke(emptyContentAlign: DivAttr) {
        emptyContentAlign.alignSelfCenter()
        emptyContentAlign.flexDirectionColumn()
    }

}
