/*
 * Decides whether the red-envelope icon shows on a tab, once per day, by keeping today's click
 * date in memory and in preferences. setDayIconClick records the click and notifies listeners.
 * dayIconClick loads the stored date lazily and compares it with today. canShowTapIcon combines
 * that check with the closed flag, index, icon and daily-show conditions.
 */
package com.tencent.portfolio.operation.bumpyenvelope

import android.text.TextUtils
import com.tencent.portfolio.utils.TPPreferenceUtil
import java.text.SimpleDateFormat
import java.util.Date

object RedEnvelopeTabUtils {

    // 存一下日期
    var redEnvelopeTabClickTime: String = ""

    /**
     * Guards the one-time preference read: after the first dayIconClick, only the in-memory date
     * is consulted, and setDayIconClick keeps it current.
     */
    var readTab: Boolean = false

    // 记录今天已点击过 tab 上的红包图标
    fun setDayIconClick() {
        redEnvelopeTabClickTime = BumpyRedEnvelopeSetup.sDateFormat.format(Date())
        TPPreferenceUtil.putString3("DAILY_TAB_BUMPY_PACKET_CLICK", redEnvelopeTabClickTime)
        RedEnvelopeNotifier.notifyCallBacks()
    }

    /**
     * Returns true unless a non-empty stored date equals today's "yyyy-MM-dd" string, so a missing
     * date or yesterday's date both give true.
     */
    fun dayIconClick(): Boolean {
        if (!readTab) {
            readTab = true
            redEnvelopeTabClickTime = TPPreferenceUtil.getString("DAILY_TAB_BUMPY_PACKET_CLICK", "")
        }
        val dateLocal = sDateFormat.format(Date())
        return !(!TextUtils.isEmpty(redEnvelopeTabClickTime) && redEnvelopeTabClickTime == dateLocal)
    }

    var index: String? = null

    /**
     * Short-circuits left to right, so dayIconClick, and its first preference read, runs only when
     * the closed flag is off and index is non-blank.
     */
    fun canShowTapIcon(): Boolean {
        return (!BumpyRedEnvelopeSetup.redEnvelopeClosed && !(index == null || index!!.isBlank()) && dayIconClick() && !TextUtils.isEmpty(
            IconLoader.hangqingTabIcon
        )
                && BumpyRedEnvelopeSetup.dayEnvelopeLittleIconShow(index))
    }

    var sDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
}
