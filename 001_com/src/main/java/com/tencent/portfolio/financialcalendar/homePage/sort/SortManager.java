/*
 * Holds filter option groups with their titles, shows them in a SortPopupWindow and applies the
 * selection rules when an option is tapped. Subclasses fill titles and groups in initItems, which
 * the constructor calls, so it runs before any subclass constructor body. Every tap goes through
 * onChildClick, which updates checked flags and refreshes the popup. On a real change it calls
 * onSortChanged, which notifies the listener and then calls saveSelection. Index 0 of each group
 * acts as the "all" option.
 */
package com.tencent.portfolio.financialcalendar.homePage.sort;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.financialcalendar.homePage.data.SortItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.groupedrecyclerview.BaseViewHolder;
import com.tencent.portfolio.widget.groupedrecyclerview.GroupedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

// 筛选弹框的数据管理类
public abstract class SortManager implements GroupedRecyclerViewAdapter.OnChildClickListener {
	protected ArrayList<String> titles = new ArrayList<>();
	/**
	 * groups.get(g) holds the options shown under titles.get(g).
	 */
	protected ArrayList<ArrayList<SortItem>> groups = new ArrayList<>();

	private Context context;
	private ISortChangeListener listener; // 监听回调的接口
	private SortPopupWindow popupWindow;

	public SortManager(Context context){
		this.context = context;
		initItems();
	}

	public void setSortChangeListener(ISortChangeListener listener){
		this.listener = listener;
	}

	/**
	 * Acts as a toggle: if the popup is showing it is dismissed, otherwise a new window is built
	 * and shown.
	 */
	public void showPopup(final View anchor){
		if(popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow = new SortPopupWindow(context ,this);
			// On API 24 and above, showing waits until the anchor is laid out and sets the height
			// to the space below it. For example, a 1920-pixel screen with the anchor bottom at
			// 300 gives 1620.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				popupWindow.showAsDropDown(anchor);
			} else {
				anchor.post(new Runnable() {
					@Override
					public void run() {
						Rect rect = new Rect();
						anchor.getGlobalVisibleRect(rect);
						int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
						popupWindow.setHeight(h);
						popupWindow.showAsDropDown(anchor);
					}
				});
			}
			((CheckBox) anchor.findViewById(R.id.sort_icon)).setChecked(true);
			((TextView) anchor.findViewById(R.id.sort_text)).setTextColor(SkinResourcesUtils.getColor(R.color.financial_calendar_text_color_sort_text_checked));
			// Dismissing restores the anchor's unchecked icon and normal text colour.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					((TextView) anchor.findViewById(R.id.sort_text)).setTextColor(SkinResourcesUtils.getColor(R.color.financial_calendar_text_color_tab_bar));
					((CheckBox) anchor.findViewById(R.id.sort_icon)).setChecked(false);
				}
			});
		}
	}

	public ArrayList<String> getTitles(){
		return titles;
	}

	public ArrayList<ArrayList<SortItem>> getGroups() {
		return groups;
	}

	@Override
	public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
		// Out-of-range positions only redraw the popup and report no change.
		if(groupPosition >= groups.size() || childPosition >= groups.get(groupPosition).size()) {
			if(popupWindow != null) popupWindow.refreshAdapter();
			return;
		}

		SortItem item = groups.get(groupPosition).get(childPosition);
		boolean change = true;
		// Tapping an unchecked "all" clears every other option in the group. Tapping an
		// already-checked "all" changes nothing, so no callback fires.
		if(childPosition == 0){
			if(!item.isCheck){
				for (int i = 1; i < groups.get(groupPosition).size(); i++) {
					SortItem child = groups.get(groupPosition).get(i);
					child.isCheck = false;
				}

				item.isCheck = true;
			} else change = false;
		} else {
			// Unchecking an option turns "all" back on only when no other option stays checked.
			// For [all, A, B] with A and B checked, a tap on A leaves B checked and "all" off.
			if(item.isCheck){
				item.isCheck = false;
				SortItem totalItem = groups.get(groupPosition).get(0);
				totalItem.isCheck = true;
				for (int i = 1; i < groups.get(groupPosition).size(); i++) {
					SortItem child = groups.get(groupPosition).get(i);
					if(child.isCheck) {
						totalItem.isCheck = false;
					}
				}
			} else {
				// Options after index 0 are multi-select: checking one clears only "all".
				item.isCheck = true;
				groups.get(groupPosition).get(0).isCheck = false;
			}
		}
		if(popupWindow != null) popupWindow.refreshAdapter();
		if(change) onSortChanged();
	}

	protected void onSortChanged() {
		if (listener != null) listener.onSortChanged();
		saveSelection();
	}

	/**
	 * Returns false rather than throwing for positions outside the groups.
	 */
	public boolean isChecked2(int groupPosition, int childPosition) {
		return groupPosition < groups.size() && childPosition < groups.get(groupPosition).size()
				&& groups.get(groupPosition).get(childPosition).isCheck;
	}

	/**
	 * Walks the options in order. A checked "0" option returns true, and an unchecked non-"0"
	 * option returns false. With "0" first and unchecked, the result is true only if every other
	 * option is checked.
	 */
	protected boolean isAllChecked(List<SortItem> items) {
		for (SortItem item: items) {
			if(!"0".equals(item.value)) {
				if(!item.isCheck) return false;
			} else if(item.isCheck) return true;
		}
		return true;
	}

	public abstract void initItems(); // 初始化数据

	/**
	 * The default keeps nothing; subclasses override this to persist choices.
	 */
	protected void saveSelection(){
		//Do nothing here, override me
	}

}
