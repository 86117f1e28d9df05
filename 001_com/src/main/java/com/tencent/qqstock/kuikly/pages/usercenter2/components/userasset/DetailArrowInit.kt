/*
 * Applies DetailArrowAttr to a text view, passing along the card context it needs for sizing and
 * theme.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextView

/**
 * 查看详情箭头初始化
 */
internal class DetailArrowInit(
    private val ctx: QSSafeAssetCardView,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(DetailArrowAttr(ctx))
    }
}
