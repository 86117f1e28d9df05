/*
 * Keeps chart and text colours in public static fields, each as a packed ARGB int and, for most,
 * as separate alpha, red, green and blue floats from 0 to 1, obtained by shifting out one byte and
 * dividing by 255. Field initializers seed them from literals, the static block loads a few from
 * SkinComponent, and reloadSkinColors reloads the skinnable set and ends with refreshColorsByMode.
 * That method loads the red and green price colours and maps them to the rise and fall fields by
 * the mode from BaseUtilsRunningStatus, which calls it again whenever the mode changes. The public
 * getters instead query SkinComponent on every call.
 */
package com.example.func_basegeneralmodule.uiconfig;

import com.example.func_basegeneralmodule.R;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.skin.SkinComponent;

/**
 * Holds no instance state; every colour is a public static field read and written directly by
 * callers and by the methods below, with no locking.
 */
public class ColorFontStyle {
    /**
     * Starts at 0.7; reloadSkinColors replaces it with the alpha byte of the skin's minute mask
     * colour.
     */
    public static float minuteMaskAlpha = 0.7f;

    public static float priceLineAlpha = 1.0f;
    public static float touchPriceAlpha = 0.9f;

    public static float touchPriceTextAlpha = 1.0f;

    /**
     * Packed as 0xAARRGGBB; the contentLayer floats below are split from this value, not from
     * contentLayerColor, so 0xff101419 gives alpha 255/255 = 1.0, red 16/255 ≈ 0.063, green 20/255
     * ≈ 0.078 and blue 25/255 ≈ 0.098.
     */
    public static int backgroundColor = 0xff101419;
    /**
     * Written with only six hex digits, so its top byte is 0; only red, green and blue floats are
     * derived from it, never an alpha.
     */
    public static int dividerColor=  0x2d3945;

    public static int subtitleBgColor = 0xff121a1c;
    public static int touchLineColor = (int) 0xffffffff;
    public static int contentLayerColor = 0xcc101419;

    public static int defaultTextColor;
    /**
     * Like priceRedColor, holds 0 until loadPriceColors reads the skin resource; defaultTextColor
     * is set in the static block.
     */
    public static int priceGreenColor;

    public static int greenColor = 0xff83ff46;
    public static int priceRedColor;
    public static int yesterdayLineColor = 0xff7f9976;
    public static int whiteColor = 0xffffffff;
    public static int minuteMaskColor = 0xff192836;

    public static int yellowColor = 0xfff5ff00;

    public static int maxMinTextColor = 0x992d5e9c;
    public static int maxMinHighlightColor = 0xffedf7fe;

    public static int priceLineColor =   0xff00d0fc;

    /**
     * riseColor, fallColor and their floats stay 0 until refreshColorsByMode first runs, which
     * happens from reloadSkinColors here and from setShowMode in BaseUtilsRunningStatus.
     */
    public static int riseColor;
    public static float riseAlpha = 0;
    public static float riseRed = 0;
    public static float riseGreen = 0;
    public static float riseBlue = 0;

    public static int fallColor;
    public static float fallAlpha = 0;
    public static float fallRed = 0;
    public static float fallGreen = 0;
    public static float fallBlue = 0;

    // 字体
    public static int whiteTextColor = 0xffffffff;     // 白色字体
    public static int whiteTextColor2 = 0xffffffff;    // 白色字体2
    public static int whiteTextColor3 = 0xffffffff;    // 白色字体3

    // k线图十字焦点交互
    public static int touchPriceBorderColor = (int) 0xff303845;
    public static int touchPriceBgColor = (int) 0xbf1c232e;
    public static int touchPriceTextColor = (int) 0xffffffff;

    // 指标颜色
    public static int diffColor = 0;
    public static int bollColor = 0;

    public static float crosshairAlpha = 1.0f;

    // kcb背景
    public static int kcbBgColor;

    public static float diffAlpha = 0;
    public static float diffRed = 0;
    public static float diffGreen = 0;
    public static float diffBlue = 0;

    public static float bollAlpha = 0;
    public static float bollRed = 0;
    public static float bollGreen = 0;
    public static float bollBlue = 0;

    // kcb-背景
    public static float kcbBgAlpha = 0;
    public static float kcbBgRed = 0;
    public static float kcbBgGreen = 0;
    public static float kcbBgBlue = 0;

    /**
     * Static initializers run in textual order, so these read the literal values declared above;
     * masking with 0xFF after the arithmetic shift discards the sign bits that a negative int such
     * as 0xff101419 brings in.
     */
    public static float contentLayerAlpha = (float) ((backgroundColor >> 24) & 0xFF)/255.0f;
    public static float contentLayerRed = (float) ((backgroundColor >> 16) & 0xFF)/255.0f;
    public static float contentLayerGreen = (float) ((backgroundColor >> 8) & 0xFF)/255.0f;
    public static float contentLayerBlue = (float) ((backgroundColor) & 0xFF)/255.0f;

    /**
     * priceRedColor is still 0 at this point, so these four floats, like the priceGreen ones, are
     * 0 until loadPriceColors recomputes them.
     */
    public static float priceRedAlpha = (float) ((priceRedColor >> 24) & 0xFF)/255.0f;
    public static float priceRedRed = (float) ((priceRedColor >> 16) & 0xFF)/255.0f;
    public static float priceRedGreen = (float) ((priceRedColor >> 8) & 0xFF)/255.0f;
    public static float priceRedBlue = (float) ((priceRedColor) & 0xFF)/255.0f;

    public static float priceGreenAlpha = (float) ((priceGreenColor >> 24) & 0xFF)/255.0f;
    public static float priceGreenRed = (float) ((priceGreenColor >> 16) & 0xFF)/255.0f;
    public static float priceGreenGreen = (float) ((priceGreenColor >> 8) & 0xFF)/255.0f;
    public static float priceGreenBlue = (float) ((priceGreenColor) & 0xFF)/255.0f;

    public static float dividerRed = (float) ((dividerColor >> 16) & 0xFF)/255.0f;
    public static float dividerGreen = (float) ((dividerColor >> 8) & 0xFF)/255.0f;
    public static float dividerBlue = (float) ((dividerColor) & 0xFF)/255.0f;

    /**
     * Fixed at 1.0 here because the literal's alpha byte is not split out; reloadSkinColors
     * derives it from the skin colour.
     */
    public static float yesterdayLineAlpha = 1.0f;
    public static float yesterdayLineRed = ((float) ((yesterdayLineColor >> 16) & 0xFF))/255.0f;
    public static float yesterdayLineGreen = (float) ((yesterdayLineColor >> 8) & 0xFF)/255.0f;
    public static float yesterdayLineBlue = (float) ((yesterdayLineColor) & 0xFF)/255.0f;

    public static float minuteMaskRed = (float) ((minuteMaskColor >> 16) & 0xFF)/255.0f;
    public static float minuteMaskGreen = (float) ((minuteMaskColor >> 8) & 0xFF)/255.0f;
    public static float minuteMaskBlue = (float) ((minuteMaskColor) & 0xFF)/255.0f;

    public static float priceLineRed = (float) ((priceLineColor >> 16) & 0xFF)/255.0f;
    public static float priceLineGreen = (float) ((priceLineColor >> 8) & 0xFF)/255.0f;
    public static float priceLineBlue = (float) ((priceLineColor) & 0xFF)/255.0f;

    public static float touchPriceBorderRed = (float) ((touchPriceBorderColor >> 16) & 0xFF)/255.0f;
    public static float touchPriceBorderGreen = (float) ((touchPriceBorderColor >> 8) & 0xFF)/255.0f;
    public static float touchPriceBorderBlue = (float) ((touchPriceBorderColor) & 0xFF)/255.0f;

    public static float touchLineRed = (float) ((touchLineColor >> 16) & 0xFF)/255.0f;
    public static float touchLineGreen = (float) ((touchLineColor >> 8) & 0xFF)/255.0f;
    public static float touchLineBlue = (float) ((touchLineColor) & 0xFF)/255.0f;

    public static float maxMinAlpha  = (float) ((maxMinTextColor >> 24) & 0xFF)/255.0f;
    public static float maxMinRed  = (float) ((maxMinTextColor >> 16) & 0xFF)/255.0f;
    public static float maxMinGreen  = (float) ((maxMinTextColor >> 8) & 0xFF)/255.0f;
    public static float maxMinBlue  = (float) ((maxMinTextColor) & 0xFF)/255.0f;

    public static float yellowAlpha = (float) ((yellowColor >> 24) & 0xFF)/255.0f;
    public static float yellowRed = (float) ((yellowColor >> 16) & 0xFF)/255.0f;
    public static float yellowGreen = (float) ((yellowColor >> 8) & 0xFF)/255.0f;
    public static float yellowBlue = (float) ((yellowColor) & 0xFF)/255.0f;

    public static float greenAlpha = (float) ((greenColor >> 24) & 0xFF)/255.0f;
    public static float greenRed = (float) ((greenColor >> 16) & 0xFF)/255.0f;
    public static float greenGreen = (float) ((greenColor >> 8) & 0xFF)/255.0f;
    public static float greenBlue = (float) ((greenColor) & 0xFF)/255.0f;

    static{
        // 初始化默认文字颜色
        defaultTextColor = whiteColor;

        // The static block runs after every field initializer above, on first use of the class,
        // and dereferences the SkinComponent module, so that module must be obtainable by then;
        // only the diff, boll and kcb colours are set here.
        diffColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_diff_color);
        diffAlpha = (float) ((diffColor >> 24) & 0xFF)/255.0f;
        diffRed = (float) ((diffColor >> 16) & 0xFF)/255.0f;
        diffGreen = (float) ((diffColor >> 8) & 0xFF)/255.0f;
        diffBlue = (float) ((diffColor) & 0xFF)/255.0f;

        bollColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_boll_color);
        bollAlpha = (float) ((bollColor >> 24) & 0xFF)/255.0f;
        bollRed = (float) ((bollColor >> 16) & 0xFF)/255.0f;
        bollGreen = (float) ((bollColor >> 8) & 0xFF)/255.0f;
        bollBlue = (float) ((bollColor) & 0xFF)/255.0f;

        // A fixed literal rather than a skin lookup: 0x1A007AFF splits into alpha 26/255 ≈ 0.102,
        // red 0, green 122/255 ≈ 0.478 and blue 255/255 = 1.0; reloadSkinColors later replaces it
        // with a skin resource.
        kcbBgColor = 0x1A007AFF;
        kcbBgAlpha = (float) ((kcbBgColor >> 24) & 0xFF)/255.0f;
        kcbBgRed = (float) ((kcbBgColor >> 16) & 0xFF)/255.0f;
        kcbBgGreen = (float) ((kcbBgColor >> 8) & 0xFF)/255.0f;
        kcbBgBlue = (float) ((kcbBgColor) & 0xFF)/255.0f;
    }

    /**
     * Must be run after any change to the price colours or to the mode, since the rise and fall
     * fields are copies and are not recomputed when read.
     */
    public static void refreshColorsByMode() {
        // 根据红绿涨跌涨跌颜色模式，初始化颜色
        loadPriceColors();

        // Mode 0 maps rise to the red price colour; any other mode maps it to green. Each line
        // calls getShowMode again, and every call re-reads the multi-process entry.
        riseColor = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? priceRedColor : priceGreenColor;
        riseAlpha = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? priceRedAlpha: priceGreenAlpha;
        riseRed = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? priceRedRed : priceGreenRed;
        riseGreen = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? priceRedGreen : priceGreenGreen;
        riseBlue = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? priceRedBlue : priceGreenBlue;

        // Tests for mode 1 rather than 0, so fall takes green in mode 0 and red in mode 1, the
        // opposite of rise for both modes.
        fallColor = BaseUtilsRunningStatus.getInstance().getShowMode() == 1 ? priceRedColor : priceGreenColor;
        fallAlpha = BaseUtilsRunningStatus.getInstance().getShowMode() == 1 ? priceRedAlpha: priceGreenAlpha;
        fallRed = BaseUtilsRunningStatus.getInstance().getShowMode() == 1 ? priceRedRed : priceGreenRed;
        fallGreen = BaseUtilsRunningStatus.getInstance().getShowMode() == 1 ? priceRedGreen : priceGreenGreen;
        fallBlue = BaseUtilsRunningStatus.getInstance().getShowMode() == 1 ? priceRedBlue : priceGreenBlue;

    }

    /**
     * Re-reads each skinnable colour from SkinComponent and rebuilds its float components in the
     * same way; fields not assigned here, such as touchPriceTextAlpha and crosshairAlpha, keep
     * their literal values.
     */
    public static void reloadSkinColors() {
        greenColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_green_color);
        greenAlpha = (float) ((greenColor >> 24) & 0xFF)/255.0f;
        greenRed = (float) ((greenColor >> 16) & 0xFF)/255.0f;
        greenGreen = (float) ((greenColor >> 8) & 0xFF)/255.0f;
        greenBlue = (float) ((greenColor) & 0xFF)/255.0f;

        yellowColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_yellow_color);
        yellowAlpha = (float) ((yellowColor >> 24) & 0xFF)/255.0f;
        yellowRed = (float) ((yellowColor >> 16) & 0xFF)/255.0f;
        yellowGreen = (float) ((yellowColor >> 8) & 0xFF)/255.0f;
        yellowBlue = (float) ((yellowColor) & 0xFF)/255.0f;

        // contentLayerColor and backgroundColor both take the content layer resource, and the
        // contentLayer floats are split from backgroundColor.
        contentLayerColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.tp_color_content_layer);
        backgroundColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.tp_color_content_layer);
        contentLayerAlpha = (float) ((backgroundColor >> 24) & 0xFF)/255.0f;
        contentLayerRed = (float) ((backgroundColor >> 16) & 0xFF)/255.0f;
        contentLayerGreen = (float) ((backgroundColor >> 8) & 0xFF)/255.0f;
        contentLayerBlue = (float) ((backgroundColor) & 0xFF)/255.0f;

        // 初始化默认文字颜色
        whiteColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_com_white_txt_color);
        // defaultTextColor is a copy, so it has to be reassigned whenever whiteColor changes.
        defaultTextColor = whiteColor;

        dividerColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.tp_color_light_divider);
        dividerRed = (float) ((dividerColor >> 16) & 0xFF)/255.0f;
        dividerGreen = (float) ((dividerColor >> 8) & 0xFF)/255.0f;
        dividerBlue = (float) ((dividerColor) & 0xFF)/255.0f;

        minuteMaskColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_minute_mengceng_color);
        minuteMaskAlpha = (float) ((minuteMaskColor >> 24) & 0xFF)/255.0f;
        minuteMaskRed = (float) ((minuteMaskColor >> 16) & 0xFF)/255.0f;
        minuteMaskGreen = (float) ((minuteMaskColor >> 8) & 0xFF)/255.0f;
        minuteMaskBlue = (float) ((minuteMaskColor) & 0xFF)/255.0f;

        priceLineColor  = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_price_line_color);
        priceLineAlpha = (float) ((priceLineColor >> 24) & 0xFF)/255.0f;
        priceLineRed = (float) ((priceLineColor >> 16) & 0xFF)/255.0f;
        priceLineGreen = (float) ((priceLineColor >> 8) & 0xFF)/255.0f;
        priceLineBlue = (float) ((priceLineColor) & 0xFF)/255.0f;

        yesterdayLineColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_yesterday_line_color);
        yesterdayLineAlpha = (float) ((yesterdayLineColor >> 24) & 0xFF)/255.0f;
        yesterdayLineRed = ((float) ((yesterdayLineColor >> 16) & 0xFF))/255.0f;
        yesterdayLineGreen = (float) ((yesterdayLineColor >> 8) & 0xFF)/255.0f;
        yesterdayLineBlue = (float) ((yesterdayLineColor) & 0xFF)/255.0f;

        touchLineColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_touch_line_color);
        touchLineRed = (float) ((touchLineColor >> 16) & 0xFF)/255.0f;
        touchLineGreen = (float) ((touchLineColor >> 8) & 0xFF)/255.0f;
        touchLineBlue = (float) ((touchLineColor) & 0xFF)/255.0f;

        touchPriceBorderColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_touch_price_bg_border_color);
        // Reset to the fixed 0.9 rather than taken from the border colour's alpha byte, which is
        // not used.
        touchPriceAlpha = 0.9f;
        touchPriceBorderRed = (float) ((touchPriceBorderColor >> 16) & 0xFF)/255.0f;
        touchPriceBorderGreen = (float) ((touchPriceBorderColor >> 8) & 0xFF)/255.0f;
        touchPriceBorderBlue = (float) ((touchPriceBorderColor) & 0xFF)/255.0f;

        // touchPriceBgColor and touchPriceTextColor keep only the packed int; no float components
        // exist for them.
        touchPriceBgColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_touch_price_bg_color);
        touchPriceTextColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_com_white_txt_color);

        whiteTextColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_com_white_txt_color);

        diffColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_diff_color);
        diffAlpha = (float) ((diffColor >> 24) & 0xFF)/255.0f;
        diffRed = (float) ((diffColor >> 16) & 0xFF)/255.0f;
        diffGreen = (float) ((diffColor >> 8) & 0xFF)/255.0f;
        diffBlue = (float) ((diffColor) & 0xFF)/255.0f;

        bollColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_boll_color);
        bollAlpha = (float) ((bollColor >> 24) & 0xFF)/255.0f;
        bollRed = (float) ((bollColor >> 16) & 0xFF)/255.0f;
        bollGreen = (float) ((bollColor >> 8) & 0xFF)/255.0f;
        bollBlue = (float) ((bollColor) & 0xFF)/255.0f;

        // Both take the same white text resource as whiteTextColor and whiteColor.
        whiteTextColor2 = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_com_white_txt_color);
        whiteTextColor3 = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_com_white_txt_color);

        maxMinTextColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_max_min_text_color);
        maxMinAlpha = (float) ((maxMinTextColor >> 24) & 0xFF)/255.0f;
        maxMinRed = (float) ((maxMinTextColor >> 16) & 0xFF)/255.0f;
        maxMinGreen = (float) ((maxMinTextColor >> 8) & 0xFF)/255.0f;
        maxMinBlue = (float) ((maxMinTextColor) & 0xFF)/255.0f;

        // Reads the same resource as maxMinTextColor, so after a reload the two are equal.
        maxMinHighlightColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_max_min_text_color);

        // Replaces the fixed literal set in the static block with the skin resource.
        kcbBgColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_detail_kcb_panhou_bg_color);
        kcbBgAlpha = (float) ((kcbBgColor >> 24) & 0xFF)/255.0f;
        kcbBgRed = (float) ((kcbBgColor >> 16) & 0xFF)/255.0f;
        kcbBgGreen = (float) ((kcbBgColor >> 8) & 0xFF)/255.0f;
        kcbBgBlue = (float) ((kcbBgColor) & 0xFF)/255.0f;

        subtitleBgColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_stock_graph_wudang_subtitle_bg_color);

        // Called last so the rise and fall fields pick up the price colours of the newly loaded
        // skin.
        refreshColorsByMode();
    }

    //红绿涨跌颜色
    private static void loadPriceColors() {
        // The only place priceRedColor, priceGreenColor and their floats are assigned after class
        // initialization; called at the start of refreshColorsByMode.
        priceRedColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_priceRedColor);
        priceRedAlpha = (float) ((priceRedColor >> 24) & 0xFF)/255.0f;
        priceRedRed = (float) ((priceRedColor >> 16) & 0xFF)/255.0f;
        priceRedGreen = (float) ((priceRedColor >> 8) & 0xFF)/255.0f;
        priceRedBlue = (float) ((priceRedColor) & 0xFF)/255.0f;

        priceGreenColor = ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_priceGreenColor);
        priceGreenAlpha = (float) ((priceGreenColor >> 24) & 0xFF)/255.0f;
        priceGreenRed = (float) ((priceGreenColor >> 16) & 0xFF)/255.0f;
        priceGreenGreen = (float) ((priceGreenColor >> 8) & 0xFF)/255.0f;
        priceGreenBlue = (float) ((priceGreenColor) & 0xFF)/255.0f;
    }

    /**
     * 获取涨跌颜色, 受涨跌颜色模式影响
     *
     * @return 涨跌颜色
     */
    public static int getRiseColor() {
        // Looks the colour up in the skin on each call instead of returning riseColor, so it is
        // correct even before refreshColorsByMode has run; mode 0 gives red, any other mode green.
        int color = getPriceRedColor();
        if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0) {
            color = getPriceGreenColor();
        }

        return color;
    }

    /**
     * 获取跌的颜色，受涨跌颜色模式影响
     *
     * @return 跌的颜色
     */
    public static int getFallColor() {
        // Mirror of getRiseColor: starts from green and switches to red for any mode other than 0.
        int color = getPriceGreenColor();
        if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0) {
            color = getPriceRedColor();
        }

        return color;
    }

    /**
     * 获取平盘的颜色，不受涨跌颜色显示模式影响
     *
     * @return 平盘的颜色
     */
    public static int getNoChangeColor() {
        // Queried from the skin on each call and independent of the mode; no cached field holds
        // it.
        return ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_rgNoChangeColor);
    }

    /**
     * 获取上涨（红色）的颜色，不受涨跌颜色显示模式影响
     *
     * @return 上涨的颜色
     */
    private static int getPriceRedColor() {
        // Same resource that loadPriceColors reads, fetched again here instead of using the cached
        // priceRedColor.
        return ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_priceRedColor);

    }

    /**
     * 获取下跌（绿色）的颜色，不受涨跌颜色显示模式影响
     *
     * @return 下跌的颜色
     */
    private static int getPriceGreenColor() {
        // Green counterpart of getPriceRedColor, also read fresh from the skin.
        return ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_priceGreenColor);
    }

    /**
     * 获取图表上涨的颜色，受涨跌颜色显示模式影响
     *
     * @return 上涨的颜色
     */
    public static int getChartRiseColor() {
        // Uses the chart red and green resources, which are separate from the price colours behind
        // getRiseColor; mode 0 gives chart red, otherwise chart green.
        int color = getChartRedColor();
        if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0) {
            color = getChartGreenColor();
        }

        return color;
    }

    /**
     * 获取图表下跌的颜色，受涨跌颜色显示模式影响
     *
     * @return 下跌的颜色
     */
    public static int getChartFallColor() {
        // Starts from chart green and switches to chart red for any mode other than 0.
        int color = getChartGreenColor();
        if (BaseUtilsRunningStatus.getInstance().getShowMode() != 0) {
            color = getChartRedColor();
        }

        return color;
    }

    /**
     * 获取下跌的颜色，不受涨跌颜色显示模式影响
     *
     * @return 下跌的颜色
     */
    private static int getChartGreenColor() {
        // Chart green resource, read fresh from the skin on every call.
        return ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_common_chart_color_green);
    }

    /**
     * 获取上涨的颜色，不受涨跌颜色显示模式影响
     *
     * @return 上涨的颜色
     */
    private static int getChartRedColor() {
        // Chart red counterpart of getChartGreenColor.
        return ModuleManager.getModule(SkinComponent.class).getColor(R.color.func_utils_common_chart_color_red);
    }
}
