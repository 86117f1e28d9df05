/*
 * Builds the description block: a centred, non-growing column holding one text view, whose content
 * and styling come from the owner through DescTextView and DescTextAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DescSection(private val owner: UserCenterMyPrivilegeNew) : (DivView) -> Unit {
    override operator fun invoke(view: DivView) {
        view.attr(ColumnCenterAttr)
        view.addText(init = DescTextView(owner))
    }
}
