/*
 * Holds fixed int identifiers for strings, view ids, drawables and layouts, plus attribute arrays
 * with index constants, grouped into nested classes with no methods or state. Each index constant
 * gives a position in the int[] array beside it, so a TypedArray obtained with PullToRefresh holds
 * values in that array's order and PullToRefresh_ptrMode (4) reads the slot of 0x7f010015. The int
 * fields are compile-time constants copied into readers, while the arrays are built when Styleable
 * is initialized. Every Id, Drawable2 and Layout field here also appears in FloatingViewResources
 * with the same value.
 */
package com.tencent.pulltorefresh.resources;

public final class PullToRefreshResources {
    /**
     * Each array lists attribute identifiers, and the index constants of each array cover every
     * slot exactly once, so inserting or reordering an entry requires renumbering the indices that
     * point past it.
     */
    public static final class Styleable{
		/**
		 * Indices do not follow the order of the names: android_orientation is 0 and
		 * android_background 1, matching the two framework attributes placed first in the array,
		 * and strokeWidth is 3, pointing at 0x7f010002, ahead of fillColor at 4 (0x7f010004).
		 */
		public static final int CircleViewPageIndicator_android_background = 1;
		public static final int CircleViewPageIndicator_centered = 2;
		public static final int CircleViewPageIndicator_fillColor = 4;
		public static final int CircleViewPageIndicator_pageColor = 5;
		public static final int CircleViewPageIndicator_radius = 6;
		public static final int CircleViewPageIndicator_snap = 7;
		public static final int CircleViewPageIndicator_strokeColor = 8;
		public static final int CircleViewPageIndicator_strokeWidth = 3;
		public static final int CircleViewPageIndicator_android_orientation = 0;
		/**
		 * Nine entries, two framework attributes followed by seven app ones in rising order,
		 * matching indices 0 to 8 above.
		 */
		public static final int[] CircleViewPageIndicator = new int[] { android.R.attr.orientation, android.R.attr.background, 
			0x7f010000, 0x7f010002, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008 };
		/**
		 * Background is index 0 here, unlike in CircleViewPageIndicator, because
		 * android.R.attr.background is the first entry of this array; selectedColor (1) maps to
		 * 0x7f010001 and fadeDelay (3) to 0x7f010026.
		 */
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_selectedColor = 1;
		public static final int[] UnderlinePageIndicator = new int[] {android.R.attr.background, 0x7f010001, 0x7f010025, 0x7f010026, 0x7f010027 };
		/**
		 * Twenty indices, 0 to 19, one per entry of the PullToRefresh array; ptrDrawableTop (15)
		 * selects 0x7f010020, and isNewWudangHeader (19) the last entry, 0x7f010024.
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 14;
		public static final int PullToRefresh_ptrDrawable = 5;
		public static final int PullToRefresh_ptrDrawableBottom = 16;
		public static final int PullToRefresh_ptrDrawableEnd = 7;
		public static final int PullToRefresh_ptrDrawableStart = 6;
		public static final int PullToRefresh_ptrDrawableTop = 15;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 12;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 8;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 13;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 11;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 10;
		public static final int PullToRefresh_isStockHeader = 17;
		public static final int PullToRefresh_isLetterHeader = 18;
		public static final int PullToRefresh_isNewWudangHeader = 19;
		/**
		 * The entries run consecutively from 0x7f010011 to 0x7f010024, so slot i holds 0x7f010011
		 * + i, e.g. ptrOverScroll (8) gives 0x7f010019.
		 */
		public static final int[] PullToRefresh = new int[] { 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
				0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
				0x7f01001c, 0x7f01001d, 0x7f01001e, 
				0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024 };
    }
    
	
	/**
	 * Being named String, this nested class shadows java.lang.String throughout
	 * PullToRefreshResources, so code inside this file that needs text must write java.lang.String
	 * in full; every value here begins with 0x7f0c.
	 */
	public static final class String{
	
    /**
     * Values are listed out of order: the pull, release and refreshing labels fill 0x7f0c0021 to
     * 0x7f0c0028, the stock_ ones 0x7f0c003d to 0x7f0c0040.
     */
    public static final int app_name=0x7f0c0000;
    public static final int pull_to_refresh_label=0x7f0c0023;
    public static final int refreshing_label=0x7f0c0026;
    public static final int pull_to_refresh_last_update=0x7f0c0024;
    public static final int pull_to_refresh_time_format=0x7f0c0025;
    public static final int release_to_refresh_label=0x7f0c0028;
    public static final int pull_to_load_more_label=0x7f0c0021;
    public static final int pull_to_loadding_more_label=0x7f0c0022;
    public static final int stock_refreshing_label = 0x7f0c003e;
    public static final int stock_pull_to_refresh_label_footer = 0x7f0c003d;
    public static final int stock_release_to_refresh_label_footer = 0x7f0c0040;
    public static final int stock_refreshing_label_footer = 0x7f0c003f;
    public static final int release_to_load_more_label = 0x7f0c0027;
	
	}
	
	/**
	 * Each view id equals the field of the same name in FloatingViewResources.Id, so any lookup by
	 * int gives the same result whichever class supplies the constant.
	 */
	public static final class Id{
        public static final int pull_to_refresh_sub_text=0x7f0a0073;
        public static final int pull_to_refresh_text=0x7f0a0072;
        public static final int pull_to_refresh_progress=0x7f0a0070;
        public static final int pull_to_refresh_image=0x7f0a006f;
        public static final int pull_to_refresh_header=0x7f0a006e;
	        /**
	         * These mode ids are listed out of value order: pullDownFromTop is 0x7f0a0007, between
	         * manualOnly and pullFromEnd by value.
	         */
	        public static final int both = 0x7f0a0004;
	        public static final int disabled = 0x7f0a0005;
	        public static final int manualOnly = 0x7f0a0006;
	        public static final int pullFromEnd = 0x7f0a0008;
	        public static final int pullFromStart = 0x7f0a0009;
	        public static final int pullDownFromTop = 0x7f0a0007;
	        public static final int pullUpFromBottom = 0x7f0a000a;
	        public static final int pull_to_refresh_sub_content=0x7f0a0071;
	        public static final int stock_pull_to_refresh_text = 0x7f0a006a;
	        public static final int stock_pull_to_refresh_sub_text = 0x7f0a006b;
	        public static final int stock_pull_to_refresh_header = 0x7f0a0068;
	        public static final int stock_pull_to_refresh_sub_content = 0x7f0a0069;
	        public static final int stock_pull_to_refresh_image = 0x7f0a006c;
	        public static final int stock_pull_to_refresh_progress = 0x7f0a006d;
	        public static final int stock_pull_to_refresh_text_footer = 0x7f0a0066;
	        public static final int stock_pull_to_refresh_sub_text_footer = 0x7f0a0067;
	        public static final int stock_pull_to_refresh_footer = 0x7f0a0062;
	        public static final int stock_pull_to_refresh_image_footer = 0x7f0a0063;
	        public static final int stock_pull_to_refresh_progress_footer = 0x7f0a0064;
	        public static final int stock_pull_to_refresh_sub_content_footer = 0x7f0a0065;
	        public static final int common_error_layout_no_data=0x7f0a0015;
            public static final int common_error_layout_no_data_image=0x7f0a0016;
            public static final int common_error_layout_no_data_text=0x7f0a0017;
            public static final int common_error_layout_no_network=0x7f0a0018;
            public static final int common_error_layout_no_network_image=0x7f0a0019;
            public static final int common_error_layout_no_network_text=0x7f0a001a;
            public static final int common_error_layout_program_error=0x7f0a001b;
            public static final int common_error_layout_program_error_image=0x7f0a001c;
            public static final int common_error_layout_program_error_text=0x7f0a001d;
            public static final int common_loading_progress=0x7f0a0014;
            public static final int common_loading_tips=0x7f0a0013;
	
	}
	
	/**
	 * A subset of FloatingViewResources.Drawable2 with the same values; entries such as
	 * ic_launcher and foundation_tipsbackground exist only there.
	 */
	public static final class Drawable2{
        public static final int pullingheadview_progressbar_drawable=0x7f02001a;
        public static final int pulling_refresh_arrow=0x7f020019;
            public static final int pullingheadview_progressbar_stock_drawable=0x7f02001b;
            public static final int stock_pulling_refresh_arrow=0x7f02001d;
            public static final int common_error_layout_empty_data_image=0x7f020002;
            public static final int common_error_layout_empty_data_image_white=0x7f020003;
            public static final int common_error_layout_loading_progress=0x7f020004;
            public static final int common_error_layout_no_network_image=0x7f020005;
            public static final int common_error_layout_no_network_img_white=0x7f020006;
            public static final int common_error_layout_program_error_image_black=0x7f020007;
            public static final int common_error_layout_program_error_image_white=0x7f020008;
            public static final int pullingheadview_progressbar_white_drawable=0x7f02001c;
	
	}
	
	/**
	 * A subset of FloatingViewResources.Layout with the same values; tp_toast and the common
	 * loading dialog layouts exist only there.
	 */
	public static final class Layout{
        public static final int handmark_pull_to_refresh_header_vertical=0x7f030013;
        public static final int handmark_pull_to_refresh_header_stock=0x7f030012;
        public static final int handmark_pull_to_refresh_footer_stock=0x7f030010;
            public static final int handmark_pull_to_refresh_header_pankou=0x7f030011;
            public static final int common_error_layout_loading=0x7f030001;
            public static final int common_error_layout_no_data_black=0x7f030002;
            public static final int common_error_layout_no_data_white=0x7f030003;
            public static final int common_error_layout_no_network_black=0x7f030004;
            public static final int common_error_layout_no_network_white=0x7f030005;
            public static final int common_error_layout_program_error_black=0x7f030006;
            public static final int common_error_layout_program_error_white=0x7f030007;
	
	}
	}
