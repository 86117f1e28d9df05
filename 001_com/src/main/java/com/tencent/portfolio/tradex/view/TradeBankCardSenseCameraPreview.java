/*
 * Bank-card camera preview that restarts the camera source's preview on the surface holder when
 * asked.
 */
package com.tencent.portfolio.tradex.view;

import android.content.Context;
import android.util.AttributeSet;

import java.io.IOException;

public class TradeBankCardSenseCameraPreview extends TradeBaseSenseCameraPreview {
    public TradeBankCardSenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reattachPreview() throws IOException, RuntimeException {
        // Acts only when a start was requested and the surface is available; clearing
        // startRequested afterwards makes later calls do nothing until a new request.
        if (this.startRequested && this.surfaceAvailable) {
            this.cameraSource.startPreview(this.surfaceView.getHolder());
            requestLayout();
            this.startRequested = false;
        }
    }
}
