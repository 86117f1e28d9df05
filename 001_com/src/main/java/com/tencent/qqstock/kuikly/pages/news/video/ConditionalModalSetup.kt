/*
 * Attaches a Modal to the given ConditionView and passes it to ModalContentSetup, which sizes it
 * and adds the share panel.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 条件弹窗设置
 */
internal fun VideoPageView.ConditionalModalSetup(it: ConditionView) {
    it.Modal(true) {
        ModalContentSetup(this)
    }
}
