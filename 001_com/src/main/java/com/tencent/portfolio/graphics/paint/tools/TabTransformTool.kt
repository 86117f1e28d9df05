/*
 * Translates between three identifiers of a chart tab: the TabNameEnum, the graph data register id
 * and the raw stock graph type. tabEnumToRegisterId and registerIdToTabEnum hold the same 21 pairs
 * in both directions, so each listed tab survives a round trip. graphTypeToTabEnum yields only
 * those 21 tabs or UNKNOWN. Adding a tab means editing all three tables, or a round trip loses it.
 */
package com.tencent.portfolio.graphics.paint.tools

import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum
import com.tencent.portfolio.stockpage.data.StockGraphType

object TabTransformTool {

    // Returns the graph data register id of the tab, 0 when the tab has none.
    @JvmStatic
    fun tabEnumToRegisterId(graphTabEnum: TabNameEnum): Int {
        // A when over the enum, so only the listed tabs get an id; UNKNOWN and any tab not listed
        // fall to the else branch.
        return when (graphTabEnum) {
            TabNameEnum.FJ_JINGZHI -> {
                11
            }
            TabNameEnum.MINUTE -> {
                1
            }
            TabNameEnum.MINUTE_5DAY -> {
                2
            }
            TabNameEnum.KLINE_DAY -> {
                3
            }
            TabNameEnum.KLINE_WEEK -> {
                4
            }
            TabNameEnum.KLINE_MONTH -> {
                5
            }
            TabNameEnum.KLINE_SEASON -> {
                // Ids do not follow tab order: the season and year K-line tabs take 32 and 33
                // while the week tab takes 4.
                32
            }
            TabNameEnum.KLINE_YEAR -> {
                33
            }
            TabNameEnum.KLINE_MINUTE1 -> {
                27
            }
            TabNameEnum.KLINE_MINUTE5 -> {
                19
            }
            TabNameEnum.KLINE_MINUTE15 -> {
                20
            }
            TabNameEnum.KLINE_MINUTE30 -> {
                21
            }
            TabNameEnum.KLINE_MINUTE60 -> {
                22
            }
            TabNameEnum.KLINE_MINUTE120 -> {
                31
            }
            TabNameEnum.SHOUPAN_1MONTH -> {
                12
            }
            TabNameEnum.SHOUPAN_3MONTH -> {
                13
            }
            TabNameEnum.SHOUPAN_6MONTH -> {
                14
            }
            TabNameEnum.SHOUPAN_1YEAR -> {
                15
            }
            TabNameEnum.SHOUPAN_3YEAR -> {
                16
            }
            TabNameEnum.SHOUPAN_5YEAR -> {
                17
            }
            TabNameEnum.SHOUPAN_ALL -> {
                34
            }
            else -> {
                // registerIdToTabEnum turns this 0 back into UNKNOWN, so an unmapped tab stays
                // unmapped after a round trip.
                0
            }
        }
    }

    @JvmStatic
    fun registerIdToTabEnum(registerId: Int): TabNameEnum {
        // Reverse table, with cases in a different order from the forward one, so compare the two
        // by id rather than by position when checking they agree; 32 gives KLINE_SEASON, whose
        // forward id is 32 again.
        return when (registerId) {
            2 -> {
                TabNameEnum.MINUTE_5DAY
            }
            1 -> {
                TabNameEnum.MINUTE
            }
            3 -> {
                TabNameEnum.KLINE_DAY
            }
            5 -> {
                TabNameEnum.KLINE_MONTH
            }
            27 -> {
                TabNameEnum.KLINE_MINUTE1
            }
            11 -> {
                TabNameEnum.FJ_JINGZHI
            }
            12 -> {
                TabNameEnum.SHOUPAN_1MONTH
            }
            13 -> {
                TabNameEnum.SHOUPAN_3MONTH
            }
            14 -> {
                TabNameEnum.SHOUPAN_6MONTH
            }
            15 -> {
                TabNameEnum.SHOUPAN_1YEAR
            }
            16 -> {
                TabNameEnum.SHOUPAN_3YEAR
            }
            17 -> {
                TabNameEnum.SHOUPAN_5YEAR
            }
            34 -> {
                TabNameEnum.SHOUPAN_ALL
            }
            19 -> {
                TabNameEnum.KLINE_MINUTE5
            }
            20 -> {
                TabNameEnum.KLINE_MINUTE15
            }
            21 -> {
                TabNameEnum.KLINE_MINUTE30
            }
            22 -> {
                TabNameEnum.KLINE_MINUTE60
            }
            31 -> {
                TabNameEnum.KLINE_MINUTE120
            }
            4 -> {
                TabNameEnum.KLINE_WEEK
            }
            32 -> {
                TabNameEnum.KLINE_SEASON
            }
            33 -> {
                TabNameEnum.KLINE_YEAR
            }
            else -> {
                // Every id not in the table, including 0 and negative ids, gives UNKNOWN rather
                // than null.
                TabNameEnum.UNKNOWN
            }
        }
    }

    /**
     * Classifies a raw graph type with checks run in a fixed order and returns the first tab that
     * matches, or UNKNOWN.
     */
    @JvmStatic
    fun graphTypeToTabEnum(graphType: Int): TabNameEnum {

        // Each check calls getGraphType afresh on the same input; all except the two minute checks
        // compare its result with a single GraphType value.
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.JINGZHI) {
            return TabNameEnum.FJ_JINGZHI
        }
        // The five-day check runs before the plain minute check, so a type that satisfies both
        // resolves to MINUTE_5DAY.
        if (StockGraphType.isFiveDayMinute(graphType)) {
            return TabNameEnum.MINUTE_5DAY
        }
        // Reached only by types that failed the five-day check.
        if (StockGraphType.isMinute(graphType)) {
            return TabNameEnum.MINUTE
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_DAY) {
            return TabNameEnum.KLINE_DAY
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_WEEK) {
            return TabNameEnum.KLINE_WEEK
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_MONTH) {
            return TabNameEnum.KLINE_MONTH
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_SEASON) {
            return TabNameEnum.KLINE_SEASON
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_YEAR) {
            return TabNameEnum.KLINE_YEAR
        }

        // K-line graph types from one to 120 minutes each map to the KLINE_MINUTE tab of the same
        // period.
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_1MINUTE) {
            return TabNameEnum.KLINE_MINUTE1
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_5MINUTE) {
            return TabNameEnum.KLINE_MINUTE5
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_15MINUTE) {
            return TabNameEnum.KLINE_MINUTE15
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_30MINUTE) {
            return TabNameEnum.KLINE_MINUTE30
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_60MINUTE) {
            return TabNameEnum.KLINE_MINUTE60
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.KLINE_120MINUTE) {
            return TabNameEnum.KLINE_MINUTE120
        }

        // The SHOUPAN graph types, from one month to all, map to the SHOUPAN tabs of the same
        // span.
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_1MONTH) {
            return TabNameEnum.SHOUPAN_1MONTH
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_3MONTH) {
            return TabNameEnum.SHOUPAN_3MONTH
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_6MONTH) {
            return TabNameEnum.SHOUPAN_6MONTH
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_1YEAR) {
            return TabNameEnum.SHOUPAN_1YEAR
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_3YEAR) {
            return TabNameEnum.SHOUPAN_3YEAR
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_5YEAR) {
            return TabNameEnum.SHOUPAN_5YEAR
        }
        if (StockGraphType.GraphType.getGraphType(graphType) == StockGraphType.GraphType.SHOUPAN_ALL) {
            return TabNameEnum.SHOUPAN_ALL
        }
        // A graph type matching no check yields UNKNOWN, which tabEnumToRegisterId turns into 0.
        return TabNameEnum.UNKNOWN
    }
}
