/*
 * Lays out the card grid as a vertical flex column with one row view per entry of the page's card
 * list.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 构建背景卡片网格容器并逐行添加。
 */
internal class CardGrid(private val ctx: UserCenterBgSetting) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FlexColumnAttr)
        ctx.cardList.forEachIndexed { i, it ->
            view.View(CardRow(it, i, ctx))
        }
    }
}
