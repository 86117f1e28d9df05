/*
 * Applies NoReplyImageAttr to the placeholder image shown above the empty-state message.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

internal class NoReplyImageBlock(private val ctx: UserCenterMarketList) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.run { attr(NoReplyImageAttr(ctx)) }
    }
}
