/*
 * Builds the level 1 proportion cell in the same two steps as the bid rate cell: the shared column
 * style first, then one text child styled from item.proportion.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 档 1 占比列。
 */
internal class FenjiaLevel1ProportionRow(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FenjiaLevel1ProportionRowStyle)
        view.addText(
            init = FenjiaLevel1ProportionText(item, page),
        )
    }
}
