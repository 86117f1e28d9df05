/*
 * Draws a horizontal bar split at a ratio, then writes the ratio as a percentage over it. The left
 * part runs from 0 to width times the ratio and has its left corners rounded. The right part fills
 * the rest and has its right corners rounded. The two colors are picked once at construction from
 * the show mode. setData stores a new ratio and invalidates the view, so onDraw repaints with it.
 */
package com.tencent.portfolio.graphics.jetton.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus
import java.util.Locale
import kotlin.properties.Delegates

class JettonHuoLiRatioView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

	private var huoliRatio = 0f
	private var yingliColor: Int by Delegates.notNull()
	private var kuisunColor: Int by Delegates.notNull()
	private var textColor: Int = DesignSpecificationColorUtil.getColor(TPColor.White)

	private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
	private val path = Path()
	private val radius = JarEnv.dp2px(1f)
	/**
	 * Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so this
	 * rounds only the left end; kuisunCorners rounds only the right end.
	 */
	private val yingliCorners = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
	private val kuisunCorners = floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)

	init {
		init()
	}

	private fun init() {
		val colorRed = DesignSpecificationColorUtil.getColor(TPColor.Red)
		val colorGreen = DesignSpecificationColorUtil.getColor(TPColor.Green)
		// Show mode 0 gives the left part red and the right part green; any other value swaps
		// them.
		if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
			yingliColor = colorRed
			kuisunColor = colorGreen
		} else {
			yingliColor = colorGreen
			kuisunColor = colorRed
		}
		textPaint.color = textColor
		textPaint.textSize = JarEnv.sp2px(10f)
	}

	/**
	 * The ratio is a fraction of the width: 0.25 fills the left quarter and prints "25.00%".
	 */
	fun setData(huoliRatio: Float) {
		this.huoliRatio = huoliRatio
		invalidate()
	}

	override fun onDraw(canvas: Canvas?) {
		paint.color = yingliColor
		path.reset()
		path.addRoundRect(
			0f, 0f, width * huoliRatio, height.toFloat(), yingliCorners, Path.Direction.CW
		)
		canvas?.drawPath(path, paint)

		paint.color = kuisunColor
		path.reset()
		path.addRoundRect(
			huoliRatio * width, 0f, width.toFloat(), height.toFloat(), kuisunCorners, Path.Direction.CW
		)
		canvas?.drawPath(path, paint)

		// For example 0.1234 becomes "12.34%"; the %% prints a literal percent sign.
		val text = String.format(Locale.CHINA, "%.2f%%", huoliRatio * 100)
		// The text starts 1.5dp from the left edge, with its baseline 2.5dp above the bottom.
		canvas?.drawText(text, JarEnv.dp2px(1.5f), height - JarEnv.dp2px(2.5f), textPaint)
	}
}
