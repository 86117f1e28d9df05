/*
 * Header text view for the price column; it only applies DaDanListHeaderPriceTextAttr with the
 * page context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

/**
 * 价格列表头文本视图
 *
 */
internal class DaDanListHeaderPriceText(private val ctx: FenJiaDaDanPage) : (TextView) -> Unit {

    /**
     * 初始化文本视图
     */
    override fun invoke(textView: TextView) {
        textView.attr(DaDanListHeaderPriceTextAttr(ctx))
    }
}
