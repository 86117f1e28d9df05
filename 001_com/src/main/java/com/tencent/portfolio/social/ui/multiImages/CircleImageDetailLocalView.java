/*
 * Shows one image file from local storage in a zoomable CircleScaleImageView2 inflated from its
 * own layout. setImagePath asks ImageLoader for a screen-sized bitmap. A bitmap returned directly
 * is shown at once with MATRIX scaling and kept in the bitmap field. One delivered to the callback
 * is first rotated by its JPEG EXIF angle and then shown with FIT_CENTER. release recycles the
 * kept bitmap, clears and detaches the image view, and drops the reference, so later callbacks are
 * ignored.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.utils.ImageLoader;

/**
 * 大图显示本地图片
 */
public class CircleImageDetailLocalView extends RelativeLayout {

    private CircleScaleImageView2 touchImageView;
    private Bitmap bitmap = null;

    private String imagePath;

    public CircleImageDetailLocalView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.circle_imagedetail_localview_2, this);
        initViews();
    }


    public CircleImageDetailLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.circle_imagedetail_localview_2, this);
        initViews();
    }

    private void initViews() {
        touchImageView = findViewById(R.id.circle_touch_image_view);
        // Local images use image type 0; the network view sets type 1 on the same widget class.
        touchImageView.setImageType(0);
    }


    /**
     * 释放图片资源
     */
    public void release() {
        // Only the bitmap returned directly by loadSized is held in this field; a bitmap that
        // arrives through the callback is never stored here, so it is not recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (touchImageView != null) {
            touchImageView.setImageBitmap(null);
            touchImageView.releaseDetectors();
            // Nulling the view is what makes a callback arriving after release return early
            // instead of drawing into a released view.
            touchImageView = null;
        }
    }

    /**
     * 显示图片
     */
    public void setImagePath(String path) {

        this.imagePath = path;

        this.bitmap = ImageLoader.loadSized(imagePath, touchImageView, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap aBitmap, ImageView img, String fromUrl) {

                if (aBitmap == null || touchImageView == null) {
                    return;
                }
                Bitmap reflectedBitmap = null;
                // fromUrl is the path the loader used; a non-zero EXIF degree, e.g. 90, means the
                // pixels are turned by that angle before display, while 0 shows the bitmap as
                // decoded.
                int rotateAngle = TPImgUtil.readJpgExifDegree(fromUrl);
                if (rotateAngle != 0) {
                    reflectedBitmap = CircleMutiPicManager.rotateBitmap(rotateAngle, aBitmap);
                } else {
                    reflectedBitmap = aBitmap;
                }
                touchImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                touchImageView.setImageBitmap(reflectedBitmap);
            }
        }, false, true, false, (int) JarEnv.sScreenWidth, (int) JarEnv.sScreenHeight);

        if (bitmap != null) {
            touchImageView.setScaleType(ImageView.ScaleType.MATRIX);
            touchImageView.setImageBitmap(bitmap);
        }
    }

    public CircleScaleImageView2 getImageView() {
        return touchImageView;
    }

}
