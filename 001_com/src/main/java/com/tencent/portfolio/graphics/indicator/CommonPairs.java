package com.tencent.portfolio.graphics.indicator;

public class CommonPairs {
    public int scale;
    public String symbol;
    private int capacity;
    private int limit;

    /**
     * The two-argument form uses a limit of 10; capacity is always 1000 whatever the caller
     * passes.
     */
    public CommonPairs(String symbol, int scale) {
        this(symbol, scale, 10);
    }

    public CommonPairs(String symbol, int scale, int limit) {
        this.symbol = symbol;
        this.scale = scale;
        this.capacity = 1000;
        this.limit = limit;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getLimit() {
        return limit;
    }

}
