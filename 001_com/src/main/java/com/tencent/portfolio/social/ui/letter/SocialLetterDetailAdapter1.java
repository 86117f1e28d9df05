/*
 * Renders a conversation's LetterMessage list as chat rows. Each row is inflated from one layout
 * that holds both a "my message" block and a "his message" block, and getView shows one of them by
 * comparing the sender's id with the current user's. Rows for the current user's messages also
 * show sending progress or a failed marker, and tapping a failed one asks LetterManager to resend
 * it and sets the activity's mIsResend flag. The context is cast to SocialLetterDetailActivity for
 * that flag and for initData, and to Activity to open a user's homepage from either avatar.
 */
package com.tencent.portfolio.social.ui.letter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.social.LetterManager;
import com.tencent.portfolio.social.common.ISO8601Parser;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.LetterMessage;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

public class SocialLetterDetailAdapter1 extends BaseAdapter {

    /**
     * Must be a SocialLetterDetailActivity, because getView and the click handlers cast it.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the list that was passed in, without copying it; getCount and getItem read it
     * directly, so it must not be null.
     */
    private ArrayList<LetterMessage> mMessages;
    private boolean mHasChanged = false;
    /**
     * When true, the error tip is shown on the last row only.
     */
    private boolean mShowErrorTip = false;

    public SocialLetterDetailAdapter1(Context context, ArrayList<LetterMessage> messages) {
        mContext = context;
        mMessages = messages;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps the list reference and notifies the list view so visible rows are bound again.
     */
    public void setMessages(ArrayList<LetterMessage> messages) {
        mMessages = messages;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views in the view tag so recycled rows skip findViewById.
     */
    class ViewHodler {
        private ImageView mMyAvatar;
        private ImageView mHisAvatar;
        private TextView mMyMsg;
        private ImageView mMyFailedImg;
        private ProgressBar mMyLoading;
        private TextView mHisMsg;
        private TextView mTimeView;
        private RelativeLayout mMySaidLayout;
        private LinearLayout mHeSaidLayout;
        private TextView mErrorTips;
    }

    /**
     * Only stores the flag and issues no change notification, so the tip changes when rows are
     * next bound, for example after the next setMessages.
     */
    public void setShowErrorTip(boolean flag){
        mShowErrorTip = flag;
    }
    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to whatever message is at that position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LetterMessage item = mMessages.get(position);
        View view;
        final ViewHodler holder;
        if (convertView == null) {
            holder = new ViewHodler();
            // Inflated with a null parent, so the layout root's layout params are not resolved
            // against the list.
            view = mInflater.inflate(R.layout.social_letter_detail_said, null);

            holder.mMyAvatar = (ImageView) view.findViewById(R.id.social_letter_detail_item_my_avatar);
            holder.mHisAvatar = (ImageView) view.findViewById(R.id.social_letter_detail_item_his_avatar);
            holder.mMyMsg = (TextView) view.findViewById(R.id.social_letter_detail_item_my_msg);
            holder.mMyFailedImg = (ImageView) view.findViewById(R.id.social_letter_detail_item_my_said_failed_img);
            holder.mMyLoading = (ProgressBar) view.findViewById(R.id.social_letter_detail_item_my_said_loading);
            holder.mHisMsg = (TextView) view.findViewById(R.id.social_letter_detail_item_his_msg);
            holder.mTimeView = (TextView) view.findViewById(R.id.social_letter_detail_item_time);
            holder.mMySaidLayout = (RelativeLayout) view.findViewById(R.id.social_letter_detail_item_my_said_ll);
            holder.mHeSaidLayout = (LinearLayout) view.findViewById(
                    R.id.social_letter_detail_item_he_said_ll);
            holder.mErrorTips = (TextView)view.findViewById(R.id.social_letter_detail_item_error_tips);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHodler) view.getTag();
        }
        // A null message leaves a recycled row showing its previous content; only the error tip
        // below is updated.
        if (item != null) {

            // The time header appears only for messages flagged mIsShowTime and only when the
            // formatted time is non-empty.
            if (item.mIsShowTime) {
                String time = ISO8601Parser.formatMessageTime(item.mCreateTime);
                if (TextUtils.isEmpty(time)) {
                    holder.mTimeView.setVisibility(View.GONE);
                } else {
                    holder.mTimeView.setVisibility(View.VISIBLE);
                    holder.mTimeView.setText(time);
                }

            } else {
                holder.mTimeView.setVisibility(View.GONE);
            }

            // A matching sender id renders the "my" block; any other sender renders the other
            // user's block.
            if (SocialUserData.getMyselfSocialUserData().mUserID.equals(item.mFromUser.mUserID)) {
                // A local message is still pending: while it is sending, the spinner shows and the
                // row is disabled; otherwise the failed image shows and the row can be tapped to
                // resend.
                if (item.isLocalMessage()) {
                    if (item.mIsSending) {
                        holder.mMySaidLayout.setEnabled(false);
                        holder.mMyLoading.setVisibility(View.VISIBLE);
                        holder.mMyFailedImg.setVisibility(View.GONE);
                    } else {
                        holder.mMyLoading.setVisibility(View.GONE);
                        holder.mMyFailedImg.setVisibility(View.VISIBLE);
                        holder.mMySaidLayout.setEnabled(true);
                        holder.mMySaidLayout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The row is disabled and switched to the spinner at once so a
                                // second tap cannot resend the same message. mIsResend stops the
                                // activity's next initData from jumping to the bottom.
                                holder.mMySaidLayout.setEnabled(false);
                                ((SocialLetterDetailActivity) mContext).mIsResend = true;
                                holder.mMyLoading.setVisibility(View.VISIBLE);
                                holder.mMyFailedImg.setVisibility(View.GONE);
                                // A fresh message carrying only the id, the conversation partner
                                // and the content is passed to resendMsg.
                                LetterMessage msg = new LetterMessage();
                                msg.mMsgID = item.mMsgID;
                                msg.mWithUser = item.mWithUser;
                                msg.mContent = item.mContent;
                                LetterManager.INSTANCE.resendMsg(msg);
                            }
                        });
                    }
                } else {
                    // While a resend flag is set, binding any confirmed message from the current
                    // user triggers a full reload. That reload clears the flag, so it happens once
                    // per resend.
                    if (((SocialLetterDetailActivity) mContext).mIsResend) {
                        ((SocialLetterDetailActivity) mContext).initData();
                    }
                    // Confirmed messages disable the layout, so any resend listener left from an
                    // earlier binding of this recycled view cannot fire.
                    holder.mMySaidLayout.setEnabled(false);
                    holder.mMyLoading.setVisibility(View.GONE);
                    holder.mMyFailedImg.setVisibility(View.GONE);
                }

                holder.mMySaidLayout.setVisibility(View.VISIBLE);
                holder.mHeSaidLayout.setVisibility(View.GONE);

                // A non-null return is applied at once; the callback sets any bitmap delivered
                // later on the ImageView it receives.
                final Bitmap heHead = ImageLoader.loadWithFlags(
                        item.mFromUser.mUserImageLink, holder.mMyAvatar,
                        new ImageLoader.ImageLoaderCallback() {
                            @Override
                            public void completeGetImage(Bitmap bitmap, ImageView imageView,
                                                         String tag) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }, true, true, true);
                if (heHead != null) {
                    holder.mMyAvatar.setImageBitmap(heHead);
                }

                // Content is shown as plain text in the current user's bubble.
                SocialSuperTxtHelper.showPlainText(item.mContent, holder.mMyMsg);
            } else {
                holder.mMySaidLayout.setVisibility(View.GONE);
                holder.mHeSaidLayout.setVisibility(View.VISIBLE);

                // The other user's avatar comes from the message's mWithUser rather than its
                // sender.
                final Bitmap myHead = ImageLoader.loadWithFlags(
                        item.mWithUser.mUserImageLink, holder.mHisAvatar,
                        new ImageLoader.ImageLoaderCallback() {
                            @Override
                            public void completeGetImage(Bitmap bitmap, ImageView imageView,
                                                         String tag) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }, true, true, true);
                if (myHead != null) {
                    holder.mHisAvatar.setImageBitmap(myHead);
                }
                SocialSuperTxtHelper.showPlainText(item.mContent, holder.mHisMsg);
            }

            // Both avatar listeners are set on every bound row. They open the homepage of the
            // message's sender or of its conversation partner, passing 102 and 101 to
            // showActivity.
            holder.mMyAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_key_user_data", item.mFromUser);
                    TPActivityHelper.showActivity((Activity) mContext,
                            PersonalHomepageActivity.class, bundle, 102,
                            101);
                }
            });
            holder.mHisAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_key_user_data", item.mWithUser);
                    TPActivityHelper.showActivity((Activity) mContext,
                            PersonalHomepageActivity.class, bundle, 102,
                            101);
                }
            });
        }
        // Checked for every row, null items included, so a recycled view loses the tip when it is
        // bound at another position; for example, with 5 messages only position 4 shows it.
        if (position == getCount() - 1 && mShowErrorTip == true) {
            holder.mErrorTips.setVisibility(View.VISIBLE);
        } else {
            holder.mErrorTips.setVisibility(View.GONE);
        }
        return view;
    }

}
