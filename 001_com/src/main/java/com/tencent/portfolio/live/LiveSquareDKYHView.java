/*
 * Builds a two-column card for one live room in the square: a cover sized to half the screen
 * width, a title, a count, a description and live and online badges. The sizes are worked out
 * before inflation, and bindData fills the views from a LiveChatRoomInfo each time the card is
 * bound. Tapping the cover reports an event and shows a guide dialog until its shared-preference
 * flag is cleared. After that the tap opens LiveActivity for the room and reports the room id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.utils.LiveDownloadImage;

public class LiveSquareDKYHView extends RelativeLayout {


    private LayoutInflater inflater;
    private Context context;
    private RelativeLayout ownImgLayout;
    ShapedImageView userImage;//头像
    TextView titleView;//主题
    TextView countView;
    TextView descView;//描述
    TextView liveTagView;//直播标签
    TextView onlineTagView;
    /**
     * Pixel sizes for the cover, computed once in initDimens before initViews reads them.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private String defaultIntro;
    private AlertDialog tipsDialog;

    public LiveSquareDKYHView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Order matters: initViews builds the cover's layout params from the sizes initDimens
        // sets.
        initDimens();
        initViews();
    }

    public LiveSquareDKYHView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initDimens();
        initViews();
    }

    private void initDimens() {
        Resources resource = PConfiguration.sApplicationContext.getResources();
        int gap = resource.getDimensionPixelOffset(R.dimen.dimen_dp_8);
        int leftright_padding = resource.getDimensionPixelOffset(R.dimen.dimen_dp_14);
        // Two columns share the width after one middle gap and padding on both sides; e.g. width
        // 1080 with gap 24 and padding 42 gives (1080 - 24 - 84) / 2 = 486.
        itemWidth = (int) (JarEnv.sScreenWidth - gap - 2 * leftright_padding) / 2;
        defaultIntro = resource.getString(R.string.live_square_item_live_intro);
        // 486 × 0.625 = 303.75, truncated to 303, which keeps the cover at 16:10.
        itemHeight = (int) ((float) itemWidth * 0.625F);
    }

    private void initViews() {

        inflater.inflate(R.layout.live_square_list_dkyh_item, this, true);

        ownImgLayout = (RelativeLayout) findViewById(R.id.qstockunit_item_own_img_ll);
        userImage = (ShapedImageView) findViewById(R.id.live_square_list_item_user_img);
        countView = (TextView) findViewById(R.id.live_square_list_item_cnt);
        liveTagView = (TextView) findViewById(R.id.live_square_list_item_live_tag_tv);
        onlineTagView = (TextView) findViewById(R.id.live_square_list_item_tag_online_tag_tv);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        ownImgLayout.setLayoutParams(rl);
        titleView = (TextView) findViewById(R.id.live_square_list_item_title);
        descView = (TextView) findViewById(R.id.live_square_list_item_desc);
    }


    public void bindData(final LiveChatRoomInfo info) {

        // Set again on each bind so the tap uses the room currently shown.
        ownImgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same first-click key as LiveSquareChosenLiveView, so the guide is shared across
                // both card types; missing key means true.
                if (PConfiguration.sSharedPreferences.getBoolean("is_first_click_live_studio",true)) {
                    showGuideDialog(info);
                } else {
                    enterRoom(info);
                }
                // Reported after either branch, so every tap counts, including ones that only show
                // the guide.
                CBossReporter.reportEventName("faxian_gc_daka");
            }
        });
        // Title order is room title, then host name, then blank, using the same "null"-aware
        // emptiness test.
        if (!isEmptyString(info.title)) {
            titleView.setText(info.title);
        } else {
            if (isEmptyString(info.fromUser.mUserName)) {
                titleView.setText("");
            } else {
                titleView.setText(info.fromUser.mUserName);
            }
        }
        // Concatenating with "" makes the argument a String whatever subNum's type is.
        countView.setText(info.subNum + "");
        LiveDownloadImage.loadImage(info.fromUser.mUserImageLink, userImage);
        if (!isEmptyString(info.intro)) {
            descView.setText(info.intro);
        } else {
            descView.setText(defaultIntro);
        }
        // Both badges set visibility in each branch so a reused card never keeps the last room's
        // state; only the value 1 shows a badge.
        if (info.online == 1) {
            onlineTagView.setVisibility(View.VISIBLE);
        } else {
            onlineTagView.setVisibility(View.GONE);
        }
        if (info.mLiveStatus == 1) {
            liveTagView.setVisibility(View.VISIBLE);
        }else{
            liveTagView.setVisibility(View.GONE);
        }

    }

    private boolean isEmptyString(String str) {
        // Missing, empty or the text "null" all count as empty.
        return (str == null || str.length() == 0 || "null".equals(str));
    }

    private void enterRoom(final LiveChatRoomInfo info) {
        if (info == null) {
            return;
        }
        // Reports the click with the room id as a property before the activity starts.
        CBossReporter.reportSingleProperty("zbj_tuijian_click", "zbjid", info.roomId);
        Bundle bundle = new Bundle();
        bundle.putString("RoomId", info.roomId);
        // Requires an Activity context, since the stored context is cast to Activity.
        TPActivityHelper.showActivity((Activity) context, LiveActivity.class, bundle,
                102,
                110);
    }



    public void showGuideDialog(final LiveChatRoomInfo info){
        try{
            View view = LayoutInflater.from(context).inflate(R.layout.live_square_click_tips_dialog, null);
            // The dialog is built once and reused; the content view and listeners are rebuilt on
            // every call.
            if(tipsDialog==null){
                tipsDialog = new AlertDialog.Builder(new ContextThemeWrapper(context,
                        R.style.commonAlertDialogStyle)).create();
            }
            tipsDialog.show();
            // Set after show(), since the AlertDialog lays out its own content when first shown.
            tipsDialog.getWindow().setContentView(view);

            Window dialogWindow = tipsDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            Resources resources = PConfiguration.sApplicationContext.getResources();
            lp.width = resources.getDimensionPixelOffset(R.dimen.publish_guide_bg_width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            // Applies the centred gravity, fixed width and wrap-content height to the showing
            // window.
            tipsDialog.onWindowAttributesChanged(lp);
            tipsDialog.setCanceledOnTouchOutside(false);
            TextView okBtn = (TextView) tipsDialog.findViewById(R.id.live_square_guide_ok);
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsDialog.dismiss();
                    // Stores false synchronously, then enters the room, so later taps go straight
                    // in.
                    PConfiguration.sSharedPreferences.edit().putBoolean("is_first_click_live_studio",false).commit();
                    enterRoom(info);
                }
            });
            TextView cancelBtn = (TextView) tipsDialog.findViewById(R.id.live_square_guide_cancel);
            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses without touching the flag, so the guide shows again next time.
                    tipsDialog.dismiss();
                }
            });

        }catch (Exception e){

        }
    }


}
