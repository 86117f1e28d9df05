/*
 * Builds the body of a condition branch as a single text view that KuaiXunTextBuilder styles and
 * wires for clicks.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunTextCondition(private val view: KuaiXunItemView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText(init = KuaiXunTextBuilder(view))
    }
}
