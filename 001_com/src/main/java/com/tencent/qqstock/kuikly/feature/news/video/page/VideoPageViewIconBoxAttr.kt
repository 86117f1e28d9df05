/*
 * Styles the close-button box with sizes scaled for density, and centers its children on both
 * axes.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

// 3. 图标容器样式
internal class VideoPageViewIconBoxAttr(private val view: VideoPageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            // Height 40 and right padding 10 are base values passed through scaleIntForDensity, so
            // the box's real size depends on screen density.
            height(view.scaleIntForDensity(40))
            paddingRight(view.scaleIntForDensity(10))
            allCenter()
        }
    }
}
