/*
 * Configures the custom transition in three steps: attributes from TransitionAttrConfig, event
 * handlers from TransitionEventConfig, then one child View built by TransitionContentConfig.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TransitionView
import com.tencent.kuikly.core.views.View

internal class ModalCustomTransitionConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (TransitionView) -> Unit {
    override fun invoke(transitionView: TransitionView) {
        transitionView.attr(TransitionAttrConfig(ctx))
        transitionView.event(TransitionEventConfig(ctx))
        transitionView.View(TransitionContentConfig(ctx))
    }
}
