/*
 * Sets an image to a fixed remote arrow icon, with width and height both 12 scaled for screen
 * density through the owning NewsItemView.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// Image: 箭头
internal class ArrowImageAttr(private val view: NewsItemView) : Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        attr.src("https://cdn.example/resources/hippy/yaowen/arrow.png")
        attr.width(view.scaleForDensity(12f))
        attr.height(view.scaleForDensity(12f))
    }
}
