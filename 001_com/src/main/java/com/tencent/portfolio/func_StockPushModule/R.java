package com.tencent.portfolio.func_StockPushModule;

public final class R {
    public static final class layout {
        public static final int websocket_test_layout = 2131494469;
    }

    public static final class id {
        public static final int bt_1 = 2131296976;
        public static final int bt_2 = 2131296977;
        public static final int et_1 = 2131297632;
        public static final int tv_log = 2131304593;
    }
}
