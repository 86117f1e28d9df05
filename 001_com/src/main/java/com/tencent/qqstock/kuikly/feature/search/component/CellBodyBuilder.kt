/*
 * Fills the body of a search user cell on a DivView: first the CellBodyAttr styling, then the
 * avatar image, then one conditional block.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class CellBodyBuilder(private val ctx: SearchUserCellView) : (DivView) -> Unit {

    override fun invoke(root: DivView) {
        root.attr(CellBodyAttr(ctx))

        root.addImage(AvatarImageBuilder(ctx))

        // vif adds what CellBodyVipBuilder builds only while CellBodyVisibleCondition returns
        // true.
        root.vif(
            CellBodyVisibleCondition(ctx),
            CellBodyVipBuilder(ctx),
        )
    }
}
