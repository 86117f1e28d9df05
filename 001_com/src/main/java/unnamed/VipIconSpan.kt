/*
 * Styles a 14 by 14 image span, scaled through scaleLimitedGear5, as a VIP badge chosen from the
 * comment's vip_type.
 */
package unnamed

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class VipIconSpan(
    private val commentItem: WrapCommentItem,
    private val view: SubjectCommentsView
) : (ImageSpan) -> Unit {
    override fun invoke(it: ImageSpan) {
        it.src(
            if (commentItem.data.origin.vip_type == "1001") ImageUri.b("personal-vip.png")
            else ImageUri.b("enterprise-vip.png")
        )
        it.size(view.scaleLimitedGear5(14f), view.scaleLimitedGear5(14f))
    }
}
