/*
 * Assembles the popup body in order: the styled container, the title image, the root view only
 * when ShareTitlesCondition(share) holds, then the share card, which ShareCardCondition builds
 * only when its own condition holds.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 分享弹窗主容器布局
 */
internal fun ViewContainer<*, *>.PopupShareBody(share: PopupShare) {
    View {
        attr { PopupShareBodyAttr(share) }
        addImage(ShareTitleImageView(share))

        vif(ShareTitlesCondition(share)) {
            View(PopupShareRootView(share))
        }

        ShareCardCondition(share)
    }
}
