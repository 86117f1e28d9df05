/*
 * Sets the arrow image's source and a square size that is scaled through the sheet view.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

/** 箭头图片属性 */
internal class ArrowImageAttr(
    private val view: BrokerSelectActionSheetView,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.src(ImageUri.a("broker_right_arrow.png"))
        // Both sides use the same scaled value of 16, so the arrow stays square.
        attr.size(view.scaleIntLimitedGear5(16), view.scaleIntLimitedGear5(16))
    }
}
