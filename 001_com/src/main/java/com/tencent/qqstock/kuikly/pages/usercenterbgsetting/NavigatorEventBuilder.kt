/*
 * Sets the navigator's onBack handler to call closePage2 on the shared setting, which runs only
 * when the back event fires.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterNavigatorEvent

/**
 * 导航栏事件
 */
class NavigatorEventBuilder(private val setting: UserCenterBgSetting) : (UserCenterNavigatorEvent) -> Unit {
    override fun invoke(event: UserCenterNavigatorEvent) {
        event.onBack = {
            setting.closePage2()
        }
    }
}
