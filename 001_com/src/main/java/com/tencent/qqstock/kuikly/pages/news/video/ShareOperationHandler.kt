/*
 * Forwards the operation chosen in the share panel, as an OperationType, to the page's onOperation
 * method.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.widget.share.OperationType
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 点击操作处理
 */
internal fun VideoPageView.ShareOperationHandler(it: OperationType) {
    this.onOperation(it)
}
