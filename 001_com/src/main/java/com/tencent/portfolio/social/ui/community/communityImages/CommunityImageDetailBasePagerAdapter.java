/*
 * Base PagerAdapter over a list whose pages are the views themselves. It removes pages on destroy
 * and reports every item as changed, so notifyDataSetChanged rebuilds all pages. On each change of
 * primary page it resets the pager's zoomed image and tells the listener. The container must be a
 * CommunityImageDetailViewPager.
 */
package com.tencent.portfolio.social.ui.community.communityImages;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CommunityImageDetailBasePagerAdapter extends PagerAdapter {
    protected CommunityImageDetailBasePagerAdapter$OnItemChangeListener listener;
    protected Context context = null;
    protected List items = null;
    /**
     * Starts at -1 so the first primary page, even position 0, counts as a change.
     */
    protected int currentPosition = -1;

    public CommunityImageDetailBasePagerAdapter(Context c, List list) {
        this.context = c;
        this.items = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // The pager calls setPrimaryItem repeatedly for the same page. Comparing with the stored
        // position reports each change only once.
        if (this.currentPosition != position) {
            // Fails with ClassCastException if the adapter is attached to any other ViewGroup.
            CommunityImageDetailViewPager vp = (CommunityImageDetailViewPager)container;
            if (vp.scaleImageView != null) {
                vp.scaleImageView.resetScale();
            }
            this.currentPosition = position;
            if (this.listener != null) {
                this.listener.onItemChanged(this.currentPosition);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is dropped and recreated, which lets a
        // deletion refresh the pages.
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View)view);
    }

    public void setOnItemChangeListener(CommunityImageDetailBasePagerAdapter$OnItemChangeListener l) {
        this.listener = l;
    }

}
