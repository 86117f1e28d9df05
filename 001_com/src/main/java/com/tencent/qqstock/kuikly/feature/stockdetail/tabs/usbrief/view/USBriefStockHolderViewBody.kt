/*
 * Builds the shareholder card as a function applied to a DivView. It first sets the card
 * attributes, then adds the title text, then passes three condition and body pairs to the
 * container, and finally adds one trailing child view. Every attribute, text, condition and body
 * object is built from the same holderView, so they all read from a single shared source.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// 股东视图主体：
//   1. 卡片容器属性
//   2. 标题文本
//   3. 三个独立的条件区块
//   4. 末尾的 div 子视图

internal class USBriefStockHolderViewBody(
    private val holderView: USBriefStockHolderView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // The card attributes are applied before any title or block is added.
        view.attr(StockHolderAttr(holderView))
        // view 作为 ViewContainer 传入，允许声明式创建子视图
        val container = view as ViewContainer<DivAttr, DivEvent>

        // 标题文本
        view.addText(init = TitleText(holderView))

        // 按条件渲染的各区块
        container.a(StockHolderGudongCondition(holderView), StockHolderGudongBody(holderView))
        // This pair is passed the same way as the shareholder block above and is built from the
        // same holderView.
        container.a(USBriefHasJgccCondition(holderView), USBriefSeparatorVifBlock(holderView))
        container.a(USBriefHasCggdOrGdfbCondition(holderView), StockHolderGdtjBody(holderView))
        // This child view is added last and has no condition of its own.
        container.View(USBriefStockHolderView_body_1_1_9(holderView))
    }
}
