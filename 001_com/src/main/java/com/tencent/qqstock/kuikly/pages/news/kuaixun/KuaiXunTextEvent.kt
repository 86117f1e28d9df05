/*
 * Binds the text view's click to OpenDetailOnClick, so a tap calls onClickItemDetail with the item
 * model.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunTextEvent(private val view: KuaiXunItemView) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) = with(event) {
        click(OpenDetailOnClick(view))
    }
}
