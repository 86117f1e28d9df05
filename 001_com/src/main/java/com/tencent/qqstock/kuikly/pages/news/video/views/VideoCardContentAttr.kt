/*
 * Sets the card container's flex layout and takes its background from the card theme's
 * contentLayer color.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

/**
 * 卡片整体 attr：子项纵向排列、SPACE_BETWEEN、stretch 交叉轴。
 */
internal class VideoCardContentAttr(private val view: VideoCardView) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.flexDirection_2(FlexDirection.COLUMN)
        attr.justifyContent_2(FlexJustifyContent.SPACE_BETWEEN)
        attr.alignItems_2(FlexAlign.STRETCH)
        // The color is read from view.theme at invoke time, so the background follows whatever
        // theme the card holds when this runs.
        attr.backgroundColor_2(view.theme.contentLayer)
    }
}
