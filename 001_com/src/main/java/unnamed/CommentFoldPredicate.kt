/*
 * Returns true when the comment's text overflows or its foldStatus is false.
 */
package unnamed

class CommentFoldPredicate(
    private val commentItem: WrapCommentItem
) : () -> Boolean {
    override fun invoke(): Boolean {
        return commentItem.textOverflow || !commentItem.foldStatus
    }
}
