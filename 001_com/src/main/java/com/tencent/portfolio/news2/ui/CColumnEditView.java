/*
 * Lets the user reorder and toggle news columns in a drag-sort list backed by the shared
 * CNews2Column data. setupListView must run after the layout is inflated, since it looks up the
 * list by id and then attaches the adapter and drop listener. A drop moves the entry in
 * mLocalColumnDataList and flags the change. A tap on a row's select icon flips that column's
 * defaultcheck, calls sortColumnsList and redraws. Rows for two specific column ids, and the
 * placeholder row, are drawn without toggle controls.
 */
package com.tencent.portfolio.news2.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class CColumnEditView extends LinearLayout {

	/**
	 * These stay null until setupListView finds the list view, and moveColumn checks for null
	 * before using them.
	 */
	DragSortListView listView = null;
	ColumnEditItemAdapter adapter = null;
	/**
	 * Background for placeholder rows, loaded in setupListView.
	 */
	Drawable editBackgroundDrawable = null;
	/**
	 * Size of getLocalSelectColumnList(), refreshed on setup and after each select toggle.
	 */
	int selectedColumnCount = 0;

	public CColumnEditView(Context context) {
		super(context);

	}

	public CColumnEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public CColumnEditView(Context context, AttributeSet attrs,
			int defaultStyle) {
		super(context, attrs, defaultStyle);
	}

	/**
	 * If the list id is not found, only the drawable is loaded and adapter stays null.
	 */
	public void setupListView() {
		Context mContext = getContext();
		editBackgroundDrawable = mContext.getResources().getDrawable(
				R.color.news_edit_back_color);
		listView = (DragSortListView) findViewById(R.id.columenedit_list_view);
		if (listView != null) {
			adapter = new ColumnEditItemAdapter(getContext());
			listView.setDropListener(dropListener);
			listView.setAdapter(adapter);
			selectedColumnCount = CNews2Column.shared()
					.getLocalSelectColumnList().size();
		}
	}

	/**
	 * Forwards each DragSortListView drop to moveColumn with the source and target positions.
	 */
	private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {

		@Override
		public void drop(int from, int to) {
			moveColumn(from, to);

		}
	};

	private void moveColumn(int from, int to) {
		// A drop onto row 0 is refused, so the first column keeps its place. The refresh redraws
		// the rows from the unchanged data.
		if (from == to || to == 0) {
			if (adapter != null)
				adapter.notifyDataSetChanged();
			return;
		}

		// Records that a drag happened, so the controller can report it once when the screen
		// closes.
		CNews2Column.shared().mEditViewDrew = true;
		
		if (listView != null) {
			listView.moveItem(from, to);
		}

		// Moves the item by removing it and then inserting it. Moving from 3 to 1 on [a,b,c,d,e]
		// gives [a,d,b,c,e], and moving from 1 to 3 gives [a,c,d,b,e].
		ArrayList<NewsSubClassData> columnDataList = CNews2Column.shared().mLocalColumnDataList;
		NewsSubClassData theColumn = (NewsSubClassData) columnDataList.remove(from);
		CNews2Column.shared().mFocusNewsListChanged = true;
		columnDataList.add(to, theColumn);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * The adapter reads the shared column list on every call and keeps no copy of its own. getItem
	 * and getItemId carry no data.
	 */
	private class ColumnEditItemAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public ColumnEditItemAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return CNews2Column.shared().mLocalColumnDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			// A recycled row is reused only when its tag equals this layout's id. The cast assumes
			// that any tag on a recycled row is an Integer.
			if (convertView != null
					&& ((Integer) convertView.getTag()).intValue() == R.layout.news_columnedit_item) {
				v = convertView;

			}
			if (v == null) {
				try {
					// Tags the new row with the layout id so the reuse check above recognizes it.
					// If inflation fails, the method returns null.
					v = inflater.inflate(R.layout.news_columnedit_item, null);
					v.setTag(R.layout.news_columnedit_item);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			if (v == null)
				return null;
			// -100 marks an empty placeholder row
			if (position != -100) {
				// The row data comes from getLocalColumnList() by position, so position must be
				// within that list.
				NewsSubClassData item = CNews2Column.shared().getLocalColumnList().get(position);
				TextView columnName = (TextView) v.findViewById(R.id.News_Column_Item_Name);
				if (columnName != null) {
					columnName.setVisibility(View.VISIBLE);
					columnName.setText(item.columnName);
					// The column with this id gets the read title color, and all other columns use
					// the skin's text color.
					if ("stock_yaowen_v2".equalsIgnoreCase(item.columnID)) {
						columnName.setTextColor(getResources().getColor(
								R.color.news_listview_item_title_read_color));
					} else {
						columnName
								.setTextColor(SkinResourcesUtils
										.a(R.color.transaction_center_list_item_text_color));
					}
				}
				TextView descTitle = (TextView) v.findViewById(R.id.News_Column_Item_desc);
				if (descTitle != null) {
					descTitle.setVisibility(View.VISIBLE);
					descTitle.setText(item.columnDesc);
				}
				ImageView m_selectBtn = (ImageView) v.findViewById(R.id.News_Column_Item_Selected);
				LinearLayout dragBtn = (LinearLayout) v.findViewById(R.id.News_drag_handle_layout);

				if (m_selectBtn != null && dragBtn != null) {
					
					// These two column ids are always shown as selected, with the drag handle
					// hidden and the icon not clickable.
					if (item.columnID.equalsIgnoreCase("stock_yaowen_v2")
							|| item.columnID.equalsIgnoreCase("stock_yaowen")) {
						
						m_selectBtn
								.setImageResource(R.drawable.news_column_edit_unenable);
						m_selectBtn
								.setImageDrawable(SkinResourcesUtils
										.a_4(R.drawable.news_column_edit_selected));
						dragBtn.setVisibility(View.INVISIBLE);
						m_selectBtn.setVisibility(View.VISIBLE);
						m_selectBtn.setClickable(false);
					} else {
						m_selectBtn.setClickable(true);
						// The row's data object rides on the icon's tag, so the click handler
						// reads which column to toggle from the view it receives.
						m_selectBtn.setTag(item);
						m_selectBtn.setVisibility(View.VISIBLE);
						// A defaultcheck of 1 means selected, which shows the selected icon and a
						// visible drag handle. Any other value shows the unselected icon and sets
						// the handle to GONE. A description containing the marker text switches to
						// the variant icon.
						if (item.defaultcheck == 1) {
							if (!item.columnDesc.contains("行业")) {
								m_selectBtn
										.setImageDrawable(SkinResourcesUtils
												.a_4(R.drawable.news_column_edit_selected));
							} else {
								m_selectBtn
										.setImageDrawable(SkinResourcesUtils
												.a_4(R.drawable.news_column_edit_selected_withhangye));
							}
							dragBtn.setVisibility(View.VISIBLE);
						} else {
							if (!item.columnDesc.contains("行业")) {
								m_selectBtn
										.setImageDrawable(SkinResourcesUtils
												.a_4(R.drawable.news_column_edit_unselected));
							} else {
								m_selectBtn
										.setImageDrawable(SkinResourcesUtils
												.a_4(R.drawable.news_column_edit_unselected_withhangye));
							}
							dragBtn.setVisibility(View.GONE);
						}
						m_selectBtn
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										CNews2Column.shared().mEditViewClicked = true;
										ImageView clicked = (ImageView) v;
										NewsSubClassData tag = (NewsSubClassData) clicked
												.getTag();
										// Flips between 0 and 1. Any value other than 0 becomes 0.
										if (tag.defaultcheck == 0) {
											tag.defaultcheck = 1;
										} else {
											tag.defaultcheck = 0;
										}
										CNews2Column.shared().mFocusNewsListChanged = true;
										selectedColumnCount = CNews2Column
												.shared()
												.getLocalSelectColumnList().size();
										// Sets the plain icon at once. The notifyDataSetChanged
										// call below rebinds the row and picks the variant icon
										// when the description calls for it.
										if (tag.defaultcheck == 1) {
											clicked.setImageDrawable(SkinResourcesUtils
													.a_4(R.drawable.news_column_edit_selected));
										} else {
											clicked.setImageDrawable(SkinResourcesUtils
													.a_4(R.drawable.news_column_edit_unselected));
										}
										// sortColumnsList runs before the adapter is notified, so
										// the redraw reads the list in its post-sort order.
										CNews2Column.shared()
												.sortColumnsList();
										ColumnEditItemAdapter.this.notifyDataSetChanged();
									}
								});
					}
				}
			} else {
				// For the placeholder row, every child is hidden and only the edit background
				// shows.
				LinearLayout dragBtn = (LinearLayout) v.findViewById(R.id.News_drag_handle_layout);
				if (dragBtn != null)
					dragBtn.setVisibility(View.INVISIBLE);
				TextView columnName = (TextView) v.findViewById(R.id.News_Column_Item_Name);
				if (columnName != null)
					columnName.setVisibility(View.INVISIBLE);
				TextView descTitle = (TextView) v.findViewById(R.id.News_Column_Item_desc);
				if (descTitle != null)
					descTitle.setVisibility(View.INVISIBLE);
				ImageView m_selectBtn = (ImageView) v.findViewById(R.id.News_Column_Item_Selected);
				if (m_selectBtn != null)
					m_selectBtn.setVisibility(View.INVISIBLE);
				v.setBackgroundDrawable(editBackgroundDrawable);

			}
			return v;

		}

	}

}
