/*
 * Defines string keys whose values repeat their constant names: three for URLs and three matching
 * version codes.
 */
package com.tencent.portfolio.common;

public class AppSPKeyConstant {

    public static final String SHY_NEWS_URL = "SHY_NEWS_URL";

    public static final String SHY_NEWS_LIST_URL = "SHY_NEWS_LIST_URL";

    public static final String SHY_NEWS_SPECIAL_LIST_URL = "SHY_NEWS_SPECIAL_LIST_URL";

    /**
     * Each version-code key shares its stem with one of the URL keys above.
     */
    public static final String SHY_NEWS_VERSION_CODE = "SHY_NEWS_VERSION_CODE";

    public static final String SHY_NEWS_LIST_VERSION_CODE = "SHY_NEWS_LIST_VERSION_CODE";

    public static final String SHY_NEWS_SPECIAL_LIST_VERSION_CODE = "SHY_NEWS_SPECIAL_LIST_VERSION_CODE";

}
