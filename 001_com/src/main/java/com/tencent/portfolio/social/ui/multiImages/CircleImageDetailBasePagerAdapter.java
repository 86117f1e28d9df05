/*
 * Shared pager logic for the image detail screen: it holds the large and small URL lists by
 * reference, bounds-checks lookups and reports page changes. setPrimaryItem calls the listener
 * only when the primary position really changes, resetting zoom on the pager's current scale view
 * first. getItemPosition always returns POSITION_NONE, so notifyDataSetChanged rebuilds every
 * page. Subclasses supply instantiateItem.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CircleImageDetailBasePagerAdapter extends PagerAdapter {
    protected Context context = null;
    protected List<String> imageUrls;
    protected List<String> smallImageUrls;
    /**
     * Starts at -1, so the first page the pager reports always counts as a change and reaches the
     * listener.
     */
    protected int currentPosition = -1;
    protected OnItemChangeListener changeListener;

    public CircleImageDetailBasePagerAdapter(Context mContext, List<String> imageUrl, List<String> smallImageUrl) {
        context = mContext;
        imageUrls = imageUrl;
        smallImageUrls = smallImageUrl;
    }

    /**
     * Returns null for a missing list or an index outside it, so callers get null instead of an
     * exception.
     */
    protected String getLargeUrl(int position) {
        if (imageUrls != null && position >= 0 && position < imageUrls.size())
            return imageUrls.get(position);
        return null;
    }

    protected String getSmallUrl(int position) {
        if (smallImageUrls != null && position >= 0 && position < smallImageUrls.size())
            return smallImageUrls.get(position);
        return null;
    }

    @Override
    public int getCount() {

        if (imageUrls != null)
            return imageUrls.size();
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Each page view is also the key object returned by instantiateItem.
        return view.equals(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentPosition == position) {
            return;
        }
        // The cast requires this adapter to be attached to a CircleImageDetailViewPager.
        CircleImageDetailViewPager pager = (CircleImageDetailViewPager) container;
        if (pager.scaleImageView != null)
            pager.scaleImageView.resetZoom();
        currentPosition = position;
        if (changeListener != null) {
            changeListener.onItemChanged(currentPosition);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    public void setOnItemChangeListener(OnItemChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnItemChangeListener {
        void onItemChanged(int currentPosition);
    }
}
