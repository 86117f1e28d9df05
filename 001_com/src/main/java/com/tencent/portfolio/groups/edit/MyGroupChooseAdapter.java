/*
 * Turns a list of GroupChooseData rows into list-item views that show each group's shortened name,
 * a check icon and a tip label. When choiceMode is 258, the multi-select branch also checks the
 * stocks given to setStocks and marks groups that already hold any of them. In the other mode,
 * only each row's isGroupSelected flag and whether the group is a system group decide the icon.
 * Views are recycled through a ViewHolder kept as the view tag. In multi-select mode getView also
 * writes back to the row data, setting isGroupSelected for system groups.
 */
package com.tencent.portfolio.groups.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GroupModule.R;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

/**
 *  我的分组列表Adapter
 */
public class MyGroupChooseAdapter extends BaseAdapter {
	private ArrayList<GroupChooseData> groupList;
	private LayoutInflater inflater = null;
	private int choiceMode;
	/**
	 * Starts empty so isAnyStockInGroup can iterate before setStocks is ever called.
	 */
	private ArrayList<BaseStockData> stocks = new ArrayList<>();

	// ------------------------- init view cell -----------------------

	private class ViewHolder {
		LinearLayout groupLayout;
		ImageView checkIcon;
		TextView nameLabel;
		TextView tipsLabel;
	}

	// ------------------------- init adapter -----------------------
	public MyGroupChooseAdapter(Context context, int mode) {
		super();
		inflater = LayoutInflater.from(context);
		choiceMode = mode;
	}

	public void setGroupList(ArrayList<GroupChooseData> groupData) {
		// The list is kept by reference, so changes the caller makes to it show after the next
		// notifyDataSetChanged.
		groupList = groupData;
		notifyDataSetChanged();
	}

	public void setStocks(ArrayList<BaseStockData> stocks1) {
		// A null list is ignored and the previous stocks are kept; unlike setGroupList this does
		// not call notifyDataSetChanged, so rows reflect the new stocks only when they are next
		// drawn.
		if (stocks1 == null) {
			return;
		}
		stocks = stocks1;
	}

	@Override
	public int getCount() {
		if (groupList != null) {
			return groupList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (groupList != null) {
			return groupList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holderView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mygroups_groupchoose_listitem, parent, false);
			holderView = new ViewHolder();

			holderView.groupLayout = convertView.findViewById(R.id.groupchoose_listitem_group);

			holderView.checkIcon = convertView.findViewById(R.id.groupchoose_listitem_group_img);

			holderView.nameLabel = convertView.findViewById(R.id.groupchoose_listitem_groupname_label);

			holderView.tipsLabel = convertView.findViewById(R.id.groupchoose_listitem_tips_label);

			convertView.setTag(holderView);
		} else {
			holderView = (ViewHolder) convertView.getTag();
		}

		// ----------------- set ucll view -----------------
		GroupChooseData data = groupList.get(position);
		if (holderView.nameLabel != null) {
			holderView.nameLabel.setText(TextViewUtil.setShrinkGroupName(data.mGroupData.mGroupName));
		}


		// Icon and tip are reset to their defaults first, because a recycled view may still show
		// the state of its previous row.
		holderView.checkIcon.setImageDrawable(SkinResourcesUtils
				.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view));
		holderView.tipsLabel.setVisibility(View.INVISIBLE);

		if (choiceMode == 258) {
			// 支持多选模式
			if (MyGroupDataUtil.INSTANCE.isSysGroup(data.mGroupData)) {
				// 全部分组在每个股票列表下都是绿色
				data.isGroupSelected = true;
			}
			// True when at least one of the stocks given to setStocks is in this group; such rows
			// show the tip and the enabled-select icon whatever isGroupSelected holds.
			boolean existed = isAnyStockInGroup(position);
			if (existed) {
				holderView.tipsLabel.setVisibility(View.VISIBLE);
			}
			boolean isSysGroup = MyGroupDataUtil.INSTANCE.isSysGroup(data.mGroupData);
			if (existed || isSysGroup) {
				holderView.checkIcon.setImageDrawable(SkinResourcesUtils
						.getDrawable(R.drawable.alert_dialog_select_item_state_enable_select_view));
			} else {
				if (data.isGroupSelected) {
					holderView.checkIcon.setImageDrawable(SkinResourcesUtils
							.getDrawable(R.drawable.alert_dialog_select_item_state_select_view));
				} else {
					holderView.checkIcon.setImageDrawable(SkinResourcesUtils
							.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view));
				}
			}

		} else {
			// 单选模式
			if (data.isGroupSelected) {
				holderView.checkIcon.setImageDrawable(SkinResourcesUtils
						.getDrawable(R.drawable.alert_dialog_select_item_state_select_view));
			} else {
				holderView.checkIcon.setImageDrawable(SkinResourcesUtils
						.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view));
			}
			// In single mode a system group overrides the icon chosen from isGroupSelected.
			boolean isSysGroup = MyGroupDataUtil.INSTANCE.isSysGroup(data.mGroupData);
			if (isSysGroup) {
				holderView.checkIcon.setImageDrawable(SkinResourcesUtils
						.getDrawable(R.drawable.alert_dialog_select_item_state_enable_select_view));
			}
		}

		return convertView;
	}

	/**
	 * Returns false when no stocks were set.
	 */
	private boolean isAnyStockInGroup(int position) {
		for (BaseStockData baseStockData : stocks) {
			if (isStockInGroupAt(position, baseStockData)) {
				return true;
			}
		}
		return false;
	}

	private boolean isStockInGroupAt(int position, BaseStockData stockData) {
		if (stockData == null) {
			return false;
		}
		// 显示绿色√
		String code = stockData.mStockCode.toString(12);
		boolean existed = false;
		// Out-of-range positions count as not containing the stock instead of throwing.
		if (groupList != null && position < groupList.size()) {
			existed = MyGroupDataUtil.INSTANCE.isStockInGroup(code, groupList.get(position).mGroupData);
		}
		return existed;
	}
}
