/*
 * On click, calls view.previewImage with the wrapped comment's data; SubjectTypeIconSpan attaches
 * it to the subject-type glyph.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class SubjectTypeClickHandler(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.previewImage(commentItem.data)
    }
}
