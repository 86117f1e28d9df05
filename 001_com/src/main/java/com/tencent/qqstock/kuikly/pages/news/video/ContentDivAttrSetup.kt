/*
 * Makes the content container fill the remaining flex space and paints it with the theme's
 * content-layer color.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 内容容器属性设置
 */
internal fun VideoPageView.ContentDivAttrSetup(attr: DivAttr) {
    attr.flex(1f)
    attr.backgroundColor(theme.contentLayer)
}
