/*
 * Returns true when the subject item has more than three comments; a null item throws.
 */
package unnamed
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class CommentCountExceeds(private val ctx: SubjectCommentsView) :
    (() -> Boolean) {

    override fun invoke(): Boolean = ctx.attr.squareSubjectItem!!.commentsCnt > 3
}
