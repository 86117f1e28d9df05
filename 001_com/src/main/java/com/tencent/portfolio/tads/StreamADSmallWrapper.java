/*
 * Stream ad row with a small image. a(inflater, parent) inflates stream_ad_small_layout, and
 * initViews caches its views. bindOrder then shows the order: the row click goes to openAd, the
 * image comes from getResourceUrl0, bindData fills the shared fields, and the nav title is set
 * last.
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

public class StreamADSmallWrapper extends BaseStreamADWrapper {
    private View rootView;
    private TextView navTitleView;
    private ImageView imageView;

    public StreamADSmallWrapper(Context context) {
        super(context);
    }

    /** Makes the ad's row view in the list and finds its views. */
    public View a(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.stream_ad_small_layout, parent, false);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        if (view != null) {
            rootView = view;
            imageView = (ImageView) rootView.findViewById(2131694624);
            titleView = (TextView) rootView.findViewById(R.id.small_ad_title);
            navTitleView = (TextView) rootView.findViewById(R.id.small_ad_nav_title);
            tagView = (TextView) rootView.findViewById(R.id.ad_tag);
            closeButton = (ImageView) rootView.findViewById(R.id.close_btn);
        }
    }

    public void bindOrder(ITadOrder order) {
        // Does nothing until a(...) has set rootView, or when the order is null.
        if (order != null && rootView != null) {
            rootView.setVisibility(VISIBLE);
            this.order = order;

            rootView.setOnClickListener(new StreamADSmallWrapper$1(this));

            // Unlike the large row, the image keeps its layout size. A returned bitmap is shown
            // now, and the $2 callback sets one that arrives later.
            if (imageView != null && !TextUtils.isEmpty(order.getResourceUrl0())) {
                Bitmap bitmap = ImageLoader.load(order.getResourceUrl0(), imageView, new StreamADSmallWrapper$2(this),
                        true, true, false);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
            bindData();

            // Falls back to "赞助商提供" when getNavTitle is null, empty or "0".
            String navTitle = ADUtil.isLegalADString(order.getNavTitle()) ? order.getNavTitle() : "赞助商提供";
            if (navTitleView != null && !TextUtils.isEmpty(navTitle)) {
                navTitleView.setText(navTitle);
            }
        }
    }
}
