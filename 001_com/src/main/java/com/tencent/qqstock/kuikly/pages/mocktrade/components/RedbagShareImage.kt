/*
 * Returns the image setup for the share button: a fixed 202 by 42 image with 50 units of bottom
 * spacing, all scaled for screen density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun RedbagShareImage(redbag: Redbag)  : ImageView.() -> Unit{return {
    attr {
        width(redbag.scaleForDensity(202f))
        height(redbag.scaleForDensity(42f))
        marginBottom(redbag.scaleForDensity(50f))
        src("https://wzq.gtimg.com/image/mp-weapp/assets/redbag_btn.png")
    }
}
}
