/*
 * Sets up the VIP icon span: vip_type "1001" selects personal-vip.png and any other value selects
 * enterprise-vip.png, passed through ImageUri.b and span.a, sized to a square of
 * scaleLimitedGear5(14). SubjectCommentsView adds this span only for "1001" and "1002", so there
 * "1002" always gets the enterprise image.
 */
package unnamed

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

val CommentVipIconSpan: (WrapCommentItem, SubjectCommentsView) -> (ImageSpan) -> Unit = {
    commentItem: WrapCommentItem,
    ctx: SubjectCommentsView ->
    { span: ImageSpan ->
        span.a((if (commentItem.data.origin.vip_type == "1001")
            (ImageUri.b("personal-vip.png"))
        else
            ImageUri.b(
                    "enterprise-vip.png"
            )
                                                        ))
        span.size(ctx.scaleLimitedGear5(14f), ctx.scaleLimitedGear5(14f))
    }
}
