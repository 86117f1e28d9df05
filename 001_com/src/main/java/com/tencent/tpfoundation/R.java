package com.tencent.tpfoundation;

public final class R {

    public static final class anim {
        public static final int foundation_immobile=0x7f040000;
        public static final int foundation_move_in_from_bottom=0x7f040001;
        public static final int foundation_move_in_from_left = 0x7f040002;
        public static final int foundation_move_in_from_right = 0x7f040003;
        public static final int foundation_move_in_from_up = 0x7f040004;
        public static final int foundation_move_out_of_bottom = 0x7f040005;
        public static final int foundation_move_out_of_left = 0x7f040006;
        public static final int foundation_move_out_of_right = 0x7f040007;
        public static final int foundation_move_out_of_up = 0x7f040008;
    }
    
    public static final class drawable {
    	public static final int ic_launcher = 0x7f020003;
    	public static final int common_loadiing_message_bg=0x7f020000;
    	public static final int foundation_tipsbackground=0x7f020002;
    	public static final int loading_progressbar_drawable=0x7f020004;
        public static final int tpfoundation_white_progress_bar_drawable = com.tencent.portfolio.R.drawable.tpfoundation_white_progress_bar_drawable;
    }

    public static final class layout {
        public static final int bmp_detail_view=0x7f030000;
        public static final int common_loading_dialog=0x7f030001;
        public static final int common_loading_dialog_message=0x7f030002;
        public static final int floating_view_layout=0x7f030003;
        public static final int tp_toast=0x7f030005;
        public static final int debug_bitmap_panel = com.tencent.portfolio.R.layout.debug_bitmap_panel;
        public static final int debug_floating_view = com.tencent.portfolio.R.layout.debug_floating_view;
        public static final int floating_view_meminfo_layout = com.tencent.portfolio.R.layout.floating_view_meminfo_layout;
        public static final int rom_special_permission_dialog_layout = com.tencent.portfolio.R.layout.rom_special_permission_dialog_layout;
        public static final int common_sending_wait_progressdialog = com.tencent.portfolio.R.layout.common_sending_wait_progressdialog;
        public static final int permisson_notice_dialog = com.tencent.portfolio.R.layout.permisson_notice_dialog;
    }

	public static final class string {
	    public static final int app_name=0x7f080000;
        public static final int tpfoundation_refresh = com.tencent.portfolio.R.string.tpfoundation_refresh;
	}
	
	public static final class style{
	    public static final int AppBaseTheme=0x7f050000;
	    public static final int AppTheme=0x7f050001;
	    public static final int commonLoadingDialogStyle=0x7f050002;
        public static final int commonProgressDialog = com.tencent.portfolio.R.style.commonProgressDialog;
        public static final int permissonNoticeDialogTheme = com.tencent.portfolio.R.style.permissonNoticeDialogTheme;
	}

    public static final class id {
        public static final int bitmap_detail_image=0x7f090007;
        public static final int bitmap_detail_info=0x7f090006;
        public static final int close_detail_btn=0x7f090005;
        public static final int common_waitting_progress = 0x7f090009;
        public static final int common_waitting_tips = 0x7f090008;
        public static final int custom_progress_textview=0x7f09000b;
        public static final int debug_tools_header=0x7f090000;
        public static final int floatingview_activity_list=0x7f090012;
        public static final int floatingview_bmp_sub_toolbar=0x7f09000f;
        public static final int floatingview_clean_mem_cache=0x7f090010;
        public static final int floatingview_dump_btn=0x7f09000d;
        public static final int floatingview_func_btn=0x7f09000e;
        public static final int floatingview_gc_btn=0x7f09000c;
        public static final int floatingview_show_bmp_detail=0x7f090011;
        public static final int input_bitmap_index=0x7f090002;
        public static final int progressBar1 = 0x7f09000a;
        public static final int show_detail_btn=0x7f090004;
        public static final int tp_toast_txt=0x7f090027;
        public static final int turn_left=0x7f090001;
        public static final int turn_right=0x7f090003;
        public static final int bitmap_show_btn = com.tencent.portfolio.R.id.bitmap_show_btn;
        public static final int bottom_info_txt = com.tencent.portfolio.R.id.bottom_info_txt;
        public static final int clean_mem_cache_btn = com.tencent.portfolio.R.id.clean_mem_cache_btn;
        public static final int debug_tools_meminfo = com.tencent.portfolio.R.id.debug_tools_meminfo;
        public static final int dump_button = com.tencent.portfolio.R.id.dump_button;
        public static final int floating_txt_view = com.tencent.portfolio.R.id.floating_txt_view;
        public static final int func_button = com.tencent.portfolio.R.id.func_button;
        public static final int gc_button = com.tencent.portfolio.R.id.gc_button;
        public static final int index_input_edit = com.tencent.portfolio.R.id.index_input_edit;
        public static final int index_minus_minus = com.tencent.portfolio.R.id.index_minus_minus;
        public static final int index_plus_plus = com.tencent.portfolio.R.id.index_plus_plus;
        public static final int panel_close_btn = com.tencent.portfolio.R.id.panel_close_btn;
        public static final int show_bmp_detail_btn = com.tencent.portfolio.R.id.show_bmp_detail_btn;
        public static final int sub_bmp_tool_bar = com.tencent.portfolio.R.id.sub_bmp_tool_bar;
        public static final int tools_header = com.tencent.portfolio.R.id.tools_header;
        public static final int top_info_txt = com.tencent.portfolio.R.id.top_info_txt;
        public static final int content_container = com.tencent.portfolio.R.id.content_container;
        public static final int notice_content = com.tencent.portfolio.R.id.notice_content;
        public static final int notice_title = com.tencent.portfolio.R.id.notice_title;
    }

    public static final class dimen {
        public static final int ToastHighBaseLine=0x7f070000;
        public static final int ToastLowBaseLine=0x7f070001;
        public static final int ToastMidBaseLine=0x7f070002;
        public static final int tpfoundation_common_navigationbar_height = com.tencent.portfolio.R.dimen.tpfoundation_common_navigationbar_height;
    }

    public static final class color {
        public static final int common_error_toast_foreground_text_color = com.tencent.portfolio.R.color.common_error_toast_foreground_text_color;
        public static final int common_toast_foreground_text_color = com.tencent.portfolio.R.color.common_toast_foreground_text_color;
        public static final int tpfoundation_stare_bar_text_color = com.tencent.portfolio.R.color.tpfoundation_stare_bar_text_color;
    }
}
