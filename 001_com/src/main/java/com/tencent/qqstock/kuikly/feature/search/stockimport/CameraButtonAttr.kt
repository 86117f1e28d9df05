package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 拍照识别按钮的属性配置
 */
class CameraButtonAttr(private val page: ImporterHomePage) : (ButtonAttr) -> Unit {
    override fun invoke(attr: ButtonAttr) {
        attr.marginLeft(scaleForDensity(page, 15f))
        attr.marginRight(scaleForDensity(page, 15f))
        // Height uses scaleLimitedGear5, while margins and corner radius use scaleForDensity, so
        // the two kinds of size can scale differently.
        attr.height(scaleLimitedGear5(page, 40f))
        attr.borderRadius(scaleForDensity(page, 4f))
        attr.backgroundColor(page.theme.primary)
        // Text styling is supplied by CameraTitleAttr and reads the same page theme.
        attr.titleAttr(CameraTitleAttr(page))
    }
}
