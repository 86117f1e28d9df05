package com.tencent.qqstock.kmp.lib.core.log.api

/**
 * 日志插件接口
 * 定义插件的行为规范
 */
interface LogPlugin {
    /**
     * 处理日志记录，可以修改记录或返回null过滤掉
     *
     * @param record 待处理的日志记录
     * @return 处理后的日志记录，返回null表示过滤掉该日志
     */
    fun process(record: LogRecordDto): LogRecordDto?
    
    /**
     * 插件优先级，取值见 [LogPluginPriority]
     *
     * @return 插件优先级
     */
    val priority: Int
    
    /**
     * 插件是否启用，默认启用
     *
     * @return true表示启用，false表示禁用
     */
    fun isEnabled(): Boolean = true
    
    /**
     * 插件唯一标识符
     *
     * @return 插件ID
     */
    val pluginId: String
    
    /**
     * 初始化插件，默认不做任何事
     */
    fun onInitialize() {}
    
    /**
     * 销毁插件，默认不做任何事
     */
    fun onDestroy() {}
}
