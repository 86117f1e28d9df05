/*
 * Draws a card-shaped scanning frame: an overlay bitmap supplied by a subclass is stretched over a
 * mask rectangle, and a scan bitmap is drawn on top, shifted down by an offset that an endless
 * animator advances. updatePath sizes the card from the view size and the orientation. It stores
 * the clip and mask rectangles, resets the scan rectangle to the mask, and adds the clip rectangle
 * to the given path. Until updatePath has run, the mask and scan rectangles are empty, so onDraw
 * shows nothing. startScanAnimation starts the scan and stopScanAnimation cancels it, which also
 * happens when the view leaves the window.
 */
package com.tencent.portfolio.tradex.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.R;
import com.tencent.portfolio.utils.AndroidRom;

public abstract class CardOverlayView extends AbstractOverlayView {

    private Bitmap scanBitmap;

    private Rect overlaySrcRect;

    private RectF clipRect = new RectF();

    private Paint paint = new Paint(1);

    public Bitmap overlayBitmap;

    private Rect scanSrcRect;

    private ValueAnimator scanAnimator;

    private RectF maskRect = new RectF();

    private RectF scanRect = new RectF();

    /**
     * Value 1 fits a 1.6:1 card to the view's width or height, value 2 sizes the card from the
     * longer side; see updatePath.
     */
    private int orientation = 1;

    private int overlayHeight;

    /**
     * Pixels added to the scan rectangle's top and bottom in onDraw; only the animator listener
     * changes it.
     */
    int scanOffset = 0;

    public abstract Bitmap getOverlayBitmap();

    public CardOverlayView(Context context) {
        super(context);
        init();
    }

    public CardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from each constructor. The source rectangles and overlayHeight come from the first
     * overlay bitmap, and the background uses the dark colour only for the black and panda skin
     * states.
     */
    private void init() {
        this.overlayBitmap = getOverlayBitmap();
        this.scanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_image);
        this.overlaySrcRect = new Rect(0, 0, this.overlayBitmap.getWidth(), this.overlayBitmap.getHeight());
        // The scan source takes the overlay's width but only the top 80dp of the scan image, in
        // pixels.
        this.scanSrcRect = new Rect(0, 0, this.overlayBitmap.getWidth(), (int) dpToPx(80.0f));
        this.overlayHeight = this.overlayBitmap.getHeight();
        if ("skin_state_black".equals(SkinConfig.getSkinState(getContext())) || "skin_state_panda".equals(SkinConfig.getSkinState(getContext()))) {
            setBackgroundColor(SkinResourcesUtils.getColor(R.color.trade_tp_trade_ocr_background_color));
        } else {
            setBackgroundColor(SkinResourcesUtils.getColor(R.color.trade_tp_trade_ocr_background_white_color));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScanAnimation();
    }

    public void stopScanAnimation() {
        ValueAnimator valueAnimator = this.scanAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    public void startScanAnimation() {
        ValueAnimator valueAnimator = this.scanAnimator;
        // A new animator is built only when none exists or the old one has stopped, so repeated
        // calls don't stack listeners.
        if (valueAnimator == null || !valueAnimator.isRunning()) {
            // The 1..10 values are never read; the animator only serves as a tick, repeating
            // forever (-1) and reversing each cycle (mode 2).
            this.scanAnimator = ValueAnimator.ofInt(1, 10);
            this.scanAnimator.setDuration(1200L);
            this.scanAnimator.setRepeatCount(-1);
            this.scanAnimator.setRepeatMode(2);
            this.scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Move the scan line down and wrap around after half the overlay height
                    CardOverlayView.this.scanOffset += 3;
                    // With an overlay 600px tall, the offset climbs 0, 3, ... 300, 303 and is
                    // reset to 0 on that tick.
                    if (CardOverlayView.this.scanOffset > CardOverlayView.this.overlayHeight / 2) {
                        CardOverlayView.this.scanOffset = 0;
                    }
                    CardOverlayView.this.postInvalidate();
                }
            });
            this.scanAnimator.start();
        }
    }

    public void setCardFrame(boolean isFront) {
        // Swaps in the front or back frame image and redraws.
        this.overlayBitmap = isFront ? BitmapFactory.decodeResource(getResources(), R.drawable.ocr_front_preview_background) : BitmapFactory.decodeResource(getResources(), R.drawable.ocr_back_preview_background);
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay is stretched to fill maskRect, so its on-screen size follows updatePath.
        if (canvas != null && this.overlayBitmap != null) {
            canvas.drawBitmap(this.overlayBitmap, this.overlaySrcRect, this.maskRect, this.paint);
            if (shouldShortenScanLine()) {
                // Cuts the scan rectangle to 40dp tall from its current top, before the offset is
                // applied.
                this.scanRect.bottom = this.scanRect.top + ((float) ((int) dpToPx(40.0f)));
            }
            this.scanRect.top += (float) this.scanOffset;
            this.scanRect.bottom += (float) this.scanOffset;
            canvas.drawBitmap(this.scanBitmap, this.scanSrcRect, this.scanRect, this.paint);
        }
    }

    // Certain ROMs on older Android versions need a shorter scan line
    private boolean shouldShortenScanLine() {
        // True for the second and first vendor ROMs up to API 26, the fourth and third up to API
        // 23, and the fifth up to API 27.
        if ((AndroidRom.isSecondVendorRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) || ((AndroidRom.isFirstVendorRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) || ((AndroidRom.isFourthVendorRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) || ((AndroidRom.isThirdVendorRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) || (AndroidRom.isFifthVendorRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1))))) {
            return true;
        }
        return false;
    }

    @Override
    protected void updatePath(Path _path, int _width, int _height) {
        float clipOffset;
        int width = 0;
        int height = 0;
        // Any orientation other than 1 or 2 leaves width and height at 0, so the frame collapses
        // to a zero-size rectangle at the view's centre.
        switch (this.orientation) {
            case 1:
                // For example, a 1080x1920 view gives an 864x540 card: 80% of the width at 1.6:1.
                if (_width < _height) {
                    width = (int) (((float) _width) * 0.8f);
                    height = (int) (((float) width) / 1.6f);
                    break;
                } else {
                    // For example, a 1920x1080 view gives a card 756 high (70%) and 1209 wide (756
                    // × 1.6, truncated).
                    height = (int) (((float) _height) * 0.7f);
                    width = (int) (((float) height) * 1.6f);
                    break;
                }
            case 2:
                if (_width < _height) {
                    // The card is 80% of the longer side tall and that divided by 1.6 wide; a
                    // 1080x1920 view gives 1536 by 960.
                    clipOffset = (float) _height;
                } else {
                    clipOffset = (float) _width;
                }
                height = (int) (0.8f * clipOffset);
                width = (int) (((float) height) / 1.6f);
                break;
        }
        float topOffset = dpToPx(20.0f);
        // Portrait centres the card and shifts it 20dp down. The mask reaches 2dp past the clip on
        // each side, less 0.35dp at the left and top.
        if (_width < _height) {
            int cw = (_width - width) / 2;
            int ch = (_height - height) / 2;
            this.clipRect.set((float) cw, ((float) ch) + topOffset, (float) (_width - cw), ((float) (_height - ch)) + topOffset);
            float inset = dpToPx(2.0f);
            this.maskRect.set(((float) cw) - inset + dpToPx(0.35f), (((float) ch) - inset) + topOffset + dpToPx(0.35f), ((float) (_width - cw)) + inset, ((float) (_height - ch)) + inset + topOffset);
        } else {
            int cw2 = (_width - width) / 2;
            // The top margin gains 10dp and the bottom margin loses 10dp, moving the centred card
            // 10dp down without changing its height.
            int ch2 = ((_height - height) / 2) + ((int) dpToPx(10.0f));
            int h = ((_height - height) / 2) - ((int) dpToPx(10.0f));
            this.clipRect.set((float) cw2, (float) ch2, (float) (_width - cw2), (float) (_height - h));
            // The landscape mask extends 4dp beyond the clip on every side.
            float inset = dpToPx(4.0f);
            this.maskRect.set(((float) cw2) - inset, (((float) ch2) - inset) + 0.0f, ((float) (_width - cw2)) + inset, ((float) (_height - h)) + inset);
        }
        // Each path update restarts the scan rectangle at the mask.
        this.scanRect.set(this.maskRect);
        // Zero corner radii make this a plain rectangle.
        _path.addRoundRect(this.clipRect, 0.0f, 0.0f, Path.Direction.CW);
    }

    @Override
    public Rect getMaskBounds() {
        Rect maskRect = new Rect();
        // Returns a new rounded copy, so callers cannot move the internal mask.
        this.maskRect.round(maskRect);
        return maskRect;
    }

    public static float dpToPx(float dp) {
        // Unit 1 is COMPLEX_UNIT_DIP; the system display metrics are used, not the view's own
        // resources.
        return TypedValue.applyDimension(1, dp, Resources.getSystem().getDisplayMetrics());
    }
}
