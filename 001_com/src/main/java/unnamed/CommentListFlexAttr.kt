/*
 * Sets flex 1 on a comment row's outer container so it fills the remaining space.
 */
package unnamed

import com.tencent.kuikly.core.views.DivAttr

val CommentListFlexAttr: (DivAttr) -> Unit = {
    ta: DivAttr ->
    ta.flex(1f)
}
