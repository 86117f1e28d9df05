package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * The share card's header under the avatar: the emoji of the user's profit status (ShareEmojView,
 * whose top margin keeps it below the avatar).
 */
internal fun ViewContainer<*, *>.ShareCardHeader(share: PopupShare) {
    addImage(ShareEmojView(share))
}
