/*
 * Fills the cell's root container: root attributes first, then an image from UserCellRootImage,
 * then a block that UserCellRootConditionBranch builds only when UserCellRootCondition holds.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView
internal class UserCellRootBlock(private val view: SearchUserCellView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        with(divView) {
            attr(UserCellRootAttr(view))

            addImage(init = UserCellRootImage(view))

            // The condition and the branch both take the same cell view.
            vif(
                UserCellRootCondition(view),
                UserCellRootConditionBranch(view)
            )
        }
    }
}
