/*
 * Content of the row's vif branch: adds one left-grow image, so it appears only while
 * WelfareTipsIsTypeZero returns true.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class WelfareTipsLeftGrowVif( private val item: UserCenterMyWelfareTipsItem ) : (ConditionView) -> Unit {
    override fun invoke( conditionView: ConditionView ) {
        conditionView.addImage(WelfareTipsLeftGrowImage(item) )
    }
}
