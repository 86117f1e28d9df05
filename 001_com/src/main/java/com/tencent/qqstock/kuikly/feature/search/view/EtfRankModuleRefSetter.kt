/*
 * Stores the ETF ranking module's view reference on the search view when it is delivered,
 * replacing any earlier one.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView

internal class EtfRankModuleRefSetter(private val view: CSearchAllView) :
    (ViewRef<WholeStockModuleView>) -> Unit {
    override fun invoke(it: ViewRef<WholeStockModuleView>) {
        this.view.etfRankListModuleRef = it
    }
}
