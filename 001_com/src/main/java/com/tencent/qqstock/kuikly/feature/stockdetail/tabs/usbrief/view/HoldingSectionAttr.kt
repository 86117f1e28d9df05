/*
 * Stacks children in a column with a 4-unit top margin; it holds no state, so a single object
 * serves every use.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object HoldingSectionAttr : Function1<DivAttr, Unit> {
    override fun invoke(prop: DivAttr) {
        prop.flexDirectionColumn()
        prop.marginTop(4f)
    }
}
