package com.tencent.portfolio.x2c;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131624050;

        private string() {
        }
    }

    public static final class id {
        public static final int x2c_rootview_height;
        public static final int x2c_rootview_width;

        static {
            x2c_rootview_height = 2131305003;
            x2c_rootview_width = 2131305004;
        }

        private id() {
        }
    }
}
