package com.tencent.portfolio.ad

import android.text.TextUtils

import com.tencent.portfolio.bannerbubble.data.AdBean

object AdUtils {
    /**
     * 检查广告是否活跃的方法
     * @param json 广告数据，为空时返回false
     * @return true 如果广告处于活跃状态或未设置结束时间
     */
    fun isInEndAdTime(json: AdBean?): Boolean {
        if (json == null) {
            return false
        }
        return isInEndAdTime(
            System.currentTimeMillis() / 1000,
            json, false
        )
    }

    /**
     * 检查广告是否应在特定时间后展示的方法
     *
     * 此方法用于判断给定的广告是否在允许展示的时间范围内。具体来说，
     * 它会检查广告的结束时间是否在当前时间之后，从而决定是否展示广告
     *
     * @param cur 当前时间戳
     * @param json 广告数据对象，包含广告的结束时间
     * @param throwErr 是否在解析结束时间时抛出异常
     * @return 如果广告应在当前时间展示，则为true；否则为false
     */
    fun isInEndAdTime(cur: Long, json: AdBean, throwErr: Boolean): Boolean {
        // With no end time set, the end lands one hour after cur, so the ad counts as in time.
        var end = cur + 3600  //默认一小时
        if (!TextUtils.isEmpty(json.endTime)) {
            end = try {
                json.endTime.toLong()
            } catch (e: Exception) {
                if (throwErr) {
                    throw RuntimeException(e)
                }
                // An unparsable end time falls back to the one-hour default unless throwErr is
                // set.
                end
            }
        }
        // Inclusive, so cur equal to the end time still counts as in time.
        return cur <= end
    }
}
