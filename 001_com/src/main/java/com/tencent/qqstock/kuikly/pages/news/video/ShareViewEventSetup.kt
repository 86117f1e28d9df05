/*
 * Wires the share panel's close, share-click and operation-click events to ShareCloseHandler,
 * ShareClickHandler and ShareOperationHandler, which update page state or forward to page methods.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.widget.share.QSShareViewEvent
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 分享视图事件设置
 */
internal fun VideoPageView.ShareViewEventSetup(it: QSShareViewEvent) {
    it.close(this::ShareCloseHandler)
    it.clickShare(this::ShareClickHandler)
    it.clickOperation(this::ShareOperationHandler)
}
