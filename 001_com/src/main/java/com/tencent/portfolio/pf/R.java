package com.tencent.portfolio.pf;

/**
 * Resources of the plugin framework package, taken from the app's resources.
 */
public final class R {

    public static final class anim {
        public static final int enter_anim = com.tencent.portfolio.R.anim.enter_anim;
        public static final int exit_anim = com.tencent.portfolio.R.anim.exit_anim;
    }

    public static final class layout {
        public static final int a = com.tencent.portfolio.R.layout.a;
    }

    public static final class id {
        public static final int a = com.tencent.portfolio.R.id.a;
        public static final int b = com.tencent.portfolio.R.id.b;
    }
}
