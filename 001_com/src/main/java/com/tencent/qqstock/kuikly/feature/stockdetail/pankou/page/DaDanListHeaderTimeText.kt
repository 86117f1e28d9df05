/*
 * Header text view for the time column; it only applies DaDanListHeaderTimeTextAttr with the page
 * context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

/**
 * 时间列表头文本视图
 *
 */
internal class DaDanListHeaderTimeText(private val ctx: FenJiaDaDanPage) : (TextView) -> Unit {

    /**
     * 初始化文本视图
     */
    override fun invoke(textView: TextView) {
        textView.attr(DaDanListHeaderTimeTextAttr(ctx))
    }
}
