/*
 * Plays one video in a full-screen activity. It takes the video type, id, local path and a
 * mobile-data dialog flag from the launching intent's extras. onCreate and onNewIntent run the
 * same sequence: read the extras, build the player view and player, register a connectivity
 * receiver, then request playback. Player callbacks post codes to the Handler so that view changes
 * happen there. Releasing a touch on the root layout closes the activity once the video is
 * prepared and retries playback before that. Completion and Back also close it, and moving to
 * mobile data calls b_3 and raises a continue-or-leave dialog.
 */
package com.tencent.portfolio.live.utils;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.superplayer.api.ISuperPlayer;
import com.tencent.superplayer.api.SuperPlayerFactory;
import com.tencent.superplayer.api.SuperPlayerVideoInfo;
import com.tencent.superplayer.view.ISPlayerVideoView;

public class PlaySmallVideoActivity extends TPBaseActivity {

    private FrameLayout videoContainer;

    private LinearLayout loadingTipsLayout;

    private RelativeLayout rootLayout;

    //key 中包含 type 类型  通过类型解析不同的key 获取到videoid字段
    public static final String BUNDLE_PARAMETER_VIDEO_TYPE = "bundle_parameter_video_type";

    /**
     * The only type for which startPlay hands anything to the player. It is also videoType's
     * default, so an intent without a type extra still plays by id.
     */
    public static final int VIDEO_TYPE_VID = 100;

    /**
     * loadIntentParams reads this as a string into videoId, which startPlay passes to
     * SuperPlayerFactory.a.
     */
    public static final String BUNDLE_PARAMETER_VID = "bundle_parameter_video_id";

    //本地文件路径
    public static final String BUNDLE_PARAMETER_LOCAL_PATH = "bundle_parameter_local_path";

    /**
     * 是否显示无网提示
     */
    public static final String BUNDLE_PARAMETER_SHOW_NO_WIFE_DIALOGUE = "bundle_parameter_no_wife_dialogue";

    //网络变化广播接收器
    private NetworkChangeReceiver networkReceiver;

    /**
     * Rebuilt on every initViews call. closePlayer, onNewIntent and the receiver each null-check
     * it before use.
     */
    private ISuperPlayer superPlayer;

    //视频加载提示语
    private TextView loadingTipsText = null;
    //加载中旋转小菊花提示
    private ProgressBar loadingProgressIcon = null;
    //视频加载失败显示警告标签
    private ImageView loadingWarningView = null;
    //展示网络切换提示的对话框
    private AlertDialog wifiDialog;
    /**
     * 是否显示无网提示
     */
    private boolean shouldShowNoWifiDialog = true;

    /**
     * Read only by the log line for handler message 5.
     */
    private int downloadProgress;

    /**
     * Set true when the player reports prepared and never set back to false in this class. After
     * the first prepare, every touch release closes the activity instead of retrying.
     */
    private boolean videoPrepared = false;

    /**
     * Made in initViews and added to videoContainer. onNewIntent removes the old instance before
     * initViews adds a new one, so views do not pile up in the container.
     */
    private ISPlayerVideoView videoView = null;

    /**
     * Only logs the reported width and height. Layout is not changed from here.
     */
    ISuperPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new ISuperPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(ISuperPlayer player, int width, int height) {
            QLog.d("PlaySmallVideoActivity","获取到了视频的大小信息，width : " + width);
            QLog.d("PlaySmallVideoActivity","获取到了视频的大小信息，height : " + height);

        }
    };

    /**
     * Returns false for every info event, so none is marked as handled.
     */
    ISuperPlayer.OnInfoListener infoListener = new ISuperPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(ISuperPlayer player, int what, long extra1, long extra2, Object extra3) {
            return false;
        }
    };

    /**
     * When playback ends, closePlayer runs, which also closes the activity.
     */
    ISuperPlayer.OnCompletionListener completionListener = new ISuperPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(ISuperPlayer player) {
            QLog.d("PlaySmallVideoActivity","视频播放完成");
            closePlayer();
        }
    };

    /**
     * Stays null when the intent carries no id extra. startPlay still passes it on.
     */
    private String videoId = null;
    private String localPath = null;
    private int videoType = VIDEO_TYPE_VID;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread creating the
     * activity. Player callbacks post here so that view updates run on that thread. Codes: 1 hides
     * the loading tips, 2 hides the spinner, 4 shows the error layout, and 3 and 5 only log.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    QLog.d("PlaySmallVideoActivity","视频加载完成");
                    showVideoView();
                    break;
                case 2:
                    QLog.d("PlaySmallVideoActivity","视频信息错误");
                    hideLoadingIcon();
                    break;
                case 3:
                    QLog.d("PlaySmallVideoActivity","插件下载成功");
                    break;
                case 4:
                    QLog.d("PlaySmallVideoActivity","插件下载失败");
                    showLoadError();
                    break;
                case 5:
                    QLog.d("PlaySmallVideoActivity","下载插件进度为:" + downloadProgress);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Marks the video prepared, shows the exit hint and posts message 1 to swap the loading tips
     * for the video container.
     */
    ISuperPlayer.OnVideoPreparedListener preparedListener = new ISuperPlayer.OnVideoPreparedListener() {
        @Override
        public void onVideoPrepared(ISuperPlayer player) {
            videoPrepared = true;
            showTip("轻触屏幕退出播放");
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            // If the mobile-data dialog is showing, a_5 is left to its OK button. With no dialog,
            // or one already dismissed, a_5 runs right away.
            if (wifiDialog == null || !wifiDialog.isShowing()) {
                superPlayer.a_5();
            }
        }
    };

    /**
     * Logs the four error values and posts message 2. Returning false leaves the error unmarked as
     * handled.
     */
    ISuperPlayer.OnErrorListener errorListener = new ISuperPlayer.OnErrorListener() {
        @Override
        public boolean onError(ISuperPlayer player, int i, int i1, int i2, String s) {
            QLog.d("PlaySmallVideoActivity","错误回调接口");
            QLog.d("PlaySmallVideoActivity","错误信息i值为:" + i);
            QLog.d("PlaySmallVideoActivity","错误信息i1值为:" + i1);
            QLog.d("PlaySmallVideoActivity","错误信息i2值为:" + i2);
            QLog.d("PlaySmallVideoActivity","错误信息s值为:" + s);
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
            return false;
        }
    };

    private String[] videoIds = {"t001469z2ma","y0015vw2o7f", "y0015vw2o7f", "j0015lqcpcu",
            "e0015jga0wp", "j0137p2txbs", "y0016j6llrg",
            "a0012p8g8cr", "9Wzab3vNJ8b", "t0016jjsrri", "y0012j6s11e",
            "100002500","r0016w5wxcw","k0336th8fol"};

    /**
     * Order matters here. The extras must be read before startPlay uses videoType and videoId, and
     * initViews must create superPlayer before startPlay and the receiver touch it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_small_video);

        loadIntentParams();
        initViews();
        prepareLayout();

        registerNetworkReceiver();

        startPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * setIntent comes first so that loadIntentParams reads the new extras. Keys missing from the
     * new extras keep their earlier values; for example, a flag of false from the first launch
     * carries over. The old player has b_3 and reset called, and its view is removed, before
     * initViews builds new ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadIntentParams();
        if (superPlayer != null) {
            superPlayer.b_3();
            superPlayer.reset();
        }
        if (videoContainer != null && videoView != null) {
            videoContainer.removeView((View) videoView);
        }
        initViews();
        prepareLayout();

        // Replaces the receiver registered earlier, so only one stays registered.
        registerNetworkReceiver();

        startPlay();
    }

    /**
     * Only landscape is handled: the player view is made to fill the container with zero top and
     * left margins. The cast to FrameLayout.LayoutParams depends on the view sitting in the
     * FrameLayout container.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = ((ViewGroup)videoView).getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((FrameLayout.LayoutParams)params).topMargin = 0;
            ((FrameLayout.LayoutParams)params).leftMargin = 0;
            ((ViewGroup) videoView).setLayoutParams(params);
        }
    }

    //准备界面
    private void prepareLayout() {
    }

    /**
     * Unregisters the receiver held in the field. It is the only registered one, because
     * registerNetworkReceiver drops each earlier receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Back resets the player and closes the activity, and the key event still goes on to the
     * superclass. Other keys pass straight through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            closePlayer();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resetPlayer(){
    }

    /**
     * Each extra is read only if present, so a missing key keeps the field's current value instead
     * of resetting it. With no extras at all, nothing changes.
     */
    private void loadIntentParams(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(BUNDLE_PARAMETER_VIDEO_TYPE)) {
                this.videoType = bundle.getInt(BUNDLE_PARAMETER_VIDEO_TYPE);
            }
            if (bundle.containsKey(BUNDLE_PARAMETER_VID)) {
                this.videoId = bundle.getString(BUNDLE_PARAMETER_VID);
            }
            if (bundle.containsKey(BUNDLE_PARAMETER_LOCAL_PATH)) {
                this.localPath = bundle.getString(BUNDLE_PARAMETER_LOCAL_PATH);
            }
            if (bundle.containsKey(BUNDLE_PARAMETER_SHOW_NO_WIFE_DIALOGUE)) {
                this.shouldShowNoWifiDialog = bundle.getBoolean(BUNDLE_PARAMETER_SHOW_NO_WIFE_DIALOGUE);
            }
        }
    }

    /**
     * Finds the layout views and wires the root touch handler. It then creates the player view
     * before the player, because the player is built with that view. All five listeners are
     * attached here, so every rebuilt player gets them.
     */
    private void initViews() {

        rootLayout = (RelativeLayout)findViewById(R.id.play_small_video_activity_layout);
        rootLayout.setBackgroundColor(Color.BLACK);

        videoContainer = (FrameLayout)findViewById(R.id.small_video_layout);
        loadingTipsLayout = (LinearLayout)findViewById(R.id.video_loading_tips_view);
        loadingTipsText = (TextView)findViewById(R.id.loading_tips_word);
        loadingProgressIcon = (ProgressBar)findViewById(R.id.loading_video_tips_icon);
        loadingWarningView = (ImageView)findViewById(R.id.loading_video_warning_view);

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every non-UP event is consumed so that the gesture keeps reaching this listener;
                // only the release acts.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                //视频播放前触摸事件触发的是播放
                if (videoPrepared) {
                    closePlayer();
                } else {
                    startPlay();
                }
                return true;
            }
        });

        videoView = SuperPlayerFactory.a(this);
        ((View)videoView).setBackgroundColor(Color.BLACK);
        // The view's layout params are set to fill the container before the view is added.
        ViewGroup.LayoutParams params = ((ViewGroup)videoView).getLayoutParams();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        videoContainer.addView((View) videoView,params);

        //创建SuperPlayer
        superPlayer = SuperPlayerFactory.a(this, 1, videoView);

        superPlayer.setOnVideoPreparedListener(preparedListener);
        superPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
        superPlayer.setOnCompletionListener(completionListener);
        superPlayer.setOnErrorListener(errorListener);
        superPlayer.setOnInfoListener(infoListener);

    }

    /**
     * Shows the loading tips, then hands videoId to the player only for VIDEO_TYPE_VID. Any other
     * type shows loading and requests nothing.
     */
    private void startPlay(){
        resetPlayer();
        showLoading();
        if (videoType == VIDEO_TYPE_VID) {
            SuperPlayerVideoInfo superPlayerVideoInfo = SuperPlayerFactory.a(videoId);
            superPlayer.a(this, superPlayerVideoInfo, 0L);
        }
    }

    private void showTip(String tipString) {
        TPToast.showToast(rootLayout, tipString, 2.0F, -3);
    }

    /**
     * Called from Back, completion, a touch after prepare and the dialog's cancel button. The
     * player is reset only if it exists, but the activity is closed either way.
     */
    private void closePlayer(){
        if (superPlayer != null) {
            superPlayer.b_3();
            superPlayer.reset();
        }
        TPActivityHelper.closeActivity(this);
    }

    //显示Loading的菊花
    private void showLoading(){
        // Puts the tips layout into the buffering state: spinner and text shown, warning icon
        // hidden.
        loadingTipsLayout.setVisibility(View.VISIBLE);
        loadingProgressIcon.setVisibility(View.VISIBLE);
        loadingTipsText.setVisibility(View.VISIBLE);
        loadingWarningView.setVisibility(View.GONE);
        loadingTipsText.setText("视频缓冲中");
    }

    /**
     * Reached through handler message 4. The spinner is swapped for the warning icon inside the
     * visible tips layout.
     */
    private void showLoadError() {
        loadingTipsLayout.setVisibility(View.VISIBLE);
        loadingProgressIcon.setVisibility(View.GONE);
        loadingWarningView.setVisibility(View.VISIBLE);
        loadingTipsText.setVisibility(View.VISIBLE);
        loadingTipsText.setText("视频信息错误，请点击重试");
        loadingTipsText.setText("");
    }

    /**
     * Reached through handler message 2. The tips layout stays visible; only the spinner is hidden
     * and the text emptied.
     */
    private void hideLoadingIcon() {
        loadingProgressIcon.setVisibility(View.GONE);
        loadingTipsText.setText("");
    }

    /**
     * Hides the tips only when they are visible, then reveals the video container.
     */
    private void showVideoView() {
        if (loadingTipsLayout != null && loadingTipsLayout.getVisibility() == View.VISIBLE) {
            loadingTipsLayout.setVisibility(View.GONE);
        }

        if (videoContainer != null) {
            videoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new dialog is built every time. The earlier one is dismissed first.
     */
    private void showNoWifiDialog() {
        if (wifiDialog != null) {
            wifiDialog.dismiss();
            wifiDialog = null;
        }

        View wifiDialogView = LayoutInflater.from(this).inflate(R.layout.live_not_wifi_dialog, null);
        // Built from a themed context wrapper so the dialog picks up commonAlertDialogStyle.
        wifiDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(wifiDialog);
        // The custom layout replaces the window content after the dialog has been shown. The
        // button lookups below then search that layout.
        wifiDialog.getWindow().setContentView(wifiDialogView);
        wifiDialog.setCanceledOnTouchOutside(false);

        Button okButton = (Button) wifiDialog.findViewById(R.id.alert_dialog_button_ok);
        Button cancelButton = (Button) wifiDialog.findViewById(R.id.alert_dialog_button_cancel);

        // OK calls a_5 and dismisses the dialog only when a player exists. With no player, the
        // dialog stays up.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (superPlayer != null) {
                    superPlayer.a_5();
                    wifiDialog.dismiss();
                }
            }
        });

        // Cancel leaves entirely through closePlayer rather than just dismissing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePlayer();
            }
        });

        TPShowDialogHelper.show(wifiDialog);
    }

    //注册网络变化广播接收器
    private void registerNetworkReceiver() {
        // A new receiver is built and registered on every call. Any earlier one is unregistered
        // first, and the field keeps only the latest one.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering can fire onReceive at once
        // with the current state. On mobile data, that can raise the dialog before the video is
        // prepared.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, filter);
    }

    //继承自BroadCastReceiver的网络状态广播接收器
    class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * An exception from getActiveNetworkInfo is swallowed, leaving networkInfo null. That case
         * is treated like no network and shows the disconnected tip.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
            }
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.isConnectedOrConnecting()) {
                    // Type names are compared ignoring case. WIFI only logs, so returning to wifi
                    // neither closes the dialog nor calls the player.
                    if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                        QLog.d("PlaySmallVideoActivity", "wifi连接");
                    }else if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                        QLog.d("PlaySmallVideoActivity", "2G/3G/4G连接");

                        // On mobile data with the flag set, b_3 is called and then the dialog is
                        // shown. With the flag false, only the log line runs.
                        if (videoView != null && superPlayer != null && shouldShowNoWifiDialog) {
                            superPlayer.b_3();
                            showNoWifiDialog();
                        }
                    }

                }
            }else {
                QLog.d("PlaySmallVideoActivity", "无网络连接");
                // The disconnected tip is shown only while the player and its view exist.
                if (videoView != null && superPlayer != null) {
                    showTip("网络连接断开");
                }
            }
        }

    }

}
