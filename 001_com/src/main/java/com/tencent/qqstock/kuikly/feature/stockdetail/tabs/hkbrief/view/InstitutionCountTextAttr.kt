/*
 * Returns a reusable text-attribute block that sets a fixed label, a light-gray color and a font
 * size of 12 limited by scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal fun InstitutionCountTextAttr(holder: HKBriefStockHolderView): TextAttr.() -> Unit = {
    text("机构数")
    fontSize(holder.scaleLimitedGear5(12f))
    color(holder.theme.lightGray)
}
