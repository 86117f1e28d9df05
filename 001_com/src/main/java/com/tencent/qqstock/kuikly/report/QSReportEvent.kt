/*
 * Defines the string event names used to report launch durations for the news page and its tabs,
 * one constant per fixed tab.
 */
package com.tencent.qqstock.kuikly.report

class QSReportEvent {
    companion object {
        const val NEWS_PAGE_LAUNCH_TIME = "news_page_launch_time" // 新闻页打开耗时

        const val ZIXUAN_TAB_LAUNCH_TIME = "zixuan_tab_launch_time" // 新闻自选页打开耗时
        const val YAOWEN_TAB_LAUNCH_TIME = "yaowen_tab_launch_time" // 新闻要闻页打开耗时
        const val SQUARE_TAB_LAUNCH_TIME = "square_tab_launch_time" // 新闻社区页打开耗时
        const val KUAIXUN_TAB_LAUNCH_TIME = "kuaixun_tab_launch_time" // 新闻快讯页打开耗时
        const val VIDEO_TAB_LAUNCH_TIME = "video_tab_launch_time" // 新闻视频页打开耗时
        const val COURSE_TAB_LAUNCH_TIME = "course_tab_launch_time" // 新闻课程页打开耗时
        const val HANGYE_TAB_LAUNCH_TIME = "hangye_tab_launch_time" // 新闻行业页打开耗时
        /**
         * Unlike the other constants this is only a suffix, not a complete event name; a prefix
         * must be prepended to form a usable key.
         */
        const val NORMAL_TAB_LAUNCH_TIME_SUFFIX = "_tab_launch_time" // 新闻普通页打开耗时尾缀
    }
}
