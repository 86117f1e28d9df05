/*
 * Passes the same fixed remote image URL to the image attribute's a method each time it is
 * invoked.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr

internal object LogoImageAttr : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.a("https://static.example/image/mp-weapp/assets/logo_zxg.png")
    }
}
