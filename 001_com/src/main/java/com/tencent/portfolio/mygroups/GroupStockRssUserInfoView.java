/*
 * Compound header that inflates a layout into itself and shows one GroupStockSubject's avatar,
 * user name, post time and a badge that is always hidden. setSubject must come before bindData or
 * openUserHomepage, since both read the stored subject. initViews measures once per instance how
 * many wide and how many narrow glyphs fit in the name's maximum width. ellipsizeName uses those
 * two counts as the lower and upper bounds of a width search. Clicks on the avatar or the name
 * open the personal homepage for the subject's user, and setClickEnabled turns both on or off.
 */
package com.tencent.portfolio.mygroups;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.mygroups.data.GroupStockSubject;
import com.tencent.portfolio.mygroups.util.TimeParser;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.request2.image.ImageLoader;

public class GroupStockRssUserInfoView extends RelativeLayout {

    public TextView timeView;
    /**
     * Upper bound for the name search: the count of narrow glyphs that fit next to the ellipsis.
     */
    private int maxLatinChars;
    /**
     * Lower bound for the name search: the count of wide glyphs that fit next to the ellipsis, so
     * any name this short always fits.
     */
    private int maxCjkChars;
    /**
     * Name width limit in pixels, read from a dimension resource.
     */
    private int maxWidth;
    private GroupStockSubject subject;
    public RelativeLayout headerLayout;
    public ImageView avatarView;
    public ImageView badgeView;
    public TextView nameView;


    public GroupStockRssUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.userinfo, this, true);
        this.initViews();
    }

    public GroupStockRssUserInfoView(Context context) {
        this(context, null);
    }

    private void initViews() {
        this.maxWidth = this
                .getContext()
                .getResources()
                .getDimensionPixelOffset(
                        R.dimen.userinfo_user_name_max_width);
        this.headerLayout = (RelativeLayout) this
                .findViewById(R.id.userinfo_header_wrapper);

        this.avatarView = (ImageView) this
                .findViewById(R.id.userinfo_avatar);

        this.badgeView = (ImageView) this
                .findViewById(R.id.userinfo_user_badge);

        this.nameView = (TextView) this
                .findViewById(R.id.userinfo_user_name);

        this.timeView = (TextView) this
                .findViewById(R.id.userinfo_time);

        // How many wide and how many narrow characters fit before the ellipsis
        TextPaint textPaint = this.nameView.getPaint();
        String ellipsisText = "...";
        int w1 = (int) textPaint.measureText(ellipsisText);

        String cjkChar = "字";
        int w2 = (int) textPaint.measureText(cjkChar);

        // Integer division rounds down. For example, a 300 px limit, a 20 px ellipsis and a 28 px
        // wide glyph give (300-20)/28 = 10 glyphs; a 7 px narrow glyph gives 280/7 = 40.
        this.maxCjkChars = (this.maxWidth - w1) / w2;

        String latinChar = "i";
        int w3 = (int) textPaint.measureText(latinChar);
        this.maxLatinChars = (this.maxWidth - w1) / w3;
    }


    public void setSubject(GroupStockSubject subject) {
        this.subject = subject;
    }

    public void bindData() {
        final String imageLink = this.subject.mUserImageLink;

        if (this.avatarView != null) {
            // The default avatar is shown first. The view is tagged with the link so that a late
            // callback can tell whether the view still wants this image.
            this.avatarView.setImageResource(R.drawable.userinfo_default_avatar);
            this.avatarView.setTag(imageLink);
            Bitmap bitmap = ImageLoader.loadImage(imageLink, this.avatarView, new ImageLoader.ImageLoaderCallback() {

                @Override
                public void completeGetImage(Bitmap bitmap,
                                             ImageView imageView, String imageLink) {
                    if (bitmap != null) {
                        // If the view has since been bound to another subject, its tag no longer
                        // matches and the stale bitmap is dropped.
                        if (imageLink.equals((String) imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
            }, true, true, true);

            // When loadImage returns a bitmap directly, it is shown at once instead of waiting for
            // the callback.
            if (bitmap != null) {
                this.avatarView.setImageBitmap(bitmap);
            }

            this.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    openUserHomepage();
                }
            });
        }

        if (this.badgeView != null) {
            this.badgeView.setVisibility(GONE);
        }

        if (this.nameView != null) {
            this.nameView.setText(ellipsizeName(this.subject.mUserName));
            this.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserHomepage();
                }
            });
        }

        if (this.timeView != null) {
            this.timeView.setText(formatTime(this.subject.mSubjectCreateTime));
        }
    }

    public void setClickEnabled(boolean flag) {
        if (flag) {
            if (this.nameView != null) {
                this.nameView.setEnabled(true);
                this.nameView.setClickable(true);
            }

            if (this.avatarView != null) {
                this.avatarView.setEnabled(true);
                this.avatarView.setClickable(true);
            }
        } else {
            if (this.nameView != null) {
                this.nameView.setEnabled(false);
                this.nameView.setClickable(false);
            }

            if (this.avatarView != null) {
                this.avatarView.setEnabled(false);
                this.avatarView.setClickable(false);
            }
        }
    }

    private String ellipsizeName(String userName) {
        if (userName == null) {
            userName = "";
        } else {
            int n = userName.length();
            TextPaint textPaint = this.nameView.getPaint();
            // Names shorter than maxCjkChars are kept whole, because even all-wide characters fit.
            if (n >= this.maxCjkChars) {
                int count = n;
                // More than maxLatinChars characters can never fit, so the search starts at min(n,
                // maxLatinChars).
                if (n > this.maxLatinChars) {
                    count = this.maxLatinChars;
                }
                int ellipsisWidth = (int) textPaint.measureText("...");
                // Count goes down until the measured prefix, plus the ellipsis when cut, is
                // narrower than maxWidth. It stops at maxCjkChars, which is known to fit. Example:
                // n=50, bounds 40 and 10: it measures 40 chars plus "...", then 39, and so on.
                for (; count > this.maxCjkChars; count--) {
                    int w = (int) textPaint.measureText(userName, 0, count);
                    // The ellipsis width is added only when the prefix is shorter than the full
                    // name, because only then is "..." appended.
                    if (count < n) {
                        w += ellipsisWidth;
                    }
                    if (this.maxWidth > w) {
                        break;
                    }
                }
                if (count < n) {
                    userName = userName.substring(0, count);
                    userName = userName + "...";
                }
            }
            // A name that is the literal text "null" is shown as empty.
            if (userName.equals("null")) {
                userName = "";
            }
        }
        return userName;
    }

    private String formatTime(String time) {
        return TimeParser.formatRelativeTime(time);
    }

    public void openUserHomepage() {
        Bundle bundle = new Bundle();
        SocialUserData userData = new SocialUserData();
        // The homepage gets the subject's user id, name and avatar link. The view's context is
        // cast to Activity, so this view must be hosted in an Activity.
        userData.mUserID = this.subject.mUin;
        userData.mUserName = this.subject.mUserName;
        userData.mUserImageLink = this.subject.mUserImageLink;
        if (userData != null) {
            bundle.putSerializable("bundle_key_user_data", userData);
            TPActivityHelper.showActivity((Activity) this.getContext(), PersonalHomepageActivity.class, bundle, 102, 101);
        }
    }
}
