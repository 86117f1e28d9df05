package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/**
 * 是否为 iOS 平台
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_isIOS(): () -> Boolean = {
    pagerData.isIOS
}
