/*
 * Measures how long the news page and each of its tabs take to open, as the difference between two
 * DateTime timestamps. Every screen follows the same three-step pattern. A start call stores the
 * current timestamp once. A matching end call stores the end timestamp once and logs the
 * difference. A getter returns that difference, or 0. Zero doubles as the not-recorded marker, so
 * an end counts only after its start. Once both values are set, no shown method overwrites them,
 * so each pair is a one-shot measurement for the life of this process-wide singleton. Fixed tabs
 * use dedicated field pairs, and any other tab is keyed by column id in two maps.
 */
package com.tencent.qqstock.kuikly.report

import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.log.KLog

object LaunchTimer {

    private const val LOG_TAG = "LaunchTimer"

    // 新闻页打开耗时
    private var newsPageStartTime: Long = 0L
    /**
     * Zero in this and every other timestamp field means not recorded yet; the start and end
     * guards and the getters all rely on that.
     */
    private var newsPageEndTime: Long = 0L

    // 新闻自选打开耗时
    private var ziXuanTabStartTime: Long = 0L
    private var ziXuanTabEndTime: Long = 0L

    // 新闻要闻打开耗时
    private var yaoWenTabStartTime: Long = 0L
    private var yaoWenTabEndTime: Long = 0L

    // 新闻社区打开耗时
    private var squareTabStartTime: Long = 0L
    private var squareTabEndTime: Long = 0L

    // 新闻快讯打开耗时
    private var kuaiXunTabStartTime: Long = 0L
    private var kuaiXunTabEndTime: Long = 0L

    // 新闻视频打开耗时
    private var videoTabStartTime: Long = 0L
    private var videoTabEndTime: Long = 0L

    // 新闻课程打开耗时
    private var courseTabStartTime: Long = 0L
    private var courseTabEndTime: Long = 0L

    // 新闻行业打开耗时
    private var hangYeTabStartTime: Long = 0L
    private var hangYeTabEndTime: Long = 0L

    // 新闻普通的tab打开耗时
    private var normalTabStartTimeMap = mutableMapOf<String, Long>()
    private var normalTabEndTimeMap = mutableMapOf<String, Long>()

    /**
     * 新闻页打开耗时
     */
    fun recordNewsPageStart() {
        // 防止重复打开时更新开始时间
        if (newsPageStartTime != 0L)
            return
        newsPageStartTime = DateTime.currentTimestamp()
    }

    fun recordNewsPageEnd(): Boolean {
        // End is refused when start was never recorded, so a duration is never measured from 0. It
        // is also refused when end is already set, so the first end wins. The method returns true
        // only on that first accepted end, which lets a caller act exactly once.
        if (newsPageStartTime == 0L || newsPageEndTime != 0L) {
            return false
        }
        newsPageEndTime = DateTime.currentTimestamp()
        // The logged value is computed right after the end is stored, so it matches what the
        // getter will return.
        KLog.d(LOG_TAG, "新闻页打开耗时" + (newsPageEndTime - newsPageStartTime))
        return true
    }

    fun getNewsPageLaunchTime(): Long {
        val diff = newsPageEndTime - newsPageStartTime
        // Example: start 1000 and end 1350 give 350. With end still 0, the diff is -1000 and is
        // clamped to 0, so 0 means not measured (or a zero-length interval).
        return if (diff <= 0) 0 else diff
    }

    // 自选tab
    fun recordZiXuanTabStart() {
        // 防止重复打开时更新开始时间
        if (ziXuanTabStartTime != 0L)
            return
        ziXuanTabStartTime = DateTime.currentTimestamp()
    }

    fun recordZiXuanTabEnd(): Boolean {
        // Same one-shot guard as the news page end: start must be set first, and a second end
        // returns false.
        if (ziXuanTabStartTime == 0L || ziXuanTabEndTime != 0L) {
            return false
        }
        ziXuanTabEndTime = DateTime.currentTimestamp()
        KLog.d(LOG_TAG, "新闻-自选tab打开耗时" + (ziXuanTabEndTime - ziXuanTabStartTime))
        return true
    }

    fun getZiXuanTabLaunchTime(): Long {
        val diff = ziXuanTabEndTime - ziXuanTabStartTime
        // Clamping makes an unfinished measurement read as 0 rather than a negative start
        // timestamp.
        return if (diff <= 0) 0 else diff
    }

    // 要闻tab
    fun recordYaoWenTabStart() {
        // 防止重复打开时更新开始时间
        if (yaoWenTabStartTime != 0L)
            return
        yaoWenTabStartTime = DateTime.currentTimestamp()
    }

    fun recordYaoWenTabEnd(): Boolean {
        // Each fixed tab keeps its own field pair, so ending one tab never affects another.
        if (yaoWenTabStartTime == 0L || yaoWenTabEndTime != 0L) {
            return false
        }
        yaoWenTabEndTime = DateTime.currentTimestamp()
        KLog.d(LOG_TAG, "新闻-要闻tab打开耗时" + (yaoWenTabEndTime - yaoWenTabStartTime))
        return true
    }

    fun getYaoWenTabLaunchTime(): Long {
        val diff = yaoWenTabEndTime - yaoWenTabStartTime
        return if (diff <= 0) 0 else diff
    }

    // 社区tab
    fun recordSquareTabStart() {
        // 防止重复打开时更新开始时间
        if (squareTabStartTime != 0L)
            return
        squareTabStartTime = DateTime.currentTimestamp()
    }

    fun recordSquareTabEnd(): Boolean {
        // Same guard as above: false without a prior start or after the first end.
        if (squareTabStartTime == 0L || squareTabEndTime != 0L) {
            return false
        }
        squareTabEndTime = DateTime.currentTimestamp()
        KLog.d(LOG_TAG, "新闻-社区tab打开耗时" + (squareTabEndTime - squareTabStartTime))
        return true
    }

    fun getSquareTabLaunchTime(): Long {
        val diff = squareTabEndTime - squareTabStartTime
        return if (diff <= 0) 0 else diff
    }

    // 快讯tab
    fun recordKuaiXunTabStart() {
        // 防止重复打开时更新开始时间
        if (kuaiXunTabStartTime != 0L)
            return
        kuaiXunTabStartTime = DateTime.currentTimestamp()
    }

    fun recordKuaiXunTabEnd(): Boolean {
        // Same guard as above: false without a prior start or after the first end.
        if (kuaiXunTabStartTime == 0L || kuaiXunTabEndTime != 0L) {
            return false
        }
        kuaiXunTabEndTime = DateTime.currentTimestamp()
        KLog.d(LOG_TAG, "新闻-快讯tab打开耗时" + (kuaiXunTabEndTime - kuaiXunTabStartTime))
        return true
    }

    fun getKuaiXunTabLaunchTime(): Long {
        val diff = kuaiXunTabEndTime - kuaiXunTabStartTime
        return if (diff <= 0) 0 else diff
    }

    // 视频tab
    fun recordVideoTabStart() {
        // 防止重复打开时更新开始时间
        if (videoTabStartTime != 0L)
            return
        videoTabStartTime = DateTime.currentTimestamp()
    }

    fun recordVideoTabEnd(): Boolean {
        // Same guard as above: false without a prior start or after the first end.
        if (videoTabStartTime == 0L || videoTabEndTime != 0L) {
            return false
        }
        videoTabEndTime = DateTime.currentTimestamp()
        KLog.d(LOG_TAG, "新闻-视频tab打开耗时" + (videoTabEndTime - videoTabStartTime))
        return true
    }

    fun getVideoTabLaunchTime(): Long {
        val diff = videoTabEndTime - videoTabStartTime
        return if (diff <= 0) 0 else diff
    }

    // 课程tab
    fun recordCourseTabStart() {
        // 防止重复打开时更新开始时间
        if (courseTabStartTime != 0L)
            return
        courseTabStartTime = DateTime.currentTimestamp()
    }

    fun recordCourseTabEnd(): Boolean {
        // Same guard as above: false without a prior start or after the first end.
        if (courseTabStartTime == 0L || courseTabEndTime != 0L) {
            return false
        }
        courseTabEndTime = DateTime.currentTimestamp()
        KLog.d(LOG_TAG, "新闻-课程tab打开耗时" + (courseTabEndTime - courseTabStartTime))
        return true
    }

    fun getCourseTabLaunchTime(): Long {
        val diff = courseTabEndTime - courseTabStartTime
        return if (diff <= 0) 0 else diff
    }

    // 行业tab
    fun recordHangYeTabStart() {
        // 防止重复打开时更新开始时间
        if (hangYeTabStartTime != 0L)
            return
        hangYeTabStartTime = DateTime.currentTimestamp()
    }

    fun recordHangYeTabEnd(): Boolean {
        // Same guard as above: false without a prior start or after the first end.
        if (hangYeTabStartTime == 0L || hangYeTabEndTime != 0L) {
            return false
        }
        hangYeTabEndTime = DateTime.currentTimestamp()
        KLog.d(LOG_TAG, "新闻-行业tab打开耗时" + (hangYeTabEndTime - hangYeTabStartTime))
        return true
    }

    fun getHangYeTabLaunchTime(): Long {
        val diff = hangYeTabEndTime - hangYeTabStartTime
        return if (diff <= 0) 0 else diff
    }

    // 普通tab
    fun recordNormalTabStart(columnId: String) {
        // Absent ids read as 0, so the first start for a column id stores a timestamp and later
        // starts for that id are ignored.
        val startTime = normalTabStartTimeMap[columnId] ?: 0L
        // 防止重复打开时更新开始时间
        if (startTime != 0L)
            return
        normalTabStartTimeMap[columnId] = DateTime.currentTimestamp()
    }

    fun recordNormalTabEnd(columnId: String): Boolean {
        val startTime = normalTabStartTimeMap[columnId] ?: 0L
        val endTime = normalTabEndTimeMap[columnId] ?: 0L
        // Per-column version of the fixed-tab guard; ids that were never started, or have already
        // ended, return false and leave the maps unchanged.
        if (startTime == 0L || endTime != 0L) {
            return false
        }
        normalTabEndTimeMap[columnId] = DateTime.currentTimestamp()
        // The log reads back the end value just stored, so its fallback to 0 is never taken at
        // this point.
        KLog.d(
            LOG_TAG,
            "新闻-普通tab-$columnId" + "打开耗时" + ((normalTabEndTimeMap[columnId] ?: 0L) - startTime)
        )
        return true
    }

    fun getNormalTabLaunchTime(columnId: String): Long {
        // An unknown id yields 0 - 0 = 0. A started but unended id yields a negative diff, which
        // is clamped to 0.
        val startTime = normalTabStartTimeMap[columnId] ?: 0L
        val endTime = normalTabEndTimeMap[columnId] ?: 0L
        val diff = endTime - startTime
        return if (diff <= 0) 0 else diff
    }
}
