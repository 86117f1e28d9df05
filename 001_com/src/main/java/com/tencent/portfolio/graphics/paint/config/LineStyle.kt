/*
 * Describes a drawn line as a width choice and a color choice, and turns those choices into pixels
 * and color ints. Integer ids from callers map onto the enums through toLineWidthEnum and
 * toLineColorEnum, and unknown ids fall back to the first entry. The width enums map to pixel
 * values converted from 1, 2 and 3 dp. The color enums map to text or background colors read from
 * skin resources. The @JvmStatic wrappers expose the same conversions to Java as static methods.
 */
package com.tencent.portfolio.graphics.paint.config

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class LineStyle(var width: LineWidthEnum, var color: LineColorEnum) {
	/**
	 * Copies both enum fields, so later reassignment on style does not affect this instance.
	 */
	fun update(style: LineStyle) {
		width = style.width
		color = style.color
	}

	/**
	 * Recomputed from the current width on every read.
	 */
	val widthPx: Float
		get() = getWidthPxFromEnum(width)

	val colorValue: Int
		get() = getColorValueFromEnum(color)

	enum class LineWidthEnum {
		LINE_WIDTH_1,
		LINE_WIDTH_2,
		LINE_WIDTH_3
	}

	enum class LineColorEnum {
		LINE_COLOR_1,
		LINE_COLOR_2,
		LINE_COLOR_3,
		LINE_COLOR_4,
		LINE_COLOR_5
	}

	companion object {
		/**
		 * Converted once when the companion object is initialized and reused after that.
		 */
		private val LINE_WIDTH_1_VALUE = JarEnv.dp2px(1f)
		private val LINE_WIDTH_2_VALUE = JarEnv.dp2px(2f)
		private val LINE_WIDTH_3_VALUE = JarEnv.dp2px(3f)
		/**
		 * These are getters, not stored values: each read asks SkinResourcesUtils again, so a skin
		 * switch shows up in the next lookup.
		 */
		private val resolveOrangeTextColor: Int
			get() = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_color_orangle)

		private val resolveBlueTextColor: Int
			get() = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_color_blue)

		private val resolveRedTextColor: Int
			get() = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_color_red)

		private val resolveGreenTextColor: Int
			get() = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_color_green)

		private val resolveGrayTextColor: Int
			get() = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_color_gray)

		private val resolveOrangeTextBgColor: Int
			get() = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_bg_orangle)

		private val resolveBlueTextBgColor: Int
			get() = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_bg_blue)

		private val resolveRedTextBgColor: Int
			get() = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_bg_red)

		private val resolveGreenTextBgColor: Int
			get() = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_bg_green)

		private val resolveGrayTextBgColor: Int
			get() = SkinResourcesUtils.getColor(R.color.stock_detail_paint_text_bg_gray)

		/**
		 * Ids 0 to 4 select colors in order, so 3 gives LINE_COLOR_4. Any other id, including a
		 * negative one, falls back to LINE_COLOR_1.
		 */
		fun toLineColorEnum(colorId: Int): LineColorEnum {
			return when (colorId) {
				0 -> LineColorEnum.LINE_COLOR_1
				1 -> LineColorEnum.LINE_COLOR_2
				2 -> LineColorEnum.LINE_COLOR_3
				3 -> LineColorEnum.LINE_COLOR_4
				4 -> LineColorEnum.LINE_COLOR_5
				else -> LineColorEnum.LINE_COLOR_1
			}
		}

		/**
		 * Ids 0 to 2 select widths in order; anything else gives LINE_WIDTH_1.
		 */
		fun toLineWidthEnum(widthId: Int): LineWidthEnum {
			return when (widthId) {
				0 -> LineWidthEnum.LINE_WIDTH_1
				1 -> LineWidthEnum.LINE_WIDTH_2
				2 -> LineWidthEnum.LINE_WIDTH_3
				else -> LineWidthEnum.LINE_WIDTH_1
			}
		}

		fun getWidthPxFromEnum(width: LineWidthEnum): Float {
			return when (width) {
				LineWidthEnum.LINE_WIDTH_1 -> LINE_WIDTH_1_VALUE
				LineWidthEnum.LINE_WIDTH_2 -> LINE_WIDTH_2_VALUE
				LineWidthEnum.LINE_WIDTH_3 -> LINE_WIDTH_3_VALUE
				else -> LINE_WIDTH_1_VALUE
			}
		}

		/**
		 * LINE_COLOR_1 to LINE_COLOR_5 map, in that order, to the orange, blue, red, green and
		 * gray text-color resources.
		 */
		fun getColorValueFromEnum(color: LineColorEnum): Int {
			return when (color) {
				LineColorEnum.LINE_COLOR_1 -> resolveOrangeTextColor
				LineColorEnum.LINE_COLOR_2 -> resolveBlueTextColor
				LineColorEnum.LINE_COLOR_3 -> resolveRedTextColor
				LineColorEnum.LINE_COLOR_4 -> resolveGreenTextColor
				LineColorEnum.LINE_COLOR_5 -> resolveGrayTextColor
				else -> resolveOrangeTextColor
			}
		}

		/**
		 * Uses the same order as getColorValueFromEnum but reads the background resources. No else
		 * branch is needed because every entry is covered.
		 */
		fun getTextBgColorValueFromEnum(color: LineColorEnum): Int {
			return when (color) {
				LineColorEnum.LINE_COLOR_1 -> resolveOrangeTextBgColor
				LineColorEnum.LINE_COLOR_2 -> resolveBlueTextBgColor
				LineColorEnum.LINE_COLOR_3 -> resolveRedTextBgColor
				LineColorEnum.LINE_COLOR_4 -> resolveGreenTextBgColor
				LineColorEnum.LINE_COLOR_5 -> resolveGrayTextBgColor
			}
		}

		/**
		 * Delegates to toLineColorEnum, so unknown ids fall back to LINE_COLOR_1 here as well.
		 */
		@JvmStatic
		fun getColorEnum(colorId: Int): LineColorEnum {
			return toLineColorEnum(colorId)
		}

		@JvmStatic
		fun getWidthEnum(widthId: Int): LineWidthEnum {
			return toLineWidthEnum(widthId)
		}

		@JvmStatic
		fun getColorValue(color: LineColorEnum): Int {
			return getColorValueFromEnum(color)
		}

		@JvmStatic
		fun getTextBgColorValue(color: LineColorEnum): Int {
			return getTextBgColorValueFromEnum(color)
		}

		@JvmStatic
		fun getWidthPx(width: LineWidthEnum): Float {
			return getWidthPxFromEnum(width)
		}
	}
}
