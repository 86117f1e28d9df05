/*
 * Applies LogoImageAttr to the logo image that DivBuilder adds last.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.ImageView

internal fun UserCenterPage.LogoImageBuilder(): ImageView.() -> Unit = {
    attr(LogoImageAttr())
}
