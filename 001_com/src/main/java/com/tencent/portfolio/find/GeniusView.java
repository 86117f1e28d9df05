/*
 * Renders one row of an expert-user list. The constructors inflate the row layout into this view
 * and cache its child views, then bind fills them from a GeniusInfo and wires the clicks. Tapping
 * the row reports an event and opens that user's homepage, and tapping the follow area of a user
 * not yet followed hands the info to the supplied GeniusFollowOperate. bind can run again on the
 * same view, so each pass resets the follow area's enabled state and icon and the visibility of
 * the three mark labels.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.DownLoadImageUtil;
import com.tencent.portfolio.find.data.GeniusInfo;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.social.common.SocialMaskTextView;

/**
 * 高手列表项view
 */
public class GeniusView extends LinearLayout {

    /**
     * Kept because openHomepage casts it to Activity, so this view must be built with an Activity
     * context or a row tap throws ClassCastException.
     */
    private Context mContext;
    private LayoutInflater layoutInflater;

    private TextView mNameText;
    private TextView mIntroText;
    private TextView mFansCountText;
    private ImageView mUserImage;
    private RelativeLayout mFollowLayout;
    private ImageView mFollowAddIcon;
    private RelativeLayout mItemLayout;

    private RelativeLayout mMarkLayout;
    private TextView mMarkText1;
    private TextView mMarkText2;
    private TextView mMarkText3;

    public GeniusView(Context context){
        super(context);
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        initViews();
    }

    public GeniusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        initViews();
    }


    /**
     * Inflating with attachToRoot true makes the layout's root a child of this LinearLayout, and
     * the lookups below search that tree, so they must come after the inflate.
     */
    private void initViews(){
        layoutInflater.inflate(R.layout.genius_list_item, this, true);
        mItemLayout = (RelativeLayout)findViewById(R.id.genius_list_item_rl);
        mUserImage = (ImageView)findViewById(R.id.genius_list_item_user_img);
        mNameText = (TextView)findViewById(R.id.genius_list_item_name);
        // The cast requires the layout to hold a SocialMaskTextView under this id, even though the
        // field is typed as a plain TextView.
        mIntroText = (SocialMaskTextView) findViewById(R.id.genius_theme_context);
        mFansCountText = (TextView)findViewById(R.id.genius_list_item_cnt);
        mFollowLayout = (RelativeLayout)findViewById(R.id.genius_list_item_follow);
        mFollowAddIcon = (ImageView)findViewById(R.id.genius_list_item_follow_add_iv);

        mMarkLayout = (RelativeLayout)findViewById(R.id.genius_mark_layout);
        mMarkText1 = (TextView)findViewById(R.id.genius_mark_txt1);
        mMarkText2 = (TextView)findViewById(R.id.genius_mark_txt2);
        mMarkText3 = (TextView)findViewById(R.id.genius_mark_txt3);
    }

    /**
     * info and info.fromUser must be non-null because both are dereferenced before any check;
     * operate is used only from the follow click of an unfollowed user.
     */
    public void bind(final GeniusInfo info, final GeniusFollowOperate operate){
        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击后进入高手个人首页
                openHomepage(info);
            }
        });

        // Null, empty and the literal text "null" all show as a blank name.
        if(!isEmptyString(info.fromUser.mUserName))
            mNameText.setText(info.fromUser.mUserName);
        else
            mNameText.setText("");
        mIntroText.setText(info.mIntro);

        DownLoadImageUtil.downloadGeniusUserImage(info.fromUser.mUserImageLink, mUserImage);
        mFansCountText.setText(info.mFansCnt);
        // A followed user gets a disabled, unclickable follow area with the added icon; a listener
        // left from an earlier bind stays attached but the disabled view does not respond to taps.
        if(info.mIsFollow){
            mFollowLayout.setClickable(false);
            mFollowLayout.setEnabled(false);
            mFollowAddIcon.setImageResource(R.drawable.genius_follow_has_added);
        }else{
            mFollowLayout.setClickable(true);
            mFollowLayout.setEnabled(true);
            mFollowAddIcon.setImageResource(R.drawable.genius_follow_add);

            // A new listener is attached on every bind, so the click acts on the current info
            // rather than one from an earlier bind of this view.
            mFollowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    operate.followGenius(info);
                }
            });
        }

        updateMarks(info);
    }

    /**
     * Shows up to three marks from mMarkList in order and hides labels without a mark; entries
     * past the third are not shown. For example, a list of two fills labels one and two and hides
     * label three.
     */
    private void updateMarks(GeniusInfo info){
        // Null or empty marks hide the container and every label, so an earlier bind leaves no
        // stale marks visible.
        if(info == null || info.mMarkList == null || info.mMarkList.size() == 0){
            mMarkLayout.setVisibility(View.GONE);
            mMarkText1.setVisibility(View.GONE);
            mMarkText2.setVisibility(View.GONE);
            mMarkText3.setVisibility(View.GONE);
            return;
        }

        mMarkLayout.setVisibility(View.VISIBLE);
        int markCount = info.mMarkList.size();
        if(markCount >= 3){
            mMarkText1.setVisibility(View.VISIBLE);
            mMarkText1.setText(info.mMarkList.get(0));

            mMarkText2.setVisibility(View.VISIBLE);
            mMarkText2.setText(info.mMarkList.get(1));

            mMarkText3.setVisibility(View.VISIBLE);
            mMarkText3.setText(info.mMarkList.get(2));
        }else if(markCount >= 2){
            mMarkText1.setVisibility(View.VISIBLE);
            mMarkText1.setText(info.mMarkList.get(0));

            mMarkText2.setVisibility(View.VISIBLE);
            mMarkText2.setText(info.mMarkList.get(1));

            mMarkText3.setVisibility(View.GONE);

        }else if(markCount >= 1){
            mMarkText1.setText(info.mMarkList.get(0));
            mMarkText1.setVisibility(View.VISIBLE);

            mMarkText2.setVisibility(View.GONE);
            mMarkText3.setVisibility(View.GONE);
        }
    }

    /**
     * The literal string "null" counts as empty, as well as null and zero length.
     */
    private boolean isEmptyString(String str){
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /**
     * 展示高手个人首页
     */
    private void openHomepage(GeniusInfo info){
        if(info == null){
            return;
        }
        Bundle bund = new Bundle();
        // The homepage activity receives the user object under this key.
        bund.putSerializable("bundle_key_user_data", info.fromUser);
        CBossReporter.reportEventName("nrb_profile");
        // The event is reported before the launch; the cast depends on mContext being an Activity.
        TPActivityHelper.showActivityForResult((Activity) mContext, PersonalHomepageActivity.class, null, bund, 102, 110, 16);
    }
}
