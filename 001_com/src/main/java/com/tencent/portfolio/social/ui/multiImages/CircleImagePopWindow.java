package com.tencent.portfolio.social.ui.multiImages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.GalleryGroup;

import java.util.List;

/**
 * The selection list of the image group.
 */
public class CircleImagePopWindow extends PopupWindow {
	private List<GalleryGroup> groups;
	private View contentView;
	private ListView listView;
	private CircleImagePopAdapter adapter;
	private ImageItemClickListener itemClickListener;

	/**
	 * Selection callback
	 */
	public interface ImageItemClickListener {
		/**
		 * When the user select an image in the group this method
		 * will be call.
		 *
		 * @param idx Serial number of group
		 */
		void onItemSelected(int idx);
	} 

	/**
	 * Construction
	 *
	 * @param context  The context
	 * @param groups    The image group list.
	 * @param selectedIndex The selected item.
	 */
	public CircleImagePopWindow(Context context, List<GalleryGroup> groups, int selectedIndex) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.circle_image_popup_window, null);
		listView = (ListView) contentView.findViewById(R.id.group_profit_loss_group_list_view);
			
		this.groups = groups;
		this.adapter = new CircleImagePopAdapter(context, groups, selectedIndex);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickHandler); 
		setupPopup();
	}

	/**
	 * Set select index
	 */
	public void setSelectedIndex(int idx) {
		adapter.setSelectedIndex(idx);
	}
	 
	/**
	 * Set event item click
	 * 
	 * @param l{@link ImageItemClickListener} event 
	 */ 
	public void setItemClickListener(ImageItemClickListener l) {
		this.itemClickListener = l;
	}
	
	/**
	 * Item click event handle
	 */
	private AdapterView.OnItemClickListener itemClickHandler = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
			if (itemClickListener != null) {
				itemClickListener.onItemSelected(position);
			} 
			// Dismisses even when no listener is set.
			dismiss();
		}
	};
		
	/**
	 * Set popup windows attributes.
	 */
	private void setupPopup() {
		setContentView(contentView);
		setWidth((int)JarEnv.sScreenWidth);
		// Up to 10 groups the popup fits its rows exactly; beyond that it is sized for 10 rows
		// plus 20dp padding and the list scrolls.
		if (groups != null && groups.size() <= 10) {
			setHeight(measureContentHeight());
		} else {
			setHeight(measureContentHeight() + JarEnv.dip2pix(20)); //10个以上增加padding
		}
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.AnimationPopupWindow);
		setOutsideTouchable(true);
	}

	/**
	 * Measure the layout height of the content view.every item is the same.
	 */
	private int measureContentHeight() {
		int height = 0;
		// Inflates and measures every row, though only the first 10 heights are added; e.g. 12
		// rows of 50px give 500px.
		for (int i = 0; i < adapter.getCount(); i ++) {
			View view = adapter.getView(i, null, listView);
			// Measure specs of 0 are UNSPECIFIED, so each row reports its natural height.
			view.measure(0, 0);
			int h = view.getMeasuredHeight(); 
			 
			if (i >= 10) continue;// Only the first 10 items count toward the height.
			
			height += h; 
			
		}
		
		return height;
		
	}
}
