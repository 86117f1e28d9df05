// Stand-in for ResHub's step result (com.tencent.rdelivery.reshub.report.ErrorInfo): error code 0 means the step went well.
package com.tencent.rdelivery.reshub.report

class ErrorInfo {
    var errorCode: Int = 0
    var extraMessage: String = ""
    var exception: Throwable? = null

    val isResLoadSuccess: Boolean
        get() = errorCode == 0

    override fun toString() = "ErrorInfo{code=$errorCode, message=$extraMessage, exception=$exception}"
}
