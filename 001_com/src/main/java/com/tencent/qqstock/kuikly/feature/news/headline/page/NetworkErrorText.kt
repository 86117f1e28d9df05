/*
 * Applies NetworkErrorTextAttr to the label shown under the error image.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.TextView

class NetworkErrorText(private val pageView: YaoWenPageView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(NetworkErrorTextAttr(pageView))
    }
}
