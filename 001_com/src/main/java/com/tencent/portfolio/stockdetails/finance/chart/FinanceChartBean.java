/*
 * Value holders for chart input: bar points, line points and text labels. All fields are final and
 * set only in constructors. Bar and label fields are package-private, so only code in this package
 * reads them.
 */
package com.tencent.portfolio.stockdetails.finance.chart;

public class FinanceChartBean {
    public static class FinanceBarData {
        final float x;
        final float value;
        final boolean noData;
        final boolean isPlaceholder;

        /**
         * This three-argument form always sets isPlaceholder to false.
         */
        public FinanceBarData(float x, float value, boolean noData) {
            this.x = x;
            this.value = value;
            this.noData = noData;
            this.isPlaceholder = false;
        }

        public FinanceBarData(float x, float value, boolean noData, boolean isPlaceholder) {
            this.x = x;
            this.value = value;
            this.noData = noData;
            this.isPlaceholder = isPlaceholder;
        }

        /**
         * Uses exact float comparison, so 0 and -0 count as zero but 0.0001 does not. The noData
         * flag is separate and is not consulted.
         */
        public boolean isZero(){
            return value==0;
        }
    }

    public static class FinanceLineData {
        public final float x;
        public final float y;
        public final boolean highlighted;

        /**
         * Delegates with highlighted set to false.
         */
        public FinanceLineData(float x, float y) {
            this(x, y, false);
        }

        public FinanceLineData(float x, float y, boolean highlighted) {
            this.x = x;
            this.y = y;
            this.highlighted = highlighted;
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }

    public static class FinanceLabelData {
        final String text;
        final boolean isLine;
        final int color;

        public FinanceLabelData(int color,boolean isLine, String text) {
            this.color = color;
            this.isLine = isLine;
            this.text = text;
        }
    }
}
