/*
 * Does the same as PersonalPageClickHandler: a click opens the personal page for the user_id in
 * the comment's origin data.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class PersonalPageIconClickHandler(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.openPersonalPage(commentItem.data.origin.user_id)
    }
}
