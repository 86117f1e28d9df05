/*
 * Wraps one of three text-size choices and turns it into pixels: 18, 16 or 14 sp from largest to
 * smallest. The companion maps a stored index to a choice and a choice to its pixel size.
 */
package com.tencent.portfolio.graphics.paint.config

import com.tencent.foundation.JarEnv

class TextStyle(var textSize: TextSizeEnum) {

    enum class TextSizeEnum {
        TEXT_SIZE_1, TEXT_SIZE_2, TEXT_SIZE_3
    }

    /**
     * Computed on each read, so it follows later changes made through textSize or update.
     */
    val textSizePx: Float
        get() = getTextSizePx(textSize)

    /**
     * Copies only the size choice; later changes to the source don't reach this object.
     */
    fun update(textStyle: TextStyle) {
        this.textSize = textStyle.textSize
    }

    companion object {
        /**
         * Converted once, when the companion is first used.
         */
        private val TEXT_SIZE_1_VALUE = JarEnv.sp2px(18f)
        private val TEXT_SIZE_2_VALUE = JarEnv.sp2px(16f)
        private val TEXT_SIZE_3_VALUE = JarEnv.sp2px(14f)

        // 由保存的序号取字号，未知序号取默认字号
        @JvmStatic
        fun getTextSizeEnum(textSize: Int): TextSizeEnum {
            return when (textSize) {
                0 -> TextSizeEnum.TEXT_SIZE_1
                1 -> TextSizeEnum.TEXT_SIZE_2
                2 -> TextSizeEnum.TEXT_SIZE_3
                else -> TextSizeEnum.TEXT_SIZE_2
            }
        }

        @JvmStatic
        fun getTextSizePx(textSizeEnum: TextSizeEnum): Float {
            return when (textSizeEnum) {
                TextSizeEnum.TEXT_SIZE_1 -> TEXT_SIZE_1_VALUE
                TextSizeEnum.TEXT_SIZE_2 -> TEXT_SIZE_2_VALUE
                TextSizeEnum.TEXT_SIZE_3 -> TEXT_SIZE_3_VALUE
                else -> TEXT_SIZE_2_VALUE
            }
        }
    }
}
