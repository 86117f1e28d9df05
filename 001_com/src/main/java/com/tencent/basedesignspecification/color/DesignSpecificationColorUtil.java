/*
 * Maps each TPColor to an ARGB int, with a pair of values per color chosen by ColorStyle. The
 * public getColor reads the app's current skin state through SkinConfig and turns it into a style:
 * the black state gives BLACK, the white state gives WHITE, the panda state keeps the caller's
 * style, and any other value, null included, gives BLACK. The deprecated getColorForSkinState
 * applies the same mapping to a state string the caller passes in. Both end in resolveColor, which
 * parses the hex string for the chosen side on every call.
 */
package com.tencent.basedesignspecification.color;

import android.graphics.Color;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.skin.SkinConfig;

/**
 * Color 工具类
 */
public class DesignSpecificationColorUtil {

    /**
     * 获取颜色的RGB值，默认使用 BLACK 样式
     * @param tpColor 颜色值
     * @return RGB值
     */
    public static int getColor(TPColor tpColor) {
        // The BLACK passed here only takes effect under the panda skin state; the black and white
        // states pick the style themselves.
        return getColor(tpColor, ColorStyle.BLACK);
    }
    /**
     * 获取预定义的颜色值
     *
     * @param tpColor 预定义的颜色枚举
     * @param style   颜色样式（黑白版、WHITE版）
     * @return 颜色值（ARGB）
     */
    public static int getColor(TPColor tpColor, ColorStyle style) {
        // The skin state is read again on every call, so a skin switch is seen by the next lookup
        // with no cached value to refresh.
        String skinConfig = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);//获取当前skin的状态
        // Starting from BLACK means a null or unrecognized state string resolves with BLACK, since
        // none of the branches below match it.
        ColorStyle colorStyle = ColorStyle.BLACK;
        if ("skin_state_black".equals(skinConfig)) {
            colorStyle = ColorStyle.BLACK;
        } else if ("skin_state_white".equals(skinConfig)) {
            // "skin_state_white", "白皮肤", 映射为 WHITE 样式
            colorStyle = ColorStyle.WHITE;
        } else if ("skin_state_panda".equals(skinConfig)) {
            //沿用传入的样式
            colorStyle = style;
        }
        return resolveColor(tpColor, colorStyle);
    }

    /**
     * 为兼容原有接口保留
     */
    @Deprecated
    public static int getColorForSkinState(TPColor tpColor, String styleName, ColorStyle style) {
        // Same mapping as getColor, but the state string comes from the caller instead of
        // SkinConfig; a null styleName yields BLACK.
        ColorStyle colorStyle = ColorStyle.BLACK;
        if ("skin_state_black".equals(styleName)) {
            colorStyle = ColorStyle.BLACK;
        } else if ("skin_state_white".equals(styleName)) {
            colorStyle = ColorStyle.WHITE;
        }  else if ("skin_state_panda".equals(styleName)) {
            //沿用传入的样式
            colorStyle = style;
        }
        return resolveColor(tpColor, colorStyle);
    }

    /**
     * 获取预定义的颜色值
     * 如果style选择WHITE，表示要显示的是在 WHITE下的颜色
     *
     * @param color 预定义的颜色枚举
     * @param style 颜色样式（黑夜版、白天版）
     * @return 颜色值（ARGB）
     */
    private static int resolveColor(TPColor color, ColorStyle style) {
        // color must not be null, because switching on a null enum throws NullPointerException.
        // Each case returns its first value only when style is BLACK and its second value
        // otherwise, so a null style, which getColor can pass through under the panda state, gets
        // the second value.
        switch (color) {
            case Blue:
            case Primary:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF3077EC") : Color.parseColor("#FF3077EC");

            case Red:
                return style == ColorStyle.BLACK ? Color.parseColor("#FFE63535") : Color.parseColor("#FFE63535");
            case Green:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF1CAA3C") : Color.parseColor("#FF1CAA3C");
            case Orange:
                return style == ColorStyle.BLACK ? Color.parseColor("#FFFF891E") : Color.parseColor("#FFFF891E");
            case Link:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF4774B3") : Color.parseColor("#FF4774B3");
            case HeavyGray:
                return style == ColorStyle.BLACK ? Color.parseColor("#FFF0F1F5") : Color.parseColor("#FF262E40");
            case MidGray:
                return style == ColorStyle.BLACK ? Color.parseColor("#FFA7B0C4") : Color.parseColor("#FF475166");
            case MidGray2:
                return style == ColorStyle.BLACK ? Color.parseColor("#FFA7B0C4") : Color.parseColor("#FF606980");
            case LightGray:// fall through
            case Ping://效果同浅灰
                return style == ColorStyle.BLACK ? Color.parseColor("#FFA7B0C4") : Color.parseColor("#FF7A8499");
            case LightGray2:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF69738C") : Color.parseColor("#FF98A0B3");
            case HeavyDivider:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF262E40") : Color.parseColor("#FFDCDFE6");
            case LightDivider:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF191E27") : Color.parseColor("#FFE9EBF0");
            case LightDivider2:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF262E40") : Color.parseColor("#FFE9EBF0");
            case Background:
            case Seprator:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF000000") : Color.parseColor("#FFF5F6FA");
            case ContentLayer:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF12161F") : Color.parseColor("#FFFFFFFF");
            case Card:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF171D28") : Color.parseColor("#FFF5F6FA");
            case Card2:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF171D28") : Color.parseColor("#FFF1F7FF");
            case Card3:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF171D28") : Color.parseColor("#FFFFFFFF");
            case Tips:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF202F40") : Color.parseColor("#FFE6F0FF");
            case Mask1:
                return style == ColorStyle.BLACK ? Color.parseColor("#80000000") : Color.parseColor("#80000000");
            case Icon:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF98A0B3") : Color.parseColor("#FF98A0B3");
            case Tab:
                return style == ColorStyle.BLACK ? Color.parseColor("#FFA7B0C4") : Color.parseColor("#FF262E40");
            case White:
                return style == ColorStyle.BLACK ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#FFFFFFFF");
            case Icon2:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF5D6780") : Color.parseColor("#FFC4C9D4");
            // Unlike every other case this one ignores style; 0x14 is 20 out of 255, about 7.8
            // percent.
            case Shadow8:
                // 0x14 is 8 percent alpha.
                return Color.parseColor("#14000000");
            // Every current TPColor constant has its own case, so only a constant added later
            // without a case lands here and gets the same value as Blue.
            default:
                return style == ColorStyle.BLACK ? Color.parseColor("#FF3077EC") : Color.parseColor("#FF3077EC");
        }
    }
}
