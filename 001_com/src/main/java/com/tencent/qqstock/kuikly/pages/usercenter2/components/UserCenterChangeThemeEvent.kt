/*
 * Optional callback that clickMarketView() invokes after hiding the sheet.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterChangeThemeEvent : ComposeEvent() {
    var onCloseAnimation: (() -> Unit)? = null
}
