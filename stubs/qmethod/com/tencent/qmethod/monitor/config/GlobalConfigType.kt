// Stand-in for QMethod's global switches (com.tencent.qmethod.monitor.config.GlobalConfigType).
package com.tencent.qmethod.monitor.config

enum class GlobalConfigType {
    COMPLIANCE_TEST
}
