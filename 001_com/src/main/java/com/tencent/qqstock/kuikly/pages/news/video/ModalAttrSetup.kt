/*
 * Sizes the share modal to the page view's width and the window height from the screen settings,
 * so it spans the whole page area.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 弹窗属性设置
 */
internal fun VideoPageView.ModalAttrSetup(attr: ContainerAttr) {
    attr.width(this.pagerData.pageViewWidth)
    attr.height(pager.screenSetting.windowHeight)
}
