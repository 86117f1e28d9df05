package com.tencent.rfix.verifycase;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int is_in_patch = 2131821110;

        private string() {
        }
    }
}
