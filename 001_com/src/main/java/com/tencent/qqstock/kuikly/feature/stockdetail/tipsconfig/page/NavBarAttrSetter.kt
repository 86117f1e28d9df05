/*
 * Configures the navigation bar to show its back icon and a fixed Chinese title meaning reminder
 * settings.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarViewAttr

/**
 * 导航栏样式配置器
 */
internal object NavBarAttrSetter : (NavigationBarViewAttr) -> Unit {
    override fun invoke(attr: NavigationBarViewAttr) {
        attr.showBackIcon = true
        attr.title = "提醒设置"
    }
}
