/*
 * On click, ignores the click parameters and opens the view's editor with the wrapped comment's
 * whole data object.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class OpenEditorClickHandler(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.openEditor(commentItem.data)
    }
}
