// Stand-in for QMethod's debug-warning level (com.tencent.qmethod.monitor.WarningLevel).
package com.tencent.qmethod.monitor

enum class WarningLevel {
    HIGH
}
