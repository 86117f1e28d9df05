/*
 * Lets the results list take the remaining space along the main axis with flex 1, leaving a
 * 12-unit gap below it that is scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.ListAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class ResultListAttr(private val page: ImporterResultPage) : (ListAttr) -> Unit {
    override fun invoke(p1: ListAttr) {
        p1.flex(1f)
        p1.marginBottom(page.scaleForDensity(12f))
    }
}
