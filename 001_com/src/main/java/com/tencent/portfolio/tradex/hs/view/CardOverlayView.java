/*
 * Supplies card-outline overlay bitmaps from this module's drawables to the base CardOverlayView.
 * The front image is the default, and setCardFrame switches between the front and back images and
 * then redraws the view.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.tencent.portfolio.tradex.hs.R;

public class CardOverlayView extends com.tencent.portfolio.tradex.view.CardOverlayView {

    public CardOverlayView(Context context) {
        super(context);
    }

    public CardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Decodes a fresh bitmap on every call; nothing is cached here.
     */
    @Override
    public Bitmap getOverlayBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ocr_front_preview_background);
    }

    @Override
    public void setCardFrame(boolean isFront) {

        // Replacing overlayBitmap and then invalidating makes the next draw use the chosen frame.
        if (isFront) {
            this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ocr_front_preview_background);
        } else {
            this.overlayBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ocr_back_preview_background);
        }
        this.invalidate();
    }
}
