/*
 * Holds one comparison metric as strings for the stock, its industry and a minimum and maximum,
 * plus display strings. parseValues turns the four raw strings into doubles, so the double getters
 * return 0.0 until it has run after the setters. The raw string getters are private and are read
 * only by parseValues and toString.
 */
package com.tencent.portfolio.stockdetails.profiles;

/**
 * 对比指标
 */
class HsContrastIndicator {

    private String maxValue;

    private double maxValueToDouble;

    private String minValue;

    private double minValueToDouble;

    private String stockValue;

    private double stockValueToDouble;

    /**
     * Set separately from stockValue and never parsed.
     */
    private String stockValueShowStr;  // 仅用来显示

    private String industryValue;

    private double industryValueToDouble;

    private String industryValueShowStr;  // 仅用来显示

    private String getMaxValue() {
        return maxValue;
    }

    void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    private String getMinValue() {
        return minValue;
    }

    void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    private String getStockValue() {
        return stockValue;
    }

    void setStockValue(String stockValue) {
        this.stockValue = stockValue;
    }

    private String getIndustryValue() {
        return industryValue;
    }

    void setIndustryValue(String industryValue) {
        this.industryValue = industryValue;
    }

    String getStockValueShowStr() {
        return stockValueShowStr;
    }

    void setStockValueShowStr(String stockValueShowStr) {
        this.stockValueShowStr = stockValueShowStr;
    }

    String getIndustryValueShowStr() {
        return industryValueShowStr;
    }

    void setIndustryValueShowStr(String industryValueShowStr) {
        this.industryValueShowStr = industryValueShowStr;
    }

    double getMaxValueToDouble() {
        return maxValueToDouble;
    }

    double getMinValueToDouble() {
        return minValueToDouble;
    }

    double getStockValueToDouble() {
        return stockValueToDouble;
    }

    double getIndustryValueToDouble() {
        return industryValueToDouble;
    }

    /**
     * Each value is parsed on its own, so one bad string does not stop the others from being
     * converted.
     */
    void parseValues() {
        try {
            stockValueToDouble = Double.valueOf(getStockValue());
        } catch (NumberFormatException e) {
            // Unparsable text falls back to Double.MIN_VALUE, the smallest positive double, which
            // is not zero and not negative.
            stockValueToDouble = Double.MIN_VALUE;
        }
        
        try {
            industryValueToDouble = Double.valueOf(getIndustryValue());
        } catch (NumberFormatException e) {
            industryValueToDouble = Double.MIN_VALUE;
        }
        
        try {
            minValueToDouble = Double.valueOf(getMinValue());
        } catch (NumberFormatException e) {
            // The same fallback applies to the range bounds, so a bad min and a bad max both end
            // up equal to Double.MIN_VALUE.
            minValueToDouble = Double.MIN_VALUE;
        }
        
        try {
            maxValueToDouble = Double.valueOf(getMaxValue());
        } catch (NumberFormatException e) {
            maxValueToDouble = Double.MIN_VALUE;
        }
        
    }

    /**
     * Lists both the raw strings and their parsed doubles, which shows whether parseValues has
     * run.
     */
    @Override
    public String toString() {
        return "HsContrastIndicator{" +
                "maxValue='" + maxValue + '\'' +
                ", maxValueToDouble=" + maxValueToDouble +
                ", minValue='" + minValue + '\'' +
                ", minValueToDouble=" + minValueToDouble +
                ", stockValue='" + stockValue + '\'' +
                ", stockValueToDouble=" + stockValueToDouble +
                ", stockValueShowStr='" + stockValueShowStr + '\'' +
                ", industryValue='" + industryValue + '\'' +
                ", industryValueToDouble=" + industryValueToDouble +
                ", industryValueShowStr='" + industryValueShowStr + '\'' +
                '}';
    }
}
