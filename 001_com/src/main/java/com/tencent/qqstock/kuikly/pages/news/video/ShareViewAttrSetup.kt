/*
 * Fills the share panel's two item lists, taking the first from the page's firstShareTypes and the
 * second from secondShareTypes.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.widget.share.QSShareViewAttr
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 分享视图属性设置
 */
internal fun VideoPageView.ShareViewAttrSetup(attr: QSShareViewAttr) {
    attr.setFirstShareItems(this.firstShareTypes())
    attr.setSecondShareItems(this.secondShareTypes())
}
