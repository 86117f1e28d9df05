/*
 * Sizes the big-order loading indicator to 16 by 16, scaled for screen density. It sets gray style
 * from page.theme.value(true, false), so the style follows the page theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ActivityIndicatorAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 大单 loading 指示器属性：尺寸、灰度样式 */
internal class DaDanLoadingIndicatorAttr(
    private val page: FenJiaDaDanPage,
) : (ActivityIndicatorAttr) -> Unit {
    override fun invoke(attr: ActivityIndicatorAttr) {
        attr.size(page.scaleForDensity(16f), page.scaleForDensity(16f))
        attr.isGrayStyle(page.theme.value(true, false))
    }
}
