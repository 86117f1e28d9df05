package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.container.QSSnapShotViewContainerAttr

// Places the snapshot container outside the visible area.
internal object SnapShotAttr : (QSSnapShotViewContainerAttr) -> Unit {
    /**
     * Absolute position with bottom 1000 keeps the image laid out but off screen for capture.
     */
    override fun invoke(it: QSSnapShotViewContainerAttr): Unit = it.run {
        positionAbsolute()
        left(0f)
        bottom(1000f)
    }
}
