/*
 * Pager adapter that turns each item, a String image path, into a CommunityImageDetailLocalView
 * and points the hosting CommunityImageDetailViewPager at the current page's zoomable image, which
 * the pager's touch handling reads.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public class CommunityImageDetailLocalPagerAdapter extends CommunityImageDetailBasePagerAdapter {
    public CommunityImageDetailLocalPagerAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The container must be a CommunityImageDetailViewPager or this cast throws; each new
        // primary page replaces the pager's scaleImageView with its own.
        CommunityImageDetailViewPager appViewPager = (CommunityImageDetailViewPager) container;
        CommunityImageDetailLocalView view = (CommunityImageDetailLocalView) object;
        appViewPager.scaleImageView = view.getScaleImageView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CommunityImageDetailLocalView itemView = new CommunityImageDetailLocalView(context);
        itemView.loadImage((String) items
                .get(position));
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        CommunityImageDetailLocalView itemView = (CommunityImageDetailLocalView) object;
        // release() recycles the page's bitmap and drops its scale view before the view is taken
        // out of the pager.
        itemView.release();
        container.removeView((CommunityImageDetailLocalView) object);
    }
}
