package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * Content shown when the share popup's v-if condition holds.
 */
internal class PopupShareConditionBlock(
    private val share: PopupShare,
) : (ConditionView) -> Unit {
    /**
     * The block is rendered only while the vif condition paired with it in the content view is
     * true.
     */
    override fun invoke(ifView: ConditionView) {
        ifView.View(ShareTitlesView(share))
    }
}
