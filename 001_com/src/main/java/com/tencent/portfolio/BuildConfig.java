package com.tencent.portfolio;

public final class BuildConfig {
    public static final String DEFAULT_PATCH_ID = "20260416111547186";
}
