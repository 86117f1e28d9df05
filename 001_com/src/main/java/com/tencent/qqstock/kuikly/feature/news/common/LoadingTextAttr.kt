/*
 * Styles the loading label: fixed text in a gear5-scaled 12 font at weight 500, in the theme's
 * white, placed after the spinner.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

class LoadingTextAttr(
    private val view: NewsListPlayerView
)  : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text("加载中")
        attr.fontSize(view.scaleWithGear5(12.0f))
        attr.fontWeight500()
        attr.color(view.theme.white)
        // This gap is a raw 5 and is not scaled like the font size.
        attr.marginLeft(5.0f)
    }
}
