/*
 * Content of a condition view's branch: a verified badge image followed by a VIP title text, both
 * built from the same cell view. The call order puts the image before the text.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView
internal class UserCellVipBlock(private val view: SearchUserCellView) : (ConditionView) -> Unit {

    override fun invoke(p1: ConditionView): Unit = with(p1){
        addImage(init = UserCellVipImageView(view))
        addText(init = UserCellVipTextView(view))
    }
}
