package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivView
internal class CardContentConfig(val view: NewsItemView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        // Attributes and click handling go on the container, so the whole card, not just the icon,
        // opens feedback.
        div.attr(
            CardAttrAction(view)
        )
        div.event(
            CardEventHandler(view)
        )
        // 猜你喜欢
        com.tencent.qqstock.kuikly.widget.basic.addText(
            GuessLikeTextConfig(view)
        )
        // The close icon is added after the label, placing it to the right of the text.
        com.tencent.qqstock.kuikly.widget.basic.addImage(
            CloseIconConfig(view)
        )
    }
}
