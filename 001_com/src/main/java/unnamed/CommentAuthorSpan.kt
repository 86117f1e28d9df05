/*
 * Builds the span setup for a comment author's name: the name with each carriage return or line
 * feed replaced by a space (a null name gives empty text), in link color and bold, opening the
 * author's personal page on click.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

val CommentAuthorSpan: (WrapCommentItem, SubjectCommentsView) -> (TextSpan) -> Unit = {
    commentItem: WrapCommentItem,
    ctx: SubjectCommentsView ->
    { span: TextSpan ->
        span.text(
                commentItem.data.origin.user_name?.let { Regex("[\\r\\n]").replace(it, " ") }
                    ?: ""
                                        )
        span.color(ctx.linkColor())
        span.fontWeight700()
        span.click {
            ctx.openPersonalPage(commentItem.data.origin.user_id)
        }
    }
}
