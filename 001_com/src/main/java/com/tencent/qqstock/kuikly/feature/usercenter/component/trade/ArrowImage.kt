/*
 * Fills a broker row's trailing arrow ImageView by handing it an ArrowImageAttr bound to the sheet
 * view.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.ImageView

/** 右侧箭头图标 */
internal class ArrowImage(
    private val view: BrokerSelectActionSheetView,
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(ArrowImageAttr(view))
    }
}
