/*
 * Holds the sizes and colors of a card-style component, with built-in defaults, and builds a
 * customized copy from a JSON style object. parseStyle looks up six named sub-objects and reads
 * each field through readPxValue or readColor. Whenever a section, key or value is missing or
 * cannot be parsed, the field keeps the value from the passed-in default. Sizes arrive as px
 * strings and are halved; colors arrive as hex strings and become ARGB Longs. No state is shared,
 * and each successful parse returns a new instance.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * OpenClaw组件样式配置
 * 从配置JSON中获取样式参数
 */
data class OpenClawStyleConfig(
    // Container样式
    val containerBgColor: Long = 0xFFF7F1EF,
    val containerBorderRadius: Float = 4f,
    val containerHeight: Float = 105f,
    val containerMarginLeft: Float = 15f,
    val containerMarginRight: Float = 15f,
    val containerMarginBottom: Float = 12f,

    // DecorImg样式
    val decorImgWidth: Float = 175f,
    val decorImgHeight: Float = 105f,

    // Title样式
    val titleFontSize: Float = 16f,
    val titleLineHeight: Float = 22f,
    val titleColor: Long = 0xFF201A19,

    // Desc样式
    val descFontSize: Float = 14f,
    val descLineHeight: Float = 20f,
    val descMarginTop: Float = 4f,
    val descColor: Long = 0xFF6D6160,

    // Btn样式
    val btnMarginTop: Float = 10f,
    val btnWidth: Float = 80f,
    val btnHeight: Float = 25f,
    val btnBorderRadius: Float = 22f,
    val btnBgColor: Long = 0xFFFFFFFF,

    // BtnText样式
    val btnTextFontSize: Float = 12f,
    val btnTextColor: Long = 0xFFFA4336

) {
    /**
     * Stateless helpers, so parsing can be called without an instance.
     */
    companion object {
        /**
         * 从JSON配置解析样式
         */
        fun parseStyle(styleJson: JSONObject?, default: OpenClawStyleConfig): OpenClawStyleConfig {
            // A null style object returns the given default instance itself rather than a copy.
            if (styleJson == null) return default

            // 解析各部分样式
            val containerStyle = styleJson.optJSONObject("container")
            // A section that is absent yields null here. The `?.let ... ?:` chains below then keep
            // every field of that section at its default.
            val decorImgStyle = styleJson.optJSONObject("decorImg")
            val titleStyle = styleJson.optJSONObject("title")
            val descStyle = styleJson.optJSONObject("desc")
            val btnStyle = styleJson.optJSONObject("btn")
            val btnTextStyle = styleJson.optJSONObject("btnText")

            // Each field falls back twice: inside the reader for a bad key or value, and after
            // `?:` for a missing section. For example, a JSON with only
            // {"title":{"fontSize":"36px"}} changes titleFontSize to 18f and leaves the other 21
            // fields as in default.
            return default.copy(
                containerBgColor = containerStyle?.let { readColor(it, "backgroundColor", default.containerBgColor) } ?: default.containerBgColor,
                containerBorderRadius = containerStyle?.let { readPxValue(it, "borderRadius", default.containerBorderRadius) } ?: default.containerBorderRadius,
                containerHeight = containerStyle?.let { readPxValue(it, "height", default.containerHeight) } ?: default.containerHeight,
                containerMarginLeft = containerStyle?.let { readPxValue(it, "marginLeft", default.containerMarginLeft) } ?: default.containerMarginLeft,
                containerMarginRight = containerStyle?.let { readPxValue(it, "marginRight", default.containerMarginRight) } ?: default.containerMarginRight,
                containerMarginBottom = containerStyle?.let { readPxValue(it, "marginBottom", default.containerMarginBottom) } ?: default.containerMarginBottom,
                decorImgWidth = decorImgStyle?.let { readPxValue(it, "width", default.decorImgWidth) } ?: default.decorImgWidth,
                decorImgHeight = decorImgStyle?.let { readPxValue(it, "height", default.decorImgHeight) } ?: default.decorImgHeight,
                titleFontSize = titleStyle?.let { readPxValue(it, "fontSize", default.titleFontSize) } ?: default.titleFontSize,
                titleLineHeight = titleStyle?.let { readPxValue(it, "lineHeight", default.titleLineHeight) } ?: default.titleLineHeight,
                titleColor = titleStyle?.let { readColor(it, "color", default.titleColor) } ?: default.titleColor,
                descFontSize = descStyle?.let { readPxValue(it, "fontSize", default.descFontSize) } ?: default.descFontSize,
                descLineHeight = descStyle?.let { readPxValue(it, "lineHeight", default.descLineHeight) } ?: default.descLineHeight,
                descMarginTop = descStyle?.let { readPxValue(it, "marginTop", default.descMarginTop) } ?: default.descMarginTop,
                descColor = descStyle?.let { readColor(it, "color", default.descColor) } ?: default.descColor,
                btnMarginTop = btnStyle?.let { readPxValue(it, "marginTop", default.btnMarginTop) } ?: default.btnMarginTop,
                btnWidth = btnStyle?.let { readPxValue(it, "width", default.btnWidth) } ?: default.btnWidth,
                btnHeight = btnStyle?.let { readPxValue(it, "height", default.btnHeight) } ?: default.btnHeight,
                btnBorderRadius = btnStyle?.let { readPxValue(it, "borderRadius", default.btnBorderRadius) } ?: default.btnBorderRadius,
                btnBgColor = btnStyle?.let { readColor(it, "backgroundColor", default.btnBgColor) } ?: default.btnBgColor,
                btnTextFontSize = btnTextStyle?.let { readPxValue(it, "fontSize", default.btnTextFontSize) } ?: default.btnTextFontSize,
                btnTextColor = btnTextStyle?.let { readColor(it, "color", default.btnTextColor) } ?: default.btnTextColor
            )
        }

        /**
         * 读取px值（从"44px"格式）
         */
        private fun readPxValue(styleJson: JSONObject, key: String, defaultValue: Float): Float {
            // A missing key and an empty string both come back as "", and both mean "use the
            // default".
            val value = styleJson.optString(key, "")
            if (value.isEmpty()) return defaultValue
            // "44px" becomes "44" and then 22f. Every "px" occurrence is stripped and a bare "44"
            // is also halved. Text that is not numeric throws and is caught below.
            return try {
                // 将px转换为dp（比例0.5）
                val pxNum = value.replace("px", "").trim().toFloat()
                (pxNum / 2f)  // 转换为dp
            } catch (e: Exception) {
                // Any parse failure keeps the caller's default instead of aborting the whole
                // style.
                defaultValue
            }
        }

        /**
         * 读取颜色（从"#AARRGGBB"或"#RRGGBB"格式）
         */
        private fun readColor(styleJson: JSONObject, key: String, defaultValue: Long): Long {
            // Same empty-means-absent rule as readPxValue.
            val value = styleJson.optString(key, "")
            if (value.isEmpty()) return defaultValue
            return try {
                // The '#' is optional, so "FA4336" is read the same as "#FA4336".
                val colorStr = value.removePrefix("#")
                // Only 6- and 8-digit forms are accepted. Shorthand such as "#FFF" or any other
                // length silently keeps the default.
                when (colorStr.length) {
                    // Six digits get an opaque alpha prepended: "#FA4336" becomes "FFFA4336" and
                    // then 0xFFFA4336.
                    6 -> "FF$colorStr".toLong(16)
                    // Eight digits are taken as AARRGGBB directly. toLong avoids the sign overflow
                    // an Int would hit for alpha values above 7F.
                    8 -> colorStr.toLong(16)
                    else -> defaultValue
                }
            } catch (e: Exception) {
                // Non-hex characters make toLong throw, and that case falls back to the default
                // color.
                defaultValue
            }
        }
    }
}
