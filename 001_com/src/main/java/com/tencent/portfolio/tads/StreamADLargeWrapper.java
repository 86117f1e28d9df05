/*
 * Stream ad row with a large image. a(inflater, parent) inflates stream_ad_large_layout, and
 * initViews caches its views. bindOrder needs that root view. It then sizes the image from the
 * order's fodder dimensions, points the row click at openAd, fills the shared fields through
 * bindData, loads the image and sets the nav title.
 */
package com.tencent.portfolio.tads;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.tads.main.ITadOrder;

public class StreamADLargeWrapper extends BaseStreamADWrapper {
    private View rootView;
    private TextView navTitleView;
    private ImageView imageView;

    /**
     * Image size in pixels, recomputed on each bindOrder.
     */
    private int adWidth;
    private int adHeight;

    public StreamADLargeWrapper(Context context) {
        super(context);
    }

    /** Makes the ad's row view in the list and finds its views. */
    public View a(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.stream_ad_large_layout, parent, false);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        if (view != null) {
            rootView = view;
            titleView = (TextView) rootView.findViewById(R.id.ad_title);
            tagView = (TextView) rootView.findViewById(R.id.ad_tag);
            imageView = (ImageView) rootView.findViewById(R.id.ad_image);
            navTitleView = (TextView) rootView.findViewById(R.id.nav_title_view);
            closeButton = (ImageView) rootView.findViewById(R.id.close_btn);
        }
    }

    public void bindOrder(ITadOrder order) {
        // Until a(...) has set rootView this does nothing; a null order also leaves the previous
        // bind in place.
        if (order != null && rootView != null) {
            this.order = order;
            rootView.setVisibility(VISIBLE);
            // Width is getSwidth() less twice dip2px(10); for example 1080 - 2*30 = 1020.
            adWidth = adUtil.getSwidth() - 2 * adUtil.dip2px(10);
            // 素材无宽高时按 640x330 的比例计算高度
            if (this.order.getFodderWidth() == 0 || this.order.getFodderHeight() == 0){
                // Width 1020 gives 1020*330/640 = 525.94, and adding 0.5 before the cast rounds
                // this to 526 rather than truncating it to 525.
                adHeight = (int) (adWidth * 330 * 1.0 / 640 + 0.5);
            } else {
                // Example: fodder 600x300 with width 1020 gives 1020*300/600 = 510. The *1.0 makes
                // the division floating point, so the fraction survives until the rounding.
                adHeight = (int) (adWidth * this.order.getFodderHeight() * 1.0 / this.order.getFodderWidth() + 0.5);
            }
            rootView.setOnClickListener(new StreamADLargeWrapper$1(this));
            bindData();

            // The computed size is applied only when the order has an image URL.
            if (imageView != null && !TextUtils.isEmpty(order.getResourceUrl0())) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.width = adWidth;
                lp.height = adHeight;
                imageView.setLayoutParams(lp);
                // A non-null bitmap returned by load is shown at once; the $2 callback also sets
                // the image when completeGetImage delivers one.
                Bitmap bitmap = ImageLoader.load(order.getResourceUrl0(), imageView, new StreamADLargeWrapper$2(this),
                        true, true, false);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            // Falls back to "赞助商提供" when getNavTitle is null, empty or "0".
            String navTitle = ADUtil.isLegalADString(order.getNavTitle()) ? order.getNavTitle() : "赞助商提供";
            if (navTitleView != null && !TextUtils.isEmpty(navTitle)) {
                navTitleView.setText(navTitle);
            }
        }
    }
}
