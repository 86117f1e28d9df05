/*
 * Styles the verified badge image: a density-scaled 28 by 14 box with a 4-unit right gap before
 * the VIP text, with its source set to usercenter_verified.png through ImageUri.b.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellVipImageAttr(private val view: SearchUserCellView) : (ImageAttr) -> Unit {

    override fun invoke(p1: ImageAttr): Unit = with(p1){
        size(view.scaleForDensity(28f), view.scaleForDensity(14f))
        marginRight(view.scaleForDensity(4f))
        src(ImageUri.b("usercenter_verified.png"))
    }
}
