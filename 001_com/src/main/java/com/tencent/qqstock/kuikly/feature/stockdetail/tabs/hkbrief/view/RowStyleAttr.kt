/*
 * Holds the row style that RowView shares across all data rows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * The children are laid out in a row and aligned to its top, so a two-line name does not shift the
 * one-line values.
 */
internal val RowStyleAttr:(DivAttr)->Unit={
    it.flexDirectionRow()
    it.alignItemsFlexStart()
    it.paddingTop(6f)
    it.paddingBottom(6f)
    it.paddingLeft(15f)
    it.paddingRight(15f)
}
