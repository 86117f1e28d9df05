/*
 * Styles the VIP row div, then adds the badge and title only while VipVisibleCondition holds, that
 * is, while vipImageName is non-empty.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

internal class VipRowBuilder(private val ctx: SearchUserCellView) : (DivView) -> Unit {

    override fun invoke(root: DivView) {
        root.attr(VipRowAttr(ctx))
        root.vif(
            VipVisibleCondition(ctx),
            VipRowContentBuilder(ctx),
        )
    }
}
