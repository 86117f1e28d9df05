/*
 * Drives a single ex-rights tip bubble over the K-line chart. show runs its gates (live activity,
 * no bubble showing, rightType and page type 0, non-special stock, elapsed cooldown). Then
 * findTipIndex picks a tagged bar in the visible window, computeAnchor converts it to chart
 * coordinates, addAnchorView places a 1x1 View there in the container, and an ArrowBubble is
 * attached to that view. The bubble and anchor view sit in static fields shared by all callers and
 * are cleared by dismiss or by the bubble's dismiss listener. The last display time is kept in
 * MMKV under SAVE_KEY and is written only once the bubble appears.
 */
package com.tencent.portfolio.graphics.fuquanalert;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.sd.router.RouterFactory;
import com.tencent.portfolio.bannerbubble.ArrowBubble;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesArray;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.indicator.IndicatorGraphUtils;
import com.tencent.portfolio.graphics.jetton.data.JettonViewStatus;
import com.tencent.portfolio.setting.AppConfigSyncCallback;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.IconfontManager;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.util.Collections;

/**
 * 除权提示气泡：可视窗口内除权 K 线的查找、锚点计算、展示频率控制，以及气泡的展示与清理。
 */
public final class FuQuanAlertCoordinator {

    /** 上次展示时间的存储键，同时用于同步到服务端配置。 */
    private static final String SAVE_KEY = "fuQuanAlertTime";

    /** 两次展示之间的间隔：30 天（毫秒）。 */
    private static final long COOLDOWN_MS = 30L * 24 * 60 * 60 * 1000;

    /**
     * Non-null from a successful show until dismissal; while it is set, show returns early, so at
     * most one bubble exists per process.
     */
    private static ArrowBubble currentBubble;

    /**
     * The 1x1 view the bubble points at; addAnchorView replaces it and removeAnchorView detaches
     * it, so at most one is attached.
     */
    private static View anchorView;

    /** 锚点坐标（K 线视图坐标系）。 */
    public static final class AnchorPoint {
        public final float x;
        public final float y;

        public AnchorPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * 当前可视窗口内是否存在可提示的除权 K 线。
     * {@link #findTipIndex} 的薄封装。
     */
    public static boolean hasTipIndex(GKlinesData data,
                                      boolean isFullScreen,
                                      boolean isVolJettonOpened) {
        return findTipIndex(data, isFullScreen, isVolJettonOpened) >= 0;
    }

    /**
     * 在当前可视窗口内从右向左扫描（不含窗口最左、最右两根），返回最近一根除权 K 线
     * 在 K 线数组中的下标；未命中返回 -1。
     *
     * @param data              K 线数据
     * @param isFullScreen      可视 K 线数量见 {@link #getVisibleCount}
     * @param isVolJettonOpened 是否开启筹码
     */
    public static int findTipIndex(GKlinesData data,
                                   boolean isFullScreen,
                                   boolean isVolJettonOpened) {
        if (data == null || data.klines == null || data.klines.size() <= 0) {
            return -1;
        }
        int vwin = getVisibleCount(isFullScreen, isVolJettonOpened);
        vwin = Math.min(vwin, data.klines.size());
        // Both window edges are skipped, so fewer than three bars leave nothing to scan; with 30
        // bars and a 60-bar window, vwin becomes 30.
        if (vwin <= 2) {
            return -1;
        }
        int last = data.klines.endIndex();
        // Example: last 99 and vwin 60 give first 40, and the loop checks indexes 98 down to 41.
        int first = last - vwin + 1;
        // 从倒数第二根 (last-1) 扫描到 first+1
        for (int i = last - 1; i > first; i--) {
            GKlineItem item = data.klines.get(i);
            if (item == null) continue;
            // Any non-null tag counts, even an empty one; the first hit going leftwards is the
            // rightmost tagged bar in the window.
            if (item.tag == null) continue;
            return i;
        }
        return -1;
    }

    /** 可视窗口内的 K 线数量；开启筹码时数量减少。 */
    public static int getVisibleCount(boolean isFullScreen, boolean isVolJettonOpened) {
        if (isFullScreen) {
            return isVolJettonOpened ? 77 : 100;
        }
        return isVolJettonOpened ? 40 : 60;
    }

    /**
     * 两根 K 线之间的价格锚点：有跳空缺口时取缺口的中点，否则取两根 K 线各自中点的平均。
     */
    public static float midpoint(GKlineItem p, GKlineItem t) {
        if (p == null || t == null) {
            return Float.NaN;
        }
        double a;
        double b;
        double sum;
        // Gap below: t's high is under p's low, e.g. p 10–12 and t 7–8 give (8+10)/2 = 9.
        if (t.highPrice < p.lowPrice) {
            a = t.highPrice;
            b = p.lowPrice;
            sum = a + b;
        } else if (t.lowPrice > p.highPrice) {
            a = p.highPrice;
            b = t.lowPrice;
            sum = a + b;
        } else {
            // Overlap: the average of both bar centres, e.g. p 10–12 and t 11–13 give (11+12)/2 =
            // 11.5.
            sum = (p.highPrice + p.lowPrice) / 2.0 + (t.highPrice + t.lowPrice) / 2.0;
        }
        return (float) (sum / 2);
    }

    /** 锚点是否位于 K 线区域的右半部分（用于决定箭头方向）。 */
    public static boolean isOnRightHalf(float anchorX, RectF kRect) {
        if (kRect == null) {
            return false;
        }
        // An anchor exactly on the centre line counts as the right half.
        return anchorX >= kRect.centerX();
    }

    /**
     * 计算除权 K 线与其前一根 K 线之间的锚点。
     *
     * @return null：条件不满足（无可视除权/数据缺失/价格区间或 kRect 无效），调用方应直接放弃展示
     */
    public static AnchorPoint computeAnchor(GKlinesData data,
                                            RectF kRectInWin,
                                            boolean isFullScreen,
                                            boolean isVolJettonOpened) {
        if (data == null || data.klines == null
                || kRectInWin == null
                || kRectInWin.width() <= 0 || kRectInWin.height() <= 0
                || data.priceLabel == null) {
            return null;
        }
        float dataMax = data.priceLabel.upper;
        float dataMin = data.priceLabel.lower;
        // Also keeps the price-to-pixel ratio below from dividing by zero.
        if (dataMax <= dataMin) {
            return null;
        }
        int tipIndex = findTipIndex(data, isFullScreen, isVolJettonOpened);
        if (tipIndex < 0) {
            return null;
        }
        GKlineItem tip = data.klines.get(tipIndex);
        GKlinesArray klinesArray = data.klines;
        // findTipIndex only returns indexes above the window's first bar, so tipIndex - 1 still
        // lies within the window.
        GKlineItem previous = klinesArray.get(tipIndex - 1);
        if (tip == null || previous == null) {
            return null;
        }
        // All three IndicatorGraphUtils calls receive the negated isFullScreen flag.
        int columns = IndicatorGraphUtils.getVisibleCount(data, !isFullScreen);
        if (columns <= 0) {
            return null;
        }
        // Example: a 600 px wide rect with 60 columns gives 10 px bars.
        float barWidth = kRectInWin.width() / (float) columns;
        float barOriginX = kRectInWin.left + IndicatorGraphUtils.getOffset(data, !isFullScreen);
        int visibleStart = IndicatorGraphUtils.getStartIndex(data, !isFullScreen);
        // 横坐标取除权 K 线与前一根 K 线位置的中间
        float kCenter = barOriginX;
        kCenter += (barWidth * ((tipIndex - visibleStart) + 0.375f));
        float prevLeft = barOriginX + (barWidth * ((tipIndex - 1 - visibleStart) + 0.375f));
        // With 10 px bars and tipIndex 50 past visibleStart, the tip sits 503.75 px and its
        // predecessor 493.75 px right of barOriginX, so midX is 498.75 px.
        float midX = (kCenter + prevLeft) / 2.0f;
        float midPrice = midpoint(previous, tip);
        if (Float.isNaN(midPrice)) {
            return null;
        }
        float h = kRectInWin.bottom;
        float radio = kRectInWin.height() / (dataMax - dataMin);
        // Y grows downward, so dataMin maps to the bottom edge; with bottom 400, height 300 and
        // range 10–20, the ratio is 30 and price 15 maps to 250.
        float midY = h - (radio * (midPrice - dataMin));
        return new AnchorPoint(midX, midY);
    }

    /** 读取上次展示时间戳；未命中或格式错误返回 0。 */
    public static long readLastShownTime() {
        String lastTimeStr = TPMmkvUtil.getString(SAVE_KEY, "");
        if (TextUtils.isEmpty(lastTimeStr)) {
            return 0L;
        }
        try {
            // The timestamp is stored as text, so unparseable content counts as never shown.
            return Long.parseLong(lastTimeStr);
        } catch (NumberFormatException nfe) {
            return 0L;
        }
    }

    /** 写入时间戳；可选同步到服务端。 */
    public static void saveLastShownTime(long timeMillis, boolean toServer) {
        // The local write happens first and does not depend on the sync; both sync callbacks are
        // empty, so a failed upload is neither retried nor reported.
        TPMmkvUtil.putString(SAVE_KEY, String.valueOf(timeMillis));
        if (toServer) {
            MDMG.getComponent(SettingComponent.class).synAppConfigToServer(
                    "GLOBAL", Collections.singletonList(SAVE_KEY),
                    new AppConfigSyncCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
        }
    }

    /** 当前是否应展示气泡（从未展示过或距上次展示已满 30 天时返回 true）。 */
    public static boolean shouldShowTip() {
        long lastTime = readLastShownTime();
        if (lastTime <= 0) {
            return true;
        }
        // COOLDOWN_MS is 2,592,000,000 ms; if the clock has moved back before the stored time, the
        // difference is negative and the tip stays hidden.
        return System.currentTimeMillis() - lastTime >= COOLDOWN_MS;
    }

    /** 以当前时间记录展示时间并同步到服务端。 */
    public static void markShownNow() {
        saveLastShownTime(System.currentTimeMillis(), true);
    }

    /**
     * 展示除权提示气泡。已有气泡在展示时直接返回。
     *
     * 展示条件（页面状态/复权类型/可视除权/30 天间隔/锚点）在此统一判定。
     *
     * @param onDismiss 点击气泡关闭后执行的回调，可为 null
     */
    public static void show(Activity activity,
                            ViewGroup hBarChartContainer,
                            View hBarChartView,
                            RectF kRectInWin,
                            BaseStockData stock,
                            GKlinesData data,
                            boolean isFullScreen,
                            Runnable onDismiss) {
        // Every gate below returns before any view is added or removed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (hBarChartContainer == null || hBarChartView == null
                || kRectInWin == null || stock == null || data == null) {
            return;
        }
        if (currentBubble != null) {
            return;
        }
        if (data.rightType != 0) {
            return;
        }
        if (StockPageRunningStatus.getInstance().getPageType() != 0) {
            return;
        }
        if (TradeUtil.isSpecialStock(stock)) {
            return;
        }
        if (!shouldShowTip()) {
            return;
        }
        // The value passed on as isVolJettonOpened is JettonViewStatus.isNewTipsShown(), so the
        // window size follows that flag.
        boolean isVolJettonOpened = JettonViewStatus.getInstance().isNewTipsShown();
        // 可视窗口内无除权 K 线时不展示
        if (!hasTipIndex(data, isFullScreen, isVolJettonOpened)) {
            return;
        }
        AnchorPoint anchor = computeAnchor(data, kRectInWin, isFullScreen, isVolJettonOpened);
        if (anchor == null) {
            return;
        }
        // 清理残留的锚点视图
        dismiss();
        // The anchor is in hBarChartView coordinates; addAnchorView shifts it into
        // hBarChartContainer's coordinates.
        View anchorView = addAnchorView(hBarChartContainer, hBarChartView, anchor.x, anchor.y);
        if (anchorView == null) {
            return;
        }
        ArrowBubble bubble = new ArrowBubble(anchorView, hBarChartContainer);
        bubble.setOutsideTouchable(false);
        bubble.setAutoDismiss(true);
        String indicator = hBarChartContainer.getContext().getString(R.string.indicator);
        String fullText = "K线不连续，切换前复权\n可平滑显示 " + indicator;
        SpannableString spannableString = new SpannableString(fullText);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        // Index 18 is where the indicator string starts, after 18 prefix characters including the
        // line break and the space, so only the indicator is drawn at 12 dip; editing the prefix
        // means moving this index.
        spannableString.setSpan(sizeSpan, 18, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bubble.setText(spannableString);
        if (bubble.getTextView() != null) {
            // The typeface is set on the whole text view, not only on the indicator span.
            bubble.getTextView().setTypeface(IconfontManager.INSTANCE.getIconFontTypeface());
        }
        bubble.setBgColor("#CC475166");
        bubble.setCloseVisible(false);
        if (isOnRightHalf(anchor.x, kRectInWin)) {
            bubble.setAnchor(1);
        } else {
            bubble.setAnchor(3);
        }
        // Tapping the bubble dismisses it and the anchor view before running onDismiss.
        bubble.setOnBubbleClickListener((View.OnClickListener) v -> onTipClicked(onDismiss, v));
        bubble.setVisibilityListener(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {
                // 气泡真正展示后才记录展示时间
                markShownNow();
            }

            @Override
            public void onGuideDismiss() {
                // The identity check keeps a late dismiss from an older bubble from clearing a
                // newer one.
                if (currentBubble == bubble) {
                    currentBubble = null;
                }
                removeAnchorView();
            }
        });
        bubble.show();
        // Set after show(), so from here on the early return in show blocks any further bubble.
        currentBubble = bubble;
    }

    private static void onTipClicked(Runnable onDismiss, View v) {
        dismiss();
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    /** 打开 K 线设置页。 */
    public static void openSettings(Context context) {
        if (context == null) {
            return;
        }
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://KlineSetting", new Bundle(),
                102,
                110);
    }

    /** 隐藏气泡并清理锚点视图。 */
    public static void dismiss() {
        if (currentBubble != null) {
            // The bubble's dismiss listener and this method both clear currentBubble and the
            // anchor view; removeAnchorView returns early when nothing is attached, so running
            // both is harmless.
            currentBubble.dismiss();
            currentBubble = null;
        }
        removeAnchorView();
    }

    private static View addAnchorView(ViewGroup hBarChartContainer,
                                      View hBarChartView,
                                      float x, float y) {
        // Any earlier anchor is detached first, so at most one stays in the container.
        removeAnchorView();
        try {
            int[] cLoc = new int[2];
            int[] pLoc = new int[2];
            hBarChartView.getLocationInWindow(cLoc);
            hBarChartContainer.getLocationInWindow(pLoc);
            // Example: a chart at window y 200 and a container at y 150 put a y of 30 at local 80.
            float localX = (cLoc[0] - pLoc[0]) + x;
            float localY = (cLoc[1] - pLoc[1]) + y;
            View anchorView = new View(hBarChartContainer.getContext());
            // A 1x1 px view with no content serves only as a position for the bubble to point at.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(1, 1);
            hBarChartContainer.addView(anchorView, lp);
            anchorView.setX(localX);
            anchorView.setY(localY);
            FuQuanAlertCoordinator.anchorView = anchorView;
            return anchorView;
        } catch (Exception e) {
            // Returning null makes show abandon the bubble.
            removeAnchorView();
            return null;
        }
    }

    private static void removeAnchorView() {
        if (anchorView == null) {
            return;
        }
        // A null parent means the view was already detached; the field is cleared either way.
        ViewGroup parent = (ViewGroup) anchorView.getParent();
        if (parent != null) {
            parent.removeView(anchorView);
        }
        anchorView = null;
    }
}
