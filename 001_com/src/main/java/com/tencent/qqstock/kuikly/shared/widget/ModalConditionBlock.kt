/*
 * Builds the dialog's modal inside a condition view, with a fading transition and then a custom
 * transition that holds the content.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.TransitionType
import com.tencent.kuikly.core.views.TransitionView
import com.tencent.kuikly.core.views.View

internal class ModalConditionBlock(
    private val view: FeedbackNewsSettingDialogView
) : Function1<ConditionView, Unit> {

    override fun invoke(conditionView: ConditionView) {
        conditionView.Modal(true) {
            attr { modalAttr() }
            // The two transitions are declared in order: first a fade-in-out one configured by
            // fadeInOutTransition, then a custom one carrying attributes, events and the visible
            // content.
            TransitionView(TransitionType.FADE_IN_OUT, fadeInOutTransition())
            TransitionView(TransitionType.CUSTOM) {
                attr { customAttr() }
                event { customEvent() }
                View { customContent() }
            }
        }
    }
}
