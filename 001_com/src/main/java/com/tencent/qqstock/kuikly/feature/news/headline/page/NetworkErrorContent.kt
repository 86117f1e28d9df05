/*
 * Builds the centred column inside the network error overlay: layout and visibility from
 * NetworkErrorContentAttr, a tap that reloads feeds, then an image above a text label.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class NetworkErrorContent(private val pageView: YaoWenPageView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(NetworkErrorContentAttr(pageView))
        view.event(RetryClickEvent(pageView))
        view.addImage(NetworkErrorImage(pageView))
        view.addText { NetworkErrorText(pageView)(this) }
    }
}
