/*
 * Bank-card variant of the card overlay: it supplies the bank-card frame image, which the parent's
 * init uses for the overlay and its source rectangle. All drawing and the scan animation stay as
 * in the parent.
 */
package com.tencent.portfolio.tradex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.tencent.portfolio.tradex.R;

public class TradeBankCardCardOverlayView extends CardOverlayView {
    public TradeBankCardCardOverlayView(Context context) {
        super(context);
    }

    public TradeBankCardCardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeBankCardCardOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap getOverlayBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.tradex_scan_bank_card_background);
    }

    /**
     * Only requests a redraw.
     */
    public void initViews() {
        invalidate();
    }
}
