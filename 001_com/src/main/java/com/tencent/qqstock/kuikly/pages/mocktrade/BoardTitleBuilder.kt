package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/** 板块标题 DivView 构建器 */
internal class BoardTitleBuilder(private val ctx: MockTradeHome) : (DivView) -> Unit {
    /**
     * Attributes go on first, then the rich-text title and then the plain-text title, which are
     * added in that order as children.
     */
    override fun invoke(div: DivView) {
        div.attr(BoardTitleAttr(ctx))
        div.View(BoardTitleDivContent(ctx))
        // the reset entry (重置账户), while the account has a reset card, before the rule link
        div.vif(ShowResetEntryCondition(ctx), ResetCardSlot(ctx))
        div.View(BoardTitleRuleDiv(ctx))
    }
}
