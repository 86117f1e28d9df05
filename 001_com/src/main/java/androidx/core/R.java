package androidx.core;

public final class R {

    public static final class id {
        public static final int action_container = 2131296567;
        public static final int action_divider = 2131296569;
        public static final int action_image = 2131296570;
        public static final int action_text = 2131296576;
        public static final int actions = 2131296578;
        public static final int async = 2131296754;
        public static final int blocking = 2131296900;
        public static final int chronometer = 2131297139;
        public static final int forever = 2131297941;
        public static final int icon = 2131299107;
        public static final int icon_group = 2131299108;
        public static final int info = 2131299216;
        public static final int italic = 2131299251;
        public static final int line1 = 2131299435;
        public static final int line3 = 2131299436;
        public static final int normal = 2131300647;
        public static final int notification_background = 2131300653;
        public static final int notification_main_column = 2131300654;
        public static final int notification_main_column_container = 2131300655;
        public static final int right_icon = 2131301502;
        public static final int right_side = 2131301506;
        public static final int text = 2131303641;
        public static final int text2 = 2131303642;
        public static final int time = 2131303681;
        public static final int title = 2131303694;
        public static final int tag_transition_group = 2131303578;
        public static final int tag_unhandled_key_event_manager = 2131303579;
        public static final int tag_unhandled_key_listeners = 2131303580;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165473;
        public static final int compat_button_inset_vertical_material = 2131165474;
        public static final int compat_button_padding_horizontal_material = 2131165475;
        public static final int compat_button_padding_vertical_material = 2131165476;
        public static final int compat_control_corner_material = 2131165477;
        public static final int compat_notification_large_icon_max_height = 2131165478;
        public static final int compat_notification_large_icon_max_width = 2131165479;
        public static final int notification_action_icon_size = 2131166070;
        public static final int notification_action_text_size = 2131166071;
        public static final int notification_big_circle_margin = 2131166072;
        public static final int notification_content_margin_start = 2131166073;
        public static final int notification_large_icon_height = 2131166077;
        public static final int notification_large_icon_width = 2131166078;
        public static final int notification_main_column_padding_top = 2131166079;
        public static final int notification_media_narrow_margin = 2131166081;
        public static final int notification_right_icon_size = 2131166082;
        public static final int notification_right_side_padding_top = 2131166083;
        public static final int notification_small_icon_background_padding = 2131166084;
        public static final int notification_small_icon_size_as_large = 2131166085;
        public static final int notification_subtext_size = 2131166088;
        public static final int notification_top_pad = 2131166089;
        public static final int notification_top_pad_large_text = 2131166090;
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968617};
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily = {2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968911, 2130968919, 2130968920, 2130968921, 2130969510};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
    }

    public static final class attr {
        public static final int alpha = 2130968617;
        public static final int font = 2130968911;
        public static final int fontProviderAuthority = 2130968913;
        public static final int fontProviderCerts = 2130968914;
        public static final int fontProviderFetchStrategy = 2130968915;
        public static final int fontProviderFetchTimeout = 2130968916;
        public static final int fontProviderPackage = 2130968917;
        public static final int fontProviderQuery = 2130968918;
        public static final int fontStyle = 2130968919;
        public static final int fontVariationSettings = 2130968920;
        public static final int fontWeight = 2130968921;
        public static final int ttcIndex = 2130969510;
    }

}
