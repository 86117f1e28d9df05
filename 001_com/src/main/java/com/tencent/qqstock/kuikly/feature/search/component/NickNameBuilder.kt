/*
 * Applies NickNameAttr, bound to the same cell, to a nickname view and does nothing else.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class NickNameBuilder(private val ctx: SearchUserCellView) : (SearchUserNickNameView) -> Unit {

    override fun invoke(root: SearchUserNickNameView) {
        root.attr(NickNameAttr(ctx))
    }
}
