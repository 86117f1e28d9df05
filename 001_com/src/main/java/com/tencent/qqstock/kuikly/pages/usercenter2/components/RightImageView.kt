/*
 * Image builder that forwards the owner and index to RightImageAttr, where the icon's size, margin
 * and source are set.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

internal class RightImageView(
    private val owner: UserCenterMyPrivilegeNew,
    private val index: Int,
) : (ImageView) -> Unit {
    override operator fun invoke(imageView: ImageView) {
        imageView.attr(RightImageAttr(owner, index))
    }
}
