/*
 * Styles the scroller with the theme background, stretches it across the cross axis, gives it flex
 * 1 for the remaining space, and hides its scroll indicator.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.ScrollerAttr

internal class brokerScrollerAttr(private val page: BrokerAccountPage) : (ScrollerAttr) -> Unit {
    override fun invoke(attr: ScrollerAttr) {
        with(attr) {
            backgroundColor(page.theme.background)
            alignSelfStretch()
            flex(1f)
            showScrollerIndicator(false)
        }
    }
}
