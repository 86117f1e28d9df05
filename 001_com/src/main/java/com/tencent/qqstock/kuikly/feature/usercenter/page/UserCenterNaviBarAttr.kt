package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterNaviBarViewAttr

// 导航栏
internal val UserCenterNaviBarAttr: UserCenterNaviBarViewAttr.() -> Unit = {
    positionAbsolute()
    left(0F)
    right(0F)
    top(0F)
}
