/*
 * Lists the event codes, as plain strings, under which reporting records data initialisation,
 * local and remote config reads, startup and config changes.
 */
package com.tencent.rdelivery.report

/**
 * @brief 数据上报事件码
 */
class EventCode {
    /**
     * These strings are what gets reported, so editing one renames that event.
     */
    companion object {
        /**
         * 初始化数据
         */
        const val INIT_DATA = "cfg_data_init"

        /**
         * 从本地缓存获取配置
         */
        const val GET_LOCAL = "cfg_get_l"

        /**
         * 获取单个远程配置
         */
        const val GET_REMOTE = "rd_get_r"

        /**
         * 获取批量远程配置
         */
        const val GET_REMOTE_ALL = "rd_get_r_all"

        /**
         * 启动
         */
        const val RDCFG_STARTUP = "rdcfg_startup"

        /**
         * 配置变更
         */
        const val CFG_CHANGE = "rdcfg_change"

    }
}
