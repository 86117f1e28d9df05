/*
 * Styles the share label in the theme's lightGray at a scaled 12f font size.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class ShareTextAttr(private val view: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.fontFamily(QQStockNewsFamily)
        it.text("\ue90e 转发")
        it.fontSize(view.scaleWithGear5(12f))
        it.color(view.theme.lightGray)
    }
}
