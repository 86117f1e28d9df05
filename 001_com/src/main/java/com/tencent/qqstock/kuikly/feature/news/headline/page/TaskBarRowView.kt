/*
 * Builds the task bar row: applies the row styling first, then adds the icon image followed by the
 * tip text, so the icon comes before the text.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TaskBarRowView(
    private val pageView: YaoWenPageView,
) : (DivView) -> Unit {

    override fun invoke(row: DivView) {
        row.attr(TaskBarRowAttr(pageView))
        row.addImage(TaskBarIconImage(pageView))
        row.addText { TaskBarTextView(pageView)(this) }
    }
}
