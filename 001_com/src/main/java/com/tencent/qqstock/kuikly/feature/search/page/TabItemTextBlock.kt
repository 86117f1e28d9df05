/*
 * Styles one tab's title from its item state. Selected tabs get heavyGray at weight 600, and
 * others get midGray at weight 400. Both states use a scaled 15f size on a single line centred in
 * the item.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TabItemView
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData

/**
 * `TabItemTextBlock`
 *
 * @description
 * TabItem 文本：
 * 1. 居中、单行显示标题。
 * 2. 当 tab 选中时将文字权重变重提示。
 * 3. 选中与未选中使用不同颜色凸显状态。
 *
 */
internal class TabItemTextBlock(
    private val item: SearchTabItemData,
    private val page: CSearchPage,
    private val state: TabItemView.ItemState,
) : Function1<TextView, Unit> {

    override fun invoke(qsText: TextView) {
        qsText.attr {
            alignSelfCenter()
            text(item.title)
            // with(page) supplies the page as the receiver that scaleLimitedGear1 is called on.
            fontSize(with(page) { scaleLimitedGear1(15f) })
            if (state.selected) {
                color(page.theme.heavyGray)
                fontWeight600()
            } else {
                color(page.theme.midGray)
                fontWeight400()
            }
            lines(1)
        }
    }

}
