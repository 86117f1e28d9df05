/*
 * Lays out the caption row as a 26-high horizontal strip on the theme's card colour, with 15 of
 * left padding before its text.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class FundItemAttr(val view: CSearchFundView) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.height_2(26f)
        divAttr.backgroundColor_2(view.theme.card)
        divAttr.flexDirectionRow()
        divAttr.paddingLeft(15f)
    }
}
