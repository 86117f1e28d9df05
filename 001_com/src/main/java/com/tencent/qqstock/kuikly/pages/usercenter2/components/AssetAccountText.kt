/*
 * Builds the 「资产账户」 title by applying AssetAccountTextAttr, made from the same broker, to the
 * given TextView.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

/**
 * 「资产账户」标题文本。
 */
internal class AssetAccountText(private val broker: UserCenterStockBroker2) : (TextView) -> Unit {
    override fun invoke(context: TextView) {
        context.attr(AssetAccountTextAttr(broker))
    }
}
