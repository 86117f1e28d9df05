/*
 * On click, sets the view's taskInfo to null and awardTips to an empty string; the click params
 * are not read.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.event.ClickParams

// 4. 关闭按钮点击事件
internal class VideoPageViewIconBoxClick(private val view: VideoPageView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        view.taskInfo = null
        view.awardTips = ""
    }
}
