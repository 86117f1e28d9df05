/*
 * Text builder for the agreement label; AssetTipsAgreementTextAttr supplies all of its content and
 * styling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class AssetTipsAgreementText(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(AssetTipsAgreementTextAttr(home))
    }
}
