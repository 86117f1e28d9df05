package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ImageAttr

/**
 * 返回箭头图标 16 * 16
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_backIconAttr(): ImageAttr.() -> Unit = {
    size(16f, 16f)
    src(theme.commonSkinImageAssert("nav_back_arrow.png"))
    resizeContain()
}
