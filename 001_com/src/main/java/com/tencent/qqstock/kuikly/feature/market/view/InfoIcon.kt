/*
 * Image builder for the info icon beside the title; it applies InfoIconAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.ImageView

internal val InfoIcon: ImageView.() -> Unit = {
    attr(InfoIconAttr)
}
