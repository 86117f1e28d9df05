/*
 * Sets row direction so children of this div line up horizontally.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivAttr

internal object HsDaPanAnalyzeViewBody161 : (DivAttr) -> Unit by {
    it.flexDirectionRow()
}
