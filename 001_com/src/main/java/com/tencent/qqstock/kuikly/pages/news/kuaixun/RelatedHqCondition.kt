/*
 * Builds the body of a condition branch as a single container view laid out by
 * RelatedHqSectionBuilder.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class RelatedHqCondition(private val view: KuaiXunItemView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(RelatedHqSectionBuilder(view))
    }
}
