/*
 * Returns, for each comment, a condition that is true only when postContent is non-null and its
 * pResult is non-empty. The null check runs first, so the !! cannot throw.
 */
package unnamed

val HasPostResultCondition = {
    commentItem: WrapCommentItem ->
    {
        commentItem.data.postContent != null
                && commentItem.data.postContent!!.pResult.isNotEmpty()
    }
}
