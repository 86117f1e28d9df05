/*
 * Turns a semantic TPColor into an ARGB int for the active skin. The public getters first reduce a
 * skin name to a ColorStyle: the black and white skins fix the palette, the panda skin uses the
 * caller's ColorStyle, and any other name, including null, falls back to BLACK. resolveColor then
 * picks one of two fixed hex colors per TPColor, with BLACK taking the first. No state is kept
 * between calls.
 */
package com.tencent.base_designspecification.color;

import android.graphics.Color;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.skin.SkinConfig;

/**
 * 获取语义化颜色值
 */
public class DesignSpecificationColorUtil {

    /**
     * 获取语义化颜色值
     * @param tpColor TPColor
     * @return color
     */
    public static int getColor(TPColor tpColor) {
        // Through this overload the panda skin resolves to the BLACK palette.
        return getColor(tpColor, ColorStyle.BLACK);
    }

    /**
     * 获取语义化颜色值
     * @param tpColor TPColor
     * @param currentColorStyle 熊猫皮肤下使用的颜色风格
     * @return color
     */
    public static int getColor(TPColor tpColor, ColorStyle currentColorStyle) {
        // The skin state is read on every call, so a color fetched after a skin change reflects
        // the new skin, while values already held by callers stay as they were.
        final String skinSate = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);
        ColorStyle colorStyle = ColorStyle.BLACK;
        // Calling equals on the constant means a null skin state does not throw; it matches
        // nothing and leaves BLACK.
        if ("skin_state_black".equals(skinSate)) {
            colorStyle = ColorStyle.BLACK;
        } else if ("skin_state_white".equals(skinSate)) {
            colorStyle = ColorStyle.WHITE;
        } else if ("skin_state_panda".equals(skinSate)) {
            colorStyle = currentColorStyle;
        }

        return resolveColor(tpColor, colorStyle);
    }

    /**
     * 获取语义化颜色值
     * @param tpColor TPColor
     * @param skinStyle 皮肤名称
     * @param currentColorStyle 熊猫皮肤下使用的颜色风格
     * @return color
     */
    @Deprecated
    public static int getColorForSkin(TPColor tpColor, String skinStyle, ColorStyle currentColorStyle) {
        // Same mapping as getColor, except the skin name comes from the caller instead of from
        // SkinConfig.
        ColorStyle colorStyle = ColorStyle.BLACK;
        if ("skin_state_black".equals(skinStyle)) {
            colorStyle = ColorStyle.BLACK;
        } else if ("skin_state_white".equals(skinStyle)) {
            colorStyle = ColorStyle.WHITE;
        } else if ("skin_state_panda".equals(skinStyle)) {
            colorStyle = currentColorStyle;
        }

        return resolveColor(tpColor, colorStyle);
    }

    /**
     * 获取语义化颜色值
     * @param tpColor TPColor
     * @param colorStyle ColorStyle
     * @return color
     */
    private static int resolveColor(TPColor tpColor, ColorStyle colorStyle) {
        int color;

        // A null tpColor throws NullPointerException here, as with any enum switch. Every current
        // TPColor constant has a case, so only a constant not listed here reaches default.
        switch (tpColor) {
            case Blue: {
                // The first hex pair of each color is alpha. Blue, Red, Green, Orange, Link and
                // Mask2 give the same value in both palettes, so colorStyle does not affect them.
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF3077EC") : Color.parseColor("#FF3077EC");
            }
                break;
            case Red: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FFE63535") : Color.parseColor("#FFE63535");
            }
                break;
            case Green: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF1CAA3C") :  Color.parseColor("#FF1CAA3C");
            }
                break;
            case Orange: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FFFF891E") :  Color.parseColor("#FFFF891E");
            }
                break;
            case Link: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF4774B3") :  Color.parseColor("#FF4774B3");
            }
                break;
            case HeavyGray: {
                // For the gray text colors the BLACK palette returns the lighter shade and WHITE
                // the darker one; for example HeavyGray is #FFF0F1F5 against #FF262E40.
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FFF0F1F5") :  Color.parseColor("#FF262E40");
            }
                break;
            case MidGray:{
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FFA7B0C4") :  Color.parseColor("#FF475166");
            }
                break;
            case LightGray:
            // Ping falls through to the same colors as LightGray.
            case Ping:{
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FFA7B0C4") :  Color.parseColor("#FF7A8499");
            }
                break;
            case MidGray2: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FFA7B0C4") :  Color.parseColor("#FF606980");
            }
                break;
            case LightGray2:{
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF69738C") :  Color.parseColor("#FF98A0B3");
            }
                break;
            case HeavyDivider: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF262E40") :  Color.parseColor("#FFDCDFE6");
            }
                break;
            case LightDivider: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF191E27") :  Color.parseColor("#FFE9EBF0");
            }
                break;
            case Background:
            // Seprator falls through to the same colors as Background.
            case Seprator:{
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF000000") :  Color.parseColor("#FFF5F6FA");
            }
                break;
            case ContentLayer:{
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF12161F") :  Color.parseColor("#FFFFFFFF");
            }
                break;
            case Card1: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF171D28") :  Color.parseColor("#FFF5F6FA");
            }
                break;
            case Card2: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF171D28") :  Color.parseColor("#FFF1F7FF");
            }
                break;
            case Tips: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF202F40") :  Color.parseColor("#FFE6F0FF");
            }
                break;
            case Mask1: {
                // Both Mask colors are black with alpha 0x99 or 0x4C, so they darken what lies
                // beneath instead of covering it.
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#99000000") :  Color.parseColor("#4C000000");
            }
                break;
            case Mask2: {
                color = colorStyle == ColorStyle.BLACK ? Color.parseColor("#99000000") :  Color.parseColor("#99000000");
            }
                break;
            default: {
                // Any constant without a case gets the Blue color.
                color =  colorStyle == ColorStyle.BLACK ? Color.parseColor("#FF3077EC") : Color.parseColor("#FF3077EC");
            }
                break;
        }

        return color;
    }
}
