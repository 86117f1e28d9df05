/*
 * Process-wide singleton holding one CanvasAdListener, through which the host can take over jumps
 * to normal landing pages.
 */
package com.tencent.ads.canvasad;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class AdCanvasManager {

    private static final String TAG = "AdCanvasManager";

    public interface CanvasAdListener {
        /**
         * 处理普通详情页
         * @param context 上下文
         * @param url 详情页URL地址
         * @return 处理成功返回true，否则返回false
         */
        boolean doJumpNormalLandingPage(Context context, String url);
    }

    private AdCanvasManager(){}

    public static AdCanvasManager getInstance() {
        AppMethodBeat.i(45637);
        AdCanvasManager instance = AdCanvasManagerHolder.INSTANCE;
        AppMethodBeat.o(45637);
        return instance;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the instance
     * is created lazily.
     */
    private static class AdCanvasManagerHolder {
        private static AdCanvasManager INSTANCE = new AdCanvasManager();
    }

    private CanvasAdListener canvasAdListener;

    /**
     * Returns null until setCanvasAdListener is called, and a later set replaces the earlier
     * listener.
     */
    public CanvasAdListener getCanvasAdListener() {
        return canvasAdListener;
    }

    public void setCanvasAdListener(CanvasAdListener canvasAdListener) {
        this.canvasAdListener = canvasAdListener;
    }

}
