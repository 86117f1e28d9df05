/*
 * Draws a compact intraday price chart for one stock from a StockMinuteData series and that
 * stock's latest PortfolioStockData quote. setData checks both inputs, writes a newer live price
 * into the series' last point, works out a red, flat or green trend state and checks for a skin
 * switch. It then reloads colours and invalidates only when something changed. onDraw scales at
 * most the first 60 points between small top and bottom margins, draws a dashed line at the
 * previous close when that price lies in range, fills a fading area under the series and strokes
 * the price line over it.
 */
package com.tencent.portfolio.groups.minute;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.groups.minute.json.StockMinuteData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;

public class MinuteView extends View {

    /**
     * Latest quote passed to setData; onDraw draws nothing while it is null.
     */
    private PortfolioStockData stockData;
    /**
     * Series being drawn. Invalid setData input sets it to null, and updateLastPoint rewrites its
     * last point and transient fields in place.
     */
    private StockMinuteData minuteData;

    private int priceColor = 0;
    private int lightPriceColor = 0;
    private int dividerColor = 0;

    /**
     * Skin name from the last setData call; skinChanged compares against it to detect a theme
     * switch.
     */
    private String skinName = "";
    /**
     * updatePriceState only ever yields 1, 0 or -1, so the initial -2 makes the first valid
     * setData report a state change and load colours.
     */
    private int priceState = -2;// 走势颜色：1 红色，0 平盘色，-1 绿色，-2 尚未设置

    public MinuteView(Context context) {
        super(context);
    }

    public MinuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinuteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Invalid input (null series, empty code, null points or null quote) hides the view and clears
     * the series. Otherwise the view is shown and redrawn only if the data, the trend state or the
     * skin changed.
     */
    public void setData(StockMinuteData stockMinuteData, PortfolioStockData pStockData) {
        if (stockMinuteData == null
                || TextUtils.isEmpty(stockMinuteData.code)
                || stockMinuteData.points == null
                || pStockData == null) {
            minuteData = null;
            setVisibility(View.GONE);
            invalidate();
            return;
        }
        stockData = pStockData;
        setVisibility(View.VISIBLE);
        // All three updates run before their results are combined, because each one also stores
        // new state. Merging them into one short-circuit expression would skip the later updates.
        boolean isDataChanged = updateMinuteData(stockMinuteData, stockData);
        boolean isStateChanged = updatePriceState(stockData);
        boolean isSkinChanged = skinChanged();
        // Colours depend on skin and trend only, so a data-only change redraws with the existing
        // colours.
        if (isSkinChanged || isStateChanged) {
            refreshColors();
        }
        if (isDataChanged || isStateChanged || isSkinChanged) {
            invalidate();
        }
    }

    private void refreshColors() {
        dividerColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyDivider);
        setGraphicColor(priceState);
    }

    /**
     * Derives the trend colour state from the quote. Returns true only if it differs from the
     * stored priceState, which it then replaces.
     */
    private boolean updatePriceState(PortfolioStockData portfolioStockData) {
        if (portfolioStockData == null) {
            return false;
        }
        int state;
        // These status codes force the flat colour whatever the change values are.
        if (portfolioStockData.mStockStatus == 'U' || portfolioStockData.mStockStatus == 'S'
                || portfolioStockData.mStockStatus == 'D' || portfolioStockData.mStockStatus == 'Z'
                || portfolioStockData.mStockStatus == 'C' || portfolioStockData.mStockStatus == 'N'
                || portfolioStockData.mStockStatus == 'I') {
            state = 0;
        } else {
            // A missing or non-normal change percent or change value counts as 0 in the
            // comparison.
            double pct = (portfolioStockData.mStockWavePercent == null
                    || !portfolioStockData.mStockWavePercent.isNormal)
                    ? 0d
                    : portfolioStockData.mStockWavePercent.doubleValue;
            double value = (portfolioStockData.mStockWaveValue == null
                    || !portfolioStockData.mStockWaveValue.isNormal)
                    ? 0d
                    : portfolioStockData.mStockWaveValue.doubleValue;
            state = PriceUtil.compareTrend(pct, value);
            // Any show mode other than 0 counts as 1, which swaps the mapping. In mode 0 a rise
            // gives 1 and a fall gives -1; in mode 1 a rise gives -1 and a fall gives 1; any other
            // compareTrend result gives 0.
            int showMode = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? 0 : 1;
            // 红色或绿色，真正展示的颜色由showMode决定
            if (state == PriceUtil.PRICE_UP) {
                state = (showMode == 0) ? 1 : -1;
            } else if (state == PriceUtil.PRICE_DOWN) {
                state = showMode == 0 ? -1 : 1;
            } else {
                state = 0;
            }

        }
        if (state != priceState) {
            priceState = state;
            return true;
        }
        return false;
    }

    /**
     * Stores the current skin name and returns true when it differs from the stored one or none
     * was stored.
     */
    private boolean skinChanged() {
        String skinSuffix = SkinManager.getInstance().getSkinName();
        // changed is true when the names match, so the method returns its negation.
        boolean changed = skinName != null && skinName.equals(skinSuffix);
        skinName = skinSuffix;
        return !changed;
    }

    private boolean updateMinuteData(StockMinuteData response, PortfolioStockData portfolioStockData) {
        // minuteData != response compares references. The same object passed again counts as
        // unchanged even if its contents were edited, while a new object with the same code counts
        // as changed.
        boolean changed = (minuteData == null || !minuteData.code.equals(response.code) || minuteData != response);
        if (changed) {
            minuteData = response;
        }
        // Runs even right after the series was replaced, so a fresh series is patched with the
        // live price at once.
        if (updateLastPoint(portfolioStockData)) {
            changed = true;
        }
        return changed;
    }

    /**
     * 将当前的价格更新到走势表的最后一个点上去
     */
    private boolean updateLastPoint(PortfolioStockData p) {
        // Patching needs a non-empty series, a quote that isDataAllowed accepts, and a normal
        // price object other than the one last applied (a reference check). hasUpdateInfo must
        // also report that the quote holds real data.
        if (minuteData != null && minuteData.points.length > 0 && isDataAllowed(p)) {
            if (p.mStockPrice != null
                    && p.mStockPrice.isNormal
                    && p.mStockPrice != minuteData.mStockPrice
                    && hasUpdateInfo(p)) {
                // Only a quote written later than the last applied one may touch the series. Time
                // and price advance even when the point below is not rewritten.
                if (p.localWriteTime > minuteData.localWriteTime) {
                    minuteData.localWriteTime = p.localWriteTime;
                    minuteData.mStockPrice = p.mStockPrice;
                    float newPrice = (float) p.mStockPrice.doubleValue;
                    // Changes of 0.001 or less are ignored. A last point of 10.000 with a new
                    // price of 10.0005 is kept and returns false; 10.002 replaces it and returns
                    // true.
                    if (Math.abs(minuteData.points[minuteData.points.length - 1] - newPrice) > 1e-3) {
                        minuteData.points[minuteData.points.length - 1] = newPrice;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Blocks patching only when the HK filter flag is on, the quote is from the HK market and
     * isZS() is false.
     */
    private boolean isDataAllowed(PortfolioStockData p) {
        return !GroupMinuteUtils.INSTANCE.isNeedHkFilter20() || !p.isHKMarket() || p.isZS();
    }

    /**
     * True if the quote has a non-empty update time, a non-zero create time or a non-zero latest
     * price, checked in that order.
     */
    private boolean hasUpdateInfo(PortfolioStockData portfolioStockData) {
        if (portfolioStockData == null) {
            return false;
        }

        if (!TextUtils.isEmpty(portfolioStockData.mUpdateTime)) {
            return true;
        }

        if (portfolioStockData.mCreateTime != null && !portfolioStockData.mCreateTime.isZero()) {
            return true;
        }

        // 用最新价不为0判断有否收到变量
        return portfolioStockData.mStockPrice != null && !portfolioStockData.mStockPrice.isZero();

    }

    /**
     * Any state outside -1, 0 and 1, such as the initial -2, leaves both colours unchanged.
     */
    private void setGraphicColor(int priceState) {
        switch (priceState) {
            case -1:
                priceColor = SkinResourcesUtils.getColor(R.color.priceGreenColor);
                lightPriceColor = SkinResourcesUtils.getColor(R.color.lightPriceGreenColor);
                break;
            case 0:
                priceColor = SkinResourcesUtils.getColor(R.color.priceNoChangeColor);
                lightPriceColor = SkinResourcesUtils.getColor(R.color.lightNoChangeColor);
                break;
            case 1:
                priceColor = SkinResourcesUtils.getColor(R.color.priceRedColor);
                lightPriceColor = SkinResourcesUtils.getColor(R.color.lightPriceRedColor);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws nothing until setData has supplied a quote and a non-empty series, or while the
        // view has no size.
        if (stockData == null
                || minuteData == null
                || minuteData.points == null
                || minuteData.points.length == 0) {
            super.onDraw(canvas);
            return;
        }
        try {
            float width = getWidth();
            float height = getHeight();
            if (width <= 0 || height <= 0) {
                super.onDraw(canvas);
                return;
            }
            // Keeps a 2.5% margin above and below the plot. A height of 40 px gives top 1, bottom
            // 39 and a plot height of 38.
            float offset = 0.025f * height;
            float top = offset;
            float bottom = height - offset;
            float graphicWidth = width - 0;
            float graphicheight = bottom - top;

            float high = minuteData.points[0];
            float low = minuteData.points[0];
            // High and low come only from the first 60 points, the same points the drawing loops
            // plot.
            for (int i = 0; i < minuteData.points.length; i++) {
                if (i < 60) { // 最多取前60个点
                    float p = minuteData.points[i];
                    if (p > high) {
                        high = p;
                    }
                    if (p < low) {
                        low = p;
                    }
                }
            }

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            // The previous close is drawn only when it is normal and lies within [low, high], with
            // float tolerance at both ends.
            if (minuteData.mYesterdayPrice != null && minuteData.mYesterdayPrice.isNormal) {
                if ((minuteData.mYesterdayPrice.doubleValue < high
                        || isEqual((float) minuteData.mYesterdayPrice.doubleValue, high))
                        && (minuteData.mYesterdayPrice.doubleValue > low
                        || isEqual((float) minuteData.mYesterdayPrice.doubleValue, low))) {
                    // y is the share of the range that lies below high. With high 11, low 9, close
                    // 10 and the 40 px example, the ratio is 0.5 and y = 1 + 38 * 0.5 = 20. A flat
                    // series puts the line at mid height.
                    float range = isEqual(high, low) ? 0 : (high - low);
                    float radio = (range == 0)
                            ? 0.5f
                            : ((high - (float) minuteData.mYesterdayPrice.doubleValue) / range);
                    float y = top + graphicheight * radio;
                    p.setStrokeWidth(2);
                    p.setStyle(Paint.Style.STROKE);
                    p.setAntiAlias(true);
                    p.setColor(dividerColor);
                    // The dashed line is cut to a whole multiple of 12 px: width 100 gives remain
                    // 4, so the line stops at x = 96.
                    int remain = (int) (width - 0) % 12;
                    GraphicHelper.drawDashedHorizontal(canvas, p, 0, width - remain, y, 6, 6);
                }
            }

            // Pixels per price unit; a range of 2 with a plot height of 38 gives 19. For a flat
            // series it is 1, and y is taken as mid height instead.
            float hScale = isEqual(high, low) ? 1f : (graphicheight / (high - low));
            // The step is a fixed width / 39, so index 39 lands on the right edge. A width of 390
            // px gives 10 px per point, and a lone point gets step 0.
            float delx = (minuteData.points.length - 1) <= 0 ? 0 : (graphicWidth / 39f);

            float x = 0;
            Path fillPath = new Path();

            p.reset();
            p.setAntiAlias(true);
            p.setStrokeWidth(1);

            for (int i = 0; i < minuteData.points.length; i++) {
                if (i < 60) { // 最多取前60个点
                    x = 0 + i * delx;
                    float y;
                    if (isEqual(high, low)) {
                        y = graphicheight * 0.5f + top;
                    } else {
                        y = (high - minuteData.points[i]) * hScale + top;
                    }

                    // The fill outline starts at the first point, 1 px below the price line; a
                    // lone point is first clamped to bottom.
                    if (i == 0) {
                        if (minuteData.points.length == 1) {
                            if (y > bottom) {
                                y = bottom;
                            }
                            fillPath.moveTo(x, y + 1);
                        } else {
                            fillPath.moveTo(0, y + 1);
                        }
                    } else {
                        fillPath.lineTo(x, y + 1);
                    }
                }
            }

            // Vertical gradient from lightPriceColor at the top to colour 0 (transparent) at
            // bottom, so the fill fades toward the baseline.
            LinearGradient f = new LinearGradient(0, 0, 0, bottom, lightPriceColor, 0, Shader.TileMode.MIRROR);
            p.setShader(f);
            // Closes the area down to bottom at the last x and back to x = 0.
            fillPath.lineTo(x, bottom);
            fillPath.lineTo(0, bottom);
            canvas.drawPath(fillPath, p);

            p.setShader(null);

            p.reset();
            p.setColor(priceColor);
            p.setAntiAlias(true);
            p.setStrokeWidth(2);

            // Second pass: strokes a segment from each point back to the previous one, with both
            // ends computed as in the fill pass.
            for (int i = 0; i < minuteData.points.length; i++) {
                if (i < 60) { // 最多取前60个点
                    x = 0 + i * delx;
                    float y;
                    if (isEqual(high, low)) {
                        y = graphicheight * 0.5f + top;
                    } else {
                        y = (high - minuteData.points[i]) * hScale + top;
                    }

                    if (i > 0) {
                        float preX;
                        float preY;
                        // For a flat series hScale is 1, so preY equals the mid-height y and the
                        // line is horizontal.
                        if (isEqual(high, low)) {
                            preX = x - delx;
                            preY = graphicheight * 0.5f * hScale + top;
                        } else {
                            preX = x - delx;
                            preY = (high - minuteData.points[i - 1]) * hScale + top;
                        }
                        // Clamps both ends to bottom so no segment goes below the plot area.
                        if (preY > bottom) {
                            preY = bottom;
                        }
                        if (y > bottom) {
                            y = bottom;
                        }
                        canvas.drawLine(preX, preY, x, y, p);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Absolute tolerance of 1e-6, used for the flat-series and previous-close boundary checks.
     */
    private boolean isEqual(float a, float b) {
        return Math.abs(a - b) < 1e-6;
    }
}
