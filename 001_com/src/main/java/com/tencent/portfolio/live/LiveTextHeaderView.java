/*
 * Shows the host strip at the top of a live text room: avatar, verified badge, title, online tag,
 * subscriber and online counts, a subscribe button and a more-menu entry. Construction inflates
 * the layout and binds clicks to actions inherited from LiveBaseHeaderView. updateView copies the
 * inherited roomInfo into the views and ends by calling onSubscriptionChanged, which restyles the
 * subscribe button. The counts can also be pushed on their own through updateTab and
 * updateOnlineState, and refreshHeader and resetView toggle the more-menu red dot.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class LiveTextHeaderView extends LiveBaseHeaderView {

    private ImageView backButton;
    private RelativeLayout moreMenuEnter;
    private ImageView moreRedDot;

    private LinearLayout subscribeLayout;

    private ImageView hostAvatar;
    private ImageView hostTypeImg;
    private TextView hostName;
    private TextView onlineTag;
    private TextView subscriberCount;

    private TextView onlineAmount;
    private ImageView subscribeIcon;
    private TextView subscribeStateText;

    public LiveTextHeaderView(Context context) {
        super(context);
        hideProgressDialog();
    }

    public LiveTextHeaderView(Context context, AttributeSet attrs) {
        super(context,attrs);
        hideProgressDialog();
    }

    /**
     * Both constructors call this, so every cached child reference is set once construction
     * returns; later methods depend on that for the views they use without null checks.
     */
    private void hideProgressDialog()
    {
        // Inflates into this view as root, so the layout's children become this header's children;
        // this must run before the findViewById calls below, which search this view's own tree.
        inflater.inflate(R.layout.live_text_header_layout, this);

        backButton = (ImageView)findViewById(R.id.live_main_navi_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        moreMenuEnter = (RelativeLayout)findViewById(R.id.live_more_menu_enter);
        moreMenuEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreOperationDialog2(getMoreOperationList());
            }
        });
        moreRedDot = (ImageView)findViewById(R.id.live_more_red_dot);

        hostAvatar = (ImageView)findViewById(R.id.live_host_avatar_img);
        hostAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPersonalHomepage();
            }
        });
        hostTypeImg = (ImageView)findViewById(R.id.live_host_type_img);
        hostName = (TextView)findViewById(R.id.live_host_name);
        onlineTag = (TextView)findViewById(R.id.live_host_online_tag_tv);
        subscriberCount = (TextView)findViewById(R.id.live_subscr_amount);
        onlineAmount = (TextView) findViewById(R.id.live_online_amount);

        subscribeLayout = (LinearLayout)findViewById(R.id.live_subscr_ll);
        // The listener is inherited from the base class, so subscribe taps are handled there
        // rather than in this file.
        subscribeLayout.setOnClickListener(subscribeClickListener);
        subscribeIcon = (ImageView)findViewById(R.id.live_subscr_icon);
        subscribeStateText = (TextView)findViewById(R.id.live_subscr_state_tv);
    }

    @Override
    public void updateView() {
        // With no room info the views keep whatever they showed last.
        if (roomInfo == null) {
            return;
        }

        // The avatar is only loaded when a sending user exists; otherwise the previous image
        // stays.
        if ((roomInfo.fromUser != null) && (hostAvatar != null)) {
            LiveDownloadImage.loadImage(roomInfo.fromUser.mUserImageLink, hostAvatar);
        }

        // 主播认证标志
        if ((roomInfo.fromUser != null) && (roomInfo.fromUser.mUserType == 2)) {
            hostTypeImg.setVisibility(View.VISIBLE);
        } else {
            hostTypeImg.setVisibility(View.GONE);
        }

        // The name field shows the room title, not a field of fromUser.
        hostName.setText(roomInfo.title);

        // 在线状态
        if (roomInfo.online == 1) {
            onlineTag.setVisibility(View.VISIBLE);
        } else{
            onlineTag.setVisibility(View.GONE);
        }

        // A full update therefore also refreshes the subscriber count and the subscribe button.
        onSubscriptionChanged();
    }

    /**
     * Reads roomInfo without a null check, so a caller must set it first; updateView checks this
     * before calling.
     */
    @Override
    public void onSubscriptionChanged(){
        if (subscriberCount != null) {
            subscriberCount.setText(formatCount(roomInfo.subNum));
        }

        PConfiguration.sApplicationContext.getResources();
        // Colours are looked up through the skin utilities on each call, so the current skin
        // applies.
        int subscribedTextColor = SkinResourcesUtils.getColor(R.color.live_subscribed_text_color);
        int unsubscribedTextColor = SkinResourcesUtils.getColor(R.color.live_unsubscribed_text_color);
        // Subscribed hides the icon; unsubscribed shows it tinted with the same colour as the
        // label, so icon and text match.
        if (roomInfo.isSubcribed) {
            subscribeLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.live_room_subscribed_bg));
            subscribeIcon.setVisibility(View.GONE);
            subscribeStateText.setTextColor(subscribedTextColor);
            subscribeStateText.setText("已订阅");
        } else {
            subscribeLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.live_room_unsubscribed_bg));
            subscribeIcon.setVisibility(View.VISIBLE);
            subscribeIcon.setColorFilter(unsubscribedTextColor);
            subscribeStateText.setTextColor(unsubscribedTextColor);
            subscribeStateText.setText("订阅");
        }
    }

    @Override
    public void refreshHeader() {
        // refreshHeader and resetView only toggle the more-menu red dot and keep no other state.
        if (moreRedDot != null) {
            moreRedDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetView() {
        if (moreRedDot != null) {
            moreRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTab(int subscribeCount) {
        if (subscriberCount != null) {
            subscriberCount.setText(formatCount(subscribeCount));
        }
    }

    @Override
    public void updateOnlineState(int onlineCount) {
        if (onlineAmount != null) {
            onlineAmount.setText(formatCount(onlineCount));
        }
    }
}
