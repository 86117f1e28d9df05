/*
 * Builds one clickable rights item. The outer div gets a right margin and the navigation click, so
 * taps anywhere on it navigate, and it wraps the image container for this index.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RightItemView(
    private val owner: UserCenterMyPrivilegeNew,
    private val index: Int,
) : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.attr(RightMarginAttr(owner))
        view.event(RightClickEvent(owner))
        view.View(RightImageContainer(owner, index))
    }
}
