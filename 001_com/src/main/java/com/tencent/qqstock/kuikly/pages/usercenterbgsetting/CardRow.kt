/*
 * Builds one horizontal row of background cards, giving the row its style and each card an overall
 * index used for selection and clicks.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component.BgCardConfig
import com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component.addBgCard

/**
 * 构建单行卡片容器并添加对应的卡片项。
 */
internal class CardRow(private val rowItem: List<BgCardConfig>, private val rowIndex: Int, private val ctx: UserCenterBgSetting) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RowAttr(ctx))
        // Example: rowIndex 2, column 1 gives 2 * 3 + 1 = 7; the numbering assumes rows of at most
        // three items.
        rowItem.forEachIndexed { i, it ->
            // 每行 3 张卡片，由行号与列号算出整体序号
            view.addBgCard(BgCardItem(it, rowIndex * 3 + i, ctx))
        }
    }
}
