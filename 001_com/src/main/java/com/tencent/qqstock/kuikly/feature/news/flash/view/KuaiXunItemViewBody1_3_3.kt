/*
 * Fills a DivView for the item in five ordered steps: attributes from item, a pair of builders
 * passed to a, a rich text node, another pair passed to a, and one child View.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addRichText

internal class KuaiXunItemViewBody1_3_3(
	private val item: KuaiXunItemView
) : (DivView) -> Unit {
	override fun invoke(divView: DivView) {
		divView.attr(KuaiXunItemViewBody1_3_3_1(item))
		// Each a call receives two builders, both bound to the same item, and runs at this point
		// in the sequence.
		divView.a(KuaiXunItemViewBody1_3_3_2(item), KuaiXunItemViewBody1_3_3_3(item))
		divView.addRichText(KuaiXunItemViewBody1_3_3_4(item))
		divView.a(KuaiXunItemViewBody1_3_3_5(item), KuaiXunItemViewBody1_3_3_6(item))
		divView.View(KuaiXunItemViewBody1_3_3_7(item))
	}
}
