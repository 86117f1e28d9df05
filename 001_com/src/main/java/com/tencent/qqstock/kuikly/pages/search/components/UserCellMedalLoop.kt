/*
 * Body of the medal loop: for each medal the loop hands in, it adds one image to the loop view,
 * styled by UserCellMedalImageView.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView
internal class UserCellMedalLoop(private val view: SearchUserCellView) : (LoopDirectivesView<SearchUserBean.MedalInfoData>, SearchUserBean.MedalInfoData) -> Unit {

    override fun invoke(p1: LoopDirectivesView<SearchUserBean.MedalInfoData>, p2: SearchUserBean.MedalInfoData): Unit = with(p1){
        // p2 is the current medal; the cell view is shared by every image and supplies density
        // scaling.
        addImage(UserCellMedalImageView(view, p2))
    }
}
