/*
 * Holds the footer text and refresh state as observables so bound views update; the state defaults
 * to REFRESHING, so the spinner shows at first.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class TPFooterContentViewAttr : QSBaseComposeAttr() {

    var footerText: String by observable("")
    var footerRefreshState: FooterRefreshState by observable(FooterRefreshState.REFRESHING)

}
