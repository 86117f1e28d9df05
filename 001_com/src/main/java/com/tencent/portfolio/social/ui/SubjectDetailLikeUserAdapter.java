/*
 * Feeds a grid of users who liked a subject. setSubject must be called first: it stores the total
 * like count and the list of likers, then refreshes the grid. getCount caps the grid at 18 cells.
 * Cells 0–16 show a liker's avatar, or the default logo where no user is known, and cell 17 turns
 * into a text cell showing the total count. Avatars load asynchronously, and the ImageView tag
 * holds the requested URL so that a recycled cell ignores a result meant for another user.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

public class SubjectDetailLikeUserAdapter extends BaseAdapter {

	private ArrayList<SocialUserData> likeUsers;
	private Context context;
	private LayoutInflater inflater;
	private long likeCount;

	public SubjectDetailLikeUserAdapter(Context aContext) {
		context = aContext;
		inflater = LayoutInflater.from(context);
	}

	public void setSubject(Subject aSubject) {
		likeCount = aSubject.mLikeNum;
		setLikeUsers(aSubject.mLikeUser);
		notifyDataSetChanged();
	}

	private void setLikeUsers(ArrayList<SocialUserData> aLikeUsers) {
		likeUsers = aLikeUsers;
	}

	@Override
	public int getCount() {
		int result = 0;
		// With likeCount 30 there are 18 cells: 17 avatars plus the summary cell. With 5 likes
		// there are 5 cells and no summary cell. With exactly 17 likes there are 17 avatar cells
		// and still no summary.
		if (likeCount > 17) {
			result = 18;
		} else {
			result = (int) likeCount;
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Position 17 always returns null here, so getView draws it as the summary cell. likeUsers
		// may hold fewer users than likeCount, and those extra positions also return null.
		if (likeUsers != null && position < likeUsers.size() && position < 17) {
			return likeUsers.get(position);
		} else {
			return null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.stockrss_subject_detail_like_user_item, parent,
					false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.stockrss_details_like_users_gridview_imv);
			holder.textView = (TextView) convertView
					.findViewById(R.id.stockrss_details_like_users_gridview_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Object object = getItem(position);
		if (object != null) {
			SocialUserData user = (SocialUserData) object;
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.GONE);
			holder.imageView
					.setImageResource(R.drawable.common_personal_defaultlogo);
			// The tag records which URL this view asked for. The callback compares against it so
			// that a reused cell never shows the previous user's avatar.
			holder.imageView.setTag(user.mUserImageLink);
			Bitmap bitmap = ImageLoader.loadWithFlags(user.mUserImageLink,
					holder.imageView, new ImageLoader.ImageLoaderCallback() {

						@Override
						public void completeGetImage(Bitmap bitmap,
								ImageView imageView, String aUrl) {
							if (bitmap != null
									&& aUrl.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}

					}, true, true, true);
			// A non-null return is an image available right away, so it is shown now. Otherwise
			// the callback above fills the image in later.
			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
			}
		} else if (position == 17) {
			holder.imageView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.VISIBLE);
			// For example, 250 likes shows "等250赞" and 1200 likes shows "等999+赞".
			if (likeCount <= 999) {
				holder.textView.setText("等" + likeCount + "赞");
			} else {
				holder.textView.setText("等999+赞");
			}
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.GONE);
			// Clearing the tag makes the callback's aUrl.equals(null) check fail. A late avatar
			// for the user this cell used to show then cannot replace the default logo.
			holder.imageView.setTag(null);
			holder.imageView
					.setImageResource(R.drawable.common_personal_defaultlogo);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView textView;
	}

}
