/*
 * Tracks whether the envelope entry is showing on the stock page or the watchlist page, and
 * decides whether the packet request may run. Showing either page sets its flag and calls
 * RedEnvelopeManager.requestPacketInfo, while hiding only clears the flag. canRequest combines
 * visibility with the "stockinfo_detail" trigger threshold and lastRequestTime, which
 * setRequestTime updates. isOpen checks the day switch, the gray ids and the time ranges.
 */
package com.tencent.portfolio.operation.bumpyenvelope

import android.text.TextUtils
import com.tencent.portfolio.utils.GrayUtils
import com.tencent.portfolio.utils.TimeUtils
import java.util.Date

/**
 * des: 管理红包请求状态
 */
object RedEnvelopeReqUtils {
    /**
     * Stored in seconds by setRequestTime, and 0 until the first call.
     */
    var lastRequestTime: Long = 0//上次接口请求的时间戳

    var appearAgu: Boolean = false  //个股界面显示

    var appearMyGroups: Boolean = false  //自选页显示

    val isAppear: Boolean
        get() = appearAgu || appearMyGroups

    fun appearAgu() {
        appearAgu = true
        RedEnvelopeManager.requestPacketInfo()
    }

    fun appearMyGroups() {
        appearMyGroups = true
        RedEnvelopeManager.requestPacketInfo()
    }

    fun disAppearAgu() {
        appearAgu = false
    }

    fun disAppearMyGroups() {
        appearMyGroups = false
    }


    /**
     * Returns true only when a page is showing, the threshold is above 0, the threshold string is
     * non-empty and TimeUtils.isExpired reports it has passed since lastRequestTime. Every other
     * path returns false.
     */
    fun canRequest(): Boolean {
        if (!isAppear) {
            return false
        }
        val thresholdTime = RedEnvelopeConfigManager.getTriggerThreshold("stockinfo_detail")
        if (thresholdTime > 0) {
            val sceneConfigBean = RedEnvelopeConfigManager.getInstance().getSceneBean("stockinfo_detail")
            if (!TextUtils.isEmpty(sceneConfigBean.triggerThreshold)) {
                return TimeUtils.isExpired(sceneConfigBean.triggerThreshold, lastRequestTime)
            }
        }
        return false
    }

    fun isOpen(): Boolean {
        if (!BumpyRedEnvelopeSetup.dayShow()) {
            return false
        }
        val sceneConfigBean = RedEnvelopeConfigManager.getInstance().getSceneBean("stockinfo_detail")
        var mGrayBoolean = false
        var mTimeBoolean = false
        if (sceneConfigBean != null) {
            mGrayBoolean = GrayUtils.isGray(sceneConfigBean.grayIds)
            // The time check counts only inside the gray group. An empty timeRange means no limit;
            // otherwise the current time must fall outside the ranges.
            mTimeBoolean = mGrayBoolean && (TextUtils.isEmpty(sceneConfigBean.timeRange) ||
                    TimeUtils.isOutsideTimeRanges(sceneConfigBean.timeRange, Date()))
        }
        return mGrayBoolean && mTimeBoolean
    }


    fun setRequestTime() {
        // Divides by 1000 so the value is kept in seconds, not milliseconds.
        lastRequestTime = System.currentTimeMillis() / 1000
    }
}
