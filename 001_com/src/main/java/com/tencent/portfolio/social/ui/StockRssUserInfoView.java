/*
 * Draws the author header of a feed row: avatar, verified badge, a name shortened to a fixed pixel
 * width, and up to four medal icons. The constructor inflates its own layout and measures the name
 * font once to get the character limits used by ellipsizeName. Callers bind a Subject with
 * setSubject, or a Comment with setComment, which also sets subject to the comment's root subject.
 * They then call getUserInfoRowView to show the subject author with medals, or
 * getCommentUserInfoRowView to show the comment sender with medals hidden. Tapping the avatar or
 * the name opens the personal homepage.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.data.UserMedal;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

/**
 * RssUserInfoView中主要包含用户头像图片/名称/勋章,处理头像点击/名称点击事件
 */
public class StockRssUserInfoView extends RelativeLayout {

    //用户信息容器
    public RelativeLayout userLayout;
    //用户头像图片
    public ImageView userIcon;
    //头像遮罩
    public ImageView userIconMask;
    //V标志
    public ImageView userTypeIcon;
    //用户昵称
    public TextView userNameView;
    private LinearLayout medalLayout;

    /**
     * Each medal icon is shown only when the user's medal list contains the matching id.
     */
    private ImageView liveMedal;
    private ImageView fansMedal;
    private ImageView articleMedal;
    private ImageView hitItMedal;

    //可显示的用户昵称的最大宽度
    private int userNameWidth;
    //可显示的中文字符最大个数
    private int maxVisibleChars;
    //可显示的英文字符最大个数
    private int maxVisibleLetters;

    //原贴的数据模型
    public Subject subject;
    //评论item的数据模型
    public Comment comment;

    //用户昵称的文本颜色
    private int normalTextColor;
    private int vipTextColor;
    private int normalBgColor;
    //用户昵称按下时的背景色
    private int pressedBgColor;


    public StockRssUserInfoView(Context context) {
        this(context, null);
    }

    public StockRssUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.stockrss_list_view_item_userinfo, this, true);

        initViews();
    }

    private void initViews() {

        Resources resources = getContext().getResources();
        // Fully transparent, so the unpressed name shows the row background.
        normalBgColor = 0x00000000;
        pressedBgColor = resources.getColor(R.color.stock_rssview_content_bgColor_selected);

        userNameWidth = resources.getDimensionPixelOffset(R.dimen.stock_rssview_userName_width);
        userLayout = (RelativeLayout) findViewById(R.id.stockrss_user_layout);
        userIcon = (ImageView) findViewById(R.id.stockrss_user_icon);
        userIconMask = (ImageView) findViewById(R.id.stockrss_user_icon_mask);
        userTypeIcon = (ImageView) findViewById(R.id.stockrss_user_icon_type);
        userNameView = (TextView) findViewById(R.id.stockrsse_user_name);
        medalLayout = (LinearLayout)findViewById(R.id.stockrsse_user_medal_ll);

        liveMedal = (ImageView) findViewById(R.id.hp_live_medal);
        fansMedal = (ImageView) findViewById(R.id.hp_fans_medal);
        articleMedal = (ImageView) findViewById(R.id.hp_article_medal);
        hitItMedal = (ImageView) findViewById(R.id.hp_hit_it_medal);
        // The limits come from the widest and narrowest sample glyphs after reserving room for
        // "...". For example, a width of 300, an ellipsis of 20, "字" at 28 and "i" at 7 give
        // 280/28 = 10 characters and 280/7 = 40 letters, both rounded down by integer division.
        TextPaint paint = userNameView.getPaint();
        final String ellipsis = "...";
        int ellipsisWidth = (int) paint.measureText(ellipsis);
        int zhWidth = (int) paint.measureText("字");
        maxVisibleChars = (userNameWidth - ellipsisWidth) / zhWidth;
        int enWidth = (int) paint.measureText("i");
        maxVisibleLetters = (userNameWidth - ellipsisWidth) / enWidth;

        normalTextColor = resources.getColor(R.color.stock_rssview_userName_normal_txtColor);
        vipTextColor = resources.getColor(R.color.stock_rssview_userName_vip_txtColor);

    }

    /**
     * 绑定数据模型
     *
     * @param subject:根贴的数据模型
     */
    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public void setComment(Comment comment) {
        //取出comment中的rootsubject
        this.comment = comment;
        // comment must be non-null; subject then follows the comment's root subject.
        this.subject = this.comment.mRootSubject;
    }
    /**
     * 设置name点击的状态背景色
     *
     * @param bgColor:点击背景色
     */
    public void setUserNameDownBg(int bgColor) {
        // The touch listener reads this field on each event, so a new color applies without
        // rebinding.
        pressedBgColor = bgColor;
    }

    /**
     * 获取item用户信息的view
     */
    public void getUserInfoRowView() {
        //用户信息
        SocialUserData userData = subject.mUserData;
        // Needs a bound subject whose user data is non-null.
        bindUserInfo(userData);

        ArrayList<UserMedal> userMedals = subject.mUserMedalList;
        bindMedals(userMedals);
    }

    private void bindUserInfo(final SocialUserData userData) {
        String url = userData.mUserImageLink;
        /***********圈子头像处理******/
        if (userIcon != null) {
            // The default logo shows until the avatar loads, and the tag guards against a late
            // bitmap landing on a rebound view.
            userIcon.setImageResource(R.drawable.common_personal_defaultlogo);
            userIcon.setTag(url);
            Bitmap headIconBitmap = ImageLoader.loadWithFlags(
                    url,
                    userIcon,
                    new ImageLoader.ImageLoaderCallback() {

                        @Override
                        public void completeGetImage(Bitmap loadedBitmap, ImageView imageView, String imageUrl) {

                            if (loadedBitmap != null
                                    && imageUrl.equals((String) imageView.getTag())) {
                                imageView.setImageBitmap(loadedBitmap);
                            }
                        }
                    }
                    , true, true, true);
            if (headIconBitmap != null) {
                userIcon.setImageBitmap(headIconBitmap);
            }

            // The listener captures this bind's userData, so a later bind replaces it with a new
            // one.
            userIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    openUserHomepage(userData);
                }
            });
        }

        //处理v标
        if (userTypeIcon != null) {
            // User type 2 gets both the V badge and the VIP name color; every other type gets
            // neither.
            if (userData.mUserType == 2) {
                userTypeIcon.setVisibility(View.VISIBLE);
            } else {
                userTypeIcon.setVisibility(View.GONE);
            }
        }

        if (userNameView != null) {
            userNameView.setText(ellipsizeName(userData.mUserName));
            if (userData.mUserType == 2) {
                userNameView.setTextColor(vipTextColor);
            } else {
                userNameView.setTextColor(normalTextColor);
            }
            /*****名称点击效果*************/
            userNameView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down and move paint the pressed color; up, cancel and anything else restore
                    // the normal color. Returning false lets the TextView handle the touch too, so
                    // the click listener still fires.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setBackgroundColor(pressedBgColor);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        v.setBackgroundColor(pressedBgColor);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setBackgroundColor(normalBgColor);
                    } else {
                        v.setBackgroundColor(normalBgColor);
                    }
                    return false;
                }
            });
            /*****点击打开个人主页***********/
            userNameView.setBackgroundColor(normalBgColor);
            userNameView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    openUserHomepage(userData);
                }
            });
        }
    }

    private void bindMedals(ArrayList<UserMedal> medals) {
        // A null or empty list hides the whole medal row. Otherwise, all four icons are hidden
        // first and only those with matching ids are shown, so unknown ids are ignored and
        // duplicates do no harm.
        if(medals == null || medals.size() == 0) {
            medalLayout.setVisibility(GONE);
        }else{
            medalLayout.setVisibility(VISIBLE);
            liveMedal.setVisibility(GONE);
            fansMedal.setVisibility(GONE);
            articleMedal.setVisibility(GONE);
            hitItMedal.setVisibility(GONE);
            for(int i = 0; i < medals.size(); i++) {
                UserMedal medal = medals.get(i);
                if (UserMedal.MEDAL_TYPE_OWN_MORE_FANS.equals(medal.mUserMedalID)) {
                    fansMedal.setVisibility(VISIBLE);
                } else if (UserMedal.MEDAL_TYPE_LIVE_HOST.equals(medal.mUserMedalID)) {
                    liveMedal.setVisibility(VISIBLE);
                } else if (UserMedal.MEDAL_TYPE_ARTICLE.equals(medal.mUserMedalID)) {
                    articleMedal.setVisibility(VISIBLE);
                } else if (UserMedal.MEDAL_TYPE_HIT_IT.equals(medal.mUserMedalID)) {
                    hitItMedal.setVisibility(VISIBLE);
                }
            }
        }

    }

    /**
     * 获取item上生成的Comment类型的用户信息view
     */
    public void getCommentUserInfoRowView() {
        //用户信息
        SocialUserData userData = comment.mFromUserData;
        bindUserInfo(userData);
        // Comment rows pass null, which hides the medal row.
        bindMedals(null);
    }

    //用户名称的合适显示，中文/英文字符过长需要显示为省略号
    private String ellipsizeName(String name) {

        String result;
        // A null name shows as empty text.
        if (name == null) {
            result = "";
            return result;
        }
        result = name;
        int len = name.length();
        TextPaint paint = userNameView.getPaint();
        // A name shorter than maxVisibleChars fits even if every character is as wide as "字", so
        // it is returned without measuring.
        if (len < maxVisibleChars) {
            result = name;
        } else {
            // The search starts at min(len, maxVisibleLetters) and shortens one character at a
            // time. Each step measures the prefix plus "..." (the "..." only when cut) and stops
            // at the first width below userNameWidth. For example, with len 30, the full name is
            // tried first with no ellipsis, then 29 characters plus "...", and so on. The loop
            // stops at maxVisibleChars even if nothing fit.
            int maxLen = Math.min(len, maxVisibleLetters);
            int i;
            for (i = maxLen; i > maxVisibleChars; i--) {
                int textWidth = (int) paint.measureText(name, 0, i) + (i < len ? (int) paint.measureText("...") : 0);
                if (userNameWidth > textWidth) {
                    break;
                }
            }
            // The ellipsis is added only when the name was actually cut.
            if (i < len) {
                result = name.substring(0, i) + "...";
            }
        }
        // The literal text "null" is shown as empty.
        if (result.equals("null")) {
            return "";
        } else {
            return result;
        }
    }

    //进入某人的个人主页
    public void openUserHomepage(SocialUserData userData) {
        // The homepage receives a new SocialUserData filled from userData by clone, under
        // "bundle_key_user_data". The context is cast to Activity.
        Bundle bundle = new Bundle();
        SocialUserData user=new SocialUserData();
        user.clone(userData);
        bundle.putSerializable("bundle_key_user_data", user);
        TPActivityHelper.showActivity((Activity) getContext(), PersonalHomepageActivity.class, bundle,
                102,101);
    }
}
