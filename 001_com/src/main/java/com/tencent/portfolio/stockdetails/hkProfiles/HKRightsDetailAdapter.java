/*
 * Feeds a PinnedSectionListView with four fixed rows followed by one row per shareholding change,
 * so rights index i sits at list position i + 4. Rows come from two layouts: a title layout for
 * types 0 and 1, and a three-text row layout for types 2 and 3. Each layout is reused through a
 * view holder stored as the view's tag. Types 0 and 1 are reported as pinned, so the list keeps a
 * section title at the top while scrolling. The activity calls setListItem for page 1 and
 * setRights after appending later pages, and both call notifyDataSetChanged.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.hb.views.PinnedSectionListView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hkRights.HKRRListItem;
import com.tencent.portfolio.stockdetails.hkRights.HKRightsItem;

import java.util.ArrayList;

/**
 *	第0行是标题“股东股本”，类型 0
 *	第1、2行是总股本和港股股本，类型 2
 *	
 *	第3行是标题“持股变动”，类型 1
 *	
 *	之后是具体的持股变动列表，类型 3
 * 
 */

public class HKRightsDetailAdapter extends BaseAdapter  implements PinnedSectionListView.PinnedSectionListAdapter{
	// view holder
		private static class HKRightDetailItemViewHolder {

			TextView nameText = null;
			TextView changeText = null;
			TextView dateText = null;
		}
		private static class HKRightDetailItemTitleViewHolder{
			
			TextView titleText = null;
			/**
			 * Shown only under the second section title.
			 */
			LinearLayout subItemLayout = null;
		}
		
		
		/**
		 * Supplies the row count and the two capital values.
		 */
		private HKRRListItem listItem;
		/**
		 * The source for the change rows; getView reads it, while getCount reads listItem.
		 */
		private ArrayList<HKRightsItem> rights;

		//TODO: 这个不会有内存泄漏？？
		private Context context = null;

		private LayoutInflater inflater = null;

		/**
		 * Both colors are read once in the constructor, so only adapters created after a skin
		 * change pick up the new values.
		 */
		private int greenTextColor;
		private int redTextColor;

		public HKRightsDetailAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.greenTextColor = SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_green_textcolor);
			this.redTextColor = SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_red_textcolor);
		}

		public void setListItem(HKRRListItem data) {
			this.listItem = data;
			// data must be non-null, since rights is taken from it right away.
			this.rights = listItem.getRights();
			notifyDataSetChanged();
		}
		
		public void setRights(ArrayList<HKRightsItem> data){
			this.rights = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The row count is the number of changes plus the four fixed rows; for example, 20
			// changes give 24 rows. Before setListItem the count is 0, so nothing is drawn.
			return (this.listItem != null) ? listItem.getRights().size() + 4 : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a data object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			
			// The types run from 0 to 3 to match getViewTypeCount, which ListView requires for
			// recycling.
			if(position == 0 ){
				return 0 ;
			}else if(position > 0 && position < 3 ){
				return 2;
			}else if(position ==3){
				return 1;
			}else{
				return 3;
			}

		}
		
		@Override
		public int getViewTypeCount() {
			return 4;
		}
		
		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Only the two section titles are pinned.
			return viewType == 0 || viewType == 1 ;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			
			//0 代表 "股东股本" 1代表 "持股变动"
			if(getItemViewType(position) == 0 || getItemViewType(position)==1){
				HKRightDetailItemTitleViewHolder holder = null;
				// A recycled view is reused only when its tag holds the matching holder class.
				if(convertView != null && convertView.getTag() instanceof HKRightDetailItemTitleViewHolder){
					holder = (HKRightDetailItemTitleViewHolder)convertView.getTag();
					v = convertView;
				}
				if (convertView == null) {
					if (this.inflater != null) {
						v = this.inflater.inflate(R.layout.hk_rights_details_title_item, null);
						holder = new HKRightDetailItemTitleViewHolder();
						holder.titleText = (TextView) v.findViewById(R.id.hk_rights_detail_item_title_txt);
						holder.subItemLayout = (LinearLayout)v.findViewById(R.id.hk_rights_detail_subitem_ll);
						v.setTag(holder);
					}
				}
				// Position 0 hides the sub-item layout and position 3 shows it, so the column
				// header row appears only under the second title.
				if (getItemViewType(position) == 0 && holder != null) {
					
					holder.titleText.setText("股东股本");
					holder.subItemLayout.setVisibility(View.GONE);
					
				} else if (getItemViewType(position) == 1 && holder != null) {
					
					holder.titleText.setText("持股变动");
					holder.subItemLayout.setVisibility(View.VISIBLE);
					
				}
			}
			
			
			//2代表 总股本/港股股本, 3 代表持股变动
			if(getItemViewType(position) == 2 || getItemViewType(position)==3){
				HKRightDetailItemViewHolder holder = null;
				if(convertView != null && convertView.getTag() instanceof HKRightDetailItemViewHolder){
					holder = (HKRightDetailItemViewHolder)convertView.getTag();
					v = convertView;
				}
				if (convertView == null) {
					if (this.inflater != null) {
						v = this.inflater.inflate(R.layout.hk_rights_details_item, null);
						holder = new HKRightDetailItemViewHolder();
						holder.nameText = (TextView) v.findViewById(R.id.hk_rights_detail_item_txt1);
						holder.changeText = (TextView) v.findViewById(R.id.hk_rights_detail_item_txt2);
						holder.dateText = (TextView) v.findViewById(R.id.hk_rights_detail_item_txt3);
						v.setTag(holder);
					}
				}

				if (getItemViewType(position) == 2 && holder != null) {

					// Position 1 shows listItem.zgb and position 2 shows listItem.hkgb in the
					// third text, with the middle text hidden.
					if(position==1){
						holder.nameText.setText("总股本");
						holder.changeText.setVisibility(View.GONE);
						holder.dateText.setText(listItem.zgb);

					}else{
						holder.nameText.setText("港股股本");
						holder.changeText.setVisibility(View.GONE);
						holder.dateText.setText(listItem.hkgb);
					}


				} else if (getItemViewType(position) == 3 && holder != null) {

					// Skips the four fixed rows; for example, position 4 reads rights index 0.
					HKRightsItem item = rights.get(position-4);
					holder.nameText.setText(item.getStockholder());
					
					//TODO: change和changeVol两个字段是否应该合并
					holder.changeText.setText(item.getChange()+item.getChangeVol());
					// The text and its color both come from getChange() followed by
					// getChangeVol(), so the leading sign of that combined string decides the
					// color.
					holder.changeText.setTextColor(getChangeColor(item.getChange()+item.getChangeVol()));
					holder.dateText.setText(item.getDate());
				} 
			}
			
			return v;
		}
		/**
		 * A leading "-" gives green in show mode 0 and red otherwise; any other start, including
		 * an empty string, gives the opposite. For example, "-500" in mode 0 is green.
		 */
		private  int  getChangeColor(String upAndDown){
			
			 int  color;
			if(upAndDown.startsWith("-"))
				color = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0 )? this.greenTextColor : this.redTextColor;
			else 
				color = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0 )? this.redTextColor : this.greenTextColor;
			return color;
		}
}
