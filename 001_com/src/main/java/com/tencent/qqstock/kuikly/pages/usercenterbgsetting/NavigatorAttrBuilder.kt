/*
 * Fills a UserCenterNavigatorAttr from the shared setting: back key, content width and scroll
 * offset come from it, and the header height is fixed at 1.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterNavigatorAttr

/**
 * 导航栏属性
 */
class NavigatorAttrBuilder(private val setting: UserCenterBgSetting) : (UserCenterNavigatorAttr) -> Unit {
    override fun invoke(attr: UserCenterNavigatorAttr) {
        attr.navBackKey = setting.getNavBackKey()
        attr.headerHeight = 1f
        attr.navigationBarWidth = setting.contentRealWidth
        attr.scrolloffset = setting.scrolloffset
    }
}
