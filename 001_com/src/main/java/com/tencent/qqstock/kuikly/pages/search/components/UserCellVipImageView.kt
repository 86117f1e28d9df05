/*
 * Initializer for the verified badge ImageView that applies UserCellVipImageAttr; the VIP block
 * adds it ahead of the VIP title text.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellVipImageView(private val view: SearchUserCellView) : (ImageView) -> Unit {

    override fun invoke(p1: ImageView): Unit = with(p1){
        attr(UserCellVipImageAttr(view))
    }
}
