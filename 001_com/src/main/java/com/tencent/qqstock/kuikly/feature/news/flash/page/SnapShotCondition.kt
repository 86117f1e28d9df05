/*
 * Adds the off-screen snapshot container inside a condition view, and SnapShotContent supplies its
 * ref, its position and the share image it holds.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.container.QSSnapShotViewContainer

internal class SnapShotCondition(private val ctx: KuaiXunPageView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.QSSnapShotViewContainer(SnapShotContent(ctx))
    }
}
