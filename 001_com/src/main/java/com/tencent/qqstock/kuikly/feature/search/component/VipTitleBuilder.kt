/*
 * Applies VipTitleAttr, bound to the same cell, to a text view and does nothing more.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class VipTitleBuilder(private val ctx: SearchUserCellView) : (TextView) -> Unit {

    override fun invoke(root: TextView) {
        root.attr(VipTitleAttr(ctx))
    }
}
