package com.tencent.qqstock.kuikly.pages.mocktrade.data

//市场状态
enum class MarketState(val value: Int) {
    //开市headline:MarketState返回 未开市，HK：-1
    NOT_TRADE(-1),
    //前市 A：0
    BEFORE_OPEN(0),
    //前市集合竞价 A：1
    BEFORE_OPEN_BID(1),
    //早盘 A：2
    OPEN_MORNING(2),
    //中场休市 A：3
    NOT_OPEN_NOON(3),
    //午盘 A:4
    OPEN_AFTERNOON(4),
    //后市集合竞价，快收盘前三分钟 A:5
    BEFORE_CLOSE_BID(5),
    //收盘 A:6
    CLOSED(6),
    //未知或者盘后 A:7
    NONE(7),
    //盘后交易 A：10
    AFTER_PREPARE(10),
    //盘后连续交易 A:11
    AFTER_TRADING(11)
}
