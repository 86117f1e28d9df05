/*
 * Maps a list position to one of six item-type constants, using the sizes of three row blocks laid
 * out one after another.
 */
package com.tencent.portfolio.stockdetails.relatedFund;

public class ItemTypeUtils {

    public static final int TYPE_OUTSIDE = 0x20;

    private static final int TYPE_OUTSIDE_START = 0x22;
    private static final int TYPE_OUTSIDE_END = 0x1f;

    private static final int TYPE_MAX = 0x2b;

    private static final int TYPE_OUTSIDE_ALL_START = 0x21;
    private static final int TYPE_OUTSIDE_ALL_END = 0x23;

    /**
     * Branch order matters. With baseEmitCount 3, rankListTradeCount 2 and generateCount 2,
     * position 2 gives TYPE_OUTSIDE_END, 3 gives TYPE_OUTSIDE_ALL_END, 4 gives
     * TYPE_OUTSIDE_ALL_START, 5 gives TYPE_OUTSIDE_START, 6 gives TYPE_OUTSIDE, and 7 or more
     * gives TYPE_MAX. Positions 0 and 1 also give TYPE_OUTSIDE_ALL_START, because that range has
     * no lower bound.
     */
    public static int getItemType(int position, int baseEmitCount, int rankListTradeCount, int generateCount) {
        if (position == baseEmitCount - 1) {
            return TYPE_OUTSIDE_END;
        } else if (rankListTradeCount > 0 && position == baseEmitCount) {
            //可交易基金 数据大于0
            return TYPE_OUTSIDE_ALL_END;

        } else if (rankListTradeCount > 0 && position <= rankListTradeCount + baseEmitCount - 1) {
            return TYPE_OUTSIDE_ALL_START;
        } else if (generateCount > 0 && position == (rankListTradeCount + baseEmitCount)) {
            return TYPE_OUTSIDE_START;
        } else if (generateCount > 0 && position < (baseEmitCount + rankListTradeCount + generateCount)) {
            return TYPE_OUTSIDE;
        }else{
            return TYPE_MAX;
        }
    }

}
