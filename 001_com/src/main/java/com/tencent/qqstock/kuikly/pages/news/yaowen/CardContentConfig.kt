/*
 * Fills the card's div in order: its attributes via CardAttrAction, then click handling via
 * CardEventHandler, then two children, the "猜你喜欢" label and the close icon, all bound to one
 * NewsItemView.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView
internal class CardContentConfig(val view: NewsItemView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(
            CardAttrAction(view)
        )
        div.event(
            CardEventHandler(view)
        )
        // 猜你喜欢
        div.addText(
            GuessLikeTextConfig(view)
        )
        // Added after the label, so the icon follows it among the div's children, and its 4-unit
        // left margin separates the two.
        div.addImage(
            CloseIconConfig(view)
        )
    }
}
