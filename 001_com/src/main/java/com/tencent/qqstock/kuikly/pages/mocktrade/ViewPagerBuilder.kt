/*
 * Assembles the pager: stores its reference, applies attributes and page-change events, then adds
 * the three tab contents.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.widget.container.ViewPagerView

internal class ViewPagerBuilder(private val home: MockTradeHome) : (ViewPagerView<*, *>) -> Unit {
    override fun invoke(pager: ViewPagerView<*, *>) {
        with(pager) { ref(SliderPageRefSetter(home)) }
        pager.attr(PagerAttrSetter(home))
        pager.event(PagerEventSetter(home))

        // The call order sets where each tab's content sits in the pager.
        createPositionTabContent(home).invoke(pager)
        createEntrustTabContent(home).invoke(pager)
        createHistoryTabContent(home).invoke(pager)
    }
}
