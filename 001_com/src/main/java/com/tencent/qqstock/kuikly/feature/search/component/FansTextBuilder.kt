/*
 * Applies FansTextAttr, bound to the same cell, to a text view; it holds no other logic.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class FansTextBuilder(private val ctx: SearchUserCellView) : (TextView) -> Unit {

    override fun invoke(root: TextView) {
        root.attr(FansTextAttr(ctx))
    }
}
