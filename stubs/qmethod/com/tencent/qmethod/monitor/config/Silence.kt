// Stand-in for QMethod's silence setting (com.tencent.qmethod.monitor.config.Silence): how long after start-up calls
// are watched as "silent" calls.
package com.tencent.qmethod.monitor.config

class Silence(val name: String, val durationMillSecond: Long) {
    override fun toString() = name
}
