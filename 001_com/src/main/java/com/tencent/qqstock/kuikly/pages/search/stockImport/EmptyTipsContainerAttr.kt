/*
 * Builds a DivAttr lambda that pads the empty-tips container by 50 on each side and centers it.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr

internal fun emptyTipsContainerAttr() = { attr: DivAttr ->
    attr.paddingLeft(50f)
    attr.paddingRight(50f)
    attr.allCenter()
    Unit
}
