/*
 * Styles the fold toggle label: it reads "…展开" (expand) while foldStatus is true and "…收起"
 * (collapse) otherwise, in the theme link colour at 14f scaled by scaleWithGear5.
 */
package unnamed

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class FoldTextAttr(private val commentItem: WrapCommentItem, private val ctx: SubjectCommentsView) :
    ((TextAttr) -> Unit) {

    override fun invoke(p1: TextAttr) {
        p1.run {
            text(if (commentItem.foldStatus) "…展开" else "…收起")
            color(ctx.theme.link)
            fontSize(ctx.scaleWithGear5(14f))
        }
    }
}
