/*
 * Holds four constant int arrays, each with index constants that use the array's name as a prefix,
 * so code can read a position in an array by name instead of by number. Each array's index
 * constants run from 0 to its length minus one with no gaps: nine for CircleViewPageIndicator,
 * eight for PagerSlidingTabStrip, twenty for PullToRefresh and five for UnderlinePageIndicator.
 * Three arrays are filled in the static block and PullToRefresh inline. Both happen during class
 * initialization, before any field can be read.
 */
package com.tencent.portfolio.financialcalendar;

public final class StyleableIds {

    public static final class Styleable {

        /**
         * Declared blank final and assigned once in the static block below, with nine entries that
         * match indices 0 through 8.
         */
        public static final int[] CircleViewPageIndicator;
        public static final int CircleViewPageIndicator_android_orientation = 0;
        public static final int CircleViewPageIndicator_android_background = 1;
        public static final int CircleViewPageIndicator_centered = 2;
        public static final int CircleViewPageIndicator_strokeWidth = 3;
        public static final int CircleViewPageIndicator_fillColor = 4;
        public static final int CircleViewPageIndicator_pageColor = 5;
        public static final int CircleViewPageIndicator_radius = 6;
        public static final int CircleViewPageIndicator_snap = 7;
        public static final int CircleViewPageIndicator_strokeColor = 8;
        /**
         * Assigned in the static block with eight entries, matching indices 0 through 7.
         */
        public static final int[] PagerSlidingTabStrip;
        public static final int PagerSlidingTabStrip_indicatorLineColor = 0;
        public static final int PagerSlidingTabStrip_tabTextFocusColor = 1;
        public static final int PagerSlidingTabStrip_tabTextColor = 2;
        public static final int PagerSlidingTabStrip_tabTextSize = 3;
        public static final int PagerSlidingTabStrip_tabPaddingLeft = 4;
        public static final int PagerSlidingTabStrip_indicatorLineHeightP = 5;
        public static final int PagerSlidingTabStrip_tabPadding = 6;
        public static final int PagerSlidingTabStrip_shouldExpand = 7;
        /**
         * The index constants below must follow this order; inserting or removing an entry shifts
         * every later position, and an index past the end would throw
         * ArrayIndexOutOfBoundsException.
         */
        public static final int[] PullToRefresh = {
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
                0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
                0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
                0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
                0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024
        };
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrDrawable = 5;
        public static final int PullToRefresh_ptrDrawableStart = 6;
        public static final int PullToRefresh_ptrDrawableEnd = 7;
        public static final int PullToRefresh_ptrOverScroll = 8;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 11;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 12;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 13;
        public static final int PullToRefresh_ptrAdapterViewBackground = 14;
        public static final int PullToRefresh_ptrDrawableTop = 15;
        public static final int PullToRefresh_ptrDrawableBottom = 16;
        public static final int PullToRefresh_isStockHeader = 17;
        public static final int PullToRefresh_isLetterHeader = 18;
        /**
         * 19 is the last valid index of this 20-entry array.
         */
        public static final int PullToRefresh_isNewWudangHeader = 19;
        /**
         * Blank final like the other two, assigned in the static block with five entries for
         * indices 0 through 4.
         */
        public static final int[] UnderlinePageIndicator;
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;

        static {
            // Runs once when the class is initialized, so the three blank finals are set before
            // any Styleable field can be read.
            CircleViewPageIndicator = new int[] {
                    0x010100c4, 0x010100d4, 0x7f010000, 0x7f010002,
                    0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                    0x7f010008
            };
            PagerSlidingTabStrip = new int[] {
                    0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
                    0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
            };
            // Its first entry equals the second entry of CircleViewPageIndicator, so one value can
            // sit at different positions in different arrays, and each array needs its own index
            // constants.
            UnderlinePageIndicator = new int[] {
                    0x010100d4, 0x7f010001, 0x7f010025, 0x7f010026,
                    0x7f010027
            };
        }
    }
}
