/*
 * Holds the stock graph's chart and panel colors as mutable static state: each named color is an
 * ARGB int, and most also keep alpha, red, green and blue copies scaled to 0..1 floats, so drawing
 * code need not split the int again. The static initializer splits the built-in defaults.
 * refreshSkinColors reloads nearly every color from the SkinComponent and ends with
 * updateTrendColors, which reloads the two price colors and copies them into the up and down sets
 * by show mode. The get...Color methods at the end skip these fields and ask the skin on every
 * call. Readers see whatever the last refresh wrote; nothing is recomputed by itself when the skin
 * changes.
 */
package com.tencent.portfolio.basegeneral.uiconfig;

import com.example.basegeneral.R;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.appconfig.PConfigurationCore;

public class ColorFontStyle {
    /**
     * Read once from the application resources when the class loads, so
     * PConfigurationCore.sApplicationContext must already be set by then; being final, these graph
     * line colors are never reloaded by refreshSkinColors.
     */
    public final static int graphLine1Color = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.graph_line_1);
    /**
     * The whole up set is written only by updateTrendColors; until it runs, directly or through
     * refreshSkinColors, these fields keep Java's default 0.
     */
    public static int upColor;
    public static float upAlpha;
    public static float upRed;
    public static float upGreen;
    public static float upBlue;
    /**
     * Mirror of the up set for falling prices; which of the red and green price colors lands here
     * depends on the show mode, as traced in updateTrendColors.
     */
    public static int downColor;
    public static float downAlpha;
    public static float downRed;
    public static float downGreen;
    public static float downBlue;
    /**
     * Not touched by the static initializer, so it stays 0 until refreshSkinColors assigns it from
     * the skin.
     */
    public static int klineGapColor; // K线间隙颜色
    public final static int graphLine2Color = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.graph_line_2);
    public final static int graphLine3Color = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.graph_line_3);
    public final static int graphLine4Color = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.graph_line_4);
    public final static int graphLine5Color = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.graph_line_5);
    public final static int graphLine6Color = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.graph_line_6);
    public final static int graphLine7Color = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.graph_line_7);
    public final static int graphLine8Color = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.graph_line_8);
    public final static int graphLine9Color = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.graph_line_9);
    public final static int graphLine10Color = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.graph_line_10);
    /**
     * Plain int with no float parts; only refreshSkinColors replaces it, using the same skin color
     * that panelLayerColor gets.
     */
    public static int panelBgColor = 0xcc101419; //面板背景色（半透明）
    public static int panelLayerColor = 0xff101419; //内容层颜色
    /**
     * Float parts of panelLayerColor, always rewritten together with it by setPanelLayerColor.
     */
    public static float panelAlpha; //内容层颜色，透明度
    public static float panelRed; //内容层颜色，红色值
    public static float panelGreen; //内容层颜色，绿色值
    public static float panelBlue; //内容层颜色，蓝色值
    public static int priceRedColor; //涨跌，红色
    public static float priceRedAlpha; //涨跌，红色, 透明度
    public static float priceRedRed; //涨跌，红色, 红色值
    public static float priceRedGreen; //涨跌，红色, 绿色值
    public static float priceRedBlue; //涨跌，红色, 蓝色值
    public static int priceGreenColor; //涨跌，绿色
    public static float priceGreenAlpha; //涨跌，绿色, 透明度
    public static float priceGreenRed; //涨跌，绿色, 红色值
    public static float priceGreenGreen; //涨跌，绿色, 绿色值
    public static float priceGreenBlue; //涨跌，绿色, 蓝色值
    public static int whiteTextColor = 0xffffffff; //白色文本
    /**
     * Has no alpha byte, and setLightDividerColor derives only red, green and blue: for 0x2d3945
     * that is 45/255 ≈ 0.176, 57/255 ≈ 0.224 and 69/255 ≈ 0.271.
     */
    public static int lightDividerColor = 0x2d3945; //浅色分割线
    public static float lightDividerRed; //浅色分割线，红色值
    public static float lightDividerGreen; ////浅色分割线，绿色值
    public static float lightDividerBlue; ////浅色分割线，蓝色值
    /**
     * No default; setLightGray2Color loads it from the skin both at class load and on every
     * refresh.
     */
    public static int lightGray2Color; //特浅灰色
    public static float lightGray2Alpha; ////特浅灰色，透明度
    public static float lightGray2Red; //特浅灰色，红色值
    public static float lightGray2Green; //特浅灰色，绿色值
    public static float lightGray2Blue; //特浅灰色，蓝色值

    // 以下为分时相关
    public static int minuteMaskColor = 0xff192836; // 分时蒙层颜色
    /**
     * After class load this stays 0.7 because the static block restores it, but after
     * refreshSkinColors it is the alpha taken from the skin color's top byte.
     */
    public static float minuteMaskAlpha = 0.7f; // 分时蒙层透明值
    public static float minuteMaskRed; // 分时蒙层红色值
    public static float minuteMaskGreen; // 分时蒙层绿色值
    public static float minuteMaskBlue; // 分时蒙层蓝色值

    /**
     * With this default, setPriceLineColor gives alpha 1.0, red 0, green 208/255 ≈ 0.816 and blue
     * 252/255 ≈ 0.988.
     */
    public static int priceLineColor = 0xff00d0fc;
    public static float priceLineAlpha = 1.0f; // 分时当前平移线透明度
    public static float priceLineRed; // 分时当前平移线红色值
    public static float priceLineGreen; // 分时当前平移线绿色值
    public static float priceLineBlue; // 分时当前平移线蓝色值

    //以下为字体颜色类
    public static int textWhiteColor = 0xffffffff; //白色文字
    /**
     * setWhiteTextColor always gives this the same value as textWhiteColor.
     */
    public static int textWhiteColorAlias = 0xffffffff; //白色文字 别名

    //以下为K线，分时中的十字光标
    public static int touchPriceBgColor = 0xbf1c232e; //十字光标刻度背景颜色
    public static int touchPriceBorderColor = 0xff303845; //十字光标刻度边框颜色
    /**
     * The static block and refreshSkinColors both set this back to 0.9 right after
     * setTouchPriceBorderColor, replacing the alpha it took from the color's top byte.
     */
    public static float touchPriceBorderAlpha = 0.9f; //十字光标刻度边框透明度
    public static float touchPriceBorderRed; //十字光标刻度边框红色值
    public static float touchPriceBorderGreen; //十字光标刻度边框绿色值
    public static float touchPriceBorderBlue; //十字光标刻度边框蓝色值
    /**
     * Only red, green and blue are derived for the touch line; its alpha exists only inside the
     * int.
     */
    public static int touchLineColor = 0xffffffff; //十字光标线条颜色，用于K线和分时
    public static float touchLineRed; //十字光标线条红色值
    public static float touchLineGreen; //十字光标线条绿色值
    public static float touchLineBlue; //十字光标线条蓝色值
    public static int touchTextColor = 0xffffffff; //十字光标文字颜色

    /**
     * Plain int with no float parts; refreshSkinColors is its only writer besides this default.
     */
    public static int wudangSubtitleBgColor = 0xff121a1c; //五档副标题背景色

    //科创板盘后相关颜色
    public static int kcbPanhouBgColor = 0x1a007aff; //科创板盘后背景色
    public static float kcbPanhouBgAlpha; //科创板盘后背景透明度
    public static float kcbPanhouBgRed; //科创板盘后背景红色值
    public static float kcbPanhouBgGreen; //科创板盘后背景绿色值
    public static float kcbPanhouBgBlue; //科创板盘后背景蓝色值

    public static int lightGrayColor = 0xff98a0b3; //淡灰色
    public static float lightGrayAlpha; //淡灰色 透明度
    public static float lightGrayRed; //淡灰色 红色值
    public static float lightGrayGreen; //淡灰色 绿色值
    public static float lightGrayBlue; //淡灰色 蓝色值
    /**
     * Plain int with no float parts; refreshSkinColors loads it from the same skin color as
     * lightGrayColor.
     */
    public static int secondaryLightGrayColor = 0xff98a0b3; //次级淡灰色
    public static int titleTextColor = 0xffffffff; // 标题文字颜色
    public static int subTitleTextColor = 0xffffffff; // 副标题文字颜色
    public static int yellowColor = 0xfff5ff00;
    public static float yellowAlpha; // 技术指标黄色 透明度
    public static float yellowRed; // 技术指标黄色 红色值
    public static float yellowGreen; // 技术指标黄色 绿色值
    public static float yellowBlue; // 技术指标黄色 蓝色值
    public static int zhibiaoGreenColor = 0xff83ff46;
    public static float zhibiaoGreenAlpha; //技术指标绿色 透明度
    public static float zhibiaoGreenRed; //技术指标绿色 红色值
    public static float zhibiaoGreenGreen; //技术指标绿色 绿色值
    public static float zhibiaoGreenBlue; //技术指标绿色 蓝色值
    /**
     * No default value; the static block and refreshSkinColors both load it from the skin, so its
     * float parts are set once the class has loaded.
     */
    public static int zhibiaoDiffColor;
    public static float zhibiaoDiffAlpha; //技术指标DIFF 透明度
    public static float zhibiaoDiffRed; //技术指标DIFF 红色值
    public static float zhibiaoDiffGreen; //技术指标DIFF 绿色值
    public static float zhibiaoDiffBlue; //技术指标DIFF 蓝色值
    public static int zhibiaoBollColor;
    public static float zhibiaoBollAlpha; // 技术指标BOLL 透明度
    public static float zhibiaoBollRed; // 技术指标BOLL 红色值
    public static float zhibiaoBollGreen; // 技术指标BOLL 绿色值
    public static float zhibiaoBollBlue; // 技术指标BOLL 蓝色值

    /**
     * No method of this class changes it, so the skin never affects it.
     */
    public static int overlayColor = 0x0d3077ec;

    static {
        // 初始化各个命名颜色值对应的rgb值
        setPanelLayerColor(panelLayerColor);
        // priceRedColor and priceGreenColor have no initializer, so at this point their ints and
        // float parts are all 0; real values arrive only through loadPriceColors.
        setPriceRedColor(priceRedColor);
        setPriceGreenColor(priceGreenColor);
        setLightDividerColor(lightDividerColor);
        // Unlike most defaults, this one is read from the skin, so the SkinComponent must be
        // reachable the first time the class loads.
        setLightGray2Color(MDMG.getComponent(SkinComponent.class).getColor(R.color.setting_tp_color_light_gray2));
        // Replaces the alpha just derived from the skin color with full opacity; refreshSkinColors
        // does not repeat this step.
        lightGray2Alpha = 1.0f;
        setMinuteMaskColor(minuteMaskColor);
        // Needed because setMinuteMaskColor just set alpha from the 0xff top byte, i.e. 1.0.
        minuteMaskAlpha = 0.7f;
        setPriceLineColor(priceLineColor);
        priceLineAlpha = 1.0f;
        setTouchPriceBorderColor(touchPriceBorderColor);
        touchPriceBorderAlpha = 0.9f;
        setTouchLineColor(touchLineColor);
        setLightGrayColor(lightGrayColor);
        setYellowColor(yellowColor);
        setZhibiaoGreenColor(zhibiaoGreenColor);
        setZhibiaoDiffColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_diff_color));
        setZhibiaoBollColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_boll_color));
        setKcbPanhouBgColor(kcbPanhouBgColor);
    }

    /**
     * Show mode 0 puts red in the up set and green in the down set, and mode 1 the reverse; since
     * up tests for 0 and down tests for 1, any other mode puts green in both.
     */
    public static void updateTrendColors() {
        // Must run first so the choices below copy the freshly loaded price colors and their float
        // parts.
        loadPriceColors();
        upColor = ((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? priceRedColor : priceGreenColor);
        upAlpha = ((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? priceRedAlpha : priceGreenAlpha);
        upRed = ((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? priceRedRed : priceGreenRed);
        upGreen = ((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? priceRedGreen : priceGreenGreen);
        upBlue = ((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? priceRedBlue : priceGreenBlue);
        downColor = ((BaseUtilsRunningStatus.getInstance().getShowMode() == 1) ? priceRedColor : priceGreenColor);
        downAlpha = ((BaseUtilsRunningStatus.getInstance().getShowMode() == 1) ? priceRedAlpha : priceGreenAlpha);
        downRed = ((BaseUtilsRunningStatus.getInstance().getShowMode() == 1) ? priceRedRed : priceGreenRed);
        downGreen = ((BaseUtilsRunningStatus.getInstance().getShowMode() == 1) ? priceRedGreen : priceGreenGreen);
        downBlue = ((BaseUtilsRunningStatus.getInstance().getShowMode() == 1) ? priceRedBlue : priceGreenBlue);
    }

    /**
     * Reloads from the current skin every color that has a setter, keeping each int and its float
     * parts in step, and finally refreshes the up and down sets. Call it after a skin change; the
     * final graph line colors and overlayColor are left as they are.
     */
    public static void refreshSkinColors() {
        setZhibiaoGreenColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_green_color));
        setYellowColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_yellow_color));
        // Both panel fields take the content-layer color; only the layer field gets float parts.
        setPanelBgColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.tp_color_content_layer));
        setPanelLayerColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.tp_color_content_layer));
        // This setter fills textWhiteColor and its alias; whiteTextColor is a separate field,
        // assigned directly a few lines below.
        setWhiteTextColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_com_white_txt_color));
        setLightDividerColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.tp_color_light_divider));
        setMinuteMaskColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_minute_mengceng_color));
        setPriceLineColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_price_line_color));
        setLightGray2Color(MDMG.getComponent(SkinComponent.class).getColor(R.color.setting_tp_color_light_gray2));
        setTouchLineColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_touch_line_color));
        setTouchPriceBorderColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_touch_price_bg_border_color));
        // Forced back to 0.9 after the setter above took alpha from the skin color.
        touchPriceBorderAlpha = 0.9f;
        setTouchPriceBgColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_touch_price_bg_color));
        setTouchTextColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_com_white_txt_color));
        whiteTextColor = MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_com_white_txt_color);
        setZhibiaoDiffColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_diff_color));
        setZhibiaoBollColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_zhibiao_boll_color));
        setTitleTextColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_com_white_txt_color));
        setSubTitleTextColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_com_white_txt_color));
        // Uses tp_color_light_gray2, a different key from the setting_ one used for
        // lightGray2Color.
        setLightGrayColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.tp_color_light_gray2));
        setSecondaryLightGrayColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.tp_color_light_gray2));
        setKcbPanhouBgColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_detail_kcb_panhou_bg_color));
        setKlineGapColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_kline_gap_color));
        setWudangSubtitleBgColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_stock_graph_wudang_subtitle_bg_color));
        // Last so the up and down sets match the current show mode; it reloads the price colors
        // itself.
        updateTrendColors();
    }

    /**
     * Reads both price colors from the skin on each call; updateTrendColors is its only caller.
     */
    private static void loadPriceColors() {
        setPriceRedColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_priceRedColor));
        setPriceGreenColor(MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_priceGreenColor));
    }

    /**
     * Each channel is shifted down to the low byte and masked with 0xFF, which also drops the sign
     * bits that the arithmetic shift copies in when alpha is above 0x7f. Dividing by 255 maps
     * 0..255 to 0..1: the default 0xff83ff46 gives alpha 1.0, red 131/255 ≈ 0.514, green 1.0 and
     * blue 70/255 ≈ 0.275.
     */
    private static void setZhibiaoGreenColor(int mZhibiaoGreenColor) {
        zhibiaoGreenColor = mZhibiaoGreenColor;
        // Multiplying by 1.0f makes the division floating point; integer division by 255 would
        // leave only 0 or 1.
        zhibiaoGreenAlpha = ((zhibiaoGreenColor >> 24) & 0xFF) * 1.0f / 255;
        zhibiaoGreenRed = ((zhibiaoGreenColor >> 16) & 0xFF) * 1.0f / 255;
        zhibiaoGreenGreen = ((zhibiaoGreenColor >> 8) & 0xFF) * 1.0f / 255;
        zhibiaoGreenBlue = (zhibiaoGreenColor & 0xFF) * 1.0f / 255;
    }

    private static void setYellowColor(int mYellowColor) {
        yellowColor = mYellowColor;
        yellowAlpha = ((yellowColor >> 24) & 0xFF) * 1.0f / 255;
        yellowRed = ((yellowColor >> 16) & 0xFF) * 1.0f / 255;
        yellowGreen = ((yellowColor >> 8) & 0xFF) * 1.0f / 255;
        yellowBlue = (yellowColor & 0xFF) * 1.0f / 255;
    }

    /**
     * Stores the int only, since the panel background has no float parts.
     */
    private static void setPanelBgColor(int mPaneBgColor) {
        panelBgColor = mPaneBgColor;
    }

    private static void setPanelLayerColor(int mPanelLayerColor) {
        panelLayerColor = mPanelLayerColor;
        panelAlpha = ((panelLayerColor >> 24) & 0xFF) * 1.0f / 255;
        panelRed = ((panelLayerColor >> 16) & 0xFF) * 1.0f / 255;
        panelGreen = ((panelLayerColor >> 8) & 0xFF) * 1.0f / 255;
        panelBlue = (panelLayerColor & 0xFF) * 1.0f / 255;
    }

    private static void setWhiteTextColor(int mWhiteTextColor) {
        textWhiteColor = mWhiteTextColor;
        textWhiteColorAlias = mWhiteTextColor;
    }

    /**
     * Alpha is not derived here, so the color's top byte has no float copy.
     */
    private static void setLightDividerColor(int mLightDividerColor) {
        lightDividerColor = mLightDividerColor;
        lightDividerRed = ((lightDividerColor >> 16) & 0xFF) * 1.0f / 255;
        lightDividerGreen = ((lightDividerColor >> 8) & 0xFF) * 1.0f / 255;
        lightDividerBlue = (lightDividerColor & 0xFF) * 1.0f / 255;
    }

    private static void setMinuteMaskColor(int mMinuteMaskColor) {
        minuteMaskColor = mMinuteMaskColor;
        minuteMaskAlpha = ((minuteMaskColor >> 24) & 0xFF) * 1.0f / 255;
        minuteMaskRed = ((minuteMaskColor >> 16) & 0xFF) * 1.0f / 255;
        minuteMaskGreen = ((minuteMaskColor >> 8) & 0xFF) * 1.0f / 255;
        minuteMaskBlue = (minuteMaskColor & 0xFF) * 1.0f / 255;
    }

    private static void setPriceLineColor(int mPriceLineColor) {
        priceLineColor = mPriceLineColor;
        priceLineAlpha = ((priceLineColor >> 24) & 0xFF) * 1.0f / 255;
        priceLineRed = ((priceLineColor >> 16) & 0xFF) * 1.0f / 255;
        priceLineGreen = ((priceLineColor >> 8) & 0xFF) * 1.0f / 255;
        priceLineBlue = (priceLineColor & 0xFF) * 1.0f / 255;
    }

    private static void setLightGray2Color(int mLightGray2Color) {
        lightGray2Color = mLightGray2Color;
        lightGray2Alpha = ((lightGray2Color >> 24) & 0xFF) * 1.0f / 255;
        lightGray2Red = ((lightGray2Color >> 16) & 0xFF) * 1.0f / 255;
        lightGray2Green = ((lightGray2Color >> 8) & 0xFF) * 1.0f / 255;
        lightGray2Blue = (lightGray2Color & 0xFF) * 1.0f / 255;
    }

    /**
     * As with the divider, no alpha float is kept for the touch line.
     */
    private static void setTouchLineColor(int mTouchLineColor) {
        touchLineColor = mTouchLineColor;
        touchLineRed = ((touchLineColor >> 16) & 0xFF) * 1.0f / 255;
        touchLineGreen = ((touchLineColor >> 8) & 0xFF) * 1.0f / 255;
        touchLineBlue = (touchLineColor & 0xFF) * 1.0f / 255;
    }

    private static void setTouchPriceBorderColor(int mTouchPriceBorderColor) {
        touchPriceBorderColor = mTouchPriceBorderColor;
        touchPriceBorderAlpha = ((touchPriceBorderColor >> 24) & 0xFF) * 1.0f / 255;
        touchPriceBorderRed = ((touchPriceBorderColor >> 16) & 0xFF) * 1.0f / 255;
        touchPriceBorderGreen = ((touchPriceBorderColor >> 8) & 0xFF) * 1.0f / 255;
        touchPriceBorderBlue = (touchPriceBorderColor & 0xFF) * 1.0f / 255;
    }

    private static void setTouchPriceBgColor(int mTouchPriceBgColor) {
        touchPriceBgColor = mTouchPriceBgColor;
    }

    private static void setTouchTextColor(int mTouchTextColor) {
        touchTextColor = mTouchTextColor;
    }

    private static void setZhibiaoDiffColor(int mZhiBiaoDiffColor) {
        zhibiaoDiffColor = mZhiBiaoDiffColor;
        zhibiaoDiffAlpha = ((zhibiaoDiffColor >> 24) & 0xFF) * 1.0f / 255;
        zhibiaoDiffRed = ((zhibiaoDiffColor >> 16) & 0xFF) * 1.0f / 255;
        zhibiaoDiffGreen = ((zhibiaoDiffColor >> 8) & 0xFF) * 1.0f / 255;
        zhibiaoDiffBlue = (zhibiaoDiffColor & 0xFF) * 1.0f / 255;
    }

    private static void setZhibiaoBollColor(int mZhibiaoBollColor) {
        zhibiaoBollColor = mZhibiaoBollColor;
        zhibiaoBollAlpha = ((zhibiaoBollColor >> 24) & 0xFF) * 1.0f / 255;
        zhibiaoBollRed = ((zhibiaoBollColor >> 16) & 0xFF) * 1.0f / 255;
        zhibiaoBollGreen = ((zhibiaoBollColor >> 8) & 0xFF) * 1.0f / 255;
        zhibiaoBollBlue = (zhibiaoBollColor & 0xFF) * 1.0f / 255;
    }

    private static void setTitleTextColor(int mTitleTextColor) {
        titleTextColor = mTitleTextColor;
    }

    private static void setSubTitleTextColor(int mSubTitleTextColor) {
        subTitleTextColor = mSubTitleTextColor;
    }

    private static void setLightGrayColor(int mLightGrayColor) {
        lightGrayColor = mLightGrayColor;
        lightGrayAlpha = ((lightGrayColor >> 24) & 0xFF) * 1.0f / 255;
        lightGrayRed = ((lightGrayColor >> 16) & 0xFF) * 1.0f / 255;
        lightGrayGreen = ((lightGrayColor >> 8) & 0xFF) * 1.0f / 255;
        lightGrayBlue = (lightGrayColor & 0xFF) * 1.0f / 255;
    }

    private static void setSecondaryLightGrayColor(int mSecondaryLightGrayColor) {
        secondaryLightGrayColor = mSecondaryLightGrayColor;
    }

    /**
     * The default 0x1a007aff gives alpha 26/255 ≈ 0.102, red 0, green 122/255 ≈ 0.478 and blue
     * 1.0.
     */
    private static void setKcbPanhouBgColor(int mKcbPanhouBgColor) {
        kcbPanhouBgColor = mKcbPanhouBgColor;
        kcbPanhouBgAlpha = ((kcbPanhouBgColor >> 24) & 0xFF) * 1.0f / 255;
        kcbPanhouBgRed = ((kcbPanhouBgColor >> 16) & 0xFF) * 1.0f / 255;
        kcbPanhouBgGreen = ((kcbPanhouBgColor >> 8) & 0xFF) * 1.0f / 255;
        kcbPanhouBgBlue = (kcbPanhouBgColor & 0xFF) * 1.0f / 255;
    }

    private static void setPriceGreenColor(int mPriceGreenColor) {
        priceGreenColor = mPriceGreenColor;
        priceGreenAlpha = ((priceGreenColor >> 24) & 0xFF) * 1.0f / 255;
        priceGreenRed = ((priceGreenColor >> 16) & 0xFF) * 1.0f / 255;
        priceGreenGreen = ((priceGreenColor >> 8) & 0xFF) * 1.0f / 255;
        priceGreenBlue = (priceGreenColor & 0xFF) * 1.0f / 255;
    }

    /**
     * During class load this gets 0, and after that the skin color from loadPriceColors, so its
     * float parts are meaningful only after updateTrendColors.
     */
    private static void setPriceRedColor(int mPriceRedColor) {
        priceRedColor = mPriceRedColor;
        priceRedAlpha = ((priceRedColor >> 24) & 0xFF) * 1.0f / 255;
        priceRedRed = ((priceRedColor >> 16) & 0xFF) * 1.0f / 255;
        priceRedGreen = ((priceRedColor >> 8) & 0xFF) * 1.0f / 255;
        priceRedBlue = (priceRedColor & 0xFF) * 1.0f / 255;
    }

    /**
     * Plain int; refreshSkinColors is its only caller.
     */
    private static void setKlineGapColor(int mKlineGapColor) {
        klineGapColor = mKlineGapColor;
    }

    private static void setWudangSubtitleBgColor(int mWudangSubtitleBgColor) {
        wudangSubtitleBgColor = mWudangSubtitleBgColor;
    }

    //红绿涨跌颜色相关
    public static int getUpColor() {
        // Asks the skin for tp_color_red and tp_color_green on each call rather than using the
        // stored upColor, whose source is the func_utils price colors; mode 0 returns red, any
        // other mode green.
        int UPCOLOA = getRedColor();
        return (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? UPCOLOA : getGreenColor();
    }

    public static int getDownColor() {
        // Mirror of getUpColor, with mode 0 giving green and any other mode red, so up and down
        // here always use opposite resources, unlike the stored fields.
        int UPCOLOA = getGreenColor();
        return (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? UPCOLOA : getRedColor();
    }

    /**
     * Read from the skin on each call; no stored field exists for this color.
     */
    public static int getNoChangeColor() {
        return MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_rgNoChangeColor);
    }

    private static int getRedColor() {
        return MDMG.getComponent(SkinComponent.class).getColor(R.color.tp_color_red);
    }

    private static int getGreenColor() {
        return MDMG.getComponent(SkinComponent.class).getColor(R.color.tp_color_green);
    }

    //得到点线图的涨幅的两个颜色，红绿互换后的颜色
    public static int getChartUpColor() {
        // Same mode test as getUpColor, but with the chart-specific red and green skin colors.
        int UPCOLOA = getChartRedColor();
        return (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? UPCOLOA : getChartGreenColor();
    }

    //点线图跌幅颜色
    public static int getChartDownColor() {
        int UPCOLOA = getChartGreenColor();
        // Mode 0 gives the chart green, any other mode the chart red.
        return (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? UPCOLOA : getChartRedColor();
    }

    //点线图的红绿色值
    private static int getChartRedColor() {
        // Nothing is stored here; each call asks the SkinComponent, so refreshSkinColors plays no
        // part in chart colors.
        return MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_common_chart_color_red);
    }

    private static int getChartGreenColor() {
        return MDMG.getComponent(SkinComponent.class).getColor(R.color.func_utils_common_chart_color_green);
    }
}
