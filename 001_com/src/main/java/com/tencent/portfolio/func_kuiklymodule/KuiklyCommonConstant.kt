/*
 * Holds one shared string constant, "NewsPage", in a companion object.
 */
package com.tencent.portfolio.func_kuiklymodule

class KuiklyCommonConstant {
    companion object {
        const val PAGE_KEY_NEWS_TAB = "NewsPage"
    }
}
