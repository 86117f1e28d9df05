/*
 * Helpers for the chart code: creating OpenGL ES 2.0 textures, drawing one line of text into a
 * RectF, rounding and formatting numbers as strings, and classifying GKlinesData by its stock-type
 * flags and label type. The three text-drawing methods share one fitting rule: shrink the font by
 * 0.9 until the text fits or the size falls below the minimum, then trim characters and append an
 * ellipsis. They set the passed Paint's text size and color and leave them changed afterwards.
 * formatPrice builds on formatDecimal, and the other helpers stand alone.
 */
package com.tencent.portfolio.graphics.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.graphics.data.GKlinesData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * <p><b>描述</b>: 图形类工具方法</p>
 */
public class CommonHelper {

	/**
	 * Creates a 2D texture with linear filtering and edge clamping and leaves it bound, ready for
	 * texImage2D. Needs the GL context of the calling thread.
	 */
	public static int createTexture() {
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		// The texture stays bound after return, so a following GLUtils.texImage2D uploads into it.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		return textures[0];
	}

	/**
	 * Creates a texture holding the drawable resId; 0 when the resource does not decode.
	 */
	public static int loadTexture(Resources resources, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
		if (bitmap == null) {
			return 0;
		}
		int textureId = createTexture();
		// Uploads into the texture bound by createTexture. The bitmap can be recycled right after,
		// since GL now holds the pixels.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return textureId;
	}


	/**
	 * 在矩形内部左对齐绘制文本
	 */
	public static float drawTextLeft(Canvas canvas, Paint paint, float initSize,
                          float minSize, String drawText, RectF rect, int color) {
		// Returns the width of the text actually drawn, including any ellipsis.
		return drawTextInRect(canvas, paint, initSize,
				minSize, drawText, rect, color,
				0);
	}

	/**
	 * 在矩形内部居中绘制文本
	 */
	public static void drawTextCenter(Canvas canvas, Paint paint, float initSize,
								 float minSize, String drawText, RectF rect, int color) {
		drawTextInRect(canvas, paint, initSize,
				minSize, drawText, rect, color,
				1);
	}

	/**
	 * 在矩形内部绘制文本
	 *
	 * @param initSize 文本所需的字号
	 * @param minSize 最小字号
	 * @param drawText 所需绘制的文本
	 * @param rect 指定区域
	 * @param color 字体的颜色
	 * @param align 对齐的方式 0左 1居中 2右
	 */
	private static float drawTextInRect(Canvas canvas, Paint paint, float initSize,
								 float minSize, String drawText, RectF rect, int color,
								 int align) {
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(initSize);
		boolean showdot = false;

		paint.setColor(color);
		float textWidth = paint.measureText(drawText);
		// The minimum is checked before each shrink, so the size can end one step below minSize.
		// For example, 20 with minimum 15 goes 18, 16.2, 14.58 and then stops.
		while (textWidth > rect.width()) {
			if (initSize < minSize) {
				showdot = true;
				break;
			}
			initSize *= 0.9f;
			paint.setTextSize(initSize);
			textWidth = paint.measureText(drawText);
		}
		if (showdot) {
			boolean truncated = false;
			// Drops one character per pass and measures with the ellipsis appended, keeping at
			// least one character. A one-character text is never ellipsized even if it overflows.
			while ((textWidth > rect.width()) && (drawText.length() > 1)) {
				drawText = drawText.substring(0, drawText.length() - 1);
				textWidth = paint.measureText(drawText + "...");
				truncated = true;
			}
			if (truncated) {
				drawText += "...";
			}
		}

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float fontHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
		// Baseline that vertically centers the font box. For example, with height 40, font height
		// 20 and descent 5, the baseline is bottom - 10 - 5.
		float postionY = (rect.bottom) - (rect.height() - fontHeight) / 2.0f - fontMetrics.descent;
		float startX = 0;
		switch (align) {
			case 0:
				startX = rect.left;
				break;
			case 1:
				startX = rect.left + (rect.width() - textWidth) / 2;
				break;
			case 2:
				startX = rect.left + rect.width() - textWidth;
				break;
			// Any align value other than 0, 1 or 2 leaves startX at canvas x 0, not at rect.left.
			default:
				break;
		}

		canvas.drawText(drawText, startX, postionY, paint);
		return textWidth;
	}

	/**
	 * 在矩形内部绘制文本
	 *
	 * @param initSize 文本所需的字号
	 * @param minSize 最小字号
	 * @param drawText 所需绘制的文本
	 * @param color 字体的颜色
	 * @param rect 绘制区域
	 * @param startTextX 绘制所需的X坐标的偏移
	 * @param textWdithLimit 文字所允许的宽度 若为0则取 绘制区域的宽度
	 */
	public static float drawTextWithLimit(Canvas canvas, Paint paint, float initSize,
								 float minSize, String drawText, int color, RectF rect,
								 float startTextX,float textWdithLimit) {

		float areaWidth = rect.width();
		float widthLimit = textWdithLimit;
		// Clamps the limit to the rect's remaining width, and a limit of 0 or less means all of
		// it. Example: width 100 and offset 30 give 70 for both limit 0 and limit 90.
		if(startTextX + textWdithLimit > areaWidth){
			widthLimit = areaWidth - startTextX;
		}

		paint.setTextSize(initSize);
		paint.setColor(color);
		float textWidth = paint.measureText(drawText);
		if(widthLimit <= 0){
			widthLimit = areaWidth - startTextX;
		}

		boolean showdot = false;
		while (textWidth > widthLimit) {
			if (initSize < minSize) {
				showdot = true;
				break;
			}
			initSize *= 0.9f;
			paint.setTextSize(initSize);
			textWidth = paint.measureText(drawText);
		}
		if (showdot) {
			boolean truncated = false;
			while ((textWidth > widthLimit) && (drawText.length() > 1)) {
				drawText = drawText.substring(0, drawText.length() - 1);
				textWidth = paint.measureText(drawText + "...");
				truncated = true;
			}
			if (truncated) {
				drawText += "...";
			}
		}

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float fontHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
		float postionY = (rect.bottom) - (rect.height() - fontHeight) / 2.0f - fontMetrics.descent;
		canvas.drawText(drawText, rect.left + startTextX, postionY, paint);
		// With a positive limit, the result is the clamped limit, not the measured text width.
		if(textWdithLimit <= 0){
			return textWidth;
		}else{
			return widthLimit;
		}
	}

	/**
	 *
	 * @param rect 绘制区域
	 * @param startTextX 绘制所需的X坐标的偏移
	 * @param textWdithLimit 文字所允许的宽度 若为0则取 绘制区域的宽度
	 * @return 文字绘制的宽度
	 */
	public static float drawSpannableTextWithLimit(Canvas canvas, Paint paint, float initSize,
								 float minSize, SpannableString drawText, int color, RectF rect,
								 float startTextX,float textWdithLimit){

		float areaWidth = rect.width();
		float widthLimit = textWdithLimit;
		if(startTextX + textWdithLimit > areaWidth){
			widthLimit = areaWidth - startTextX;
		}
		paint.setTextSize(initSize);
		paint.setColor(color);

		// Fitting measures the plain characters, so spans that change size are not considered.
		float textWidth = paint.measureText(drawText.toString());
		String str = drawText.toString();

		if(widthLimit <= 0){
			widthLimit = areaWidth - startTextX;
		}

		boolean showdot = false;
		while (textWidth > widthLimit) {
			if (initSize < minSize) {
				showdot = true;
				break;
			}
			initSize *= 0.9f;
			paint.setTextSize(initSize);
			textWidth = paint.measureText(drawText.toString());
		}
		if (showdot) {
			boolean truncated = false;
			// Truncation shortens str, and the span text is cut to the same length with its spans
			// kept, so the StaticLayout below lays out the shortened text.
			while ((textWidth > widthLimit) && (str.length() > 1)) {
				str = str.substring(0, str.length() - 1);
				textWidth = paint.measureText(str + "...");
				truncated = true;
			}
			if (truncated) {
				drawText = new SpannableString(TextUtils.concat(drawText.subSequence(0, str.length()), "..."));
				str += "...";
			}
		}

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float descent = fontMetrics.descent;
		float ascent = fontMetrics.ascent;
		float leading = fontMetrics.leading;

		TextPaint textPaint = new TextPaint(paint);
		// The layout width is the final text's measured width cut to an int. The layout is drawn
		// from rect.top, not vertically centered like the other two methods.
		StaticLayout sl = new StaticLayout(drawText, textPaint, (int) paint.measureText(drawText.toString()), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,false);
		canvas.save();
		canvas.translate(rect.left + startTextX, rect.top);

		sl.draw(canvas);

		canvas.restore();

		if(textWdithLimit <= 0){
			return textWidth;
		}else{
			return widthLimit;
		}
	}

    /**
     * 保留小数位数
     */
    public static String formatDecimal(double num, int scale) {
        if (scale < 0) {
            return Double.toString(num);
        }

        // The 0.000001 nudges values whose double lies just below a half upward. For example,
        // 2.675 becomes "2.675001" and rounds to 2.68. Dividing by 1 at the given scale does the
        // HALF_UP rounding.
        String str = Double.toString(num + 0.000001);
        BigDecimal b1 = new BigDecimal(str);
        BigDecimal b2 = new BigDecimal("1");

        return b1.divide(b2, scale, RoundingMode.HALF_UP).toString();
    }


	/**
	 * A US deal price for the detail list: two decimals, three under 1 (the US precision
	 * GraphicHelper.formatByStockType uses); text that is no number is shown as it came.
	 */
	public static String formatPrice(String price) {
		try {
			double value = Double.parseDouble(price);
			// Example: "0.5" gives "0.500" and "12.3" gives "12.30". Unparsable text, including
			// null, hits the catch and comes back unchanged.
			return formatDecimal(value, value < 1 ? 3 : 2);
		} catch (Exception e) {
			return price;
		}
	}

	public static float roundDecimal(double num, int scale) {
		if (scale < 0) {
			return (float)num;
		}

		String str = Double.toString(num + 0.000001);
		BigDecimal b1 = new BigDecimal(str);
		BigDecimal b2 = new BigDecimal("1");

		// Same rounding as formatDecimal, but returned as a float, so the result carries float
		// precision.
		return b1.divide(b2, scale, RoundingMode.HALF_UP).floatValue();
	}


	/**
	 * 将10000到1亿之间的数转换为以万为单位，其余原样返回
	 * 
	 * @param str
	 * @return 返回2位小数的四舍五入结果
	 */
	public static String formatTenThousand(String str) {
		Double data = TPDouble.parseDouble(str);
		// Both bounds are exclusive: exactly 10000 is returned as given.
		if (data > 10000 && data < 100000000) {
			String strResult = "";
			data = data / 10000;
			DecimalFormat df = new DecimalFormat("0.00");
			String s = df.format(data);
			String[] splits = s.split("\\.");
			if (splits.length > 1) {
				// Examples: 123456 gives "12.35万", 1234567 gives "123.4万" (the second decimal is
				// cut, not rounded), and 12345678 gives "1234万".
				if (splits[0].length() <= 2 && splits[1].length() >= 2) {
					strResult = splits[0] + "." + splits[1] + "万";
				} else if (splits[0].length() == 3 && splits[1].length() >= 1) {
					strResult = splits[0] + "." + splits[1].substring(0, 1)
							+ "万";
				} else if (splits[0].length() >= 4) {
					strResult = splits[0] + "万";
				}
			}
			// Four or more integer digits are shown without decimals; five occur when, for
			// example, 9999.995万 rounds up to 10000万.
			return strResult;
		} else {
			return str;
		}
	}

	/**
	 * 按千分位格式化整数
	 * 
	 * @param vol
	 */
	public static String formatThousands(int vol) {
		BigDecimal data = new BigDecimal(vol);
		// Groups by three, so 1234567 gives "1,234,567".
		DecimalFormat df = new DecimalFormat(",###,###");
		return df.format(data);
	}

	public static boolean isNotForexOrUkIndex(GKlinesData klineData) {
		// Null data, or data without stockData, gives false.
		if(klineData ==null || klineData.stockData == null){
            return false;
        }
    	if(!(klineData.stockData.isWH()||klineData.stockData.isUKZS()||klineData.stockData.isFTSE())){
    		return true;
    	}

		return false;
	}

	public static  boolean isTimeLabelSupported(GKlinesData mData) {
		if (mData != null && mData.stockData != null) {
			// Three groups qualify. The first is HSGP (but not HSGPNQ), HSZQ, HSZS and on-site
			// funds, and the second is HSPT, HKPT and USPT, both with labelType 0 to 2. The third
			// is HKGP, HKZS and HKQZ, with labelType 0 to 3.
			return (((mData.stockData.isHSGP() && !mData.stockData
					.isHSGPNQ())
					|| mData.stockData.isHSZQ()
					|| mData.stockData.isHSZS() || mData.stockData
					.isOnSiteFund()) && (mData.labelType == 0
					|| mData.labelType == 1 || mData.labelType == 2))
					|| (((mData.stockData.isHSPT()
					|| mData.stockData.isHKPT() || mData.stockData
					.isUSPT()) && (mData.labelType == 0
					|| mData.labelType == 1 || mData.labelType == 2)) || ((mData.stockData.isHKGP()
					|| mData.stockData.isHKZS() || mData.stockData
					.isHKQZ()) && (mData.labelType == 0
					|| mData.labelType == 1
					|| mData.labelType == 2 || mData.labelType == 3)));
		}
		return false;
	}

}
