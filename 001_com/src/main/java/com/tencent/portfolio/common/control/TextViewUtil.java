/*
 * Static helpers for the trading UI. Colours are chosen by the sign of a value, with the show mode
 * swapping the rise and fall colours. Text size is reduced step by step until text fits a width,
 * with optional truncation at a minimum size. Numbers are formatted with fixed decimals and the
 * Chinese units 亿 (10^8) and 万 (10^4). Small string utilities cover grouping digits, stripping
 * signs from zeros and cutting strings by display width. All state comes from the arguments and
 * global singletons; nothing is cached between calls.
 */
package com.tencent.portfolio.common.control;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.TPDouble;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class TextViewUtil {

    public static void updateColorByValue(TextView textView, double value) {
        if (textView == null) {
            return;
        }

        textView.setTextColor(getColorByValue(value));
    }

    /**
     * A dead band of ±1e-05 counts as zero, so 0.000005 gets the flat colour. In mode 0, positive
     * is red and negative is green. Any other mode swaps them.
     */
    public static int getColorByValue(double value) {

        // 判断正常还是反色模式
        int nModel = BaseUtilsRunningStatus.getInstance().getShowMode();
        int red = DesignSpecificationColorUtil.getColor(TPColor.Red);
        int green = DesignSpecificationColorUtil.getColor(TPColor.Green);
        int ping = DesignSpecificationColorUtil.getColor(TPColor.Ping);

        if (nModel == 0) {
            // 正常模式
            if (value > 1e-05) {
                return (red);
            } else if (value < -1e-05) {
                return (green);
            }
        } else {
            // 反模式
            if (value > 1e-05) {
                return (green);
            } else if (value < -1e-05) {
                return (red);
            }
        }

        return (ping);
    }

    public static void updateColorByValue(TextView textView, double value, boolean ignoreQuoteBKColorMode) {
        if (textView == null) {
            return;
        }

        textView.setTextColor(getColorByValue(value, ignoreQuoteBKColorMode));
    }

    public static int getColorByValue(double value, boolean ignoreQuoteBKColorMode) {

        // 判断正常还是反色模式
        int nModel = BaseUtilsRunningStatus.getInstance().getShowMode();
        int red = DesignSpecificationColorUtil.getColor(TPColor.Red);
        int green = DesignSpecificationColorUtil.getColor(TPColor.Green);
        int ping = DesignSpecificationColorUtil.getColor(TPColor.Ping);

        if (nModel == 0) {
            // 正常模式
            if (value > 1e-05) {
                return (red);
            } else if (value < -1e-05) {
                return (green);
            }
        } else {
            // 反模式
            if (value > 1e-05) {
                return (green);
            } else if (value < -1e-05) {
                return (red);
            }
        }

        return (ping);
    }

    /**
     * 获取涨跌颜色
     *
     * @param value
     * @param nltColor
     * @param ngtColor
     * @param nColor
     */
    public static int getColorByValue(double value, int nltColor, int ngtColor, int nColor) {
        // 判断正常还是反色模式
        int nModel = BaseUtilsRunningStatus.getInstance().getShowMode();

        // In mode 0, positive returns nltColor and negative returns ngtColor. Any other mode swaps
        // the two. Values within ±1e-05 return nColor.
        if (nModel == 0) {
            // 正常模式
            if (value > 1e-05) {
                return nltColor;
            } else if (value < -1e-05) {
                return ngtColor;
            }
        } else {
            // 反模式
            if (value > 1e-05) {
                return ngtColor;
            } else if (value < -1e-05) {
                return nltColor;
            }
        }

        return nColor;
    }

    public static void updateColorByValue(TextView textView, String value) {
        if (textView != null) {
            textView.setTextColor(getColorByValue(TPDouble.parseDouble(value)));
        }
    }

    /**
     * 获取涨跌颜色
     *
     * @param textView
     * @param value
     * @param nltColor 正常模式下大于零时的颜色
     * @param ngtColor 正常模式下小于零时的颜色
     * @param nColor   等于零时的颜色
     */
    public static void updateColorByValue(TextView textView, double value, int nltColor, int ngtColor, int nColor) {

        if (textView == null) {
            return;
        }

        textView.setTextColor(getColorByValue(value, nltColor, ngtColor, nColor));
    }

    /**
     * A default size of this value or less makes every shrink method return at once, without even
     * setting the text.
     */
    private static final int MIN_TXT_SIZE = 1;

    /**
     * 字体自适应，逐级缩小字号直到文字能在给定宽度内显示
     *
     * @param txt
     * @param txt_width
     * @param content
     * @param nDefalutSize
     *            自定义字体默认大小
     */
    public static void setAndShrinkTextSize(TextView txt, float txt_width, Spannable content, int nDefalutSize) {
        // Sizes go down in 1 sp steps from nDefalutSize; measureText returns pixels, so txt_width
        // is in px. If nothing fits, the view is left at 1 sp. A width of 0 or less sets the text
        // but leaves the size unchanged.
        if (null == txt || null == content || nDefalutSize <= MIN_TXT_SIZE) {
            return;
        }

        txt.setText(content);

        // 如果使用的是AutofitTextView控件，则自动适应，不需要字体收缩
        if (txt instanceof AutofitTextView)
            return;

        Paint textPaint = txt.getPaint();
        for (int nTextSize = nDefalutSize; nTextSize > 0 && txt_width > 0; nTextSize--) {
            txt.setTextSize(nTextSize);
            if (textPaint.measureText(content.toString()) <= txt_width) {
                break;
            }
        }
    }

    /**
     * 字体自适应，逐级缩小字号直到文字能在给定宽度内显示
     *
     * @param txt
     * @param txt_width
     * @param content
     * @param nDefalutSize
     *            自定义字体默认大小
     */
    public static void setAndShrinkTextSize(TextView txt, float txt_width, String content, int nDefalutSize) {
        // Same stepping as the Spannable overload, measuring the plain string.
        if (null == txt || null == content || nDefalutSize <= MIN_TXT_SIZE) {
            return;
        }

        txt.setText(content);

        // 如果使用的是AutofitTextView控件，则自动适应，不需要字体收缩
        if (txt instanceof AutofitTextView)
            return;

        Paint textPaint = txt.getPaint();
        txt.setTextSize(nDefalutSize);
        for (int nTextSize = nDefalutSize; nTextSize > 0 && txt_width > 0; nTextSize--) {
            txt.setTextSize(nTextSize);
            if (textPaint.measureText(content) <= txt_width) {
                break;
            }
        }
    }

    /**
     * 不对字符串进行截断，字体按 splitSize 逐级收缩至文字能够全部显示为止
     *
     * @param txt
     * @param txt_width
     *            宽度，单位 dp
     * @param content
     * @param nDefalutSize
     * @param splitSize
     */
    public static void setAndShrinkTextSize(TextView txt, int txt_width, String content, int nDefalutSize,
            float splitSize) {
        // Converts dp to px with the display density. For example, 100 dp at density 3 becomes 300
        // px.
        int pxSize = (int) (txt_width * PConfigurationCore.sApplicationContext.getApplicationContext()
                .getResources().getDisplayMetrics().density);
        setAndShrinkTextSizePX(txt, pxSize, content, nDefalutSize, splitSize);
    }

    public static void setAndShrinkTextSizePX(TextView txt, int txtWidthPx, String content, int nDefalutSize,
            float splitSize) {
        if (null == txt || null == content || nDefalutSize <= MIN_TXT_SIZE) {
            return;
        }

        // A step of 0 would never end the loop, so it is replaced by 1.
        if (splitSize == 0)
            splitSize = 1f;
        txt.setText(content);

        // 如果使用的是AutofitTextView控件，则自动适应，不需要字体收缩
        if (txt instanceof AutofitTextView)
            return;

        float txtContentWidthPx = 0;
        Paint textPaint = txt.getPaint();
        // Example: a default of 16 with a splitSize of 0.5 tries 16, 15.5, 15 and so on until the
        // measured width is at most txtWidthPx.
        for (float nTextSize = nDefalutSize; nTextSize > 0 && txtWidthPx > 0; nTextSize -= splitSize) {
            txt.setTextSize(nTextSize);
            txtContentWidthPx = textPaint.measureText(content);
            if (txtContentWidthPx <= txtWidthPx) {
                break;
            }
        }
    }

    /**
     *
     * @param txt
     * @param txt_width
     * @param content
     * @param nDefalutSize
     * @param nMinSize
     *            最小收缩字号
     */
    public static void setAndShrinkTextSize(TextView txt, int txt_width, String content, int nDefalutSize,
            int nMinSize) {

        setAndShrinkTextSize(txt, txt_width, content, nDefalutSize, nMinSize, false);
    }

    /**
     *
     * @param txt
     * @param txt_width
     * @param content
     * @param nDefalutSize
     * @param nMinSize
     *            最小字体
     * @param bIsEndEclipse
     *            是否结尾显示。。。
     */
    public static void setAndShrinkTextSize(TextView txt, int txt_width, String content, int nDefalutSize,
            int nMinSize, boolean bIsEndEclipse) {
        // A minimum larger than the default is rejected. An AutofitTextView just gets the text
        // because it sizes itself.
        if (null == txt || null == content || nDefalutSize <= MIN_TXT_SIZE || nDefalutSize < nMinSize) {
            return;
        }

        // 如果使用的是AutofitTextView控件，则自动适应，不需要字体收缩
        if (txt instanceof AutofitTextView) {
            txt.setText(content);
            return;
        }

        int content_length = content.length();

        Paint textPaint = txt.getPaint();
        int nTextSize = nDefalutSize;
        // The loop stops at nMinSize without measuring it. For example, a default of 16 with a
        // minimum of 10 tries 16 through 11 and leaves nTextSize at 10 if none fit. A fit above
        // the minimum breaks early and skips truncation.
        for (; nTextSize > nMinSize && txt_width > 0; nTextSize--) {
            txt.setTextSize(nTextSize);
            if (textPaint.measureText(content) <= txt_width) {
                break;
            }
        }

        // Also reached when the default equals the minimum, or when the width is 0 or less and the
        // default is the minimum.
        if (nTextSize == nMinSize) // 缩到最小字号，逐字截断直到放得下
        {
            txt.setTextSize(nTextSize);
            float target_width = textPaint.measureText(content);
            // Drops one trailing character per pass until the text fits or a single character
            // remains. The ellipsis is appended after fitting.
            while (target_width > txt_width && content_length > 1) {
                content = content.substring(0, content_length - 1);
                content_length--;
                target_width = textPaint.measureText(content);
            }
            if (bIsEndEclipse)
                content += "...";
        }

        // Removes a trailing half-width or full-width opening bracket. The cut uses
        // content_length, which tracks the truncated length, so it removes exactly one character.
        if (content.endsWith("(") || content.endsWith("（")) {
            content = content.substring(0, content_length - 1);
        }

        txt.setText(content);
    }

    /**
     *
     * @param txt
     *            textView
     * @param txt_width
     * @param txt_height
     * @param content
     * @param nDefalutSize
     * @param nMinSize
     *            最小字体
     */
    public static void setAndShrinkTextSize(TextView txt, int txt_width, int txt_height, String content,
            int nDefalutSize, int nMinSize) {
        if (null == txt || null == content || nDefalutSize <= MIN_TXT_SIZE || nDefalutSize < nMinSize) {
            return;
        }

        // 如果使用的是AutofitTextView控件，则自动适应，不需要字体收缩
        if (txt instanceof AutofitTextView) {
            txt.setText(content);
            return;
        }

        int content_length = content.length();

        Paint textPaint = txt.getPaint();
        int nTextSize = nDefalutSize;
        // Both dimensions must be positive for any size to be tried.
        for (; nTextSize > nMinSize && txt_width > 0 && txt_height > 0; nTextSize--) {
            txt.setTextSize(nTextSize);
            // A candidate size fits only if the width plus 28 is within txt_width and the line
            // height plus 12 is within txt_height. The line height is descent minus top, rounded
            // up.
            float w = textPaint.measureText(content) + 7 * 4f;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float h = (int) Math.ceil(fm.descent - fm.top) + 2 * 6;
            if (w <= txt_width && h <= txt_height)
                break;

        }

        // Truncation here checks the raw width only, without the allowances used in the loop
        // above.
        if (nTextSize == nMinSize) // 缩到最小字号，逐字截断直到放得下
        {
            txt.setTextSize(nTextSize);
            float target_width = textPaint.measureText(content);
            while (target_width > txt_width && content_length > 1) {
                content = content.substring(0, content_length - 1);
                content_length--;
                target_width = textPaint.measureText(content);
            }

        }

        if (content.endsWith("(") || content.endsWith("（")) {
            content = content.substring(0, content_length - 1);
        }

        txt.setText(content);
    }

    /**
     * @param txt
     * @param content
     * @param max
     * @return 取一个最大的字体值可以完全显示
     */
    public static float getShowAllTextFontSize(TextView txt, String content, float max) {
        // A max of 0 returns 0 without touching the view.
        if (null == txt || null == content || 0f == max)
            return 0f;

        float font_size = getTextSizeSp(txt);

        float rst = font_size;
        Paint textPaint = txt.getPaint();
        // Works in sp from the view's current size and compares against max in px. If nothing
        // fits, the loop exits once rst reaches 0 or below, and that value is returned.
        while (rst > 0) {
            txt.setTextSize(rst);
            if (textPaint.measureText(content) <= max) {
                break;
            }
            rst -= 1;
        }
        // Restores the original size, so the view only looks different during the search.
        txt.setTextSize(font_size);

        return rst;
    }

    public static float getTextSizeSp(TextView txt) {
        if (txt == null)
            return 0f;
        // Pixel size divided by scaledDensity gives sp, the unit that setTextSize(float) expects.
        return txt.getTextSize() / txt.getResources().getDisplayMetrics().scaledDensity;
    }

    public static String toHundredMillion(double value, boolean showAddSign) {
        return toHundredMillion(value, 1, showAddSign);
    }

    public static String toHundredMillion(double value) {
        return toHundredMillion(value, 1, false);
    }

    public static String toHundredMillionAnd2Dot(double value) {
        return toHundredMillion(value, 2, false);
    }

    /**
     * Uses absolute values, so negatives get units too. Example: 123456789 gives 1.23456789 and
     * "1.2亿", while -50000 gives "-5.0万". Values below 10000 in magnitude are formatted without a
     * unit.
     */
    private static String toHundredMillion(double value, int nDotNum, boolean showAddSign) {
        double value_temp = value / 1E08;
        if (Math.abs(value_temp) >= 1) {
            return toCutNumber(value_temp, nDotNum, showAddSign) + "亿";
        }

        value_temp = value / 10000.0;
        if (Math.abs(value_temp) >= 1) {
            return toCutNumber(value_temp, nDotNum, showAddSign) + "万";
        }

        return toCutNumber(value, nDotNum, showAddSign);
    }

    public static String toYi(double value, int nDotNum, boolean showAddSign) {
        double value_temp = value / 1E08;
        return toCutNumber(value_temp, nDotNum, showAddSign) + "亿";
    }

    /**
     * Unlike toHundredMillion, there is no absolute value here, so any negative falls through to
     * plain formatting. For example, -2e8 gives "-200000000.0". 亿 uses 2 decimals and 万 uses 1.
     */
    public static String toHundredMillions(double value) {
        double value_temp = value / 1E08;
        if (value_temp >= 1) {
            return toCutNumber(value_temp, 2) + "亿";
        }

        value_temp = value / 10000.0;
        if (value_temp >= 1) {
            return toCutNumber(value_temp, 1) + "万";
        }

        return toCutNumber(value, 1);
    }

    public static String toPString(String value) {
        return TPDouble.parseDouble(value) > 0 ? "+" + value : value;
    }

    /**
     * The placeholder "--" passes through unchanged. Otherwise a positive value gets "+" and every
     * result gets a trailing "%".
     */
    public static String toPStringP(String value) {
        if ("--".equals(value))
            return value;
        return toPString(value) + "%";
    }

    public static String toCutNumber(double num, int cutPlace) {
        return toCutNumber(num, cutPlace, false);
    }

    public static String toCutNumber(double num, int cutPlace, boolean showAddSign) {
        try {
            // new BigDecimal(double) takes the exact binary value, then setScale rounds HALF_UP.
            // For example, 1.25 with cutPlace 1 gives 1.3.
            BigDecimal big = new BigDecimal(num);
            Double result = big.setScale(cutPlace, BigDecimal.ROUND_HALF_UP).doubleValue();
            StringBuilder prefix = new StringBuilder();
            // The sign test uses the unrounded num. So 0.00001 with cutPlace 2 prints "+0.00",
            // while 0 and values up to 1e-06 get no sign.
            if (showAddSign && num > 1e-06) {
                prefix.append("+");
            }

            switch (cutPlace) {
                case 1:
                    return prefix.append(String.format(Locale.US, "%.1f", result)).toString();
                case 2:
                    return prefix.append(String.format(Locale.US, "%.2f", result)).toString();
                case 3:
                    return prefix.append(String.format(Locale.US, "%.3f", result)).toString();
                case 4:
                    return prefix.append(String.format(Locale.US, "%.4f", result)).toString();
            }

            // Places outside 1 to 4 fall back to Double's own string form, such as 1.0E9 for large
            // values.
            return prefix.append(result).toString();
        } catch (Exception e) {
            // new BigDecimal throws NumberFormatException for NaN or infinity. This path then
            // formats num without rounding.
            StringBuilder prefix = new StringBuilder();
            if (showAddSign && num > 1e-06) {
                prefix.append("+");
            }
            switch (cutPlace) {
                case 1:
                    return prefix.append(String.format(Locale.US, "%.1f", num)).toString();
                case 2:
                    return prefix.append(String.format(Locale.US, "%.2f", num)).toString();
                case 3:
                    return prefix.append(String.format(Locale.US, "%.3f", num)).toString();
                case 4:
                    return prefix.append(String.format(Locale.US, "%.4f", num)).toString();
            }

            return prefix.append(num).toString();
        }
    }

    /**
     * 截断过长的 Group 名称，最多保留 12 个字符
     */
    public static String setShrinkGroupName(String groupName) {
        if (groupName != null && groupName.length() > 12) {
            groupName = groupName.substring(0, 12);
        }

        return groupName;
    }

    /**
     * 去掉 -0、-0.0、-0.00 这类数据的负号
     */
    public static String getValidZero(String value) {
        if (value == null) {
            return value;
        }

        // Only these exact spellings lose their sign, so "-0.000" is returned unchanged.
        if ("-0".equals(value) || "-0.0".equals(value) || "-0.00".equals(value)) {
            value = value.substring(1, value.length());
        }

        return value;
    }

    public static boolean isZero(String value) {
        if (value == null) {
            return false;
        }

        // Exact string matches only. "0.000" and "+0" return false.
        if ("-0".equals(value) || "-0.0".equals(value) || "-0.00".equals(value) || "0".equals(value) || "0.0".equals(value) || "0.00".equals(value)) {
            return true;
        }

        return false;
    }

    /**
     * 美国格式 每3个一组这样
     *
     * @param value3
     * @return
     */
    public static String getAmericanStyleStr(String value3) {
        if (TextUtils.isEmpty(value3)) {
            return value3;
        }

        try {
            // A string that does not parse is returned unchanged.
            double value2 = Double.parseDouble(value3);

            value3 = getAmericanStyleStr(value2);
        } catch (Exception e) {
        }

        return value3;
    }

    /**
     * 美国格式 每3个一组这样
     *
     * @param value2
     * @return
     */
    public static String getAmericanStyleStr(double value2) {
        // "###,###" groups digits in threes and drops the fraction using DecimalFormat's default
        // HALF_EVEN rounding. For example, 1234567.5 becomes "1,234,568" and 2.5 becomes "2". The
        // separator follows the default locale.
        DecimalFormat df6 = new DecimalFormat("###,###");
        String str = df6.format(value2);

        return str;
    }

    /**
     * 按字节宽度截取字符串，中文字符计 2，其他字符计 1
     *
     * @param content
     * @param nLength
     *            以中文字符计的最大长度
     * @return 截取后的字符串
     */
    public static String getCutOffString(String content, int nLength) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        // The budget is nLength * 2 width units. A character isChineseStr accepts counts 2 and any
        // other counts 1. If the budget is never hit, i ends at nLen and the whole string is kept.
        int nLen = content.length(), i;
        int nByte = 0;
        for (i = 0; i < nLen; ++i) {
            if (isChineseStr(content.charAt(i))) {
                nByte += 2;
            } else {
                ++nByte;
            }

            // Exactly on budget: the current character is kept. For example, with nLength 2,
            // "ab中文" counts 1, 2, 4 and returns "ab中".
            if ((nByte == nLength * 2)) {
                ++i;
                break;
            }
            // One over budget means a 2-wide character overflowed and is dropped. For example,
            // with nLength 2, "a中文" counts 1, 3, 5 and returns "a中". An nLength of 0 returns ""
            // once the first 1-wide character is counted.
            if ((nByte - 1 == nLength * 2)) {
                break;
            }
        }

        return content.substring(0, i);
    }

    private static boolean isChineseStr(char cTest) {
        String strTemp = "" + cTest;
        // Uses the platform default charset. A single-byte result is never counted.
        byte[] bytes = strTemp.getBytes();
        if (bytes.length < 2) {
            return false;
        }
        int[] mByte = {bytes[0] & 0xFF, bytes[1] & 0xFF};
        // Only the first two encoded bytes are tested against these ranges, so the test works on
        // byte patterns, not on script.
        if (mByte[0] < 0x81 || mByte[0] > 0xFE || mByte[1] < 0x40 || mByte[1] > 0xFE) {
            return false;
        }

        return true;
    }
}
