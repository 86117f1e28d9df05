/*
 * Holds the expand view's expanded state as an observable flag that starts collapsed.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class SearchFunctionExpandViewAttr : QSBaseComposeAttr() {
    var expanded by observable(false)
}
