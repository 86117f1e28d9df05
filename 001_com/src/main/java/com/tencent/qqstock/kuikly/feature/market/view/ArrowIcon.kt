/*
 * Image builder for the arrow that closes the header's value row; it applies ArrowIconAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.ImageView

internal val ArrowIcon: ImageView.() -> Unit = {
    attr(ArrowIconAttr)
}
