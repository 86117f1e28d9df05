/*
 * Gathers the field names used when building report data: device and app identity, user and
 * environment, timings for each request stage, request details and error details. Each constant
 * holds the literal field name, so renaming a constant is harmless, but changing its string
 * changes the field that is reported.
 */
package com.tencent.rdelivery.report

/**
 * @brief 数据上报Key值
 */
class ReportKey {
    /**
     * Every string in this object is distinct, which keeps each field separate; a repeated string
     * would make two constants name the same field. The values documented for RESULT, 1 for
     * failure and 0 for success, are the same strings as ReportValue.FAIL and ReportValue.SUCCESS.
     */
    companion object {

        /**
         * 请求结果，1：代表失败；0：代表成功
         */
        const val RESULT = "result"

        /**
         * 应用ID
         */
        const val APP_ID = "app_id"

        /**
         * SDK版本
         */
        const val SDK_VERSION = "sdk_ver"

        /**
         * 业务ID
         */
        const val BUNDLE_ID = "bundle_id"

        /**
         * 逻辑环境ID
         */
        const val LOGIC_ENV_ID = "logic_env_id"
        /**
         * 设备型号
         */
        const val DEV_TYPE = "dev_type"

        /**
         * 设备生产厂商
         */
        const val DEV_MANUFACTURER = "dev_manu"

        /**
         * 操作系统
         */
        const val SYSTEM_ID = "sys_id"

        /**
         * 操作系统版本
         */
        const val SYSTEM_VERSION = "sys_ver"

        /**
         * 设备ID
         */
        const val DEVICE_ID = "dev_id"

        /**
         * 宿主的版本号
         */
        const val HOST_APP_VERSION = "host_app_ver"

        /**
         * 用户ID
         */
        const val USER_ID = "user_id"

        /**
         * 设备内存大小
         */
        const val MEM_SIZE = "mem_size"

        /**
         * 网络类型
         */
        const val NET_TYPE = "net_type"

        /**
         * 客户端时间
         */
        const val CLIENT_TIME = "client_time"

        /**
         * 场景ID
         */
        const val SCENE_ID = "scene_id"

        /**
         * 配置信息
         */
        const val CFG_INFO = "cfg_info"

        /**
         * 实例列表
         */
        const val INSTANCE_LIST = "instance_list"
        /**
         * 消耗时间
         */
        const val COST = "cost"

        /**
         * 总请求消耗时间
         *
         */
        const val TOTAL_COST = "t_cost"

        /**
         * 请求步骤，所耗时间
         */
        const val STEP_COST = "s_cost"

        /**
         * 环境
         */
        const val ENV_TYPE = "env_type"

        /**
         * 请求步骤
         */
        const val REQ_STEP = "req_step"

        /**
         * 平台
         */
        const val PLATFORM = "platform"

        /**
         * 错误码
         */
        const val ERROR_CODE = "err_code"

        /**
         * 错误信息
         */
        const val ERROR_MESSAGE = "err_msg"

        /**
         * Field name for the error category, in the same err_ family as ERROR_CODE and
         * ERROR_MESSAGE.
         */
        const val ERROR_TYPE = "err_type"

        /**
         * 是否为合并请求
         */
        const val IS_MERGE_REQ = "is_merge_req"


        /**
         * 请求类型
         */
        const val REQ_TYPE = "req_type"

        /**
         * 请求Key
         */
        const val REQ_KEYS = "req_keys"

        /**
         * 请求大小
         */
        const val REQ_SIZE = "req_size"

        /**
         * 请求时的id
         */
        const val REQ_ID = "req_id"


        /**
         * 请求来源
         */
        const val REQ_SRC = "req_src"

        /**
         * 返回结果
         */
        const val REQ_RESULT = "req_result"

        /**
         * 解码耗时
         */
        const val DECODE_COST = "decode_cost"

        /**
         * 队列耗时
         */
        const val QUEUE_COST = "queue_cost"

        /**
         * 调度耗时
         */
        const val SCHEDULE_COST = "schedule_cost"

        /**
         * 请求耗时
         */
        const val NET_COST = "net_cost"

        /**
         * 目标类型
         */
        const val TARGET_TYPE = "target_type"

        /**
         * Field name for the outcome of decoding, kept apart from DECODE_COST, which holds its
         * time. REQ_PULL_TARGET below uses the string pull_target, without the req_ part of its
         * constant name.
         */
        const val DECODE_RESULT = "decode_result"

        /**
         * 采样
         */
        const val SAMPLING = "sampling"

        /**
         * 当前请求需要拉取的目标
         */
        const val REQ_PULL_TARGET = "pull_target"

        /**
         * 数量
         */
        const val COUNT = "count"
    }
}
