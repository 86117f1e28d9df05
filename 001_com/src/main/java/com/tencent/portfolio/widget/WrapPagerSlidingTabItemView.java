/*
 * Wraps an inflated tab layout that holds a PagerSlidingTabItemView and a "new" tips image. The
 * layout is inflated once, in the constructor, and tagged with this wrapper so code that only has
 * the view can get back to it.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.func_widgetmodule.R;

public class WrapPagerSlidingTabItemView
{
	private	View			mTabLayout;
	public PagerSlidingTabItemView mItemView;
    private	ImageView		mTips;
	public Context          mContext;

    public WrapPagerSlidingTabItemView(Context context)
    {
    	mContext = context;
    	getView();
    }
    
    public View getView()
    {
    	if(mTabLayout == null)
    	{
            // Inflated without a parent; the caller is expected to add it to a container.
            mTabLayout = LayoutInflater.from(mContext).inflate(R.layout.pager_slide_tab_item, null);
    		mTabLayout.setTag(this);
    		mItemView = (PagerSlidingTabItemView) mTabLayout.findViewById(R.id.tab_item);
    		mTips = (ImageView) mTabLayout.findViewById(R.id.tab_item_new_tips);
    	}
    	return mTabLayout;
    }

    /**
     * 返回封装的真实的itemview
     */
    public PagerSlidingTabItemView getItemView() {
        return mItemView;
    }
    
    /**
     * GONE rather than INVISIBLE, so the hidden tip takes no space in the tab.
     */
    public void setTips(boolean show){
    	if(show){
    		mTips.setVisibility(View.VISIBLE);
    	}else{
    		mTips.setVisibility(View.GONE);
    	}
    }
}
