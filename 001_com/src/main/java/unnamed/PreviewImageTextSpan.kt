/*
 * Styles a clickable label in a fixed blue whose click previews the comment's images through
 * PreviewImageTextClickHandler.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.base.screen.toColor
import kotlin.text.contains
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class PreviewImageTextSpan(
    private val commentItem: WrapCommentItem,
    private val view: SubjectCommentsView
) : (TextSpan) -> Unit {
    override fun invoke(it: TextSpan) {
        // Uses the same "gif123" check as PreviewImageIconSpan, so icon and label agree; needs a
        // non-empty image_list with a non-null first origin.
        it.text(
            if (commentItem.data.origin.image_list!![0].origin!!
                    .contains("gif123")
            ) "动态表情"
            else "查看图片"
        )
        it.color(toColor("#FF4774B3"))
        it.click(PreviewImageTextClickHandler(view, commentItem))
    }
}
