package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.QSImage
import com.tencent.qqstock.kuikly.widget.basic.QSText

internal class TopRowView(
    private val ctx: TipsItemCellView,
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(TopRowAttr)
        // Children are added in call order, so on screen they read: name, icon, change, spacer,
        // suffix, then delete.
        com.tencent.qqstock.kuikly.widget.basic.QSText(init = NameTextView(ctx))
        com.tencent.qqstock.kuikly.widget.basic.QSImage(IconImageView(ctx))
        com.tencent.qqstock.kuikly.widget.basic.QSText(init = ChangeTextView(ctx))
        divView.View(SpacerView)
        com.tencent.qqstock.kuikly.widget.basic.QSText(init = SuffixTextView(ctx))
        com.tencent.qqstock.kuikly.widget.basic.QSText(init = DeleteTextView(ctx))
    }
}
