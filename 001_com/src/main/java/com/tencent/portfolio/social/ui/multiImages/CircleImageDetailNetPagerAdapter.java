/*
 * Pager adapter that creates one CircleImageDetailNetView per position and releases each view when
 * the pager discards it. Each view loads the large URL, with the small URL as a placeholder. It
 * also tells the CircleImageDetailViewPager which page's zoomable image is current, so the pager's
 * touch routing checks the image actually on screen.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 大图网络图片适配器
 *
 */
public class CircleImageDetailNetPagerAdapter extends CircleImageDetailBasePagerAdapter {

    public CircleImageDetailNetPagerAdapter(Context context, ArrayList<String> bigImagePaths, ArrayList<String> smallImagePaths) {
        super(context, bigImagePaths, smallImagePaths);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast requires this adapter to be attached only to a CircleImageDetailViewPager; any
        // other container throws ClassCastException.
        CircleImageDetailViewPager viewPager = (CircleImageDetailViewPager) container;
        viewPager.scaleImageView = ((CircleImageDetailNetView) object).getImageView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CircleImageDetailNetView imgView = new CircleImageDetailNetView(context);
        imgView.loadImage(getLargeUrl(position), getSmallUrl(position));
        imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        container.addView(imgView, 0);
        return imgView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        CircleImageDetailNetView webView = (CircleImageDetailNetView) object;
        // The page's bitmap is recycled before the view is removed, so only pages the pager still
        // keeps hold large image memory.
        webView.release();
        container.removeView((View) object);
    }
}
