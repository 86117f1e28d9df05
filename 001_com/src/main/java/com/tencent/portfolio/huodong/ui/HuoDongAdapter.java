/*
 * Binds a list of HuoDongData.HuoDongBaseData entries to rows that show an image, a name and a
 * status badge. The caller passes a list to setItems and then notifies the adapter. getCount and
 * getItem read that list, and getView inflates or recycles a row, keeping its child views in a
 * ViewHolder stored as the row's tag. Row images load through ImageLoader, and the ImageView's tag
 * holds the URL the row expects, so a late callback for a recycled row is ignored.
 */
package com.tencent.portfolio.huodong.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;
import com.tencent.portfolio.remotecontrol.data.HuoDongData;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

public class HuoDongAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * The field holds the caller's list by reference, so later changes to that list show up on the
	 * next getCount or getView.
	 */
	private ArrayList<HuoDongData.HuoDongBaseData> items = null;
	
	public HuoDongAdapter(Context context) {
		this.context = context;
		
		if(this.context != null) {
			// Without a Context the inflater stays null, and getView can then only hand back
			// recycled views.
			this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	public void setItems(ArrayList<HuoDongData.HuoDongBaseData> items, long type) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// A null list, or a position at or past the end of the list, yields null.
		return (items != null && items.size() > position ? items.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With no inflater a recycled view is returned unchanged. A fresh row cannot be built, so
		// the error is thrown with the position and the count, for example "when: 4/3".
		if(inflater == null) {
			if(convertView != null) {
				return convertView;
			} else {
				throw new NullPointerException("HuoDongAdapter {inflater == null} getView() return null when: "
						+ position + "/" + getCount());
			}
		}
		
		ViewHolder holder = null;
		// A row's first use inflates the layout and stores its looked-up children in a ViewHolder
		// tag. Recycled rows reuse that holder instead of calling findViewById again.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.huodong_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.huodong_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.huodong_item_name_text);
			holder.status = (TextView) convertView.findViewById(R.id.huodong_item_status_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HuoDongData.HuoDongBaseData item = (HuoDongData.HuoDongBaseData) getItem(position);
		// The tag records which image URL this row currently wants. The load callback compares
		// against it, so an image requested before the row was recycled is not drawn over the new
		// item.
		holder.image.setTag(item.advertiseImage);
		
		if(item != null) {
			holder.name.setText(HuoDongConstantUtil.nullToEmpty(item.name));
			Bitmap bitmap = ImageLoader.loadWithFlags(
					HuoDongConstantUtil.nullToEmpty(item.advertiseImage),
					holder.image,
					new ImageLoader.ImageLoaderCallback() {
						@Override
						public void completeGetImage(Bitmap newBitmap,
								ImageView imageView, String requestUrl) {
							// The bitmap is applied only if the view still carries the URL this
							// request was made for.
							if(newBitmap != null && requestUrl.equals((String)imageView.getTag())
									&& imageView != null) {
								imageView.setImageBitmap(newBitmap);
							}
						}
					}, true, true, false);
			
			// A bitmap returned directly is shown at once. Otherwise the default drawable fills
			// the slot until the callback replaces it, if the callback fires with a matching URL.
			if(bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image.setImageDrawable(PConfiguration.sApplicationContext.getResources().getDrawable(R.drawable.huodong_default));
			}
			
			// preload the share image into the cache
			ImageLoader.loadWithFlags(
					item.sharedImage, null, null, true, true, false);
			
			
			// Status 0 shows the remaining-days text from end_time, or a blank transparent badge
			// when that text is empty. Status 1 reads "about to start" and 2 reads "ended", each
			// with its own color, and any other value blanks the badge. Every branch sets both
			// text and background, which clears the previous item's badge on a recycled row.
			int status = item.status;
			if(0 == status) {
				String result = HuoDongConstantUtil.formatRemainingDays(Long.valueOf(item.end_time));
				if(TextUtils.isEmpty(result)) {
					holder.status.setText("");
					holder.status.setBackgroundColor(Color.TRANSPARENT);
				} else {
					holder.status.setText(result);
					holder.status.setBackgroundColor(
							context.getResources().getColor(R.color.huodong_list_status_willstart));
				}
			} else if(1 == status) {
				holder.status.setText("即将开始");
				holder.status.setBackgroundColor(
						context.getResources().getColor(R.color.huodong_list_status_willstart));
			} else if(2 == status) {
				holder.status.setText("已结束");
				holder.status.setBackgroundColor(
						context.getResources().getColor(R.color.huodong_list_status_end));
			} else {
				holder.status.setText("");
				holder.status.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		return convertView;
	}
	
	private static class ViewHolder  {
		ImageView image;
		TextView name;
		TextView status;
	}
	
}
