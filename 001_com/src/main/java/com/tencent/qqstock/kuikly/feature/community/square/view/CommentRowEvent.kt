/*
 * Handles taps on the comment row: a post whose origin has a from_news value gets a toast and no
 * editor, and every other post opens the editor.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.base.getBridgeModule

internal class CommentRowEvent(private val view: SubjectFuncView) : (DivEvent) -> Unit {
    override fun invoke(ctx: DivEvent) {
        ctx.click {
            // subjectItem must be non-null at click time; the !! throws otherwise.
            val fromNews = view.attr.squareSubjectItem.subjectItem!!.origin.from_news
            // A null or blank from_news counts as not from news, so the editor opens.
            if (!fromNews.isNullOrBlank()) {
                ctx.pager.getBridgeModule().toast("该帖子不支持评论")
                return@click
            }
            view.openEditor()
        }
    }
}
