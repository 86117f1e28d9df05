/*
 * Binds a new Level1SummaryRowClick as the row's click handler, the only event this row registers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivEvent

/**
 * Level1 摘要区 · 文案行事件
 * 点击整行跳转至 Level2 解读文章
 */
internal class Level1SummaryRowEvent(private val page: FenJiaDaDanPage) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(Level1SummaryRowClick(page))
    }
}
