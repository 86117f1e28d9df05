package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * [QSRankListValueView] 的 Attr - 数值列
 */
internal class QSRankListValueAttr : QSBaseComposeAttr() {

    /** 数值文本 */
    var value: String by observable("")

    /** 带正负号数值（预格式化），非空时文字优先使用该字段（如 "+6.28%"） */
    var coloredValue: String by observable("")

    /** 着色判定值（[coloredValue] 为空时，>0 涨色 / <0 跌色 / 其余平色） */
    var colorJudgeValue: Double by observable(0.0)

    /** 是否启用着色判定逻辑；关闭时默认灰色，[coloredValue] 非空时始终参与着色 */
    var useColorJudge: Boolean by observable(false)
}
