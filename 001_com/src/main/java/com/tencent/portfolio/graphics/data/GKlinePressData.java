/*
 * Holds a press price and a band around a base price, and picks which side of the band bounds the
 * press price.
 */
package com.tencent.portfolio.graphics.data;

/**
 * K线图数据结构
 */
public class GKlinePressData {
    public float upperPrice = 0f;
    public float basePrice = 0f;
    public float lowerPrice = 0f;
    public float pressPrice;
    public boolean valid = false;

    public boolean isPressValid() {
        return valid && 0f != upperPrice && 0f != lowerPrice;
    }

    public float getUpperBound() {
        // With base 10, upper 13, lower 8 and press 12, the upper bound is 13 and the lower bound
        // is 10.
        return (pressPrice > basePrice) ? upperPrice : basePrice;
    }

    public float getLowerBound() {
        return (pressPrice < basePrice) ? lowerPrice : basePrice;
    }

    public void reset() {
        pressPrice = 0;
        upperPrice = 0;
        basePrice = 0;
        lowerPrice = 0;
    }
}
