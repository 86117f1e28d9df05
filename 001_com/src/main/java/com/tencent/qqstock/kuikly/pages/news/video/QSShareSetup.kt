/*
 * Applies the same item lists and close, share and operation handlers to an existing QSShareView
 * as ModalContentSetup does.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * QSShare扩展函数设置
 */
internal fun VideoPageView.QSShareSetup(view: QSShareView) {
    view.attr(this::ShareViewAttrSetup)
    view.event(this::ShareViewEventSetup)
}
