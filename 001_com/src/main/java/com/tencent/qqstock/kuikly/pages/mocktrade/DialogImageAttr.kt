/*
 * Sizes the dialog icon as a 100 by 100 square, scaled by home.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DialogImageAttr(private val home: MockTradeHome) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        with(attr) {
            width(home.scaleForDensity(100f))
            height(home.scaleForDensity(100f))
            // The icon comes from this fixed remote address, so changing the icon means changing
            // this string.
            src("https://images.example/resource/images/fb34fa9f60e25faaa650c673275ef468.png")
        }
    }
}
