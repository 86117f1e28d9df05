/*
 * A video view that, when measured with exact width and height, fills the whole view with the
 * video at its own aspect ratio. It does this by scaling the texture about the view centre and
 * cropping the overflow. It reads videoWidth and videoHeight, and falls back to the parent's
 * measuring while either is not positive or when either measure mode is not EXACTLY.
 * VideoViewWrapper builds it only on API 14 and up, which matches the setTransform check.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;

import com.tencent.adcore.utility.SLog;

public class TextureVideoView extends BaseVideoView
{
    public TextureVideoView(Context context)
    {
        super(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setScaleX(1.00001f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        SLog.d("AdTextureVideoView", "onMeasure, width: "
                + getDefaultSize(videoWidth, widthMeasureSpec) + ", height: "
                + getDefaultSize(videoHeight, heightMeasureSpec) + ", mVideoWidth: " + videoWidth
                + ", mVideoHeight: " + videoHeight);
        if (videoWidth > 0 && videoHeight > 0)
        {
            float scaleX;
            float scaleY;
            int pivotPointX;
            int pivotPointY;
            float realVideoWidth;
            float realVideoHeight;

            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            SLog.d("AdTextureVideoView", "onMeasure, widthSpecMode: " + widthSpecMode
                    + ", widthSpecSize: " + widthSpecSize + ", heightSpecMode: " + heightSpecMode
                    + ", heightSpecSize: " + heightSpecSize);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY)
            {
                // First the code finds the size that fits inside the view at the video's ratio: a
                // relatively narrower video takes the full height, and a wider one takes the full
                // width. For a 1920x1080 video in a 1080x1920 view, 3686400 exceeds 1166400, so
                // realVideoWidth is 1080 and realVideoHeight is 1080*1080/1920 = 607 after integer
                // division.
                if (videoWidth * heightSpecSize < widthSpecSize * videoHeight)
                {
                    realVideoHeight = heightSpecSize;
                    realVideoWidth = videoWidth * heightSpecSize / videoHeight;
                }
                else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight)
                {
                    realVideoWidth = widthSpecSize;
                    realVideoHeight = videoHeight * widthSpecSize / videoWidth;
                }
                else
                {
                    // 等比例
                    realVideoWidth = widthSpecSize;
                    realVideoHeight = heightSpecSize;
                }
                SLog.d("AdTextureVideoView", "onMeasure, realVideoWidth: " + realVideoWidth
                        + ", realVideoHeight: " + realVideoHeight);

                // 按视频原始宽高比缩放画面，居中裁剪铺满整个view
                if (realVideoWidth > widthSpecSize && realVideoHeight > heightSpecSize)
                {
                    scaleX = realVideoWidth / widthSpecSize;
                    scaleY = realVideoHeight / heightSpecSize;
                }
                else if (realVideoWidth < widthSpecSize && realVideoHeight < heightSpecSize)
                {
                    scaleX = (float) heightSpecSize / realVideoHeight;
                    scaleY = (float) widthSpecSize / realVideoWidth;
                }
                else if (widthSpecSize > realVideoWidth)
                {
                    // A narrower video keeps scaleX at 1 and stretches y instead. For a 1080x1920
                    // video in a 1080x1800 view, realVideoWidth is 1012, so scaleY is 1080/1012 ≈
                    // 1.067.
                    float visibleWidth = widthSpecSize / realVideoWidth;
                    float visibleHeight = (float) heightSpecSize / realVideoHeight;
                    scaleX = 1f;
                    scaleY = visibleWidth / visibleHeight;
                }
                else if (heightSpecSize > realVideoHeight)
                {
                    // The texture already stretches the video over the whole view, so scaling the
                    // short axis by view-to-fit restores the ratio and crops the excess. In the
                    // 1920x1080 example, visibleWidth is 1 and visibleHeight is 1920/607 ≈ 3.16,
                    // so scaleX ≈ 3.16 and scaleY = 1. That gives a picture about 3416 wide, of
                    // which the middle 1080 shows.
                    float visibleWidth = widthSpecSize / realVideoWidth;
                    float visibleHeight = (float) heightSpecSize / realVideoHeight;
                    scaleX = visibleHeight / visibleWidth;
                    scaleY = 1f;
                }
                else
                {
                    // Equal ratios leave the texture unscaled.
                    scaleX = 1f;
                    scaleY = 1f;
                }

                // 计算缩放中心坐标
                pivotPointX = widthSpecSize / 2;
                pivotPointY = heightSpecSize / 2;

                Matrix matrix = new Matrix();
                // 设置要缩放的倍数和缩放中心，setScale(float sx, float sy, float px, float py)方法含义：画布以(px,
                // py)点为中心，分别进行x,y方向的缩小或放大的动作
                matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);
                SLog.d("AdTextureVideoView", "onMeasure, scaleX: " + scaleX + ", scaleY: " + scaleY
                        + ", pivotPointX: " + pivotPointX + ", pivotPointY: " + pivotPointY);
                // setTransform is a TextureView method from API 14. Below that level no transform
                // is applied, but the exact size is still set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    setTransform(matrix);

                // In this branch the view takes the full exact spec size, and only the picture
                // inside is scaled.
                setMeasuredDimension(widthSpecSize, heightSpecSize);
                return;
            }

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
