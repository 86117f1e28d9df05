/*
 * Tells vif whether to add the VIP badge: true only when the cell's vipImageName is not empty.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class SearchUserCellViewHasVip(private val ctx: SearchUserCellView) : () -> Boolean {
    override operator fun invoke(): Boolean {
        return ctx.cellAttr.vipImageName.isNotEmpty()

    }

}
