/*
 * Image view builder that only applies VerifiedIconAttrBlock; ContentRowBlock adds it as the
 * content row's first child.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.ImageView

internal class VerifiedIconBlock(
    private val ctx: UserLoginHeaderView
) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.attr(VerifiedIconAttrBlock(ctx))
    }
}
