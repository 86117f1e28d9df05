/*
 * Holds fixed int identifiers for drawables, layouts, styles and view ids, grouped by kind into
 * nested classes, with no methods or state. Every field is a static final int set from a literal,
 * so Java copies its value into each class that reads it at compile time; a changed value reaches
 * those readers only after they are recompiled. Many names repeat in PullToRefreshResources with
 * equal values, e.g. pull_to_refresh_text is 0x7f0a0072 in both.
 */
package com.tencent.floatingview.resources;

/**
 * Has no members of its own besides the four nested classes Drawable2, Layout, Style and Id, so
 * every lookup goes through one of them.
 */
public final class FloatingViewResources {
    /**
     * All values here begin with 0x7f02 and no two are equal; only the low digits tell entries
     * apart, and they leave gaps, e.g. 0x7f020014 to 0x7f020016 are used while 0x7f020017 is not.
     */
    public static final class Drawable2 {
        public static final int common_error_layout_empty_data_image=0x7f020002;
        public static final int common_error_layout_empty_data_image_white=0x7f020003;
        public static final int common_error_layout_loading_progress=0x7f020004;
        public static final int common_error_layout_no_network_image=0x7f020005;
        public static final int common_error_layout_no_network_img_white=0x7f020006;
        public static final int common_error_layout_program_error_image_black=0x7f020007;
        public static final int common_error_layout_program_error_image_white=0x7f020008;
        public static final int common_loadiing_message_bg=0x7f020009;
        public static final int foundation_tipsbackground=0x7f020014;
        public static final int ic_launcher=0x7f020015;
        public static final int loading_progressbar_drawable=0x7f020016;
        public static final int pulling_refresh_arrow=0x7f020019;
        public static final int pullingheadview_progressbar_drawable=0x7f02001a;
        public static final int pullingheadview_progressbar_stock_drawable=0x7f02001b;
        public static final int pullingheadview_progressbar_white_drawable=0x7f02001c;
        public static final int stock_pulling_refresh_arrow=0x7f02001d;
    }
    
	/**
	 * All values begin with 0x7f03 and are distinct, with the layouts listed out of value order.
	 */
	public static final class Layout {
		public static final int common_error_layout_loading=0x7f030001;
		public static final int common_error_layout_no_data_black=0x7f030002;
		public static final int common_error_layout_no_data_white=0x7f030003;
		public static final int common_error_layout_no_network_black=0x7f030004;
		public static final int common_error_layout_no_network_white=0x7f030005;
		public static final int common_error_layout_program_error_black=0x7f030006;
		public static final int common_error_layout_program_error_white=0x7f030007;
		public static final int handmark_pull_to_refresh_footer_stock=0x7f030010;
		public static final int handmark_pull_to_refresh_header_pankou=0x7f030011;
		public static final int handmark_pull_to_refresh_header_stock=0x7f030012;
		public static final int handmark_pull_to_refresh_header_vertical=0x7f030013;
		public static final int tp_toast=0x7f030014;
	
    /**
     * These four fields still belong to Layout, since its closing brace comes after them, so for
     * example Layout.floating_view_layout reads 0x7f03000f.
     */
    public static final int bmp_detail_view=0x7f030000;
    public static final int common_loading_dialog=0x7f030008;
    public static final int common_loading_dialog_message=0x7f030009;
    public static final int floating_view_layout=0x7f03000f;
	}
	
	/**
	 * The three values share the 0x7f05 prefix but are not consecutive: 0x7f050002 is skipped
	 * between AppTheme and commonLoadingDialogStyle.
	 */
	public static final class Style {
		public static final int AppBaseTheme=0x7f050000;
		public static final int AppTheme=0x7f050001;
		public static final int commonLoadingDialogStyle=0x7f050003;
	}
	
	/**
	 * Every value begins with 0x7f0a and none repeats, though the order of listing does not follow
	 * the values, e.g. common_loading_tips (0x7f0a0013) comes after common_loading_progress
	 * (0x7f0a0014).
	 */
	public static final class Id {
        /**
         * The seven ids from both to pullUpFromBottom take 0x7f0a0004 to 0x7f0a000a, and each
         * equals the field of the same name in PullToRefreshResources.Id.
         */
        public static final int both=0x7f0a0004;
        public static final int disabled=0x7f0a0005;
        public static final int manualOnly=0x7f0a0006;
        public static final int pullDownFromTop=0x7f0a0007;
        public static final int pullFromEnd=0x7f0a0008;
        public static final int pullFromStart=0x7f0a0009;
        public static final int pullUpFromBottom=0x7f0a000a;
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
	    public static final int common_waitting_progress=0x7f0a001f;
	    public static final int common_waitting_tips=0x7f0a001e;
	    public static final int progressBar1=0x7f0a0020;
		

	/**
	 * These fields are still inside Id because its closing brace follows them, so a reference such
	 * as Id.tp_toast_txt resolves to 0x7f0a0074.
	 */
	public static final int bitmap_detail_image=0x7f0a0012;
	public static final int bitmap_detail_info=0x7f0a0011;
	public static final int close_detail_btn=0x7f0a0010;
	public static final int custom_progress_textview=0x7f0a0021;
	public static final int debug_tools_header=0x7f0a000b;
	public static final int input_bitmap_index=0x7f0a000d;
	public static final int show_detail_btn=0x7f0a000f;
	public static final int turn_left=0x7f0a000c;
	public static final int turn_right=0x7f0a000e;
	/**
	 * The floatingview_ ids fill 0x7f0a005b to 0x7f0a0061 with no gap: gc 5b, dump 5c, func 5d,
	 * bmp_sub_toolbar 5e, clean_mem_cache 5f, show_bmp_detail 60, activity_list 61.
	 */
	public static final int floatingview_activity_list=0x7f0a0061;
	public static final int floatingview_bmp_sub_toolbar=0x7f0a005e;
	public static final int floatingview_clean_mem_cache=0x7f0a005f;
	public static final int floatingview_dump_btn=0x7f0a005c;
	public static final int floatingview_func_btn=0x7f0a005d;
	public static final int floatingview_gc_btn=0x7f0a005b;
	public static final int floatingview_show_bmp_detail=0x7f0a0060;
	public static final int pull_to_refresh_header=0x7f0a006e;
	public static final int pull_to_refresh_image=0x7f0a006f;
	public static final int pull_to_refresh_progress=0x7f0a0070;
	public static final int pull_to_refresh_sub_content=0x7f0a0071;
	public static final int pull_to_refresh_sub_text=0x7f0a0073;
	public static final int pull_to_refresh_text=0x7f0a0072;
	/**
	 * The stock_ ids span 0x7f0a0062 to 0x7f0a006d, footer ones taking 0x62 to 0x67 and header
	 * ones 0x68 to 0x6d, and all twelve equal their namesakes in PullToRefreshResources.Id.
	 */
	public static final int stock_pull_to_refresh_footer=0x7f0a0062;
	public static final int stock_pull_to_refresh_header=0x7f0a0068;
	public static final int stock_pull_to_refresh_image=0x7f0a006c;
	public static final int stock_pull_to_refresh_image_footer=0x7f0a0063;
	public static final int stock_pull_to_refresh_progress=0x7f0a006d;
	public static final int stock_pull_to_refresh_progress_footer=0x7f0a0064;
	public static final int stock_pull_to_refresh_sub_content=0x7f0a0069;
	public static final int stock_pull_to_refresh_sub_content_footer=0x7f0a0065;
	public static final int stock_pull_to_refresh_sub_text=0x7f0a006b;
	public static final int stock_pull_to_refresh_sub_text_footer=0x7f0a0067;
	public static final int stock_pull_to_refresh_text=0x7f0a006a;
	public static final int stock_pull_to_refresh_text_footer=0x7f0a0066;
	public static final int tp_toast_txt=0x7f0a0074;
	}
}
