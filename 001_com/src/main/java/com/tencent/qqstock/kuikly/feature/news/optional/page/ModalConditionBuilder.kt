/*
 * Places the overlay modal inside a condition branch, passing true as Modal's first argument and
 * ModalBuilder to fill it.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

/**
 * 自选-遮罩
 */
internal class ModalConditionBuilder(
    private val ctx: ZiXuanPageView,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.Modal(true, ModalBuilder(ctx))
    }
}
