/*
 * Column layout with its children aligned to the cross-axis end.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal val TodayProfitCardAmountsAttr: (DivAttr) -> Unit = {
    it.flexDirectionColumn()
    it.alignItemsFlexEnd()
}
