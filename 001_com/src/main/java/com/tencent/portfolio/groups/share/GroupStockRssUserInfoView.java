/*
 * Compound view that inflates a user header showing avatar, name and relative post time for one
 * subject. setSubject must come before getUserInfoRowView, which reads the subject's fields, and
 * before openUserHomepage. Name widths are measured once in initViews, so that ellipsizeUserName
 * can shorten long names to fit with "...". Tapping the avatar or the name opens that user's
 * personal homepage.
 */
package com.tencent.portfolio.groups.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.groups.share.data.GroupStockSubject;
import com.tencent.portfolio.groups.share.util.TimeParser;
import com.tencent.portfolio.social.data.SocialUserData;

public class GroupStockRssUserInfoView extends RelativeLayout {

    private Context context;

    public RelativeLayout userLayout;

    public ImageView userIcon;

    public ImageView userIconType;

    public TextView userNameText;

    public TextView subjectTimeText;

    private GroupStockSubject subject;

    private int userNameWidth;

    private int maxNameLength;

    private int maxNarrowLength;

    public GroupStockRssUserInfoView(Context context) {
        this(context, null);
    }

    public GroupStockRssUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.stockrss_list_view_item_userinfo, this, true);

        this.context = context;
        this.initViews();
    }

    private void initViews() {
        // Base width in pixels that a shortened name plus "..." must fit within.
        this.userNameWidth = this.getContext().getResources().getDimensionPixelOffset(R.dimen.stock_rssview_userName_width);
        this.userLayout = (RelativeLayout) this.findViewById(R.id.stockrss_user_layout);
        this.userIcon = (ImageView) this.findViewById(R.id.stockrss_user_icon);
        this.userIconType = (ImageView) this.findViewById(R.id.stockrss_user_icon_type);
        this.userNameText = (TextView) this.findViewById(R.id.stockrsse_user_name);
        this.subjectTimeText = (TextView) this.findViewById(R.id.stockrsse_subject_time);
        TextPaint textPaint = this.userNameText.getPaint();
        int dotWidth = (int) textPaint.measureText("...");
        int wordWidth = (int) textPaint.measureText("字");
        // Integer division of the width left after "..." by character widths. Example: width 300,
        // "..." 30 and "字" 27 give (300 - 30) / 27 = 10; "i" 9 gives 270 / 9 = 30 for the narrow
        // bound.
        this.maxNameLength = (this.userNameWidth - dotWidth) / wordWidth;
        int iWidth = (int) textPaint.measureText("i");
        this.maxNarrowLength = (this.userNameWidth - dotWidth) / iWidth;
    }

    public void setTimeBackGroundColor(int color) {
        if (this.subjectTimeText != null) {
            this.subjectTimeText.setBackgroundColor(color);
        }
    }

    public void setSubject(GroupStockSubject groupStockSubject) {
        this.subject = groupStockSubject;
    }

    public void getUserInfoRowView() {
        // Reads the subject field directly, so a subject must already be set.
        String userLogoUrl = this.subject.mUserImageLink;
        if (this.userIcon != null) {
            // The default logo is set first so a recycled view does not show the previous avatar
            // while Glide loads the new one, cropped to a circle. The whole block is skipped when
            // the activity check fails.
            if (!TPActivityCheck.isActivityInvalid(this.context)) {
                this.userIcon.setImageResource(R.drawable.common_personal_defaultlogo);
                this.userIcon.setTag(userLogoUrl);
                Glide.with(this.context).asBitmap().load(userLogoUrl).placeholder(R.drawable.common_personal_defaultlogo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(this.userIcon);
                this.userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openUserHomepage();
                    }
                });
            }
        }
        if (this.userIconType != null) {
            // The type icon is always hidden in this view.
            this.userIconType.setVisibility(View.GONE);
        }
        if (this.userNameText != null) {
            this.userNameText.setText(this.ellipsizeUserName(this.subject.mUserName));
            this.userNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserHomepage();
                }
            });
        }
        if (this.subjectTimeText != null) {
            this.subjectTimeText.setText(this.formatTime(this.subject.mSubjectCreateTime));
        }
    }

    /**
     * Sets the enabled and clickable state of the name and the avatar together.
     */
    public void setUserContainerClick(boolean isClickEnable) {
        if (isClickEnable) {
            if (this.userNameText != null) {
                this.userNameText.setEnabled(true);
                this.userNameText.setClickable(true);
            }
            if (this.userIcon != null) {
                this.userIcon.setEnabled(true);
                this.userIcon.setClickable(true);
            }
        } else {
            if (this.userNameText != null) {
                this.userNameText.setEnabled(false);
                this.userNameText.setClickable(false);
            }
            if (this.userIcon != null) {
                this.userIcon.setEnabled(false);
                this.userIcon.setClickable(false);
            }
        }
    }

    /**
     * Turns null into "". Names shorter than maxNameLength are kept as they are.
     */
    private String ellipsizeUserName(String userName) {
        if (userName == null) {
            return "";
        }
        int length = userName.length();
        TextPaint textPaint = this.userNameText.getPaint();
        if (length >= this.maxNameLength) {
            // Starts from at most maxNarrowLength characters and drops one at a time until the
            // prefix, plus "..." when cut, is narrower than userNameWidth. It stops at
            // maxNameLength without measuring that length. Example: with bounds 10 and 30, a
            // 40-character name is tried from 30 down to 11, and if none fits it becomes 10
            // characters plus "...".
            if (length > this.maxNarrowLength) {
                length = this.maxNarrowLength;
            }  
            int ellipsisWidth = (int) textPaint.measureText("...");
            for (; length > this.maxNameLength; --length) {
                int width = (int) textPaint.measureText(userName, 0, length);
                if (length < userName.length()) {
                    width += ellipsisWidth;
                }
                if (this.userNameWidth > width) {
                    break;
                }
            }
            if (length < userName.length()) {
                userName = userName.substring(0, length) + "...";
            }
        }
        // The literal text "null" is shown as an empty name.
        if (userName.equals("null")) {
            return "";
        }
        return userName;
    }

    private String formatTime(String dateTime) {
        String relativeTime = "";
        // The relative-time text comes entirely from TimeParser.
        relativeTime = TimeParser.formatRelativeTime(dateTime);
        return relativeTime;
    }

    public void openUserHomepage() {
        Bundle extras = new Bundle();
        // Builds the user record passed to the homepage from the subject's id, name and image
        // link.
        SocialUserData user = new SocialUserData();
        user.mUserID = this.subject.mUin;
        user.mUserName = this.subject.mUserName;
        user.mUserImageLink = this.subject.mUserImageLink;
        extras.putSerializable("bundle_key_user_data", user);
        // The cast requires this view's context to be an Activity.
        TPActivityHelper.showActivity((Activity) this.getContext(), PersonalHomepageActivity.class, extras, 102, 101);
    }
}
