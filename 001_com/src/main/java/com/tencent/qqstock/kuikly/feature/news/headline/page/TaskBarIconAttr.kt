/*
 * Sizes the task bar icon at 20 by 20 density-scaled units with a 4-unit right gap before the tip
 * text, and loads it from a fixed remote image.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class TaskBarIconAttr(
    private val pageView: YaoWenPageView,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(pageView.scaleIntForDensity(20))
        attr.height(pageView.scaleIntForDensity(20))
        attr.marginRight(pageView.scaleIntForDensity(4))
        attr.src(
            "https://cdn.example/resource/images/66005d6da694ff953b1e2e6f084f5d4a.png"
        )
    }
}
