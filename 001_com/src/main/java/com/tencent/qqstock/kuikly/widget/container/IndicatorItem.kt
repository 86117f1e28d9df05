/*
 * Holds which page one indicator dot stands for, defaulting to page 0.
 */
package com.tencent.qqstock.kuikly.widget.container

/**
 * 分页指示器的一个圆点，记录它对应的页序号
 */
class IndicatorItem {
    var index: Int = 0
}
