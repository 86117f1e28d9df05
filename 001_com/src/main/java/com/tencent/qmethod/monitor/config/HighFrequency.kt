/*
 * Defines named rate limits as shared instances, each a time window in milliseconds and a count
 * allowed in it. Each is registered by name, so it can be found from a string or listed in
 * declaration order.
 */
package com.tencent.qmethod.monitor.config

/**
 * Description: 频控方案
 *
 * @param name name
 * @param durationMillSecond duration in mills second
 * @param count max count
 */
class HighFrequency(val name: String, val durationMillSecond: Long, val count: Int) {

    override fun toString() = name


    companion object {
        private val constants = LinkedHashMap<String, HighFrequency>()

        @JvmField
        val LOWER = HighFrequency("LOWER", 24 * 3600 * 1000L, 2)
        @JvmField
        val LOW = HighFrequency("LOW", 10 * 60 * 1000L, 20)
        @JvmField
        val MIDDLE = HighFrequency("MIDDLE", 1 * 60 * 1000L, 10)
        /**
         * HIGH and HIGHER share the same 10,000 ms window and differ only in count, 10 versus 60.
         */
        @JvmField
        val HIGH = HighFrequency("HIGH", 10 * 1000L, 10)
        @JvmField
        val HIGHER = HighFrequency("HIGHER", 10 * 1000L, 60)
        @JvmField
        val SCENE_CHECK_RATE = HighFrequency("SCENE_CHECK_RATE", 2 * 1000L, 2)

        init {
            registerConstant(LOWER)
            registerConstant(LOW)
            registerConstant(MIDDLE)
            registerConstant(HIGH)
            registerConstant(HIGHER)
            registerConstant(SCENE_CHECK_RATE)
        }

        private fun registerConstant(t: HighFrequency) {
            constants[t.name] = t
        }

        @JvmStatic
        fun valueOf(name: String): HighFrequency {
            // Exact-name lookup; a name not registered above throws IllegalArgumentException
            // instead of returning null.
            return constants[name]
                ?: throw IllegalArgumentException("No HighFrequency constant '$name' found")
        }

        @JvmStatic
        fun values(): Collection<HighFrequency> {
            // Returns the map's live values view, ordered from LOWER first to SCENE_CHECK_RATE
            // last.
            return constants.values
        }
    }
}
