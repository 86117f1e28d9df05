/*
 * Stateless attribute setter that stacks a div's children vertically; as an object, one instance
 * serves every caller.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object HKBriefRevenueColumnAttr : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionColumn()
    }
}
