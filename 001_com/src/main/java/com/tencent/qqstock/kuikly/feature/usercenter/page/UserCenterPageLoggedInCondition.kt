package com.tencent.qqstock.kuikly.feature.usercenter.page

// 显示需要登录
internal fun UserCenterPage.LoggedInCondition(): () -> Any? = { isUserLoggedIn() }
