/*
 * Styles the round 45×45 play button and centres it on the video using absolute offsets computed
 * from the video height.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class BodyLambda11411(private val view: NewsListPlayerView) : Function1<DivAttr, Unit> {
     override fun invoke(attr: DivAttr) {
        attr.apply {
            justifyContentCenter()
            alignItemsCenter()
            this.size(view.scaleLimitedGear5(45f), view.scaleLimitedGear5(45f))
            borderRadius(view.scaleLimitedGear5(22.5f))
            backgroundColor(view.theme.color(0x66000000, 0x66000000))
            positionType(FlexPositionType.ABSOLUTE)
            // 按 16:9 由视频高度推算宽度，使按钮居中
            left((view.videoLayoutHeight / 0.5625f / 2f) - view.scaleLimitedGear5(22.5f))
            // With a height of 180, the vertical centre is 90, minus the same scaled half-button.
            top(view.videoLayoutHeight / 2f - view.scaleLimitedGear5(22.5f))
            
            a(1)
            
        }
        
    }
}
