/*
 * Pairs each matched-type category with a fixed integer code: 0 through 7 in order, then Other at
 * 99.
 */
package com.tencent.qqstock.kuikly.feature.search.data

/**
 * 匹配类型
 */
internal enum class SearchPickingMatchedType(val value: Int) {
    Default(0),
    YuQingReDian(1),
    TuoShuiYanBao(2),
    CeLveJinGU(3),
    XingTaiXuanGu(4),
    ZiJinReDian(5),
    TiCaiReDian(6),
    JingXuanCeLve(7),
    Other(99),
}
