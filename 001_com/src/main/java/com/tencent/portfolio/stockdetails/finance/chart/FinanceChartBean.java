package com.tencent.portfolio.stockdetails.finance.chart;

public class FinanceChartBean {
    /**
     * The value and origin fields are package-private and final, so instances cannot change once
     * built.
     */
    public static class FinanceBarData {
        final float value;
        final float origin;
        final boolean highlighted;
        final boolean dashed;

        public FinanceBarData(float value, float origin, boolean highlighted) {
            this.value = value;
            this.origin = origin;
            this.highlighted = highlighted;
            this.dashed = false;
        }

        public FinanceBarData(float value, float origin, boolean highlighted, boolean dashed) {
            this.value = value;
            this.origin = origin;
            this.highlighted = highlighted;
            this.dashed = dashed;
        }

        /**
         * The test uses origin, not value, so a bar drawn with some nonzero value still counts as
         * zero when its origin is 0.
         */
        public boolean isZero(){
            return origin==0;
        }
    }

    public static class FinanceLineData {
        public final float x;
        public final float y;
        public final boolean highlighted;

        /**
         * Line points are not highlighted by default.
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
        final boolean highlighted;
        final int position;

        public FinanceLabelData(int position,boolean highlighted, String text) {
            this.position = position;
            this.highlighted = highlighted;
            this.text = text;
        }
    }
}
