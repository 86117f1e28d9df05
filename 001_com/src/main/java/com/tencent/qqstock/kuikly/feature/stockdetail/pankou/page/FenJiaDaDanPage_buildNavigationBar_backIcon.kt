/*
 * Styles the back arrow image by applying the attributes built in backIconAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ImageView

internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_backIcon(): ImageView.() -> Unit = {
    attr(FenJiaDaDanPage_buildNavigationBar_backIconAttr())
}
