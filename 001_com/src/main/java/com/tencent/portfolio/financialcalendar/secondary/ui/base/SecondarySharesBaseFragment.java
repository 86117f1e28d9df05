/*
 * Has no behaviour of its own and only scopes the nested IndicatorsItem value class, one header
 * column per instance, with public fields the header reads.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.base;

/**
 * 横向列表页的指标表头定义：各页面用 IndicatorsItem 列出表头的列，再交给 UsIndicatorTitleItemHeader 显示。
 */
public class SecondarySharesBaseFragment {

    /**
     * 表头的一列：标题、指标 key、是否选中、是否可点，以及标题字号（-1 表示用表头默认字号）
     */
    public static class IndicatorsItem {
        public int index;
        public String title;
        public String key;
        public boolean selected;
        public boolean clickable;
        /**
         * Private with only a getter, so a text size can be set only through the six-argument
         * constructor; the five-argument one leaves it at -1.
         */
        private float textSize = -1;

        public IndicatorsItem(int index, String title, String key, boolean selected, boolean clickable) {
            this.index = index;
            this.title = title;
            this.key = key;
            this.selected = selected;
            this.clickable = clickable;
        }

        public IndicatorsItem(int index, String title, String key, boolean selected, boolean clickable, float textSize) {
            // Sets the shared fields through the five-argument constructor first, then replaces
            // the -1 default.
            this(index, title, key, selected, clickable);
            this.textSize = textSize;
        }

        public float getTextSize() {
            return textSize;
        }
    }
}
