/*
 * A LinearLayout that adds every adapter item as a real child view, with no scrolling and no
 * recycling by visibility. setAdapter registers a DataSetObserver, so each data change rebuilds
 * the children through refreshList in this order: header; then, per item, an optional top padding
 * view, the item view and an optional bottom padding view; then footer. Item views are cached in
 * childs by position and passed back as convertView on the next rebuild.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ExpandListView extends LinearLayout {
	public interface OnItemClickListener {
		public void onItemClick(Object object, View view, int position);
	}
	
	private View headerView;
	private View footerView;
	
	private ArrayList<View> childs = new ArrayList<View>();
	private Adapter mAdapter;
	private AdapterDataSetObserver mDataSetObserver;
	
	private OnItemClickListener itemClickListener;
	
	public ExpandListView(Context context) {
		super(context);
		// Gravity is set from the orientation at construction time; calling setOrientation later
		// does not change it.
		if (this.getOrientation() == VERTICAL) {
			this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		} else {
			this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
	}

	public ExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (this.getOrientation() == VERTICAL) {
			this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		} else {
			this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
	}

	public ExpandListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (this.getOrientation() == VERTICAL) {
			this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		} else {
			this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
	}
	
	
	
	/**
	 * Needs mAdapter to be set, and it is only called from setAdapter and the observer. New
	 * header, footer and click listener settings show only at the next rebuild.
	 */
	private void refreshList()
	{
		removeAllViews();
		this.invalidate();
		
		if (headerView != null) {
			this.addView(headerView);
		}
		
		//add list cell view
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View convertView = null;
			if(childs.size() > i)
			{
				convertView = childs.get(i);
			}
			// A cached view that is still attached elsewhere is detached first, because addView
			// throws if a child already has a parent.
			if(convertView!=null && convertView.getParent() instanceof ViewGroup){
				((ViewGroup) convertView.getParent()).removeView(convertView);
			}
			
			View view = mAdapter.getView(i, convertView, this);
			final int position = i;
			OnClickListener clickListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// getItem is read at click time, so it reflects the adapter's data for
						// that position at the moment of the click.
						itemClickListener.onItemClick(mAdapter.getItem(position), view, position);
					}
					
				}
			};
			// If no listener was set when the list was rebuilt, no click handler is attached, so a
			// listener set later works only after a data change or a new setAdapter.
			if(itemClickListener != null)
				view.setOnClickListener(clickListener);
			
			if (mAdapter instanceof ExpandListPaddingAdapter) {
				View topView = ((ExpandListPaddingAdapter) mAdapter).getTopPaddingView(i);
				if (topView != null) {
					this.addView(topView);
				}
			}
			
			this.addView(view);
			
			if (mAdapter instanceof ExpandListPaddingAdapter) {
				View bottomView = ((ExpandListPaddingAdapter) mAdapter).getBottomPaddingView(i);
				if (bottomView != null) {
					this.addView(bottomView);
				}
			}
			
			if(childs.size() > i)
				childs.set(i, view);
			else
			{
				childs.add(view);
			}
			
		}
		
		// Drops cached views past the new item count. For example, going from 5 items to 3 removes
		// cache entries 4 and then 3.
		for(int i = childs.size() - 1;i >= count;i --)
			childs.remove(i);
		
		//添加footerView
		if(footerView != null)
			this.addView(footerView);
		
	}

	private void clearObserver()
	{
		if(mAdapter != null && mDataSetObserver != null)
		{
			try
			{
				// The IllegalStateException thrown when this observer is not registered is caught
				// and ignored.
				mAdapter.unregisterDataSetObserver(mDataSetObserver);
			}catch(IllegalStateException e)
			{
				
			}
			
		}
	}
	
	public void setHeaderView(View view)
	{
		headerView = view;
	}
	
	public void setFooterView(View view)
	{
		footerView = view;
	}

	
	public void setItemClickListener(OnItemClickListener listener)
	{
		itemClickListener = listener;
	}
	
	public Adapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(Adapter adapter)
	{
		if (adapter == null) {
            throw new NullPointerException("Adapter may not be null");
        }
		
		clearObserver();
		mAdapter = adapter;
		
		mDataSetObserver = new AdapterDataSetObserver();
		mAdapter.registerDataSetObserver(mDataSetObserver);
		
		 refreshList();
	}
	
	private class AdapterDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			  refreshList();
		}
	}
	
}
