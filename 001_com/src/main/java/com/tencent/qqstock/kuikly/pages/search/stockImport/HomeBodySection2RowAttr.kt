/*
 * Row layout for section two: children run horizontally, with free space pushed between them.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr

object  HomeBodySection2RowAttr: Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionRow()
        p1.justifyContentSpaceBetween()
    }
}
