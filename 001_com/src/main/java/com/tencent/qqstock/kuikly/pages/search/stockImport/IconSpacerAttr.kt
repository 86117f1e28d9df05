/*
 * Sets a width of 4 and no height, so the div serves as a horizontal gap.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr

/** 图标与代码之间的间隔：width(4)。 */
object IconSpacerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(4f)
    }
}
