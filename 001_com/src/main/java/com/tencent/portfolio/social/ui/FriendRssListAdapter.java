/*
 * Adapts a list of Element rows for a ListView. An element with neither a subject nor a comment is
 * drawn as a section header, and any other element is drawn as a post through StockRssSubjectView.
 * setElements supplies the data, and onFollowStateChanged updates the follow flag of matching
 * authors across all rows. A tap on a post opens its detail page. A long press highlights the row
 * and opens a copy/report dialog that removes the highlight however it closes.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.receiver.OnListUpdateReceiver;

import java.util.ArrayList;

public class FriendRssListAdapter extends BaseAdapter implements OnListUpdateReceiver.UpdateFollowStateListener {

	/**
	 * Passed to every bind call on a StockRssSubjectView, so set it before the list is drawn.
	 */
	private StockRssSubjectView.IStockRssSubject subjectListener;

	/**
	 * setElements stores the given list itself rather than a copy, and replaces null with an empty
	 * list.
	 */
	private ArrayList<Element> elements = new ArrayList<>();
	private Context context;
	/**
	 * The background color used while a row's long-press dialog is open.
	 */
	private int selectedBgColor;

	/**
	 * listMode 1 uses the time-only mode and bindFollowSubject; any other value uses the secondary
	 * mode and bindSubjectFull.
	 */
	private int listMode = 0;

	public FriendRssListAdapter(Context context, int listMode) {
		this.context = context;
		selectedBgColor = context.getResources().getColor(R.color.stock_rssview_content_bgColor_selected);

		this.listMode = listMode;

	}

	public void setSubjectListener(StockRssSubjectView.IStockRssSubject subjectListener) {
		this.subjectListener = subjectListener;
	}

	@Override
	public void onFollowStateChanged(String userId,boolean followed) {

		boolean shouldRefresh = false;

		for(Element element:elements){
			if(element.subject != null
					&& element.subject.mUserData != null
					&& element.subject.mUserData.mUserID != null
					&& element.subject.mUserData.mUserID.equals(userId)){
				element.subject.mUserData.mFollowed = followed;
				shouldRefresh = true;

			}
		}

		if(shouldRefresh){
			notifyDataSetChanged();
		}

	}



	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public Object getItem(int position) {
		if (elements != null) {
			return elements.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The count covers the two values returned by getItemViewType, so the ListView recycles
		// header views and post views separately.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Element f = (Element) getItem(position);
		if (f.subject == null && f.comment == null) {
			return 1;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			return getSubjectView(position, convertView, parent);
		} else {
			return getTitleView(position, convertView, parent);
		}
	}

	private View getTitleView(int position, View convertView, ViewGroup parent) {
		ViewHolderTitle holder;
		// The holder type is checked so that a view carrying any other tag is inflated again
		// rather than cast.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolderTitle)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.social_friendrss_title_item, null);
			holder = new ViewHolderTitle();
			holder.checkAllView = convertView.findViewById(R.id.check_all);
			holder.titleTv = (TextView) convertView.findViewById(R.id.item_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderTitle) convertView.getTag();
		}
		if (holder != null) {
			// The header at position 0 is the site-wide section with its "check all" link; a
			// header at any other position is the "followed" section with the link hidden.
			if (position == 0) {
				holder.titleTv.setText("全网热帖");
				holder.checkAllView.setVisibility(View.VISIBLE);
				holder.checkAllView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The link only acts when the host is StockCircleActivity; in any other
						// host the tap is ignored.
						if (context instanceof StockCircleActivity) {
							CBossReporter.reportEventName("stockcycle_all_click");
							TPActivityHelper.showActivity((StockCircleActivity) context, WholeNetworkRssListActivity.class, null, 102, 101);
						}
					}
				});
			} else {
				holder.titleTv.setText("我关注的");
				holder.checkAllView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private View getSubjectView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem item = null;
		// No tag check is done here, because the type count makes the ListView hand back only post
		// views for this type.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.social_friendrss_subjectview_item, null);

			item = new ViewHolderItem();

			item.itemView = convertView.findViewById(R.id.stockrss_item_view);
			item.subjectView = (StockRssSubjectView) convertView.findViewById(R.id.stockrss_subject_view);

			// The display mode is fixed when the view is inflated, and recycled views keep it.
			if(listMode == 1){
				item.subjectView.setTimeOnlyMode();
			}else{
				item.subjectView.setSecondaryMode();
			}


			convertView.setTag(item);
		} else {
			item = (ViewHolderItem) convertView.getTag();
		}
		if (item != null) {

			// The element is read again on each call and captured by the listeners below, so a
			// recycled row always opens and long-presses its current element.
			final Element element = elements.get(position);
			Subject subject = element.subject;
			Comment comment = element.comment;
			if(listMode == 1){
				item.subjectView.bindFollowSubject(subject, comment, subjectListener);
			}else {
				// The row's selected flag is passed to bindSubjectFull as its last argument.
				if(element.isSelected()){
					item.subjectView.bindSubjectFull(subject, comment, subjectListener,true);
				}else {
					item.subjectView.bindSubjectFull(subject, comment, subjectListener,false);
				}
			}
			item.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					highlightView(v);
					showLongClickDialog(v,element);
					// Returning true consumes the long press so the normal click handling does not follow.
					return true;
				}
			});
			item.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 openDetail(element);
				}
			});
			// The "open link" text is shown only for a subject with a non-empty mUrl, and the
			// branch resets it on recycled rows.
			if (element.subject != null && !TextUtils.isEmpty(element.subject.mUrl)) {
				item.subjectView.setOpenUrlTvVisible(true);
			} else {
				item.subjectView.setOpenUrlTvVisible(false);
			}
		}

		return convertView;
	}

	/**
	 * The content and id are captured before the dialog is built, and a new dialog is created for
	 * each long press.
	 */
	public void showLongClickDialog(final View v, Element element) {

		final String content = element.getContent();
		final String id = element.getId();

		final Dialog dialog = new Dialog(context, R.style.popDelCommentDialogTheme);

		final int winGravity = Gravity.CENTER;

		View vv = LayoutInflater.from(context).inflate(R.layout.stockcircle_subject_longclick_dialog, null);
		dialog.getWindow().setContentView(vv);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = winGravity;

		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 取消边框外取消
		dialog.setCanceledOnTouchOutside(true);
		// Both the cancel and dismiss listeners clear the highlight, so tapping outside, pressing
		// back or tapping a button all restore the background.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				clearHighlight(v);
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				clearHighlight(v);
			}
		});

		dialog.show();

		Button copyBtn = (Button) dialog.findViewById(R.id.subject_longclick_copy);
		Button replyBtn = (Button) dialog.findViewById(R.id.subject_longclick_report);
		if (copyBtn != null) {
			copyBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Copies the display form produced by SocialSuperTxtHelper.toDisplayString
					// rather than the raw content.
					SocialSuperEditText.copyToClipboard(context, SocialSuperTxtHelper.toDisplayString(content));
					dialog.dismiss();
					TPToast.shortTimeShow(context, "已复制至剪切板");

				}
			});
		}

		Button reportButton = (Button) dialog.findViewById(R.id.subject_longclick_report);
		if (reportButton != null) {
			reportButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed first, which clears the highlight, and the subject
					// id is reported after that.
					dialog.dismiss();
					cacheSubject(id);

				}
			});
		}

	}

	private void cacheSubject(String id)
	{
		// Reports the subject with a null view and a fixed type argument of 1.
		SocialDataCacheManager.getInstance().reportSubjectWithView(context, null, id, 1);
	}

	private void highlightView(View v) {
		v.setBackgroundColor(selectedBgColor);
	}

	public void clearHighlight(View v) {
		v.setBackgroundColor(Color.TRANSPARENT);
	}

	public void setElements(ArrayList<Element> arrlist) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (arrlist != null) {
			this.elements = arrlist;
		} else {
			this.elements = new ArrayList<>();
		}
		notifyDataSetChanged();
	}


	/**
	 * Needs the adapter's context to be an Activity, because the context is cast to Activity for
	 * every page launch.
	 */
	private void openDetail(Element element) {

		if(element == null){
			return;
		}

		Bundle bundle = new Bundle();

		// A comment takes precedence over a subject. A comment with no mRootSubject opens nothing,
		// and its root subject's id is the one sent to the comment-detail page.
		if (element.comment != null) {
			if(element.comment.mRootSubject != null){
				bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
				bundle.putString("shyRouterUrl", SHYUrlConstant.commentDetailUrl(element.comment.mRootSubject.mSubjectID,"","",""));
				bundle.putString("shyAppID", "com.tencent.shy.commentSystem");
				TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
			}
		} else if (element.subject != null) {


			//长文类型跳长文详情页
			if ("11".equals(element.subject.mSubjectType)) {
				bundle.putSerializable("subject", element.subject);
				TPActivityHelper.showActivity((Activity) context, LongTextDetailActivity.class, bundle, 102, 101);
				if (element.subject.mSubjectID != null) {
					CBossReporter.reportSingleProperty("article_from_stockcycle", "articleid", element.subject.mSubjectID);
				}
			} else {
				bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
				bundle.putString("shyRouterUrl", SHYUrlConstant.commentDetailUrl(element.subject.mSubjectID,"","",""));
				bundle.putString("shyAppID", "com.tencent.shy.commentSystem");
				TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
			}
		}

	}

	/**
	 * Holds the header row's views and is stored as the view tag, so getTitleView can recognise a
	 * recycled header.
	 */
	public final class ViewHolderTitle {
		public TextView titleTv;
		public View checkAllView;
	}

	public final class ViewHolderItem {
		public View itemView;
		public StockRssSubjectView subjectView;
	}


}
