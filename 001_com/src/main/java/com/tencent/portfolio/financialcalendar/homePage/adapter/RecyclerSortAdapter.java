/*
 * Feeds a grouped recycler view from two parallel lists: a title per group and a list of SortItem
 * per group. setData replaces both lists with copies of the given ones and refreshes the whole
 * view. Every group shows a header with its title and no footer, and each child is a RadioButton
 * showing the item's title and checked state.
 */
package com.tencent.portfolio.financialcalendar.homePage.adapter;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.financialcalendar.homePage.data.SortItem;
import com.tencent.portfolio.widget.groupedrecyclerview.BaseViewHolder;
import com.tencent.portfolio.widget.groupedrecyclerview.GroupedRecyclerViewAdapter;

import java.util.ArrayList;

public class RecyclerSortAdapter extends GroupedRecyclerViewAdapter {
	/**
	 * Indexed by group position, in step with groupTitles.
	 */
	private final ArrayList<ArrayList<SortItem>> childItems = new ArrayList<>();
	private final ArrayList<String> groupTitles = new ArrayList<>();

	public RecyclerSortAdapter(Context context) {
		super(context);
	}


	public void setData(ArrayList<ArrayList<SortItem>> childItem, ArrayList<String> groupTitle) {
		childItems.clear();
		childItems.addAll(childItem);
		groupTitles.clear();
		groupTitles.addAll(groupTitle);
		notifyDataSetChanged();
	}


	@Override
	public boolean hasFooter(int groupPosition) {
		return false;
	}

	@Override
	public boolean hasHeader(int groupPosition) {
		return true;
	}

	@Override
	public int getHeaderLayout(int viewType) {
		return R.layout.financial_calendar_sort_header_item_;
	}

	@Override
	public int getFooterLayout(int viewType) {
		return 0;
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The group count comes from groupTitles, so childItems needs at least as many entries or
		// this get throws IndexOutOfBoundsException.
		return childItems.get(groupPosition).size();
	}

	@Override
	public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
		TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_);
		textView.setText(groupTitles.get(groupPosition));

	}

	@Override
	public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

	}

	@Override
	public int getChildLayout(int viewType) {
		return R.layout.financial_calendar_sort_item;
	}

	@Override
	public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
		// The checked state is taken from SortItem.isCheck on every bind, so a recycled button
		// never keeps a previous row's selection.
		RadioButton sortBtn = (RadioButton) holder.itemView.findViewById(R.id.tv_item);
		sortBtn.setText(childItems.get(groupPosition).get(childPosition).title);
		sortBtn.setChecked(childItems.get(groupPosition).get(childPosition).isCheck);
	}

}
