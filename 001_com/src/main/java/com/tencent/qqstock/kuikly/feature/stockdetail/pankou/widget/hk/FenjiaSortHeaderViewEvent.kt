/*
 * Optional header callbacks for show-all toggles and sort clicks; both start null until assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.base.ComposeEvent

class FenjiaSortHeaderViewEvent : ComposeEvent() {
    var onShowAllChanged: ((Boolean) -> Unit)? = null
    var onSortByClicked: ((Int) -> Unit)? = null
}
