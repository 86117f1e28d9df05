/*
 * Names the JSON keys used by business reporting: the request body, its base info, each event
 * message, the server's reply and the per-event sampling entries inside that reply.
 */
package com.tencent.rdelivery.businessreport

import com.tencent.rdelivery.net.BaseProto

interface BusinessReportProto : BaseProto {

    /**
     * 上报请求包体
     */
    object ReportReq {
        /**
         * These three keys form the top level of the report request; the nested objects use the
         * key sets below.
         */
        const val KEY_BASE_INFO = "base_info"  // 基本信息
        const val KEY_MSG_LIST = "msg_list"    // 上报信息列表
        const val KEY_EXT_INFO = "ext_info"    // 扩展信息
    }

    /**
     * BaseInfo包体
     */
    object BaseInfo {
        const val KEY_APP_ID = "app_id"        // 应用ID
        const val KEY_REQ_ID = "req_id"        // 请求ID
        const val KEY_PLATFORM = "platform"    // 平台
        const val KEY_DEV_ID = "dev_id"        // 设备ID
        const val KEY_DEV_MANU = "dev_manu"    // 设备厂商
        const val KEY_DEV_TYPE = "dev_type"    // 设备型号
        const val KEY_CLIENT_TIME = "client_time"// 客户端时间
        const val KEY_SIGN = "sign"            // 请求签名
        const val KEY_EXT1 = "ext1"            // 扩展字段
        const val KEY_EXT2 = "ext2"            // 扩展字段
        const val KEY_EXT3 = "ext3"            // 扩展字段
    }

    /**
     * EventMsg包体
     */
    object EventMsg {
        /**
         * Per-event keys; retry_count and sampling carry the values that BusinessReportManager
         * records on each event, and event_uuid matches the uuid used as its storage key.
         */
        const val KEY_CONFIG_KEY = "config_key"  // 配置项标识
        const val KEY_SUB_TASK_ID = "sub_task_id" // 子任务ID
        const val KEY_RETRY_COUNT = "retry_count" // 重试次数
        const val KEY_EVENT_UUID = "event_uuid"  // 事件UUID
        const val KEY_SYSTEM_ID = "system_id"    // 系统ID
        const val KEY_APP_VER = "app_ver"        // 应用版本
        const val KEY_SYS_VER = "sys_ver"        // 系统版本
        const val KEY_SDK_VER = "sdk_ver"        // SDK版本
        const val KEY_NET_TYPE = "net_type"      // 网络类型
        const val KEY_EVENT_TIME = "event_time"  // 事件时间
        const val KEY_EVENT_NAME = "event_name"  // 事件名称
        const val KEY_EXT_INFO = "ext_info"      // 扩展信息
        const val KEY_COST = "cost"    // 耗时
        const val KEY_ERR_CODE = "err_code"  // 错误码
        const val KEY_SAMPLING = "sampling" //采样率
    }

    /**
     * 上报回包
     */
    object ReportRsp {
        /**
         * The reply keys max_batch_size, report_delay and sampling_list correspond by name to the
         * arguments of the listener's onSuccess, which BusinessReportManager passes to
         * ReportConfig.update.
         */
        const val KEY_RET_CODE = "code"
        const val KEY_RET_MSG = "message"
        const val KEY_MAX_BATCH_SIZE = "max_batch_size"
        const val KEY_REPORT_DELAY = "report_delay"
        const val KEY_SAMPLING_LIST = "sampling_list"
    }

    /**
     * Each sampling-list entry pairs an event name with a sampling value, matching the
     * event-name-to-string entries of ReportConfig.samplingMap.
     */
    object SamplingInfo {
        const val KEY_EVENT_NAME = "event_name"
        const val KEY_SAMPLING = "sampling"
    }
}
