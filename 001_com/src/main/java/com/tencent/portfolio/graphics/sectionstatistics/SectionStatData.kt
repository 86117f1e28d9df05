/*
 * Plain mutable holder for the statistics of one K-line section: date parts of both ends, start,
 * end, high and low prices, volume and turnover with unit codes, turnover rate, trading-day count,
 * amplitude and section change. toString prints dates without hours or minutes and leaves out
 * sectionZdf, cjeUnit, regId and bits.
 */
package com.tencent.portfolio.graphics.sectionstatistics

class SectionStatData {
    var startYear: Int = 0
    var endYear: Int = 0
    var startMonth: Int = 0
    var endMonth: Int = 0
    var startHour: Int = 0
    var endHour: Int = 0
    var startMinute: Int = 0
    var endMinute: Int = 0
    var startDay: Int = 0
    var endDay: Int = 0
    var startPrice: Double = 0.0 //起始价
    var endPrice: Double = 0.0 //终止价
    var highestPrice: Double = 0.0 //K线最高价
    var lowestPrice: Double = 0.0 //K线最低价
    var cjl: Double = 0.0 //K线成交量
    var cjlUnit: Int = 0 //成交量单位
    var cje: Double = 0.0 //K线成交额
    var cjeUnit: Int = 0 //成交额单位
    var hsl: Double = 0.0 //K线换手率
    var tradeDays: Int = 0     //K线交易日数
    var zf: Double = 0.0       //振幅
    var sectionZdf: Double = 0.0 //区间涨跌幅
    var regId: Int = 3
    var bits: Int = 2

    override fun toString(): String =
        "$startYear-$startMonth-$startDay ~ $endYear-$endMonth-$endDay " +
                "${tradeDays}个交易日 起始价:$startPrice 终止价:$endPrice " +
                "最高价:$highestPrice 最低价:$lowestPrice " +
                "成交量:$cjl 单位:$cjlUnit 成交额:$cje 换手率:$hsl 振幅:$zf"
}
