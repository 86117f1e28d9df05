// Stand-in for the Kuikly framework's clock (com.tencent.kuikly.core.datetime.DateTime).
package com.tencent.kuikly.core.datetime

object DateTime {
    fun currentTimestamp(): Long = System.currentTimeMillis()

    fun nanoTime(): Long = System.nanoTime()
}
