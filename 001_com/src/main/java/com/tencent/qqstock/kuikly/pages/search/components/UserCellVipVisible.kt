package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellVipVisible(private val view: SearchUserCellView) : () -> Boolean {

    // The verified badge row is shown only when a VIP image name is set
    override fun invoke(): Boolean {
        // An empty name hides the row even if VIP info exists.
        return view.attr.vipImageName.isNotEmpty()
    }
}
