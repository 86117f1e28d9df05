/*
 * Name and ratio pair for one asset-type or industry slice, ordered so that sorting puts larger
 * ratios first.
 */
package com.tencent.portfolio.stockdetails.fj.data.chicang;

import com.tencent.portfolio.common.data.TNumber;

public class FjChicangTypeItem implements Comparable<FjChicangTypeItem> {

    public String name;
    public TNumber ratio;

    /**
     * True only for a present, normal ratio whose absolute value is below EPS; a null or
     * non-normal ratio does not count as zero.
     */
    public boolean ratioZero() {
        return ratio != null && ratio.isNormal && Math.abs(ratio.doubleValue) < EPS;
    }

    private static final double EPS = 1e-6f;
    @Override
    public int compareTo(FjChicangTypeItem o) {
        // A non-normal ratio on either side makes the pair compare equal, whatever the other value
        // is.
        if(!ratio.isNormal || !o.ratio.isNormal){
            return 0;
        }
        if (Math.abs(ratio.doubleValue - o.ratio.doubleValue) < EPS) {
            return 0;
        }
        // Sorts in descending order: 30 against 20 gives a difference of 10, which is above EPS,
        // so the result is -1 and 30 sorts first; differences within EPS already returned 0.
        return ratio.doubleValue - o.ratio.doubleValue >  EPS ? -1 : 1;
    }
}
