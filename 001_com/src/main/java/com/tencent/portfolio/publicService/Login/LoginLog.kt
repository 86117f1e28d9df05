/*
 * Sends each login debug message to QLog under the given tag and to PLog's LOGIN channel.
 */
package com.tencent.portfolio.publicservice.login

import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag

object LoginLog {
    fun d(tag: String, msg: String?) {
        QLog.d(tag, msg)
        PLog.log(PLogTag.LOGIN, msg)
    }
}
