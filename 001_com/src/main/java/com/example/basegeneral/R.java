package com.example.basegeneral;

public final class R {

	public static final class color {

		public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;

		public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;

		public static final int abc_btn_colored_borderless_text_material = 0x7f060003;

		public static final int abc_btn_colored_text_material = 0x7f060004;

		public static final int abc_color_highlight_material = 0x7f060005;

		public static final int abc_hint_foreground_material_dark = 0x7f060008;

		public static final int abc_hint_foreground_material_light = 0x7f060009;

		public static final int abc_primary_text_disable_only_material_dark = 0x7f06000a;

		public static final int abc_primary_text_disable_only_material_light = 0x7f06000b;

		public static final int abc_primary_text_material_dark = 0x7f06000c;

		public static final int abc_primary_text_material_light = 0x7f06000d;

		public static final int abc_search_url_text = 0x7f06000e;

		public static final int abc_search_url_text_normal = 0x7f06000f;

		public static final int abc_search_url_text_pressed = 0x7f060010;

		public static final int abc_search_url_text_selected = 0x7f060011;

		public static final int abc_secondary_text_material_dark = 0x7f060012;

		public static final int abc_secondary_text_material_light = 0x7f060013;

		public static final int abc_tint_btn_checkable = 0x7f060014;

		public static final int abc_tint_default = 0x7f060015;

		public static final int abc_tint_edittext = 0x7f060016;

		public static final int abc_tint_seek_thumb = 0x7f060017;

		public static final int abc_tint_spinner = 0x7f060018;

		public static final int abc_tint_switch_track = 0x7f060019;

		public static final int accent_material_dark = 0x7f06001a;

		public static final int accent_material_light = 0x7f06001b;

		public static final int alertsetting_activity_background_color = 0x7f060052;

		public static final int alertsetting_activity_navigation_bar_submit_button_color = 0x7f060053;

		public static final int alertsetting_activity_navigation_bar_title_color = 0x7f060054;

		public static final int alertsetting_bg_color = 0x7f060055;

		public static final int alertsetting_divider_line_color = 0x7f060056;

		public static final int alertsetting_edit_view_background_color = 0x7f060058;

		public static final int alertsetting_item_text_color = 0x7f060059;

		public static final int alertsetting_switch_button_off_border_color = 0x7f06005c;

		public static final int alertsetting_switch_button_off_color = 0x7f06005d;

		public static final int alertsetting_switch_button_on_color = 0x7f06005e;

		public static final int alertsetting_switch_button_spot_color = 0x7f06005f;

		public static final int androidx_core_ripple_material_light = 0x7f060062;

		public static final int androidx_core_secondary_text_default_material_light = 0x7f060063;

		public static final int background_floating_material_dark = 0x7f06006f;

		public static final int background_floating_material_light = 0x7f060070;

		public static final int background_material_dark = 0x7f060071;

		public static final int background_material_light = 0x7f060072;

		public static final int base_widget_hk_trade_listview_title_stock_textcolor = 0x7f060079;

		public static final int base_widget_stock_detail_main_bg_color = 0x7f06007a;

		public static final int bigevent_tips_caibao_svg_icon_color = 0x7f06007d;

		public static final int block_fragment_block_change_bg_center_color = 0x7f06007e;

		public static final int block_fragment_block_change_bg_left_color = 0x7f06007f;

		public static final int block_fragment_block_change_bg_right_color = 0x7f060080;

		public static final int block_fragment_block_change_data_text_color = 0x7f060081;

		public static final int block_fragment_block_change_text_color = 0x7f060082;

		public static final int block_fragment_fund_block_name_text_color = 0x7f060083;

		public static final int block_fragment_fund_in_come_line_color = 0x7f060084;

		public static final int block_fragment_fund_in_come_line_color1 = 0x7f060085;

		public static final int block_fragment_fund_in_come_line_color2 = 0x7f060086;

		public static final int block_fragment_fund_in_come_line_color3 = 0x7f060087;

		public static final int block_fragment_fund_in_come_line_color4 = 0x7f060088;

		public static final int block_fragment_fund_in_come_line_color5 = 0x7f060089;

		public static final int block_fragment_fund_in_come_line_color6 = 0x7f06008a;

		public static final int block_fragment_fund_out_come_line_color = 0x7f06008b;

		public static final int block_fragment_fund_out_come_line_color1 = 0x7f06008c;

		public static final int block_fragment_fund_out_come_line_color2 = 0x7f06008d;

		public static final int block_fragment_fund_out_come_line_color3 = 0x7f06008e;

		public static final int block_fragment_fund_out_come_line_color4 = 0x7f06008f;

		public static final int block_fragment_fund_out_come_line_color5 = 0x7f060090;

		public static final int block_fragment_fund_out_come_line_color6 = 0x7f060091;

		public static final int block_fragment_fund_view_divider_line_color = 0x7f060092;

		public static final int block_fragment_fund_view_label_text_color = 0x7f060093;

		public static final int block_fragment_fund_zero_line_color = 0x7f060094;

		public static final int block_fragment_relative_stock_text_color = 0x7f060095;

		public static final int block_fragment_relative_text_color = 0x7f060096;

		public static final int blurview_overlay_color = 0x7f060099;

		public static final int bottom_bar_divider_line = 0x7f06009e;

		public static final int bottom_bar_white_comment_color = 0x7f06009f;

		public static final int bottom_bar_white_divider_line = 0x7f0600a0;

		public static final int bottom_bar_white_txt_color = 0x7f0600a1;

		public static final int bright_foreground_disabled_material_dark = 0x7f0600a2;

		public static final int bright_foreground_disabled_material_light = 0x7f0600a3;

		public static final int bright_foreground_inverse_material_dark = 0x7f0600a4;

		public static final int bright_foreground_inverse_material_light = 0x7f0600a5;

		public static final int bright_foreground_material_dark = 0x7f0600a6;

		public static final int bright_foreground_material_light = 0x7f0600a7;

		public static final int btn_white_gray_text_selector = 0x7f0600a8;

		public static final int bullish_bearish_tab_selected_text = 0x7f0600a9;

		public static final int bullish_bearish_tab_unselected_text = 0x7f0600aa;

		public static final int button_material_dark = 0x7f0600ac;

		public static final int button_material_light = 0x7f0600ad;

		public static final int cardview_dark_background = 0x7f0600c7;

		public static final int cardview_light_background = 0x7f0600c8;

		public static final int cardview_shadow_end_color = 0x7f0600c9;

		public static final int cardview_shadow_start_color = 0x7f0600ca;

		public static final int circle_image_item_bg = 0x7f0600d2;

		public static final int circle_timeline_delcomment_cancel = 0x7f0600d5;

		public static final int circle_timeline_delcomment_ok = 0x7f0600d6;

		public static final int color_black_000000 = 0x7f0600dd;

		public static final int color_black_00000000 = 0x7f0600de;

		public static final int color_black_262d2d2d = 0x7f0600df;

		public static final int color_black_30_percent = 0x7f0600e0;

		public static final int color_black_40_percent = 0x7f0600e1;

		public static final int color_black_49000000 = 0x7f0600e2;

		public static final int color_black_65_percent = 0x7f0600e3;

		public static final int color_black_701A1919 = 0x7f0600e4;

		public static final int color_black_71_percent = 0x7f0600e5;

		public static final int color_black_95_percent = 0x7f0600e6;

		public static final int color_blue_007aff = 0x7f0600e7;

		public static final int color_blue_0d7aff = 0x7f0600e8;

		public static final int color_blue_0f8aff = 0x7f0600e9;

		public static final int color_blue_1d2228 = 0x7f0600ea;

		public static final int color_blue_2b61c0 = 0x7f0600eb;

		public static final int color_blue_3a83d7 = 0x7f0600ec;

		public static final int color_blue_3d76b8 = 0x7f0600ed;

		public static final int color_blue_47a2fd = 0x7f0600ee;

		public static final int color_blue_4a98f3 = 0x7f0600ef;

		public static final int color_gray_101419 = 0x7f0600f0;

		public static final int color_gray_13171d = 0x7f0600f1;

		public static final int color_gray_14191F = 0x7f0600f2;

		public static final int color_gray_171b21 = 0x7f0600f3;

		public static final int color_gray_191d24 = 0x7f0600f4;

		public static final int color_gray_1a1f24 = 0x7f0600f5;

		public static final int color_gray_1e2329 = 0x7f0600f6;

		public static final int color_gray_1f242a = 0x7f0600f7;

		public static final int color_gray_1f2630 = 0x7f0600f8;

		public static final int color_gray_222a34 = 0x7f0600f9;

		public static final int color_gray_223243 = 0x7f0600fa;

		public static final int color_gray_282832 = 0x7f0600fb;

		public static final int color_gray_333340 = 0x7f0600fc;

		public static final int color_gray_5332465e = 0x7f0600fd;

		public static final int color_gray_555d65 = 0x7f0600fe;

		public static final int color_gray_565c5f = 0x7f0600ff;

		public static final int color_gray_656b6e = 0x7f060100;

		public static final int color_gray_868e9e = 0x7f060101;

		public static final int color_gray_899198 = 0x7f060102;

		public static final int color_gray_919294 = 0x7f060103;

		public static final int color_gray_939393 = 0x7f060104;

		public static final int color_gray_9599a1 = 0x7f060105;

		public static final int color_gray_9995a1 = 0x7f060106;

		public static final int color_gray_9ea7b2 = 0x7f060107;

		public static final int color_gray_b7b8b9 = 0x7f060108;

		public static final int color_gray_babbbc = 0x7f060109;

		public static final int color_gray_f7fbff = 0x7f06010a;

		public static final int color_gray_unable = 0x7f06010b;

		public static final int color_green_00ff00 = 0x7f06010c;

		public static final int color_green_1caa3d = 0x7f06010d;

		public static final int color_grey_44474a = 0x7f06010e;

		public static final int color_red_dc0000 = 0x7f060110;

		public static final int color_red_e6323c = 0x7f060111;

		public static final int color_red_f94b4b = 0x7f060112;

		public static final int color_red_ff1212 = 0x7f060113;

		public static final int color_red_ff3636 = 0x7f060114;

		public static final int color_red_ff3d01 = 0x7f060115;

		public static final int color_red_ff4444 = 0x7f060116;

		public static final int color_theme_bg = 0x7f060118;

		public static final int color_theme_status_bg = 0x7f060119;

		public static final int color_white_9599A1 = 0x7f06011a;

		public static final int color_white_F8F8F8 = 0x7f06011b;

		public static final int color_white_abacae = 0x7f06011c;

		public static final int color_white_babbbb = 0x7f06011d;

		public static final int color_white_d1d1d1 = 0x7f06011e;

		public static final int color_white_f4f4f4 = 0x7f06011f;

		public static final int color_white_ffffff = 0x7f060120;

		public static final int color_white_only_ffffff = 0x7f060121;

		public static final int com_black_txt_color = 0x7f060122;

		public static final int com_white_txt_color = 0x7f060123;

		public static final int common_background_color = 0x7f060124;

		public static final int common_dialog_cancel_button_color_black = 0x7f06012a;

		public static final int common_dialog_confirm_button_color_black = 0x7f06012b;

		public static final int common_dialog_content_color_black = 0x7f06012c;

		public static final int common_dialog_content_text = 0x7f06012d;

		public static final int common_dialog_divider_line = 0x7f06012e;

		public static final int common_dialog_divider_line_color_black = 0x7f06012f;

		public static final int common_dialog_title_text = 0x7f060130;

		public static final int common_divider_line_color = 0x7f060133;

		public static final int common_divider_line_color_white_bg = 0x7f060134;

		public static final int common_footer_view_no_skin_background_color = 0x7f060138;

		public static final int common_footer_view_no_skin_text_color = 0x7f060139;

		public static final int common_gap_color = 0x7f06013a;

		public static final int common_geryorwhite_color = 0x7f06013b;

		public static final int common_graph_last_item_blue_bg_color = 0x7f06013c;

		public static final int common_graph_last_item_blue_stroke_color = 0x7f06013d;

		public static final int common_graph_last_item_blue_text_color = 0x7f06013e;

		public static final int common_graph_last_item_yellow_bg_color = 0x7f06013f;

		public static final int common_graph_last_item_yellow_stroke_color = 0x7f060140;

		public static final int common_graph_last_item_yellow_text_color = 0x7f060141;

		public static final int common_listItem_bg_color = 0x7f06014d;

		public static final int common_listItem_bg_d_color = 0x7f06014e;

		public static final int common_list_sectionheader_bg_color = 0x7f06014f;

		public static final int common_list_sectionheader_title_color = 0x7f060150;

		public static final int common_navigationbar_btn_text = 0x7f060151;

		public static final int common_navigationbar_left_btn_text = 0x7f060152;

		public static final int common_navigationbar_right_btn_text = 0x7f060153;

		public static final int common_no_data_text = 0x7f060156;

		public static final int common_pager_tab_indicator_line = 0x7f060157;

		public static final int common_progressbar_drawable_centerColor = 0x7f060158;

		public static final int common_progressbar_drawable_endColor = 0x7f060159;

		public static final int common_progressbar_drawable_startColor = 0x7f06015a;

		public static final int common_refreshbar_bg_color = 0x7f06015c;

		public static final int common_selector_d_color = 0x7f06015d;

		public static final int common_share_cancel_text_color = 0x7f06015e;

		public static final int common_sort_title_un_state_text_color = 0x7f060160;

		public static final int common_stockCode_color = 0x7f060161;

		public static final int common_stockName_color = 0x7f060162;

		public static final int common_stockPrice_color = 0x7f060163;

		public static final int common_stockZDF_color = 0x7f060164;

		public static final int common_top_title_bg_color = 0x7f06016b;

		public static final int common_top_title_bg_color_white = 0x7f06016c;

		public static final int common_top_title_text_color = 0x7f06016d;

		public static final int common_txt_nomal_color = 0x7f06016e;

		public static final int common_txt_press_color = 0x7f06016f;

		public static final int community_color_background = 0x7f060172;

		public static final int community_color_blue = 0x7f060173;

		public static final int community_color_card = 0x7f060174;

		public static final int community_color_card2 = 0x7f060175;

		public static final int community_color_card3 = 0x7f060176;

		public static final int community_color_content_layer = 0x7f060177;

		public static final int community_color_green = 0x7f060178;

		public static final int community_color_heavy_divider = 0x7f060179;

		public static final int community_color_heavy_gray = 0x7f06017a;

		public static final int community_color_icon = 0x7f06017b;

		public static final int community_color_light_divider = 0x7f06017c;

		public static final int community_color_light_divider2 = 0x7f06017d;

		public static final int community_color_light_gray = 0x7f06017e;

		public static final int community_color_light_gray2 = 0x7f06017f;

		public static final int community_color_link = 0x7f060180;

		public static final int community_color_mask1 = 0x7f060181;

		public static final int community_color_mid_gray = 0x7f060182;

		public static final int community_color_mid_gray2 = 0x7f060183;

		public static final int community_color_orange = 0x7f060184;

		public static final int community_color_ping = 0x7f060185;

		public static final int community_color_red = 0x7f060186;

		public static final int community_color_seprator = 0x7f060187;

		public static final int community_color_tab = 0x7f060188;

		public static final int community_color_tips = 0x7f060189;

		public static final int community_color_white = 0x7f06018a;

		public static final int community_common_bg_color = 0x7f06018b;

		public static final int community_common_content_blue_color = 0x7f06018c;

		public static final int community_common_fail_text_color = 0x7f06018d;

		public static final int community_common_gap_divider = 0x7f06018e;

		public static final int community_common_line_color = 0x7f06018f;

		public static final int community_common_list_divider = 0x7f060190;

		public static final int community_common_list_item_bgcolor = 0x7f060191;

		public static final int community_common_listtext_color = 0x7f060192;

		public static final int community_common_text_color = 0x7f060193;

		public static final int community_complaint_item_arrow_color = 0x7f060194;

		public static final int community_complaint_item_line_color = 0x7f060195;

		public static final int community_complaint_item_text_color = 0x7f060196;

		public static final int community_dianzan_select_icon_color = 0x7f060197;

		public static final int community_dropmenu_background = 0x7f060198;

		public static final int community_editor_exp_bg = 0x7f060199;

		public static final int community_editor_exp_name = 0x7f06019a;

		public static final int community_editor_exp_selected = 0x7f06019b;

		public static final int community_live_comment_detail_bg = 0x7f0601a7;

		public static final int community_live_comment_detail_input_divider_line = 0x7f0601a8;

		public static final int community_live_comment_reply_icon = 0x7f0601a9;

		public static final int community_live_noticedialog_bg = 0x7f0601aa;

		public static final int community_live_noticedialog_divider_line = 0x7f0601ab;

		public static final int community_live_noticedialog_text_color = 0x7f0601ac;

		public static final int community_myfirend_list_letter_bg_color = 0x7f0601ad;

		public static final int community_myfriend_list_bg_color = 0x7f0601ae;

		public static final int community_myfriend_list_index_text_color = 0x7f0601af;

		public static final int community_myfriend_list_item_text_color = 0x7f0601b0;

		public static final int community_myfriend_list_letter_text_color = 0x7f0601b1;

		public static final int community_tab_indicator_backgroud = 0x7f0601b5;

		public static final int community_tab_indicator_divider_color = 0x7f0601b6;

		public static final int community_tab_indicator_line_color = 0x7f0601b7;

		public static final int community_tab_indicator_text_normal_color = 0x7f0601b8;

		public static final int community_tab_indicator_text_selected_color = 0x7f0601b9;

		public static final int dapan_money_flow_jump_target_item_bgcolor = 0x7f0601c3;

		public static final int default_circle_indicator_fill_color = 0x7f0601c7;

		public static final int default_circle_indicator_page_color = 0x7f0601c8;

		public static final int default_circle_indicator_stroke_color = 0x7f0601c9;

		public static final int default_line_indicator_selected_color = 0x7f0601ca;

		public static final int default_line_indicator_unselected_color = 0x7f0601cb;

		public static final int default_rounded_corners_line_indicator_selected_color = 0x7f0601cc;

		public static final int default_rounded_corners_line_indicator_unselected_color = 0x7f0601cd;

		public static final int dim_foreground_disabled_material_dark = 0x7f0601f7;

		public static final int dim_foreground_disabled_material_light = 0x7f0601f8;

		public static final int dim_foreground_material_dark = 0x7f0601f9;

		public static final int dim_foreground_material_light = 0x7f0601fa;

		public static final int dingpan_notification_bg_color = 0x7f0601fb;

		public static final int dingpan_notification_text_color = 0x7f0601fc;

		public static final int error_color_material_dark = 0x7f060205;

		public static final int error_color_material_light = 0x7f060206;

		public static final int foreground_material_dark = 0x7f06027b;

		public static final int foreground_material_light = 0x7f06027c;

		public static final int friend_mainpage_group_apply_dialog_bg = 0x7f06027d;

		public static final int friend_mainpage_group_detail_line = 0x7f06027e;

		public static final int friend_mainpage_stock_black = 0x7f06027f;

		public static final int friend_mainpage_stock_gray = 0x7f060280;

		public static final int friend_mainpage_stock_green = 0x7f060281;

		public static final int friend_mainpage_stock_red = 0x7f060282;

		public static final int friend_mainpage_stock_title = 0x7f060283;

		public static final int friendrss_friend_devider_color = 0x7f060284;

		public static final int friendrss_friend_txt_color = 0x7f060285;

		public static final int friendrss_stockName_color = 0x7f060286;

		public static final int func_utils_Banner_blue_Color = 0x7f06028c;

		public static final int func_utils_com_white_txt_color = 0x7f06028d;

		public static final int func_utils_common_chart_color_green = 0x7f06028e;

		public static final int func_utils_common_chart_color_red = 0x7f06028f;

		public static final int func_utils_dadan_fragment_list_item_txt_color = 0x7f060290;

		public static final int func_utils_priceGreenColor = 0x7f060291;

		public static final int func_utils_priceRedColor = 0x7f060292;

		public static final int func_utils_rgNoChangeColor = 0x7f060293;

		public static final int func_utils_stock_detail_baike_instresearch_divider = 0x7f060294;

		public static final int func_utils_stock_detail_baike_title_color = 0x7f060295;

		public static final int func_utils_stock_detail_hs_lv2_open_text_color = 0x7f060296;

		public static final int func_utils_stock_detail_kcb_panhou_bg_color = 0x7f060297;

		public static final int func_utils_stock_detail_lv2_devider_color = 0x7f060298;

		public static final int func_utils_stock_detail_lv2_open_color = 0x7f060299;

		public static final int func_utils_stock_detail_lv2_txt_color = 0x7f06029a;

		public static final int func_utils_stock_graph_bg_color = 0x7f06029b;

		public static final int func_utils_stock_graph_dadan_devider_color = 0x7f06029c;

		public static final int func_utils_stock_graph_dadan_graph_middle_color = 0x7f06029d;

		public static final int func_utils_stock_graph_dadan_header_txt_color = 0x7f06029e;

		public static final int func_utils_stock_graph_dadan_txt_color = 0x7f06029f;

		public static final int func_utils_stock_graph_dadan_value_color = 0x7f0602a0;

		public static final int func_utils_stock_graph_frame_line_color = 0x7f0602a1;

		public static final int func_utils_stock_graph_indicator_box_bg_color = 0x7f0602a2;

		public static final int func_utils_stock_graph_indicator_box_txt_color = 0x7f0602a3;

		public static final int func_utils_stock_graph_kj_shouyi_selector_txt_color = 0x7f0602a4;

		public static final int func_utils_stock_graph_kline_gap_color = 0x7f0602a5;

		public static final int func_utils_stock_graph_loading_txt_color = 0x7f0602a6;

		public static final int func_utils_stock_graph_max_min_text_color = 0x7f0602a7;

		public static final int func_utils_stock_graph_minute_choose_devider_color = 0x7f0602a8;

		public static final int func_utils_stock_graph_minute_choose_txt_color = 0x7f0602a9;

		public static final int func_utils_stock_graph_minute_mengceng_color = 0x7f0602aa;

		public static final int func_utils_stock_graph_pankou_nodatacolor = 0x7f0602ab;

		public static final int func_utils_stock_graph_price_line_color = 0x7f0602ac;

		public static final int func_utils_stock_graph_touch_date_bg_border_color = 0x7f0602ad;

		public static final int func_utils_stock_graph_touch_date_bg_color = 0x7f0602ae;

		public static final int func_utils_stock_graph_touch_date_color = 0x7f0602af;

		public static final int func_utils_stock_graph_touch_line_color = 0x7f0602b0;

		public static final int func_utils_stock_graph_touch_price_bg_border_color = 0x7f0602b1;

		public static final int func_utils_stock_graph_touch_price_bg_color = 0x7f0602b2;

		public static final int func_utils_stock_graph_touch_price_color = 0x7f0602b3;

		public static final int func_utils_stock_graph_touch_title_color = 0x7f0602b4;

		public static final int func_utils_stock_graph_touch_title_time_color = 0x7f0602b5;

		public static final int func_utils_stock_graph_wudang_change_down_bg_color = 0x7f0602b6;

		public static final int func_utils_stock_graph_wudang_change_rise_bg_color = 0x7f0602b7;

		public static final int func_utils_stock_graph_wudang_com_txt_color = 0x7f0602b8;

		public static final int func_utils_stock_graph_wudang_devider_color = 0x7f0602b9;

		public static final int func_utils_stock_graph_wudang_fenjia_txt_color = 0x7f0602ba;

		public static final int func_utils_stock_graph_wudang_laodingmore_color = 0x7f0602bb;

		public static final int func_utils_stock_graph_wudang_price_com_color = 0x7f0602bc;

		public static final int func_utils_stock_graph_wudang_subtitle_bg_color = 0x7f0602bd;

		public static final int func_utils_stock_graph_wudang_txt_color = 0x7f0602be;

		public static final int func_utils_stock_graph_yesterday_line_color = 0x7f0602bf;

		public static final int func_utils_stock_graph_zhibiao_boll_color = 0x7f0602c0;

		public static final int func_utils_stock_graph_zhibiao_diff_color = 0x7f0602c1;

		public static final int func_utils_stock_graph_zhibiao_green_color = 0x7f0602c2;

		public static final int func_utils_stock_graph_zhibiao_yellow_color = 0x7f0602c3;

		public static final int func_utils_task_bg_Color = 0x7f0602c4;

		public static final int func_utils_task_tips_txt_color = 0x7f0602c5;

		public static final int func_utils_task_yuan_txt_color = 0x7f0602c6;

		public static final int fund_indicator_bg_color = 0x7f0602c7;

		public static final int fund_tab_refresh_bar_bg_color = 0x7f0602cd;

		public static final int grRiseColor = 0x7f0602d4;

		public static final int graph_line_1 = 0x7f0602d5;

		public static final int graph_line_10 = 0x7f0602d6;

		public static final int graph_line_2 = 0x7f0602d7;

		public static final int graph_line_3 = 0x7f0602d8;

		public static final int graph_line_4 = 0x7f0602d9;

		public static final int graph_line_5 = 0x7f0602da;

		public static final int graph_line_6 = 0x7f0602db;

		public static final int graph_line_7 = 0x7f0602dc;

		public static final int graph_line_8 = 0x7f0602dd;

		public static final int graph_line_9 = 0x7f0602de;

		public static final int graph_line_bg_1 = 0x7f0602df;

		public static final int graph_line_bg_10 = 0x7f0602e0;

		public static final int graph_line_bg_2 = 0x7f0602e1;

		public static final int graph_line_bg_3 = 0x7f0602e2;

		public static final int graph_line_bg_4 = 0x7f0602e3;

		public static final int graph_line_bg_5 = 0x7f0602e4;

		public static final int graph_line_bg_6 = 0x7f0602e5;

		public static final int graph_line_bg_7 = 0x7f0602e6;

		public static final int graph_line_bg_8 = 0x7f0602e7;

		public static final int graph_line_bg_9 = 0x7f0602e8;

		public static final int group_list_divider_color = 0x7f0602f6;

		public static final int group_loading_failed_wording_txt = 0x7f0602f7;

		public static final int group_minute_junxian_color = 0x7f0602f8;

		public static final int group_pager_sort_by_market_select_text_color = 0x7f0602fa;

		public static final int group_pager_sort_by_market_un_select_text_color = 0x7f0602fb;

		public static final int groups_listItem_bg_color = 0x7f060309;

		public static final int groups_listItem_bg_d_color = 0x7f06030a;

		public static final int half_black = 0x7f060311;

		public static final int hgt_zjlx_button_checked_bg_color = 0x7f060318;

		public static final int hgt_zjlx_button_stroke_color = 0x7f060319;

		public static final int hgt_zjlx_button_unChecked_bg_color = 0x7f06031a;

		public static final int hgt_zjlx_handicap_status_btn_txt_selecet_color = 0x7f06031c;

		public static final int hgt_zjlx_handicap_status_btn_txt_unselecet_color = 0x7f06031d;

		public static final int hhkpay_order_detail_date_color = 0x7f060324;

		public static final int highlighted_text_material_dark = 0x7f060328;

		public static final int highlighted_text_material_light = 0x7f060329;

		public static final int hk_markets_fairy_stock_tips_background_color = 0x7f06032b;

		public static final int hk_markets_fairy_stock_tips_text_color = 0x7f06032c;

		public static final int hot_fund_offsite_fund_label_color = 0x7f060387;

		public static final int hot_fund_offsite_fund_label_old_color = 0x7f060388;

		public static final int hotbang_list_header_item_rank_textcolor = 0x7f060389;

		public static final int hotbang_list_header_view_bgcolor = 0x7f06038a;

		public static final int hotbang_list_header_view_textcolor = 0x7f06038b;

		public static final int hotbang_list_index_bgColor1 = 0x7f06038c;

		public static final int hotbang_list_index_bgColor2 = 0x7f06038d;

		public static final int hotbang_list_index_bgColor3 = 0x7f06038e;

		public static final int hotbang_list_index_textColor1 = 0x7f06038f;

		public static final int hotbang_list_index_textColor2 = 0x7f060390;

		public static final int hotbang_list_index_textColor3 = 0x7f060391;

		public static final int hs_diagnosis_stock_price_press_last_bg_color = 0x7f0603ca;

		public static final int hs_diagnosis_touch_label_bg_color = 0x7f0603e6;

		public static final int hs_diagnosis_touch_label_bg_text_color = 0x7f0603e7;

		public static final int iconfont_selected = 0x7f060424;

		public static final int iconfont_unselected = 0x7f060425;

		public static final int indicator_below_divider_color = 0x7f06042c;

		public static final int letter_detail_bg = 0x7f060435;

		public static final int letter_send_txt_color = 0x7f060436;

		public static final int lightNoChangeColor = 0x7f060438;

		public static final int lightPriceGreenColor = 0x7f060439;

		public static final int lightPriceRedColor = 0x7f06043a;

		public static final int listview_footer_background_black_in_panda_color = 0x7f06043d;

		public static final int listview_footer_background_white_in_panda_color = 0x7f06043e;

		public static final int listview_footer_text_black_in_panda_color = 0x7f06043f;

		public static final int listview_footer_tips_next_black_in_panda_color = 0x7f060440;

		public static final int listview_footer_tips_next_white_in_panda_color = 0x7f060441;

		public static final int listview_footer_tips_next_white_in_panda_color2 = 0x7f060442;

		public static final int listview_footer_tips_text = 0x7f060443;

		public static final int market_agu_top_divider_line_color = 0x7f06046d;

		public static final int market_cyb_fundflow_main_net_in_end_color = 0x7f060481;

		public static final int market_cyb_fundflow_main_net_in_start_color = 0x7f060482;

		public static final int market_fund_divider_line_color = 0x7f060483;

		public static final int market_fund_empty_tips_text_color = 0x7f060484;

		public static final int market_fund_header_tips_text_color = 0x7f060485;

		public static final int market_fund_secondary_item_bg_color = 0x7f060486;

		public static final int market_fund_secondary_item_color = 0x7f060487;

		public static final int market_fund_secondary_item_footer_text_color = 0x7f060488;

		public static final int market_fund_secondary_item_header_text_color = 0x7f060489;

		public static final int market_fund_secondary_item_stockcode_color = 0x7f06048a;

		public static final int market_fund_secondary_item_stockname_color = 0x7f06048b;

		public static final int market_fund_secondary_main_bg_color = 0x7f06048c;

		public static final int market_fund_secondery_filter_bg_color = 0x7f06048d;

		public static final int market_fund_secondery_filter_text_color = 0x7f06048e;

		public static final int market_fund_tips_bg_color = 0x7f06048f;

		public static final int market_fund_tips_text1_color = 0x7f060490;

		public static final int market_fund_tips_text2_color = 0x7f060491;

		public static final int market_gray_textcolor = 0x7f060492;

		public static final int market_hs_down_color_1 = 0x7f06049f;

		public static final int market_hs_down_color_2 = 0x7f0604a0;

		public static final int market_hs_down_color_3 = 0x7f0604a1;

		public static final int market_hs_down_color_4 = 0x7f0604a2;

		public static final int market_hs_new_stock_one_key_bg_color = 0x7f0604a9;

		public static final int market_hs_up_color_1 = 0x7f0604ae;

		public static final int market_hs_up_color_2 = 0x7f0604af;

		public static final int market_hs_up_color_3 = 0x7f0604b0;

		public static final int market_hs_up_color_4 = 0x7f0604b1;

		public static final int market_ipo_detail_content_color = 0x7f0604b3;

		public static final int market_ipo_detail_content_link_color = 0x7f0604b4;

		public static final int market_ipo_detail_key_color = 0x7f0604b5;

		public static final int market_ipo_section_text_color = 0x7f0604b6;

		public static final int market_kcb_fundflow_circle_normal_color = 0x7f0604b7;

		public static final int market_kcb_fundflow_graph_border_color = 0x7f0604b8;

		public static final int market_kcb_fundflow_graph_label_color = 0x7f0604b9;

		public static final int market_kcb_fundflow_header_textcolor = 0x7f0604ba;

		public static final int market_kcb_fundflow_label_gray_textcolor = 0x7f0604bb;

		public static final int market_kcb_fundflow_main_in_color = 0x7f0604bc;

		public static final int market_kcb_fundflow_main_net_in_end_color = 0x7f0604bd;

		public static final int market_kcb_fundflow_main_net_in_line_color = 0x7f0604be;

		public static final int market_kcb_fundflow_main_net_in_start_color = 0x7f0604bf;

		public static final int market_kcb_fundflow_main_out_color = 0x7f0604c0;

		public static final int market_kcb_grid_gray_textcolor = 0x7f0604c1;

		public static final int market_qq_index_animation_bg_color = 0x7f0604c5;

		public static final int market_qq_index_animation_end_color = 0x7f0604c6;

		public static final int market_qq_index_animation_start_color = 0x7f0604c7;

		public static final int market_qq_index_open_green_bg_solid_color = 0x7f0604c8;

		public static final int market_qq_index_open_green_color = 0x7f0604c9;

		public static final int market_qq_index_open_green_heap_bg_solid_color = 0x7f0604ca;

		public static final int market_qq_index_open_ping_bg_solid_color = 0x7f0604cb;

		public static final int market_qq_index_open_ping_color = 0x7f0604cc;

		public static final int market_qq_index_open_ping_heap_bg_solid_color = 0x7f0604cd;

		public static final int market_qq_index_open_red__color = 0x7f0604ce;

		public static final int market_qq_index_open_red_bg_solid_color = 0x7f0604cf;

		public static final int market_qq_index_open_red_heap_bg_solid_color = 0x7f0604d0;

		public static final int market_section_title_textcolor = 0x7f0604d1;

		public static final int market_status_open_txt_color = 0x7f0604d3;

		public static final int markets_functionbar_bg = 0x7f0604d9;

		public static final int markets_functionbar_name_color = 0x7f0604da;

		public static final int markets_functionbar_textcolor = 0x7f0604db;

		public static final int markets_fund_pick_refresh_bar_bg_color = 0x7f0604dc;

		public static final int markets_fundflow_my_groups_footer_color = 0x7f0604dd;

		public static final int markets_fundflow_section_header_title_color = 0x7f0604de;

		public static final int markets_fundflow_section_header_title_select_color = 0x7f0604df;

		public static final int markets_section_header_title_color = 0x7f0604e2;

		public static final int material_blue_grey_800 = 0x7f0604e6;

		public static final int material_blue_grey_900 = 0x7f0604e7;

		public static final int material_blue_grey_950 = 0x7f0604e8;

		public static final int material_deep_teal_200 = 0x7f0604ea;

		public static final int material_deep_teal_500 = 0x7f0604eb;

		public static final int material_grey_100 = 0x7f0604ec;

		public static final int material_grey_300 = 0x7f0604ed;

		public static final int material_grey_50 = 0x7f0604ee;

		public static final int material_grey_600 = 0x7f0604ef;

		public static final int material_grey_800 = 0x7f0604f0;

		public static final int material_grey_850 = 0x7f0604f1;

		public static final int material_grey_900 = 0x7f0604f2;

		public static final int my_groups_auto_group_content1_text_color = 0x7f060552;

		public static final int my_groups_auto_group_content2_text_color = 0x7f060553;

		public static final int my_groups_global_notification_bg_color = 0x7f060558;

		public static final int my_groups_global_notification_text_color = 0x7f060559;

		public static final int my_groups_tab_indicator_text_selected_color = 0x7f06058b;

		public static final int navigation_bar_color = 0x7f06059f;

		public static final int navigation_bar_divider_line_color = 0x7f0605a0;

		public static final int navigation_bar_title_color = 0x7f0605a1;

		public static final int news_listview_selected_color = 0x7f0605c1;

		public static final int news_svg_icon_bottombar_color = 0x7f0605cc;

		public static final int news_svg_icon_bottombar_color_white = 0x7f0605cd;

		public static final int news_svg_icon_font_setting_color = 0x7f0605ce;

		public static final int news_svg_icon_write_comment_color = 0x7f0605cf;

		public static final int news_svg_icon_write_comment_color_white = 0x7f0605d0;

		public static final int notification_action_color_filter = 0x7f0605d8;

		public static final int notification_icon_bg_color = 0x7f0605d9;

		public static final int notification_material_background_media_default_color = 0x7f0605da;

		public static final int notification_title_color = 0x7f0605db;

		public static final int personal_center_item_divider_color = 0x7f0605e2;

		public static final int priceGreenColor = 0x7f06061c;

		public static final int priceGreenColor_white = 0x7f06061d;

		public static final int priceNoChangeColor = 0x7f06061e;

		public static final int priceRedColor = 0x7f06061f;

		public static final int priceRedColor_white = 0x7f060620;

		public static final int primary_dark_material_dark = 0x7f060621;

		public static final int primary_dark_material_light = 0x7f060622;

		public static final int primary_material_dark = 0x7f060623;

		public static final int primary_material_light = 0x7f060624;

		public static final int primary_text_default_material_dark = 0x7f060625;

		public static final int primary_text_default_material_light = 0x7f060626;

		public static final int primary_text_disabled_material_dark = 0x7f060627;

		public static final int primary_text_disabled_material_light = 0x7f060628;

		public static final int profitloss_settings_option_text_color = 0x7f060658;

		public static final int publish_send_null_color = 0x7f060669;

		public static final int publish_send_txt_color = 0x7f06066a;

		public static final int pull_to_refresh_text_color = 0x7f06066b;

		public static final int quote_provider_part_two_key_text_color = 0x7f060674;

		public static final int radio_button_checked_bg_color = 0x7f060676;

		public static final int radio_button_checked_text_color = 0x7f060677;

		public static final int radio_button_stroke_color = 0x7f060678;

		public static final int radio_button_unChecked_bg_color = 0x7f060679;

		public static final int radio_button_unChecked_text_color = 0x7f06067a;

		public static final int reminder_settings_items_selector_bg_color = 0x7f06069d;

		public static final int reminder_settings_items_selector_bg_d_color = 0x7f06069e;

		public static final int rgNoChangeColor = 0x7f06069f;

		public static final int rgNoChangeColor_white = 0x7f0606a0;

		public static final int rg_no_change_color = 0x7f0606a1;

		public static final int ripple_material_dark = 0x7f0606a2;

		public static final int ripple_material_light = 0x7f0606a3;

		public static final int rounded_rectangle_reminder_push_setting_stroke_color = 0x7f0606a4;

		public static final int sd_common_dialog_content_text = 0x7f0606a6;

		public static final int sd_common_dialog_divider_line = 0x7f0606a7;

		public static final int sd_common_dialog_title_text = 0x7f0606a8;

		public static final int search_box_bg_color = 0x7f0606b6;

		public static final int search_box_input_bg_color = 0x7f0606b7;

		public static final int search_box_result_ai_hint_arrow_color = 0x7f0606b8;

		public static final int search_box_search_text_color = 0x7f0606b9;

		public static final int search_box_search_text_hint_color = 0x7f0606ba;

		public static final int search_list_footer_text = 0x7f0606c4;

		public static final int search_news_desc_color = 0x7f0606c5;

		public static final int search_pick_stock_opinion_score_text_color = 0x7f0606d5;

		public static final int searchbox_bg_Color = 0x7f0606dc;

		public static final int searchbox_cancle_btn_color = 0x7f0606dd;

		public static final int searchbox_footer_text_color = 0x7f0606de;

		public static final int searchbox_hot_more_color = 0x7f0606df;

		public static final int searchbox_hot_title_Color = 0x7f0606e0;

		public static final int searchbox_hot_title_entrance = 0x7f0606e1;

		public static final int searchbox_hot_title_spliter = 0x7f0606e2;

		public static final int searchbox_list_header_gap = 0x7f0606e3;

		public static final int searchbox_list_item_stockname = 0x7f0606e4;

		public static final int searchbox_news_header_backgroud = 0x7f0606e5;

		public static final int searchbox_news_sort_select = 0x7f0606e6;

		public static final int searchbox_news_sort_spliter = 0x7f0606e7;

		public static final int searchbox_news_sort_title = 0x7f0606e8;

		public static final int searchbox_news_sort_unselect = 0x7f0606e9;

		public static final int secondary_text_default_material_dark = 0x7f0606ea;

		public static final int secondary_text_default_material_light = 0x7f0606eb;

		public static final int secondary_text_disabled_material_dark = 0x7f0606ec;

		public static final int secondary_text_disabled_material_light = 0x7f0606ed;

		public static final int selected_tab_bg_color = 0x7f0606f6;

		public static final int setting_backgroundcolor = 0x7f0606fd;

		public static final int setting_bg_color = 0x7f0606ff;

		public static final int setting_binding_phone_number_color = 0x7f060700;

		public static final int setting_binding_phone_text_color = 0x7f060701;

		public static final int setting_button_normal_bg_color = 0x7f060702;

		public static final int setting_button_pressed_bg_color = 0x7f060703;

		public static final int setting_button_unabled_bg_color = 0x7f060704;

		public static final int setting_edittext_hint_color = 0x7f060707;

		public static final int setting_intelligent_text_color = 0x7f06070a;

		public static final int setting_item_text_color = 0x7f06070b;

		public static final int setting_message_box_push_page_tips_color = 0x7f06070e;

		public static final int setting_phone_binding_page_tips_color = 0x7f060714;

		public static final int setting_privacy_text_color = 0x7f060715;

		public static final int setting_stock_message_reminder_page_error_text_color = 0x7f06071d;

		public static final int setting_sub_common_setting_item_content_color = 0x7f06071e;

		public static final int setting_switch_button_off_border_color = 0x7f06071f;

		public static final int setting_switch_button_off_border_color_1 = 0x7f060720;

		public static final int setting_switch_button_off_color = 0x7f060721;

		public static final int setting_switch_button_off_color_1 = 0x7f060722;

		public static final int setting_switch_button_on_color = 0x7f060723;

		public static final int setting_switch_button_on_color_1 = 0x7f060724;

		public static final int setting_switch_button_spot_color = 0x7f060725;

		public static final int setting_switch_button_spot_color_1 = 0x7f060726;

		public static final int setting_tp_color_background = 0x7f060727;

		public static final int setting_tp_color_background_alpha0 = 0x7f060728;

		public static final int setting_tp_color_blue = 0x7f060729;

		public static final int setting_tp_color_card = 0x7f06072a;

		public static final int setting_tp_color_card2 = 0x7f06072b;

		public static final int setting_tp_color_card3 = 0x7f06072c;

		public static final int setting_tp_color_card_alpha0 = 0x7f06072d;

		public static final int setting_tp_color_content_layer = 0x7f06072e;

		public static final int setting_tp_color_green = 0x7f06072f;

		public static final int setting_tp_color_heavy_divider = 0x7f060730;

		public static final int setting_tp_color_heavy_gray = 0x7f060731;

		public static final int setting_tp_color_icon = 0x7f060732;

		public static final int setting_tp_color_light_divider = 0x7f060733;

		public static final int setting_tp_color_light_divider2 = 0x7f060734;

		public static final int setting_tp_color_light_gray = 0x7f060735;

		public static final int setting_tp_color_light_gray2 = 0x7f060736;

		public static final int setting_tp_color_link = 0x7f060737;

		public static final int setting_tp_color_mask1 = 0x7f060738;

		public static final int setting_tp_color_mid_gray = 0x7f060739;

		public static final int setting_tp_color_mid_gray2 = 0x7f06073a;

		public static final int setting_tp_color_orange = 0x7f06073b;

		public static final int setting_tp_color_ping = 0x7f06073c;

		public static final int setting_tp_color_red = 0x7f06073d;

		public static final int setting_tp_color_seprator = 0x7f06073e;

		public static final int setting_tp_color_tab = 0x7f06073f;

		public static final int setting_tp_color_tips = 0x7f060740;

		public static final int setting_tp_color_white = 0x7f060741;

		public static final int settings_items_selector_bg_color = 0x7f060746;

		public static final int settings_items_selector_bg_d_color = 0x7f060747;

		public static final int settings_items_title_color = 0x7f060748;

		public static final int settings_option_text_color = 0x7f06074a;

		public static final int share_bg_color = 0x7f060751;

		public static final int share_dialog_funcbtn_del_color = 0x7f060752;

		public static final int share_input_cancel_button_color = 0x7f060756;

		public static final int share_input_cancel_button_d_color = 0x7f060757;

		public static final int share_input_ok_button_color = 0x7f060758;

		public static final int share_input_ok_button_d_color = 0x7f060759;

		public static final int share_text_color = 0x7f06075e;

		public static final int share_to_circle_bitmap_selector_panel_button_color = 0x7f06075f;

		public static final int share_to_circle_bitmap_selector_panel_button_color_d = 0x7f060760;

		public static final int shares_animation_mask_bg_end_color = 0x7f060761;

		public static final int shares_animation_mask_bg_start_color = 0x7f060762;

		public static final int shy_setting_icon_font_color = 0x7f060763;

		public static final int sight_rank_layout_bg_colour = 0x7f060764;

		public static final int sight_ranking_clicked_color = 0x7f060765;

		public static final int social_background_color = 0x7f060769;

		public static final int social_background_color_black = 0x7f06076a;

		public static final int social_background_color_white = 0x7f06076b;

		public static final int social_black_txt_color = 0x7f06076c;

		public static final int social_divider_line_color = 0x7f060772;

		public static final int social_follow_or_fans_menu_item_bg_normal = 0x7f060774;

		public static final int social_follow_or_fans_menu_item_bg_pressed = 0x7f060775;

		public static final int social_follow_or_fans_menu_item_divider_line = 0x7f060776;

		public static final int social_listItem_bg_d_color = 0x7f060778;

		public static final int social_no_data_text = 0x7f060779;

		public static final int social_white_txt_color = 0x7f06077b;

		public static final int specification_toast_text_color = 0x7f060787;

		public static final int standard_button_blue = 0x7f060788;

		public static final int standard_button_followed_background_color = 0x7f060789;

		public static final int standard_button_followed_text_color = 0x7f06078a;

		public static final int standard_button_white = 0x7f06078b;

		public static final int standard_button_yellow = 0x7f06078c;

		public static final int standard_main_button_1_always_white_bg_normal = 0x7f06078d;

		public static final int standard_main_button_1_always_white_bg_pressed = 0x7f06078e;

		public static final int standard_main_button_1_always_white_bg_unable = 0x7f06078f;

		public static final int standard_main_button_1_always_white_bg_unactivated = 0x7f060790;

		public static final int standard_main_button_1_always_white_text_normal = 0x7f060791;

		public static final int standard_main_button_1_always_white_text_pressed = 0x7f060792;

		public static final int standard_main_button_1_always_white_text_selector = 0x7f060793;

		public static final int standard_main_button_1_always_white_text_unable = 0x7f060794;

		public static final int standard_main_button_1_always_white_text_unactivated = 0x7f060795;

		public static final int standard_main_button_1_black_in_panda_bg_normal = 0x7f060796;

		public static final int standard_main_button_1_black_in_panda_bg_pressed = 0x7f060797;

		public static final int standard_main_button_1_black_in_panda_bg_unable = 0x7f060798;

		public static final int standard_main_button_1_black_in_panda_bg_unactivated = 0x7f060799;

		public static final int standard_main_button_1_black_in_panda_text_normal = 0x7f06079a;

		public static final int standard_main_button_1_black_in_panda_text_pressed = 0x7f06079b;

		public static final int standard_main_button_1_black_in_panda_text_selector = 0x7f06079c;

		public static final int standard_main_button_1_black_in_panda_text_unable = 0x7f06079d;

		public static final int standard_main_button_1_black_in_panda_text_unactivated = 0x7f06079e;

		public static final int standard_main_button_1_white_in_panda_bg_normal = 0x7f06079f;

		public static final int standard_main_button_1_white_in_panda_bg_pressed = 0x7f0607a0;

		public static final int standard_main_button_1_white_in_panda_bg_unable = 0x7f0607a1;

		public static final int standard_main_button_1_white_in_panda_bg_unactivated = 0x7f0607a2;

		public static final int standard_main_button_1_white_in_panda_text_normal = 0x7f0607a3;

		public static final int standard_main_button_1_white_in_panda_text_pressed = 0x7f0607a4;

		public static final int standard_main_button_1_white_in_panda_text_selector = 0x7f0607a5;

		public static final int standard_main_button_1_white_in_panda_text_unable = 0x7f0607a6;

		public static final int standard_main_button_1_white_in_panda_text_unactivated = 0x7f0607a7;

		public static final int standard_main_button_2_always_white_bg_normal = 0x7f0607a8;

		public static final int standard_main_button_2_always_white_bg_pressed = 0x7f0607a9;

		public static final int standard_main_button_2_always_white_bg_unable = 0x7f0607aa;

		public static final int standard_main_button_2_always_white_text_normal = 0x7f0607ab;

		public static final int standard_main_button_2_always_white_text_pressed = 0x7f0607ac;

		public static final int standard_main_button_2_always_white_text_selector = 0x7f0607ad;

		public static final int standard_main_button_2_always_white_text_unable = 0x7f0607ae;

		public static final int standard_main_button_2_black_in_panda_bg_normal = 0x7f0607af;

		public static final int standard_main_button_2_black_in_panda_bg_pressed = 0x7f0607b0;

		public static final int standard_main_button_2_black_in_panda_bg_unable = 0x7f0607b1;

		public static final int standard_main_button_2_black_in_panda_text_normal = 0x7f0607b2;

		public static final int standard_main_button_2_black_in_panda_text_pressed = 0x7f0607b3;

		public static final int standard_main_button_2_black_in_panda_text_selector = 0x7f0607b4;

		public static final int standard_main_button_2_black_in_panda_text_unable = 0x7f0607b5;

		public static final int standard_main_button_2_white_in_panda_bg_normal = 0x7f0607b6;

		public static final int standard_main_button_2_white_in_panda_bg_pressed = 0x7f0607b7;

		public static final int standard_main_button_2_white_in_panda_bg_unable = 0x7f0607b8;

		public static final int standard_main_button_2_white_in_panda_text_normal = 0x7f0607b9;

		public static final int standard_main_button_2_white_in_panda_text_pressed = 0x7f0607ba;

		public static final int standard_main_button_2_white_in_panda_text_selector = 0x7f0607bb;

		public static final int standard_main_button_2_white_in_panda_text_unable = 0x7f0607bc;

		public static final int standard_secondary_button_always_white_bg_normal = 0x7f0607bd;

		public static final int standard_secondary_button_always_white_bg_pressed = 0x7f0607be;

		public static final int standard_secondary_button_always_white_bg_unable = 0x7f0607bf;

		public static final int standard_secondary_button_always_white_border_normal = 0x7f0607c0;

		public static final int standard_secondary_button_always_white_border_pressed = 0x7f0607c1;

		public static final int standard_secondary_button_always_white_border_unable = 0x7f0607c2;

		public static final int standard_secondary_button_always_white_text_normal = 0x7f0607c3;

		public static final int standard_secondary_button_always_white_text_pressed = 0x7f0607c4;

		public static final int standard_secondary_button_always_white_text_selector = 0x7f0607c5;

		public static final int standard_secondary_button_always_white_text_unable = 0x7f0607c6;

		public static final int standard_secondary_button_black_in_panda_bg_normal = 0x7f0607c7;

		public static final int standard_secondary_button_black_in_panda_bg_pressed = 0x7f0607c8;

		public static final int standard_secondary_button_black_in_panda_bg_unable = 0x7f0607c9;

		public static final int standard_secondary_button_black_in_panda_border_normal = 0x7f0607ca;

		public static final int standard_secondary_button_black_in_panda_border_pressed = 0x7f0607cb;

		public static final int standard_secondary_button_black_in_panda_border_unable = 0x7f0607cc;

		public static final int standard_secondary_button_black_in_panda_text_normal = 0x7f0607cd;

		public static final int standard_secondary_button_black_in_panda_text_pressed = 0x7f0607ce;

		public static final int standard_secondary_button_black_in_panda_text_selector = 0x7f0607cf;

		public static final int standard_secondary_button_black_in_panda_text_unable = 0x7f0607d0;

		public static final int standard_secondary_button_white_in_panda_bg_normal = 0x7f0607d1;

		public static final int standard_secondary_button_white_in_panda_bg_pressed = 0x7f0607d2;

		public static final int standard_secondary_button_white_in_panda_bg_unable = 0x7f0607d3;

		public static final int standard_secondary_button_white_in_panda_border_normal = 0x7f0607d4;

		public static final int standard_secondary_button_white_in_panda_border_pressed = 0x7f0607d5;

		public static final int standard_secondary_button_white_in_panda_border_unable = 0x7f0607d6;

		public static final int standard_secondary_button_white_in_panda_text_normal = 0x7f0607d7;

		public static final int standard_secondary_button_white_in_panda_text_pressed = 0x7f0607d8;

		public static final int standard_secondary_button_white_in_panda_text_selector = 0x7f0607d9;

		public static final int standard_secondary_button_white_in_panda_text_unable = 0x7f0607da;

		public static final int standard_white_color_selector = 0x7f0607db;

		public static final int stare_bar_text_color = 0x7f0607df;

		public static final int stare_line_indicator_fill_color = 0x7f0607e3;

		public static final int stare_line_indicator_page_color = 0x7f0607e4;

		public static final int status_bar_color = 0x7f0607ef;

		public static final int stock_appeal_admin_text_color = 0x7f0607f0;

		public static final int stock_appeal_hint_color = 0x7f0607f1;

		public static final int stock_appeal_text_color = 0x7f0607f2;

		public static final int stock_comment_default_netError_color = 0x7f0607f9;

		public static final int stock_detail_activity_title_bar_text_color = 0x7f0607fa;

		public static final int stock_detail_brief_content_textcolor = 0x7f06080b;

		public static final int stock_detail_brief_title_textcolor = 0x7f06080c;

		public static final int stock_detail_hk_fund_border_line_color = 0x7f060823;

		public static final int stock_detail_hk_fund_touch_label_bg_color = 0x7f060844;

		public static final int stock_detail_hk_fund_touch_label_text_color = 0x7f060845;

		public static final int stock_detail_hk_fund_touch_line_color = 0x7f060846;

		public static final int stock_detail_hs_pt_hot_stock_brief_content_textcolor = 0x7f060895;

		public static final int stock_detail_hs_pt_hot_stock_brief_expand_textcolor = 0x7f060896;

		public static final int stock_detail_hs_pt_hot_stock_graph_baseline_color = 0x7f060899;

		public static final int stock_detail_hs_pt_hot_stock_graph_line_color = 0x7f06089a;

		public static final int stock_detail_hs_pt_hot_stock_graph_shadow_start_color = 0x7f06089b;

		public static final int stock_detail_hs_pt_hot_stock_graph_shadown_end_color = 0x7f06089c;

		public static final int stock_detailsubject_lv_bg = 0x7f06091d;

		public static final int stock_graph_touch_bst_detail_b_bg_border_color = 0x7f06092f;

		public static final int stock_graph_touch_bst_detail_b_bg_color = 0x7f060930;

		public static final int stock_graph_touch_bst_detail_b_text_color = 0x7f060931;

		public static final int stock_graph_touch_bst_detail_s_bg_border_color = 0x7f060932;

		public static final int stock_graph_touch_bst_detail_s_bg_color = 0x7f060933;

		public static final int stock_graph_touch_bst_detail_s_text_color = 0x7f060934;

		public static final int stock_graph_touch_bst_detail_t_bg_border_color = 0x7f060935;

		public static final int stock_graph_touch_bst_detail_t_bg_color = 0x7f060936;

		public static final int stock_graph_touch_bst_detail_t_text_color = 0x7f060937;

		public static final int stock_input_text_color = 0x7f06094f;

		public static final int stock_messaget_user_text_color = 0x7f060951;

		public static final int stock_reminder_setting_bg_color = 0x7f060964;

		public static final int stock_report_cancel_color = 0x7f060965;

		public static final int stock_report_choose_text_color = 0x7f060966;

		public static final int stock_report_commit_default_color = 0x7f060967;

		public static final int stock_report_item_header_devider_color = 0x7f060968;

		public static final int stock_report_item_unselected_color = 0x7f060969;

		public static final int stock_report_text_color = 0x7f06096a;

		public static final int stock_rss_optimistic_bearishColor = 0x7f06096b;

		public static final int stock_rss_optimistic_countColor = 0x7f06096c;

		public static final int stock_rss_optimistic_count_default_Color = 0x7f06096d;

		public static final int stock_rss_optimistic_unclick_Color = 0x7f06096e;

		public static final int stock_rssview_content_btnColor = 0x7f060970;

		public static final int stock_rssview_content_delete_color = 0x7f060971;

		public static final int stock_rssview_content_txtColor = 0x7f060972;

		public static final int stock_rssview_hot_bg = 0x7f060974;

		public static final int stock_rssview_like_user_name_textColor = 0x7f060975;

		public static final int stock_rssview_lv_bg = 0x7f060976;

		public static final int stock_rssview_menu_upnum_color = 0x7f060977;

		public static final int stock_rssview_new_bg = 0x7f060978;

		public static final int stock_rssview_news_txtColor = 0x7f060979;

		public static final int stock_rssview_original_subject_content_color = 0x7f06097a;

		public static final int stock_rssview_original_subject_devider_color = 0x7f06097b;

		public static final int stock_rssview_time_txtColor = 0x7f06097c;

		public static final int stock_rssview_userName_normal_txtColor = 0x7f06097d;

		public static final int stock_rssview_userName_txtColor = 0x7f06097e;

		public static final int stock_rssview_userName_vip_txtColor = 0x7f06097f;

		public static final int stockdetail_toolbar_textcolor = 0x7f0609ca;

		public static final int stockrss_lv_devider_color = 0x7f0609e2;

		public static final int stockrss_lv_devider_color_hot = 0x7f0609e3;

		public static final int stockrss_lv_longtext_subcontent_color = 0x7f0609e4;

		public static final int stockrss_lv_longtext_title_color = 0x7f0609e5;

		public static final int switch_skin_divider_line_color = 0x7f0609ee;

		public static final int switch_thumb_disabled_material_dark = 0x7f0609ef;

		public static final int switch_thumb_disabled_material_light = 0x7f0609f0;

		public static final int switch_thumb_material_dark = 0x7f0609f1;

		public static final int switch_thumb_material_light = 0x7f0609f2;

		public static final int switch_thumb_normal_material_dark = 0x7f0609f3;

		public static final int switch_thumb_normal_material_light = 0x7f0609f4;

		public static final int title_below_divider_color = 0x7f060a01;

		public static final int toolBar_bg = 0x7f060a07;

		public static final int toolBar_title_selectedtextcolor = 0x7f060a08;

		public static final int toolBar_title_textcolor = 0x7f060a09;

		public static final int tooltip_background_dark = 0x7f060a0e;

		public static final int tooltip_background_light = 0x7f060a0f;

		public static final int topicrss_lv_content_color = 0x7f060a10;

		public static final int topicrss_lv_content_selected_bg = 0x7f060a11;

		public static final int topicrss_lv_divider_color = 0x7f060a12;

		public static final int topicrss_lv_item_bg = 0x7f060a13;

		public static final int topicrss_lv_longtext_title_color = 0x7f060a14;

		public static final int topicrss_lv_userinfo_nickname_color = 0x7f060a15;

		public static final int topicrss_lv_userinfo_time_color = 0x7f060a16;

		public static final int tp_color_background = 0x7f060a17;

		public static final int tp_color_card = 0x7f060a19;

		public static final int tp_color_card2 = 0x7f060a1a;

		public static final int tp_color_card3 = 0x7f060a1b;

		public static final int tp_color_content_layer = 0x7f060a1c;

		public static final int tp_color_green = 0x7f060a1d;

		public static final int tp_color_heavy_divider = 0x7f060a1e;

		public static final int tp_color_heavy_gray = 0x7f060a1f;

		public static final int tp_color_icon1 = 0x7f060a20;

		public static final int tp_color_icon2 = 0x7f060a21;

		public static final int tp_color_light_divider = 0x7f060a22;

		public static final int tp_color_light_divider2 = 0x7f060a23;

		public static final int tp_color_light_gray = 0x7f060a24;

		public static final int tp_color_light_gray2 = 0x7f060a25;

		public static final int tp_color_link = 0x7f060a27;

		public static final int tp_color_mask = 0x7f060a28;

		public static final int tp_color_mid_gray = 0x7f060a29;

		public static final int tp_color_orange = 0x7f060a2a;

		public static final int tp_color_ping = 0x7f060a2b;

		public static final int tp_color_primary = 0x7f060a2c;

		public static final int tp_color_red = 0x7f060a2d;

		public static final int tp_color_seprator = 0x7f060a2e;

		public static final int tp_color_shadow12 = 0x7f060a2f;

		public static final int tp_color_shadow16 = 0x7f060a30;

		public static final int tp_color_shadow8 = 0x7f060a31;

		public static final int tp_color_tips = 0x7f060a32;

		public static final int tp_color_white = 0x7f060a33;

		public static final int transaction_blue = 0x7f060a77;

		public static final int transparent = 0x7f060ac5;

		public static final int transparent_background = 0x7f060ac6;

		public static final int unselected_tab_bg_color = 0x7f060acc;

		public static final int warrants_button_blue3_text_selector = 0x7f060adf;
	}
}
