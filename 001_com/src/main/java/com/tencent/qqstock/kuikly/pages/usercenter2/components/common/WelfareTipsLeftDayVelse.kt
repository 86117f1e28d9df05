/*
 * Content of the row's else branch: adds one left-day image, so it appears only when
 * WelfareTipsIsTypeZero returns false.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class WelfareTipsLeftDayVelse( private val item: UserCenterMyWelfareTipsItem ) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.addImage( WelfareTipsLeftDayImage(item) )
    }
}
