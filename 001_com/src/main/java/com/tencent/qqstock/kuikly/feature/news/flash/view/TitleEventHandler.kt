/*
 * Registers TitleClickHandler as the title text's click listener, so taps reach onClickItemDetail.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.TextEvent

internal class TitleEventHandler(
    private val view: KuaiXunItemView,
) : (TextEvent) -> Unit {
    override operator fun invoke(event: TextEvent) {
        event.click(TitleClickHandler(view))
    }
}
