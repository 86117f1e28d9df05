package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * Desc: 股票名称属性
 */
class QSRankListStockTitleAttr : QSBaseComposeAttr() {

    // 主文案
    var name: String by observable("")
    // 副文案（股票代码）
    var code: String by observable("")
    // 标签文案
    var tagText: String by observable("")
    // 股票类型
    var stockType: String by observable("")
    // 标签颜色
    var tagColor: Color by observable(Color(0xFF3077EC))
    // 延时行情标识（代码后的延时图标）
    var showDelayIcon: Boolean by observable(false)
}
