/*
 * Holds the settings for one price-alert row: a label, a bound field name, an input value with
 * unit, placeholder and decimal and sign limits, a switch, a separator flag, an error flag and a
 * validation hint. value, switchOn, unit, isError and the three hint fields are declared through
 * delegates with default values, while the rest are plain vars. focus and blur only act once
 * inputRef holds a view that is an InputView; before that, both calls do nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.InputView
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.ValidationHintType

/**
 * Defaults are no separator, no negatives, two decimal places and the hint type NONE with the hint
 * hidden.
 */
class PriceAlertRowAttr : QSBaseComposeAttr() {

    /** 标签文字 */
    var label: String = ""

    /** 输入框绑定字段 */
    var field: String = ""

    /** 输入框当前值 */
    var value: String by a(ObservableThreadSafetyMode.Companion.a(), "")

    /** 开关是否开启 */
    var switchOn: Boolean by a(ObservableThreadSafetyMode.Companion.a(), false)

    /** 单位文字，如"元" */
    var unit: String by a(ObservableThreadSafetyMode.Companion.a(), "")

    /** 输入框最大小数位数 */
    var maxDecimalPlaces: Int = 2

    /** 是否显示分隔线 */
    var showSeparator: Boolean = false

    /** 是否显示错误状态 */
    var isError: Boolean by a(ObservableThreadSafetyMode.Companion.a(), false)

    /** 校验提示语 */
    var hintText: String by a(ObservableThreadSafetyMode.Companion.a(), "")

    /** 校验提示类型 */
    var hintType: ValidationHintType by a(ObservableThreadSafetyMode.Companion.a(), ValidationHintType.NONE)

    /** 校验提示是否显示 */
    var hintVisible: Boolean by a(ObservableThreadSafetyMode.Companion.a(), false)

    /** 输入框占位文字 */
    var placeholderText: String = "请输入"

    /** 是否允许输入负数 */
    var allowNegative: Boolean = false

    /** 输入框的Ref，父组件获取后可用于主动设置焦点 */
    var inputRef: ViewRef<*>? = null

    /** 主动聚焦输入框 */
    fun focus() {
        (inputRef?.view as? InputView)?.c()
    }

    /** 主动取消聚焦输入框 */
    fun blur() {
        (inputRef?.view as? InputView)?.d()
    }
}
