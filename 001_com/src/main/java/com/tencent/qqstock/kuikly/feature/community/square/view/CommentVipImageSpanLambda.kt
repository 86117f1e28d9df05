/*
 * Renders a square VIP badge for the comment author and picks the image from the origin's
 * vip_type.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 评论作者 VIP 图标的 ImageSpan（"1001" 为个人认证，其余为企业认证）。
 */
class CommentVipImageSpanLambda(
    private val commentItem: WrapCommentItem,
    private val view: SubjectCommentsView,
) : (ImageSpan) -> Unit {
    override fun invoke(span: ImageSpan) {
        val origin = commentItem.data.origin
        val vipType = origin.vip_type
        // Only the exact string "1001" selects personal-vip.png. Null or any other value falls
        // through to enterprise-vip.png.
        span.src(if (vipType == "1001") ImageUri.b("personal-vip.png") else ImageUri.b("enterprise-vip.png"))
        span.size(
            view.scaleLimitedGear5(14f),
            view.scaleLimitedGear5(14f),
        )
    }
}
