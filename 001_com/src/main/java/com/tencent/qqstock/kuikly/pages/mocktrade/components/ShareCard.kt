/*
 * Builds the share card: ShareCardAttr styles the container, then children are added in order as
 * background image, avatar image, header and metric row, the last holding the cost row.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 分享卡片组件
 */
internal fun ViewContainer<*, *>.ShareCard(share: PopupShare) {
    View {
        attr(ShareCardAttr(share))

        addImage(ShareCardBgView(share))

        addImage(ShareAvatarView(share))

        ShareCardHeader(share)

        ShareInfoRow(share)
    }
}
