package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.common.OperationType

/**
 * 点击操作处理
 */
internal fun VideoPageView.ShareOperationHandler(it: OperationType) {
    // The chosen operation type is passed unchanged to the page's onOperation.
    this.onOperation(it)
}
