/*
 * Lays children out in a row with 12 side margins and 6 below.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivAttr

internal object HsDaPanAnalyzeViewBody141 : (DivAttr) -> Unit by {
    it.flexDirectionRow()
    it.marginLeft((12f))
    it.marginRight((12f))
    it.marginBottom((6f))
}
