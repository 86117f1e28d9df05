package com.tencent.portfolio.social.ui.multiImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.data.GalleryGroup;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.List;

/**
 * PopupListWindow Adapter
 * 
 * 
 */
class CircleImagePopAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<GalleryGroup> groups;
	private int selectedIndex;

	@Override
	public Object getItem(int idx) {
		return getGroup(idx);
	}

	/**
	 * Class constructors
	 * 
	 * @param context  The context
	 * @param groups    PopupListWindow image group options
	 * @param selectedIndex Initial selection
	 */
	CircleImagePopAdapter(Context context, List<GalleryGroup> groups, int selectedIndex) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Set selected state
	 * 
	 * @param selectedIndex The selected index
	 */
	void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * get total number of image group
	 */
	@Override
	public int getCount() {
		if (null == groups) return 0;
		return groups.size();
	}

	/**
	 * get image group by index
	 * 
	 * @param idx The index
	 * @return Image groups
	 */
	public GalleryGroup getGroup(int idx) {
		if (null == groups) return null;
		// Throws IndexOutOfBoundsException for an index outside the list; returns null only when
		// there is no list.
		return groups.get(idx);
	}

	/**
	 * get View image group
	 */
	@Override
	public View getView(int idx, View view, ViewGroup viewGroup) {
		PopupItemHolder holder = null;
		if (view == null) {
			holder = new PopupItemHolder();
			view = inflater.inflate(R.layout.circle_image_popup_item, null);
			holder.thumbnail = (ImageView) view.findViewById(R.id.circle_local_gallery_item_iv);
			holder.label = (TextView) view.findViewById(R.id.circle_image_popup_window_list_item_tv);
			view.setTag(holder);
		} else {
			holder = (PopupItemHolder) view.getTag();
		}

		bindView(holder, idx);
		return view;
	}

	/**
	 * group name and the number of select images.(eg,Group 1  (100))
	 * 
	 * @param holder Holds the image group handle.
	 * @param idx   The index of image group in the images container.
	 */
	private void bindView(PopupItemHolder holder, int idx) {

		// The tag records which URL this recycled row wants, so an earlier row's load cannot
		// overwrite it.
		holder.thumbnail.setTag(groups.get(idx).groupFristPicURL);

		// 先设置默认图标，然后再开线程加载图片
		holder.thumbnail.setImageResource(R.drawable.circle_local_gallery_item_pic_nomal);
		GalleryGroup mar = getGroup(idx);

		// Thumbnails are loaded at 112x112; an immediate non-null result is drawn at once.
		Bitmap bitmap = ImageLoader.loadSized(groups.get(idx).groupFristPicURL, holder.thumbnail, new ImageLoader.ImageLoaderCallback() {
			@Override
			public void completeGetImage(Bitmap bitmap, ImageView image, String url) {
				if (bitmap != null) {
					if (url.equals((String) holder.thumbnail.getTag())) {
						holder.thumbnail.setImageBitmap(bitmap);
					}
				}
			}
		}, true, false, false, 112, 112);
		if (bitmap != null) {
			holder.thumbnail.setImageBitmap(bitmap);
		}

		// For example, name "Camera" with value 100 gives "Camera  (100)".
		String label = mar.groupName + "  (" + groups.get(idx).groupValue + ")";
		holder.label.setText(label);
		// Every row uses the unselected color whatever selectedIndex is.
		holder.label.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_profit_loss_note_item_text_un_select_text_color));
	}

	/**
	 * function does not matter,as long as they match the corresponding groups.
	 */
	@Override
	public long getItemId(int idx) {
		return idx;
	}

	/**
	 * The image group item in PopupListWindow.
	 */
	private class PopupItemHolder {
		ImageView thumbnail;  // Thumbnail for the group.
		TextView label;    // Label text.
	}

}
