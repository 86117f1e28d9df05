/*
 * Styles the view-all-comments link: 3f margin above and 2f below via scaleLimitedGear5, the theme
 * link colour, and a 12f font via scaleWithGear5.
 */
package unnamed

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

/**
 * 查看全部评论
 */
internal class ViewAllAttr(private val ctx: SubjectCommentsView) : ((TextAttr) -> Unit) {

    override fun invoke(p1: TextAttr) {
        p1.run {
            marginTop(ctx.scaleLimitedGear5(3f))
            marginBottom(ctx.scaleLimitedGear5(2f))
            color(ctx.theme.link)
            fontSize(ctx.scaleWithGear5(12f))
            text("查看全部评论")
        }
    }
}
