/*
 * Text configurator that applies the page-based max-deal style.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class FenjiaLevel2VolumeText(val page: FenJiaDaDanPage): ((TextView) -> Unit) by fun TextView.() {
    attr(FenjiaLevel2MaxDealTextStyle(page))
}
