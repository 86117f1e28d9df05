/*
 * Configures the logo image view by applying LogoImageAttr, which supplies one fixed remote URL.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView

internal object LogoImage : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(LogoImageAttr)
    }
}
