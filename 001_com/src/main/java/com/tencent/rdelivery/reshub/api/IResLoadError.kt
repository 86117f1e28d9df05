package com.tencent.rdelivery.reshub.api

/**
 * Describes a failed load; only code is always present, the other fields may be null.
 */
interface IResLoadError {

    /** Error message, or null if not available */
    fun message(): String?

    /** Underlying throwable, or null if not available */
    fun exception(): Throwable?

    /** Error code */
    fun code(): Int

    /**
     * 子错误码，若无法提供具体信息则返回 null。
     */
    fun subErrorCode(): Int?
}
