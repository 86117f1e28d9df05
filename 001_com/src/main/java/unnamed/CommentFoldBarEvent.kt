/*
 * Flips the comment's foldStatus on each click of the bar, so clicks alternate between two states.
 */
package unnamed

import com.tencent.kuikly.core.views.DivEvent

class CommentFoldBarEvent(
    private val commentItem: WrapCommentItem
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {
            commentItem.foldStatus=!commentItem.foldStatus
        }
    }
}
