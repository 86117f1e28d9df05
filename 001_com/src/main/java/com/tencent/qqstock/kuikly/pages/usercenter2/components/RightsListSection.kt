/*
 * Lays out the rights icons in a centred row that grows to fill space. Its children are generated
 * by vforIndex from the owner's rights list, with RightsLoopBody as the item builder.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView

internal class RightsListSection(private val owner: UserCenterMyPrivilegeNew) : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.attr(FlexRowCenterAttr)
        view.vforIndex(RightsListProvider(owner), RightsLoopBody(owner))
    }
}
