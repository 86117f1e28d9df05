// Stand-in for QMethod's call policies (com.tencent.qmethod.monitor.config.GeneralRule): what a monitored privacy API
// may do in the background and in the foreground (ban it, answer from memory cache only, from cache, from storage, or
// call through normally). Named constants, like CacheTime and HighFrequency.
package com.tencent.qmethod.monitor.config

class GeneralRule private constructor(val name: String) {
    override fun toString() = name

    companion object {
        @JvmField
        val BACK_BAN_AND_FRONT_BAN = GeneralRule("BACK_BAN_AND_FRONT_BAN")
        @JvmField
        val BACK_BAN_AND_FRONT_NORMAL = GeneralRule("BACK_BAN_AND_FRONT_NORMAL")
        @JvmField
        val BACK_BAN_AND_FRONT_CACHE = GeneralRule("BACK_BAN_AND_FRONT_CACHE")
        @JvmField
        val BACK_BAN_AND_FRONT_STORAGE = GeneralRule("BACK_BAN_AND_FRONT_STORAGE")
        @JvmField
        val BACK_CACHE_ONLY_AND_FRONT_NORMAL = GeneralRule("BACK_CACHE_ONLY_AND_FRONT_NORMAL")
        @JvmField
        val BACK_CACHE_ONLY_AND_FRONT_CACHE_ONLY = GeneralRule("BACK_CACHE_ONLY_AND_FRONT_CACHE_ONLY")
        @JvmField
        val BACK_CACHE_ONLY_AND_FRONT_CACHE = GeneralRule("BACK_CACHE_ONLY_AND_FRONT_CACHE")
        @JvmField
        val BACK_CACHE_ONLY_AND_FRONT_STORAGE = GeneralRule("BACK_CACHE_ONLY_AND_FRONT_STORAGE")
        @JvmField
        val BACK_CACHE_AND_FRONT_NORMAL = GeneralRule("BACK_CACHE_AND_FRONT_NORMAL")
        @JvmField
        val BACK_CACHE_AND_FRONT_CACHE = GeneralRule("BACK_CACHE_AND_FRONT_CACHE")
        @JvmField
        val BACK_STORAGE_AND_FRONT_STORAGE = GeneralRule("BACK_STORAGE_AND_FRONT_STORAGE")
        @JvmField
        val BACK_NORMAL_AND_FRONT_NORMAL = GeneralRule("BACK_NORMAL_AND_FRONT_NORMAL")
    }
}
