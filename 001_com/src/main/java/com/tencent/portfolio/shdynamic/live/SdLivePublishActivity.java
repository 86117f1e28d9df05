/*
 * Runs a live camera broadcast from a room id passed in the router's JSON extra. The room id is
 * parsed first, and then a publish URL is fetched. Once that URL is valid, camera and microphone
 * permissions are checked and the camera preview starts. When the pusher first reports event 1003,
 * a 3-2-1 countdown plays, and when it ends, pushing to the stored RTMP URL begins. The
 * TXLivePusher and the TXLivePushConfig it is given are shared by the lifecycle callbacks, the
 * control buttons and the push-event handler, so changes to the config are made on pushConfig and
 * then applied with setConfig. A scheduler task refreshes the audience count, and a network
 * receiver warns when the connection is mobile data.
 */
package com.tencent.portfolio.shdynamic.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sd.router.RouterFactory;
import com.tencent.foundation.connection.NetworkChangeReceiver;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.live.LiveBaseActivity;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveNewsNums;
import com.tencent.portfolio.live.data.LiveVideoInfo;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.utils.ViewAnimationUtils;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves as both the TPTaskScheduler timer delegate, with callbacks arriving in taskNeedDeduce,
 * and the push listener for livePusher, with callbacks arriving in onPushEvent and onNetStatus.
 */
public class SdLivePublishActivity extends LiveBaseActivity implements TPTaskScheduler.TPTimerTaskDelegate, ITXLivePushListener {
    public static final String BEGIN_PUBLISH_DATE = "begin_publish";
    public static final String END_PUBLISH_DATE = "end_publish";
    /**
     * Counts the digits still to be shown. startCountDown sets it to 3, and each end of the
     * animator set lowers it by one. Reaching 0 starts the push.
     */
    private int countDownValue;
    /**
     * This is a full-area tap target that toggles the floating controls.
     */
    private View occupiedView;
    private ImageView countDownImage = null;
    private LinearLayout errorContainer = null;
    private RelativeLayout mainContainer = null;
    private TextView backButton = null;
    private TextView hostNameText = null;
    private RelativeLayout floatingView = null;
    private TextView muteButton = null;
    private TextView switchOrientationButton = null;
    private TextView switchCameraButton = null;
    private TextView lockButton = null;
    private TXCloudVideoView videoView = null;
    private RelativeLayout loadingContainer = null;
    private TPTips waitingTips = null;
    private TextView liveStatusText = null;
    private CommonAlertDialog alertDialog = null;
    private CommonAlertDialog networkDialog = null;
    private String logTag = "SdlivePublish";
    private TXLivePusher livePusher = null;
    /**
     * A single set is reused for all three digits. The end listener restarts this same set, so it
     * must stay final and is never rebuilt between digits.
     */
    private final AnimatorSet countDownAnimatorSet = new AnimatorSet();
    private TXLivePushConfig pushConfig = null;
    private boolean isFrontCamera = true;
    /**
     * Stays true until the first pusher event 1003. Until then, a camera event can make one retry
     * on the back camera, and event 1003 starts the countdown only while this flag is set.
     */
    private boolean isFirstPush = true;
    private boolean isMicOn = true;
    private boolean isScreenLocked = false;
    private boolean isKeyboardShown = false;
    private String rtmpUrl = null;
    /**
     * Becomes true only after the countdown calls startPublish. onResume and onStop pause or
     * resume the pusher only when this flag is set, so the pusher is never paused before it has
     * started.
     */
    private boolean isPushStarted = false;
    /**
     * Set in onResume and cleared in onStop. onConfigurationChanged only rebuilds the preview
     * while this flag is set.
     */
    private boolean isResumed = false;
    /**
     * Once set, this flag is never cleared. The mobile-data dialog therefore appears at most once
     * per activity, and later mobile-network events show a toast.
     */
    private boolean isNetworkDialogShown = false;
    private NetworkChangeReceiver networkChangeReceiver = null;
    /**
     * Set in onResume and cleared in onPause. It limits the periodic audience refresh to times
     * when the activity is in the foreground.
     */
    private boolean isVisible = false;
    private long publishStartTime = 0;
    private long lastUpdateTime = 0;
    /**
     * A value of -1 means no request is in flight. Any non-negative id is canceled before a new
     * request is sent and again in onDestroy, so an old callback cannot overwrite newer state.
     */
    private int publishUrlRequestId = -1;
    private int liveNumsRequestId = -1;
    private final String updateLiveStatusTaskName = "Sd_live_push_UpdateLiveStatusTask";
    /**
     * The same listener is passed to every show and hide animation of the floating view and the
     * lock button.
     */
    ViewAnimationUtils.IAnimationEndListener animationEndListener = new ViewAnimationUtils.IAnimationEndListener() {
        @Override
        public void onEnd(View view) {
            // Hidden views leave the layout so that showOrHideFloatingView can
            // tell them apart from VISIBLE.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onEnd() {
            SdLivePublishActivity.this.addHideViewTask();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        // The order of the steps below matters. parseIntentData must run before initViews, because
        // initViews reads roomInfo for the title and the first audience count. The pusher is
        // created before any request callback can use it.
        QLog.dd(this.logTag, "SdLivePublishActivity-->onCreate");
        super.onCreate(bundle);
        setContentView(R.layout.sd_live_publish_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // On API 19 and up this sets FLAG_TRANSLUCENT_STATUS, and only if it
            // is not already set, which avoids a redundant setAttributes call.
            if ((attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
        // Keeps the screen from dimming or sleeping while streaming.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        parseIntentData();
        initViews();
        this.isPushStarted = false;
        this.livePusher = new TXLivePusher(this);
        this.livePusher.setPushListener(this);
        this.pushConfig = new TXLivePushConfig();
        // Starts with hardware acceleration on. Pusher event 1103 later switches it to 0 and
        // restarts the preview.
        this.pushConfig.setHardwareAcceleration(1);
        this.livePusher.setConfig(this.pushConfig);
        // Full microphone volume matches the initial isMicOn state of true. The mute button
        // switches between 1.0f and 0.0f.
        this.livePusher.setMicVolume(1.0f);
        // The loading view stays up until setErrorState reports the outcome of requestPublishUrl.
        showLoading();
        requestPublishUrl();
        registerNetworkReceiver();
        // This task name must match the literal removed in onDestroy. Each tick arrives in
        // taskNeedDeduce.
        TPTaskScheduler.shared().addTask("Sd_live_push_UpdateLiveStatusTask", this, 15.0f);
        // Asks for the audience count once right away instead of waiting for the first tick.
        updateLiveNums();
        this.hideDelay = 3000L;
    }

    @Override
    protected void onResume() {
        QLog.dd(this.logTag, "SdLivePublishActivity-->onResume");
        super.onResume();
        this.isResumed = true;
        if (this.videoView != null) {
            this.videoView.onResume();
        }
        // Pairs with pausePusher in onStop. Before the countdown finishes, there is no push to
        // resume.
        if (this.isPushStarted && this.livePusher != null) {
            this.livePusher.resumePusher();
        }
        this.isVisible = true;
    }

    @Override
    protected void onPause() {
        // isVisible is cleared here, while isResumed is cleared only in onStop. Between those two
        // callbacks, the audience refresh stops but orientation handling still runs.
        super.onPause();
        this.isVisible = false;
    }

    /**
     * Reads the router JSON. roomInfo is created only when "live_id" is present. If it is
     * missing or the JSON is malformed, roomInfo stays null, and no URL or audience count is
     * ever requested.
     */
    private void parseIntentData() {
        try {
            Intent intent = getIntent();
            String pageInfo;
            if (intent != null) {
                pageInfo = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
            } else {
                pageInfo = "--";
            }
            if (!TextUtils.isEmpty(pageInfo)) {
                try {
                    JSONObject pageInfoJson = new JSONObject(pageInfo);
                    String liveId = pageInfoJson.getString("live_id");
                    // Both fields are optional. optString gives an empty string when "title" is
                    // absent, which makes initViews fall back to the user name, and optInt gives 0
                    // for a missing count.
                    String title = pageInfoJson.optString("title");
                    int participateNum = pageInfoJson.optInt("participate_num");
                    this.roomInfo = new LiveChatRoomInfo();
                    this.roomInfo.roomId = liveId;
                    this.roomInfo.title = title;
                    this.roomInfo.onlineNum = participateNum;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void initViews() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // For example, a 2000-pixel window with a visible frame of 1500 gives 0.75. That
                // is below 0.8, so the keyboard counts as shown and the hide task is removed,
                // keeping the controls up while typing.
                int visibleHeight = rect.bottom - rect.top;
                // A visible frame below 80% of the window height means the soft keyboard is shown
                if (((double) visibleHeight / decorView.getHeight() < 0.8d ? 1 : 0) != 0) {
                    SdLivePublishActivity.this.removeHideViewTask();
                    SdLivePublishActivity.this.isKeyboardShown = true;
                } else if (SdLivePublishActivity.this.isKeyboardShown) {
                    SdLivePublishActivity.this.isKeyboardShown = false;
                    if (SdLivePublishActivity.this.floatingView.getVisibility() == View.VISIBLE) {
                        SdLivePublishActivity.this.addHideViewTask();
                    }
                }
            }
        });
        this.mainContainer = (RelativeLayout) findViewById(R.id.video_publish_main);
        this.videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        this.countDownImage = (ImageView) findViewById(R.id.count_down_img);
        this.floatingView = (RelativeLayout) findViewById(R.id.video_publish_floating_view);
        // showOrHideFloatingView only acts on VISIBLE or GONE, so the controls start GONE. They
        // first appear when setErrorState(false) calls showVideoFloatingView.
        this.floatingView.setVisibility(View.GONE);
        this.occupiedView = findViewById(R.id.video_publish_occupied_view);
        this.occupiedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the screen is locked or the keyboard is up. This leaves
                // the lock button as the only way back.
                if (!SdLivePublishActivity.this.isScreenLocked && !SdLivePublishActivity.this.isKeyboardShown) {
                    SdLivePublishActivity.this.showOrHideFloatingView();
                }
            }
        });
        this.backButton = (TextView) findViewById(R.id.video_publish_back_btn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hide task is removed so the controls stay up under the dialog. The dialog's
                // right button re-arms it, and the left button closes the activity.
                SdLivePublishActivity.this.removeHideViewTask();
                SdLivePublishActivity.this.showAlertDialog("", "确认结束视频直播吗？", "确认", "取消");
            }
        });
        this.hostNameText = (TextView) findViewById(R.id.video_publish_host_name);
        // The host label prefers the room title and then the sender's user name. If neither is
        // set, the label keeps its layout text.
        if (this.roomInfo != null && !TextUtils.isEmpty(this.roomInfo.title)) {
            this.hostNameText.setText(this.roomInfo.title);
        } else if (this.roomInfo != null && this.roomInfo.fromUser != null) {
            this.hostNameText.setText(this.roomInfo.fromUser.mUserName);
        }
        this.muteButton = (TextView) findViewById(R.id.video_publish_mute_btn);
        this.muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdLivePublishActivity.this.isMicOn = !SdLivePublishActivity.this.isMicOn;
                SdLivePublishActivity.this.muteButton.setText(SdLivePublishActivity.this.isMicOn ? R.string.player_volume_decrease : R.string.player_mute);
                SdLivePublishActivity.this.livePusher.setMicVolume(SdLivePublishActivity.this.isMicOn ? 1.0f : 0.0f);
                SdLivePublishActivity.this.addHideViewTask();
            }
        });
        this.switchOrientationButton = (TextView) findViewById(R.id.video_publish_switch_orientation_btn);
        this.switchOrientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between portrait and landscape. onConfigurationChanged then
                // rebuilds the preview for the new orientation.
                int orientation = SdLivePublishActivity.this.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    SdLivePublishActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    SdLivePublishActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                SdLivePublishActivity.this.removeHideViewTask();
            }
        });
        this.switchCameraButton = (TextView) findViewById(R.id.video_publish_switch_camera_btn);
        this.switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped before switchCamera. pushConfig is updated too, so the
                // config later passed to setConfig names the camera now in use.
                SdLivePublishActivity.this.isFrontCamera = !SdLivePublishActivity.this.isFrontCamera;
                if (SdLivePublishActivity.this.livePusher != null) {
                    SdLivePublishActivity.this.livePusher.switchCamera();
                }
                if (SdLivePublishActivity.this.pushConfig != null) {
                    SdLivePublishActivity.this.pushConfig.setFrontCamera(SdLivePublishActivity.this.isFrontCamera);
                }
                SdLivePublishActivity.this.addHideViewTask();
            }
        });
        this.lockButton = (TextView) findViewById(R.id.playing_video_lock_btn);
        this.lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isScreenLocked is set before hideVideoFloatingView runs. That method then leaves
                // the lock button visible, so the user can still unlock.
                SdLivePublishActivity.this.isScreenLocked = !SdLivePublishActivity.this.isScreenLocked;
                if (SdLivePublishActivity.this.isScreenLocked) {
                    SdLivePublishActivity.this.hideVideoFloatingView();
                    SdLivePublishActivity.this.lockButton.setText(R.string.player_screen_lock);
                    return;
                }
                // When unlocking, the flag is already false, so showVideoFloatingView does not
                // skip the controls.
                SdLivePublishActivity.this.addHideViewTask();
                SdLivePublishActivity.this.showVideoFloatingView();
                SdLivePublishActivity.this.lockButton.setText(R.string.player_screen_unlock);
            }
        });
        this.lockButton.setText(this.isScreenLocked ? R.string.player_screen_lock : R.string.player_screen_unlock);
        this.loadingContainer = (RelativeLayout) findViewById(R.id.video_publish_loading_container);
        this.loadingContainer.setVisibility(View.GONE);
        this.errorContainer = (LinearLayout) findViewById(R.id.video_publish_error_container);
        // Tapping the error area retries the whole URL request and shows the spinner again.
        this.errorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdLivePublishActivity.this.showLoading();
                SdLivePublishActivity.this.requestPublishUrl();
            }
        });
        this.waitingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
        this.liveStatusText = (TextView) findViewById(R.id.sd_liveplayer_livestatus_text);
        if (this.roomInfo != null) {
            // This first count comes from participate_num. updateLiveNums replaces it with the
            // server's figure.
            this.liveStatusText.setText(String.format("正在直播·%s人围观", formatAudienceCount(this.roomInfo.onlineNum)));
        }
    }

    private void showLoading() {
        // Both views exist only after initViews. In onCreate, this method is called after
        // initViews, so the spinner is shown there.
        if (this.waitingTips != null && this.loadingContainer != null) {
            this.loadingContainer.setVisibility(View.VISIBLE);
            if (this.errorContainer != null) {
                // The error area is hidden during a retry, so only the spinner is visible.
                this.errorContainer.setVisibility(View.GONE);
            }
            this.waitingTips.show(this.loadingContainer);
        }
    }

    private void setErrorState(boolean error) {
        // On failure, the spinner is dismissed and the tap-to-retry area is shown along with the
        // exit dialog. On success, the loading area is hidden and the controls are revealed.
        if (error) {
            if (this.waitingTips != null) {
                this.waitingTips.dismiss();
            }
            if (this.errorContainer != null) {
                this.errorContainer.setVisibility(View.VISIBLE);
            }
            showAlertDialog("出错了", "请退出直播重新开始", "退出", null);
            return;
        }
        if (this.waitingTips != null) {
            this.waitingTips.dismiss();
        }
        if (this.loadingContainer != null) {
            this.loadingContainer.setVisibility(View.GONE);
        }
        showVideoFloatingView();
    }

    /**
     * Does nothing when there is no room id.
     */
    private void requestPublishUrl() {
        if (this.roomInfo != null && !TextUtils.isEmpty(this.roomInfo.roomId)) {
            // A retry tap on the error area cancels any request still in flight, so only one URL
            // request is pending at a time.
            if (this.publishUrlRequestId >= 0) {
                LiveCallCenter.getInstance().cancelRequest(this.publishUrlRequestId);
                this.publishUrlRequestId = -1;
            }
            this.publishUrlRequestId = LiveCallCenter.getInstance().getNewsVideoPublishUrl(this.roomInfo.roomId, new LiveCallCenter.GetVideoPublishURLDelegate() {
                @Override
                public void onComplete(LiveVideoInfo liveVideoInfo, boolean oriCache, long reqResultTime) {
                    if (liveVideoInfo != null && !TextUtils.isEmpty(liveVideoInfo.rtmp) && liveVideoInfo.rtmp.trim().toLowerCase().startsWith("rtmp://")) {
                        // rtmpUrl is stored before the permission check, because startPublish
                        // reads it after the countdown.
                        SdLivePublishActivity.this.rtmpUrl = liveVideoInfo.rtmp;
                        SdLivePublishActivity.this.setErrorState(false);
                        SdLivePublishActivity.this.checkPermissionsAndStart();
                        return;
                    }
                    SdLivePublishActivity.this.setErrorState(true);
                }

                @Override
                public void onFailed(int httpCode, int logicCode, int userData, String errorMsg) {
                    QLog.d(SdLivePublishActivity.this.logTag, "onGetVideoPublishURLFailed");
                    SdLivePublishActivity.this.setErrorState(true);
                }
            });
            // A negative id means the request was never issued, so the error dialog is shown right
            // away.
            if (this.publishUrlRequestId < 0) {
                showErrorDialog();
            }
        }
    }

    /**
     * Camera and microphone are checked together. Pushing does not start when they are granted. It
     * waits for onPushEvent to report 1003, which starts the countdown.
     */
    private void checkPermissionsAndStart() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.CAMERA", "android.permission.RECORD_AUDIO"), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] permissionArr) {
                SdLivePublishActivity.this.videoView.setVisibility(View.VISIBLE);
                // The portrait watermark is used because the activity starts in portrait.
                // onConfigurationChanged picks the landscape watermark when the orientation turns.
                SdLivePublishActivity.this.applyWatermark(true);
                SdLivePublishActivity.this.livePusher.startCameraPreview(SdLivePublishActivity.this.videoView);
            }

            @Override
            public void onPermissionDenied(Permission[] permissionArr) {
                SdLivePublishActivity.this.showErrorDialog();
            }
        });
    }

    @Override
    protected void onStop() {
        QLog.dd(this.logTag, "SdLivePublishActivity-->onStop");
        super.onStop();
        // Clearing isResumed here keeps onConfigurationChanged from restarting the camera while
        // the activity is stopped.
        this.isResumed = false;
        if (this.videoView != null) {
            this.videoView.onPause();
        }
        if (this.isPushStarted && this.livePusher != null) {
            this.livePusher.pausePusher();
        }
    }

    @Override
    protected void onDestroy() {
        QLog.dd(this.logTag, "SdLivePublishActivity-->onDestroy");
        // super.onDestroy runs first. Everything after it releases what onCreate acquired: the
        // pusher, the video view, the pending requests, the receiver and the scheduler task.
        super.onDestroy();
        // The countdown listeners are removed first, so end() does not run onAnimationEnd.
        this.countDownAnimatorSet.removeAllListeners();
        this.countDownAnimatorSet.end();
        stopPublishing();
        if (this.videoView != null) {
            this.videoView.onDestroy();
        }
        // Pending requests are canceled so their callbacks no longer update this activity's views
        // after it is destroyed.
        if (this.publishUrlRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(this.publishUrlRequestId);
            this.publishUrlRequestId = -1;
        }
        if (this.liveNumsRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(this.liveNumsRequestId);
            this.liveNumsRequestId = -1;
        }
        // Pairs with registerReceiver in registerNetworkReceiver, which onCreate always calls.
        unregisterReceiver(this.networkChangeReceiver);
        TPTaskScheduler.shared().removeTask("Sd_live_push_UpdateLiveStatusTask");
    }

    private void stopPublishing() {
        // livePusher is not null-checked here, because onCreate always creates it before the
        // activity can be destroyed.
        this.livePusher.stopCameraPreview(true);
        this.livePusher.stopPusher();
        // The listener is detached after stopping, so no further onPushEvent calls reach this
        // activity.
        this.livePusher.setPushListener(null);
        if (this.videoView != null) {
            this.videoView.setVisibility(View.GONE);
        }
        if (this.pushConfig != null) {
            this.pushConfig.setPauseImg(null);
        }
    }

    /**
     * Each digit plays four steps in a row, lasting 200, 550, 300 and 100 for 1150 in total: grow
     * from 0.4 to 1, shrink to 0.25, grow back to 0.4, then hold. Three digits take 3450. This
     * method is entered only once, because onPushEvent clears isFirstPush right after calling it,
     * so the listener is added once.
     */
    private void startCountDown() {
        this.countDownValue = 3;
        this.countDownImage.setImageResource(R.drawable.live_count_down_3);
        this.countDownImage.setVisibility(View.VISIBLE);
        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.0f);
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.0f);
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(this.countDownImage, ofFloat, ofFloat2);
        ofPropertyValuesHolder.setDuration(200L);
        PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.25f);
        PropertyValuesHolder ofFloat4 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.25f);
        ObjectAnimator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(this.countDownImage, ofFloat3, ofFloat4);
        ofPropertyValuesHolder2.setDuration(550L);
        PropertyValuesHolder ofFloat5 = PropertyValuesHolder.ofFloat("scaleX", 0.25f, 0.4f);
        PropertyValuesHolder ofFloat6 = PropertyValuesHolder.ofFloat("scaleY", 0.25f, 0.4f);
        ObjectAnimator ofPropertyValuesHolder3 = ObjectAnimator.ofPropertyValuesHolder(this.countDownImage, ofFloat5, ofFloat6);
        ofPropertyValuesHolder3.setDuration(300L);
        PropertyValuesHolder ofFloat7 = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 0.4f);
        PropertyValuesHolder ofFloat8 = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 0.4f);
        ObjectAnimator ofPropertyValuesHolder4 = ObjectAnimator.ofPropertyValuesHolder(this.countDownImage, ofFloat7, ofFloat8);
        ofPropertyValuesHolder4.setDuration(100L);
        this.countDownAnimatorSet.playSequentially(ofPropertyValuesHolder, ofPropertyValuesHolder2, ofPropertyValuesHolder3, ofPropertyValuesHolder4);
        this.countDownAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The value moves from 3 to 2, shows the "2" image and replays the set. It then
                // moves from 2 to 1 and shows the "1" image. At 0, the image hides and pushing
                // starts.
                SdLivePublishActivity.this.countDownValue--;
                if (SdLivePublishActivity.this.countDownValue == 2) {
                    SdLivePublishActivity.this.countDownImage.setImageResource(R.drawable.live_count_down_2);
                    SdLivePublishActivity.this.countDownAnimatorSet.start();
                } else if (SdLivePublishActivity.this.countDownValue == 1) {
                    SdLivePublishActivity.this.countDownImage.setImageResource(R.drawable.live_count_down_1);
                    SdLivePublishActivity.this.countDownAnimatorSet.start();
                } else if (SdLivePublishActivity.this.countDownValue == 0) {
                    SdLivePublishActivity.this.countDownImage.setVisibility(View.GONE);
                    // startPublish always returns true, so the push counts as started once the
                    // countdown ends.
                    SdLivePublishActivity.this.isPushStarted = SdLivePublishActivity.this.startPublish();
                    SdLivePublishActivity.this.publishStartTime = System.currentTimeMillis();
                }
            }
        });
        this.countDownAnimatorSet.start();
    }

    public void showOrHideFloatingView() {
        // An INVISIBLE floating view matches neither branch and is left as it is.
        if (this.floatingView.getVisibility() == View.VISIBLE) {
            hideVideoFloatingView();
        } else if (this.floatingView.getVisibility() == View.GONE) {
            showVideoFloatingView();
        }
    }

    @Override
    public void hideVideoFloatingView() {
        ViewAnimationUtils.hideWithAnimation(this.floatingView, this.animationEndListener);
        // While the screen is locked, the lock button stays on screen so the user can unlock.
        if (!this.isScreenLocked) {
            ViewAnimationUtils.hideWithAnimation(this.lockButton, this.animationEndListener);
        }
    }

    public void showVideoFloatingView() {
        // While the screen is locked, this does nothing. The lock handler clears the lock flag
        // before calling it.
        if (!this.isScreenLocked) {
            ViewAnimationUtils.showWithAnimation(this.floatingView, this.animationEndListener);
            ViewAnimationUtils.showWithAnimation(this.lockButton, this.animationEndListener);
        }
    }

    @Override
    public void showToastMsg(String msg) {
        if (this.mainContainer != null) {
            TPToast.showToast(this.mainContainer, msg, 2.0f, -3);
        }
    }

    @Override
    public void onPushEvent(int event, Bundle bundle) {
        // For event -1301, the preview is stopped. On the first push with the front camera, the
        // code retries once with the back camera. Otherwise it goes to the camera permission
        // check, which moves back to the front camera when it is granted.
        if (event == -1301) {
            this.livePusher.stopCameraPreview(true);
            if (this.isFirstPush) {
                if (this.isFrontCamera) {
                    this.isFrontCamera = !this.isFrontCamera;
                    this.pushConfig.setFrontCamera(this.isFrontCamera);
                    this.livePusher.setConfig(this.pushConfig);
                    this.livePusher.startCameraPreview(this.videoView);
                } else {
                    checkCameraPermission();
                }
            } else {
                checkCameraPermission();
            }
        } else if (event == 1003) {
            // Only the first 1003 starts the countdown. Clearing isFirstPush afterwards means
            // later 1003 events, and later -1301 events, take the other branches.
            if (this.isFirstPush) {
                startCountDown();
            }
            this.isFirstPush = false;
        } else if (event == -1311) {
            checkAudioPermission();
        } else if (event == 1101) {
            showToastMsg("网络状况不佳");
        } else if (event == 1102) {
            showAlertDialog("出错了", "请退出直播重新开始", "退出", null);
        } else if (event == -1307) {
            showAlertDialog("出错了", "请退出直播重新开始", "退出", null);
        } else if (event == 1103) {
            // Event 1103 switches hardware acceleration off, applies the config and restarts the
            // preview.
            this.pushConfig.setHardwareAcceleration(0);
            this.livePusher.setConfig(this.pushConfig);
            this.livePusher.startCameraPreview(this.videoView);
        }
        // Every event is logged, including the ones handled above.
        QLog.dd(this.logTag, "i: " + event + " msg: " + bundle.getString("EVT_MSG"));
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    private boolean startPublish() {
        QLog.dd(this.logTag, "startPublishRtmp");
        // The portrait pause image is set first, so the setConfig call below sends it along with
        // any watermark and camera changes already made on pushConfig.
        setPauseImage(true);
        this.livePusher.setConfig(this.pushConfig);
        this.livePusher.startPusher(this.rtmpUrl.trim());
        return true;
    }

    private Bitmap loadBitmapResource(Resources resources, int resId) {
        try {
            // The raw resource is opened only to read the density of the resource variant that
            // matches. Using that density as inTargetDensity makes BitmapFactory decode at the
            // file's own pixel size, with no scaling to the screen density.
            TypedValue typedValue = new TypedValue();
            InputStream rawStream = resources.openRawResource(resId, typedValue);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTargetDensity = typedValue.density;
            rawStream.close();
            return BitmapFactory.decodeResource(resources, resId, options);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        QLog.dd(this.logTag, "SdLivePublishActivity-->onConfigurationChanged");
        super.onConfigurationChanged(configuration);
        // The preview is rebuilt only between onResume and onStop. The watermark and pause image
        // are chosen before setConfig so it applies them. Landscape sets home orientation 0, and
        // portrait sets 1.
        if (this.isResumed) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyWatermark(false);
                // The preview is stopped and started again so it picks up the new orientation.
                this.livePusher.stopCameraPreview(false);
                this.livePusher.startCameraPreview(this.videoView);
                this.livePusher.setRenderRotation(0);
                this.pushConfig.setHomeOrientation(0);
                setPauseImage(false);
                this.livePusher.setConfig(this.pushConfig);
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyWatermark(true);
                this.livePusher.stopCameraPreview(false);
                this.livePusher.startCameraPreview(this.videoView);
                this.livePusher.setRenderRotation(0);
                this.pushConfig.setHomeOrientation(1);
                setPauseImage(true);
                this.livePusher.setConfig(this.pushConfig);
            }
            // The control-hiding timer is restarted after the rotation finishes.
            addHideViewTask();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Only the back key, when accepted by isValidKeyUp, asks for confirmation. Other keys are
        // passed to onKeyUp.
        if (keyCode != KeyEvent.KEYCODE_BACK || !isValidKeyUp(keyCode)) {
            return super.onKeyUp(keyCode, keyEvent);
        }
        showAlertDialog("", "确认结束视频直播吗？", "确认", "取消");
        return true;
    }

    private void showErrorDialog() {
        showAlertDialog("出错了", "请退出直播重新开始", "退出", null);
    }

    private void showAlertDialog(String title, String message, String leftText, String rightText) {
        // Only one dialog of this kind is shown at a time. While one is showing, later calls are
        // dropped. For example, an error reported while the end-live confirmation is open does not
        // get its own dialog.
        if (this.alertDialog == null || !this.alertDialog.getDialog().isShowing()) {
            if (this.alertDialog != null) {
                this.alertDialog = null;
            }
            this.alertDialog = new CommonAlertDialog(this, title, message, leftText, rightText);
            this.alertDialog.setCanceledOnTouchOutside(false);
            this.alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    SdLivePublishActivity.this.closeActivity();
                }

                @Override
                public void dialogRightListener() {
                    // Cancelling only re-arms the control-hiding task, so the stream continues.
                    SdLivePublishActivity.this.addHideViewTask();
                }
            });
            this.alertDialog.showDialog();
        }
    }

    private void showNetworkDialog(String title, String message, String leftText, String rightText) {
        // The flag is set before the dialog is built and is never reset, so at most one dialog
        // appears per activity.
        if (!this.isNetworkDialogShown) {
            this.isNetworkDialogShown = true;
            if (this.networkDialog == null || !this.networkDialog.getDialog().isShowing()) {
                if (this.networkDialog != null) {
                    this.networkDialog = null;
                }
                this.networkDialog = new CommonAlertDialog(this, title, message, leftText, rightText);
                this.networkDialog.setCanceledOnTouchOutside(false);
                this.networkDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                    @Override
                    public void dialogLeftListener() {
                        SdLivePublishActivity.this.closeActivity();
                    }

                    // The right button continues the stream, with no further action.
                    @Override
                    public void dialogRightListener() {
                    }
                });
                this.networkDialog.showDialog();
            }
        }
    }

    private void closeActivity() {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * The watermark is placed 10 units from the right and bottom of a 360x640 canvas, or 640x360
     * in landscape. For example, a 100x40 bitmap in portrait lands at x = 360 - 100 - 10 = 250 and
     * y = 640 - 40 - 10 = 590.
     */
    private void applyWatermark(boolean portrait) {
        int canvasWidth;
        int canvasHeight;
        Bitmap watermark = loadBitmapResource(getResources(), R.drawable.video_publish_water_mark);
        if (watermark != null) {
            if (portrait) {
                canvasWidth = 360;
                canvasHeight = 640;
            } else {
                canvasWidth = 640;
                canvasHeight = 360;
            }
            this.pushConfig.setWatermark(watermark, (canvasWidth - watermark.getWidth()) - 10, (canvasHeight - watermark.getHeight()) - 10);
        }
    }

    private void setPauseImage(boolean portrait) {
        int pauseImageResId;
        // pushConfig only receives these settings here. startPublish and onConfigurationChanged
        // call setConfig afterwards to apply them.
        this.pushConfig.setPauseImg(300, 10);
        Resources resources = getResources();
        if (portrait) {
            // A vertical image is used for portrait and a horizontal one for landscape, matching
            // the orientation passed by startPublish and onConfigurationChanged.
            pauseImageResId = R.drawable.live_video_publish_pause_img_v;
        } else {
            pauseImageResId = R.drawable.live_video_publish_pause_img_h;
        }
        this.pushConfig.setPauseImg(loadBitmapResource(resources, pauseImageResId));
        this.pushConfig.setPauseFlag(3);
    }

    private void registerNetworkReceiver() {
        this.networkChangeReceiver = new NetworkChangeReceiver();
        this.networkChangeReceiver.addNetworkChangeListener(new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void onActiveMobile() {
                // The first mobile-data event shows a dialog offering to stop or continue, and
                // later events only show a toast. Wi-Fi and disconnect events do nothing.
                if (!SdLivePublishActivity.this.isNetworkDialogShown) {
                    SdLivePublishActivity.this.showNetworkDialog("流量使用提示", "非wifi网络，继续直播将被运行商收取流量费用？", "停止播放", "继续播放");
                } else {
                    SdLivePublishActivity.this.showToastMsg("当前处于非wifi环境下，请留意流量消耗");
                }
            }

            @Override
            public void onActiveWifi() {
            }

            @Override
            public void onDisconnectNetwork() {
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the platform connectivity broadcast. onDestroy unregisters it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.networkChangeReceiver, intentFilter);
    }

    private void checkCameraPermission() {
        // The preview is stopped before asking, so it restarts cleanly whatever the result is.
        this.livePusher.stopCameraPreview(true);
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.CAMERA"), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] permissionArr) {
                // On grant, the camera goes back to the front. The flag and pushConfig are both
                // updated before the preview restarts.
                if (!SdLivePublishActivity.this.isFrontCamera) {
                    SdLivePublishActivity.this.isFrontCamera = !SdLivePublishActivity.this.isFrontCamera;
                    SdLivePublishActivity.this.pushConfig.setFrontCamera(SdLivePublishActivity.this.isFrontCamera);
                    SdLivePublishActivity.this.livePusher.startCameraPreview(SdLivePublishActivity.this.videoView);
                    return;
                }
                SdLivePublishActivity.this.livePusher.startCameraPreview(SdLivePublishActivity.this.videoView);
            }

            @Override
            public void onPermissionDenied(Permission[] permissionArr) {
                // Its left button, labeled to confirm, closes the activity, as in every call to
                // showAlertDialog.
                SdLivePublishActivity.this.showAlertDialog("出错了", "请退出直播重新开始", "确认", null);
            }
        });
    }

    private void checkAudioPermission() {
        this.livePusher.stopCameraPreview(true);
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.RECORD_AUDIO"), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] permissionArr) {
                // Once microphone access is granted, the preview restarts on the current camera
                // with no other change.
                SdLivePublishActivity.this.livePusher.startCameraPreview(SdLivePublishActivity.this.videoView);
            }

            @Override
            public void onPermissionDenied(Permission[] permissionArr) {
                SdLivePublishActivity.this.showAlertDialog("出错了", "请退出直播重新开始", "确认", null);
            }
        });
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        // The task name is ignored because only one task is registered. Ticks that arrive while
        // the activity is paused are skipped.
        if (this.isVisible) {
            updateLiveNums();
        }
    }

    private void updateLiveNums() {
        if (this.roomInfo != null && !TextUtils.isEmpty(this.roomInfo.roomId)) {
            // Any earlier count request still in flight is canceled, so a slow reply cannot
            // overwrite a newer one.
            if (this.liveNumsRequestId >= 0) {
                LiveCallCenter.getInstance().cancelRequest(this.liveNumsRequestId);
                this.liveNumsRequestId = -1;
            }
            this.liveNumsRequestId = LiveCallCenter.getInstance().getLiveNewsNums(this.roomInfo.roomId, new LiveCallCenter.SdUpdateLiveNumsDelegate() {
                @Override
                public void onComplete(List<LiveNewsNums> list, boolean oriCache, long reqResultTime) {
                    // Only the first list entry is used. An empty list or a failure leaves the
                    // last shown count in place.
                    if (list != null && list.size() >= 1 && SdLivePublishActivity.this.liveStatusText != null) {
                        SdLivePublishActivity.this.liveStatusText.setText(String.format("正在直播·%s人围观", SdLivePublishActivity.this.formatAudienceCount(list.get(0).in_num)));
                    }
                }

                @Override
                public void onFailed(int httpCode, int logicCode, int userData, String errorMsg) {
                }
            });
        }
    }

    private String formatAudienceCount(int count) {
        // Counts below 10000, including 0 and negative values, are printed as they are. For
        // example, 9999 gives "9999".
        if (count < 10000) {
            return String.valueOf(count);
        }
        float countInWan = count / 10000.0f;
        // Counts of 10000 and up are shown in units of 万. For example, 12345 gives 1.2345 and
        // prints "1.23万", and 234567 gives 23.4567 and prints "23.5万". The last branch prints the
        // truncated quotient in 万, so 1500000 prints "150万".
        return countInWan < 10.0f ? String.format(Locale.getDefault(), "%.2f万", Float.valueOf(countInWan)) : countInWan < 100.0f ? String.format(Locale.getDefault(), "%.1f万", Float.valueOf(countInWan)) : String.format(Locale.getDefault(), "%d万", Integer.valueOf((int) countInWan));
    }
}
