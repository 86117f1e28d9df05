/*
 * Back-button click handler that ignores the click parameters and just calls goBack.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.event.ClickParams

internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_backButtonClick(): (ClickParams) -> Unit = {
    goBack()
}
