/*
 * Sizes the board title icon as a 20 by 20 square, with both sides scaled by home.scaleForDensity,
 * and loads a fixed remote image into it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BoardTitleImageAttr(private val home: MockTradeHome) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(home.scaleForDensity(20f))
        attr.height(home.scaleForDensity(20f))
        attr.src("https://images.example/resource/images/253ca3e3f6a6abcca7afdea2b670a163.png")
    }
}
