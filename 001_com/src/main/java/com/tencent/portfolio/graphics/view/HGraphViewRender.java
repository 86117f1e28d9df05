/*
 * Picks and drives one chart renderer out of a small per-stock set, then paints it onto a
 * texture-view canvas. initRenders builds a renderer array whose length and slot contents depend
 * on the market or type of the stock. setGraphType then maps a graph type code to one slot and a
 * render mode. Touch events and drawing are forwarded only to that chosen renderer, currentRender.
 * The breath point and jetton callback are handed to renderers only when they are created, so they
 * must be set before initRenders.
 */
package com.tencent.portfolio.graphics.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.render.HBaseRender;
import com.tencent.portfolio.graphics.render.HRenderFactory;
import com.tencent.portfolio.graphics.render.stock.HStockKLineRender;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class HGraphViewRender implements ITextureViewCanvasRender {

    /**
     * Null until setGraphType finds a non-null slot. While it is null, touches are ignored,
     * getValueAt returns 0 and only the background is drawn.
     */
    public HBaseRender currentRender = null;
    public int renderMode = -1;
    /**
     * Starts at -1 so that the first setGraphType call always goes through the switch.
     */
    private int currentType = -1;
    /**
     * Filled by initRenders. Depending on the stock, it has 1, 3 or 5 slots, and some slots may be
     * null.
     */
    private HBaseRender[] renders = null;

    private GMinuteBreathPoint minuteBreathPoint;
    private HStockKLineRender.JettonCallback jettonCallback;
    private final Paint paint = new Paint();

    /**
     * Runs only when the type actually changes. Calling it again with the same type but a
     * different stock does not reapply the stock. initRenders must have run first, because every
     * case reads from renders.
     */
    public void setGraphType(int type, BaseStockData stockData) {
        if (currentType != type) {
            currentType = type;
            // Several type codes share a slot and mode. For example, 3, 8 and 13 all pick slot 2
            // with mode 3. Types 121 and 122 reuse modes 3 and 4 on slot 2.
            switch (currentType) {
                case 1:
                case 6:
                case 11:
                case 119:
                    // This check only counts for Hong Kong stocks that are not indices and only
                    // when the pay manager reports the subscription as valid. Those stocks then
                    // join the listed markets that use slot 0. All others fall through to slot 1.
                    boolean hkPurchased = stockData.isHKMarket() && !stockData.isHKZS() && HKPayManager.getInstance().isHkValid();
                    if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isFJ()
                            || stockData.isZQ() || stockData.isUSGP() || stockData.isUKGP()
                            || stockData.isFutures() || hkPurchased) {
                        currentRender = renders[0];
                    } else {
                        currentRender = renders[1];
                    }
                    renderMode = 1;
                    break;
                case 2:
                case 7:
                case 12:
                    currentRender = renders[1];
                    renderMode = 2;
                    break;
                case 3:
                case 8:
                case 13:
                    currentRender = renders[2];
                    renderMode = 3;
                    break;
                case 4:
                case 9:
                case 14:
                    currentRender = renders[2];
                    renderMode = 4;
                    break;
                case 5:
                case 10:
                case 15:
                case 123:
                    currentRender = renders[2];
                    renderMode = 5;
                    break;
                case 16:
                case 22:
                    // Slot 3 is null for the mainland stocks built in initRenders. In that case
                    // currentRender becomes null and the setup below is skipped.
                    currentRender = renders[3];
                    renderMode = 12;
                    break;
                case 17:
                case 23:
                    currentRender = renders[3];
                    renderMode = 13;
                    break;
                case 18:
                case 24:
                    currentRender = renders[3];
                    renderMode = 14;
                    break;
                case 19:
                case 25:
                    currentRender = renders[3];
                    renderMode = 15;
                    break;
                case 20:
                case 26:
                    currentRender = renders[3];
                    renderMode = 16;
                    break;
                case 21:
                case 27:
                    currentRender = renders[3];
                    renderMode = 17;
                    break;
                case 28:
                case 34:
                    currentRender = renders[4];
                    renderMode = 19;
                    break;
                case 29:
                case 35:
                    currentRender = renders[4];
                    renderMode = 20;
                    break;
                case 30:
                case 36:
                    currentRender = renders[4];
                    renderMode = 21;
                    break;
                case 31:
                case 37:
                    currentRender = renders[4];
                    renderMode = 22;
                    break;
                case 32:
                case 33:
                    currentRender = renders[4];
                    renderMode = 27;
                    break;
                case 115:
                    currentRender = renders[0];
                    renderMode = 8;
                    break;
                case 116:
                    currentRender = renders[0];
                    renderMode = 7;
                    break;
                case 117:
                    currentRender = renders[1];
                    renderMode = 9;
                    break;
                case 118:
                    currentRender = renders[2];
                    renderMode = 10;
                    break;
                case 120:
                    currentRender = renders[1];
                    renderMode = 11;
                    break;
                case 121:
                    currentRender = renders[2];
                    renderMode = 3;
                    break;
                case 122:
                    currentRender = renders[2];
                    renderMode = 4;
                    break;
                case 124:
                    currentRender = renders[0];
                    renderMode = 23;
                    break;
                case 125:
                    currentRender = renders[0];
                    renderMode = 24;
                    break;
                case 126:
                    currentRender = renders[0];
                    renderMode = 25;
                    break;
                case 127:
                    currentRender = renders[0];
                    renderMode = 26;
                    break;
                // An unknown type still records currentType but keeps the earlier renderer and
                // mode. The block below then gives that old renderer the new stock.
                default:
                    break;
            }
            // The render type and stock are pushed only here, after the switch has settled on the
            // slot and mode.
            if (currentRender != null) {
                currentRender.setRenderType(renderMode);
                currentRender.setStockData(stockData);
            }
        }
    }

    /**
     * Each branch creates renderers through the factory and gives each one the stock. The factory
     * codes are passed as they stand. The breath point or jetton callback held at this moment is
     * captured, so later setter calls do not reach renderers that already exist.
     */
    public void initRenders(BaseStockData stockData) {
        // Only one slot is built here. Later graph types that read slot 1 or higher have nothing
        // to use.
        if (stockData.isHBJJ()) {
            renders = new HBaseRender[1];
            HBaseRender render = HRenderFactory.createRender(116);
            render.setStockData(stockData);
            renders[0] = render;
        } else if (stockData.isKJ()) {
            renders = new HBaseRender[3];
            HBaseRender render = HRenderFactory.createRender(124);
            render.setStockData(stockData);
            renders[0] = render;
            HBaseRender render2 = HRenderFactory.createRender(117);
            render2.setStockData(stockData);
            renders[1] = render2;
            render2 = HRenderFactory.createRender(118, null, minuteBreathPoint);
            render2.setStockData(stockData);
            renders[2] = render2;
        } else if (stockData.isFJ()) {
            renders = new HBaseRender[3];
            HBaseRender render = HRenderFactory.createRender(1, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[0] = render;
            render = HRenderFactory.createRender(120);
            render.setStockData(stockData);
            renders[1] = render;
            render = HRenderFactory.createRender(3);
            render.setStockData(stockData);
            renders[2] = render;
        } else if (stockData.isUSGP() || stockData.isUSZS() || stockData.isUKGP()
                || stockData.isUKZS() || stockData.isFTSE() || stockData.isFutures()) {
            renders = new HBaseRender[5];
            HBaseRender render = HRenderFactory.createRender(1, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[0] = render;
            render = HRenderFactory.createRender(2, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[1] = render;
            render = HRenderFactory.createRender(3);
            render.setStockData(stockData);
            renders[2] = render;
            render = HRenderFactory.createRender(16);
            render.setStockData(stockData);
            renders[3] = render;
            // This group leaves slot 4 empty, while the Hong Kong group below fills it.
            renders[4] = null;
        } else if (stockData.isHKGP() || stockData.isHKZS() || stockData.isHKQZ()) {
            renders = new HBaseRender[5];
            HBaseRender render = HRenderFactory.createRender(1, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[0] = render;
            render = HRenderFactory.createRender(2, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[1] = render;
            render = HRenderFactory.createRender(3);
            render.setStockData(stockData);
            renders[2] = render;
            render = HRenderFactory.createRender(16);
            render.setStockData(stockData);
            renders[3] = render;
            render = HRenderFactory.createRender(32);
            render.setStockData(stockData);
            renders[4] = render;
        } else if (stockData.isHSGP() || stockData.isHSQZ() || stockData.isHSZS()
                || stockData.isHSZQ() || stockData.isHSPT()) {
            renders = new HBaseRender[5];
            HBaseRender render = HRenderFactory.createRender(1, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[0] = render;
            render = HRenderFactory.createRender(2, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[1] = render;
            // Only this group passes the jetton callback to its slot-2 and slot-4 renderers. Slot
            // 3 stays empty.
            render = HRenderFactory.createRender(3, jettonCallback);
            render.setStockData(stockData);
            renders[2] = render;
            renders[3] = null;
            render = HRenderFactory.createRender(32, jettonCallback);
            render.setStockData(stockData);
            renders[4] = render;
        } else if (stockData.isWH()) {
            renders = new HBaseRender[3];
            HBaseRender render = HRenderFactory.createRender(1, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[0] = render;
            render = HRenderFactory.createRender(2, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[1] = render;
            render = HRenderFactory.createRender(3);
            render.setStockData(stockData);
            renders[2] = render;
        } else {
            renders = new HBaseRender[3];
            HBaseRender render = HRenderFactory.createRender(1, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[0] = render;
            render = HRenderFactory.createRender(2, null, minuteBreathPoint);
            render.setStockData(stockData);
            renders[1] = render;
            // The fallback group builds slot 2 with factory code 13 instead of 3.
            render = HRenderFactory.createRender(13);
            render.setStockData(stockData);
            renders[2] = render;
        }
    }

    public void onTouchDown(float x, float y) {
        if (currentRender != null) {
            currentRender.onTouchDown(x, y);
        }
    }

    /**
     * Returns 0 when no renderer is selected, so a caller cannot tell that case apart from a real
     * value of 0.
     */
    public float getValueAt(float x, float y) {
        if (currentRender != null) {
            return currentRender.getValueAt(x, y);
        }
        return 0.0F;
    }

    public void onTouchMove(float x, float y) {
        if (currentRender != null) {
            currentRender.onTouchMove(x, y);
        }
    }

    public void onTouchUp(float x, float y) {
        if (currentRender != null) {
            currentRender.onTouchUp(x, y);
        }
    }

    public void setJettonCallback(HStockKLineRender.JettonCallback jettonCallback) {
        this.jettonCallback = jettonCallback;
    }

    /**
     * Must be called before initRenders, because only renderers created afterwards receive this
     * point.
     */
    public void setMinuteBreathPoint(GMinuteBreathPoint minuteBreathPoint) {
        this.minuteBreathPoint = minuteBreathPoint;
    }

    @Override
    public void drawOnCanvas(Canvas c) {
        QLog.d("HGraphViewRender", "onDrawFrame");
        //清除画布
        try {
            // CLEAR first wipes the texture to transparent. Switching to SRC then lets the skin
            // colour replace those pixels rather than blend with them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            c.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            c.drawColor(SkinResourcesUtils.getColor(R.color.tp_color_content_layer));
            if (currentRender != null) {
                // Scale settings are applied for the current render type, and for whether the
                // jetton view is showing, just before each draw, so the renderer sees them for
                // this frame.
                ScaleProxy.applyModeWithFlag(currentRender.getRenderType(),
                        jettonCallback != null && jettonCallback.isJettonViewShow());
                currentRender.draw(c);
            }
        } catch (Exception e) {
            QLog.e("HGraphViewRender", e);
        }
    }

}
