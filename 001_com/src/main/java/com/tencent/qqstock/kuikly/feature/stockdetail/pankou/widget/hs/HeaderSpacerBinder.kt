/*
 * Applies the shared, stateless HeaderSpacerAttr object, so neither singleton needs a card
 * context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

/**
 * 标题栏弹性占位。
 */
internal object HeaderSpacerBinder : (DivView) -> Unit {
    override fun invoke(p1: DivView) = p1.attr(HeaderSpacerAttr)
}
