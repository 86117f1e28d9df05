// Stand-in for QMethod's time helpers (com.tencent.qmethod.monitor.utils): whether a time stamp lies in the current
// calendar day, or in the last 24 hours.
package com.tencent.qmethod.monitor.utils

import java.util.Calendar

fun isToday(timeMillis: Long): Boolean {
    val now = Calendar.getInstance()
    val then = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
    return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
        now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
}

fun isIn24Hours(timeMillis: Long): Boolean {
    val elapsed = System.currentTimeMillis() - timeMillis
    return elapsed in 0 until 24 * 60 * 60 * 1000L
}
