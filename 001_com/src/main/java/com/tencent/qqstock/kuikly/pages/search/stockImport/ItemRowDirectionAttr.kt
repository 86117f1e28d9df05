/*
 * Lays out a div's children in a row; StockTypeBlock applies it so that icon, spacer and code sit
 * side by side.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr

/** 码型区横向排列：`flexDirectionRow`。 */
object ItemRowDirectionAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
    }
}
