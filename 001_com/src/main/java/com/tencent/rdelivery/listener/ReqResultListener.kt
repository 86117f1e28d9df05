/*
 * Callback for a data request: success passes three lists of data, and failure passes a reason
 * string, such as the constants defined below.
 */
package com.tencent.rdelivery.listener

import com.tencent.rdelivery.data.RDeliveryData

interface ReqResultListener {
    companion object {
        // 环境信息变更
        const val ERROR_MSG_ENV_CHANGED = "env_changed"

        // 数据拉取频率超过限制
        const val ERROR_REQ_FREQ_LIMIT = "req_freq_limit"

        // 数据拉取结果数量为0，
        const val ERROR_MSG_EMPTY_RESULT = "empty_result"
        /**
         * Reason strings for decode and decrypt failures.
         */
        const val ERROR_MSG_DECODE_FAIL = "decode_fail"
        const val ERROR_MSG_DECRYPT_FAIL = "decrypt_fail"

        // 参数信息缺失
        const val ERROR_MSG_NULL_REF = "null_ref"
        const val ERROR_MSG_USERID_CHANGED = "userid_changed"
    }

    /**
     * Results arrive split into remaining, updated and deleted data.
     */
    fun onSuccess(remainedDatas:List<RDeliveryData>,updatedDatas:List<RDeliveryData>,deletedDatas:List<RDeliveryData>)

    /**
     * 错误解析
     * ERROR_MSG_ENV_CHANGED :  环境信息变更
     * ERROR_REQ_FREQ_LIMIT  : 数据拉取频率超过限制
     */
    fun onFail(reason: String)
}
