package com.tencent.portfolio.hstrade;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131624050;

        private string() {
        }
    }
}
