/*
 * Lets the user reorder the stocks of one portfolio group, by dragging rows or tapping a row's top
 * icon, and writes the new order back on leaving. onCreate reads the group id and scroll position
 * from the intent, then gets group data from MyGroupsDataModel. It wraps each group item in an
 * edit record and builds the drag-sort list over those records. Each drop or top tap moves the
 * item in both the edit list and the list view, sets dataChanged and refreshes the adapter. Save
 * or back copies a changed order into the group data, sends it to the model, stores the first
 * visible position and closes.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.mygroups.data.PortfoilioGroupStockItemEditData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

public class MyGroupsFollowStockEditActivity extends TPBaseActivity
{
	RelativeLayout rootLayout;
	private String groupId;
	private PortfolioGroupData groupData;
	MyGroupsStockEditData editData;
	private DragSortListView listView = null;
	private MyFollowStockEditAdapter adapter = null;
	private Button saveButton;
	private TextView groupNameView;
	private boolean dataChanged = false;
	private float columnWidth;
	/**
	 * List row to scroll to on open; stays 0 when the intent has no "StockPosition" extra.
	 */
	private int stockPosition = 0;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portfolio_my_group_follow_stock_edit);
		readIntentExtras();
		editData = new MyGroupsStockEditData();
		// A null result makes loadStockItems return without filling the edit list.
		groupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(groupId);
		// Must run before initViews, because the adapter reads editData.items for its rows.
		loadStockItems(groupData);
		initViews();
		// computeItemWidth also resets dataChanged, so setup itself never counts as an edit.
		computeItemWidth();
	}

	private void readIntentExtras()
	{
		Intent it = getIntent();
		if(it == null)
			return;

		Bundle bdl = it.getExtras();
		if(bdl == null)
			return;

		if(bdl.containsKey("GroupID"))
			groupId = bdl.getString("GroupID");
		
		if(bdl.containsKey("StockPosition"))
			stockPosition = bdl.getInt("StockPosition");
	}
	
	/**
	 * Each group item is wrapped, in order, in an unchecked edit record. An existing list is
	 * cleared in place rather than replaced, so the adapter keeps reading the same list object.
	 */
	private void loadStockItems(PortfolioGroupData grp)
	{
		if (grp == null || this.editData == null)
			return;

		ArrayList<PortfolioGroupItem> items = this.groupData.mGroupItems;
		if (this.editData.items != null)
			this.editData.items.clear();
		else
			this.editData.items = new ArrayList<PortfoilioGroupStockItemEditData>();

		if (items != null)
		{
			int nSize = items.size();
			for (int i = 0; i < nSize; ++i)
			{
				PortfoilioGroupStockItemEditData item = new PortfoilioGroupStockItemEditData();
				item.groupItem = items.get(i);
				item.isChecked = false;
				this.editData.items.add(item);
			}
		}
	}
	
	/**
	 * Builds a new list in the current edit order and assigns it to mGroupItems. The
	 * PortfolioGroupItem objects are reused, not copied.
	 */
	private void saveStockItems()
	{
		if (groupData == null || this.editData == null || this.editData.items == null)
			return;
		
		int nSize = this.editData.items.size();
		ArrayList<PortfolioGroupItem> items = new ArrayList<PortfolioGroupItem>(nSize);
		for (int i = 0; i < nSize; ++i)
		{
			items.add(this.editData.items.get(i).groupItem);
		}
		this.groupData.mGroupItems = items;
	}
	
	private void initViews()
	{
		rootLayout = (RelativeLayout)this.findViewById(R.id.ms_edit_stock_root_layout);
		
		// 行情列表
		listView = (DragSortListView) this.findViewById(R.id.ms_edit_stock_list);
		if (listView != null)
		{
			// 生成一个头表格加入到表格列表中
			LayoutInflater inflater = this.getLayoutInflater();
			// The header is inflated against listView for its layout params but not attached
			// (false), then added as a list header.
			View header = (View) inflater.inflate(R.layout.activity_portfolio_my_group_edit_stock_header, listView, false);
			listView.addHeaderView(header);

			// 设置组适配器
			this.editData.setAllChecked(false);
			adapter = new MyFollowStockEditAdapter(this, this);
			if (this.adapter != null)
				listView.setAdapter(adapter);
			listView.setDivider(null);
			listView.setDropListener(dropListener);
			// Scrolls so that row stockPosition sits flush with the top, offset 0.
			listView.setSelectionFromTop(stockPosition,0);
		}
		
		saveButton = (Button)this.findViewById(R.id.my_stock_edit_save);
		groupNameView = (TextView)this.findViewById(R.id.ms_edit_group_name);
		
		if (saveButton != null)
		{
			saveButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0)
				{
					saveAndClose();
				}
			});
		}
		
		if(null != groupData)
		{
			String name = groupData.mGroupName;
			this.groupNameView.setText(TextViewUtil.setShrinkGroupName(name));
		}
	}
	
	private void computeItemWidth()
	{
		float pxValue = this.getResources().getDimension(R.dimen.new_my_group_edit_len_44px);
		// Space left after four fixed columns; e.g. a 1080 px screen with a 44 px dimension gives
		// 1080 - 4*44 = 904.
		this.columnWidth = JarEnv.sScreenWidth-(pxValue*4);
		this.dataChanged = false;
		
	}
	
	protected void onResume()
	{
		super.onResume();
		// Replaces groupData on every resume. The edit records built in onCreate are not rebuilt
		// here.
		this.groupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(groupId);
		refreshAdapter();
	}
	
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Back saves through saveAndClose instead of the default finish; returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(keyCode) == true)
        {
        	saveAndClose();
        	return true;
        }
        return false;
    }
    
    public void saveAndClose()
    {
    	// The model is only updated when a drag or top tap actually moved an item.
    	if (this.isDataChanged())
    	{
    		this.saveStockItems();
    		MyGroupsDataModel.INSTANCE.updateMyFollowGroupStocksOrder(this.groupData);
    	}
    	
    	if (this.groupData != null && this.listView != null)
    		AppRunningStatus.shared().setGroupStockEditFirstPosition(this.groupData.mGroupID, this.listView.getFirstVisiblePosition() + 2);

    	TPActivityHelper.closeActivity(this);
    }
	
	/**
	 * Reads activity.editData.items live on each call, so moves show up after
	 * notifyDataSetChanged.
	 */
	class MyFollowStockEditAdapter extends BaseAdapter
	{
		private LayoutInflater inflater = null;
		final MyGroupsFollowStockEditActivity activity;

		public MyFollowStockEditAdapter(MyGroupsFollowStockEditActivity activity, Context context)
		{
			this.activity = activity;
			inflater = LayoutInflater.from(context);
		}
        @Override
        public int getCount()
        {
            return activity.editData.items != null ? (int)activity.editData.items.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return activity.editData.items != null ? activity.editData.items.get(position) : null;
        }

        @Override
        public long getItemId(int id)
        {
            return id;
        }
        
        /**
         * Caches a row's child views in its tag so recycled rows skip findViewById.
         */
        private class ViewHolder
        {
            TextView nameView;
            TextView codeView;
            ImageView topIcon;
        }
        
        public View getView(final int position, View convertView, ViewGroup parent)
        {
        	ViewHolder holder = null;
    		// A recycled row is reused with its cached holder. Only new rows are inflated.
    		if(convertView == null)
    		{
    			convertView = inflater.inflate(R.layout.activity_portfolio_my_group_edit_stock_item, parent, false);
    			holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.ms_edit_stock_name);
                holder.codeView = (TextView) convertView.findViewById(R.id.ms_edit_stock_code);
                holder.topIcon = (ImageView) convertView.findViewById(R.id.ms_edit_stock_my_follow_top_icon);
                convertView.setTag(holder);
    		}
    		else
    		{
    			holder = (ViewHolder)convertView.getTag();
    		}
            
            if (activity.editData.items != null)
            {
            	final PortfoilioGroupStockItemEditData item = activity.editData.items.get(position);
            	final PortfolioStockData mStock = item.groupItem.mStock;

            	if (mStock != null)
            	{
					activity.setTruncatedName(holder.nameView, mStock.mStockName);
					String codeStr = mStock.mStockCode.toString(11);
					holder.codeView.setText(codeStr);
					final String text= mStock.mStockName;
					// The click listener is set again on every bind, so a recycled row acts on its
					// current position.
					holder.topIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Moves the row to the top, reports the stock code, and shows a toast
							// with the stock name when the root layout exists.
							activity.moveToTop(position);
							CBossReporter.reportTickProperty("ms_edit_put_top_stock", "stockID", mStock.mStockCode.toString(12));
							if(null!= activity.rootLayout)
							{
								TPToast.showToast(activity.rootLayout, text+" 已置顶", -3);
							}
						}
					});
				}
    		}
        	return convertView;
        }
	};

	/**
	 * Keeps at most the first 8 characters, e.g. a 10-character name becomes its first 8. It then
	 * lets TextViewUtil fit the text into columnWidth with sizes between 16 and 10.
	 */
	private void setTruncatedName(TextView nameView, String stockName)
	{
		String truncated = stockName;
		if (stockName.length() > 8) {
			truncated = stockName.substring(0, 8);
		}
		
    	TextViewUtil.setAndShrinkTextSize(nameView, (int)this.columnWidth, truncated, 16, 10);
	}
	
	/**
	 * Same steps as a drop onto index 0; the edit list and the list view must both move so they
	 * stay aligned.
	 */
	private void moveToTop(int position)
	{
		this.editData.moveItem(position, 0);
		this.listView.moveItem(position, 0);
		this.dataChanged = true;
		this.refreshAdapter();
	}
	
    private DragSortListView.DropListener dropListener =
        new DragSortListView.DropListener()
        {
        	public void drop(int from, int to)
        	{
        		moveStock(from, to);
        	}
        };
	
	/**
	 * A drop onto its own slot does nothing, so it does not mark the data changed.
	 */
	private void moveStock(int from, int to)
	{
		if (from != to)
		{
			this.editData.moveItem(from, to);
			this.listView.moveItem(from, to);
			this.dataChanged = true;
			this.refreshAdapter();
		}
	}

	public void refreshAdapter()
	{
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}
	
	public boolean isDataChanged()
	{
		return this.dataChanged;
	}
}
