/*
 * An ImageView that scales its drawable uniformly to cover the whole padded area and recomputes
 * the matrix on every layout. The MATRIX scale type set in the constructor is what makes that
 * matrix take effect.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.tencent.adcore.utility.SLog;

public class SplashImageView extends ImageView
{
    public SplashImageView(Context context)
    {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // computeMatrix，实现图片等比例缩放到充满屏幕
        Matrix matrix = new Matrix();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        SLog.d("SplashImageView", "computeMatrix, viewWidth:" + viewWidth + ", viewHeight:" + viewHeight);
        if (getDrawable() != null)
        {
            float scale;
            float dx = 0;
            float dy = 0;

            int drawableWidth = getDrawable().getIntrinsicWidth();
            int drawableHeight = getDrawable().getIntrinsicHeight();
            SLog.d("SplashImageView", "computeMatrix, drawableWidth:" + drawableWidth + ", drawableHeight:"
                    + drawableHeight);
            // The cross-multiplied ratio test sends a drawable that is relatively wider than the
            // view to fit the height, centred horizontally. For a 1080x1800 drawable in a
            // 1080x1920 view, the scale is 1920/1800 ≈ 1.067 and dx = (1080 - 1152) / 2 = -36,
            // which crops 36 px from each side.
            if (drawableWidth * viewHeight > viewWidth * drawableHeight)
            {
                scale = (float) viewHeight / (float) drawableHeight;
                dx = (viewWidth - drawableWidth * scale) * 0.5f;
            }
            else
            {
                scale = (float) viewWidth / (float) drawableWidth;
                // A relatively taller drawable fits the width, and the whole vertical surplus goes
                // to dy, so the bottoms line up. A drawable 2400 high at scale 1 in a 1920 view
                // gives dy = -480, which crops the top.
                dy = (viewHeight - drawableHeight * scale) * 1f;
            }
            SLog.d("SplashImageView", "computeMatrix, scale:" + scale + ", dx:" + dx + ", dy:" + dy);
            matrix.setScale(scale, scale);
            matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        }
        else
            matrix = getImageMatrix();
        setImageMatrix(matrix);
    }
}
