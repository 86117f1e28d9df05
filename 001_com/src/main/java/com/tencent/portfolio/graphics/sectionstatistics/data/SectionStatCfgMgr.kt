/*
 * Singleton that keeps exactly two SectionStatConfigData instances, one per orientation, created
 * lazily on first access and shared by every caller. Boolean and enum lookups both end in
 * vertical() or horizontal().
 */
package com.tencent.portfolio.graphics.sectionstatistics.data

object SectionStatCfgMgr {
    enum class ORIENTATION {
        VERTICAL, HORIZONTAL;

        companion object {
            @JvmStatic
            fun toString(orientation: ORIENTATION): String  = orientationLabel(orientation)

            fun orientationLabel(orientation: ORIENTATION): String = when (orientation) {
                VERTICAL -> "vertial"
                HORIZONTAL -> "horizontal"
            }
        }

    }

    /**
     * The list is indexed by enum ordinal, so its order must match the ORIENTATION declaration
     * order.
     */
    private val configData: ArrayList<SectionStatConfigData> by lazy {
        arrayListOf(SectionStatConfigData(ORIENTATION.VERTICAL), SectionStatConfigData(ORIENTATION.HORIZONTAL))
    }

    @JvmStatic
    fun configData(vertical: Boolean): SectionStatConfigData {
        return if (vertical) vertical() else horizontal()
    }

    @JvmStatic
    fun configData(orientation: ORIENTATION): SectionStatConfigData {
        // Any orientation other than HORIZONTAL falls to the vertical instance.
        return when (orientation) {
            ORIENTATION.HORIZONTAL -> horizontal()
            else -> vertical()
        }
    }

    @JvmStatic
    fun vertical(): SectionStatConfigData {
        return configData[ORIENTATION.VERTICAL.ordinal]
    }

    @JvmStatic
    fun horizontal(): SectionStatConfigData {
        return configData[ORIENTATION.HORIZONTAL.ordinal]
    }
}
