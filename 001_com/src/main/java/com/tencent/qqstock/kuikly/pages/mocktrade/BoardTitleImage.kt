/*
 * Image builder for the board title icon, configured entirely by BoardTitleImageAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ImageView

internal class BoardTitleImage(private val home: MockTradeHome) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.attr(BoardTitleImageAttr(home))
    }
}
