// Stand-in for QMethod's rule error (com.tencent.qmethod.monitor.base.exception.UpdateRuleException): why a submitted
// rule was refused.
package com.tencent.qmethod.monitor.base.exception

class UpdateRuleException(val failType: UpdateRuleFailType, detail: String = "") :
    IllegalArgumentException(if (detail.isEmpty()) failType.name else "${failType.name}: $detail") {

    enum class UpdateRuleFailType {
        EMPTY_MODULE,
        EMPTY_API_RULE,
        EMPTY_PAGE,
        REPEAT_PAGE,
        CACHE_TIME_ONLY_USE_IN_CACHE_OR_STORAGE_RULE
    }
}
