/*
 * Styles the author's name in bold link color and makes a click open the author's personal page.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan

internal class UserNameSpan(
    private val commentItem: WrapCommentItem,
    private val view: SubjectCommentsView
) : (TextSpan) -> Unit {
    override fun invoke(it: TextSpan) {
        it.text(
            commentItem.data.origin.user_name?.replace("[\\r\\n]".toRegex(), " ") ?: ""
        )
        it.color(view.linkColor())
        it.fontWeight700()
        it.click(PersonalPageClickHandler(view, commentItem))
    }
}
