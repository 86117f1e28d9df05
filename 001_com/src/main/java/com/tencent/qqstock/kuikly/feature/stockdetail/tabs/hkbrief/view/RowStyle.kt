/*
 * Styles the brief-text row as a padded, top-aligned horizontal flex row whose height is capped
 * only while the text overflows and is folded.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 简介区根
internal class RowStyle(val view: HKBriefCompanyProfileView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsFlexStart()
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
        attr.marginTop(10f)
        // 折叠时限制高度（约 3 行）
        if (view.textOverflow && view.isFolded) {
            // The cap is three density-scaled 21-unit lines plus 2 units; NaN with no clipping
            // removes it.
            attr.maxHeight(view.scaleForDensity(21f) * 3 + view.scaleForDensity(2f))
            attr.overflow(true)
        } else {
            attr.maxHeight(Float.NaN)
            attr.overflow(false)
        }
    }
}
