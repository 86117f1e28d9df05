/*
 * On click, opens the personal page of the comment's author, taking user_id from the comment
 * data's origin record; click parameters are unused.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class PersonalPageClickHandler(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.openPersonalPage(commentItem.data.origin.user_id)
    }
}
