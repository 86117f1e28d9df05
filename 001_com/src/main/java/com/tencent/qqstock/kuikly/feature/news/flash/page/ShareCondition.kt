/*
 * Builds the share modal inside a condition view, passing true as the first argument to Modal and
 * filling it through ModalContent.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

internal class ShareCondition(private val ctx: KuaiXunPageView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.Modal(true, ModalContent(ctx))
    }
}
