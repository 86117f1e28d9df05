/*
 * Fills a ConditionView with one child View built by DivViewConfig, so this branch renders the
 * centered image-and-text block.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ConditionViewConfig(
    private val ctx: NormalPageView
) : Function1<ConditionView, Unit> {


    override fun invoke(it: ConditionView) {
        with(it) {
            it.View(
                DivViewConfig(ctx)
            )
        }
    }
}
