/*
 * Single page of the image detail pager: it inflates a layout holding a CommunityScaleImageView2,
 * loads one image path into it decoded to the screen size, and frees the bitmap on release().
 * loadImage depends on initView having found the scale view, so it only works after construction,
 * and the adapter calls release() when the page is destroyed, after which getScaleImageView
 * returns null.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.request2.image.ImageLoader;

/**
 * 点击的images列表中，单张图片的展示View
 *
 */
public class CommunityImageDetailLocalView extends RelativeLayout {

    private Context context = null;
    private LayoutInflater inflater = null;
    private Bitmap bitmap = null;
    private String imageUrl;

    CommunityScaleImageView2 scaleImageView;

    public CommunityImageDetailLocalView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.community_image_detail_local_view, this);
        initView();
    }

    private void initView() {
        scaleImageView = (CommunityScaleImageView2) findViewById(R.id.community_image_detail_anim_image);
        scaleImageView.setDisplayMode(0);
    }

    public void release() {
        // Only the bitmap returned directly by ImageLoader.loadImage is kept in this field and
        // recycled here; a bitmap delivered later through the callback is never stored in it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (scaleImageView != null) {
            scaleImageView.setImageBitmap(null);
            scaleImageView = null;
        }
    }

    /**
     * The image arrives one of two ways: returned at once by ImageLoader.loadImage and shown
     * below, or delivered later through the callback. Both switch to MATRIX scaling before setting
     * the bitmap, and the callback checks scaleImageView so a page already released gets nothing.
     * The screen width and height are passed as the decode bounds.
     */
    public void loadImage(String urlStr) {
        imageUrl = urlStr;
        //本地相册，按屏幕尺寸对图片进行压缩
        bitmap = ImageLoader.loadImage(imageUrl, scaleImageView, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                if (bitmap != null && scaleImageView != null) {
                    scaleImageView.setScaleType(ImageView.ScaleType.MATRIX);
                    scaleImageView.setImageBitmap(bitmap);
                }
            }
        }, false, true, false, (int) JarEnv.sScreenWidth,(int) JarEnv.sScreenHeight);
        if (bitmap != null) {
            scaleImageView.setScaleType(ImageView.ScaleType.MATRIX);
            scaleImageView.setImageBitmap(bitmap);
        }
    }

    public CommunityScaleImageView2 getScaleImageView() {
        return scaleImageView;
    }

}
