/*
 * Styles a clickable icon-font glyph in the QQStockNews family and a fixed blue, whose click
 * previews the comment's images.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.base.screen.toColor
import kotlin.text.contains
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class PreviewImageIconSpan(
    private val commentItem: WrapCommentItem,
    private val view: SubjectCommentsView
) : (TextSpan) -> Unit {
    override fun invoke(it: TextSpan) {
        // The glyph depends on whether the first image's origin contains "gif123"; image_list must
        // be non-empty and that origin non-null, or the index and !! throw.
        it.text(
            if (commentItem.data.origin.image_list!![0].origin!!
                    .contains("gif123")
            ) "\ue636 "
            else "\ue637 "
        )
        it.fontFamily("QQStockNews")
        it.color(toColor("#FF4774B3"))
        it.click(PreviewImageClickHandler(view, commentItem))
    }
}
