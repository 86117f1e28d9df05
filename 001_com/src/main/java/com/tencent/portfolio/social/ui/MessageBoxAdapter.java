/*
 * Shows two lists of message-box entries in one list: the rows of the first list, then a history
 * title row, then the rows of the second list. getCount works out the row count and caches both
 * list sizes, and itemTypeAt and getView use those cached sizes to map a position to a row type
 * and a list index. bindItem fills each message row in fixed steps that branch on the sender's
 * user type (1 is an admin), the message type and the comment attitude. Clicks open the fans list,
 * personal pages, a hybrid comment page or a jump URI. markAdminReplied marks one comment's appeal
 * as received and refreshes the list.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.common.ISO8601Parser;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.MessageBoxData;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.webview.IntelligentContactCenterHelper;

import java.util.ArrayList;
import java.util.Locale;

public class MessageBoxAdapter extends BaseAdapter {

	/**
	 * The adapter owns both lists: the setters copy into them, so later changes to the caller's
	 * lists are not shown.
	 */
	private ArrayList<MessageBoxData> firstList = null;
	private ArrayList<MessageBoxData> secondList = null;
	/**
	 * These sizes are cached by getCount. itemTypeAt and getView read them, so they are only
	 * correct after getCount has run for the current data.
	 */
	private int firstListSize;
	private int secondListSize;
	private static int fansNameColor = 0xFF506682;

	private LayoutInflater inflater;
	private Context context;
	
	private int userTextColor;
	private int adminTextColor;

	public MessageBoxAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		Resources res = this.context.getResources();
		userTextColor = res.getColor(R.color.stock_messaget_user_text_color);
		adminTextColor = res.getColor(R.color.stock_appeal_admin_text_color);
	}

	@Override
	public int getCount() {
		// Example: first list 3 and second list 2 give 3 + 2 + 1 = 6 rows, with the title at
		// position 3. First list 0 and second list 2 give 3 rows, with the title at position 0.
		// First list 3 and second list 0 give 3 rows and no title.
		firstListSize = 0;
		secondListSize = 0;
		if (firstList != null) {
			firstListSize = firstList.size();
		}
		if (secondList != null) {
			secondListSize = secondList.size();
		}
		int count = 0;
		if (firstListSize != 0 || secondListSize != 0) {
			count = firstListSize;
			if (count != 0 && secondListSize != 0) {
				count += secondListSize + 1;
			} else if (count == 0 && secondListSize != 0) {
				count = secondListSize + 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns 0 for a message row and 1 for the history title, which sits at index firstListSize.
	 * There is no title when the second list is empty.
	 */
	public int itemTypeAt(int position) {
		if (secondListSize == 0) {
			return 0;
		}

		if (position == firstListSize) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewTypePosition = itemTypeAt(position);
		// No getViewTypeCount override is shown, so a recycled view may be of the other row type.
		// The viewType stored in the holder detects this, and a mismatched view is dropped and
		// inflated again.
		if (convertView != null) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null || viewTypePosition != holder.viewType) {
				convertView = null;
			}
		}

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			switch (viewTypePosition) {
			case 0:
				convertView = inflater.inflate(R.layout.social_message_box_item,
						null);
				bindViews(convertView, holder);
				break;

			case 1:
				convertView = inflater.inflate(R.layout.social_message_box_item_historytitle,
						null);
				markHistoryTitle(convertView, holder);
				break;

			default:
				break;
			}
			if (convertView != null) {
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Maps the position to a list index. With first list 3 and second list 2, position 4 is
		// greater than 3, so it moves to the second list at 4 - (3 + 1) = 0. Positions 0 to 2 stay
		// in the first list.
		if (viewTypePosition == 0) {
			ArrayList<MessageBoxData> currentListData = firstList;
			if (position > firstListSize) {
				currentListData = secondList;
				if (secondListSize > 0) {
					position -= firstListSize + 1;
				}
			}
			bindItem(holder, currentListData.get(position));
		}

		return convertView;
	}

	private void bindItem(ViewHolder holder, final MessageBoxData data) {
		// Each step overwrites every view it touches, so nothing from a recycled row's earlier
		// data is left showing.
		bindItemClick(holder, data);
		bindUserInfo(holder, data);
		bindReplyText(holder, data);
		bindTimeAndStock(holder, data);
		bindCommentArea(holder, data);
		bindRootSubject(holder, data);
	}

	/**
	 * Each branch replaces the click listener left from a recycled row. The admin branch with an
	 * empty mJumpTarget clears the listener and makes the row not clickable.
	 */
	private void bindItemClick(ViewHolder holder, final MessageBoxData data) {
		if (data.isFansMsg()) {
			holder.itemLayout.setClickable(true);
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					openFansList();
					CBossReporter.reportEventName("shequ.shequtixingye.liebiao_tiaomu_click");
				}
			});
		} else {
			if (data.mFromUserData.mUserType == 1) {//管理员评论
				
				// For an admin message, append type "2" opens the current user's own homepage, not
				// a page for the sender.
				if (data.mAdminAppendType.equals("2")) {
					holder.itemLayout.setClickable(true);
					holder.itemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							openMyPage();
							CBossReporter.reportEventName("shequ.shequtixingye.liebiao_tiaomu_click");
						}
					});
				} else {
					if (!TextUtils.isEmpty(data.mJumpTarget)) {
						holder.itemLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								IntelligentContactCenterHelper.handleUri((Activity)context, null, Uri.parse(data.mJumpTarget));
								CBossReporter.reportEventName("shequ.shequtixingye.liebiao_tiaomu_click");
							}
						});
					} else {
						holder.itemLayout.setOnClickListener(null);
						holder.itemLayout.setClickable(false);
					}
				}
				
				
			} else {
				// For an ordinary user, the jump URI takes priority. Without one, the row opens
				// the root subject's comment page.
				holder.itemLayout.setClickable(true);
				if (!TextUtils.isEmpty(data.mJumpTarget)) {
					holder.itemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							IntelligentContactCenterHelper.handleUri((Activity)context, null, Uri.parse(data.mJumpTarget));
							CBossReporter.reportEventName("shequ.shequtixingye.liebiao_tiaomu_click");
						}
					});

				} else {
					holder.itemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							openSubjectPage(data.mRootSubject);
							CBossReporter.reportEventName("shequ.shequtixingye.liebiao_tiaomu_click");
						}
					});
				}
			}
		}
	}

	private void bindUserInfo(final ViewHolder holder, final MessageBoxData data) {
		if (data.mFromUserData.mUserType == 1) {
			holder.replyFrom.setTextColor(adminTextColor);
			holder.replyTypeToName.setVisibility(View.GONE);
		}else {
			holder.replyFrom.setTextColor(userTextColor);
			holder.replyTypeToName.setVisibility(View.VISIBLE);
		}
		
		// The color and replyTypeToName visibility are both set on every bind, because a recycled
		// row may have shown a different user type.
		holder.replyFrom.setText(data.mFromUserData.mUserName);
		
		setRedPointVisibility(holder, data.mCommentAttitude);
		
		// The view is tagged with the avatar URL, so a late callback writes its bitmap only if
		// this view still shows that URL. The default logo is set first so a recycled row never
		// shows the previous user's avatar while loading.
		holder.headIcon.setTag(data.mFromUserData.mUserImageLink);
		holder.headIcon.setImageDrawable(PConfiguration.sApplicationContext.getResources().getDrawable(R.drawable.common_personal_defaultlogo));
		Bitmap iconImage = ImageLoader.loadWithFlags(data.mFromUserData.mUserImageLink, holder.headIcon,
				new ImageLoader.ImageLoaderCallback() {

					@Override
					public void completeGetImage(Bitmap image,
							ImageView imageView, String url) {
						if (image != null) {
							String iconTag = (String)imageView.getTag();
							if (url.equals(iconTag)) {
								holder.headIcon.setImageBitmap(image);
							}
						}
					}
				}, true, true ,true);
		// A non-null return is applied at once. Otherwise the callback above sets the image when
		// loading finishes.
		if (iconImage != null) {
			holder.headIcon.setImageBitmap(iconImage);
		}
		// User type 2 shows an extra badge over the avatar. Every other type hides it.
		if (data.mFromUserData.mUserType == 2) {
			holder.headIconType.setVisibility(View.VISIBLE);
		}else {
			holder.headIconType.setVisibility(View.GONE);
		}
		
		holder.supportLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CBossReporter.reportEventName("shequ.shequtixingye.touxiang_click");
				if (data.mFromUserData != null
						&& !TextUtils.isEmpty(data.mFromUserData.mUserID)) {
					//该用户不打开个人主页
					if ("oA0GbjtiCjRxGt9oJA8RBmBIKKqw".equals(data.mFromUserData.mUserID)) {
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"bundle_key_user_data",
							data.mFromUserData);
					// Opens the sender's homepage, passing the whole sender object under the key
					// that openMyPage also uses.
					TPActivityHelper.showActivity((Activity) context,
							PersonalHomepageActivity.class, bundle,
							102,
							101);
				}
			}
		});
	}

	/**
	 * Attitude "-1" is the same value that bindCommentText shows as an agree, so the red point
	 * appears exactly for those rows.
	 */
	private void setRedPointVisibility(ViewHolder holder, String commentAttitude){
		if ("-1".equals(commentAttitude)) {//显示红点
			if (holder != null && holder.redPoint != null) {
				holder.redPoint.setVisibility(View.VISIBLE);
			}
		}else {
			if (holder != null && holder.redPoint != null) {
				holder.redPoint.setVisibility(View.GONE);
			}
		}
	}
	
	private void bindReplyText(ViewHolder holder, final MessageBoxData data) {
		if (data.mFromUserData.mUserType == 1) {
			holder.replyTypeToName.setVisibility(View.GONE);
		} else {
			holder.replyTypeToName.setVisibility(View.VISIBLE);

			// userID stays null when logged out, so every "is this me" check below is false.
			String userID = null;
			PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			if (loginService != null && loginService.isLogin()) {
				userID = loginService.getBusinessOpenId(1);
			}

			// The text is always set, even when empty, so text from a recycled row is cleared.
			// Attitudes other than "-1" and "0" leave it empty.
			StringBuilder stringBuffer = new StringBuilder("");
			// Message type "1" adds the mention text only when the current user is the target.
			// Otherwise the line stays blank.
			if ("1".equals(data.mMessageType)) {
				if (userID != null && userID.equals(data.mToUserID)) {
					stringBuffer.append(" ")
							.append(context.getResources().getString(
									R.string.message_box_comment_mentioned))
							.append(context.getResources().getString(
									R.string.message_box_you));
				}

			} else {
				// For an agree, the target's name becomes the localized "you" string when the
				// target is the current user. For a comment ("0"), nothing is added when the
				// target is the current user.
				if ("-1".equals(data.mCommentAttitude)) {
					String userName = data.mToUserName;
					if (userID != null && userID.equals(data.mToUserID)) {
						userName = context.getResources().getString(
								R.string.message_box_you);
					}
					stringBuffer.append(" ")
							.append(context.getResources().getString(
									R.string.message_box_agree)).append(userName);
				} else if ("0".equals(data.mCommentAttitude)) {
					if (userID == null || !userID.equals(data.mToUserID)) {
						stringBuffer
								.append(" ")
								.append(context
										.getResources()
										.getString(R.string.message_box_comment))
								.append(data.mToUserName);
					}
				}
			}
			holder.replyTypeToName.setText(stringBuffer.toString());
		}
	}

	private void bindTimeAndStock(final ViewHolder holder, final MessageBoxData data) {
		if (holder != null && holder.timeStockName != null) {
			final String timeText = ISO8601Parser
					.formatRelative(data.mCreatedTime);
			
			holder.timeStockName.setText(timeText);
			// The data object is stored as a tag so the asynchronous stock-name query can check,
			// by reference, that this view still shows the same row.
			holder.timeStockName.setTag(data);
			
			// A cached stock name counts only if it is not null, empty or "--". Otherwise the name
			// is looked up by code.
			if (data.mReplyStockName != null
					&& !"".equals(data.mReplyStockName)
					&& !"--".equals(data.mReplyStockName)) {
				StringBuilder builder = new StringBuilder(timeText).append(" ")
						.append(data.mReplyStockName);
				holder.timeStockName.setText(builder.toString());
			} else {
				String stockCode = data.getStockCode();
				if (stockCode == null || "".equals(stockCode)) {
					// With no stock code, only the relative time is shown.
					return;
				}
				BaseStockData baseStockData = new BaseStockData();
				// Locale.US keeps the lower-casing independent of the device language.
				baseStockData.mStockCode = new StockCode(stockCode.toLowerCase(Locale.US));
				// The query is asynchronous, and the result is cached in data.mReplyStockName so
				// later binds skip the lookup. The callback writes to the holder captured here only
				// if its view is still tagged with this row's data.
				SmartDBDataManager.shared().queryBaseStockData(baseStockData,
						new ISmartDB.SmartDBBaseStockDataQueryDelegate() {

							@Override
							public void result_queryBaseStockData(int error,
									BaseStockData result) {
								final String stockName = result.mStockName;
								data.mReplyStockName = result.mStockName;
								if (holder.timeStockName.getTag() == data
										&& data.mReplyStockName != null
										&& !"".equals(data.mReplyStockName)
										&& !"--".equals(data.mReplyStockName)) {
									StringBuilder builder = new StringBuilder(
											timeText).append(" ").append(
											stockName);
									holder.timeStockName.setText(builder
											.toString());
								}
							}
						});
			}
		}
	}

	private void bindCommentArea(ViewHolder holder, final MessageBoxData data) {
		if (data.mFromUserData.mUserType == 1) {
			holder.comment.setVisibility(View.GONE);
			holder.adminComment.setVisibility(View.VISIBLE);
			bindAdminComment(holder, data);
		} else {
			// Message type "1" hides the comment body, but bindCommentText still fills it so the
			// hidden view holds this row's text.
			if ("1".equals(data.mMessageType)) {
				holder.comment.setVisibility(View.GONE);
			} else {
				holder.comment.setVisibility(View.VISIBLE);
			}
			holder.adminComment.setVisibility(View.GONE);
			bindCommentText(holder, data.mCommentContent, data.mCommentAttitude);
		}
	}

	private void bindAdminComment(ViewHolder holder, final MessageBoxData data) {
		
		if (data.isFansMsg()) {
			//你们关注了你
			SpannableStringBuilder builder = new SpannableStringBuilder();
			
			// Names are joined with commas, and the color span covers only those names. The span
			// is exclusive-exclusive, so text appended after it stays uncolored. Example: names A,
			// B, C with mFansNum 5 give the colored "A,B,C", then a suffix with the total 5, then
			// the fixed followed-you suffix. With mFansNum 3, no total is added.
			int nameSize = data.mFansNameList.size();
			for (int i = 0; i < nameSize; ++i) {
				
				builder.append(data.mFansNameList.get(i));
				if (i != nameSize -1) {
					builder.append(",");
				}
			}
			
			builder.setSpan(new ForegroundColorSpan(fansNameColor), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (data.mFansNum > 3) {//超过三人时显示总人数
				builder.append("等"+data.mFansNum+"人");
			}
			builder.append("关注了你");
			
			holder.adminComment.setText(builder);
		} else {
			
			String commentContent = data.mCommentContent;
			
			// Append type "1" adds a clickable appeal hint at the end of the text. The span length
			// 4 matches the hint's four characters, and the LinkMovementMethod is needed for the
			// span to receive clicks.
			if ("1".equals(data.mAdminAppendType)) {
				commentContent = commentContent + "点此申诉";
				int startIndex = commentContent.indexOf("点此申诉");
				
				SpannableStringBuilder ssb = new SpannableStringBuilder(commentContent);
				String hintString = "点此申诉";
				MessageBoxAppealClickSpan appealClickSpan = new MessageBoxAppealClickSpan(hintString,data.mCommentId);
				ssb.setSpan(appealClickSpan, startIndex, startIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.adminComment.setText(ssb);
				holder.adminComment.setMovementMethod(LinkMovementMethod.getInstance());
				
			} else if ("-1".equals(data.mAdminAppendType)) {
				commentContent = "您的申诉我们已经收到，我们会尽快为您审核，您可留意后续通知。";
				holder.adminComment.setText(commentContent);
			}else {
				holder.adminComment.setText(commentContent);
			}
			
		}
	}

	private void bindCommentText(ViewHolder holder, String text, String commentAttitude) {
		/**
		 *“-1”:表示被评论人赞了提问者的回复  ；
		 “0”:表示被评论人评论了提问者的评论／问题 ;
		 */
		if ("-1".equals(commentAttitude)) {
			holder.comment.setText(R.string.message_box_comment_agree);
		} else {
			SocialSuperTxtHelper.showTextWithSubjectNoLinks("msg", text,
					holder.comment);
		}
	}

	private void bindRootSubject(ViewHolder holder, final MessageBoxData data) {
		// Made visible on every bind, because the admin branch may have hidden it on a recycled
		// row.
		holder.subjectBgLayout.setVisibility(View.VISIBLE);

		if (data.mFromUserData.mUserType == 1) {

			// For admins, the quoted block shows only when the append type is "1" and the appended
			// content is non-empty, prefixed with the target user's name.
			String intellContent = "";
			if ("1".equals(data.mAdminAppendType)) {
				intellContent = data.mAdminAppendContent;
			}

			if (intellContent != null && intellContent.length() > 0) {
				SocialSuperTxtHelper.showPrefixedText(data.mToUserName,
						intellContent, holder.rootContent);
			} else {
				holder.subjectBgLayout.setVisibility(View.GONE);
			}
		} else {
			String subjectContent = "";
			if (data.mRootSubject != null) {
				// Types "11" and "12" show the subject title. Other types with blank content fall
				// back to labels: "3" gets the news label, "4" gets the picture label, and null
				// content of any other type gets the deleted label. Blank but non-null content of
				// another type shows an empty string.
				if ("11".equals(data.mRootSubject.mSubjectType)
						|| "12".equals(data.mRootSubject.mSubjectType)) {
					subjectContent = data.mRootSubject.mSubjectTitle;
				} else {
					String text = data.mRootSubject.mSubjectContent;
					if (text == null || "".equals(text.trim())) {
						if ("3".equals(data.mRootSubject.mSubjectType)) {
							subjectContent = context
									.getString(R.string.message_box_type_news);
						} else if ("4".equals(data.mRootSubject.mSubjectType)) {
							subjectContent = context
									.getString(R.string.message_box_type_one_picture);
						} else if (text == null) {
							subjectContent = context
									.getString(R.string.message_box_subject_deleted);
						}
					} else {
						subjectContent = text;
					}
				}
			}
			SocialSuperTxtHelper.showPrefixedText(data.mRootSubject.mUserData.mUserName, subjectContent, holder.rootContent);
		}
	}

	private void openSubjectPage(Subject subject) {
		Bundle bundle = new Bundle();
		// A null subject opens nothing. Otherwise the hybrid page is opened with its package path,
		// a router URL built from the subject ID, and its app ID.
		if (subject != null){
			bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
			bundle.putString("shyRouterUrl", SHYUrlConstant.commentDetailUrl(subject.mSubjectID, "", "", ""));
			bundle.putString("shyAppID", "com.tencent.shy.commentSystem");

			TPActivityHelper.showActivity((Activity)context, SHYActivity.class, bundle, 102, 110);
		}
	}
	
	private void openFansList(){
		PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE
				.getModel("COMPONENT_LOGIN");
		
		// Logged out, the click does nothing. Logged in, it opens the fans list for the current
		// user's open ID, with from-value 2.
		if (loginService != null && loginService.isLogin()) {
			Bundle bundle = new Bundle();
			bundle.putInt("bundle_prama_from", 2);
			bundle.putString("bundle_prama_searchOpenID", loginService.getBusinessOpenId(1));
			TPActivityHelper.showActivity((Activity) context,
					MyFollowOrFansListActivity.class, bundle,
					102, 101);
			
		}
	}
	
	private void openMyPage(){
		PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		if (loginService != null && loginService.isLogin()) {
			// Builds the current user's profile from the login service, so the homepage opened is
			// the user's own.
			SocialUserData myData = new SocialUserData();
			myData.mUserID = loginService.getBusinessOpenId(1);
			myData.mUserName = loginService.getUserName();
			myData.mUserImageLink = loginService.getPortraitUrl(1539);
			myData.mUserType = loginService.getUserType();
			myData.mUserDesc = loginService.getSocialDesc();
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("bundle_key_user_data", myData);
			TPActivityHelper.showActivity((Activity) context, PersonalHomepageActivity.class, bundle,
					102, 101);
		}
	}
	
	private void bindViews(View convertView, ViewHolder holder) {
		// Marks the holder as a message row, so getView can reject it for a title position.
		holder.viewType = 0;
		holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.message_box_item_layout);
		holder.supportLayout = convertView.findViewById(R.id.social_messagebox_support_layout);
		holder.headIcon = (ImageView) convertView.findViewById(R.id.message_box_headicon);
		holder.headIconType = (ImageView) convertView.findViewById(R.id.message_box_headicon_type);
		holder.redPoint = (ImageView)convertView.findViewById(R.id.message_box_headicon_redpoint);
		holder.replyFrom = (TextView) convertView.findViewById(R.id.msg_box_replyfrom);
		holder.replyTypeToName = (TextView) convertView.findViewById(R.id.msg_box_reply_type_toname);
		holder.timeStockName = (TextView) convertView.findViewById(R.id.msg_box_time_stockname);
		holder.comment = (TextView) convertView.findViewById(R.id.msg_box_comment);
		holder.rootContent = (SocialMaskTextView) convertView.findViewById(R.id.msg_box_root_content);
		holder.subjectBgLayout = (LinearLayout) convertView.findViewById(R.id.message_box_subject_bg_layout);
		holder.adminComment = (TextView)convertView.findViewById(R.id.msg_box_admin_comment);
	}

	private void markHistoryTitle(View convertView, ViewHolder holder) {
		// The title layout has no views to bind. Only the type is recorded.
		holder.viewType = 1;
	}

	public void setFirstList(ArrayList<MessageBoxData> firstList) {
		// A null argument leaves the current contents unchanged and does not clear them. Neither
		// setter calls notifyDataSetChanged, so the new data shows only after the caller notifies.
		if (firstList != null) {
			if (this.firstList == null) {
				this.firstList = new ArrayList<MessageBoxData>();
			}
			this.firstList.clear();
			this.firstList.addAll(firstList);
		}
	}

	public void setSecondList(ArrayList<MessageBoxData> secondList) {
		if (secondList != null) {
			if (this.secondList == null) {
				this.secondList = new ArrayList<MessageBoxData>();
			}
			this.secondList.clear();
			this.secondList.addAll(secondList);
		}
	}
	
	public void markAdminReplied(String commentId) {
		if (commentId == null || commentId.length() == 0) {
			return;
		}
		
		boolean isLocal = false;
		// targetList holds the same objects as the adapter's lists, so changing an element here
		// changes the adapter's data. Only the first entry with a matching comment ID is updated.
		ArrayList<MessageBoxData> targetList = new ArrayList<MessageBoxData>();
		
		int size = 0;
		if (this.firstList != null) {
			isLocal = true;
			size += this.firstList.size();
			targetList.addAll(this.firstList);
		}
		
		if (this.secondList != null) {
			isLocal = true;
			size += this.secondList.size();
			targetList.addAll(this.secondList);
		}
		
		for (int i = 0;i < size; ++i) {
			MessageBoxData messageBoxData = targetList.get(i);
			if (commentId.equals(messageBoxData.mCommentId)) {
				messageBoxData.mAdminAppendType = "-1";
				break;
			}
		}
		
		// The adapter refreshes whenever either list exists, even when no comment matched.
		if (isLocal) {
			notifyDataSetChanged();
		}
	}

	private class ViewHolder {
		/**
		 * 0 marks a message row and 1 marks the history title row.
		 */
		private int viewType = 0;
		private FrameLayout itemLayout;
		private View supportLayout;
		private ImageView headIcon;
		private ImageView redPoint;
		private ImageView headIconType;
		private TextView replyFrom;
		private TextView replyTypeToName;
		private TextView timeStockName;
		private TextView comment;
		private TextView adminComment;
		private SocialMaskTextView rootContent;
		private LinearLayout subjectBgLayout;
	}

}
