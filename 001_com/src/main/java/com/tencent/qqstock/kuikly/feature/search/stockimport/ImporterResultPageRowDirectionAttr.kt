/*
 * Shared style that lays out a div's children from left to right in a row.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr

internal object ImporterResultPageRowDirectionAttr : (DivAttr) -> Unit {

    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
    }
}
