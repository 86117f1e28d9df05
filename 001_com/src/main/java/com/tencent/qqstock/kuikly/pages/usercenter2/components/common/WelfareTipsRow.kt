/*
 * Builds the tip row by applying the row layout, then a vif/velse pair that picks one left image,
 * then the centre and right images, so children run left, centre, right.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 左侧图：task 的 type 为 "0" 时用 task_img_left_grow.png，否则用 task_img_left_day.png；
 * 之后依次是中间图和右侧图。
 */
internal class WelfareTipsRow( private val item: UserCenterMyWelfareTipsItem ) : (DivView) -> Unit {
    override fun invoke( divView: DivView ) {
        divView.attr( WelfareTipsRowAttr(item) )

        // velse pairs with the vif just before it; task type "0" shows the grow image, while any
        // other type or a null task shows the day image.
        divView.vif( WelfareTipsIsTypeZero(item), WelfareTipsLeftGrowVif(item) )
        divView.velse( WelfareTipsLeftDayVelse(item) )
        divView.addImage( WelfareTipsCenterImage(item) )

        divView.addImage( WelfareTipsRightImage(item) )

    }

}
