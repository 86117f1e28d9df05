/*
 * Fixes a div's width at 12 so it acts as a horizontal gap inside a row.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView

@Suppress("unused", "ObjectPropertyName")
internal object ResultItemCheckSpacer : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            width(12f)
        }
    }
}
