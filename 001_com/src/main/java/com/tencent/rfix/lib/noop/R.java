package com.tencent.rfix.lib.noop;

public final class R {

    public static final class id {
        public static final int txt_app_id = 2131304836;
        public static final int txt_app_id_result = 2131304837;
        public static final int txt_app_info = 2131304838;
        public static final int txt_app_key = 2131304839;
        public static final int txt_app_key_result = 2131304840;
        public static final int txt_app_version = 2131304841;
        public static final int txt_app_version_result = 2131304842;
        public static final int txt_auto_verify_result = 2131304843;
        public static final int txt_dex_patch = 2131304848;
        public static final int txt_dex_patch_result = 2131304849;
        public static final int txt_lib_patch = 2131304852;
        public static final int txt_lib_patch_result = 2131304853;
        public static final int txt_log_info = 2131304881;
        public static final int txt_patch_info = 2131304884;
        public static final int txt_res_patch = 2131304885;
        public static final int txt_res_patch_result = 2131304886;

        public static final int check_test_env = 2131297246;
        public static final int check_disable_config = 2131297245;
        public static final int check_auto_verify = 2131297243;

        public static final int edit_dummy_app_version = 2131297822;
        public static final int edit_dummy_user_id = 2131297823;

        public static final int btn_reserved_1 = 2131297071;
        public static final int btn_reserved_2 = 2131297072;
        public static final int btn_request_config = 2131297070;
        public static final int btn_apply_local_patch = 2131297045;
        public static final int btn_clean_patch = 2131297049;
        public static final int btn_restart_app = 2131297073;
        public static final int btn_exit = 2131297052;
    }
    
    public static final class layout {
        public static final int activity_rfix_dev = 2131492955;
        public static final int dialog_auto_verify = 2131493128;
    }
}
