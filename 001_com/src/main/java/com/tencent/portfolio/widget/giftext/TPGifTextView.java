package com.tencent.portfolio.widget.giftext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.portfolio.widget.giftext.drawable.ProxyDrawable;
import com.tencent.portfolio.widget.giftext.span.GifIsoheightImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that plays the animated images (ProxyDrawable in a GifIsoheightImageSpan) in its
 * text: it redraws when one moves to its next frame, and runs them while attached and
 * canRunGif() allows, stopping them otherwise.
 */
public class TPGifTextView extends TextView {

    private final List<ProxyDrawable> mGifs = new ArrayList<>();

    public TPGifTextView(Context context) {
        super(context);
    }

    public TPGifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPGifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the images may animate now; subclasses narrow it. */
    public boolean canRunGif() {
        return true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (mGifs == null) {
            // called from TextView's constructor, before the fields are set
            return;
        }
        for (ProxyDrawable gif : mGifs) {
            gif.setRunning(false);
            gif.setCallback(null);
        }
        mGifs.clear();
        CharSequence shown = getText();
        if (shown instanceof Spanned) {
            for (GifIsoheightImageSpan span : ((Spanned) shown).getSpans(0, shown.length(), GifIsoheightImageSpan.class)) {
                if (span.getDrawable() instanceof ProxyDrawable) {
                    ProxyDrawable gif = (ProxyDrawable) span.getDrawable();
                    gif.setCallback(this);
                    mGifs.add(gif);
                }
            }
        }
        updateRunning();
    }

    /** Starts or stops the images as canRunGif() now says. */
    public void updateRunning() {
        boolean run = isAttachedToWindow() && canRunGif();
        for (ProxyDrawable gif : mGifs) {
            gif.setRunning(run);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (ProxyDrawable gif : mGifs) {
            gif.setRunning(false);
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (mGifs != null && drawable instanceof ProxyDrawable && mGifs.contains(drawable)) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }
}
