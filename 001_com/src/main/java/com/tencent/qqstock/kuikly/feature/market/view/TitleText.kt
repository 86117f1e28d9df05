/*
 * Text builder for the header title, the first child of the header row; it applies TitleTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.TextView

internal val TitleText: TextView.() -> Unit = {
    attr(TitleTextAttr)
}
