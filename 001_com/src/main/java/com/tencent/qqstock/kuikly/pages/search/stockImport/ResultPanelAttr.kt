/*
 * Returns a DivAttr lambda that makes the result panel take the remaining flex space, stretch
 * across, use the content-layer color and center its children.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

internal fun resultPanelAttr(page: ImporterResultPage) = { attr: DivAttr ->
    attr.flex_2(1f)
    attr.alignSelfStretch()
    attr.backgroundColor_2(page.theme.contentLayer)
    attr.allCenter()
    Unit
}
