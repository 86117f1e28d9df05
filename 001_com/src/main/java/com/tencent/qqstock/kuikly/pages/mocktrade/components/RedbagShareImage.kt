package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Every size goes through scaleForDensity so the button keeps its 202:42 proportion across screen
 * densities.
 */
fun RedbagShareImage(redbag: Redbag)  : ImageView.() -> Unit{return {
    attr {
        width(scaleForDensity(redbag, 202f))
        height(scaleForDensity(redbag, 42f))
        marginBottom(scaleForDensity(redbag, 50f))
        src("https://wzq.gtimg.com/image/mp-weapp/assets/redbag_btn.png")
    }
}
}
