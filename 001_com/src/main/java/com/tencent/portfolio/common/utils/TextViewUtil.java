/*
 * Provides display helpers for market figures. Color pickers map a signed value and the current
 * show mode to a rising, falling or neutral color. Shrink routines set a TextView's text, then
 * step its size down until the measured text fits a width, and sometimes a height, truncating once
 * a minimum size is reached. Formatters scale amounts into 亿 or 万, round to fixed digits through
 * toCutNumber, add plus signs and normalize zero strings. Every color method reads
 * BaseUtilsRunningStatus on each call, so a show-mode change applies from the next call.
 */
package com.tencent.portfolio.common.utils;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * 基于应用的某些特殊需求的帮助类
 */
public class TextViewUtil {

    /**
     * 设置TextView的字体颜色值  涨："+",跌"-",平"无"（value = 0的时候）
     */
    public static void updateColorByValue(TextView textView, double value) {
        if (textView != null) {
            int color = getColorByValue(value);
            textView.setTextColor(color);
        }
    }

    /**
     * Values within ±1e-05 count as zero and get the neutral color. In show mode 0 a positive
     * value gets the color in red and a negative one the color in green; any other mode swaps
     * them. Example: 0.5 gives red in mode 0 and green in mode 1, while 0.000001 gives normal in
     * both.
     */
    public static int getColorByValue(double value) {
        int ret = 0;
        boolean isNormal = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
        if (!isNormal) {
            ret = 1;
        }
        // All three colors are fetched through SkinResourcesUtils.a before branching, on every
        // call.
        int red = SkinResourcesUtils.a(2131493769);
        int green = SkinResourcesUtils.a(2131493768);
        int normal = SkinResourcesUtils.a(2131493842);
        int color = normal;
        if (ret == 0) {
            if (value > 1e-05) {
                color = red;
            } else if (value < -1e-05) {
                color = green;
            } else {
                color = normal;
            }
        } else {
            if (value > 1e-05) {
                color = green;
            } else if (value < -1e-05) {
                color = red;
            } else {
                color = normal;
            }
        }
        return color;
    }

    /**
     * 设置TextView的字体颜色值  涨："+",跌"-"
     */
    public static void updateColorByValue(TextView textView, double value, boolean bLongValue) {
        if (textView != null) {
            int color = getColorByValue(value, bLongValue);
            textView.setTextColor(color);
        }
    }

    /**
     * Uses the same sign rules as the one-argument version; only the zero band differs. With
     * bLongValue true it uses a skin color through SkinResourcesUtils.a. Otherwise it reads
     * application resources directly, using a different id per show mode.
     */
    public static int getColorByValue(double value, boolean bLongValue) {
        int red = SkinResourcesUtils.a(2131493769);
        int green = SkinResourcesUtils.a(2131493768);
        int normal = SkinResourcesUtils.a(2131493842);
        int color = normal;
        int ret = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 0 : 1;
        if (ret == 0) {
            if (value > 1e-05) {
                color = red;
            } else if (value < -1e-05) {
                color = green;
            } else {
                if (bLongValue) {
                    color = SkinResourcesUtils.a(2131493843);

                } else {
                    // Reads from PConfiguration.sApplicationContext, which must already be set
                    // when this branch runs.
                    color = PConfiguration.sApplicationContext.getResources().getColor(2131493842);
                }
            }
        } else {
            if (value > 1e-05) {
                color = green;
            } else if (value < -1e-05) {
                color = red;
            } else {
                if (bLongValue) {
                    color = SkinResourcesUtils.a(2131493843);
                } else {
                    color = PConfiguration.sApplicationContext.getResources().getColor(2131493279);
                }
            }
        }
        return color;
    }

    /**
     * 按比率（是否不小于1）设置大盘资金流向的文字颜色
     */
    public static void getColorForDaPanMoneyFlowsMountRate(TextView textView, double value) {
        if (textView != null) {
            // The threshold is inclusive and independent of show mode: 1.00 takes the first
            // resource, 0.99 the second.
            int color = value >= 1.00 ? PConfiguration.sApplicationContext.getResources().getColor(
                    2131493278) : PConfiguration.sApplicationContext.getResources().getColor(
                    2131493280);
            textView.setTextColor(color);
        }
    }

    /**
     * 设置TextView的字体颜色值
     */
    public static int getColorByValue(double value, int color1, int color2, int color3) {
        // The caller supplies the colors. In mode 0, color1 is for rising and color2 for falling;
        // other modes swap them. color3 covers |value| <= 1e-05.
        int ret = 0;
        boolean isNormal = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
        if (!isNormal) {
            ret = 1;
        }
        int color = color3;
        if (ret == 0) {
            if (value > 1e-05) {
                color = color1;
            } else if (value < -1e-05) {
                color = color2;
            } else {
                color = color3;
            }
        } else {
            if (value > 1e-05) {
                color = color2;
            } else if (value < -1e-05) {
                color = color1;
            } else {
                color = color3;
            }
        }
        return color;
    }

    /**
     * The variable color first holds the show-mode flag (0 or 1), then is overwritten with the
     * real color before use.
     */
    public static void getColorBySellOrBuy(TextView textView,
                                           boolean isSellOrBuy, double value) {
        int color = 0;
        boolean isNormal = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
        if (isNormal) {
            color = 0;
        } else {
            color = 1;
        }
        // The comparison is exact, with no tolerance band, so 1e-9 counts as nonzero here.
        if (value != 0) {
            if (color == 0) {
                if (isSellOrBuy) {
                    color = PConfiguration.sApplicationContext
                            .getResources().getColor(2131493768);
                } else {
                    color = PConfiguration.sApplicationContext
                            .getResources().getColor(2131493769);
                }
            } else {
                if (isSellOrBuy) {
                    color = PConfiguration.sApplicationContext
                            .getResources().getColor(2131493278);
                } else {
                    color = PConfiguration.sApplicationContext
                            .getResources().getColor(2131493280);
                }
            }
        } else {
            if (color == 0) {
                color = PConfiguration.sApplicationContext
                        .getResources().getColor(2131493842);
            } else {
                color = PConfiguration.sApplicationContext
                        .getResources().getColor(2131493279);
            }
        }
        textView.setTextColor(color);
    }

    /**
     * Double.valueOf throws on null or non-numeric text, which sends control to the catch block.
     */
    public static void getColorByValue(TextView textView, String s) {
        try {
            double value = Double.valueOf(s);
            int color = 0;
            boolean isNormal = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
            if (isNormal) {
                color = 0;
            } else {
                color = 1;
            }
            if (color == 0) {
                if (value > 1e-05) {
                    color = PConfiguration.sApplicationContext
                            .getResources().getColor(2131493769);
                } else if (value < -1e-05) {
                    color = PConfiguration.sApplicationContext
                            .getResources().getColor(2131493768);
                } else {
                    color = PConfiguration.sApplicationContext
                            .getResources().getColor(2131493842);
                }
            } else {
                if (value > 1e-05) {
                    color = PConfiguration.sApplicationContext
                            .getResources().getColor(
                                    2131493280);
                } else if (value < -1e-05) {
                    color = PConfiguration.sApplicationContext
                            .getResources().getColor(
                                    2131493278);
                } else {
                    color = PConfiguration.sApplicationContext
                            .getResources().getColor(2131493279);
                }
            }
            textView.setTextColor(color);

        } catch (Exception e) {
            textView.setTextColor(PConfiguration.sApplicationContext
                    .getResources().getColor(2131493279));
        }
    }

    /**
     * 设置TextView的字体颜色值
     */
    public static void updateColorByValue(TextView textView, double value, int color1,
                                          int color2, int color3) {
        // A null view is skipped silently.
        if (textView != null) {
            int color = getColorByValue(value, color1, color2, color3);
            textView.setTextColor(color);
        }
    }

    /**
     * 逐步缩小字号，直到文本能在给定宽度内完整显示
     */

    public static void setAndShrinkTextSize(TextView textView,
                                            float maxTextWidth, Spannable spannable, int maxTextSize) {
        // On rejected input the view keeps its old text, because setText has not run yet.
        if (textView == null || spannable == null || maxTextSize <= 1) { // 最小字体一般没有意义了
            return;
        }
        textView.setText(spannable);
        // AutofitTextView sizes itself, so only the text is applied and the size is left alone.
        if (textView instanceof AutofitTextView) {
            return;
        }

        Paint paint = textView.getPaint();
        // setTextSize(float) works in sp, and the view's paint reflects the new size before
        // measureText. The size drops by 1 each pass. Only spannable.toString() is measured, so
        // span styling does not affect the fit. Example: width 100px, 16sp measures 120 and 15sp
        // measures 112; if 13sp measures 98, the loop stops at 13. If nothing fits, the view is
        // left at size 1.
        while (maxTextSize > 0 && maxTextWidth > 0) {
            textView.setTextSize((int) maxTextSize);
            float textWidth = paint.measureText(spannable.toString());
            if (textWidth <= maxTextWidth) {
                break;
            }
            maxTextSize--;
        }
    }

    /**
     * 逐步缩小字号，直到文本能在给定宽度内完整显示
     */

    public static void setAndShrinkTextSize(TextView textView,
                                            float maxTextWidth, String strText, int maxTextSize) {
        if (textView == null || strText == null || maxTextSize <= 1) { // 最小字体一般没有意义了
            return;
        }

        textView.setText(strText);
        if (textView instanceof AutofitTextView) {
            return;
        }

        Paint paint = textView.getPaint();
        // Setting the size before the loop ensures maxTextSize is applied even when maxTextWidth
        // <= 0 skips the loop.
        textView.setTextSize((int) maxTextSize);
        while (maxTextSize > 0 && maxTextWidth > 0) {
            textView.setTextSize((int) maxTextSize);
            float textWidth = paint.measureText(strText);
            if (textWidth <= maxTextWidth) {
                break;
            }
            maxTextSize--;
        }
    }

    /**
     * 按给定步长缩小字号，宽度以dp为单位
     */
    public static void setAndShrinkTextSize(TextView textView,
                                            int maxTextWidth, String cutOffString, int maxTextSize,
                                            float stepTextSize) {
        // Converts dp to px by multiplying by density and truncating. Example: 100dp at density
        // 2.75 becomes 275px.
        setAndShrinkTextSizePX(
                textView,
                (int) (maxTextWidth * PConfiguration.sApplicationContext
                        .getApplicationContext().getResources()
                        .getDisplayMetrics().density), cutOffString,
                maxTextSize, stepTextSize);
    }

    /**
     * 按给定步长缩小字号，直到文本能在给定宽度（像素）内完整显示
     */
    public static void setAndShrinkTextSizePX(TextView textView,
                                              int maxTextWidth, String strText, int maxTextSize,
                                              float stepTextSize) {
        if (textView == null || strText == null || maxTextSize <= 1) { // 最小字体一般没有意义了
            return;
        }
        // A zero step would never shrink the size, so the loop would spin whenever the text does
        // not fit.
        if (stepTextSize == 0) {
            stepTextSize = 1;
        }
        textView.setText(strText);
        if (textView instanceof AutofitTextView) {
            return;
        }

        Paint paint = textView.getPaint();
        // A float counter lets fractional steps work, for example 14, 13.5, 13 with step 0.5.
        float m = maxTextSize;
        while (m > 0 && maxTextWidth > 0) {
            textView.setTextSize(m);
            float textWidth = paint.measureText(strText);
            if (textWidth <= maxTextWidth) {

                break;
            }

            m = m - stepTextSize;
        }
    }

    /**
     * 逐步缩小字号，到最小字号仍放不下时截掉多余的文本
     */
    public static void setAndShrinkTextSize(TextView textView, int maxTextWidth, String strText, int maxTextSize, int minTextSize) {
        // This variant never goes below minTextSize; text that still does not fit at that size is
        // cut from the end.
        if (textView == null || strText == null || maxTextSize <= 1 || maxTextSize < minTextSize) {
            //最小字体一般没有意义了
            return;
        }

        int num = 0;
        if (!(textView instanceof AutofitTextView)) {
            num = strText.length();
            Paint paint = textView.getPaint();
            // The loop stops at minTextSize without measuring it. The check below relies on
            // maxTextSize reaching minTextSize exactly, which marks that no larger size fit. If
            // maxTextWidth <= 0 and maxTextSize > minTextSize, the size is never changed.
            while (maxTextSize > minTextSize && maxTextWidth > 0) {
                textView.setTextSize(maxTextSize);
                float textWidth = paint.measureText(strText);
                if (textWidth <= maxTextWidth) {
                    break;
                }
                maxTextSize--;
            }

            if (maxTextSize == minTextSize) {
                textView.setTextSize(maxTextSize);
                float textWidth = paint.measureText(strText);
                // Drops one trailing character at a time and always keeps at least one. Example:
                // if only "ABC" of "ABCDE" fits at the minimum size, "ABC" is kept. num stays
                // equal to strText's length.
                while (textWidth > maxTextWidth && num > 1) {
                    strText = strText.substring(0, num - 1);
                    num--;
                    textWidth = paint.measureText(strText);
                }
            }
            // Because num equals the current length, substring(0, num - 1) removes just the
            // trailing bracket, with or without prior truncation.
            if (strText.endsWith("(") || strText.endsWith("\uff08"))// 去掉末尾的半角或全角左括号
            {
                strText = strText.substring(0, num - 1);
            }
        }
        // Runs for AutofitTextView too, which gets the original text unchanged.
        textView.setText(strText);
    }

    /**
     * 逐步缩小字号，直到文本在给定宽高内放得下，到最小字号仍放不下时截掉多余的文本
     */
    public static void setAndShrinkTextSize(TextView textView, int maxTextWidth, int maxTextHeight, String strText, int maxTextSize, int minTextSize) {
        if (textView == null || strText == null || maxTextSize <= 1 || maxTextSize < minTextSize) { // 最小字体一般没有意义了
            return;
        }

        int num = 0;
        if (!(textView instanceof AutofitTextView)) {
            num = strText.length();
            Paint paint = textView.getPaint();
            // While shrinking, width is padded by 28px and height is ceil(descent - top) + 12.
            // Both must fit. The truncation phase below measures bare width, without the padding.
            while (maxTextSize > minTextSize && maxTextWidth > 0 && maxTextHeight > 0) {
                textView.setTextSize(maxTextSize);
                float textWidth = paint.measureText(strText) + 28;
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // top is negative, so descent - top spans from the font's top to its descent.
                float textHeight = (int) Math.ceil(fontMetrics.descent
                        - fontMetrics.top) + 12;
                if (textWidth <= maxTextWidth && textHeight <= maxTextHeight) {
                    break;
                }
                maxTextSize--;
            }

            if (maxTextSize == minTextSize) {
                textView.setTextSize(maxTextSize);
                float textWidth = paint.measureText(strText);
                while (textWidth > maxTextWidth && num > 1) {
                    strText = strText.substring(0, num - 1);
                    num--;
                    textWidth = paint.measureText(strText);
                }
            }
            if (strText.endsWith("(") || strText.endsWith("\uff08"))// 去掉末尾的半角或全角左括号
            {
                strText = strText.substring(0, num - 1);
            }
        }
        textView.setText(strText);
    }

    /**
     * 根据TextView当前的字体大小计算出一个文本在指定宽度下完整显示的字体大小
     */
    public static float getShowAllTextFontSize(TextView view, String strText, float maxTextWidth) {
        // Returns 0 for a null view or text, or a zero width.
        if (view == null || strText == null || 0.0f == maxTextWidth) {
            return 0.0f;
        }

        float srcTextSizeSp = getTextSizeSp(view);
        Paint paint = view.getPaint();
        float maxTextSizeSp = srcTextSizeSp;
        // Steps down 1 sp at a time from the view's current size, so a fractional start stays
        // fractional: 15.5, 14.5 and so on. If nothing fits, the result ends at or below zero.
        while (maxTextSizeSp > 0) {
            view.setTextSize(maxTextSizeSp);
            float textWidth = paint.measureText(strText);
            if (textWidth <= maxTextWidth) {
                break;
            }
            maxTextSizeSp--;
        }
        // Restores the original size, so the view looks unchanged and only the computed size is
        // returned.
        view.setTextSize(srcTextSizeSp);
        return maxTextSizeSp;
    }

    /**
     * 获得TextView字体大小（sp） 给定的TextView，如果是null，返回0
     */
    public static float getTextSizeSp(TextView textView) {
        if (textView == null) {
            return 0;
        }
        // Pixel size divided by scaledDensity gives sp. Example: 42px at scaledDensity 3 is 14sp.
        return textView.getTextSize()
                / textView.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 将金额转换为“亿”或“万”单位
     */
    public static String toHundredMillion(double value, boolean isNeedPositiveSignPrefix) {
        // Formats with one decimal digit.
        return toHundredMillion(value, 1, isNeedPositiveSignPrefix);
    }

    /**
     * Formats with one digit and no plus sign.
     */
    public static String toHundredMillion(double value) {
        return toHundredMillion(value, 1, false);
    }

    /**
     * Formats with two digits and no plus sign.
     */
    public static String toHundredMillionAnd2Dot(double value) {
        return toHundredMillion(value, 2, false);
    }

    /**
     * The unit is picked before rounding. Example: 123,456,789 gives "1.2亿" and 56,780 gives
     * "5.7万". 99,999,999 stays in 万 and rounds to "10000.0万". Values under 10,000 in magnitude
     * keep no unit, so -9,999 gives "-9999.0".
     */
    private static String toHundredMillion(double value, int digitsLimit, boolean isNeedPositiveSignPrefix) {
        double hundredMillion = value / 100000000;
        if (Math.abs(hundredMillion) >= 1) {
            return toCutNumber(hundredMillion, digitsLimit, isNeedPositiveSignPrefix) + "亿";
        } else {
            double tenThousand = value / 10000;
            if (Math.abs(tenThousand) >= 1) {
                return toCutNumber(tenThousand, digitsLimit, isNeedPositiveSignPrefix) + "万";
            } else {
                return toCutNumber(value, digitsLimit, isNeedPositiveSignPrefix);
            }
        }
    }

    /**
     * Always uses 亿, even for small amounts. Example: 5,000,000 with two digits gives "0.05亿".
     */
    public static String toYi(double value, int digitsLimit, boolean isNeedPositiveSignPrefix) {
        value = value / 100000000;
        return toCutNumber(value, digitsLimit, isNeedPositiveSignPrefix) + "亿";
    }

    /**
     * 将金额转换为“亿”或“万”单位
     */
    public static String toHundredMillions(double value) {
        // Uses two digits for 亿 but one for 万 and for unitless values.
        double hundredMillion = value / 100000000;
        if (Math.abs(hundredMillion) >= 1) {
            return toCutNumber(hundredMillion, 2) + "亿";
        } else {
            double tenThousand = value / 10000;
            if (Math.abs(tenThousand) >= 1) {
                return toCutNumber(tenThousand, 1) + "万";
            } else {
                return toCutNumber(value, 1);
            }
        }
    }

    /**
     * 将正数的字符串显示为带+号 仅针对+号的情况
     */

    public static String toPString(String strValue) {
        // A positive parsed value gets "+", so "2.5" becomes "+2.5". Zero and negatives are
        // returned unchanged.
        if (TPDouble.parseDouble(strValue) > 0) {
            return "+" + strValue;
        }
        return strValue;
    }

    public static String toPStringP(String strValue) {
        String str = "";
        // The placeholder "--" is returned without "%". Others gain the sign rule and "%", so
        // "-1.2" becomes "-1.2%".
        if (!"--".equals(strValue)) {
            str = toPString(strValue) + "%";
        } else {
            str = strValue;
        }
        return str;
    }

    /**
     * 将double型四舍五入保留digitsLimit位小数
     */
    public static String toCutNumber(double value, int digitsLimit) {
        // Never adds a plus sign.
        return toCutNumber(value, digitsLimit, false);
    }

    /**
     * @param value                    需转化的值
     * @param isNeedPositiveSignPrefix 大于0时需要在前面加+号
     */
    private static String positiveSignPrefixIfNeeded(double value, boolean isNeedPositiveSignPrefix) {
        // The sign follows the raw value, not the rounded one. Example: 0.00001 with one digit
        // gives "+0.0", while 1e-7 gets no "+".
        return isNeedPositiveSignPrefix && value > 1e-06 ? "+" : "";
    }

    public static String toCutNumber(double value, int digitsLimit, boolean isNeedPositiveSignPrefix) {
        try {
            // new BigDecimal(double) keeps the exact binary value, so HALF_UP rounds that value.
            // Example: 2.675 is stored slightly below 2.675, so two digits give 2.67.
            BigDecimal a = (new BigDecimal(value))
                    .setScale(digitsLimit, BigDecimal.ROUND_HALF_UP);
            double b = a.doubleValue();
            String result = null;
            // Locale.US forces '.' as the decimal mark whatever the device locale is. The default
            // branch covers 0 and any digitsLimit above 4 and uses Double.toString. Example:
            // 12345678.9 with 0 digits prints "1.2345679E7".
            switch (digitsLimit) {
                case 1:
                    result = positiveSignPrefixIfNeeded(value, isNeedPositiveSignPrefix) + String.format(Locale.US, "%.1f", b);
                    break;
                case 2:
                    result = positiveSignPrefixIfNeeded(value, isNeedPositiveSignPrefix) + String.format(Locale.US, "%.2f", b);
                    break;
                case 3:
                    result = positiveSignPrefixIfNeeded(value, isNeedPositiveSignPrefix) + String.format(Locale.US, "%.3f", b);
                    break;
                case 4:
                    result = positiveSignPrefixIfNeeded(value, isNeedPositiveSignPrefix) + String.format(Locale.US, "%.4f", b);
                    break;
                default:
                    result = positiveSignPrefixIfNeeded(value, isNeedPositiveSignPrefix) + b;
                    break;
            }
            return result;
        } catch (Exception e) {
            String result = null;
            switch (digitsLimit) {
                case 1:
                    result = positiveSignPrefixIfNeeded(value, isNeedPositiveSignPrefix) + String.format(Locale.US, "%.1f", value);
                    break;
                case 2:
                    result = positiveSignPrefixIfNeeded(value, isNeedPositiveSignPrefix) + String.format(Locale.US, "%.2f", value);
                    break;
                case 3:
                    result = positiveSignPrefixIfNeeded(value, isNeedPositiveSignPrefix) + String.format(Locale.US, "%.3f", value);
                    break;
                case 4:
                    result = positiveSignPrefixIfNeeded(value, isNeedPositiveSignPrefix) + String.format(Locale.US, "%.4f", value);
                    break;
                default:
                    result = positiveSignPrefixIfNeeded(value, isNeedPositiveSignPrefix) + value;
                    break;
            }
            return result;
        }
    }

    /**
     * 处理 名称-组合名称
     */
    public static String setShrinkGroupName(String groupName) {
        // Names over 12 characters are cut to their first 11; a 12-character name is kept whole.
        if (groupName != null && groupName.length() > 12) {
            groupName = groupName.substring(0, 11);
        }
        return groupName;
    }

    /**
     * "-0","-0.0","-0.00"等转成正常数值，"0","0.0","0.00"
     */
    public static String getValidZero(String value) {
        if (value == null) {
            return value;
        }

        // Only these three spellings lose the minus sign; "-0.000" is returned unchanged.
        if ("-0".equals(value) || "-0.0".equals(value) || "-0.00".equals(value)) {
            value = value.substring(1, value.length());
        }

        return value;
    }

    /**
     * 判断是否是零
     */
    public static boolean isZero(String str) {
        if (str == null)
            return false;

        // Only these six literal forms count as zero, so "0.000" or " 0" returns false.
        if ("-0".equals(str) || "-0.0".equals(str) || "-0.00".equals(str) || "0".equals(str) || "0.0".equals(str) || "0.00".equals(str))
            return true;

        return false;
    }

    /**
     * Null, empty or unparsable input is returned as given, because the parse exception is
     * swallowed.
     */
    public static String getAmericanStyleStr(String value) {
        String ret = value;
        if (!TextUtils.isEmpty(value)) {
            try {
                double d = Double.parseDouble(value);
                ret = getAmericanStyleStr(d);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    public static String getAmericanStyleStr(double value) {
        // Groups thousands and keeps no fraction digits. DecimalFormat rounds HALF_EVEN by
        // default, so 1234567.5 gives "1,234,568" and 2.5 gives "2". The separator comes from the
        // default locale.
        DecimalFormat df = new DecimalFormat("###,###");
        return df.format(value);
    }

    /**
     * 截取特定长度，一个汉字算2个单位
     */
    public static String getCutOffString(String source, int length) {
        // The limit is length * 2 units, where isChineseStr characters cost 2 and others cost 1.
        // Example with length 2: "ab中文" becomes "ab中". In "a中文", 文 pushes the total to 5, one over
        // the limit of 4, so that character is dropped, giving "a中". Strings under the limit come
        // back whole.
        if (!TextUtils.isEmpty(source)) {
            int strLength = source.length();
            int totalLength = 0;
            for (int i = 0; i < strLength; i++) {
                if (isChineseStr(source.charAt(i))) {
                    totalLength += 2;
                } else {
                    totalLength += 1;
                }
                if (totalLength == length * 2) {
                    source = source.substring(0, i + 1);
                    break;
                } else if ((totalLength - 1) == length * 2) {
                    source = source.substring(0, i);
                    break;
                }
            }
        }
        return source;
    }

    private static boolean isChineseStr(char ch) {
        // Encodes the character with the platform default charset and tests whether its first two
        // bytes fall in 0x81–0xFE and 0x40–0xFE. The result therefore depends on that charset.
        byte[] cb = (ch + "").getBytes();
        if (cb.length >= 2) {
            int[] cbInt = new int[2];
            cbInt[0] = cb[0] & 0xff;
            cbInt[1] = cb[1] & 0xff;

            return cbInt[0] >= 0x81 && cbInt[0] <= 0xFE && cbInt[1] >= 0x40 && cbInt[1] <= 0xFE;
        } else {
            return false;
        }
    }
}
