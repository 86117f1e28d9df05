/*
 * Holds the header's optional callbacks. Two take a layout Frame, one takes no argument and one
 * takes a JSONObject. Each starts as null, so an unset handler must be invoked with a safe call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class UserCenterLoginHeaderEvent : ComposeEvent() {

    var onHeaderMoneyLayout: ((Frame) -> Unit)? = null

    var onHeaderLayout: ((Frame) -> Unit)? = null

    var onHeaderBgClick : (() ->Unit)? = null

    var onJumpToMadletipsTapped: ((JSONObject) -> Unit)? = null
}
