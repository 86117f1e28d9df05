/*
 * Applies DetailTextAttr to a text view, passing along the card context for sizing and theme.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextView

/**
 * 查看详情文字初始化
 */
internal class DetailTextInit(
    private val ctx: QSSafeAssetCardView,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(DetailTextAttr(ctx))
    }
}
