/*
 * Builds the comment text row: applies TextRowAttr and TextRowEvent, adds a text item from
 * TextRowText, and then appends the fold bar from FoldVif only while the item's textOverflow flag
 * is true.
 */
package unnamed

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.qsTextItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

/**
 * 文字视图
 */
internal class TextRowContent(private val ctx: SubjectCommentsView, private val commentItem: WrapCommentItem) :
    ((DivView) -> Unit) {

    override fun invoke(p1: DivView) {
        p1.run {
            attr(TextRowAttr(ctx, commentItem))
            event(TextRowEvent(ctx, commentItem))
            qsTextItem(TextRowText(commentItem, ctx))
            vif({
                return@vif commentItem.textOverflow
            }, FoldVif(ctx, commentItem))
        }
    }
}
