package com.tencent.portfolio.utils;

public final class R {
	
    public static final class dimen {
        public static final int abc_action_bar_content_inset_material = 2131165189;
        public static final int abc_action_bar_content_inset_with_nav = 2131165190;
        /**
         * Default action bar size
         */
        public static final int abc_action_bar_default_height_material = 2131165191;
        public static final int abc_action_bar_default_padding_end_material = 2131165192;
        /**
         * Padding on the start and end edges of the action bar & screen content
         */
        public static final int abc_action_bar_default_padding_start_material = 2131165193;
        /**
         * Elevation for action bars themselves
         */
        public static final int abc_action_bar_elevation_material = 2131165194;
        /**
         * Vertical padding used around centered action bar icons
         */
        public static final int abc_action_bar_icon_vertical_padding_material = 2131165195;
        /**
         * Padding on the start and end edges in the action bar for the overflow menu
         */
        public static final int abc_action_bar_overflow_padding_end_material = 2131165196;
        /**
         * Padding on the start and end edges of the action bar & screen content for an overflow menu button
         */
        public static final int abc_action_bar_overflow_padding_start_material = 2131165197;
        /**
         * Maximum height of a stacked tab bar
         */
        public static final int abc_action_bar_stacked_max_height = 2131165198;
        /**
         * Maximum width of a stacked tab
         */
        public static final int abc_action_bar_stacked_tab_max_width = 2131165199;
        /**
         * Customizable bottom margin for a subtitle in an action bar
         */
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165200;
        /**
         * Customizable top margin for a subtitle in an action bar
         */
        public static final int abc_action_bar_subtitle_top_margin_material = 2131165201;
        /**
         * Minimum fixed height dimensions for an action button
         */
        public static final int abc_action_button_min_height_material = 2131165202;
        public static final int abc_action_button_min_width_material = 2131165203;
        public static final int abc_action_button_min_width_overflow_material = 2131165204;
        public static final int abc_alert_dialog_button_bar_height = 2131165205;
        public static final int abc_alert_dialog_button_dimen = 2131165206;
        public static final int abc_button_inset_horizontal_material = 2131165207;
        public static final int abc_button_inset_vertical_material = 2131165208;
        /**
         * The padding from the edges of a button to the button text
         */
        public static final int abc_button_padding_horizontal_material = 2131165209;
        public static final int abc_button_padding_vertical_material = 2131165210;
        public static final int abc_cascading_menus_min_smallest_width = 2131165211;
        public static final int abc_config_prefDialogWidth = 2131165212;
        public static final int abc_control_corner_material = 2131165213;
        /**
         * The inset for the rect of the control highlight drawable
         */
        public static final int abc_control_inset_material = 2131165214;
        public static final int abc_control_padding_material = 2131165215;
        public static final int abc_dialog_corner_radius_material = 2131165216;
        public static final int abc_dialog_fixed_height_major = 2131165217;
        public static final int abc_dialog_fixed_height_minor = 2131165218;
        public static final int abc_dialog_fixed_width_major = 2131165219;
        public static final int abc_dialog_fixed_width_minor = 2131165220;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165221;
        public static final int abc_dialog_list_padding_top_no_title = 2131165222;
        public static final int abc_dialog_min_width_major = 2131165223;
        public static final int abc_dialog_min_width_minor = 2131165224;
        public static final int abc_dialog_padding_material = 2131165225;
        public static final int abc_dialog_padding_top_material = 2131165226;
        public static final int abc_dialog_title_divider_material = 2131165227;
        public static final int abc_disabled_alpha_material_dark = 2131165228;
        public static final int abc_disabled_alpha_material_light = 2131165229;
        public static final int abc_dropdownitem_icon_width = 2131165230;
        public static final int abc_dropdownitem_text_padding_left = 2131165231;
        public static final int abc_dropdownitem_text_padding_right = 2131165232;
        public static final int abc_edit_text_inset_bottom_material = 2131165233;
        public static final int abc_edit_text_inset_horizontal_material = 2131165234;
        public static final int abc_edit_text_inset_top_material = 2131165235;
        public static final int abc_floating_window_z = 2131165236;
        public static final int abc_list_item_padding_horizontal_material = 2131165237;
        public static final int abc_panel_menu_list_width = 2131165238;
        public static final int abc_progress_bar_height_material = 2131165239;
        public static final int abc_search_view_preferred_height = 2131165240;
        public static final int abc_search_view_preferred_width = 2131165241;
        public static final int abc_seekbar_track_background_height_material = 2131165242;
        public static final int abc_seekbar_track_progress_height_material = 2131165243;
        public static final int abc_select_dialog_padding_start_material = 2131165244;
        public static final int abc_switch_padding = 2131165245;
        public static final int abc_text_size_body_1_material = 2131165246;
        public static final int abc_text_size_body_2_material = 2131165247;
        public static final int abc_text_size_button_material = 2131165248;
        public static final int abc_text_size_caption_material = 2131165249;
        public static final int abc_text_size_display_1_material = 2131165250;
        public static final int abc_text_size_display_2_material = 2131165251;
        public static final int abc_text_size_display_3_material = 2131165252;
        public static final int abc_text_size_display_4_material = 2131165253;
        public static final int abc_text_size_headline_material = 2131165254;
        public static final int abc_text_size_large_material = 2131165255;
        public static final int abc_text_size_medium_material = 2131165256;
        public static final int abc_text_size_menu_header_material = 2131165257;
        public static final int abc_text_size_menu_material = 2131165258;
        public static final int abc_text_size_small_material = 2131165259;
        public static final int abc_text_size_subhead_material = 2131165260;
        public static final int abc_text_size_subtitle_material_toolbar = 2131165261;
        public static final int abc_text_size_title_material = 2131165262;
        public static final int abc_text_size_title_material_toolbar = 2131165263;
        /**
         * 分割线高度
         */
        public static final int common_gap_height = 2131165334;
        /**
         * navigationbar中下部分的高度
         */
        public static final int common_navigationbar_bottom_half_height = 2131165391;
        /**
         * navigationbar的高度
         */
        public static final int common_navigationbar_height = 2131165392;
        /**
         * navigationbar中iconfont的字号
         */
        public static final int common_navigationbar_iconfont_size = 2131165393;
        /**
         * navigationbar左边button距离父控件左边的长度
         */
        public static final int common_navigationbar_left_margin = 2131165394;
        /**
         * navigationbar右边button距离父控件右边的长度
         */
        public static final int common_navigationbar_right_margin = 2131165395;
        public static final int common_navigationbar_title_container_padding_left = 2131165396;
        /**
         * navigationbar中title的字号
         */
        public static final int common_navigationbar_title_font_size = 2131165397;
        /**
         * navigationbar中上部分的高度
         */
        public static final int common_navigationbar_top_half_height = 2131165398;
        public static final int common_pager_tab_indicator_lineheight = 2131165399;
        public static final int common_pager_tab_indicator_margin = 2131165400;
        public static final int common_pager_tab_indicator_textsize = 2131165401;
        public static final int common_pager_tab_title_bar_height = 2131165402;
        public static final int common_person_image_height = 2131165403;
        public static final int common_person_image_width = 2131165404;
        public static final int common_qq_stock_activity_height = 2131165405;

        public static final int common_research_and_refresh_button_padding = 2131165406;

        /**
         * 标准button 需要增加一个偏移量
         */
        public static final int common_research_and_refresh_location_correct = 2131165407;
        public static final int common_slidingtab_height = 2131165408;
        public static final int common_slidingtab_height_higher = 2131165409;
        /**
         * 显示在标签下方滑出来的竖线高度和位置
         */
        public static final int common_slidingtab_line_height = 2131165410;
        /**
         * 显示在标签下方滑出来的竖线高度和位置
         */
        public static final int common_slidingtab_line_top = 2131165411;
        /**
         * 新版标题栏设置图标大小
         */
        public static final int common_titlebar_setting_icon_size = 2131165414;
        /**
         * 通用没网络时的字体大小
         */
        public static final int community_common_fail_text_size = 2131165472;
        public static final int compat_button_inset_horizontal_material = 2131165473;
        public static final int compat_button_inset_vertical_material = 2131165474;
        public static final int compat_button_padding_horizontal_material = 2131165475;
        public static final int compat_button_padding_vertical_material = 2131165476;
        public static final int compat_control_corner_material = 2131165477;
        public static final int compat_notification_large_icon_max_height = 2131165478;
        public static final int compat_notification_large_icon_max_width = 2131165479;
        public static final int disabled_alpha_material_dark = 2131165599;
        public static final int disabled_alpha_material_light = 2131165600;
        public static final int highlight_alpha_material_colored = 2131165710;
        public static final int highlight_alpha_material_dark = 2131165711;
        public static final int highlight_alpha_material_light = 2131165712;
        public static final int hint_alpha_material_dark = 2131165713;
        public static final int hint_alpha_material_light = 2131165714;
        public static final int hint_pressed_alpha_material_dark = 2131165715;
        public static final int hint_pressed_alpha_material_light = 2131165716;
        public static final int hkturbo_item_layout_paddingLeft_2x = 2131165751;
        /**
         * 我的组合页编辑的样式
         */
        public static final int my_groups_manager_item_rectangle_item_margin = 2131165993;
        public static final int my_groups_manager_item_rectangle_padding_left = 2131165994;
        public static final int my_groups_manager_item_rectangle_padding_right = 2131165995;
        public static final int my_groups_new_title_groups_indictor_padding_end = 2131165999;
        public static final int my_groups_new_title_groups_setting_bg_width = 2131166000;
        //我的组合间距
        public static final int mygroups_navigationbar_left_margin = 2131166040;
        //我的组合标准间距
        public static final int mygroups_navigationbar_right_margin = 2131166041;
        public static final int mygroups_stock_item_icon_height = 2131166048;
        public static final int mygroups_stock_item_icon_width = 2131166051;
        /**
         * Default height for small icons.
         */
        public static final int notification_action_icon_size = 2131166070;
        /**
         * Default text size for notification actions.
         */
        public static final int notification_action_text_size = 2131166071;
        /**
         * Padding for the right-hand circle in BigPictureStyle expanded view.
         */
        public static final int notification_big_circle_margin = 2131166072;
        /**
         * The padding of 8dp from either the left or right side depending on LTR/RTL
         from the icon to its container
         */
        public static final int notification_content_margin_start = 2131166073;
        /**
         * Default height and width for notification large icons.
         */
        public static final int notification_large_icon_height = 2131166077;
        public static final int notification_large_icon_width = 2131166078;
        /**
         * The padding from the icon to the top of its container
         */
        public static final int notification_main_column_padding_top = 2131166079;
        public static final int notification_media_narrow_margin = 2131166081;
        /**
         * Default height and width for right-hand side icons.
         */
        public static final int notification_right_icon_size = 2131166082;
        /**
         * The padding from the icon to the top of the right-hand side container
         */
        public static final int notification_right_side_padding_top = 2131166083;
        public static final int notification_small_icon_background_padding = 2131166084;
        public static final int notification_small_icon_size_as_large = 2131166085;
        /**
         * Text size for subtext, info text, and chronometer in small notifications.
         */
        public static final int notification_subtext_size = 2131166088;
        /**
         * The padding of 8dp between the top of the content and the top of the notification.
         */
        public static final int notification_top_pad = 2131166089;
        /**
         * The padding of 2dp between the top of the content and the top of the notification
         for notifications with large text contents.
         */
        public static final int notification_top_pad_large_text = 2131166090;
        public static final int setting_blockitem_height = 2131166276;

        /**
         * 分享到朋友圈股票输入界面
         */
        public static final int share_circle_stock_input_bitmap_selector_panel_height = 2131166279;
        public static final int share_footer_tencent_logo_height = 2131166280;
        public static final int share_footer_tencent_logo_width = 2131166281;
        public static final int share_footer_text_size = 2131166282;
        public static final int share_input_words_border_distance = 2131166283;
        public static final int share_inputandsubmitview = 2131166284;
        public static final int share_inputandsubmitview_height = 2131166285;
        public static final int share_inputandsubmitview_width = 2131166286;
        public static final int share_popup_menu_height = 2131166287;
        public static final int share_popup_menu_single_height = 2131166288;
        public static final int share_to_circle_input_words_border_distance = 2131166289;
        /**
         * 这里是错误界面的间距
         */
        public static final int stock_comment_default_netError_text_martinTop = 2131166302;
        public static final int stock_detail_hk_toady_fund_trend_view_total_height = 2131166322;
        /**
         * 我的组合新闻公告的文案字号
         */
        public static final int stock_rssview_content_txtSize = 2131166363;
        public static final int stockdetail_quote_part3_title_textsize = 2131166436;
        /**
         * Radius of the rounded corners around the subtitle window.
         */
        public static final int subtitle_corner_radius = 2131166471;
        /**
         * Offset between duplicate captions for the outline text effect.
         */
        public static final int subtitle_outline_width = 2131166472;
        public static final int subtitle_shadow_offset = 2131166473;
        /**
         * Radius of the shadow behind the text.
         */
        public static final int subtitle_shadow_radius = 2131166474;
        /**
         * Corner radius for all tooltips.
         */
        public static final int tooltip_corner_radius = 2131166481;
        /**
         * Horizontal padding for text within the tooltip.
         */
        public static final int tooltip_horizontal_padding = 2131166482;
        public static final int tooltip_margin = 2131166483;
        public static final int tooltip_precise_anchor_extra_offset = 2131166484;
        public static final int tooltip_precise_anchor_threshold = 2131166485;
        /**
         * Vertical padding for text within the tooltip.
         */
        public static final int tooltip_vertical_padding = 2131166486;
        /**
         * Offset from the y position of anchor top when the tooltip is shown in non-touch
         interaction. This will be added to the "anchor y + margin", so a negative value will result
         in y position moving upwards.
         */
        public static final int tooltip_y_offset_non_touch = 2131166487;
        /**
         * Offset from the y position of anchor top when the tooltip is shown in touch
         interaction. This will be added to the "anchor y + margin", so a negative value will result
         in y position moving upwards.
         */
        public static final int tooltip_y_offset_touch = 2131166488;
    }

    public static final class color {
        public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
        public static final int abc_background_cache_hint_selector_material_light = 2131099650;
        public static final int abc_btn_colored_borderless_text_material = 2131099651;
        public static final int abc_btn_colored_text_material = 2131099652;
        public static final int abc_color_highlight_material = 2131099653;
        public static final int abc_hint_foreground_material_dark = 2131099654;
        public static final int abc_hint_foreground_material_light = 2131099655;
        public static final int abc_input_method_navigation_guard = 2131099656;
        public static final int abc_primary_text_disable_only_material_dark = 2131099657;
        public static final int abc_primary_text_disable_only_material_light = 2131099658;
        public static final int abc_primary_text_material_dark = 2131099659;
        public static final int abc_primary_text_material_light = 2131099660;
        public static final int abc_search_url_text = 2131099661;
        public static final int abc_search_url_text_normal = 2131099662;
        public static final int abc_search_url_text_pressed = 2131099663;
        public static final int abc_search_url_text_selected = 2131099664;
        public static final int abc_secondary_text_material_dark = 2131099665;
        public static final int abc_secondary_text_material_light = 2131099666;
        public static final int abc_tint_btn_checkable = 2131099667;
        public static final int abc_tint_default = 2131099668;
        public static final int abc_tint_edittext = 2131099669;
        public static final int abc_tint_seek_thumb = 2131099670;
        public static final int abc_tint_spinner = 2131099671;
        public static final int abc_tint_switch_track = 2131099672;
        public static final int accent_material_dark = 2131099673;
        public static final int accent_material_light = 2131099674;
        /**
         * 预警设置默认背景色
         */
        public static final int alertsetting_activity_background_color = 2131099727;
        /**
         * 顶部栏右侧按钮颜色
         */
        public static final int alertsetting_activity_navigation_bar_submit_button_color = 2131099728;
        /**
         * 标题文字颜色
         */
        public static final int alertsetting_activity_navigation_bar_title_color = 2131099729;
        /**
         * 分割线颜色
         */
        public static final int alertsetting_divider_line_color = 2131099730;
        public static final int alertsetting_edit_view_background_color = 2131099732;
        public static final int background_floating_material_dark = 2131099744;
        public static final int background_floating_material_light = 2131099745;
        public static final int background_material_dark = 2131099746;
        public static final int background_material_light = 2131099747;
        public static final int bigevent_tips_caibao_svg_icon_color = 2131099758;
        /**
         * 底部栏分割线颜色
         */
        public static final int bottom_bar_divider_line = 2131099790;
        /**
         * 留言框白天背景颜色（默认背景颜色）
         */
        public static final int bottom_bar_white_comment_color = 2131099791;
        /**
         * 上下边框颜色
         */
        public static final int bottom_bar_white_divider_line = 2131099792;
        /**
         * 底部栏文字颜色
         */
        public static final int bottom_bar_white_txt_color = 2131099793;
        public static final int bright_foreground_disabled_material_dark = 2131099794;
        public static final int bright_foreground_disabled_material_light = 2131099795;
        public static final int bright_foreground_inverse_material_dark = 2131099796;
        public static final int bright_foreground_inverse_material_light = 2131099797;
        public static final int bright_foreground_material_dark = 2131099798;
        public static final int bright_foreground_material_light = 2131099799;
        public static final int button_material_dark = 2131099804;
        public static final int button_material_light = 2131099805;
        public static final int color_black_000000 = 2131099850;
        public static final int color_black_00000000 = 2131099851;
        public static final int color_black_30_percent = 2131099853;
        public static final int color_black_65_percent = 2131099855;
        public static final int color_black_71_percent = 2131099857;
        /**
         * 黑天95%
         */
        public static final int color_black_95_percent = 2131099858;
        public static final int color_blue_007aff = 2131099859;
        public static final int color_gray_565c5f = 2131099883;
        public static final int com_black_txt_color = 2131099918;
        public static final int com_white_txt_color = 2131099919;
        public static final int common_background_color = 2131099920;
        public static final int common_dialog_cancel_button_color_black = 2131099926;
        public static final int common_dialog_confirm_button_color_black = 2131099927;
        public static final int common_dialog_content_color_black = 2131099928;
        public static final int common_dialog_content_text = 2131099929;
        public static final int common_dialog_divider_line = 2131099930;
        public static final int common_dialog_divider_line_color_black = 2131099931;
        public static final int common_dialog_title_text = 2131099932;
        /**
         * 通用分割线颜色
         */
        public static final int common_divider_line_color = 2131099935;
        /**
         * 通用白色背景下分割线颜色
         */
        public static final int common_divider_line_color_white_bg = 2131099936;
        /**
         * 自定义FooterView样式颜色
         */
        public static final int common_footer_view_no_skin_background_color = 2131099940;
        public static final int common_footer_view_no_skin_text_color = 2131099941;
        /**
         * The color for gap
         */
        public static final int common_gap_color = 2131099942;
        public static final int common_geryorwhite_color = 2131099943;
        public static final int common_listItem_bg_color = 2131099948;
        public static final int common_listItem_bg_d_color = 2131099949;
        public static final int common_list_sectionheader_bg_color = 2131099950;
        public static final int common_list_sectionheader_title_color = 2131099951;
        public static final int common_navigationbar_btn_text = 2131099952;
        public static final int common_navigationbar_left_btn_text = 2131099953;
        public static final int common_navigationbar_right_btn_text = 2131099954;
        public static final int common_no_data_text = 2131099957;
        public static final int common_pager_tab_indicator_line = 2131099958;
        public static final int common_progressbar_drawable_centerColor = 2131099959;
        public static final int common_progressbar_drawable_endColor = 2131099960;
        public static final int common_progressbar_drawable_startColor = 2131099961;
        /**
         * 列表被点击的颜色
         */
        public static final int common_selector_d_color = 2131099963;
        public static final int common_stockCode_color = 2131099967;
        public static final int common_stockName_color = 2131099968;
        public static final int common_stockPrice_color = 2131099969;
        public static final int common_stockZDF_color = 2131099970;
        public static final int common_top_title_bg_color = 2131099976;
        public static final int common_txt_nomal_color = 2131099977;
        public static final int common_txt_press_color = 2131099978;
        /**
         * 圈子
         */
        public static final int community_color_card = 2131099981;
        public static final int community_color_heavy_gray = 2131099982;
        public static final int community_color_tab = 2131099983;
        /**
         * 通用动态页背景颜色
         */
        public static final int community_common_bg_color = 2131099984;
        public static final int community_common_content_blue_color = 2131099985;
        /**
         * 通用页面列表加载失败***加载失败，点击重新加载文字颜色通用文字颜色
         */
        public static final int community_common_fail_text_color = 2131099986;
        /**
         * 通用间隔灰色颜色
         */
        public static final int community_common_gap_divider = 2131099987;
        public static final int community_common_line_color = 2131099988;
        /**
         * 有关注但是无内容时间隔分段处横着的分割线
         */
        public static final int community_common_list_divider = 2131099989;
        /**
         * 通用动态列表背景颜色
         */
        public static final int community_common_list_item_bgcolor = 2131099990;
        /**
         * 通用列表文字颜色
         */
        public static final int community_common_listtext_color = 2131099991;
        /**
         * 通用页面顶部导航文字颜色；通用页面顶部导航title颜色；通用title文字颜色
         */
        public static final int community_common_text_color = 2131099992;
        public static final int community_complaint_item_arrow_color = 2131099993;
        public static final int community_complaint_item_line_color = 2131099994;
        public static final int community_complaint_item_text_color = 2131099995;
        public static final int community_dianzan_select_icon_color = 2131099996;
        public static final int community_dropmenu_background = 2131099997;
        /**
         * 评论的详细页面背景
         */
        public static final int community_live_comment_detail_bg = 2131100009;
        public static final int community_live_comment_detail_input_divider_line = 2131100010;
        public static final int community_live_comment_reply_icon = 2131100011;
        public static final int community_live_noticedialog_bg = 2131100012;
        public static final int community_live_noticedialog_divider_line = 2131100013;
        public static final int community_live_noticedialog_text_color = 2131100014;
        /**
         * 联系人列表
         */
        public static final int community_myfirend_list_letter_bg_color = 2131100015;
        public static final int community_myfriend_list_bg_color = 2131100016;
        public static final int community_myfriend_list_index_text_color = 2131100017;
        public static final int community_myfriend_list_item_text_color = 2131100018;
        public static final int community_myfriend_list_letter_text_color = 2131100019;
        public static final int community_tab_indicator_backgroud = 2131100024;
        public static final int community_tab_indicator_divider_color = 2131100025;
        public static final int community_tab_indicator_line_color = 2131100026;
        public static final int community_tab_indicator_text_normal_color = 2131100027;
        public static final int community_tab_indicator_text_selected_color = 2131100028;
        public static final int dapan_money_flow_jump_target_item_bgcolor = 2131100035;
        public static final int dim_foreground_disabled_material_dark = 2131100062;
        public static final int dim_foreground_disabled_material_light = 2131100063;
        public static final int dim_foreground_material_dark = 2131100064;
        public static final int dim_foreground_material_light = 2131100065;
        /**
         * 定盘提醒
         */
        public static final int dingpan_notification_bg_color = 2131100066;
        public static final int dingpan_notification_text_color = 2131100067;
        public static final int error_color_material_dark = 2131100072;
        public static final int error_color_material_light = 2131100073;
        public static final int foreground_material_dark = 2131100184;
        public static final int foreground_material_light = 2131100185;
        /**
         * Banner bg 背景颜色
         */
        public static final int func_utils_Banner_bg_Color = 2131100200;
        public static final int func_utils_com_white_txt_color = 2131100201;
        public static final int func_utils_common_chart_color_green = 2131100202;
        public static final int func_utils_common_chart_color_red = 2131100203;
        public static final int func_utils_dadan_fragment_list_item_txt_color = 2131100204;
        public static final int func_utils_priceGreenColor = 2131100205;
        public static final int func_utils_priceRedColor = 2131100206;
        public static final int func_utils_rgNoChangeColor = 2131100207;
        public static final int func_utils_stock_detail_baike_instresearch_divider = 2131100208;
        public static final int func_utils_stock_detail_baike_title_color = 2131100209;
        public static final int func_utils_stock_detail_fhcontent_bg_color = 2131100210;
        public static final int func_utils_stock_detail_fhcontent_text_color = 2131100211;
        public static final int func_utils_stock_detail_hs_lv2_open_text_color = 2131100212;
        public static final int func_utils_stock_detail_kcb_panhou_bg_color = 2131100213;
        /**
         * 买卖档里面的横线
         */
        public static final int func_utils_stock_detail_lv2_devider_color = 2131100214;
        public static final int func_utils_stock_detail_lv2_open_color = 2131100215;
        public static final int func_utils_stock_detail_lv2_txt_color = 2131100216;
        public static final int func_utils_stock_graph_bg_color = 2131100217;
        public static final int func_utils_stock_graph_dadan_devider_color = 2131100218;
        public static final int func_utils_stock_graph_dadan_graph_middle_color = 2131100219;
        public static final int func_utils_stock_graph_dadan_header_txt_color = 2131100220;
        public static final int func_utils_stock_graph_dadan_txt_color = 2131100221;
        public static final int func_utils_stock_graph_dadan_value_color = 2131100222;
        public static final int func_utils_stock_graph_frame_line_color = 2131100223;
        public static final int func_utils_stock_graph_indicator_box_bg_color = 2131100224;
        public static final int func_utils_stock_graph_indicator_box_txt_color = 2131100225;
        public static final int func_utils_stock_graph_kj_shouyi_selector_txt_color = 2131100226;
        public static final int func_utils_stock_graph_loading_txt_color = 2131100227;
        public static final int func_utils_stock_graph_max_min_text_color = 2131100228;
        public static final int func_utils_stock_graph_minute_choose_devider_color = 2131100229;
        public static final int func_utils_stock_graph_minute_choose_txt_color = 2131100230;
        public static final int func_utils_stock_graph_minute_mengceng_color = 2131100231;
        public static final int func_utils_stock_graph_pankou_nodatacolor = 2131100232;
        public static final int func_utils_stock_graph_price_line_color = 2131100233;
        //date 背景边框颜色
        public static final int func_utils_stock_graph_touch_date_bg_border_color = 2131100234;
        //date 背景颜色
        public static final int func_utils_stock_graph_touch_date_bg_color = 2131100235;
        //最上面的date label颜色
        public static final int func_utils_stock_graph_touch_date_color = 2131100236;
        public static final int func_utils_stock_graph_touch_line_color = 2131100237;
        public static final int func_utils_stock_graph_touch_price_bg_border_color = 2131100238;
        public static final int func_utils_stock_graph_touch_price_bg_color = 2131100239;
        public static final int func_utils_stock_graph_touch_price_color = 2131100240;
        public static final int func_utils_stock_graph_touch_title_color = 2131100241;
        public static final int func_utils_stock_graph_touch_title_time_color = 2131100242;
        public static final int func_utils_stock_graph_wudang_change_down_bg_color = 2131100243;
        public static final int func_utils_stock_graph_wudang_change_rise_bg_color = 2131100244;
        public static final int func_utils_stock_graph_wudang_com_txt_color = 2131100245;
        public static final int func_utils_stock_graph_wudang_devider_color = 2131100246;
        public static final int func_utils_stock_graph_wudang_fenjia_txt_color = 2131100247;
        public static final int func_utils_stock_graph_wudang_laodingmore_color = 2131100248;
        /**
         * 盘口
         * 文字颜色
         */
        public static final int func_utils_stock_graph_wudang_price_com_color = 2131100249;
        public static final int func_utils_stock_graph_wudang_subtitle_bg_color = 2131100250;
        public static final int func_utils_stock_graph_wudang_txt_color = 2131100251;
        //昨日收盘线颜色
        public static final int func_utils_stock_graph_yesterday_line_color = 2131100252;
        public static final int func_utils_stock_graph_zhibiao_boll_color = 2131100253;
        public static final int func_utils_stock_graph_zhibiao_diff_color = 2131100254;
        public static final int func_utils_stock_graph_zhibiao_green_color = 2131100255;
        public static final int func_utils_stock_graph_zhibiao_yellow_color = 2131100256;
        public static final int func_utils_task_tips_txt_color = 2131100257;
        public static final int func_utils_task_yuan_txt_color = 2131100258;
        public static final int fund_indicator_bg_color = 2131100259;
        public static final int grRiseColor = 2131100268;
        public static final int group_list_divider_color = 2131100281;
        public static final int group_loading_failed_wording_txt = 2131100282;
        /**
         * 排序 跳转行情页面分页选择颜色
         */
        public static final int group_pager_sort_by_market_select_text_color = 2131100284;
        public static final int group_pager_sort_by_market_un_select_text_color = 2131100285;
        /**
         * 组合背景黑天颜色
         */
        public static final int groups_listItem_bg_color = 2131100299;
        public static final int groups_listItem_bg_d_color = 2131100300;
        public static final int half_black = 2131100307;
        public static final int hgt_zjlx_button_checked_bg_color = 2131100312;
        public static final int hgt_zjlx_button_stroke_color = 2131100313;
        public static final int hgt_zjlx_button_unChecked_bg_color = 2131100314;
        public static final int hgt_zjlx_handicap_status_btn_txt_selecet_color = 2131100316;
        public static final int hgt_zjlx_handicap_status_btn_txt_unselecet_color = 2131100317;
        public static final int hhkpay_order_detail_date_color = 2131100324;
        public static final int highlighted_text_material_dark = 2131100328;
        public static final int highlighted_text_material_light = 2131100329;
        public static final int hot_fund_offsite_fund_label_color = 2131100423;
        public static final int hot_fund_offsite_fund_label_old_color = 2131100424;
        public static final int hotbang_list_header_item_rank_textcolor = 2131100425;
        public static final int hotbang_list_header_view_bgcolor = 2131100426;
        public static final int hotbang_list_header_view_textcolor = 2131100427;
        public static final int hotbang_list_index_bgColor1 = 2131100428;
        public static final int hotbang_list_index_bgColor2 = 2131100429;
        public static final int hotbang_list_index_bgColor3 = 2131100430;
        public static final int hotbang_list_index_textColor1 = 2131100431;
        public static final int hotbang_list_index_textColor2 = 2131100432;
        public static final int hotbang_list_index_textColor3 = 2131100433;
        public static final int hs_diagnosis_stock_price_press_last_bg_color = 2131100488;
        public static final int hs_diagnosis_touch_label_bg_color = 2131100516;
        public static final int hs_diagnosis_touch_label_bg_text_color = 2131100517;
        public static final int iconfont_selected = 2131100570;
        public static final int iconfont_unselected = 2131100571;
        //导航下的分割线
        public static final int indicator_below_divider_color = 2131100578;
        /**
         * 上下拉刷新的背景色
         */
        public static final int listview_footer_background_black_in_panda_color = 2131100594;
        public static final int listview_footer_background_white_in_panda_color = 2131100595;
        public static final int listview_footer_text_black_in_panda_color = 2131100596;
        public static final int listview_footer_tips_next_black_in_panda_color = 2131100597;
        public static final int listview_footer_tips_next_white_in_panda_color = 2131100598;
        public static final int listview_footer_tips_next_white_in_panda_color2 = 2131100599;
        public static final int listview_footer_tips_text = 2131100600;
        public static final int market_fund_divider_line_color = 2131100655;
        public static final int market_fund_header_tips_text_color = 2131100657;
        public static final int market_fund_secondary_item_header_text_color = 2131100661;
        public static final int market_fund_secondery_filter_bg_color = 2131100665;
        public static final int market_fund_secondery_filter_text_color = 2131100666;
        public static final int market_kcb_fundflow_graph_label_color = 2131100709;
        /**
         * label
         */
        public static final int market_kcb_fundflow_label_gray_textcolor = 2131100711;
        public static final int market_kcb_fundflow_main_in_color = 2131100712;
        public static final int market_kcb_fundflow_main_out_color = 2131100716;
        /**
         * 导航上下刷新的背景色
         */
        public static final int markets_fund_pick_refresh_bar_bg_color = 2131100744;
        public static final int material_blue_grey_800 = 2131100754;
        public static final int material_blue_grey_900 = 2131100755;
        public static final int material_blue_grey_950 = 2131100756;
        public static final int material_deep_teal_200 = 2131100757;
        public static final int material_deep_teal_500 = 2131100758;
        public static final int material_grey_100 = 2131100759;
        public static final int material_grey_300 = 2131100760;
        public static final int material_grey_50 = 2131100761;
        public static final int material_grey_600 = 2131100762;
        public static final int material_grey_800 = 2131100763;
        public static final int material_grey_850 = 2131100764;
        public static final int material_grey_900 = 2131100765;
        public static final int my_groups_auto_group_content1_text_color = 2131100813;
        public static final int my_groups_auto_group_content2_text_color = 2131100814;
        public static final int my_groups_global_notification_bg_color = 2131100819;
        public static final int my_groups_global_notification_text_color = 2131100820;
        public static final int my_groups_tab_indicator_text_selected_color = 2131100870;
        public static final int navigation_bar_color = 2131100890;
        /**
         * navigationbar下的分割线颜色
         */
        public static final int navigation_bar_divider_line_color = 2131100891;
        /**
         * navigationbar中title颜色
         */
        public static final int navigation_bar_title_color = 2131100892;
        public static final int news_listview_selected_color = 2131100921;
        /**
         * 底部栏图标颜色
         */
        public static final int news_svg_icon_bottombar_color = 2131100932;
        /**
         * Bottom Bar
         */
        public static final int news_svg_icon_bottombar_color_white = 2131100933;
        public static final int news_svg_icon_font_setting_color = 2131100934;
        /**
         * 写留言图标颜色
         */
        public static final int news_svg_icon_write_comment_color = 2131100935;
        public static final int news_svg_icon_write_comment_color_white = 2131100936;
        public static final int notification_action_color_filter = 2131100944;
        /**
         * The color of the background in the large notification icon
         */
        public static final int notification_icon_bg_color = 2131100945;
        public static final int notification_material_background_media_default_color = 2131100946;
        public static final int personal_center_item_divider_color = 2131100951;
        //gr for handicap
        public static final int priceGreenColor = 2131101008;
        //g for stockPickCheck and others
        public static final int priceGreenColor_white = 2131101009;
        //r for handicap
        public static final int priceRedColor = 2131101010;
        //r for stockPickCheck and others
        public static final int priceRedColor_white = 2131101011;
        public static final int primary_dark_material_dark = 2131101012;
        public static final int primary_dark_material_light = 2131101013;
        public static final int primary_material_dark = 2131101014;
        public static final int primary_material_light = 2131101015;
        public static final int primary_text_default_material_dark = 2131101016;
        public static final int primary_text_default_material_light = 2131101017;
        public static final int primary_text_disabled_material_dark = 2131101018;
        public static final int primary_text_disabled_material_light = 2131101019;
        public static final int quote_provider_part_two_key_text_color = 2131101094;
        public static final int radio_button_checked_bg_color = 2131101096;
        public static final int radio_button_checked_text_color = 2131101097;
        public static final int radio_button_stroke_color = 2131101098;
        public static final int radio_button_unChecked_bg_color = 2131101099;
        public static final int radio_button_unChecked_text_color = 2131101100;
        public static final int rgNoChangeColor = 2131101132;
        public static final int rgNoChangeColor_white = 2131101133;
        public static final int rg_no_change_color = 2131101134;
        public static final int ripple_material_dark = 2131101135;
        public static final int ripple_material_light = 2131101136;
        public static final int sd_common_dialog_content_text = 2131101138;
        public static final int sd_common_dialog_divider_line = 2131101139;
        public static final int sd_common_dialog_title_text = 2131101140;
        public static final int search_box_bg_color = 2131101153;
        public static final int search_box_input_bg_color = 2131101154;
        public static final int search_box_search_text_color = 2131101155;
        //默认 搜框中 hint字颜色和  取消按钮颜色
        public static final int search_box_search_text_hint_color = 2131101156;
        public static final int searchbox_bg_Color = 2131101180;
        public static final int secondary_text_default_material_dark = 2131101194;
        public static final int secondary_text_default_material_light = 2131101195;
        public static final int secondary_text_disabled_material_dark = 2131101196;
        public static final int secondary_text_disabled_material_light = 2131101197;
        /**
         * 设置项默认背景色
         */
        public static final int setting_backgroundcolor = 2131101211;
        public static final int setting_bg_color = 2131101213;
        public static final int setting_binding_phone_number_color = 2131101214;
        public static final int setting_binding_phone_text_color = 2131101215;
        public static final int setting_button_normal_bg_color = 2131101216;
        public static final int setting_button_pressed_bg_color = 2131101217;
        public static final int setting_button_unabled_bg_color = 2131101218;
        public static final int setting_edittext_hint_color = 2131101221;
        /**
         * 智能预警条件 排序，TAB选项处字体颜色
         */
        public static final int setting_intelligent_text_color = 2131101224;
        public static final int setting_item_text_color = 2131101225;
        /**
         * 消息盒子页提示文字颜色
         */
        public static final int setting_message_box_push_page_tips_color = 2131101227;
        /**
         * 手机绑定
         */
        public static final int setting_phone_binding_page_tips_color = 2131101233;
        /**
         * 设置
         */
        public static final int setting_sub_common_setting_item_content_color = 2131101236;
        public static final int settings_items_selector_bg_color = 2131101249;
        public static final int settings_items_selector_bg_d_color = 2131101250;
        /**
         * 八爪鱼分享颜色
         */
        public static final int share_bg_color = 2131101260;
        public static final int share_dialog_funcbtn_del_color = 2131101261;
        public static final int share_input_cancel_button_color = 2131101265;
        public static final int share_input_cancel_button_d_color = 2131101266;
        public static final int share_input_ok_button_color = 2131101267;
        public static final int share_input_ok_button_d_color = 2131101268;
        //输入页上下方文字、iconfont颜色
        public static final int share_text_color = 2131101273;
        /**
         * 分享朋友圈股票截屏界面甩出菜单：按钮、图标与文字颜色
         */
        public static final int share_to_circle_bitmap_selector_panel_button_color = 2131101274;
        public static final int share_to_circle_bitmap_selector_panel_button_color_d = 2131101275;
        public static final int shy_setting_icon_font_color = 2131101276;
        public static final int social_background_color = 2131101282;
        public static final int social_background_color_black = 2131101283;
        public static final int social_background_color_white = 2131101284;
        public static final int social_black_txt_color = 2131101285;
        public static final int social_divider_line_color = 2131101290;
        //背景颜色
        public static final int social_listItem_bg_d_color = 2131101296;
        public static final int social_no_data_text = 2131101297;
        public static final int social_white_txt_color = 2131101299;
        public static final int standard_white_color_selector = 2131101393;
        public static final int stare_bar_text_color = 2131101397;
        public static final int stare_line_indicator_fill_color = 2131101401;
        public static final int stare_line_indicator_page_color = 2131101402;
        public static final int status_bar_color = 2131101413;
        /**
         * brief summary text color
         */
        public static final int stock_detail_brief_content_textcolor = 2131101440;
        public static final int stock_detail_brief_title_textcolor = 2131101441;
        /**
         * 港股个股资金流向
         */
        public static final int stock_detail_hk_fund_border_line_color = 2131101464;
        /**
         * touch dialog bg color
         */
        public static final int stock_detail_hk_fund_touch_label_bg_color = 2131101497;
        public static final int stock_detail_hk_fund_touch_label_text_color = 2131101498;
        public static final int stock_detail_hk_fund_touch_line_color = 2131101499;
        public static final int stock_detail_hs_pt_hot_stock_brief_content_textcolor = 2131101578;
        /**
         * brief expand button color
         */
        public static final int stock_detail_hs_pt_hot_stock_brief_expand_textcolor = 2131101579;
        /**
         * graph base line color
         */
        public static final int stock_detail_hs_pt_hot_stock_graph_baseline_color = 2131101582;
        /**
         * graph line color
         */
        public static final int stock_detail_hs_pt_hot_stock_graph_line_color = 2131101583;
        /**
         * graph shadow start color
         */
        public static final int stock_detail_hs_pt_hot_stock_graph_shadow_start_color = 2131101584;
        /**
         * graph shadow end color
         */
        public static final int stock_detail_hs_pt_hot_stock_graph_shadown_end_color = 2131101585;
        /**
         * 文章正文颜色
         */
        public static final int stock_rssview_content_txtColor = 2131101738;
        /**
         * 打开隐私页或帮助页导航上的颜色
         */
        public static final int stockdetail_toolbar_textcolor = 2131101826;
        /**
         * 皮肤修改页面颜色上的分割线的背景色
         */
        public static final int switch_skin_divider_line_color = 2131101856;
        public static final int switch_thumb_disabled_material_dark = 2131101857;
        public static final int switch_thumb_disabled_material_light = 2131101858;
        public static final int switch_thumb_material_dark = 2131101859;
        public static final int switch_thumb_material_light = 2131101860;
        public static final int switch_thumb_normal_material_dark = 2131101861;
        public static final int switch_thumb_normal_material_light = 2131101862;
        public static final int title_below_divider_color = 2131101872;
        public static final int toolBar_bg = 2131101878;
        public static final int toolBar_title_selectedtextcolor = 2131101879;
        public static final int toolBar_title_textcolor = 2131101880;
        public static final int tooltip_background_dark = 2131101885;
        public static final int tooltip_background_light = 2131101886;
        public static final int tp_color_content_layer = 2131101899;
        public static final int tp_color_light_divider = 2131101904;
        public static final int transaction_blue = 2131101963;
        public static final int transparent = 2131102039;
        public static final int transparent_background = 2131102040;
        public static final int warrants_button_blue3_text_selector = 2131102061;
    }

    public static final class layout {
        public static final int keyboard_popup_window = com.tencent.portfolio.R.layout.keyboard_popup_window;
    }

    public static final class string {
        public static final int screen_type = com.tencent.portfolio.R.string.screen_type;
    }

    public static final class id {
        public static final int banner_root = com.tencent.portfolio.R.id.banner_root;
        public static final int groups_red_envelope_root = com.tencent.portfolio.R.id.groups_red_envelope_root;
        public static final int operational_window = com.tencent.portfolio.R.id.operational_window;
    }
}
