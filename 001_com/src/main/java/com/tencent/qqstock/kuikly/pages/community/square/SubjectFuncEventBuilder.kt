/*
 * Adds a click handler to a SubjectFuncView div that opens the editor when the item's origin has
 * no from_news value, and otherwise shows a toast saying comments are unsupported.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class SubjectFuncEventBuilder(private val ctx: SubjectFuncView) : (DivEvent) -> Unit {
    override operator fun invoke(divEvent: DivEvent) {
        divEvent.click {
            // The !! throws if subjectItem is null; a null, empty or whitespace-only from_news all
            // count as blank.
            if (ctx.getViewAttr().squareSubjectItem.subjectItem!!.origin.from_news.isNullOrBlank()) {
                ctx.openEditor()
            } else {
                divEvent.pager.getBridgeModule().toast("该帖子不支持评论")
            }
        }
    }
}
