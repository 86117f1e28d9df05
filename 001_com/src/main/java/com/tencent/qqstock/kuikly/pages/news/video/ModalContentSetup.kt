/*
 * Fills a modal by sizing it with ModalAttrSetup, then adding a QSShare panel whose item lists
 * come from ShareViewAttrSetup and whose handlers come from ShareViewEventSetup.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.ModalView
import com.tencent.qqstock.kuikly.widget.share.QSShare
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 弹窗内容设置
 */
internal fun VideoPageView.ModalContentSetup(modal: ModalView) {
    modal.attr(this::ModalAttrSetup)

    modal.QSShare {
        // The labeled this is needed because, inside the QSShare block, plain this refers to the
        // share view, not the page.
        attr(this@ModalContentSetup::ShareViewAttrSetup)
        event(this@ModalContentSetup::ShareViewEventSetup)
    }
}
