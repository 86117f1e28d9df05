/*
 * On click, calls view.previewImage with the wrapped comment's data, like
 * PreviewImageClickHandler; PreviewImageTextSpan attaches it to its label.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

// 图片文字
internal class PreviewImageTextClickHandler(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.previewImage(commentItem.data)
    }
}
