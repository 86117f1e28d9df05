/*
 * Stores the stock module's ViewRef on the search view each time the ref callback fires.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView

internal class CSearchAllViewStockModuleRef(private val ctx: CSearchAllView) : (ViewRef<WholeStockModuleView>) -> Unit {
    override fun invoke(it: ViewRef<WholeStockModuleView>) {
        ctx.stockModuleRef = it
    }
}
