/*
 * Styles a clickable QQStockNews glyph in the theme's primary color, chosen by the view's subject
 * type.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan

// 主题发布类型
internal class SubjectTypeIconSpan(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) : (TextSpan) -> Unit {
    override fun invoke(it: TextSpan) {
        // Both squareSubjectItem and its subjectItem must be set or !! throws; the glyph depends
        // on the view's subject, not on the comment.
        val subjectItem = view.attr.squareSubjectItem!!.subjectItem!!
        it.text(
            if (subjectItem.subjectType.isLong()) "\ue60d"
            else "\ue60e"
        )
        it.fontFamily("QQStockNews")
        it.color(view.theme.primary)
        it.click(SubjectTypeClickHandler(view, commentItem))
    }
}
