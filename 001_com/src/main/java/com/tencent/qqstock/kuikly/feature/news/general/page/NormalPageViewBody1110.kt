/*
 * Passes a NormalPageSliderSection, built on the shared page, to the condition view's a call when
 * this branch is shown.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a

internal class NormalPageViewBody1110(
    private val page: NormalPageView
) : Function1<ConditionView, Unit> {
    override operator fun invoke(vif: ConditionView) {
        vif.a(
            NormalPageSliderSection(page),
        )
    }
}
