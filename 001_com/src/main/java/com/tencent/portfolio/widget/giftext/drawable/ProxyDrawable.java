package com.tencent.portfolio.widget.giftext.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Wraps a drawable (an animated GIF) so that it can sit in a text span: it draws the wrapped one
 * in its own bounds and passes the wrapped one's redraw requests on to its own callback (the
 * TPGifTextView showing it).
 */
public class ProxyDrawable extends Drawable implements Drawable.Callback {

    private final Drawable mDrawable;

    public ProxyDrawable(Drawable drawable) {
        mDrawable = drawable;
        mDrawable.setCallback(this);
        setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    /** Starts or stops the wrapped animation, if it is one. */
    public void setRunning(boolean running) {
        if (mDrawable instanceof Animatable) {
            Animatable animatable = (Animatable) mDrawable;
            if (running && !animatable.isRunning()) {
                animatable.start();
            } else if (!running && animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mDrawable.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        mDrawable.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return mDrawable.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
