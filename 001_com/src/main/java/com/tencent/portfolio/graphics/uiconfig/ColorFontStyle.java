/*
 * Holds a shared palette of ARGB ints for drawing stock graphs, many paired with alpha, red, green
 * and blue floats from 0 to 1, each got by shifting out one byte and dividing by 255. The up, down
 * and price fields stay 0 until refreshFlucColors runs, diff and boll call SkinResourcesUtils.a
 * during class initialization, and the rest start as literals. reloadSkinColors overwrites the
 * skinned colors and their channels, then calls refreshFlucColors, which runs loadPriceColors and
 * copies the red or green price set into the up and down fields by show mode. The public getters
 * call SkinResourcesUtils.a afresh and read no fields.
 */
package com.tencent.portfolio.graphics.uiconfig;

import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.function_UtilsModle.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * Every member is static, so all callers share one palette, and a write from reloadSkinColors is
 * seen by every reader at once.
 */
public class ColorFontStyle {
    /**
     * The up fields hold copies of either the price red or the price green set, chosen in
     * refreshFlucColors; before that method first runs they are all 0.
     */
    public static int upColor;
    public static float upColorAlpha;
    public static float upColorRed;
    public static float upColorGreen;
    public static float upColorBlue;
    /**
     * Filled only by refreshFlucColors, from the set opposite to the up fields when the show mode
     * is 0 or 1.
     */
    public static int downColor;
    public static float downColorAlpha;
    public static float downColorRed;
    public static float downColorGreen;
    public static float downColorBlue;

    // graphBgColor
    public static int graphBgColor = 0xCC101419;//bg of stockGraph view
    /**
     * The channel floats below come from this value rather than graphBgColor. For 0xFF101419:
     * alpha 0xFF gives 1.0, red 0x10 = 16 gives about 0.063, green 0x14 = 20 about 0.078, blue
     * 0x19 = 25 about 0.098.
     */
    public static int graphBgColorSecondary = 0xFF101419;//bg of stockGraph view, with an alpha of 1.0
    /**
     * Java's >> keeps the sign, so a color with an alpha byte of 0x80 or more shifts to a negative
     * int; the & 0xFF mask brings it back to 0..255. Example: 0xFF101419 >> 24 is -1, masked to
     * 255, giving 1.0.
     */
    public static float graphBgAlpha = ((graphBgColorSecondary>>24)&0xFF) * 1.0f / 255.0f;
    public static float graphBgRed = ((graphBgColorSecondary>>16)&0xFF) * 1.0f / 255.0f;
    public static float graphBgGreen = ((graphBgColorSecondary>>8)&0xFF) * 1.0f / 255.0f;
    public static float graphBgBlue = ((graphBgColorSecondary)&0xFF) * 1.0f / 255.0f;

    // Loaded from the skin in loadPriceColors()
    public static int priceRedColor;
    /**
     * Static initializers run in textual order and priceRedColor has no initializer, so it is 0
     * here and all four channels start at 0.0 until loadPriceColors replaces them.
     */
    public static float priceRedAlpha = ((priceRedColor>>24)&0xFF) * 1.0f / 255.0f;
    public static float priceRedRed = ((priceRedColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float priceRedGreen = ((priceRedColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float priceRedBlue = ((priceRedColor)&0xFF) * 1.0f / 255.0f;

    // Loaded from the skin in loadPriceColors()
    public static int priceGreenColor;
    /**
     * As with the red set, priceGreenColor is still 0 at this point, so these channels read 0.0
     * until loadPriceColors runs.
     */
    public static float priceGreenAlpha = ((priceGreenColor>>24)&0xFF) * 1.0f / 255.0f;
    public static float priceGreenRed = ((priceGreenColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float priceGreenGreen = ((priceGreenColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float priceGreenBlue = ((priceGreenColor)&0xFF) * 1.0f / 255.0f;

    public static int whiteTextColorTertiary = 0xFFFFFFFF;
    /**
     * This literal has no alpha byte, and frameLineAlpha is fixed at 1 rather than derived from
     * it. Example: red 0x2D = 45 gives about 0.176, green 0x39 = 57 about 0.224.
     */
    public static int frameLineColor = 0x2D3945;
    public static float frameLineAlpha = 1;
    public static float frameLineRed = ((frameLineColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float frameLineGreen = ((frameLineColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float frameLineBlue = ((frameLineColor)&0xFF) * 1.0f / 255.0f;

    public static int yesterdayLineColor = 0xFF7F9976;
    /**
     * Alpha is set to 1 here whatever the color's alpha byte; reloadSkinColors later derives it
     * from the loaded color instead.
     */
    public static float yesterdayLineAlpha = 1;
    public static float yesterdayLineRed = ((yesterdayLineColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float yesterdayLineGreen = ((yesterdayLineColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float yesterdayLineBlue = ((yesterdayLineColor)&0xFF) * 1.0f / 255.0f;

    public static int minuteMengcengColor = 0xFF192836;
    /**
     * The initial 0.7 is set apart from the 0xFF alpha byte; reloadSkinColors replaces it with the
     * alpha byte of the loaded color.
     */
    public static float minuteMengcengAlpha = 0.7f;
    public static float minuteMengcengRed = ((minuteMengcengColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float minuteMengcengGreen = ((minuteMengcengColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float minuteMengcengBlue = ((minuteMengcengColor)&0xFF) * 1.0f / 255.0f;

    public static int priceLineColor = 0xFF00D0FC;
    public static float priceLineAlpha = 1;
    public static float priceLineRed = ((priceLineColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float priceLineGreen = ((priceLineColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float priceLineBlue = ((priceLineColor)&0xFF) * 1.0f / 255.0f;
    public static int whiteTextColorPrimary = 0xFFFFFFFF;
    /**
     * Copied once during class initialization, so a later write to whiteTextColorPrimary does not
     * carry over by itself; reloadSkinColors reassigns this right after loading the primary.
     */
    public static int whiteTextColorSecondary = whiteTextColorPrimary;

    public static int touchPriceBgColor = 0xBF1C232E;
    public static int touchPriceBgBorderColor = 0xFF303845;
    /**
     * The fixed 0.9 does not come from the 0xFF alpha byte, and reloadSkinColors resets it to 0.9
     * rather than reading the loaded color's alpha.
     */
    public static float touchPriceBgBorderAlpha = 0.9f;
    public static float touchPriceBgBorderRed = ((touchPriceBgBorderColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float touchPriceBgBorderGreen = ((touchPriceBgBorderColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float touchPriceBgBorderBlue = ((touchPriceBgBorderColor)&0xFF) * 1.0f / 255.0f;

    public static int touchLineColor = 0xFFFFFFFF;
    /**
     * Stays 1 after a reload too, since reloadSkinColors recomputes only red, green and blue for
     * the touch line.
     */
    public static float touchLineAlpha = 1;
    public static float touchLineRed = ((touchLineColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float touchLineGreen = ((touchLineColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float touchLineBlue = ((touchLineColor)&0xFF) * 1.0f / 255.0f;

    public static int whiteTextColorAlt = 0xFFFFFFFF;
    public static int wudangSubtitleBgColor = 0xFF121A1C;

    public static int maxMinTextColor = 0x992D5E9C;
    /**
     * Alpha byte 0x99 = 153 gives 0.6; red 0x2D = 45 gives about 0.176.
     */
    public static float maxMinTextAlpha = ((maxMinTextColor>>24)&0xFF) * 1.0f / 255.0f;
    public static float maxMinTextRed = ((maxMinTextColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float maxMinTextGreen = ((maxMinTextColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float maxMinTextBlue = ((maxMinTextColor)&0xFF) * 1.0f / 255.0f;

    public static int maxMinTextColorAlt = 0xFFEDF7FE;

    public static int whiteTextColorAlt2 = 0xFFFFFFFF;

    public static int whiteTextColorAlt3 = 0xFFFFFFFF;
    public static int yellowColor = 0xFFF5FF00;
    public static float yellowAlpha = ((yellowColor>>24)&0xFF) * 1.0f / 255.0f;
    public static float yellowRed = ((yellowColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float yellowGreen = ((yellowColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float yellowBlue = ((yellowColor)&0xFF) * 1.0f / 255.0f;

    public static int greenColor = 0xFF83FF46;

    public static float greenAlpha = ((greenColor>>24)&0xFF) * 1.0f / 255.0f;
    public static float greenRed = ((greenColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float greenGreen = ((greenColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float greenBlue = ((greenColor)&0xFF) * 1.0f / 255.0f;


    /**
     * Unlike most fields here, this calls SkinResourcesUtils.a while the class is being
     * initialized, so the first use of any member of ColorFontStyle makes that call;
     * reloadSkinColors re-reads it with the same resource id.
     */
    public static int diffColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_zhibiao_diff_color);
    public static float diffColorAlpha = ((diffColor>>24)&0xFF) * 1.0f / 255.0f;
    public static float diffColorRed = ((diffColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float diffColorGreen = ((diffColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float diffColorBlue = ((diffColor)&0xFF) * 1.0f / 255.0f;

    /**
     * Same class-initialization lookup as diffColor, with the same re-read in reloadSkinColors.
     */
    public static int bollColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_zhibiao_boll_color);
    public static float bollColorAlpha = ((bollColor>>24)&0xFF) * 1.0f / 255.0f;
    public static float bollColorRed = ((bollColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float bollColorGreen = ((bollColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float bollColorBlue = ((bollColor)&0xFF) * 1.0f / 255.0f;

    public static int kcbPanhouBgColor = 0x1A007AFF;
    /**
     * Alpha byte 0x1A = 26 gives about 0.102; blue 0xFF gives 1.0.
     */
    public static float kcbPanhouBgAlpha = ((kcbPanhouBgColor>>24)&0xFF) * 1.0f / 255.0f;
    public static float kcbPanhouBgRed = ((kcbPanhouBgColor>>16)&0xFF) * 1.0f / 255.0f;
    public static float kcbPanhouBgGreen = ((kcbPanhouBgColor>>8)&0xFF) * 1.0f / 255.0f;
    public static float kcbPanhouBgBlue = ((kcbPanhouBgColor)&0xFF) * 1.0f / 255.0f;

    /**
     * Because the up and down fields hold copies, a change of show mode or price color reaches
     * them only when this runs. It reloads both price sets first, then tests getShowMode for each
     * field: mode 0 gives up the red set and down the green set, mode 1 gives up the green set and
     * down the red set, and any other value gives both the green set.
     */
    public static void refreshFlucColors() {
        loadPriceColors();
        upColor        = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ?  priceRedColor : priceGreenColor;
        upColorAlpha   = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ?  priceRedAlpha : priceGreenAlpha;
        upColorRed     = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ?  priceRedRed : priceGreenRed;
        upColorGreen   = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ?  priceRedGreen : priceGreenGreen;
        upColorBlue    = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ?  priceRedBlue : priceGreenBlue;
        downColor      = BaseUtilsRunningStatus.getInstance().getShowMode() == 1 ? priceRedColor : priceGreenColor;
        downColorAlpha = BaseUtilsRunningStatus.getInstance().getShowMode() == 1 ? priceRedAlpha : priceGreenAlpha;
        downColorRed   = BaseUtilsRunningStatus.getInstance().getShowMode() == 1 ? priceRedRed : priceGreenRed;
        downColorGreen = BaseUtilsRunningStatus.getInstance().getShowMode() == 1 ? priceRedGreen : priceGreenGreen;
        downColorBlue  = BaseUtilsRunningStatus.getInstance().getShowMode() == 1 ? priceRedBlue : priceGreenBlue;
    }

    /**
     * Re-reads each skinned color and recomputes its channels from the new int, so every channel
     * line must follow its color's assignment or it would use the old value. It ends by calling
     * refreshFlucColors, so callers need not run that separately.
     */
    public static void reloadSkinColors(){
        greenColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_zhibiao_green_color);
        greenAlpha = ((greenColor>>24)&0xFF) * 1.0f / 255.0f;
        greenRed = ((greenColor>>16)&0xFF) * 1.0f / 255.0f;
        greenGreen = ((greenColor>>8)&0xFF) * 1.0f / 255.0f;
        greenBlue = ((greenColor)&0xFF) * 1.0f / 255.0f;

        yellowColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_zhibiao_yellow_color);
        yellowAlpha = ((yellowColor>>24)&0xFF) * 1.0f / 255.0f;
        yellowRed = ((yellowColor>>16)&0xFF) * 1.0f / 255.0f;
        yellowGreen = ((yellowColor>>8)&0xFF) * 1.0f / 255.0f;
        yellowBlue = ((yellowColor)&0xFF) * 1.0f / 255.0f;

        graphBgColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_bg_color);
        // Both background fields read the same resource, so after a reload they are equal, whereas
        // their defaults differ in alpha (0xCC versus 0xFF).
        graphBgColorSecondary = SkinResourcesUtils.a(R.color.func_utils_stock_graph_bg_color);

        graphBgAlpha = ((graphBgColorSecondary>>24)&0xFF) * 1.0f / 255.0f;
        graphBgRed = ((graphBgColorSecondary>>16)&0xFF) * 1.0f / 255.0f;
        graphBgGreen = ((graphBgColorSecondary>>8)&0xFF) * 1.0f / 255.0f;
        graphBgBlue = ((graphBgColorSecondary)&0xFF) * 1.0f / 255.0f;

        whiteTextColorPrimary = SkinResourcesUtils.a(R.color.func_utils_com_white_txt_color);
        whiteTextColorSecondary = whiteTextColorPrimary ;

        frameLineColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_frame_line_color);
        // frameLineAlpha is not recomputed, so it keeps 1 whatever alpha the loaded color carries.
        frameLineRed = ((frameLineColor>>16)&0xFF) * 1.0f / 255.0f;
        frameLineGreen = ((frameLineColor>>8)&0xFF) * 1.0f / 255.0f;
        frameLineBlue = ((frameLineColor)&0xFF) * 1.0f / 255.0f;

        minuteMengcengColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_minute_mengceng_color);
        minuteMengcengAlpha = ((minuteMengcengColor>>24)&0xFF) * 1.0f / 255.0f;
        minuteMengcengRed = ((minuteMengcengColor>>16)&0xFF) * 1.0f / 255.0f;
        minuteMengcengGreen = ((minuteMengcengColor>>8)&0xFF) * 1.0f / 255.0f;
        minuteMengcengBlue = ((minuteMengcengColor)&0xFF) * 1.0f / 255.0f;

        priceLineColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_price_line_color);
        priceLineAlpha = ((priceLineColor>>24)&0xFF) * 1.0f / 255.0f;
        priceLineRed = ((priceLineColor>>16)&0xFF) * 1.0f / 255.0f;
        priceLineGreen = ((priceLineColor>>8)&0xFF) * 1.0f / 255.0f;
        priceLineBlue = ((priceLineColor)&0xFF) * 1.0f / 255.0f;

        yesterdayLineColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_yesterday_line_color);
        yesterdayLineAlpha = ((yesterdayLineColor>>24)&0xFF) * 1.0f / 255.0f;
        yesterdayLineRed = ((yesterdayLineColor>>16)&0xFF) * 1.0f / 255.0f;
        yesterdayLineGreen = ((yesterdayLineColor>>8)&0xFF) * 1.0f / 255.0f;
        yesterdayLineBlue = ((yesterdayLineColor)&0xFF) * 1.0f / 255.0f;

        touchLineColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_touch_line_color);
        touchLineRed = ((touchLineColor>>16)&0xFF) * 1.0f / 255.0f;
        touchLineGreen = ((touchLineColor>>8)&0xFF) * 1.0f / 255.0f;
        touchLineBlue = ((touchLineColor)&0xFF) * 1.0f / 255.0f;

        touchPriceBgBorderColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_touch_price_bg_border_color);
        // Reset to the fixed 0.9 rather than derived from the loaded border color's alpha byte.
        touchPriceBgBorderAlpha = 0.9f;
        touchPriceBgBorderRed = ((touchPriceBgBorderColor>>16)&0xFF) * 1.0f / 255.0f;
        touchPriceBgBorderGreen = ((touchPriceBgBorderColor>>8)&0xFF) * 1.0f / 255.0f;
        touchPriceBgBorderBlue = ((touchPriceBgBorderColor)&0xFF) * 1.0f / 255.0f;

        // Only the int is stored; this color has no channel floats.
        touchPriceBgColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_touch_price_bg_color);

        // These white-text fields all read the same resource id, so after a reload they hold the
        // same value as whiteTextColorPrimary.
        whiteTextColorAlt = SkinResourcesUtils.a(R.color.func_utils_com_white_txt_color);
        whiteTextColorTertiary = SkinResourcesUtils.a(R.color.func_utils_com_white_txt_color);

        diffColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_zhibiao_diff_color);
        diffColorAlpha = ((diffColor>>24)&0xFF) * 1.0f / 255.0f;
        diffColorRed = ((diffColor>>16)&0xFF) * 1.0f / 255.0f;
        diffColorGreen = ((diffColor>>8)&0xFF) * 1.0f / 255.0f;
        diffColorBlue = ((diffColor)&0xFF) * 1.0f / 255.0f;

        bollColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_zhibiao_boll_color);
        bollColorAlpha = ((bollColor>>24)&0xFF) * 1.0f / 255.0f;
        bollColorRed = ((bollColor>>16)&0xFF) * 1.0f / 255.0f;
        bollColorGreen = ((bollColor>>8)&0xFF) * 1.0f / 255.0f;
        bollColorBlue = ((bollColor)&0xFF) * 1.0f / 255.0f;

        whiteTextColorAlt2 = SkinResourcesUtils.a(R.color.func_utils_com_white_txt_color);
        whiteTextColorAlt3 = SkinResourcesUtils.a(R.color.func_utils_com_white_txt_color);

        maxMinTextColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_max_min_text_color);
        maxMinTextAlpha = ((maxMinTextColor>>24)&0xFF) * 1.0f / 255.0f;
        maxMinTextRed = ((maxMinTextColor>>16)&0xFF) * 1.0f / 255.0f;
        maxMinTextGreen = ((maxMinTextColor>>8)&0xFF) * 1.0f / 255.0f;
        maxMinTextBlue = ((maxMinTextColor)&0xFF) * 1.0f / 255.0f;

        maxMinTextColorAlt = SkinResourcesUtils.a(R.color.func_utils_stock_graph_max_min_text_color);

        kcbPanhouBgColor = SkinResourcesUtils.a(R.color.func_utils_stock_detail_kcb_panhou_bg_color);
        kcbPanhouBgAlpha = ((kcbPanhouBgColor>>24)&0xFF) * 1.0f / 255.0f;
        kcbPanhouBgRed = ((kcbPanhouBgColor>>16)&0xFF) * 1.0f / 255.0f;
        kcbPanhouBgGreen = ((kcbPanhouBgColor>>8)&0xFF) * 1.0f / 255.0f;
        kcbPanhouBgBlue = ((kcbPanhouBgColor)&0xFF) * 1.0f / 255.0f;

        wudangSubtitleBgColor = SkinResourcesUtils.a(R.color.func_utils_stock_graph_wudang_subtitle_bg_color);

        // Runs last so the up and down fields follow this reload; through it loadPriceColors runs,
        // the only place the price fields are assigned.
        ColorFontStyle.refreshFlucColors();
    }

    /**
     * Private and called only from refreshFlucColors, so the price fields change only through that
     * path; each channel line must follow its int.
     */
    private static void loadPriceColors(){
        priceRedColor = SkinResourcesUtils.a(R.color.func_utils_priceRedColor);
        priceRedAlpha = ((priceRedColor>>24)&0xFF) * 1.0f / 255.0f;
        priceRedRed = ((priceRedColor>>16)&0xFF) * 1.0f / 255.0f;
        priceRedGreen = ((priceRedColor>>8)&0xFF) * 1.0f / 255.0f;
        priceRedBlue = ((priceRedColor)&0xFF) * 1.0f / 255.0f;

        priceGreenColor = SkinResourcesUtils.a(R.color.func_utils_priceGreenColor);
        priceGreenAlpha = ((priceGreenColor>>24)&0xFF) * 1.0f / 255.0f;
        priceGreenRed = ((priceGreenColor>>16)&0xFF) * 1.0f / 255.0f;
        priceGreenGreen = ((priceGreenColor>>8)&0xFF) * 1.0f / 255.0f;
        priceGreenBlue = ((priceGreenColor)&0xFF) * 1.0f / 255.0f;
    }

    /**
     * Calls SkinResourcesUtils.a on each call instead of reading upColor, so it does not depend on
     * refreshFlucColors having run. Mode 0 returns price red and any other mode price green; the
     * red lookup happens even when green is returned.
     */
    public static int getUpColor() {
        int redColor = getPriceRedColor();
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ?  redColor : getPriceGreenColor();
    }

    /**
     * Mode 0 returns price green and any other mode price red; for modes 0 and 1 this matches what
     * refreshFlucColors puts in downColor.
     */
    public static int getDownColor() {
        int greenColor = getPriceGreenColor();
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ?  greenColor : getPriceRedColor();
    }

    /**
     * No field caches this color; each call makes a fresh SkinResourcesUtils.a lookup.
     */
    public static int getNoChangeColor() {
        return SkinResourcesUtils.a(R.color.func_utils_rgNoChangeColor);
    }

    /**
     * Same extraction as the field initializers, for colors not cached here. Example: 0x992D5E9C
     * gives 0x99 = 153, so 0.6.
     */
    public static float getAlpha(int color) {
        return ((color>>24)&0xFF) * 1.0f / 255.0f;
    }

    /**
     * Example: 0xFF00D0FC gives red 0x00, so 0.0.
     */
    public static float getRed(int color) {
        return ((color>>16)&0xFF) * 1.0f / 255.0f;
    }

    /**
     * Example: 0xFF00D0FC gives green 0xD0 = 208, about 0.816.
     */
    public static float getGreen(int color) {
        return ((color>>8)&0xFF) * 1.0f / 255.0f;
    }

    /**
     * Example: 0xFF00D0FC gives blue 0xFC = 252, about 0.988.
     */
    public static float getBlue(int color) {
        return ((color)&0xFF) * 1.0f / 255.0f;
    }

    /**
     * Uses the same resource id that loadPriceColors reads into priceRedColor, but without
     * touching that field.
     */
    private static int getPriceRedColor(){
        return SkinResourcesUtils.a(R.color.func_utils_priceRedColor);
    }

   private static int getPriceGreenColor(){
        return SkinResourcesUtils.a(R.color.func_utils_priceGreenColor);
    }

    /**
     * Same mode rule as getUpColor but with the chart resource ids: mode 0 picks chart red, any
     * other mode chart green.
     */
    public static int getChartUpColor() {
        int redColor = getChartRedColor();
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ?  redColor : getChartGreenColor();
    }

    /**
     * Mode 0 picks chart green and any other mode chart red, the opposite resource to
     * getChartUpColor for the same mode.
     */
    public static int getChartDownColor() {
        int greenColor = getChartGreenColor();
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ?  greenColor : getChartRedColor();
    }

    /**
     * Read anew on each call; no field caches the chart colors.
     */
    private static int getChartRedColor(){
        return SkinResourcesUtils.a(R.color.func_utils_common_chart_color_red);
    }

    private static int getChartGreenColor(){
        return SkinResourcesUtils.a(R.color.func_utils_common_chart_color_green);
    }
}
