/*
 * Content of the vif branch: when the condition holds, it adds a single div configured by
 * Lv2DetailLinkView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class Lv2DetailLinkVif(private val ctx: Lv2DelegateQueueCardView) : Function1<ConditionView, Unit> {

    override fun invoke(view: ConditionView) {

        view.View(Lv2DetailLinkView(ctx))

    }

}
