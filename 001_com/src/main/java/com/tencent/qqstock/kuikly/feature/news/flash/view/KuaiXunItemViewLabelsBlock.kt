/*
 * Renders one text chip per label of a flash-news item inside a ConditionView, so the chips appear
 * only while the enclosing condition holds. The label list comes from KuaiXunItemLabelsSource and
 * each chip's box styling comes from KuaiXunItemLabelBoxAttr, both built from the owning item
 * view.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.flash.model.LabelItem
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Structural block extracted from KuaiXunItemView.body.
 */
internal class KuaiXunItemViewLabelsBlock(
    private val ctx: KuaiXunItemView,
) : Function1<ConditionView, Unit> {
    override fun invoke(p1: ConditionView) {
        val receiver = p1
        val viewContainer = receiver
        viewContainer.vfor(KuaiXunItemLabelsSource(ctx)) { item ->
            View {
                attr(KuaiXunItemLabelBoxAttr(ctx))

                addText {
                    attr {
                        // vfor hands over untyped items, so each one is cast to LabelItem; an item
                        // of any other type would throw ClassCastException here.
                        text((item as LabelItem).labelName)
                        fontSize(ctx.scaleLimitedGear5(12f))
                        // The theme picks one of these two ARGB values, so the label colour
                        // follows the current theme.
                        color(ctx.theme.color(0xFF606980, 0xFF98A0B3))
                    }
                }
            }
        }
    }
}
