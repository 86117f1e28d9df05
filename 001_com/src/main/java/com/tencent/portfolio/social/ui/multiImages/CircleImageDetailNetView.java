/*
 * Shows one network image full-screen in a zoomable CircleScaleImageView2, with a progress overlay
 * and an error image. loadImage asks ImageLoader for the large image, and a bitmap returned at
 * once is shown directly. Otherwise the progress overlay appears, and a small image from the Hippy
 * memory cache, if present, fills in until the loader's callback shows the large image or switches
 * to the error view. Tapping the error image finishes the hosting CircleImageDetailActivity, and
 * release recycles the directly returned bitmap.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.mtt.hippy.adapter.image.HippyDrawable;
import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.sd.jsbridge.adapterImpl.SdHippyImageManager;

/**
 * 大图网络图片新版
 */
public class CircleImageDetailNetView extends RelativeLayout {

    private Context context;
    private LayoutInflater inflater = null;

    protected CircleScaleImageView2 imageView;                    // 大图控件
    protected View progressView;                        // 进度条控件

    private ImageView cannotDownloadView;
    private ImageView downloadErrorView;

    private Bitmap bitmap;

    public CircleImageDetailNetView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.circle_image_detail_net_view_2, this);
        initViews();
        bindListeners();
    }

    public CircleImageDetailNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.circle_image_detail_net_view_2, this);
        initViews();
        bindListeners();
    }

    private void initViews() {
        imageView = (CircleScaleImageView2) findViewById(R.id.circle_scale_image_view);
        imageView.setImageType(1);
        progressView = findViewById(R.id.circle_scale_image_view_progress);
        // An empty listener still makes the overlay clickable, so taps on it are consumed and do
        // not reach the image beneath.
        progressView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // consume clicks on the progress overlay
            }
        });

        cannotDownloadView = (ImageView) findViewById(R.id.circle_scale_can_not_download);
        downloadErrorView = (ImageView) findViewById(R.id.circle_scale_download_error);

        // The image and both status images start hidden; loadImage decides what becomes visible.
        imageView.setVisibility(View.GONE);
        cannotDownloadView.setVisibility(View.GONE);
        downloadErrorView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        // Both click handlers cast the context to CircleImageDetailActivity; if this view was
        // built with any other context, a tap throws ClassCastException.
        cannotDownloadView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((CircleImageDetailActivity) context).finish();
            }
        });

        downloadErrorView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((CircleImageDetailActivity) context).finish();
            }
        });
    }

    /**
     * 加载网络大图
     *
     * @param largeUrl 大图网址
     * @param smallUrl 小图网址
     */
    public void loadImage(String largeUrl, final String smallUrl) {
        // The tag records which URL this view currently wants, so the callback can tell whether
        // its result is still current.
        imageView.setTag(largeUrl);

        bitmap = ImageLoader.loadSized(largeUrl, imageView, new ImageLoader.ImageLoaderCallback() {

            @Override
            public void completeGetImage(Bitmap bitmap, ImageView image, String url) {
                // A result is shown only when it is non-null and its URL equals the tag; every
                // other case, including a valid bitmap for an older URL, hides progress and shows
                // the error image.
                if (bitmap != null && url.equals((String) image.getTag())) {
                    image.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    image.setImageBitmap(bitmap);
                }else{

                    progressView.setVisibility(View.GONE);
                    downloadErrorView.setVisibility(View.VISIBLE);
                }
            }
        }, false, true, false, (int) JarEnv.sScreenWidth, (int) JarEnv.sScreenHeight);

        if (bitmap != null) {
            progressView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        } else {
            // Without a small URL the method returns early, leaving the progress overlay and image
            // visibility as the layout and initViews left them.
            if (smallUrl == null || smallUrl.length() <= 0) {
                return;
            }
            // 先显示小图
            progressView.setVisibility(View.VISIBLE);

            // 取缓存里的
            HippyDrawable drawable = SdHippyImageManager.INSTANCE.getBitmapFromMemCache(smallUrl);
            // On a cache miss the image view stays hidden and only the progress overlay shows
            // until the callback runs.
            if (drawable != null) {
                imageView.setImageBitmap(drawable.getBitmap());
                imageView.setVisibility(View.VISIBLE);
            }
        }

    }

    public CircleScaleImageView2 getImageView() {
        return imageView;
    }

    /**
     * 释放内存
     */
    public void release() {
        // Only the directly returned large bitmap is stored and recycled here; cached thumbnails
        // and callback bitmaps are left alone.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (imageView != null) {
            imageView.setImageBitmap(null);
            imageView = null;
        }
    }
}
