/*
 * Stores the built pager's view reference on home so it can be reached after building.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.container.ViewPagerView

internal class SliderPageRefSetter(private val home: MockTradeHome) : (ViewRef<ViewPagerView<*, *>>) -> Unit {
    override fun invoke(ref: ViewRef<ViewPagerView<*, *>>) {
        home.sliderPageRef = ref
    }
}
