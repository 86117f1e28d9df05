/*
 * Saves the sector module's view reference on the search view when it is delivered, overwriting
 * any earlier one.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView

internal class PlateModuleRefSetter(private val view: CSearchAllView) :
    (ViewRef<WholeStockModuleView>) -> Unit {
    override fun invoke(it: ViewRef<WholeStockModuleView>) {
        this.view.plateModuleRef = it
    }
}
