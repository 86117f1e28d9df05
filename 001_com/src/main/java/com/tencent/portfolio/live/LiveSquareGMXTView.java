/*
 * One card of the two-per-row grid: a cover image with a play button, a title, a description and a
 * duration, sized so that two cards fit across the screen. bindData fills the card from one entry
 * and sets the cover's click handler. That handler shows a guide dialog until its OK button has
 * been pressed once, and otherwise opens the video page. The guide's OK button stores the
 * first-click flag as false in shared preferences and then opens the page. openVideoPage copies
 * the entry's GMXT fields into a replay bean and starts LivePlayVideoActivity with it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.GMXTInfo;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveReplayingVideoDataBean;
import com.tencent.portfolio.live.utils.LiveDownloadImage;

public class LiveSquareGMXTView extends RelativeLayout {

    private LayoutInflater inflater;
    /**
     * Used to open the video page and to theme the dialog; openVideoPage casts it to Activity, so
     * the card must be inflated from an Activity context.
     */
    private Context context;

    private int itemWidth = 0;
    private int itemHeight = 0;

    RelativeLayout videoContainer;
    ShapedImageView coverImage;
    ImageView playButton;
    TextView titleText;
    TextView descText;
    TextView lengthText;

    /**
     * Created on the first showClickTips call and reused afterwards; only its content view is
     * replaced on each show.
     */
    private AlertDialog guideDialog;


    public LiveSquareGMXTView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    public LiveSquareGMXTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        // Sizes are computed first because initViews applies them to the cover container.
        initSizes();
        initViews();
    }

    private void initSizes() {
        Resources res = PConfiguration.sApplicationContext.getResources();
        int marginLeft = res.getDimensionPixelOffset(R.dimen.dimen_dp_8);
        int horizontalMargin = res.getDimensionPixelOffset(R.dimen.dimen_dp_14) * 2;
        // The screen width minus 8dp and twice 14dp, halved for two columns. For example, a 1080
        // px screen at 3 px per dp gives (1080 - 24 - 84) / 2 = 486, and the height below is 486 *
        // 10 / 16 = 303.75, truncated to 303.
        itemWidth = (int) (JarEnv.sScreenWidth - marginLeft - horizontalMargin) / 2;
        itemHeight = (int) (itemWidth * 10.0 / 16);
    }

    private void initViews() {
        inflater.inflate(R.layout.live_square_gmxt_view, this, true);
        videoContainer = (RelativeLayout) findViewById(R.id.video_view_rl);
        coverImage = (ShapedImageView) findViewById(R.id.video_img);
        playButton = (ImageView) findViewById(R.id.video_play_btn);
        titleText = (TextView) findViewById(R.id.video_title);
        descText = (TextView) findViewById(R.id.video_desc);
        lengthText = (TextView) findViewById(R.id.video_length_tv);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        // Only the cover container gets this fixed 16:10 size.
        videoContainer.setLayoutParams(layoutParams);
    }

    // 绑定数据
    public void bindData(final LiveChatRoomInfo info) {
        // Expects a non-null entry with GMXT info; the adapter checks this before calling. The
        // click listener is replaced on each bind, so a recycled card opens its current entry.
        final GMXTInfo gmxt = info.mGMXTInfo;
        videoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag defaults to true, so every card shows the guide until the guide's OK
                // button stores false.
                boolean isFirst = PConfiguration.sSharedPreferences.getBoolean("is_first_click_live_studio", true);
                if (isFirst) {
                    showClickTips(info);
                } else {
                    openVideoPage(info);
                }
                // The event is reported on every click, whichever branch ran.
                CBossReporter.reportEventName("faxian_gc_xuetang");
            }
        });

        LiveDownloadImage.loadSquareImage(gmxt.mSnapshotUrl, coverImage);

        titleText.setText(gmxt.mTitle);
        // The description comes from the entry's own title, while the heading uses the GMXT title.
        descText.setText(info.title);

        String duration = formatDuration(gmxt.mStartTime, gmxt.mEndTime);
        lengthText.setText(duration);
    }

    // 时长
    private String formatDuration(int startTime, int endTime) {
        // The difference is split base 60 with two-digit padding: 125 gives 2 and 5, shown as
        // "02:05". 3725 gives "62:05", because minutes are not capped.
        int time = endTime - startTime;

        int minute = time / 60;
        int second = time % 60;

        String minuteStr = String.valueOf(minute);
        String secondStr = String.valueOf(second);
        if (minute < 10) {
            minuteStr = "0" + minuteStr;
        }
        if (second < 10 ) {
            secondStr = "0" + secondStr;
        }
        if (minute == 0) {
            minuteStr = "00";
        }
        if (second == 0) {
            secondStr = "00";
        }
        return minuteStr + ":"  + secondStr;
    }

    private void openVideoPage(LiveChatRoomInfo info) {
        // Without the entry or its GMXT info, nothing is opened.
        if (info == null || info.mGMXTInfo == null) {
            return;
        }

        LiveReplayingVideoDataBean.DataBean dataBean = new LiveReplayingVideoDataBean.DataBean();
        dataBean.setEnd_time(info.mGMXTInfo.mEndTime);
        dataBean.setFile_format(info.mGMXTInfo.mFileFormatTime);
        dataBean.setFile_id(info.mGMXTInfo.mFileID);
        dataBean.setFile_size(info.mGMXTInfo.mFileSize);
        dataBean.setIs_course(info.mGMXTInfo.mIsCourse);
        dataBean.setIs_saved(info.mGMXTInfo.mIsSaved);
        dataBean.setLive_key(info.mGMXTInfo.mLiveKey);
        dataBean.setSerial_time(info.mGMXTInfo.mSerialTime);
        dataBean.setSnapshot_url(info.mGMXTInfo.mSnapshotUrl);
        dataBean.setStart_time(info.mGMXTInfo.mStartTime);
        dataBean.setTitle(info.mGMXTInfo.mTitle);
        dataBean.setVideo_id(info.mGMXTInfo.mVideoId);
        dataBean.setVideo_url(info.mGMXTInfo.mVideoUrl);

        Bundle bundle = new Bundle();
        // Both the built bean and the full entry are passed, under these two keys.
        bundle.putSerializable("KeySavedVod", dataBean);
        bundle.putSerializable("LiveRoomInfo", info);
        // The cast fails unless the card's context is an Activity.
        TPActivityHelper.showActivity((Activity) context, LivePlayVideoActivity.class, bundle, 102, 110);
    }

    // 弹窗
    public void showClickTips(LiveChatRoomInfo info) {
        // Any exception while building or showing the dialog is swallowed, which leaves no dialog
        // and no navigation.
        try {
            // A fresh view is inflated on each show, so the listeners set below attach to its new
            // buttons.
            View view = LayoutInflater.from(context).inflate(R.layout.live_square_click_tips_dialog, null);
            if (guideDialog == null) {
                guideDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.commonAlertDialogStyle)).create();
            }
            guideDialog.show();

            // The content is set after show() so that it replaces the content the AlertDialog
            // installs when it is first shown.
            guideDialog.getWindow().setContentView(view);
            Window window = guideDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.publish_guide_bg_width);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            guideDialog.onWindowAttributesChanged(params);
            // Touches outside the dialog don't close it; only the two buttons dismiss it.
            guideDialog.setCanceledOnTouchOutside(false);


            ((TextView) guideDialog.findViewById(R.id.live_square_guide_ok)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideDialog.dismiss();
                    // The flag is saved only on OK, and commit writes it synchronously. Cancel
                    // leaves the flag true, so the guide appears again on the next click.
                    PConfiguration.sSharedPreferences.edit().putBoolean("is_first_click_live_studio", false).commit();
                    openVideoPage(info);
                }
            });

            ((TextView) guideDialog.findViewById(R.id.live_square_guide_cancel)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideDialog.dismiss();
                }
            });

        } catch (Exception e) {
        }
    }

}
