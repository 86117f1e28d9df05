/*
 * Binds HuoDongMessageData.HuoDongMessageBaseData entries to rows with a logo, a broker title,
 * content and a relative publish time. HuoDongMessageActivity passes the message list in through
 * setItems and calls notifyDataSetChanged. getView then inflates or recycles a row, keeps its
 * child views in a ViewHolder tag, and loads the logo through ImageLoader. The ImageView tag lets
 * it skip late images meant for an earlier item.
 */
package com.tencent.portfolio.huodong.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.huodong.data.HuoDongMessageData;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

public class HuoDongMessageAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * The field holds the list by reference: the activity passes the same list object it keeps in
	 * its message data.
	 */
	private ArrayList<HuoDongMessageData.HuoDongMessageBaseData> items = null;

	public HuoDongMessageAdapter(Context context) {
		if(context != null) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	public void setItems(ArrayList<HuoDongMessageData.HuoDongMessageBaseData> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// A null list, or a position at or past the end, yields null. getView then leaves the
		// recycled row's old content in place.
		return (items != null && items.size() > position ? items.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without an inflater only a recycled view can be returned. A new row cannot be built, so
		// an exception naming the position and the count is thrown.
		if(inflater == null) {
			if(convertView != null) {
				return convertView;
			} else {
				throw new NullPointerException("HuoDongMessageAdapter {inflater == null} getView() return null when: "
						+ position + "/" + getCount());
			}
		}

		ViewHolder holder = null;
		// A new row inflates the layout once and caches its children in the holder tag, and later
		// binds reuse that holder.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.huodong_message_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.huodong_message_img);
			holder.title = (TextView) convertView.findViewById(R.id.huodong_message_name);
			holder.content = (TextView) convertView.findViewById(R.id.huodong_message_content);
			holder.time = (TextView) convertView.findViewById(R.id.huodong_message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HuoDongMessageData.HuoDongMessageBaseData item = (HuoDongMessageData.HuoDongMessageBaseData) getItem(position);

		if(item != null) {
			holder.title.setText(HuoDongConstantUtil.nullToEmpty(item.broker));
			holder.content.setText(HuoDongConstantUtil.nullToEmpty(item.content));
			// publish_time is boxed and handed to HuoDongConstantUtil, which turns it into the
			// relative time text shown in the row.
			String dateStr = HuoDongConstantUtil.formatRelativeTime(Long.valueOf(item.publish_time));
			holder.time.setText(dateStr);
			// The tag is set before the load, so the callback can tell whether this row still
			// wants the logo URL that finished loading.
			holder.image.setTag(item.logo);
			Bitmap bitmap = ImageLoader.loadWithFlags(
					HuoDongConstantUtil.nullToEmpty(item.logo),
					holder.image,
					new ImageLoader.ImageLoaderCallback() {
				@Override
				public void completeGetImage(Bitmap newBitmap,
						ImageView imageView, String requestUrl) {
					// Stale results are dropped when the view's tag no longer equals the finished
					// request's URL.
					if(newBitmap != null && requestUrl.equals((String)imageView.getTag())
							&& imageView != null) {
						imageView.setImageBitmap(newBitmap);
					}
				}
			}, true, true, false);
			// Unlike HuoDongAdapter, a cache miss sets no placeholder; the image is cleared
			// until the logo loads.
			if(bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image.setImageDrawable(null);
			}
		}

		return convertView;
	}

	private static class ViewHolder  {
		ImageView image;
		TextView title;
		TextView content;
		TextView time;
	}

}
