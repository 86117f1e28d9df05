/*
 * Styles the given DivAttr as a divider: a strip 6f tall that stretches across the parent and uses
 * the theme's background color.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal fun CSearchFundView.managerDividerAttr(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.height(6f)
        attr.backgroundColor(theme.background)
}
