/*
 * Initializer for the VIP title TextView that applies UserCellVipTextAttr; UserCellVipBlock adds
 * it after the badge image.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellVipTextView(private val view: SearchUserCellView) : (TextView) -> Unit {

    override fun invoke(p1: TextView): Unit = with(p1){
        attr(UserCellVipTextAttr(view))
    }
}
