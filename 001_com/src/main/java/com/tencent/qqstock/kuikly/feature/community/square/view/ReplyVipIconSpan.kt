/*
 * Picks a VIP badge ImageUri from the replied-to user's to_vip_type, passes it to the span's a,
 * and sizes the span 14 by 14 through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ReplyVipIconSpan(private val commentItem: WrapCommentItem, private val ctx: SubjectCommentsView) :
    (ImageSpan) -> Unit {
    override fun invoke(imageSpan: ImageSpan) {
        // A to_vip_type equal to "1001" picks personal-vip.png; any other value, null included,
        // picks enterprise-vip.png.
        imageSpan.a(
            if (commentItem.data.origin.to_vip_type == "1001") ImageUri.b("personal-vip.png") else ImageUri.b("enterprise-vip.png"))
        imageSpan.size(ctx.scaleLimitedGear5(14f), ctx.scaleLimitedGear5(14f))
    }
}
