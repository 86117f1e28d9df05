/*
 * Builds one card of the live square list for a single live room: a cover image sized to a third
 * of the screen width minus margins, an intro, a title, and "live" and "online" badges. The
 * constructors work out the sizes first and then inflate the views, and bindData fills them for
 * each room bound. A tap goes through a guide dialog while a shared-preference flag is still
 * unset. After that it launches LiveActivity with the room id.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.utils.LiveDownloadImage;

public class LiveSquareChosenLiveView extends RelativeLayout {

    private LayoutInflater inflater;
    private Context context;

    FrameLayout userImgContainer;//用户头像所在区域
    ImageView userImage;//用户头像
    TextView introView;//直播综述
    TextView liveTitleView;//直播标题
    TextView liveTagView;//直播标签
    TextView onlineTagView;
    RelativeLayout itemLayout;

    /**
     * Both sizes are pixels set once by initDimens; they stay 0 until then.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;

    private AlertDialog tipsDialog;
    private String defaultIntro;

    public LiveSquareChosenLiveView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // initDimens must run before initViews, because initViews sizes the image container from
        // itemWidth and itemHeight.
        initDimens();
        initViews();
    }

    public LiveSquareChosenLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initDimens();
        initViews();
    }

    private void initDimens() {
        Resources resource = PConfiguration.sApplicationContext.getResources();
        int martinLeft = resource.getDimensionPixelOffset(R.dimen.live_square_item_jpzb_martinleft);
        int leftright_padding = resource.getDimensionPixelOffset(R.dimen.live_square_item_martinleft);
        defaultIntro = resource.getString(R.string.live_square_item_live_intro);
        // Three cards share the row after outer margins and inner padding; e.g. width 1080,
        // martinLeft 30, padding 15 gives (1080 - 60 - 30) / 3 = 330, and integer division drops
        // any remainder.
        itemWidth = (int) (JarEnv.sScreenWidth - martinLeft * 2 - leftright_padding * 2) / 3;
        // A 0.625 factor gives a 16:10 cover; for width 330 this is 206.25, truncated to 206.
        itemHeight = (int) ((float) itemWidth * 0.625F);
    }

    private void initViews() {
        inflater.inflate(R.layout.live_square_list_item_today, this, true);
        itemLayout = (RelativeLayout) findViewById(R.id.live_square_list_item_ll);
        userImgContainer = (FrameLayout) findViewById(R.id.live_square_list_item_user_img_rela);
        userImage = (ImageView) findViewById(R.id.live_square_list_item_user_img);
        RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        userImgContainer.setLayoutParams(userParams);
        introView = (TextView) findViewById(R.id.live_square_list_item_desc);
        liveTitleView = (TextView) findViewById(R.id.live_square_list_item_livetitle);
        liveTagView = (TextView) findViewById(R.id.live_square_list_item_live_tag_tv);
        onlineTagView = (TextView) findViewById(R.id.live_square_list_item_tag_online_tv);
    }

    public void bindData(final LiveChatRoomInfo info) {
        // The listener is replaced on every bind and captures this bind's info, so a reused card
        // opens the room it currently shows.
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag defaults to true, so the guide shows until its OK button stores false;
                // LiveSquareDKYHView reads and writes the same key, so confirming in either card
                // stops the guide in both.
                if(PConfiguration.sSharedPreferences.getBoolean("is_first_click_live_studio",true)){
                    showGuideDialog(info);
                }else{
                    enterRoom(info);
                }
            }
        });
        // info.fromUser is dereferenced here and below, so bindData expects it to be non-null.
        LiveDownloadImage.loadImage(info.fromUser.mUserImageLink, userImage);
        if (!isEmptyString(info.intro)) {
            introView.setText(info.intro);
        } else {
            introView.setText(defaultIntro);
        }
        // The title falls back to the host's user name and then to blank; setting "" explicitly
        // clears text left over from an earlier bind of a reused card.
        if (!isEmptyString(info.title)) {
            liveTitleView.setText(info.title);
        } else {
            if (isEmptyString(info.fromUser.mUserName)) {
                liveTitleView.setText("");
            } else {
                liveTitleView.setText(info.fromUser.mUserName);
            }
        }
        // Only status 1 shows the live badge; GONE frees its space, and both branches set
        // visibility so a reused card never keeps an old badge.
        if (info.mLiveStatus == 1) {//直播中
            liveTagView.setVisibility(View.VISIBLE);
        } else {
            liveTagView.setVisibility(View.GONE);
        }

        if (info.online ==1){
            onlineTagView.setVisibility(View.VISIBLE);
        }else{
            onlineTagView.setVisibility(View.GONE);
        }
    }

    private boolean isEmptyString(String str) {
        // Treats the literal text "null" like a missing value, so such a field falls back just as
        // null or "" does.
        return (str == null || str.length() == 0 || "null".equals(str));
    }

    private void enterRoom(final LiveChatRoomInfo info) {
        if (info == null) {
            return;
        }
        String host = "zbj_video_enter";

        CBossReporter.reportEventName(host);
        Bundle bundle = new Bundle();
        bundle.putString("RoomId", info.roomId);
        // The context is cast to Activity, so this view must be created with an Activity context.
        TPActivityHelper.showActivity((Activity) context, LiveActivity.class, bundle,
                102,
                110);
    }


    public void showGuideDialog(final LiveChatRoomInfo info){
        try{
            // The content view is inflated again on every call, so each showing gets new buttons
            // bound to the current info.
            View view = LayoutInflater.from(context).inflate(R.layout.live_square_click_tips_dialog, null);
            // One dialog is created lazily and reused across calls.
            if(tipsDialog==null){
                tipsDialog = new AlertDialog.Builder(new ContextThemeWrapper(context,
                        R.style.commonAlertDialogStyle)).create();
            }
            tipsDialog.show();
            // Content is set after show(), because the AlertDialog installs its own layout when
            // first shown, which would replace content set earlier.
            tipsDialog.getWindow().setContentView(view);

            Window dialogWindow = tipsDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            Resources resources = PConfiguration.sApplicationContext.getResources();
            lp.width = resources.getDimensionPixelOffset(R.dimen.publish_guide_bg_width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            // Pushes the centred, fixed-width, wrap-height attributes to the window so they take
            // effect on the dialog already showing.
            tipsDialog.onWindowAttributesChanged(lp);
            tipsDialog.setCanceledOnTouchOutside(false);
            TextView okBtn = (TextView) tipsDialog.findViewById(R.id.live_square_guide_ok);
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsDialog.dismiss();
                    // commit() writes the flag before the room opens, so every later tap skips the
                    // guide.
                    PConfiguration.sSharedPreferences.edit().putBoolean("is_first_click_live_studio",false).commit();
                    enterRoom(info);
                }
            });
            TextView cancelBtn = (TextView) tipsDialog.findViewById(R.id.live_square_guide_cancel);
            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel leaves the flag unset, so the guide appears again on the next tap.
                    tipsDialog.dismiss();
                }
            });

        }catch (Exception e){

        }
    }

}
