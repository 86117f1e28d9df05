/*
 * Holds the callbacks that a price-alert row sends to its parent. All of them are nullable and
 * unset by default.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewRef

/**
 * onInputTextChanged returns a String, so its handler gives text back instead of only observing
 * the input. onInputRefCreated passes out a ViewRef that the parent can store in
 * PriceAlertRowAttr.inputRef.
 */
class PriceAlertRowEvent : ComposeEvent() {

    /** 输入框文字变化 */
    var onInputTextChanged: ((String) -> String)? = null

    /** 开关切换 */
    var onSwitchChanged: ((Boolean) -> Unit)? = null

    /** 输入框获得焦点 */
    var onInputFocus: (() -> Unit)? = null

    /** 输入框失去焦点 */
    var onInputBlur: (() -> Unit)? = null

    /** 输入框Ref创建回调，父组件通过此获取inputRef */
    var onInputRefCreated: ((ViewRef<*>) -> Unit)? = null
}
