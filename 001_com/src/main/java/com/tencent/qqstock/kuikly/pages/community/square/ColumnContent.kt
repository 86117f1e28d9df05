/*
 * Sets up one column for a subject item in four steps: style from ColumnStyle, events from
 * ColumnEvent, a text from ColumnNewsText, and then an optional news-content text. Each step is a
 * separate function object built from the shared ctx and turnBean.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.views.layout.ColumnEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * Column 内容：样式、事件、文本，以及按条件展示的新闻内容文本。
 */
class ColumnContent(
    private val ctx: SubjectComposeView,
    private val turnBean: SubjectItem
) : ((DivView) -> Unit) {
    override fun invoke(column: DivView) {
        column.attr(com.tencent.qqstock.kuikly.pages.community.square.ColumnStyle(ctx))
        column.event(com.tencent.qqstock.kuikly.pages.community.square.ColumnEvent(ctx, turnBean))
        column.addText(init = com.tencent.qqstock.kuikly.pages.community.square.ColumnNewsText(turnBean, ctx))
        // The text from NewsTextCondition is added only when ColumnHasContent returns true.
        column.vif(ColumnHasContent(turnBean), NewsTextCondition(turnBean, ctx))
    }
}
