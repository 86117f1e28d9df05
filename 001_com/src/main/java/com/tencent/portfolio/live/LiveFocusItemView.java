/*
 * Builds one focus banner card for the live square from a TopicLiveChat. The cover is sized to the
 * screen width at a 0.4 ratio, and bindData fills in the text, status and avatar and installs the
 * click routing. Clicking a type 0 banner opens the live room. For other banners, mLiveStatus 0
 * shows a not-started dialog with a reformatted start time, 1 opens the room, and any other value
 * opens the replay player. Opening a room goes through a tips dialog until the user accepts it
 * once, which is remembered in shared preferences under is_first_click_live_studio.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.live.data.GMXTInfo;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveReplayingVideoDataBean;
import com.tencent.portfolio.live.data.TopicLiveChat;
import com.tencent.portfolio.live.utils.LiveDownloadImage;

public class LiveFocusItemView extends RelativeLayout {
    private Context context ;

    RelativeLayout focusRoot;

    ImageView coverImage;
    TextView chatRoomStatus;
    RelativeLayout chatRoomStatusLayout;

    RelativeLayout userLayout;
    TextView userDesc;
    ImageView userAvatar;
    TextView userTitle;

    TextView onlineTag;

    private FocusClick focusClickListener;
    private LayoutInflater inflater;
    private AlertDialog guideDialog;
    private CommonAlertDialog reminderDialog;

    /**
     * Screen width and cover height in pixels, set by initScreenSize before initViews uses them
     * for the cover's layout params.
     */
    private int screenWidth = 0;
    private int coverHeight = 0;

    public interface FocusClick {
    }


    public LiveFocusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initScreenSize();
        initViews();
    }


    public LiveFocusItemView(Context context, FocusClick focusClick) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.focusClickListener = focusClick;
        initScreenSize();
        initViews();
    }

    /**
     * The cover height is 40% of the screen width, e.g. a 1080-pixel-wide screen gives a 432-pixel
     * cover.
     */
    private void initScreenSize() {
        screenWidth = (int) JarEnv.sScreenWidth;
        coverHeight = (int) (screenWidth * 0.4F);
    }

    private void initViews() {
        // The layout is inflated into this view itself, so the findViewById calls below search the
        // inflated content.
        inflater.inflate(R.layout.live_square_focus_view, this, true);
        focusRoot = (RelativeLayout) findViewById(R.id.live_focus_rela);
        //直播/直播回看
        coverImage = (ImageView) findViewById(R.id.live_focus_img);
        chatRoomStatusLayout = (RelativeLayout) findViewById(R.id.live_focus_chatroom_status_rela);
        chatRoomStatus = (TextView) findViewById(R.id.live_focus_chatroom_status);

        userLayout = (RelativeLayout) findViewById(R.id.live_focus_user_rela);
        userDesc = (TextView) findViewById(R.id.live_focus_user_desc);
        userAvatar = (ImageView) findViewById(R.id.live_focus_user_img);
        userTitle = (TextView) findViewById(R.id.live_focus_user_title);
        onlineTag = (TextView) findViewById(R.id.live_square_focus_view_online_tag_tv);

        // Gives the cover its initial size: full screen width by the computed height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, coverHeight);
        coverImage.setLayoutParams(lp);
    }

    /**
     * Type 0 banners show only the cover; other types show the user block and, only while
     * mOnlineStatus is 1, a status line with the viewer count. Both branches set visibility
     * explicitly, so a reused view does not keep the previous banner's visibility.
     */
    public void bindData(final TopicLiveChat chat) {
        if (chat.mBannerType == 0) {
            userLayout.setVisibility(View.GONE);
            chatRoomStatusLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
            chatRoomStatusLayout.setVisibility(View.VISIBLE);
            if (chat.mOnlineStatus == 1) {
                chatRoomStatus.setVisibility(View.VISIBLE);
                chatRoomStatus.setText("直播 " + chat.mOnlineNum + " 观看");
            } else {
                chatRoomStatus.setVisibility(View.GONE);
            }

            userDesc.setText(chat.mTitle);
            if(chat.mLiveChatRoom!=null){

                userTitle.setText(chat.mLiveChatRoom.title);
            }
        }

        // The listener captures chat, and each bind replaces it, so a click always acts on the
        // banner last bound to this view.
        focusRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("faxian_gc_banner_click");
                if (chat.mBannerType == 0) {
                    onCoverClick(chat.mLiveID);
                } else {
                    if (chat.mLiveStatus == 0) {
                        // 直播未开始
                        showLiveNotStartDialog(formatStartTime(chat.mStartTime));
                    } else if (chat.mLiveStatus == 1) {
                        onCoverClick(chat.mLiveID);
                    } else {
                        openReplay(chat);
                    }
                }
            }
        });

        LiveDownloadImage.loadImageAdjustHeight(chat.mPic, coverImage);

        // The avatar is loaded from the room's default image link, and only when the room has a
        // fromUser.
        if(chat.mLiveChatRoom!=null&&chat.mLiveChatRoom.fromUser != null){
            LiveDownloadImage.loadDefaultAvatar(chat.mLiveChatRoom.mUserDefaultImageLink, userAvatar);
        }

        if (chat.mOnlineStatus == 1) {
            onlineTag.setVisibility(View.VISIBLE);
        } else {
            onlineTag.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into month-day plus hour-minute: the date part drops
     * everything up to its first dash, its next dash becomes 月 and 日 is appended, and the time
     * part is cut at its last colon to drop the seconds. If either piece ends up empty, or the
     * input has no space, the input is returned unchanged, including null.
     */
    private String formatStartTime(String time) {
        String month = "";
        String dayInfo = "";
        if (time != null) {
            String[] timeParts = time.split(" ");
            if (timeParts != null && timeParts.length >= 2) {
                String datePart = timeParts[0];
                String timePart = timeParts[1];
                if (datePart != null && timePart != null) {
                    int pos = datePart.indexOf("-") + 1;
                    if (pos < datePart.length()) {
                        String monthDay = datePart.substring(pos);
                        month = monthDay.replaceFirst("-", "月") + "日";
                    }

                    pos = timePart.lastIndexOf(":");
                    if (pos < timePart.length()) {
                        dayInfo = timePart.substring(0, pos);
                    }
                }
            }
        }

        String formatTime = "";
        if (!TextUtils.isEmpty(month) && !TextUtils.isEmpty(dayInfo)) {
            formatTime = month + " " + dayInfo;
        } else {
            formatTime = time;
        }

        return formatTime;
    }

    private void onCoverClick(String roomId) {
        // The preference defaults to true, so the tips dialog keeps appearing until the user
        // confirms it.
        boolean isFirstClick = PConfiguration.sSharedPreferences.getBoolean("is_first_click_live_studio", true);
        if (isFirstClick == true) {
            showClickTipsDialog(roomId);
        } else {
            openLiveActivity(roomId);
        }
    }

    /**
     * A null room id opens nothing; otherwise the id is passed to LiveActivity under the RoomId
     * key.
     */
    private void openLiveActivity(String roomId) {
        Bundle bundle;
        if(roomId == null) {
            return;
        }
        bundle = new Bundle();
        bundle.putString("RoomId", roomId);
        TPActivityHelper.showActivity((Activity) context, LiveActivity.class, bundle,
                102, 110);
    }

    /**
     * Runs only when the room and its GMXTInfo are present. It writes chat.mLiveID into the room's
     * roomId, copies the replay fields into a DataBean with the title taken from chat, and sends
     * both objects to LivePlayVideoActivity under KeySavedVod and LiveRoomInfo.
     */
    private void openReplay(TopicLiveChat chat) {
        if (chat != null
                && chat.mLiveChatRoom != null
                && chat.mLiveChatRoom.mGMXTInfo != null) {
            LiveChatRoomInfo room = chat.mLiveChatRoom != null ? chat.mLiveChatRoom : new LiveChatRoomInfo();

            GMXTInfo gmxtInfo = room.mGMXTInfo;
            if (gmxtInfo == null) {
                gmxtInfo = new GMXTInfo();
                gmxtInfo.mFileID = chat.mFileId;
            }
            room.roomId = chat.mLiveID;

            LiveReplayingVideoDataBean.DataBean bean = new LiveReplayingVideoDataBean.DataBean();
            bean.setEnd_time(gmxtInfo.mEndTime);
            bean.setFile_format(gmxtInfo.mFileFormatTime);
            bean.setFile_id(gmxtInfo.mFileID);
            bean.setFile_size(gmxtInfo.mFileSize);
            bean.setIs_course(gmxtInfo.mIsCourse);
            bean.setIs_saved(gmxtInfo.mIsSaved);
            bean.setLive_key(gmxtInfo.mLiveKey);
            bean.setSerial_time(gmxtInfo.mSerialTime);
            bean.setSnapshot_url(gmxtInfo.mSnapshotUrl);
            bean.setStart_time(gmxtInfo.mStartTime);
            bean.setTitle(chat.mTitle);
            bean.setVideo_id(gmxtInfo.mVideoId);
            bean.setVideo_url(gmxtInfo.mVideoUrl);

            Bundle bundle = new Bundle();
            bundle.putSerializable("KeySavedVod", bean);
            bundle.putSerializable("LiveRoomInfo", room);

            TPActivityHelper.showActivity((Activity) context, LivePlayVideoActivity.class, bundle,
                    102, 110);
        }
    }

    /**
     * Shows a notice with the start time that cannot be dismissed by touching outside; both button
     * callbacks are left empty.
     */
    private void showLiveNotStartDialog(String startTime) {
        String msg = "主题直播将于" + startTime + "开始，敬请期待！";
        reminderDialog = null;
        reminderDialog = new CommonAlertDialog(getContext(), "", msg, "确定", "");
        reminderDialog.setCanceledOnTouchOutside(false);
        reminderDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {

            }

            @Override
            public void dialogRightListener() {

            }
        });
        reminderDialog.showDialog();
    }

    /**
     * The dialog is shown before its window content is replaced, and the window is then given a
     * centred, fixed-width layout with a transparent background. Any exception while building it
     * is swallowed, so in that case no room opens.
     */
    public void showClickTipsDialog(final String roomId) {
        try {
            final LayoutInflater inflater = LayoutInflater.from(context);
            guideDialog = null;
            guideDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.commonAlertDialogStyle)).create();
            guideDialog.show();
            View layoutView = inflater.inflate(R.layout.live_square_click_tips_dialog, null);
            guideDialog.getWindow().setContentView(layoutView);//调用此方法时，用指定的视图替换对话框的整个内容框架
            Window dialogWindow = guideDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.publish_guide_bg_width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            guideDialog.onWindowAttributesChanged(lp);
            guideDialog.setCanceledOnTouchOutside(false);
            TextView okText = (TextView) guideDialog.findViewById(R.id.live_square_guide_ok);
            okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideDialog.dismiss();
                    // commit writes the flag synchronously, so it is stored before the room
                    // activity is started.
                    PConfiguration.sSharedPreferences.edit().putBoolean("is_first_click_live_studio", false).commit();
                    openLiveActivity(roomId);
                }
            });
            TextView cancelText = (TextView) guideDialog.findViewById(R.id.live_square_guide_cancel);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling only dismisses the dialog; the first-click flag stays true, so
                    // the tips appear again on the next click.
                    guideDialog.dismiss();
                }
            });
        } catch (Exception e) {

        }
    }
}
