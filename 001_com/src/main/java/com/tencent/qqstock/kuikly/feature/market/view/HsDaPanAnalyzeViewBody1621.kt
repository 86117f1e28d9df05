/*
 * Fills free row space, centers its children horizontally, and adds 12 above and below.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivAttr

internal object HsDaPanAnalyzeViewBody1621 : (DivAttr) -> Unit by {
    it.flex((1f))
    it.flexDirectionRow()
    it.justifyContentCenter()
    it.marginTop((12f))
    it.marginBottom((12f))
}
