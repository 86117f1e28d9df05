/*
 * On click, calls view.previewImage with the wrapped comment's whole data object;
 * PreviewImageIconSpan attaches it to its glyph.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

// 图片图标
internal class PreviewImageClickHandler(
    private val view: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.previewImage(commentItem.data)
    }
}
