/*
 * Builds the header avatar. It applies the container attributes, adds the avatar image, and then
 * adds at most one badge, chosen by the vif/velseif pair.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class UserLoginHeaderViewAvatar(private val ctx: UserLoginHeaderView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HeaderAvatarAttr(ctx))
        with (view) {
            addImage(HeaderAvatarImage(ctx))
            vif(HeaderVipTypeCheck(ctx), HeaderVUserBadge(ctx))
            // The company badge is checked only when the VIP check is false, so the two badges
            // never show together.
            velseif(HeaderCompanyTypeCheck(ctx)) {
                addImage(HeaderCompanyBadge(ctx))
            }
        }
    }
}
