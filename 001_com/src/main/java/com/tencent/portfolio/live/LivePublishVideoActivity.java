/*
 * Runs a host's live video broadcast. It reads the chat room from the launching intent, asks the
 * server for an RTMP publish URL, starts the camera preview, plays a three-digit countdown and
 * then pushes the stream, while a chat panel, a stock fragment and a fading header overlay sit on
 * top. Control flows from onCreate to requestPublishUrl to startCameraPreview, then through
 * onPushEvent (event 1003) to startCountDown and finally startPublish. onPushEvent also handles
 * camera, microphone, network and encoder events. The livePusher and pushConfig pair is shared by
 * every step, and config changes take effect only after setConfig is called again.
 */
package com.tencent.portfolio.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.NetworkChangeReceiver;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.data.LiveVideoInfo;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.utils.ViewAnimationUtils;
import com.tencent.portfolio.widget.SliderSwitchView;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Receives the pusher's callbacks through onPushEvent and onNetStatus; it is registered as the
 * push listener in onCreate and detached in releasePusher.
 */
public class LivePublishVideoActivity extends LiveBaseActivity implements ITXLivePushListener {

    /**
     * Request code passed to closeActivityWithResult in closePage; the result intent carries the
     * two publish times below.
     */
    public static final int FROM_LIVE_ACTIVITY = 0x1001;
    // Publish Date
    public static final String BEGIN_PUBLISH_DATE = "begin_publish";
    /**
     * Extra keys for the publish start and end times, both in System.currentTimeMillis
     * milliseconds; the start stays 0 when the countdown never finished.
     */
    public static final String END_PUBLISH_DATE = "end_publish";

    // count down
    private ImageView countDownImage;
    /**
     * Counts 3, 2, 1, 0: each end of countDownAnimator decrements it and picks the next digit
     * image, and reaching 0 starts publishing.
     */
    private int countDownValue;
    /**
     * One AnimatorSet is reused for all three digits and restarted from its own end listener
     * rather than rebuilt, so onDestroy can stop the whole countdown through this single field.
     */
    private final AnimatorSet countDownAnimator = new AnimatorSet();

    private LinearLayout errorContainer;
    private TPTips loadingTips;

    private RelativeLayout loadingContainer;

    // Header
    private View occupiedView;
    private RelativeLayout mainLayout;
    private RelativeLayout floatingView;
    private TextView hostNameView;
    private ImageView backButton;
    private ImageView muteButton;
    private ImageView orientationButton;
    private ImageView switchCameraButton;
    private ImageView shareButton;

    // player
    private TXCloudVideoView videoView;

    // 互动区域
    private RelativeLayout msgInputView;
    private FrameLayout interactionContainer;
    private SliderSwitchView interactionSwitch;
    private TextView inputTipsView;
    private SocialSuperEditText floatInputEditText;

    // Dialog
    private CommonAlertDialog alertDialog;
    private CommonAlertDialog knowDialog;
    private CommonAlertDialog trafficDialog;

    // 股票
    private VideoQStockUnitFragment stockUnitFragment;

    // 动画
    ViewAnimationUtils.IAnimationEndListener animationEndListener = new ViewAnimationUtils.IAnimationEndListener() {

        // Setting the target GONE is what lets showOrHideFloatingView pick the show branch on the
        // next tap.
        @Override public void onEnd(View target) {
            target.setVisibility( View.GONE );
        }

        // The no-argument end callback hands off to addHideViewTask.
        @Override public void onEnd() {
            addHideViewTask();
        }
    };

    // Log
    private String logTag2 = "liveVideoPublish";

    // 其他
    private WhereToShareDialog shareDialog = null;  // 分享
    /**
     * Holds the camera the user wants; it flips on the switch button and on the automatic fallback
     * after a front-camera failure (-1301).
     */
    private boolean isFrontCamera = true;
    /**
     * True until the first 1003 push event. While true, a -1301 may retry with the back camera,
     * and it makes the 1003 event start the countdown only once.
     */
    private boolean canRetryCamera = true;
    private boolean isSoundOn = true;
    /**
     * Mirrors interactionSwitch, so the keyboard listener knows whether to restore the switch and
     * input tips when the keyboard closes.
     */
    private boolean isInteractionShown = true;
    /**
     * Set by the global layout listener; while true, taps on occupiedView do not toggle the
     * overlay.
     */
    private boolean isKeyboardShown = false;
    /**
     * True between onResume and onStop; onConfigurationChanged ignores changes while it is false.
     */
    private boolean isResumed = false;
    /**
     * Becomes true only when the countdown reaches 0; onResume and onStop resume or pause the
     * pusher only when it is set.
     */
    private boolean isPublishing;

    // rtmp
    private TXLivePusher livePusher;
    private TXLivePushConfig pushConfig;
    /**
     * Kept as received from the server, possibly with surrounding spaces; startPublish trims it
     * before pushing.
     */
    private String rtmpUrl;

    private NetworkChangeReceiver networkReceiver;
    /**
     * Set on the first call to showTrafficDialog, so the traffic dialog appears at most once and
     * later mobile-network events only show a toast.
     */
    private boolean trafficDialogShown = false;

    // 推流开始/结束时间
    private long publishBeginTime = 0;
    /**
     * Both times stay 0 until set. The begin time is set when the countdown publishes and the end
     * time in closePage; a begin time of 0 makes the reported duration 0.
     */
    private long publishEndTime = 0;

    // request
    private int urlRequestId = -1;
    /**
     * Both request ids use -1 for none in flight; any value of 0 or more is cancelled before a new
     * request of the same kind and in onDestroy.
     */
    private int dataRequestId = -1;

    /**
     * Order matters here. roomInfo is loaded before initViews because initViews reads its title,
     * and livePusher is created before requestPublishUrl because that request's callback calls
     * startCameraPreview on it.
     */
    @Override public void onCreate( Bundle savedInstanceState ) {

        QLog.dd( logTag2, "LivePublishVideoActivity-->onCreate" );

        super.onCreate( savedInstanceState );

        setContentView( R.layout.live_video_publish_activity );

        // On KitKat and later the status bar is made translucent, and the attributes are written
        // back only when the flag is not already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) == 0) {
                winParams.flags |= bits;
                window.setAttributes(winParams);
            }
        }

        // Keeps the screen on for the whole page, countdown included.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

        loadRoomInfo();

        initViews();

        isPublishing = false;

        livePusher = new TXLivePusher( this );
        livePusher.setPushListener( this );

        pushConfig = new TXLivePushConfig();
        // Starts with hardware acceleration; push event 1103 switches the config to 0 and restarts
        // the preview.
        pushConfig.setHardwareAcceleration( 1 );   // 使用硬件加速
        livePusher.setConfig( pushConfig );

        // The loading overlay stays until requestPublishUrl's callback calls updateLoadingState;
        // if roomInfo has no room id, no request is sent and the overlay stays up.
        showLoading();

        requestPublishUrl();

        registerNetworkReceiver();
    }

    /**
     * Mirrors onStop. The video view always resumes, while the pusher and video chat mode resume
     * only once publishing has begun, with enterVideoChatMode(false) here versus true in
     * startPublish.
     */
    @Override protected void onResume() {

        QLog.dd( logTag2, "LivePublishVideoActivity-->onResume" );

        super.onResume();

        isResumed = true;

        if ( videoView != null )
            videoView.onResume();

        if ( isPublishing )
            if ( livePusher != null )
                livePusher.resumePusher();

        if ( isPublishing )
            LiveDataLogicModel.getInstance().enterVideoChatMode( false );
    }

    /**
     * Leaves roomInfo unchanged when the intent or its extras are missing; otherwise it reads the
     * serialized LiveChatRoomInfo stored under "LiveRoomInfo".
     */
    private void loadRoomInfo() {

        Intent intent = getIntent();
        if ( intent == null )
            return;

        Bundle bundle = intent.getExtras();
        if ( bundle == null )
            return;

        roomInfo = (LiveChatRoomInfo)bundle.getSerializable( "LiveRoomInfo" );
    }

    private void initViews() {

        // keyboard
        final View decorView = getWindow().getDecorView();
        // Detects the soft keyboard by comparing the visible window frame to the decor height.
        // With a 2000-pixel decor view and a 1200-pixel visible frame the ratio is 0.6, below
        // 0.80, so the keyboard counts as shown. The listener runs on later layouts, after
        // initViews has assigned the views it touches.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame( rect );
                double radio = (double)(rect.bottom - rect.top) / (double)decorView.getHeight();
                boolean isShowKeyboard = radio < 0.80;
                // While the keyboard is up, the floating input replaces the switch and tips, and
                // the hide task is removed.
                if ( isShowKeyboard ) {

                    removeHideViewTask();

                    isKeyboardShown = true;

                    floatInputEditText.requestFocus();
                    floatInputEditText.setVisibility( View.VISIBLE );
                    interactionSwitch.setVisibility( View.GONE );
                    inputTipsView.setVisibility( View.GONE );
                }
                else {
                    // Runs only on the transition from shown to hidden. The switch and tips come
                    // back only if interaction is on, and the hide task is re-added only when the
                    // overlay is visible.
                    if ( isKeyboardShown ) {
                        isKeyboardShown = false;
                        floatInputEditText.setVisibility( View.GONE );
                        if ( isInteractionShown ) {
                            interactionSwitch.setVisibility( View.VISIBLE );
                            inputTipsView.setVisibility( View.VISIBLE );
                            if ( floatingView.getVisibility() == View.VISIBLE )
                                addHideViewTask();
                        }
                    }
                }
            }
        } );

        mainLayout = (RelativeLayout)findViewById( R.id.video_publish_main );

        videoView = (TXCloudVideoView)findViewById( R.id.video_view );

        countDownImage = (ImageView)findViewById( R.id.count_down_img );

        floatingView = (RelativeLayout)findViewById( R.id.video_publish_floating_view );
        // Starts hidden; updateLoadingState(false) shows it once the publish URL arrives.
        floatingView.setVisibility( View.GONE );

        occupiedView = findViewById( R.id.video_publish_occupied_view );
        // A tap toggles the overlay only while the keyboard is closed.
        occupiedView.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v ) {
                if ( !isKeyboardShown )
                    showOrHideFloatingView();
            }
        } );

        // back button
        backButton = (ImageView)findViewById( R.id.video_publish_back_btn );
        // The back button and the hardware back key both open the same end-broadcast confirmation;
        // the hide task is removed before the dialog appears.
        backButton.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v ) {

                removeHideViewTask();

                showConfirmDialog( "", "确认结束视频直播吗？", "确认", "取消" );

            }
        } );

        // host name
        hostNameView = (TextView)findViewById( R.id.video_publish_host_name );
        // The room title wins over the sender's name; with no roomInfo, or neither value set, the
        // label keeps its layout text.
        if ( roomInfo != null && TextUtils.isEmpty( roomInfo.title ) == false )
            hostNameView.setText( roomInfo.title );
        else if ( roomInfo != null && roomInfo.fromUser != null )
            hostNameView.setText( roomInfo.fromUser.mUserName );

        // mute
        muteButton = (ImageView)findViewById( R.id.video_publish_mute_btn );
        // Muting sets the microphone volume to 0.0 instead of stopping the pusher, and swaps the
        // icon to match.
        muteButton.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v ) {

                isSoundOn = !isSoundOn;
                muteButton.setImageResource( isSoundOn ? R.drawable.live_video_sound_button : R.drawable.live_video_mute_button );

                livePusher.setMicVolume( isSoundOn ? 1.0f : 0.0f );

                addHideViewTask();
            }
        } );

        // orientation
        orientationButton = (ImageView)findViewById( R.id.video_publish_switch_orientation_btn );
        // Only requests the opposite orientation; the layout, watermark and pusher are reworked in
        // onConfigurationChanged. Any other orientation value requests nothing.
        orientationButton.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v ) {
                switch ( getResources().getConfiguration().orientation ) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
                        break;
                }

                removeHideViewTask();
            }
        } );

        // switch camera
        switchCameraButton = (ImageView)findViewById( R.id.video_publish_switch_camera_btn );
        // While pushing, the pusher switches camera directly. Before that only pushConfig is
        // updated, which takes effect when startPublish calls setConfig.
        switchCameraButton.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v ) {
                isFrontCamera = !isFrontCamera;
                if ( livePusher.isPushing() ) {
                    livePusher.switchCamera();
                }
                else
                    pushConfig.setFrontCamera( isFrontCamera );

                addHideViewTask();
            }
        } );

        shareButton = (ImageView)findViewById( R.id.video_publish_share_btn );

        shareButton.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v ) {

                removeHideViewTask();

                // The share dialog is built once and reused; both dismissing and cancelling it
                // call addHideViewTask.
                if ( shareDialog == null ) {

                    shareDialog = new WhereToShareDialog( LivePublishVideoActivity.this, 1 );
                    shareDialog.setWhereToShareListener( LivePublishVideoActivity.this );
                    shareDialog.setCanceledOnTouchOutside( true );

                    shareDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                        @Override public void onDismiss( DialogInterface v ) {

                            addHideViewTask();
                        }
                    } );

                    shareDialog.setCancelShareListener( new WhereToShareDialog.CancelShareListener() {
                        @Override public void onCancelShare() {

                            addHideViewTask();
                        }
                    } );

                }

                shareDialog.show();
            }
        } );

        // 互动消息列表
        interactionContainer = (FrameLayout)findViewById( R.id.video_publish_interaction_fragment );
        // Uses the portrait sizing to start; onConfigurationChanged calls this again with false
        // for landscape.
        setBarrageSize( interactionContainer, true );

        // 消息输入
        msgInputView = (RelativeLayout)findViewById( R.id.video_publish_msg_input_view );

        // interaction button
        interactionSwitch = (SliderSwitchView)findViewById( R.id.video_publish_interaction_btn );
        // Starts on, matching isInteractionShown; toggling shows or hides the chat area and the
        // input tips together.
        interactionSwitch.setSwitcherStatus( true );
        interactionSwitch.setListener( new SliderSwitchView.SliderSwitcherCallback() {
            @Override public void onSliderSwitcherChanged( String from, boolean isOn ) {

                isInteractionShown = isOn;
                interactionContainer.setVisibility( isOn ? View.VISIBLE : View.GONE );
                inputTipsView.setVisibility( isOn ? View.VISIBLE : View.GONE );

                addHideViewTask();
            }

        } );

        // 输入tips
        inputTipsView = (TextView)findViewById( R.id.video_publish_input_tips_tv );
        // Removes the hide task before opening the keyboard; the layout listener then takes over
        // the visibility of the input views.
        inputTipsView.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v ) {

                removeHideViewTask();
                showInput();
            }
        } );

        // floatInputEditText
        floatInputEditText = (SocialSuperEditText)findViewById( R.id.video_publish_float_input_msg_et );
        // Only the send action sends. Returning false leaves the editor's default handling of the
        // action in place.
        floatInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
                if ( actionId == EditorInfo.IME_ACTION_SEND ) {

                    hideKeyboard();
                    sendMessage();
                }

                return false;
            }
        } );

        // The stock fragment fills the interaction container and is told through FROM_PUBLISH that
        // it sits on the publishing screen.
        stockUnitFragment = new VideoQStockUnitFragment();

        Bundle bundle = new Bundle();
        bundle.putInt( VideoQStockUnitFragment.FROM_WHERE_KEY, VideoQStockUnitFragment.FROM_PUBLISH );
        stockUnitFragment.setArguments( bundle );

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace( R.id.video_publish_interaction_fragment, stockUnitFragment, null );
        transaction.commit();

        loadingContainer = (RelativeLayout)findViewById( R.id.video_publish_loading_container );
        loadingContainer.setVisibility( View.GONE );

        errorContainer = (LinearLayout)findViewById( R.id.video_publish_error_container );
        // Tapping the error page retries: the loading view returns and the URL request is sent
        // again, cancelling any earlier one.
        errorContainer.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v ) {

                showLoading();

                requestPublishUrl();
            }
        } );

        // Created last, so the showLoading call in onCreate finds both loadingTips and
        // loadingContainer set.
        loadingTips = new TPTips( this, R.layout.social_simple_waiting_tips );
    }

    /**
     * Shows and focuses the floating input, then asks for the soft keyboard; if the input manager
     * is unavailable, the field is shown without a keyboard.
     */
    private void showInput() {

        floatInputEditText.setVisibility( View.VISIBLE );
        floatInputEditText.requestFocus();

        InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
        if ( imm != null ) {
            imm.showSoftInput( floatInputEditText, 0 );
        }
    }

    /**
     * Hides the keyboard using the window token of whichever view holds focus; with no focused
     * view, nothing happens.
     */
    private void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
        View currentFocus = getCurrentFocus();
        if ( imm != null && currentFocus != null ) {
            imm.hideSoftInputFromWindow( currentFocus.getWindowToken(), 2 );
        }
    }

    /**
     * Trims the input and rejects empty text, or text over 500 characters, with a toast, leaving
     * the text in place. A valid message goes to LiveDataLogicModel and the field is cleared; for
     * example, "  hi  " is sent as "hi".
     */
    private void sendMessage() {

        String content = null;
        if ( floatInputEditText != null )
            content = floatInputEditText.getText().toString().trim();

        // content is null only when the input view itself is missing.
        if ( content == null )
            return;

        if ( content.length() == 0 ) {
            showToastMsg( "输入内容不能为空" );
            return;
        }
        if ( content.length() > 500 ) {
            showToastMsg( "字数超出500字限制，请修改" );
            return;
        }

        LiveDataLogicModel.getInstance().sendChatReplyMsg( 0, content, null, null );

        // Clean
        floatInputEditText.setText( "" );
    }

    /**
     * Does nothing until both loading views exist; it hides any error page before showing the
     * waiting tips in the loading container.
     */
    private void showLoading() {

        // 无数据
        if ( loadingTips != null && loadingContainer != null ) {

            loadingContainer.setVisibility( View.VISIBLE );

            if ( errorContainer != null )
                errorContainer.setVisibility( View.GONE );

            loadingTips.show( loadingContainer );
        }
    }

    /**
     * On error the tips are dismissed and the error page appears, while loadingContainer stays
     * visible. On success the whole loading container is hidden and the floating overlay is shown.
     */
    private void updateLoadingState( boolean isError ) {

        if ( isError ) {
            // request load error
            if ( loadingTips != null )
                loadingTips.dismiss();

            // 错误页面显示
            if ( errorContainer != null )
                errorContainer.setVisibility( View.VISIBLE );

        }
        else {
            // load success
            if ( loadingTips != null )
                loadingTips.dismiss();

            if ( loadingContainer != null )
                loadingContainer.setVisibility( View.GONE );

            // 显示float view
            showVideoFloatingView();
        }
    }

    // 请求直播地址
    private void requestPublishUrl() {

        // 需要room id来请求
        if ( roomInfo == null || TextUtils.isEmpty( roomInfo.roomId ) )
            return;

        // Keeps only one URL request in flight: an earlier one is cancelled before the retry
        // replaces it.
        if ( urlRequestId >= 0 ) {
            LiveCallCenter.getInstance().cancelRequest( urlRequestId );
            urlRequestId = -1;
        }

        urlRequestId = LiveCallCenter.getInstance().getVideoPublishUrl( roomInfo.roomId, new LiveCallCenter.GetVideoPublishURLDelegate() {
            @Override public void onComplete( LiveVideoInfo videoInfo, boolean isHistory, long messageTime ) {

                if ( videoInfo != null && !TextUtils.isEmpty( videoInfo.rtmp ) && videoInfo.rtmp.trim().toLowerCase().startsWith( "rtmp://" ) ) {

                    rtmpUrl = videoInfo.rtmp;

                    updateLoadingState( false );

                    // 显示直播内容
                    videoView.setVisibility( View.VISIBLE );
                    // The portrait watermark is set before the preview starts;
                    // onConfigurationChanged resets it on rotation.
                    updateWatermark( true );

                    // From here onPushEvent drives the flow: event 1003 starts the countdown and
                    // -1301 falls back to the other camera.
                    livePusher.startCameraPreview( videoView );
                }
                else {
                    updateLoadingState( true );
                }
            }

            // Any request failure shows the error page, and clicking that page retries.
            @Override public void onFailed( int errorType, int errCode, int seqNo, String errMsg ) {
                QLog.d( logTag2, "onGetVideoPublishURLFailed" );
                updateLoadingState( true );
            }
        } );
    }

    /**
     * Pauses the pusher only while publishing, and leaves video chat mode on every stop.
     */
    @Override protected void onStop() {

        QLog.dd( logTag2, "LivePublishVideoActivity-->onStop" );

        super.onStop();

        isResumed = false;

        if ( videoView != null )
            videoView.onPause();

        if ( isPublishing )
            if ( livePusher != null )
                livePusher.pausePusher();

        LiveDataLogicModel.getInstance().exitVideoChatMode();
    }

    /**
     * Tears down in this order: countdown, pusher, video view, both pending requests, then the
     * network receiver registered in onCreate.
     */
    @Override protected void onDestroy() {

        QLog.dd( logTag2, "LivePublishVideoActivity-->onDestroy" );

        super.onDestroy();

        // The countdown listeners are removed first, so end() does not run onAnimationEnd.
        countDownAnimator.removeAllListeners();
        countDownAnimator.end();

        releasePusher();

        if ( videoView != null )
            videoView.onDestroy();

        // request
        if ( urlRequestId >= 0 ) {
            LiveCallCenter.getInstance().cancelRequest( urlRequestId );
            urlRequestId = -1;
        }

        // request
        if ( dataRequestId >= 0 ) {
            LiveDataLogicModel.getInstance().cancelRequest( dataRequestId );
            dataRequestId = -1;
        }

        unregisterReceiver( networkReceiver );
    }

    /**
     * Stops the preview and the push, then detaches this activity as listener so onPushEvent is no
     * longer fed; the pause image is cleared from the config.
     */
    private void releasePusher() {

        livePusher.stopCameraPreview( true );

        livePusher.stopPusher();

        livePusher.setPushListener( null );

        if ( videoView != null )
            videoView.setVisibility( View.GONE );

        if ( pushConfig != null )
            pushConfig.setPauseImg( null );
    }

    /**
     * Each digit runs four scale steps in sequence: 0.4 to 1.0 in 200 ms, 1.0 to 0.25 in 550 ms,
     * 0.25 to 0.4 in 300 ms, and a 100 ms hold at 0.4. One digit therefore lasts 1150 ms, and the
     * three digits about 3.45 s before publishing.
     */
    private void startCountDown() {
        countDownValue = 3;
        countDownImage.setImageResource( R.drawable.live_count_down_3 );

        countDownImage.setVisibility( View.VISIBLE );

        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat( "scaleX", 0.4f, 1.0f );
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat( "scaleY", 0.4f, 1.0f );
        final ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder( countDownImage, p1, p2 );
        animator1.setDuration( 200 );

        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat( "scaleX", 1.0f, 0.25f );
        PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat( "scaleY", 1.0f, 0.25f );
        final ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder( countDownImage, p3, p4 );
        animator2.setDuration( 550 );

        PropertyValuesHolder p5 = PropertyValuesHolder.ofFloat( "scaleX", 0.25f, 0.4f );
        PropertyValuesHolder p6 = PropertyValuesHolder.ofFloat( "scaleY", 0.25f, 0.4f );
        final ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder( countDownImage, p5, p6 );
        animator3.setDuration( 300 );

        PropertyValuesHolder p7 = PropertyValuesHolder.ofFloat( "scaleX", 0.4f, 0.4f );
        PropertyValuesHolder p8 = PropertyValuesHolder.ofFloat( "scaleY", 0.4f, 0.4f );
        final ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder( countDownImage, p7, p8 );
        animator4.setDuration( 100 );

        countDownAnimator.playSequentially( animator1, animator2, animator3, animator4 );
        // This method is called only from the first 1003 event, so the listener is added once and
        // the set carries a single listener.
        countDownAnimator.addListener( new Animator.AnimatorListener() {
            @Override public void onAnimationStart( Animator animation ) {
            }
            @Override public void onAnimationEnd( Animator animation ) {

                // Trace: starting at 3, the first end gives 2 and restarts with digit 2, the next
                // gives 1 with digit 1, and the third gives 0, which hides the image and
                // publishes.
                countDownValue--;
                if ( countDownValue == 2 ) {
                    countDownImage.setImageResource( R.drawable.live_count_down_2 );
                    countDownAnimator.start();
                }
                else if ( countDownValue == 1 ) {
                    countDownImage.setImageResource( R.drawable.live_count_down_1 );
                    countDownAnimator.start();
                }
                else if ( countDownValue == 0 ) {

                    countDownImage.setVisibility( View.GONE );

                    // startPublish returns true in every case, so isPublishing becomes true here,
                    // and the begin time is taken after the push has been started.
                    isPublishing = startPublish();

                    // 记录推流开始时间
                    publishBeginTime = System.currentTimeMillis();
                }
            }
            @Override public void onAnimationCancel( Animator animation ) {
            }
            @Override public void onAnimationRepeat( Animator animation ) {
            }
        } );

        countDownAnimator.start();
    }

    /**
     * Toggles by current visibility; INVISIBLE matches neither branch and leaves the overlay as it
     * is.
     */
    public void showOrHideFloatingView() {
        if ( floatingView.getVisibility() == View.VISIBLE )
            hideVideoFloatingView();
        else if ( floatingView.getVisibility() == View.GONE )
            showVideoFloatingView();
    }

    @Override public void hideVideoFloatingView(){

        ViewAnimationUtils.hideWithAnimation( floatingView, animationEndListener );
    }

    public void showVideoFloatingView(){

        ViewAnimationUtils.showWithAnimation( floatingView, animationEndListener );
    }

    /**
     * A toast is shown only once mainLayout has been found, which happens in initViews.
     */
    @Override public void showToastMsg( String content ) {

        if ( mainLayout != null )
            DesignSpecificationToast.INSTANCE.showToast( this, content );
    }

    /**
     * Handles pusher events by their code, then logs every event with its EVT_MSG text, whichever
     * branch ran.
     */
    @Override public void onPushEvent( int event, Bundle param ) {

        // 打开摄像头失败: -1301
        if ( event == -1301 ) {

            // The failed preview is stopped before any retry or error dialog.
            livePusher.stopCameraPreview( true );

            // The retry happens only before the first 1003 event and only from the front camera:
            // the config switches to the back camera and the preview restarts. A back-camera
            // failure, or any failure after 1003, shows the camera-permission dialog.
            if ( canRetryCamera ) {

                if ( isFrontCamera ) {

                    isFrontCamera = !isFrontCamera;
                    pushConfig.setFrontCamera( isFrontCamera );
                    livePusher.setConfig( pushConfig );

                    livePusher.startCameraPreview( videoView );
                }
                else {

                    showErrorDialog( "请打开应用相机权限后重试" );
                }
            }
            else {

                showErrorDialog( "请打开应用相机权限后重试" );
            }

        }
        else if ( event == 1003 ) {

            // Starts the countdown on the first 1003 only; clearing canRetryCamera also ends the
            // camera fallback.
            if ( canRetryCamera )
                startCountDown();

            canRetryCamera = false;
        }
        else if ( event == -1311 ) {

            // Shows the microphone-permission dialog, whose button finishes the page.
            showErrorDialog( "请打开应用录音权限后重试" );
        }
        else if ( event == 1101 ) {

            // Events 1101 and 1102 only show toasts here.
            showToastMsg( "网络状况不佳" );
        }
        else if ( event == 1102 ) {

            showToastMsg( "网络断连" );
        }
        else if ( event == -1307 ) {
            // -1307 ends the page through closePage, returning the publish times.
            closePage();
        }
        // 硬件加速失败: 改用软件编码
        else if ( event == 1103 ) {

            // Switches to software encoding by setting acceleration to 0 and reapplying the config
            // before restarting the preview.
            pushConfig.setHardwareAcceleration( 0 );
            livePusher.setConfig( pushConfig );
            livePusher.startCameraPreview( videoView );
        }

        // 事件提示
        String msg = param.getString( "EVT_MSG" );
        QLog.dd( logTag2, "i: " + event + " msg: " + msg );
    }

    /**
     * Network statistics from the pusher are ignored.
     */
    @Override public void onNetStatus( Bundle status ) {
    }

    /**
     * Applies the pause image and the whole pending config, including any camera choice made
     * before pushing, then pushes to the trimmed URL. It then enters video chat mode and reloads
     * the chat history, cancelling an earlier history request.
     */
    private boolean startPublish() {

        QLog.dd( logTag2, "startPublishRtmp" );

        // 设置后台图
        updatePauseImage( true );

        livePusher.setConfig( pushConfig );
        livePusher.startPusher( rtmpUrl.trim() );

        LiveDataLogicModel.getInstance().enterVideoChatMode( true );

        if ( dataRequestId >= 0 ) {
            LiveDataLogicModel.getInstance().cancelRequest( dataRequestId );
            dataRequestId = -1;
        }

        dataRequestId = LiveDataLogicModel.getInstance().loadChatHistory( "1", 10 );

        return true;
    }

    /**
     * Reads the resource's density through openRawResource and uses it as the target density, so
     * decoding does not rescale the bitmap to the screen density. Returns null when the resource
     * is missing or the stream fails.
     */
    private Bitmap loadBitmap( Resources res, int resourceId ) {
        try {
            TypedValue value = new TypedValue();
            InputStream in = res.openRawResource( resourceId, value );
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inTargetDensity = value.density;
            in.close();
            return BitmapFactory.decodeResource( res, resourceId, opts );
        }
        catch ( Resources.NotFoundException e ) {
            e.printStackTrace();
        }
        catch ( IOException e ) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Ignored while not resumed. For either orientation, the watermark, home orientation, pause
     * image and barrage size are redone, the preview is restarted into the same view, and the
     * config is reapplied; the share button shows only in portrait.
     */
    @Override public void onConfigurationChanged( Configuration newConfig ) {

        QLog.dd( logTag2, "LivePublishVideoActivity-->onConfigurationChanged" );

        super.onConfigurationChanged( newConfig );

        if ( !isResumed )
            return;

        if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {

            // home界面是横屏：水印
            updateWatermark( false );

            livePusher.stopCameraPreview( false );
            livePusher.startCameraPreview( videoView );
            livePusher.setRenderRotation( 0 );
            // Landscape sets home orientation 0 and portrait sets 1; both use render rotation 0.
            pushConfig.setHomeOrientation( 0 );

            updatePauseImage( false );

            // setConfig comes after the watermark, home orientation and pause image updates, so
            // all three reach the pusher in one call.
            livePusher.setConfig( pushConfig );

            setBarrageSize( interactionContainer, false );

            shareButton.setVisibility( View.GONE );

        }
        else if ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {

            // home界面是竖屏：水印
            updateWatermark( true );

            livePusher.stopCameraPreview( false );
            livePusher.startCameraPreview( videoView );
            livePusher.setRenderRotation( 0 );
            pushConfig.setHomeOrientation( 1 );

            updatePauseImage( true );

            livePusher.setConfig( pushConfig );

            setBarrageSize( interactionContainer, true );

            shareButton.setVisibility( View.VISIBLE );
        }

        // Runs for any orientation once resumed; the orientation button removes the hide task
        // before the change.
        addHideViewTask();
    }

    /**
     * The back key, when isValidKeyUp accepts it, opens the end-broadcast confirmation and is
     * consumed; other keys get the default handling.
     */
    @Override public boolean onKeyUp( int keyCode, KeyEvent event ) {

        if ( keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp( keyCode ) ) {

            showConfirmDialog( "", "确认结束视频直播吗？", "确认", "取消" );

            return true;
        }

        return super.onKeyUp( keyCode, event );
    }

    /**
     * Does nothing while the previous dialog is showing, so repeated back presses do not stack
     * dialogs; otherwise a new dialog replaces the old reference. Confirm (left) closes the page,
     * and cancel (right) calls addHideViewTask.
     */
    private void showConfirmDialog( String title, String content, String left, String right ) {

        if ( alertDialog != null && alertDialog.getDialog().isShowing() ) {

            return;
        }

        if ( alertDialog != null )
            alertDialog = null;

        alertDialog = new CommonAlertDialog( this, title, content, left, right );
        alertDialog.setCanceledOnTouchOutside( false );
        alertDialog.setOnDiaLogClickListener( new CommonAlertDialog.OnDialogClickListener() {

            @Override public void dialogLeftListener() {

                closePage();
            }

            @Override public void dialogRightListener() {

                addHideViewTask();
            }
        } );

        alertDialog.showDialog();

    }

    /**
     * The shown flag is set before the isShowing check, so from the first call onward this method
     * returns at once. The left button closes the page, and the right one does nothing further.
     */
    private void showTrafficDialog( String title, String content, String left, String right ) {

        if ( trafficDialogShown )
            return;

        trafficDialogShown = true;

        if ( trafficDialog != null && trafficDialog.getDialog().isShowing() ) {

            return;
        }

        if ( trafficDialog != null )
            trafficDialog = null;

        trafficDialog = new CommonAlertDialog( this, title, content, left, right );
        trafficDialog.setCanceledOnTouchOutside( false );
        trafficDialog.setOnDiaLogClickListener( new CommonAlertDialog.OnDialogClickListener() {

            @Override public void dialogLeftListener() {

                closePage();
            }

            @Override public void dialogRightListener() {
            }
        } );

        trafficDialog.showDialog();
    }

    /**
     * Returns both times to the caller and reports the duration in milliseconds, or 0 if
     * publishing never began; with a begin of 1000 and an end of 61000, the reported value is
     * "60000".
     */
    private void closePage() {

        // 记录推流结束时间
        publishEndTime = System.currentTimeMillis();

        Intent intent = new Intent();
        intent.putExtra( BEGIN_PUBLISH_DATE, publishBeginTime );
        intent.putExtra( END_PUBLISH_DATE, publishEndTime );
        TPActivityHelper.closeActivityWithResult( this, FROM_LIVE_ACTIVITY, intent );

        long duration = 0;
        if ( publishBeginTime > 0 )
            duration = publishEndTime - publishBeginTime;
        CBossReporter.reportSingleProperty( "videozhibo_end", "duration", "" + duration );
    }

    /**
     * Places the watermark 10 units in from the right and bottom, measured against 360 by 640 in
     * portrait and 640 by 360 in landscape. A 100 by 40 bitmap in portrait gets x = 360 - 100 - 10
     * = 250 and y = 640 - 40 - 10 = 590. If the bitmap fails to load, the config's watermark is
     * left unchanged.
     */
    private void updateWatermark( boolean isPortrait ) {

        Bitmap bitmap = loadBitmap( getResources(), R.drawable.video_publish_water_mark );
        if ( bitmap == null )
            return;

        int paddingRight = 10;
        int paddingBottom = 10;
        int rpIndex;

        if ( isPortrait ) {
            rpIndex = 360 - bitmap.getWidth() - paddingRight;
            paddingBottom = 640 - bitmap.getHeight() - paddingBottom;

        }
        else {
            rpIndex = 640 - bitmap.getWidth() - paddingRight;
            paddingBottom = 360 - bitmap.getHeight() - paddingBottom;
        }

        pushConfig.setWatermark( bitmap, rpIndex, paddingBottom );
    }

    /**
     * Picks the portrait or landscape pause picture; the config reaches the pusher only through
     * the caller's later setConfig.
     */
    private void updatePauseImage( boolean isPortrait ) {

        pushConfig.setPauseImg( 300, 10 );

        int resID = isPortrait ? R.drawable.live_video_publish_pause_img_v : R.drawable.live_video_publish_pause_img_h;
        Bitmap bitmap = loadBitmap( getResources(), resID );
        pushConfig.setPauseImg( bitmap );

        // 暂停视频和音频
        pushConfig.setPauseFlag( 3 );
    }

    /**
     * Listens for connectivity changes until onDestroy. Only a switch to mobile data reacts, and
     * only when PConfigurationCore.isKingCard is false: the first time it shows a dialog offering
     * to stop, and afterwards a toast.
     */
    private void registerNetworkReceiver() {

        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.addNetworkChangeListener( new NetworkChangeReceiver.NetworkChangeListener() {
            @Override public void onActiveWifi() {
            }
            @Override public void onActiveMobile() {

                if ( !PConfigurationCore.isKingCard ) {
                    if ( !trafficDialogShown )
                        showTrafficDialog( "流量使用提示", "非wifi网络，继续直播将被运行商收取流量费用？", "停止播放", "继续播放" );
                    else
                        showToastMsg( "当前处于非wifi环境下，请留意流量消耗" );
                }
            }
            @Override public void onDisconnectNetwork() {
            }
        } );

        IntentFilter filter = new IntentFilter();
        filter.addAction( "android.net.conn.CONNECTIVITY_CHANGE" );
        registerReceiver( networkReceiver, filter );
    }

    /**
     * Shows a single-button notice unless one is already visible. The button finishes the
     * activity, and the dismiss listener runs closePage so the caller still receives the publish
     * times.
     */
    private void showErrorDialog( String content ) {

        if ( knowDialog != null && knowDialog.getDialog().isShowing() ) {

            return;
        }

        if ( knowDialog != null )
            knowDialog = null;

        knowDialog = new CommonAlertDialog( this, "", content, "知道了", "" );
        knowDialog.setCanceledOnTouchOutside( false );
        knowDialog.setOnDiaLogClickListener( new CommonAlertDialog.OnDialogClickListener() {

            @Override public void dialogLeftListener() {

                finish();
            }

            @Override public void dialogRightListener() {
            }
        } );
        knowDialog.setOnDiaLogShowHideListener( new CommonAlertDialog.OnDialogShowHideListener() {
            @Override public void onShow( DialogInterface dialog ) {
            }
            @Override public void onDismiss( DialogInterface dialog ) {

                closePage();
            }
        } );

        knowDialog.showDialog();
    }
}
