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
    }

    public static final class layout {
        public static final int bmp_detail_view=0x7f030000;
        public static final int common_loading_dialog=0x7f030001;
        public static final int common_loading_dialog_message=0x7f030002;
        public static final int floating_view_layout=0x7f030003;
        public static final int tp_toast=0x7f030005;
    }

	public static final class string {
	    public static final int app_name=0x7f080000;
	}
	
	public static final class style{
	    public static final int AppBaseTheme=0x7f050000;
	    public static final int AppTheme=0x7f050001;
	    public static final int commonLoadingDialogStyle=0x7f050002;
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
    }

    public static final class dimen {
        public static final int ToastHighBaseLine=0x7f070000;
        public static final int ToastLowBaseLine=0x7f070001;
        public static final int ToastMidBaseLine=0x7f070002;
    }

}
