/*
 * Draws text in the shared icon font from IconfontManager. While drawing, it also records the
 * canvas's maximum bitmap size into OpenGLTextureDimensionUtil's static fields. That recording
 * happens once, on the first draw that reports positive limits.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.portfolio.utils.OpenGLTextureDimensionUtil;

public class IconfontTextView extends AppCompatTextView {
    public IconfontTextView(Context context) {
        this(context, null);
    }

    public IconfontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconfontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Using INSTANCE here loads the font asset the first time any of these views is built.
        setTypeface(IconfontManager.INSTANCE.getIconFontTypeface());
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // The static flag is checked first, so once one view has stored the limits, other views
        // stop querying their canvas.
        if (!OpenGLTextureDimensionUtil.initialized) {
            int maxBitmapHeight = paramCanvas.getMaximumBitmapHeight();
            int maxBitmapWidth = paramCanvas.getMaximumBitmapWidth();
            // A limit of zero or less leaves the flag unset, so a later draw tries again.
            if (maxBitmapHeight > 0 && maxBitmapWidth > 0) {
                OpenGLTextureDimensionUtil.initialized = true;
                OpenGLTextureDimensionUtil.maxHeight = maxBitmapHeight;
                OpenGLTextureDimensionUtil.maxWidth = maxBitmapWidth;
            }
        }
    }
}
