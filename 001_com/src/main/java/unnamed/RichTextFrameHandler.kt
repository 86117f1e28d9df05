/*
 * Configures a rich text's events by passing a FoldOverflowListener for the wrapped comment to
 * event.a; that listener takes a Frame and updates textOverflow.
 */
package unnamed

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.views.RichTextEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class RichTextFrameHandler(
    private val commentItem: WrapCommentItem,
    private val view: SubjectCommentsView
) : (RichTextEvent) -> Unit {
    override fun invoke(event: RichTextEvent) {
        event.a(FoldOverflowListener(commentItem, view))
    }
}
