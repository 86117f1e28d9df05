/*
 * Converts each chart tab between its string name and numeric id, and from an id to its enum
 * entry, each by a linear scan over values(). The fallbacks differ: the name and id lookups fall
 * back to MINUTE, while idToEnum falls back to UNKNOWN.
 */
package com.tencent.portfolio.graphics.paint.data.protocol

/**
 * 画图新协议：Tab
 */
enum class TabNameEnum(var tabName: String, var tabId: Int) {

    UNKNOWN("unknown", 0), // 未知

    MINUTE("minute", 1), // 分时

    MINUTE_5DAY("minute_5day", 2), // 五日

    KLINE_DAY("kline_day", 3), // 日线

    KLINE_WEEK("kline_week", 4), // 周线

    KLINE_MONTH("kline_month", 5), // 月线

    KLINE_SEASON("kline_season", 6), // 季线

    KLINE_YEAR("kline_year", 7), // 年线

    KLINE_MINUTE1("kline_minute1", 8), // 1分钟

    KLINE_MINUTE5("kline_minute5", 9), // 5分钟

    KLINE_MINUTE15("kline_minute15", 10), // 15分钟

    KLINE_MINUTE30("kline_minute30", 11), // 30分钟

    KLINE_MINUTE60("kline_minute60", 12), // 60分钟

    KLINE_MINUTE120("kline_minute120", 13), // 120分钟

    SHOUPAN_1MONTH("shoupan_1month", 14), // 1个月

    SHOUPAN_3MONTH("shoupan_3month", 15), // 3个月

    SHOUPAN_6MONTH("shoupan_6month", 16), // 6个月

    SHOUPAN_1YEAR("shoupan_1year", 17), // 1年

    SHOUPAN_3YEAR("shoupan_3year", 18), // 3年

    SHOUPAN_5YEAR("shoupan_5year", 19), // 5年

    FJ_JINGZHI("fj_jingzhi", 20), // 净值

    SHOUPAN_ALL("shoupan_all", 21); // 全部

    companion object {
        @JvmStatic
        fun nameToId(name: String): Int {
            for (tabNameEnum in values()) {
                if (tabNameEnum.tabName == name) {
                    return tabNameEnum.tabId
                }
            }
            // A name with no entry, such as "kline_hour", yields 1, MINUTE's id, not 0, so it
            // cannot be told apart from a real minute tab.
            return MINUTE.tabId
        }

        @JvmStatic
        fun idToName(id: Int): String {
            for (tabNameEnum in values()) {
                if (tabNameEnum.tabId == id) {
                    return tabNameEnum.tabName
                }
            }
            // An id with no entry, such as 99, gives "minute"; id 0 still matches UNKNOWN and
            // gives "unknown".
            return MINUTE.tabName
        }

        @JvmStatic
        fun idToEnum(id: Int): TabNameEnum {
            for (tabNameEnum in values()) {
                if (tabNameEnum.tabId == id) {
                    return tabNameEnum
                }
            }
            // Unlike the two lookups above, an id with no entry gives UNKNOWN here, so
            // idToEnum(99) and idToName(99) disagree.
            return UNKNOWN
        }
    }
}
