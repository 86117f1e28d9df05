/*
 * Inner container of a rights item. It adds one image that RightImageView builds for the given
 * index, carrying the owner and index down unchanged.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class RightImageContainer(
    private val owner: UserCenterMyPrivilegeNew,
    private val index: Int,
) : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.addImage(RightImageView(owner, index))
    }
}
