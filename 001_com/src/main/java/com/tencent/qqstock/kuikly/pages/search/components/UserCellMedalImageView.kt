/*
 * Turns the medal style into an ImageView initializer, so each medal image gets
 * UserCellMedalImageAttr built from the same cell view and that medal.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellMedalImageView(
    private val view: SearchUserCellView,
    private val medal: SearchUserBean.MedalInfoData,
) : (ImageView) -> Unit {

    override fun invoke(p1: ImageView): Unit = with(p1){
        attr(UserCellMedalImageAttr(view, medal))
    }
}
