/*
 * Configures the smart-pick image view by applying SmartPickIconAttr, which sets its size and
 * themed image.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ImageView

internal class SmartPickIcon(
    private val commonFunction: UserCenterCommonFunction,
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.attr(SmartPickIconAttr(commonFunction))
    }
}
