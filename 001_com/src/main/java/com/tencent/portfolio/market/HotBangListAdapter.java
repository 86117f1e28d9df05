/*
 * Binds a two-level list of hot-stock rankings to an expandable list: each outer list is one
 * ranking board, shown as a group header titled from its first item, and each inner list supplies
 * up to ten child rows. A child row shows a rank-change badge, the rank, changePercent, level, a
 * market icon and the trimmed code. Colors are picked from the sign of each value and from the
 * rank. Text sizes are read once in the constructor and reused on every bind. setData swaps the
 * whole data set and triggers a rebind, and each header's more button opens the detail list for
 * that board.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CHotStockItemData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class HotBangListAdapter extends BaseExpandableListAdapter {
	
	Context context;
	/**
	 * The outer index is the group position and the inner index is the child position; a null
	 * value here is treated by getGroupCount as no groups.
	 */
	ArrayList<ArrayList<CHotStockItemData>> groups;
	
	// 第一张榜的实例
	private CHotStockItemData firstItem;
	
	private Resources resources;
	/**
	 * These are pixel sizes from dimension resources, truncated to int; the fixed rank, value,
	 * rate and width limits below are plain numbers passed to TextViewUtil along with them.
	 */
	private int indexTextSize;
	private int valueTextSize;
	private int changeMaxTextSize;
	private int changeMinTextSize;
	private int rankMaxTextSize;
	private int rankMinTextSize;
	private int valueMaxTextSize;
	private int rateMaxTextSize;
	private int changeMaxWidth;
	private int shrinkStep;
	
	public HotBangListAdapter (Context context, ArrayList<ArrayList<CHotStockItemData>> group) {
		this.context = context;
		this.groups = group;

		initDimensions();
	}
	
	private void initDimensions() {
		// Resources come from the application context rather than the adapter's context, so the
		// sizes are fixed once at construction.
		resources = PConfiguration.sApplicationContext.getResources();
		
		// 排名文字
		indexTextSize = (int)resources.getDimension(R.dimen.zx_hotbang_index_size);
		// 最新价、涨跌幅
		valueTextSize = (int)resources.getDimension(R.dimen.zx_hotbang_value_size);
		// 最大涨跌
		changeMaxTextSize = (int)resources.getDimension(R.dimen.zx_hotbang_change_max_size);
		// 最小涨跌
		changeMinTextSize = (int)resources.getDimension(R.dimen.zx_hotbang_change_min_size);
		// 排名
		rankMaxTextSize = 15;
		rankMinTextSize = 12;
		// 最新价
		valueMaxTextSize = 18;
		// 涨跌幅
		rateMaxTextSize = 18;
		// 涨跌缩放情况
		changeMaxWidth = 40;
		shrinkStep = 4;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are not exposed as objects; getChildView reads its data straight from groups.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean arg2, View convertView, ViewGroup arg4) {

		ViewHolderChildItem holder;
		
		// A new row is inflated with a null parent and its views are cached in a holder stored as
		// the tag; a recycled row reuses that holder.
		if (convertView == null) {
			holder = new ViewHolderChildItem();
			convertView = LayoutInflater.from(context).inflate(R.layout.zx_hot_bang_content_item, null);
			holder.arrowIcon = (ImageView)convertView.findViewById(R.id.arrow_icon);
			holder.changeText = (TextView)convertView.findViewById(R.id.change_text);
			holder.changeContainer = (LinearLayout)convertView.findViewById(R.id.change_container);
			holder.rankText = (TextView)convertView.findViewById(R.id.rank_text);
			holder.priceText = (TextView)convertView.findViewById(R.id.price_text);
			holder.marketIcon = (ImageView)convertView.findViewById(R.id.market_icon);
			holder.nameText = (TextView)convertView.findViewById(R.id.name_text);
			holder.rowContainer = (RelativeLayout)convertView.findViewById(R.id.content_layout);
			holder.rateText = (TextView)convertView.findViewById(R.id.rate_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderChildItem)convertView.getTag();
		}

				
		CHotStockItemData item;
		final int itemPosition = childPosition;
		// childPosition must be inside the group; getChildrenCount caps it at ten, so items past
		// index 9 are never bound.
		item = (CHotStockItemData) groups.get(groupPosition).get(itemPosition);

		// Visibility and scale type are restored on every bind because a recycled row may still
		// carry the GONE and CENTER state set for an unchanged rank.
		holder.changeContainer.setVisibility(View.VISIBLE);
		holder.arrowIcon.setVisibility(View.VISIBLE);
		holder.arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// The raw rankDelta is set first, and the negative branch overwrites it with the unsigned
		// value, so "-3" shows as "3" next to the down arrow; rankDelta must be non-null.
		TextViewUtil.setAndShrinkTextSize(holder.changeText, changeMaxTextSize, changeMinTextSize, item.rankDelta, changeMaxWidth, shrinkStep);
		
		// Both "0" and "--" mean no movement: the badge container is hidden and only the centered
		// neutral icon remains.
		if (item.rankDelta.equals("0") || item.rankDelta.equals("--")) {
			holder.changeContainer.setVisibility(View.GONE);
			holder.arrowIcon.setImageResource(R.drawable.triangle_in_rectangle);
			holder.arrowIcon.setScaleType(ImageView.ScaleType.CENTER);
		} else if (item.rankDelta.startsWith("-")) {
			TextViewUtil.setAndShrinkTextSize(holder.changeText, changeMaxTextSize, changeMinTextSize, item.rankDelta.substring(1,item.rankDelta.length()), changeMaxWidth, shrinkStep);
			holder.changeText.setTextColor(Color.parseColor("#19A815"));
			holder.changeContainer.setBackgroundResource(R.drawable.fluc_bg_down);
			holder.arrowIcon.setImageResource(R.drawable.green_triangle_down);
		} else {
			holder.changeText.setTextColor(Color.parseColor("#CF0000"));
			holder.changeContainer.setBackgroundResource(R.drawable.fluc_bg_up);
			holder.arrowIcon.setImageResource(R.drawable.red_triangle_up);
		}

		// Rank, changePercent and level are each sized through TextViewUtil overloads, using the
		// limits set in initDimensions.
		TextViewUtil.setAndShrinkTextSize(holder.rankText, indexTextSize, item.index, rankMaxTextSize, rankMinTextSize);
		TextViewUtil.setAndShrinkTextSize(holder.priceText, valueTextSize, item.changePercent, valueMaxTextSize);
		holder.priceText.setTextColor(getFlucColor(item.changePercent));
		TextViewUtil.setAndShrinkTextSize(holder.rateText, valueTextSize, item.level, rateMaxTextSize);
		// The whole row background is tinted by rank, so index must be non-null.
		holder.rowContainer.setBackgroundColor(getRankColor(item.index));
		
		// Market types 2 and 3 get their own share icons; any other type hides the icon with
		// INVISIBLE, which keeps its layout space.
		int stockType = StockCode.getMarketType(item.symbol);
		if (stockType == 2) {
			holder.marketIcon.setVisibility(View.VISIBLE);
			holder.marketIcon.setImageDrawable(SkinResourcesUtils.a_4(
					R.drawable.stock_float_share_sh));
		} else if (stockType == 3) {
			holder.marketIcon.setVisibility(View.VISIBLE);
			holder.marketIcon.setImageDrawable(SkinResourcesUtils.a_4(
					R.drawable.stock_float_share_sz));
		} else {
			holder.marketIcon.setVisibility(View.INVISIBLE);
		}

		// The first two characters of the code are dropped and the rest is shown as the name.
		// Codes of two characters or fewer clear the text.
		if (!TextUtils.isEmpty(item.symbol) && item.symbol.length() > 2) {
			String name = item.symbol.substring(2);
			holder.nameText.setText(name);
		} else {
			holder.nameText.setText("");
		}
		return convertView;
	}
	
	/**
	 * The color comes from the leading sign of value: in show mode 0 a "-" gives green and a "+"
	 * gives red, and any other mode swaps the two. A value with neither sign, such as "0.00%",
	 * gets a separate tag color. value must be non-null.
	 */
	private int getFlucColor(final String value) {
		int flucColor;
		int flucShowMode = BaseUtilsRunningStatus.getInstance().getShowMode();
		if (value.startsWith("-")) {
			if (flucShowMode == 0) {
				flucColor = SkinResourcesUtils.a(R.color.zx_right_keyboard_def_greenColor);
			} else {
				flucColor = SkinResourcesUtils.a(R.color.zx_right_keyboard_red_color);
			}
		} else if (value.startsWith("+")) {
			if (flucShowMode == 0) {
				flucColor = SkinResourcesUtils.a(R.color.zx_right_keyboard_red_color);
			} else {
				flucColor = SkinResourcesUtils.a(R.color.zx_right_keyboard_def_greenColor);
			}
		} else {
			flucColor = SkinResourcesUtils.a(R.color.zx_tag_list_red);
		}
		return flucColor;
	}
	
	// 获取Rank色彩值
	private int getRankColor(final String rank) {
		String colorString;
		// A switch on a String throws NullPointerException for a null rank. Ranks "1" to "5" each
		// get a distinct shade, and every other value, such as "10" or "--", falls to the default.
		switch (rank) {
		case "1":
			colorString = "#BF8C00";
			break;
		case "2":
			colorString = "#BF7600";
			break;
		case "3":
			colorString = "#BF5900";
			break;
		case "4":
			colorString = "#BF3300";
			break;
		case "5":
			colorString = "#BF0000";
			break;

		default:
			colorString = "#B13206"; // 默认5以后
			break;
		}
		
		return Color.parseColor(colorString);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts are capped at 10, so a group of 25 items shows 10 rows and a group of 4 shows 4;
		// a null group shows none.
		if (groups.get(groupPosition) != null) {
			// 每组只取前10条
			if (groups.get(groupPosition).size() > 10) {
				return 10;
			} else {
				return groups.get(groupPosition).size();
			}
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// A null data set yields zero groups, so no header or row is bound.
		return (groups == null) ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean arg1, View convertView, ViewGroup arg3) {
		ViewHolderGroupItem holder;
		
		if (convertView == null) {
			holder= new ViewHolderGroupItem();
			convertView = LayoutInflater.from(context).inflate(R.layout.zx_hot_bang_group_item, null);
			holder.bgIcon = (ImageView)convertView.findViewById(R.id.group_bg_icon);
			holder.titleText = (TextView)convertView.findViewById(R.id.group_title_text);
			holder.moreButton = (ImageView)convertView.findViewById(R.id.more_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroupItem)convertView.getTag();
		}

		// Each group must hold at least one item, since the title comes from the first one;
		// firstItem ends up holding the first item of whichever header was bound last.
		firstItem = (CHotStockItemData)groups.get(groupPosition).get(0);
		holder.titleText.setText(firstItem.listTitle);
		// arg1 is the expanded flag: an expanded group gets the down background and a collapsed
		// one gets the up background.
		if (arg1) {
			holder.bgIcon.setBackground(SkinResourcesUtils.a_4(R.drawable.group_bg_down));
		} else {
			holder.bgIcon.setBackground(SkinResourcesUtils.a_4(R.drawable.group_bg_up));
		}
		
		// 更多+button;
		holder.moreButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind and reads groups only when clicked, so it
				// uses the current data for this position even after setData.
				Bundle bundle = new Bundle();
				bundle.putString("period", groups.get(groupPosition).get(0).listKey);
				bundle.putString("title", groups.get(groupPosition).get(0).listTitle);
				// context must be a HotBangListActivity, or this cast throws; the detail screen
				// receives the board's listKey as "period" and its listTitle as "title".
				TPActivityHelper.showActivity((HotBangListActivity)context, HotBangDetailListActivity.class, bundle, 102, 101);
			}
		});
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	// 更新界面数据
	public void setData(ArrayList<ArrayList<CHotStockItemData>> item) {
		// The reference is replaced, not copied, and notifyDataSetChanged makes the list rebind
		// its headers and rows from it.
		groups = item;
		this.notifyDataSetChanged();
	}

	/**
	 * Caches a child row's views so that a recycled row skips findViewById.
	 */
	final class ViewHolderChildItem {
		ImageView arrowIcon;
		TextView changeText;
		LinearLayout changeContainer;
		TextView rankText;
		TextView priceText;
		ImageView marketIcon;
		TextView nameText;
		RelativeLayout rowContainer;
		TextView rateText;
	}

	final class ViewHolderGroupItem {
		ImageView bgIcon;
		TextView titleText;
		ImageView moreButton;
	}
}
