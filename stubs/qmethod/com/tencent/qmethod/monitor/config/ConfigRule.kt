// Stand-in for QMethod's submitted rule of one API on one page (com.tencent.qmethod.monitor.config.ConfigRule).
package com.tencent.qmethod.monitor.config

data class ConfigRule(
    val module: String,
    val api: String,
    val page: String,
    val rule: GeneralRule?,
    val highFrequency: HighFrequency?,
    val silence: Silence?,
    val cacheTime: CacheTime?
)
