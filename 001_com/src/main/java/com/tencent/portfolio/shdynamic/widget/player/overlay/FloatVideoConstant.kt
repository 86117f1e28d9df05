/*
 * Holds the floating video window's width, height and bottom margin in pixels. They are read from
 * dimension resources when the companion object is first initialised, and @JvmField lets Java read
 * them as static fields.
 */
package com.tencent.portfolio.shdynamic.widget.player.overlay

import com.tencent.portfolio.function_HippyModle.R
import com.tencent.portfolio.utils.ResourceUtil

class FloatVideoConstant {
    companion object {
        @JvmField
        val FLOAT_VIDEO_LAYOUT_WIDTH = ResourceUtil.getDimensionPixelSize2(R.dimen.news_video_float_layout_width)
        // 小窗口的长度
        @JvmField
        val FLOAT_VIDEO_LAYOUT_HEIGHT = ResourceUtil.getDimensionPixelSize2(R.dimen.news_video_float_layout_height)
        @JvmField
        val FLOAT_VIDEO_LAYOUT_MARGIN_BOTTOM = ResourceUtil.getDimensionPixelSize2(R.dimen.news_video_float_layout_margin_bottom)
    }
}
