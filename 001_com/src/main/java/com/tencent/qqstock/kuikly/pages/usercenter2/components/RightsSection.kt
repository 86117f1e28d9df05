/*
 * Outer wrapper for the rights area. It applies RightsSectionAttr first, then nests inside it the
 * centred icon row that RightsListSection builds.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class RightsSection(private val owner: UserCenterMyPrivilegeNew) : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.attr(RightsSectionAttr)
        view.View(RightsListSection(owner))
    }
}
