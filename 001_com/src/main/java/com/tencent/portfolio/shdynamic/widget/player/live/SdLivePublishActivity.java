/*
 * Runs the host side of a live video broadcast: it reads the room from the launching intent,
 * fetches an RTMP publish address, checks camera and microphone permissions, starts the camera
 * preview, plays a 3-2-1 countdown and then pushes the stream. Push events from the live pusher
 * drive recovery, such as switching camera, asking for permissions again or switching to software
 * encoding, and they also raise error dialogs. A scheduler task refreshes the viewer count while
 * the activity is in the foreground, and a network receiver warns about mobile data. A floating
 * control layer (mute, orientation, camera, lock, back) hides itself after a delay and stays
 * hidden while the screen is locked or the keyboard is up. Lifecycle callbacks pause and resume
 * the pusher, and onDestroy releases it and cancels pending requests.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import android.Manifest;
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
import android.net.ConnectivityManager;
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
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.NetworkChangeReceiver;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPTips;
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
 * 视频推流页面
 */
public class SdLivePublishActivity extends LiveBaseActivity implements TPTaskScheduler.TPTimerTaskDelegate,ITXLivePushListener {

    public static final String BEGIN_PUBLISH_DATE = "begin_publish";
    public static final String END_PUBLISH_DATE = "end_publish";

    /**
     * Single pusher for the activity's lifetime; this activity is its listener until releasePusher
     * detaches it.
     */
    private TXLivePusher pusher;

    /**
     * Waiting indicator shown inside loadingContainer while the publish URL is fetched;
     * updateLoadingState dismisses it.
     */
    private TPTips waitingTips;

    private NetworkChangeReceiver networkReceiver;

    private CommonAlertDialog alertDialog;
    /**
     * Kept apart from alertDialog so the mobile-data warning and the error/exit dialogs track
     * their showing state independently.
     */
    private CommonAlertDialog trafficDialog;

    private TextView backButton;
    private LinearLayout errorContainer;
    private RelativeLayout publishMainLayout;
    private TXCloudVideoView videoView;
    private RelativeLayout floatingView;
    /**
     * Full-area touch target: tapping it toggles the floating controls unless the screen is locked
     * or the keyboard is shown.
     */
    private View occupiedView;
    private ImageView countDownImage;
    private TextView hostNameText;
    private TextView liveStatusText;
    private TextView muteButton;
    private TextView switchOrientationButton;
    private TextView switchCameraButton;
    private TextView lockButton;


    private RelativeLayout loadingContainer;

    /**
     * Counts the countdown rounds left: startCountDown sets it to 3 and the end of each animator
     * run lowers it; publishing starts when it reaches 0.
     */
    private int countDownValue;
    /**
     * One animator set is restarted for each of the three rounds, so its single listener sees
     * every round end.
     */
    private final AnimatorSet countDownAnimator = new AnimatorSet();
    /**
     * Key for the scheduler task; onCreate adds it and onDestroy removes it under this same name.
     */
    private final String taskName = "Sd_live_push_UpdateLiveStatusTask";

    /**
     * The no-argument callback schedules the hide task again; the view callback sets the given
     * view to GONE.
     */
    ViewAnimationUtils.IAnimationEndListener animationEndListener = new ViewAnimationUtils.IAnimationEndListener() {
        @Override
        public void onEnd() {
            addHideViewTask();
        }

        @Override
        public void onEnd(View view) {
            view.setVisibility(View.GONE);
        }
    };

    private String logTag3 = "SdlivePublish";

    /**
     * Set only from startPublish's result after the countdown; onResume and onStop resume or pause
     * the pusher only when it is true.
     */
    private boolean isPushing;//推流打开:true
    private boolean isFrontCamera = true;//摄像头，前置:true
    /**
     * Stays true until the first push event 1003; it decides whether that event starts the
     * countdown and whether a -1301 event may retry with the back camera.
     */
    private boolean isFirstStart = true;
    private boolean isMicOn = true;//麦克风打开：true
    private boolean isScreenLocked = false;//手动锁屏
    private boolean isKeyboardShown = false;//显示软键盘
    /**
     * True between onResume and onStop; onConfigurationChanged ignores changes while it is false.
     */
    private boolean isResumed = false;
    /**
     * Set on the first attempt to show the mobile-data dialog, so the dialog appears at most once
     * and later switches to mobile data show a toast instead.
     */
    private boolean trafficWarningShown = false;//流量提示弹过框
    /**
     * True between onResume and onPause; the periodic status task skips its request while it is
     * false.
     */
    private boolean isForeground = false;

    private TXLivePushConfig pushConfig;
    private String publishUrl;//推流地址
    private long pushStartTime = 0;

    private long lastUpdateTime = 0;
    /**
     * Ids of in-flight requests, or -1 when none; kept so a new request or onDestroy can cancel
     * the earlier one.
     */
    private int publishUrlCallId = -1;
    private int statusCallId = -1;

    /**
     * Order matters: roomInfo and the views must exist before the URL request, and the pusher must
     * exist before it, because the success path starts the camera preview. The status refresh is
     * scheduled and also fired once at once, so the viewer count appears without waiting for the
     * first tick.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.dd(logTag3,"SdLivePublishActivity-->onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_live_publish_activity);
        //透明状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Rewrites the window attributes only when the translucent flag is not already set.
            if ((attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
        //让界面保持长亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //界面映射
        parseIntentRoomInfo();
        initViews();

        //创建推流对象
        isPushing = false;
        // The activity receives push events itself through onPushEvent.
        pusher = new TXLivePusher(this);
        pusher.setPushListener(this);
        //创建推流配置
        pushConfig = new TXLivePushConfig();
        //硬件编码（硬编）
        pushConfig.setHardwareAcceleration(1);
        // pushConfig is kept in a field and changed later (camera side, encoding, watermark, pause
        // image), then applied again with setConfig at those points.
        pusher.setConfig(pushConfig);
        //设置音量大小范围0-1
        pusher.setMicVolume(1.0f);
        //开始倒计时动画之前，先显示loading，然后获取publishUrl，获取成功后 隐藏loading，开始倒计时
        showLoading();
        requestPublishUrl();
        //检测网络设置流量提醒框
        registerNetworkReceiver();
        //定时更新观看人数
        TPTaskScheduler.shared().addTask(taskName, this, 15);
        // Sends one status request straight away; after that taskNeedDeduce repeats it on each
        // scheduler tick.
        updateLiveStatus();
        // 手势控件隐藏时间
        this.hideDelay = 3000;
    }

    /**
     * Mirrors onStop: the preview view is always resumed, but the pusher only once publishing has
     * begun.
     */
    @Override
    protected void onResume() {
        QLog.dd(logTag3,"SdLivePublishActivity-->onResume");
        super.onResume();
        isResumed = true;
        if (null != videoView) {
            videoView.onResume();
        }
        //恢复推流
        if (isPushing) {
            if (null != pusher) {
                pusher.resumePusher();
            }
        }
        isForeground = true;
    }

    /**
     * Only clears isForeground; pausing the video and the pusher waits until onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    /**
     * Builds roomInfo from a JSON string in the intent extra whose name the router supplies.
     * live_id is required: if it is missing, getString throws, the exception is caught and
     * roomInfo is left as it was. title and participate_num default to an empty string and 0. With
     * no room id, the URL and status requests are skipped.
     */
    private void parseIntentRoomInfo() {
        try {
            Intent intent = getIntent();
            // With no intent this placeholder reaches the JSON parser, which rejects it, so
            // roomInfo is not set.
            String extraInfo = "--";
            if (null != intent)
                extraInfo = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());

            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    JSONObject json = new JSONObject(extraInfo);
                    String liveID = json.getString("live_id");
                    String title = json.optString("title");
                    int partNum = json.optInt("participate_num");

                    roomInfo = new LiveChatRoomInfo();
                    roomInfo.roomId = liveID;
                    roomInfo.title = title;
                    roomInfo.onlineNum = partNum;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view and wires its listener; it runs after parseIntentRoomInfo because the
     * host name and the first viewer count are read from roomInfo.
     */
    private void initViews() {
        //监听键盘上拉、收起键盘时，控件操作
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getHeight();
                // The keyboard counts as shown when the visible frame is under 80% of the decor
                // height: for a decor height of 2000 and a visible frame of 1500 the ratio is
                // 0.75, so the hide task is cancelled.
                double keyboardHeightP = (rect.bottom - rect.top) / (double) screenHeight;
                boolean isKeyboardShowing = keyboardHeightP < 0.8 ? true : false;
                if (isKeyboardShowing) {
                    //键盘上拉
                    removeHideViewTask();
                    isKeyboardShown = true;
                } else {
                    // Only the change from shown to hidden schedules the hide task again, and only
                    // if the controls are still visible.
                    if (isKeyboardShown) {
                        //键盘收起
                        isKeyboardShown = false;
                        if (floatingView.getVisibility() == View.VISIBLE) {
                            addHideViewTask();
                        }

                    }
                }
            }
        });


        publishMainLayout = (RelativeLayout) findViewById(R.id.video_publish_main);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        countDownImage = (ImageView) findViewById(R.id.count_down_img);

        floatingView = (RelativeLayout) findViewById(R.id.video_publish_floating_view);
        // The controls stay hidden until updateLoadingState succeeds and shows them.
        floatingView.setVisibility(View.GONE);

        occupiedView = (View) findViewById(R.id.video_publish_occupied_view);
        occupiedView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isScreenLocked) {
                    if (!isKeyboardShown) {
                        showOrHideFloatingView();
                    }
                }
            }
        });

        backButton = (TextView) findViewById(R.id.video_publish_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The hide task is stopped so the controls stay up behind the confirmation; the
                // dialog's cancel button schedules it again.
                removeHideViewTask();
                showAlertDialog("","确认结束视频直播吗？", "确认", "取消");
            }
        });


        hostNameText = (TextView) findViewById(R.id.video_publish_host_name);
        // The title wins over the sender's name; with neither, the layout's default text remains.
        if (null != roomInfo && !TextUtils.isEmpty(roomInfo.title)) {
            hostNameText.setText(roomInfo.title);
        } else if (null != roomInfo && null != roomInfo.fromUser) {
            hostNameText.setText(roomInfo.fromUser.mUserName);
        }

        muteButton = (TextView) findViewById(R.id.video_publish_mute_btn);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMicOn = !isMicOn;
                // The label and the volume both follow the new isMicOn: volume 1 when on, 0 when
                // muted.
                muteButton.setText(isMicOn ? R.string.player_volume_decrease : R.string.player_mute);
                pusher.setMicVolume(isMicOn ? 1 : 0);
                addHideViewTask();

            }
        });

        switchOrientationButton = (TextView) findViewById(R.id.video_publish_switch_orientation_btn);
        switchOrientationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the current orientation and requests the other one; onConfigurationChanged
                // then rebuilds the preview. Any other orientation value leaves the request
                // unchanged.
                int landscapeOrientation = getResources().getConfiguration().orientation;
                if (landscapeOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    //横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (landscapeOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                removeHideViewTask();
            }
        });

        switchCameraButton = (TextView) findViewById(R.id.video_publish_switch_camera_btn);
        switchCameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isFrontCamera = !isFrontCamera;
                if (pusher != null) {
                    // The flag is flipped first so pushConfig records the camera that switchCamera
                    // moves to.
                    pusher.switchCamera();
                }
                if (pushConfig != null) {
                    pushConfig.setFrontCamera(isFrontCamera);
                }
                addHideViewTask();
            }
        });

        lockButton = (TextView) findViewById(R.id.playing_video_lock_btn);//播放页面锁屏按钮
        lockButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When locking, isScreenLocked is set before hideVideoFloatingView runs, and that
                // method skips the lock button while locked, so the lock button stays on screen
                // for unlocking.
                isScreenLocked = !isScreenLocked;
                if (isScreenLocked) {
                    //锁屏
                    hideVideoFloatingView();
                    lockButton.setText(R.string.player_screen_lock);
                } else {
                    // The flag is already cleared here, which lets showVideoFloatingView bring the
                    // controls back.
                    addHideViewTask();
                    showVideoFloatingView();
                    lockButton.setText(R.string.player_screen_unlock);

                }
            }
        });
        lockButton.setText(isScreenLocked ? R.string.player_screen_lock : R.string.player_screen_unlock);

        loadingContainer = (RelativeLayout) findViewById(R.id.video_publish_loading_container);
        loadingContainer.setVisibility(View.GONE);
        errorContainer = (LinearLayout) findViewById(R.id.video_publish_error_container);
        // Tapping the error area retries the URL request from the loading state.
        errorContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                requestPublishUrl();
            }
        });

        waitingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
        liveStatusText = (TextView) findViewById(R.id.sd_liveplayer_livestatus_text);
        if (null != roomInfo) {
            // The first count comes from the intent's participate_num until the first status
            // response replaces it.
            liveStatusText.setText(String.format("正在直播·%s人围观", formatOnlineNum(roomInfo.onlineNum)));
        }
    }

    /**
     * Needs both the waiting tips and the container, so it does nothing if called before
     * initViews.
     */
    private void showLoading() {
        if (waitingTips != null && loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            if (errorContainer != null) errorContainer.setVisibility(View.GONE);
            waitingTips.show(loadingContainer);
        }
    }

    /**
     * On error the indicator is dismissed and the error area shown while loadingContainer stays
     * visible; on success the container is hidden and the controls appear.
     */
    private void updateLoadingState(boolean isError) {
        if (isError) {
            if (waitingTips != null) waitingTips.dismiss();
            if (errorContainer != null) errorContainer.setVisibility(View.VISIBLE);
            showAlertDialog("出错了", "请退出直播重新开始", "退出", null);
        } else {
            if (waitingTips != null) waitingTips.dismiss();
            if (loadingContainer != null) loadingContainer.setVisibility(View.GONE);
            showVideoFloatingView();
        }
    }

    private void requestPublishUrl() {
        if (null != roomInfo && !TextUtils.isEmpty(roomInfo.roomId)) {
            if(publishUrlCallId >= 0){
                LiveCallCenter.getInstance().cancelRequest(publishUrlCallId);
                publishUrlCallId = -1;
            }
            publishUrlCallId = LiveCallCenter.getInstance().getNewsVideoPublishUrl(roomInfo.roomId, new LiveCallCenter.GetVideoPublishURLDelegate() {
                @Override
                public void onComplete(LiveVideoInfo newsVideo, boolean cached, long hostUin) {
                    if (null != newsVideo && !TextUtils.isEmpty(newsVideo.rtmp) && newsVideo.rtmp.trim().toLowerCase().startsWith("rtmp://")) {
                        publishUrl = newsVideo.rtmp;
                        updateLoadingState(false);
                        //检测麦克风、摄像头权限
                        checkPermissionsAndStartPreview();
                    } else {
                        updateLoadingState(true);
                    }
                }

                @Override
                public void onFailed(int subModule, int result, int type, String message) {
                    QLog.d(logTag3, "onGetVideoPublishURLFailed");
                    updateLoadingState(true);
                }
            });
            // A negative id means the request never went out, so the error dialog is shown at once
            // rather than through onFailed.
            if(publishUrlCallId < 0){
                showPublishError();//请求发送失败
            }
        }
    }


    /**
     * Both permissions must be granted before the preview starts, and the portrait watermark is
     * set before that first preview. A refusal shows the exit dialog.
     */
    private void checkPermissionsAndStartPreview() {
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        videoView.setVisibility(View.VISIBLE);
                        setWatermark(true);
                        pusher.startCameraPreview(videoView);
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        showPublishError();
                    }
                });
    }

    /**
     * Pauses the preview view and, once publishing has begun, the pusher; isResumed is cleared
     * here rather than in onPause.
     */
    @Override
    protected void onStop() {
        QLog.dd(logTag3,"SdLivePublishActivity-->onStop");
        super.onStop();
        isResumed = false;
        if (null != videoView) {
            videoView.onPause();
        }
        if (isPushing) {
            if (null != pusher) {
                pusher.pausePusher();
            }
        }

    }

    /**
     * Listeners are removed before end() because end() reports onAnimationEnd, which could
     * otherwise move the countdown on and call startPublish on a pusher about to be released. The
     * pusher is released before the video view is destroyed. Then pending requests, the network
     * receiver and the scheduler task are all removed.
     */
    @Override
    protected void onDestroy() {
        QLog.dd(logTag3,"SdLivePublishActivity-->onDestroy");
        super.onDestroy();
        //停止动画
        countDownAnimator.removeAllListeners();
        countDownAnimator.end();
        //释放推流资源
        releasePusher();
        //销毁画面view。
        if (null != videoView) {
            videoView.onDestroy();
        }
        if(publishUrlCallId >= 0){
            LiveCallCenter.getInstance().cancelRequest(publishUrlCallId);
            publishUrlCallId = -1;
        }
        if(statusCallId >= 0){
            LiveCallCenter.getInstance().cancelRequest(statusCallId);
            statusCallId = -1;
        }
        unregisterReceiver(networkReceiver);
        TPTaskScheduler.shared().removeTask(taskName);
    }

    /**
     * Stops preview and pushing and detaches this activity as listener; the config's pause image
     * is cleared last.
     */
    private void releasePusher(){
        pusher.stopCameraPreview(true);
        pusher.stopPusher();
        pusher.setPushListener(null);
        if (null != videoView) {
            videoView.setVisibility(View.GONE);
        }
        //清除暂停画面
        if (pushConfig != null) {
            pushConfig.setPauseImg(null);
        }
    }

    /**
     * Each round scales the digit from 0.4 to 1.0 (200 ms), from 1.0 to 0.25 (550 ms) and from
     * 0.25 to 0.4 (300 ms), then holds at 0.4 (100 ms), 1150 ms in all. Three rounds show 3, 2 and
     * 1, about 3.45 s, before publishing starts.
     */
    private void startCountDown() {
        countDownValue = 3;
        //显示图片
        countDownImage.setImageResource(R.drawable.live_count_down_3);
        countDownImage.setVisibility(View.VISIBLE);
        //开启动画倒计时
        final PropertyValuesHolder holder1x = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.0f);
        final PropertyValuesHolder holder1y = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.0f);
        final ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(countDownImage, holder1x, holder1y);
        animator1.setDuration(200);

        final PropertyValuesHolder holder2x = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.25f);
        final PropertyValuesHolder holder2y = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.25f);
        final ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(countDownImage, holder2x, holder2y);
        animator2.setDuration(550);

        final PropertyValuesHolder holder3x = PropertyValuesHolder.ofFloat("scaleX", 0.25f, 0.4f);
        final PropertyValuesHolder holder3y = PropertyValuesHolder.ofFloat("scaleY", 0.25f, 0.4f);
        final ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(countDownImage, holder3x, holder3y);
        animator3.setDuration(300);

        final PropertyValuesHolder holder4x = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 0.4f);
        final PropertyValuesHolder holder4y = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 0.4f);
        final ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(countDownImage, holder4x, holder4y);
        animator4.setDuration(100);

        countDownAnimator.playSequentially(animator1, animator2, animator3, animator4);
        // Each call adds another listener, and onPushEvent calls this only while isFirstStart is
        // true.
        countDownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Trace: going from 3 to 2 swaps in the "2" image and restarts, 2 to 1 does the
                // same with "1", and 1 to 0 hides the image, starts the push and records
                // pushStartTime.
                countDownValue--;
                if (countDownValue == 2) {
                    countDownImage.setImageResource(R.drawable.live_count_down_2);
                    countDownAnimator.start();
                } else if (countDownValue == 1) {
                    countDownImage.setImageResource(R.drawable.live_count_down_1);
                    countDownAnimator.start();
                } else if (countDownValue == 0) {
                    countDownImage.setVisibility(View.GONE);
                    isPushing = startPublish();
                    pushStartTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        countDownAnimator.start();
    }


    /**
     * Only toggles between VISIBLE and GONE; a view in any other state is left alone.
     */
    public void showOrHideFloatingView() {
        if (floatingView.getVisibility() == View.VISIBLE) {
            hideVideoFloatingView();

        } else {
            if (floatingView.getVisibility() == View.GONE) {
                showVideoFloatingView();
            }
        }
    }

    @Override
    public void hideVideoFloatingView() {
        //悬浮区域
        ViewAnimationUtils.hideWithAnimation(floatingView, animationEndListener);
        //锁
        if (!isScreenLocked) {
            // The lock button is hidden only when unlocked, so it stays visible to release the
            // lock.
            ViewAnimationUtils.hideWithAnimation(lockButton, animationEndListener);
        }
    }

    /**
     * Does nothing while locked, so taps and callbacks cannot bring the controls back until
     * unlock.
     */
    public void showVideoFloatingView() {
        if (!isScreenLocked) {
            //悬浮区域
            ViewAnimationUtils.showWithAnimation(floatingView, animationEndListener);
            //锁
            ViewAnimationUtils.showWithAnimation(lockButton, animationEndListener);
        }
    }

    /**
     * Toast显示
     *
     * @Title: showToastMsg
     * @param msg 显示内容
     */
    @Override
    public void showToastMsg(String msg) {
        // publishMainLayout is set in initViews, so toasts requested before that are dropped.
        if (publishMainLayout != null)
            DesignSpecificationToast.INSTANCE.showToast(SdLivePublishActivity.this, msg);
    }


    /**
     * 解析推流返回事件
     *
     * @param i
     * @param bundle
     */
    @Override
    public void onPushEvent(int i, Bundle bundle) {

        // Each code has one branch; codes not listed only reach the log below. For -1301 the
        // preview is stopped first. On the first start with the front camera, the config moves to
        // the back camera and the preview is retried once. Since the flag is then false, a second
        // -1301 goes to the permission request instead.
        if (i == -1301) {
            pusher.stopCameraPreview(true);
            //打开摄像头失败：首次启动且为前置时改用后置重试，否则重新申请摄像头权限
            if (isFirstStart) {
                if (isFrontCamera) {
                    isFrontCamera = !isFrontCamera;
                    pushConfig.setFrontCamera(isFrontCamera);
                    pusher.setConfig(pushConfig);
                    pusher.startCameraPreview(videoView);
                } else {
                    requestCameraPermissionAndPreview();
                }
            } else {
                requestCameraPermissionAndPreview();
            }

        } else if (i == 1003) {
            //首次收到时开始倒计时
            if (isFirstStart) {
                // Only the first 1003 starts the countdown; isFirstStart is cleared even when the
                // countdown is not started.
                startCountDown();
            }
            isFirstStart = false;
        } else if (i == -1311) {
            //重新申请录音权限
            requestAudioPermissionAndPreview();
        } else if (i == 1101) {
            // 1101 only shows a warning toast, while 1102 and -1307 show the exit dialog.
            showToastMsg("网络状况不佳");
        } else if (i == 1102) {
            showAlertDialog("出错了", "请退出直播重新开始", "退出", null);
        } else if (i == -1307) {
            //与服务器断开连接
            showAlertDialog("出错了", "请退出直播重新开始", "退出", null);
        } else if (i == 1103) {
            //改用软编码
            pushConfig.setHardwareAcceleration(0);
            // After the encoding setting changes, the config is applied again and the preview
            // restarted.
            pusher.setConfig(pushConfig);
            pusher.startCameraPreview(videoView);
        }


        // The event's message is read from the bundle only to log it.
        String eventMsg = bundle.getString("EVT_MSG");
        QLog.dd(logTag3, "i: " + i + " msg: " + eventMsg);
    }


    /**
     * Applies the portrait pause image and the current config before starting, and trims
     * publishUrl, which requestPublishUrl stored as received. Always returns true, which the
     * countdown stores in isPushing.
     */
    private boolean startPublish() {
        QLog.dd(logTag3,"startPublishRtmp");
        setPauseImage(true);
        pusher.setConfig(pushConfig);
        pusher.startPusher(publishUrl.trim());
        return true;
    }


    /**
     * @Title: decodeBitmapResource
     * @Description: 通过Resources加载图片
     * @param res Resources对象
     * @param resId 图片文件的id
     * @return Bitmap 图片的Bitmap
     */
    private Bitmap decodeBitmapResource(Resources res, int resId) {
        Bitmap bitmap = null;
        try {
            TypedValue value = new TypedValue();
            // The stream is opened only so the resource's density is filled into value; it is
            // closed straight away and decoding goes through decodeResource.
            InputStream inputStream = res.openRawResource(resId, value);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Setting the target to the resource's own density keeps the bitmap at its stored
            // pixel size instead of scaling it for the screen.
            options.inTargetDensity = value.density;
            inputStream.close();
            bitmap = BitmapFactory.decodeResource(res, resId, options);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the resource is missing or the stream fails to close; setWatermark returns
        // early on null.
        return bitmap;
    }


    /**
     * Network statistics from the pusher are ignored.
     */
    @Override
    public void onNetStatus(Bundle bundle) {
    }

    /**
     * Skipped unless resumed. In both orientations the preview is stopped and restarted, the
     * render rotation set to 0, and the watermark and pause image rebuilt for the new layout
     * before the config is applied again. Landscape uses home orientation 0 and portrait uses 1.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        QLog.dd(logTag3,"SdLivePublishActivity-->onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (!isResumed) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setWatermark(false);
            pusher.stopCameraPreview(false);
            pusher.startCameraPreview(videoView);
            pusher.setRenderRotation(0);
            pushConfig.setHomeOrientation(0);
            setPauseImage(false);
            pusher.setConfig(pushConfig);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setWatermark(true);
            pusher.stopCameraPreview(false);
            pusher.startCameraPreview(videoView);
            pusher.setRenderRotation(0);
            pushConfig.setHomeOrientation(1);
            setPauseImage(true);
            pusher.setConfig(pushConfig);
        }

        // Schedules the hide task that the orientation button cancelled.
        addHideViewTask();
    }


    // 返回键弹出结束直播确认框
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back does not leave directly; when the base class's isValidKeyUp accepts the key, it
        // opens the same end-live confirmation as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            showAlertDialog("", "确认结束视频直播吗？", "确认", "取消");
            return true;
        }
        // Keys that are not handled here are passed to super.onKeyUp.
        return super.onKeyUp(keyCode, event);
    }


    private void showPublishError() {
        showAlertDialog("出错了", "请退出直播重新开始", "退出", null);
    }

    /**
     * Keeps at most one dialog showing: a call while one is visible is dropped, so later errors do
     * not stack. The left button always closes the activity; the right one schedules the hide task
     * again.
     */
    private void showAlertDialog(String title, String content, String left, String right) {
        if (alertDialog != null && alertDialog.getDialog().isShowing()) {
            return;
        }

        if (alertDialog != null) {
            alertDialog = null;
        }

        alertDialog = new CommonAlertDialog(SdLivePublishActivity.this,title,content,left,right);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                closeActivity();
            }
            @Override
            public void dialogRightListener() {
                addHideViewTask();
            }
        });
        alertDialog.showDialog();
    }

    // 流量提示框
    private void showMobileDataDialog(String title, String content, String left, String right) {
        // The flag is set before the showing check, so even a dropped call uses up the single
        // warning. The left button closes the activity; the right one does nothing further.
        if (trafficWarningShown) {
            return;
        }
        trafficWarningShown = true;
        if (trafficDialog != null && trafficDialog.getDialog().isShowing()) {
            return;
        }
        if (trafficDialog != null) {
            trafficDialog = null;
        }
        trafficDialog = new CommonAlertDialog(SdLivePublishActivity.this,title,content,left,right);

        //设置处理点击事件
        trafficDialog.setCanceledOnTouchOutside(false);
        trafficDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                closeActivity();
            }

            @Override
            public void dialogRightListener() {
            }
        });
        trafficDialog.showDialog();
    }

    // 关闭界面
    private void closeActivity() {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Positions are measured from 360 and 640 (swapped in landscape) minus the bitmap size and a
     * margin of 10 on each axis. For a 100 by 40 bitmap in portrait, x = 360 − 100 − 10 = 250 and
     * y = 640 − 40 − 10 = 590. If decoding fails, pushConfig keeps its earlier watermark.
     */
    private void setWatermark(boolean isVertical) {
        Bitmap bmp = decodeBitmapResource(getResources(), R.drawable.video_publish_water_mark);
        if (bmp == null) {
            return;
        }
        int confWaterMarkX;
        int confWaterMarkY;
        if (isVertical) {
            confWaterMarkX = 360 - bmp.getWidth() - 10;
            confWaterMarkY = 640 - bmp.getHeight();
        } else {
            confWaterMarkX = 640 - bmp.getWidth() - 10;
            confWaterMarkY = 360 - bmp.getHeight();
        }
        confWaterMarkY = confWaterMarkY - 10;
        //设置水印的位置
        pushConfig.setWatermark(bmp, confWaterMarkX, confWaterMarkY);
    }

    /**
     * Called before publishing and on each orientation change, so the pause image matches the
     * current layout.
     */
    private void setPauseImage(boolean isvVertical) {
        pushConfig.setPauseImg(300, 10);
        Bitmap bitmap = decodeBitmapResource(getResources(), isvVertical ? R.drawable.live_video_publish_pause_img_v : R.drawable.live_video_publish_pause_img_h);
        //暂停画面
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(3);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. Only a switch to mobile data has an
     * effect, and only when PConfigurationCore.isKingCard is false: the first time it shows the
     * warning dialog, later a toast.
     */
    private void registerNetworkReceiver() {
        // 网络变化监听
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.addNetworkChangeListener(new NetworkChangeReceiver.NetworkChangeListener() {

            @Override
            public void onActiveWifi() {
            }

            @Override
            public void onActiveMobile() {
                // 移动网络下提示流量消耗
                if (!PConfigurationCore.isKingCard) {
                    if (!trafficWarningShown) {
                        showMobileDataDialog("流量使用提示", "非wifi网络，继续直播将被运行商收取流量费用？", "停止播放", "继续播放");
                    } else {
                        showToastMsg("当前处于非wifi环境下，请留意流量消耗");
                    }
                }
            }

            @Override
            public void onDisconnectNetwork() {
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    private void requestCameraPermissionAndPreview() {
        // Stops the preview before asking; once permission is granted, it returns to the front
        // camera if the back one was in use, records that in pushConfig and restarts the preview.
        // A refusal shows the exit dialog.
        pusher.stopCameraPreview(true);
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.CAMERA),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        if (!isFrontCamera) {
                            isFrontCamera = !isFrontCamera;
                            pushConfig.setFrontCamera(isFrontCamera);
                            pusher.startCameraPreview(videoView);
                        } else {
                            pusher.startCameraPreview(videoView);
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        showAlertDialog("出错了", "请退出直播重新开始", "确认", null);
                    }
                });
    }

    private void requestAudioPermissionAndPreview() {
        // Same pattern for the microphone: the preview is stopped, then restarted once recording
        // permission is granted.
        pusher.stopCameraPreview(true);
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.RECORD_AUDIO), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                pusher.startCameraPreview(videoView);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                showAlertDialog("出错了", "请退出直播重新开始", "确认", null);
            }
        });
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        // Scheduler callback; while the activity is not in the foreground the tick is ignored, so
        // no status requests go out in the background.
        if(!isForeground){
            return;
        }
        updateLiveStatus();
    }

    /**
     * Cancels any status request still in flight before sending the next, so only one is
     * outstanding. Only the first list entry's in_num is shown; an empty list or a failure leaves
     * the text unchanged.
     */
    private void updateLiveStatus(){
        if (null != roomInfo && !TextUtils.isEmpty(roomInfo.roomId)) {
            if(statusCallId >= 0){
                LiveCallCenter.getInstance().cancelRequest(statusCallId);
                statusCallId = -1;
            }
            statusCallId = LiveCallCenter.getInstance().getLiveNewsNums(roomInfo.roomId, new LiveCallCenter.SdUpdateLiveNumsDelegate() {
                @Override
                public void onComplete(List<LiveNewsNums> rsp_list, boolean isCache, long time) {
                    if (null != rsp_list && rsp_list.size()>= 1) {
                        if (null != liveStatusText)
                            liveStatusText.setText(String.format("正在直播·%s人围观",formatOnlineNum(rsp_list.get(0).in_num)));
                    }
                }

                @Override
                public void onFailed(int subModule, int result, int type, String message) {

                }
            });
        }
    }

    /**
     * Values under 10000 are shown as plain numbers. For 10000 to 99999 the count is divided by
     * 10000 and shown with two decimals, so 12345 becomes "1.23万". For 100000 to 999999 it uses
     * one decimal, so 123456 becomes "12.3万". From 1000000 up it shows the truncated count in
     * units of 10000 with the 万 suffix, so 1234567 becomes "123万".
     */
    private String formatOnlineNum(int num){
        String res;
        if(num < 10000){
            res = String.valueOf(num);
        }else{
            // String.format uses the default locale, so the decimal separator can differ, for
            // example "1,23万" in a locale that uses a comma.
            float fVal = num/10000.0f;
            if(fVal < 10){
                res = String.format(Locale.getDefault(),"%.2f万",fVal);
            }else if(fVal < 100){
                res = String.format(Locale.getDefault(),"%.1f万",fVal);
            }else{
                res = String.format(Locale.getDefault(),"%d万",(int)fVal);
            }
        }
        return res;
    }


}
