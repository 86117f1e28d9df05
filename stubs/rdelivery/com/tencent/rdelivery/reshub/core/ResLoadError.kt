// Stand-in for ResHub's load error (com.tencent.rdelivery.reshub.core.ResLoadError): the failing step's code, the step's
// own error code as the sub code, and its message.
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.report.ErrorInfo

class ResLoadError(private val code: Int, private val info: ErrorInfo?) : IResLoadError {
    override fun message(): String? = info?.extraMessage
    override fun exception(): Throwable? = info?.exception
    override fun code(): Int = code
    override fun subErrorCode(): Int? = info?.errorCode?.takeIf { it != 0 }
    override fun toString() = "ResLoadError{code=$code, info=$info}"
}
