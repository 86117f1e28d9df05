/*
 * A list row for one live room that binds the title or owner name, intro, online tag, avatar and
 * unread badge, and opens the room screen on tap. A shared-preference flag decides whether a tap
 * first shows a guide dialog; only the dialog's confirm button clears it, and later taps on any
 * row go straight to the room. Opening can be for result so that LiveSquareHotActivity receives
 * the changed room.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.social.common.SocialMaskTextView;

/**
 * 今日热推列表中显示改推可以点击到进入直播间；
 *
 */
public class LiveSquareLiveView extends LinearLayout {
    ImageView userImage;
    TextView unreadView;
    TextView nameView;
    TextView onlineView;
    TextView themeView;
    RelativeLayout subscribeView;
    private Context context;
    private LayoutInflater inflater;
    private View deviderView;
    private AlertDialog guideDialog;
    private String introText;
    /**
     * When true, openRoom starts the room screen for result with
     * LiveSquareHotActivity.REQCODE_CODE.
     */
    private boolean needActivityForResult = false;
    RelativeLayout itemRoot;
    public LiveSquareLiveView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The default intro is loaded once and shown for rooms whose intro is blank.
        loadDefaultIntro();
        initViews();
    }

    public LiveSquareLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        loadDefaultIntro();
        initViews();
    }

    private void loadDefaultIntro() {
        introText = PConfiguration.sApplicationContext.getResources().getString(R.string.live_square_item_live_intro);
    }

    private void initViews() {
        // Inflating with attach true makes view this layout, so the lookups below search its
        // children.
        View view = inflater.inflate(R.layout.live_square_list_item, this, true);
        itemRoot = view.findViewById(R.id.live_square_list_item_rl);
        userImage = view.findViewById(R.id.live_square_list_item_user_img);
        unreadView = view.findViewById(R.id.live_square_list_item_user_img_new);
        themeView = (SocialMaskTextView) view.findViewById(R.id.live_square_theme_context);
        nameView = view.findViewById(R.id.live_square_list_item_name);
        onlineView = view.findViewById(R.id.live_square_list_item_tag_online_tv);
        subscribeView = view.findViewById(R.id.live_header_view_subscr);
        deviderView = view.findViewById(R.id.live_square_list_item_devider);
    }

    public void bind(LiveChatRoomInfo currentRoom, final LiveChatRoomInfo room,
                     final LiveSquareOperate operate, boolean hideUnread) {
        // The listener is replaced on each bind, so a recycled row opens the room it currently
        // shows.
        itemRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PConfiguration.sSharedPreferences.getBoolean("is_first_click_live_studio", true)) {
                    showGuideDialog(room);
                } else {
                    openRoom(room);
                }


            }
        });

        // Hides the badge on the row for the room that launched the list; it needs
        // currentRoom.roomId to be non-null whenever currentRoom is set.
        boolean enterRoom = currentRoom != null && currentRoom.roomId.equals(room.roomId);

        if (room.unreadNum == 0 || hideUnread || enterRoom) {
            unreadView.setVisibility(GONE);
            subscribeView.setVisibility(GONE);
        } else {
            // For example, 7 shows "7" on the round background, 42 shows " 42 " on the wide one,
            // and 150 becomes " 99+ ".
            String unreadNum = room.unreadNum + "";
            if (room.unreadNum > 99) {
                unreadNum = "99+";
            }
            if (unreadNum.length() > 1) {
                unreadView.setText(" " + unreadNum + " "); // 为了配合背景效果
                unreadView.setBackgroundResource(R.drawable.live_square_item_unreadcnt_bg);
            } else {
                unreadView.setText(unreadNum);
                unreadView.setBackgroundResource(R.drawable.live_square_unread_bg);
            }
            unreadView.setVisibility(VISIBLE);
            subscribeView.setVisibility(VISIBLE);
        }

        if (!isBlank(room.intro)) {
            themeView.setText(room.intro);
        } else {
            themeView.setText(introText);
        }

        if (!isBlank(room.title)) {
            nameView.setText(room.title);
        } else {
            // A blank title falls back to the owner's name, and the avatar line below also reads
            // fromUser.
            nameView.setText(room.fromUser.mUserName);
        }
        if (room.online == 1) {
            onlineView.setVisibility(VISIBLE);
        } else {
            onlineView.setVisibility(GONE);
        }

        LiveDownloadImage.loadCroppedImage(room.fromUser.mUserImageLink, userImage);
    }

    public void setDeviderShow(boolean needshow) {
        if (deviderView != null) {
            if (needshow) {
                deviderView.setVisibility(VISIBLE);
            } else {
                deviderView.setVisibility(GONE);
            }
        }
    }

    private boolean isBlank(String str) {
        // Treats the literal text "null" the same as null or empty.
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /**
     * Reports the room id, then passes only RoomId to the room screen; context must be an Activity
     * because of the cast.
     */
    private void openRoom(final LiveChatRoomInfo room) {
        if (room == null) {
            return;
        }
        CBossReporter.reportSingleProperty("zbj_from_news", "zbjID", room.roomId);

        Bundle bundle = new Bundle();
        bundle.putString("RoomId", room.roomId);
        if (this.needActivityForResult) {
            TPActivityHelper.showActivityForResult(
                    (Activity) context,
                    LiveActivity.class,
                    null,
                    bundle,
                    102,
                    110,
                    LiveSquareHotActivity.REQCODE_CODE);
        } else {

            TPActivityHelper.showActivity((Activity) context, LiveActivity.class, bundle,
                    102,
                    110);
        }

    }

    public void showGuideDialog(final LiveChatRoomInfo room) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The dialog is built once per row and reused; a second tap while it shows returns
            // early instead of stacking another.
            if (guideDialog == null) {
                guideDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.commonAlertDialogStyle)).create();
            }
            if (guideDialog.isShowing()) {
                return;
            }
            guideDialog.show();

            View view = inflater.inflate(R.layout.live_square_click_tips_dialog, null);
            guideDialog.getWindow().setContentView(view);

            Window window = guideDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The width comes from a dimension and the height wraps content;
            // onWindowAttributesChanged applies both.
            params.width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.publish_guide_bg_width);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            guideDialog.onWindowAttributesChanged(params);
            guideDialog.setCanceledOnTouchOutside(false);

            TextView okTextView = guideDialog.findViewById(R.id.live_square_guide_ok);
            okTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    guideDialog.dismiss();
                    // commit writes the flag synchronously. Cancel leaves it set, so the dialog
                    // returns on the next tap.
                    PConfiguration.sSharedPreferences.edit().putBoolean("is_first_click_live_studio", false).commit();
                    openRoom(room);
                }
            });

            TextView cancelTextView = guideDialog.findViewById(R.id.live_square_guide_cancel);

            cancelTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    guideDialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    public void setNeedActivityForResult(boolean needActivityForResult) {
        this.needActivityForResult = needActivityForResult;
    }

}
