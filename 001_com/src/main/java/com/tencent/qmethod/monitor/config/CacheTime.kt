/*
 * Defines named cache durations in milliseconds as fixed shared instances, each registered by name
 * in a map so valueOf can find one from a string.
 */
package com.tencent.qmethod.monitor.config

/**
 * Description: Cache Time
 *
 * @param name name of cache time
 * @param cacheTime time in mills
 */
class CacheTime(val name: String, val cacheTime: Long) {

    override fun toString() = name

    companion object {
        /**
         * Must stay declared above the init block, because companion initializers run in text
         * order and the registrations would otherwise write into a map not yet built.
         */
        private val constants = LinkedHashMap<String, CacheTime>()

        @JvmField
        val ONE_MINUTE = CacheTime("ONE_MINUTE", 1 * 60 * 1000L)
        @JvmField
        val FIVE_MINUTES = CacheTime("FIVE_MINUTES", 5 * 60 * 1000L)
        @JvmField
        val QUARTER_HOUR = CacheTime("QUARTER_HOUR", 15 * 60 * 1000L)
        @JvmField
        val ONE_HOUR = CacheTime("ONE_HOUR", 60 * 60 * 1000L)
        @JvmField
        val ONE_DAY = CacheTime("ONE_DAY", 24 * 60 * 60 * 1000L)
        @JvmField
        val ALWAYS = CacheTime("ALWAYS", 0L)

        init {
            registerConstant(ONE_MINUTE)
            registerConstant(FIVE_MINUTES)
            registerConstant(QUARTER_HOUR)
            registerConstant(ONE_HOUR)
            registerConstant(ONE_DAY)
            registerConstant(ALWAYS)
        }

        private fun registerConstant(t: CacheTime) {
            constants[t.name] = t
        }

        @JvmStatic
        fun valueOf(name: String): CacheTime {
            // Lookup is by exact, case-sensitive name, so valueOf("ONE_HOUR") gives the 3,600,000
            // ms instance and any unregistered name throws.
            return constants[name] ?: throw IllegalArgumentException("No CacheTime constant '$name' found")
        }
    }
}
