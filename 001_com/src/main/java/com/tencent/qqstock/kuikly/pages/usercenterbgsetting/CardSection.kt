/*
 * Builds the background card section as a column with the themed background, then adds the title
 * text and then the card grid, in that top-to-bottom order.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 构建背景卡片设置区，包括标题与卡片网格。
 */
internal class CardSection(private val ctx: UserCenterBgSetting) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ColumnBgOnlyAttr(ctx))
        view.addText(init = TitleText(ctx))
        view.View(CardGrid(ctx))
    }
}
