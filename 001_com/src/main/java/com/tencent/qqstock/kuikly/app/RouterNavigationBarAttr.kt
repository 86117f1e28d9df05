/*
 * Holds the navigation bar's title and whether its back button is hidden.
 */
package com.tencent.qqstock.kuikly.app

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.reactive.handler.observable

class RouterNavigationBarAttr : ComposeAttr() {
    var title: String by observable("")
    var backDisable: Boolean = true;
}
