package com.tencent.qqstock.kuikly.base.screen

import com.tencent.kuikly.core.base.DeclarativeBaseView

/**
 * The font size of an icon-font glyph on a view (written from its caller, the fund holding tab's
 * info icon): scaled as the text beside it, with the large-font gears capped at gear 5.
 */
fun viewIconSp(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleLimitedGear5(value)
