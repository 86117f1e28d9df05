/*
 * Draws a pulsing halo around the minute chart's latest point by growing an outer ring while
 * fading its alpha, driven by a Handler that reposts an update message every 125 ms. The public
 * start, cancel and state methods only post messages, so all changes to width, alpha and the
 * running flag happen on the Handler's looper thread in queue order. Each tick recomputes
 * outterColor from innerColor and alpha and reports width and alpha to the listener so the view
 * can redraw.
 */
package com.tencent.portfolio.graphics.data;

import android.os.Handler;
import android.os.Message;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.lang.ref.WeakReference;

public class GMinuteBreathPoint {
    public boolean canDraw;

    public int innerColor;

    public float outterWidth;
    public int outterColor;
    public int alpha;

    public static final int INNER_RADIUS = 5;
    public static final int MAX_OUTTER_WIDTH = 20;
    public static final int ANIMATION_DURATION = 3000;

    /*animation/handler*/
    private boolean animRunning;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds this object; that thread must have a Looper.
     */
    private MessageHandler handler;
    private IAnimUpdateListener listener;

    public GMinuteBreathPoint(IAnimUpdateListener listener) {
        this.listener = listener;
        initGMinuteBreathPoint();
        initHandler();
    }

    public int getInnerColor() {
        return this.innerColor;
    }
    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
        // Keeps the outer ring the same RGB as the new inner colour while preserving the current
        // fade level.
        this.outterColor = applyAlpha(this.innerColor, this.alpha);
    }

    public float getOutterWidth() {
        return this.outterWidth;
    }
    public void setOutterWidth(float outterWidth) {
        this.outterWidth = outterWidth;
    }

    public int getOutterColor() {
        return this.outterColor;
    }
    public void setOutterColor(int outterColor) {
        this.outterColor = outterColor;
    }

    public int getAlpha() {
        return this.alpha;
    }
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public boolean isAnimRunning() {
        return animRunning;
    }

    public void setAnimRunning(boolean b) {
        this.animRunning = b;
    }

    public void initGMinuteBreathPoint() {
        this.innerColor = SkinResourcesUtils.getColor(R.color.stock_detail_minute_breath_pointer_color);
        this.outterWidth = 0;
        this.alpha = 255;
        this.outterColor = applyAlpha(innerColor, alpha);

        this.canDraw = true;
    }

    public void startGMinuteBreathPointAnim() {
        if (handler == null) {
            initHandler();
        }

        // Cancel and start are queued on the same handler, so the cancel is handled first;
        // animRunning only becomes true once the start message runs.
        if (isAnimRunning()) {
            cancelAnim();
        }
        startAnim();
    }

    public void cancelAnim() {
        if (handler != null) {
            handler.sendEmptyMessage(4);
        }
    }

    public void startAnim() {
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * True:允许呼吸绘制
     * */
    public void setGMinuteBreathPointAnimState(boolean state) {
        this.canDraw = state;

        // Turning drawing back on does not restart the pulse; a separate start call is needed.
        if (!this.canDraw) {
            cancelAnim();
        }
    }

    public void updateMinuteBreakPointAnimState(BaseStockData stockData, int requestType) {
        // Breathing is allowed only when the market status check passes, the stock status is 'O'
        // and the request type is one of the six listed values; anything else cancels a running
        // pulse.
        boolean canDraw = MarketsStatus.shared().getMarketStatuesByStock(stockData) &&
                stockData.mStockStatus == 'O' &&
                (requestType == 0 || requestType == 16 || requestType == 11 || requestType == 6 || requestType == 53 || requestType == 22);
        setGMinuteBreathPointAnimState(canDraw);
    }

    private void initHandler() {
        handler = new MessageHandler(this);
        // The init message resets width and alpha and drops any pending start or update messages.
        handler.sendEmptyMessage(1);
    }

    private int applyAlpha(int color, int alpha) {
        // Replaces the top byte with alpha and keeps the RGB bits, e.g. colour 0x00123456 with
        // alpha 255 gives 0xFF123456.
        return (color & 0x00FFFFFF) | ((alpha << 24) & 0xFF000000);
    }

    public interface IAnimUpdateListener {
        void onAnimUpdate(float outterWidth, int outterAlpha);
    }

    /**
     * Static, and holds the point only weakly, so pending messages do not keep the point alive;
     * once it is collected, messages are ignored.
     */
    static class MessageHandler extends Handler {

        private static final int MSG_INIT_ANIM = 1;
        private static final int MSG_START_ANIM = 2;
        private static final int MSG_ANIM_UPDATE = 3;
        private static final int MSG_CANCEL_ANIM = 4;
        private static final int SPAN_DELAY = 125;

        /**
         * 3000 / 125 = 24 ticks per cycle, giving a width step of 20 / 24 ≈ 0.83 px and an alpha
         * step of 256 / 24 ≈ 10.67, which the tick truncates to 10.
         */
        float widthStep = MAX_OUTTER_WIDTH / (ANIMATION_DURATION / (float)SPAN_DELAY);
        float alphaStep = 256 / (ANIMATION_DURATION / (float)SPAN_DELAY);

        WeakReference<GMinuteBreathPoint> pointRef;

        MessageHandler(GMinuteBreathPoint breathPoint) {
            pointRef = new WeakReference<>(breathPoint);
        }

        @Override
        public void handleMessage(Message msg) {
            GMinuteBreathPoint breathPoint = pointRef.get();
            if (breathPoint == null) return;

            switch (msg.what) {
                case MSG_INIT_ANIM:
                    breathPoint.outterWidth = 0;
                    breathPoint.alpha = 255;
                    removeMessages(MSG_START_ANIM);
                    removeMessages(MSG_ANIM_UPDATE);
                    break;
                case MSG_START_ANIM:
                    breathPoint.animRunning = true;
                    // Clearing pending updates first stops a second start from running two update
                    // chains at once.
                    removeMessages(MSG_ANIM_UPDATE);
                    sendEmptyMessage(MSG_ANIM_UPDATE);
                    break;
                case MSG_ANIM_UPDATE:
                    breathPoint.outterWidth += widthStep;
                    // After about 24 ticks the width passes 20 and the ring restarts at width 0
                    // and full alpha; the alpha-below-zero reset is a second guard that restarts
                    // the cycle the same way.
                    if (breathPoint.outterWidth > MAX_OUTTER_WIDTH) {
                        breathPoint.outterWidth = 0;
                        breathPoint.alpha = 255;
                    }else {
                        breathPoint.alpha -= (int) alphaStep;
                        if (breathPoint.alpha < 0) {
                            breathPoint.alpha = 255;
                            breathPoint.outterWidth = 0;
                        }
                    }
                    breathPoint.outterColor = breathPoint.applyAlpha(breathPoint.innerColor, breathPoint.alpha);
                    if (breathPoint.listener != null) {
                        breathPoint.listener.onAnimUpdate(breathPoint.outterWidth, breathPoint.alpha);
                    }

                    // Reposting here keeps the loop going until a cancel removes the pending
                    // update.
                    sendEmptyMessageDelayed(MSG_ANIM_UPDATE, SPAN_DELAY);
                    break;
                case MSG_CANCEL_ANIM:
                    removeMessages(MSG_ANIM_UPDATE);
                    breathPoint.animRunning = false;
                    break;
            }
        }
    }
}
