/*
 * Applies VerifiedIconAttr, bound to the same cell, to an image view; VipRowContentBuilder places
 * it in the VIP row.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.ImageView

internal class VerifiedIconBuilder(private val ctx: SearchUserCellView) : (ImageView) -> Unit {

    override fun invoke(root: ImageView) {
        root.attr(VerifiedIconAttr(ctx))
    }
}
