package com.tencent.portfolio.about;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int common_loadiing_message_bg=0x7f020000;
        public static final int common_return_back_arrow=0x7f020001;
        public static final int foundation_tipsbackground=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int loading_progressbar_drawable=0x7f020004;
        public static final int navigationbar_button_gray_title_selecor=0x7f020005;
        public static final int settings_enter=0x7f020006;
        public static final int settings_items_boundary_line=0x7f020007;
        public static final int settings_items_divider_line=0x7f020008;
        public static final int settings_new_version_promote=0x7f020009;
        public static final int settings_shape_corner_updown_selector=0x7f02000a;
        public static final int shares_logo=0x7f02000b;
        public static final int version_update_btn_bg=0x7f02000c;
        public static final int version_update_btn_bg_down=0x7f02000d;
        public static final int version_update_btn_selector=0x7f02000e;
    }
    public static final class color {
        public static final int common_selector_d_color=0x7f060000;
        public static final int common_top_title_bg_color=0x7f060001;
        public static final int setting_backgroundcolor=0x7f060002;
        public static final int settings_items_selector_bg_color=0x7f060003;
        public static final int settings_items_selector_bg_d_color=0x7f060004;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int commonLoadingDialogStyle=0x7f050002;
        public static final int setting_cancel_label_style=0x7f050003;
        public static final int setting_text_left_style=0x7f050004;
        public static final int setting_text_right_style=0x7f050005;
        public static final int setting_text_style=0x7f050006;
        public static final int setting_title_label_style=0x7f050007;
        public static final int settings_items_enter_arrow_style=0x7f050008;
    }
    public static final class layout {
        public static final int bmp_detail_view=0x7f030000;
        public static final int common_loading_dialog=0x7f030001;
        public static final int common_loading_dialog_message=0x7f030002;
        public static final int floating_view_layout=0x7f030003;
        public static final int settings_version_check=0x7f030004;
        public static final int tp_toast=0x7f030005;
    }
    public static final class id {
        public static final int bitmap_detail_image=0x7f090007;
        public static final int bitmap_detail_info=0x7f090006;
        public static final int checkversion_viewcontroller=0x7f090013;
        public static final int close_detail_btn=0x7f090005;
        public static final int common_waitting_progress=0x7f090009;
        public static final int common_waitting_tips=0x7f090008;
        public static final int current_version=0x7f09001b;
        public static final int custom_progress_textview=0x7f09000b;
        public static final int debug_tools_header=0x7f090000;
        public static final int devider_line2=0x7f090021;
        public static final int disclaimer=0x7f090022;
        public static final int disclaimer_full_text=0x7f090026;
        public static final int disclaimer_full_text_bottombar=0x7f090017;
        public static final int disclaimer_textview=0x7f090023;
        public static final int error_report_item=0x7f090024;
        public static final int error_report_textview=0x7f090025;
        public static final int floatingview_activity_list=0x7f090012;
        public static final int floatingview_bmp_sub_toolbar=0x7f09000f;
        public static final int floatingview_clean_mem_cache=0x7f090010;
        public static final int floatingview_dump_btn=0x7f09000d;
        public static final int floatingview_func_btn=0x7f09000e;
        public static final int floatingview_gc_btn=0x7f09000c;
        public static final int floatingview_show_bmp_detail=0x7f090011;
        public static final int input_bitmap_index=0x7f090002;
        public static final int progressBar1=0x7f09000a;
        public static final int setting_scrollview=0x7f090016;
        public static final int settings_version_navigationbar=0x7f090014;
        public static final int show_detail_btn=0x7f090004;
        public static final int tp_toast_txt=0x7f090027;
        public static final int turn_left=0x7f090001;
        public static final int turn_right=0x7f090003;
        public static final int tv_app_version=0x7f09001c;
        public static final int version_check=0x7f09001d;
        public static final int version_check_block=0x7f09001a;
        public static final int version_check_icon=0x7f090018;
        public static final int version_check_name=0x7f090019;
        public static final int version_check_new_image=0x7f09001f;
        public static final int version_check_textview=0x7f09001e;
        public static final int version_update_btn=0x7f090020;
        public static final int versioncheck_close_button=0x7f090015;
    }
    public static final class dimen {
    	public static final int ToastHighBaseLine = 0x7F070000;
    	public static final int ToastLowBaseLine = 0x7F070001;
    	public static final int ToastMidBaseLine = 0x7F070002;
    }
    public static final class anim {
        public static final int foundation_immobile=0x7F040000;
        public static final int foundation_move_in_from_bottom=0x7f040001;
        public static final int foundation_move_in_from_left=0x7f040002;
        public static final int foundation_move_in_from_right=0x7f040003;
        public static final int foundation_move_in_from_up=0x7f040004;
        public static final int foundation_move_out_of_bottom=0x7f040005;
        public static final int foundation_move_out_of_left=0x7f040006;
        public static final int foundation_move_out_of_right=0x7f040007;
        public static final int foundation_move_out_of_up=0x7f040008;
    }
}
