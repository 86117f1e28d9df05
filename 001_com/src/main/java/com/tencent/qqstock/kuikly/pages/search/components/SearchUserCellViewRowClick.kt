/*
 * Makes the whole first row clickable. A click calls SearchUtils.openUserPage with the cell's
 * user, which may be null, and its reportKvMap.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class SearchUserCellViewRowClick(private val ctx: SearchUserCellView): (DivEvent) -> Unit {
    override fun invoke(param: DivEvent) {
        param.click {

            SearchUtils.openUserPage(param.pager, ctx.cellAttr.user, ctx.cellAttr.reportKvMap)

        }

    }

}
