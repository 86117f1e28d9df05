/*
 * Holds two holding sections and reports which of them have rows to show. A section counts only if
 * one of its lists has at least one item; a null object or a null list at any level counts as zero
 * items.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

public class HKStockHoldingData {

    public HKStockHoldingGDBean gdHolding;
    public HKStockHoldingJGBean jgHolding;

    public boolean hasAnyHolding() {
        return hasGdHolding() || hasJgHolding();
    }

    /**
     * True when either the personal or the fund list is non-empty. If gdHolding exists but both of
     * its lists are empty or null, the result is false.
     */
    public boolean hasGdHolding() {
        if (gdHolding != null) {
            int personalHoldingSize = (gdHolding.personalHolding != null && gdHolding.personalHolding.items != null) ? gdHolding.personalHolding.items.size() : 0;
            int fundHoldingSize = (gdHolding.fundHolding != null && gdHolding.fundHolding.items != null) ? gdHolding.fundHolding.items.size() : 0;
            if (personalHoldingSize != 0 || fundHoldingSize != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean hasJgHolding() {
        int jgHoldingSize = (jgHolding != null && jgHolding.items != null) ? jgHolding.items.size() : 0;
        return jgHoldingSize != 0;
    }

    public boolean hasBothHolding() {
        return hasJgHolding() && hasGdHolding();
    }
}
