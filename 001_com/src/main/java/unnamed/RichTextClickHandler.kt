/*
 * Configures a rich text's events so that a click on it opens the editor for the wrapped comment
 * through OpenEditorClickHandler.
 */
package unnamed

import com.tencent.kuikly.core.views.RichTextEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class RichTextClickHandler(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) : (RichTextEvent) -> Unit {
    override fun invoke(event: RichTextEvent) {
        event.click(OpenEditorClickHandler(view, commentItem))
    }
}
