/*
 * Configures the money icon image by applying MoneyIconAttr with the same header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

internal class MoneyIcon(private val header: UserCenterLoginHeader) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.attr(MoneyIconAttr(header))
    }
}
