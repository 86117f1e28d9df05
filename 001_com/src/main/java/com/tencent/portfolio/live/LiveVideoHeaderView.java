/*
 * Builds the video header of a live room page: a 16:9 player area with a portrait overlay, a
 * landscape full-screen overlay with a barrage and comment input, and a compact collapsed bar.
 * Data from roomInfo fills the labels and picks a live or VOD source, and playback starts on its
 * own only on Wi-Fi. Full screen is driven by pendingOrientation: the buttons set it before asking
 * the hosting LiveActivity to rotate, and onOrientationChanged and onOrientationRestored read it
 * to enter or leave full screen and to set up chat through LiveDataLogicModel. Overlays auto-hide
 * through a task on the activity, which prepareClick removes and onProgressHidden re-arms. Volume
 * and network broadcast receivers are registered at construction and released in
 * cancelPendingRequests.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.NetworkChangeReceiver;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.utils.ViewAnimationUtils;
import com.tencent.portfolio.widget.SliderSwitchView;

/**
 * 头部视频视图
 */

public class LiveVideoHeaderView extends LiveBaseHeaderView {

    private String tag = "LiveVideoHeaderView";

    /**
     * Height of the portrait video area, fixed once when the class loads at 16:9 of the screen
     * width. The cast binds to sScreenWidth before the arithmetic, so this is integer math: a
     * width of 1080 gives 1080 * 9 = 9720, and 9720 / 16 = 607 after truncation. initViews and
     * exitFullscreenLayout both apply it to videoContainer.
     */
    public static int videoHeight = (int) JarEnv.sScreenWidth * 9 / 16;

    private RelativeLayout videoContainer;
    /* 头部视频 */
    private RelativeLayout floatingView;
    private ImageView backButton;
    private RelativeLayout moreMenuEnter;
    private ImageView moreRedDot;
    private ImageView hostAvatarView;
    private ImageView hostTypeView;
    private TextView hostNameView;
    private TextView onlineTagView; //在线标签
    private TextView subscrAmountView;
    private TextView onlineAmountView;
    private LinearLayout subscribeLayout;
    private ImageView subscribeIcon;
    private TextView subscribeStateView;
    private ImageView muteBtn;
    private ImageView fullscreenBtn;
    private View seekbarPlaceholder;

    /**
     * Created and registered by registerVolumeReceiver from initViews; cancelPendingRequests
     * unregisters it when it is non-null.
     */
    private MyVolumeReceiver volumeReceiver = null;

    /* 全屏时的头部 */
    private RelativeLayout fullscreenFloatingView;
    /**
     * Button bar inside the full-screen overlay. In full screen, the tap toggle and the auto-hide
     * show and hide this bar, not the overlay as a whole.
     */
    private RelativeLayout fullscreenFloatingBtnView;
    private ImageView fullscreenBackBtn;
    private TextView fullscreenHostNameView;
    private LinearLayout fullscreenSubscribeLayout;
    private ImageView fullscreenSubscribeIcon;
    private TextView fullscreenSubscribeStateView;
    private ImageView fullscreenMuteBtn;
    private ImageView switchOrientationBtn;
    private ImageView shareBtn;
    private FrameLayout fullscreenQuestFragmentView;  //弹幕fragment的容器
    private SliderSwitchView questSwitch;
    private TextView inputBtn;
    /**
     * Created anew on each 1001 entry into full screen for a live room, and removed in
     * exitFullScreen under the same live-room condition.
     */
    private VideoQStockUnitFragment qStockUnitFragment;
    private SocialSuperEditText floatInputEditText;

    /* 折叠的头部 */
    private View collapsedView;
    private ImageView collapsedBackBtn;
    private TextView collapsedHostNameView;
    private RelativeLayout collapsedMoreMenuEnter;
    private ImageView collapsedMoreRedDot;

    private NetworkChangeReceiver networkReceiver;
    private VideoLiveView videoLiveView;
    /**
     * Whether the full-screen barrage is wanted. The slider sets it and onPlaybackFinished clears
     * it. The keyboard listener reads it to decide whether the slider and the input button come
     * back once the keyboard closes.
     */
    private boolean questVisible = true;
    /**
     * Set true only in the 1001 branch of onOrientationChanged and false in exitFullScreen. It
     * picks which overlay, floatingView or fullscreenFloatingBtnView, the show, hide and auto-hide
     * logic act on.
     */
    private boolean isFullScreen = false;
    /**
     * Shared by every show and hide animation in this view and passed to the player for its
     * controls. The callback that takes a view hides that view; the one without arguments re-arms
     * the auto-hide through onProgressHidden.
     */
    ViewAnimationUtils.IAnimationEndListener animationEndListener = new ViewAnimationUtils.IAnimationEndListener() {
        @Override
        public void onEnd(View view) {
            view.setVisibility(GONE);
        }

        @Override
        public void onEnd() {
            onProgressHidden();
        }
    };
    /**
     * Set by the global layout listener when the visible frame drops below 80% of the window. The
     * restore branch of that listener runs only while this is true, so the full-screen controls
     * come back once per keyboard dismissal, not on every layout pass.
     */
    private boolean keyboardShown = false;
    /**
     * Taken at the end of initViews. cancelPendingRequests subtracts it from the current time to
     * report how long a live room was watched.
     */
    private long viewCreateTime;
    // 1001: 通过全屏按钮切换方向；1002: 通过方向切换按钮切换
    private int pendingOrientation = -1;
    /**
     * muted mirrors the mute button state. lastVolume is the music-stream level used when sound is
     * turned back on, and the volume receiver refreshes it. initialVolume is the level found at
     * start, which restoreVolume puts back.
     */
    private boolean muted = false;
    private int lastVolume = 0;
    private int initialVolume = 0;
    /**
     * Id returned by loadChatHistory, or -1 when no request is tracked. Entering full screen,
     * exiting it and teardown each cancel a non-negative id before replacing or clearing it.
     */
    private int chatRequestId = -1;

    /**
     * Both constructors run initViews, which registers two broadcast receivers on context.
     * cancelPendingRequests is where they are unregistered.
     */
    public LiveVideoHeaderView(Context context) {
        super(context);
        initViews();
    }

    public LiveVideoHeaderView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }


    /**
     * Inflates the header into this view, sizes the video area to videoHeight and wires the
     * portrait and collapsed bars. initFullscreenViews runs before initVolume because setMuted
     * returns early while fullscreenMuteBtn is still null, which would leave both the icons and
     * the stream untouched. The receivers are registered last, after every view they touch exists.
     */
    private void initViews() {
        inflater.inflate(R.layout.live_video_header_layout, this);
        videoContainer = (RelativeLayout) findViewById(R.id.live_video_view);
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.height = videoHeight;
        videoContainer.setLayoutParams(params);

        backButton = (ImageView) findViewById(R.id.live_video_main_navi_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Removes any queued auto-hide task from the activity before closing, so none
                // stays behind.
                prepareClick();
                closeActivity();
            }
        });
        moreMenuEnter = (RelativeLayout) findViewById(R.id.live_video_more_menu_enter);
        moreMenuEnter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The portrait and collapsed menu entries open the same dialog, built from
                // getMoreOperationList.
                showMoreOperationDialog2(getMoreOperationList());
            }
        });
        moreRedDot = (ImageView) findViewById(R.id.live_video_more_red_dot);
        hostAvatarView = (ImageView) findViewById(R.id.live_video_host_avatar_img);
        hostAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPersonalHomepage();
            }
        });
        hostTypeView = (ImageView) findViewById(R.id.live_video_host_type_img);
        hostNameView = (TextView) findViewById(R.id.live_video_host_name);
        onlineTagView = (TextView) findViewById(R.id.live_video_online_tag_tv);
        subscrAmountView = (TextView) findViewById(R.id.live_video_subscr_amount);
        onlineAmountView = (TextView) findViewById(R.id.live_video_online_amount);
        subscribeLayout = (LinearLayout) findViewById(R.id.live_video_subscr_ll);
        // The same listener is set on fullscreenSubscribeLayout, so both bars subscribe the same
        // way, and onSubscriptionChanged repaints both.
        subscribeLayout.setOnClickListener(subscribeClickListener);
        subscribeIcon = (ImageView) findViewById(R.id.live_video_subscr_icon);
        subscribeStateView = (TextView) findViewById(R.id.live_video_subscr_state_tv);
        muteBtn = (ImageView) findViewById(R.id.live_video_mute_btn);
        muteBtn.setOnClickListener(muteClickListener);
        fullscreenBtn = (ImageView) findViewById(R.id.live_video_fullscreen_btn);
        fullscreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareClick();
                // Setting 1001 before the rotation request makes onOrientationChanged take its
                // enter-full-screen branch. The context is cast to LiveActivity here and
                // throughout, so the header only works inside that activity.
                pendingOrientation = 1001;
                ((LiveActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                CBossReporter.reportEventName("videozhibo_switch_full");
            }
        });
        seekbarPlaceholder = findViewById(R.id.live_video_seekbar_placeholder);

        floatingView = (RelativeLayout) findViewById(R.id.live_video_floating_view);

        collapsedView = findViewById(R.id.video_collapsed_view);
        // The collapsed bar starts hidden; only showCollapsedView and hideCollapsedView change it.
        collapsedView.setVisibility(GONE);
        collapsedBackBtn = (ImageView) findViewById(R.id.video_collapsed_back);
        collapsedBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareClick();
                closeActivity();
            }
        });
        collapsedHostNameView = (TextView) findViewById(R.id.video_collapsed_host_name);
        collapsedMoreMenuEnter = (RelativeLayout) findViewById(R.id.video_collapsed_more_menu_enter);
        collapsedMoreMenuEnter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreOperationDialog2(getMoreOperationList());
            }
        });
        collapsedMoreRedDot = (ImageView) findViewById(R.id.video_collapsed_more_red_dot);

        initFullscreenViews();
        initVolume();
        viewCreateTime = System.currentTimeMillis();
        registerVolumeReceiver();
        registerNetworkReceiver();
    }

    /**
     * Wires the landscape overlay (back, subscribe, mute, orientation, share, barrage switch and
     * comment input) and binds the player to this header's show and hide callbacks. It also puts a
     * layout listener on the window's decor view that detects the soft keyboard while in full
     * screen.
     */
    private void initFullscreenViews() {
        final View decorView = ((LiveActivity) context).getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard is only tracked in full screen on a room that has a live source.
                if (isFullScreen && roomInfo.liveVideoInfo != null) {
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    // The keyboard counts as open when the visible part of the window is under 80%
                    // of the decor height. With a decor height of 1080 and a visible frame of 600,
                    // 600 / 1080 ≈ 0.56 < 0.8, so the slider and input button are hidden and the
                    // auto-hide is cancelled while typing.
                    boolean visible = (((double) (r.bottom - r.top) / (double) decorView.getHeight()) < 0.8);
                    if (visible) {
                        keyboardShown = true;
                        prepareClick();
                        questSwitch.setVisibility(GONE);
                        inputBtn.setVisibility(GONE);
                    } else {
                        // Runs once after the keyboard closes. The floating edit box goes away,
                        // and the slider and input button return only if the barrage is still on.
                        // The button bar is set to GONE before showFloatingViews, which skips its
                        // show animation when the bar is already visible.
                        if (keyboardShown) {
                            keyboardShown = false;
                            floatInputEditText.setVisibility(GONE);
                            if (questVisible) {
                                questSwitch.setVisibility(VISIBLE);
                                inputBtn.setVisibility(VISIBLE);
                            }
                            fullscreenFloatingBtnView.setVisibility(GONE);
                            showFloatingViews();
                        }
                    }
                }
            }
        });
        fullscreenFloatingView = (RelativeLayout) findViewById(R.id.fullscreen_video_floating_view);
        fullscreenFloatingView.setVisibility(GONE);
        fullscreenFloatingBtnView = (RelativeLayout) findViewById(R.id.fullscreen_video_floating_btn_view);
        fullscreenBackBtn = (ImageView) findViewById(R.id.fullscreen_video_back_btn);
        fullscreenBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from full screen. In portrait, which is reached through the orientation
                // switch, it leaves full screen at once. In landscape it sets 1001, so
                // onOrientationRestored takes its exitFullScreen branch after the rotation to
                // portrait.
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    exitFullScreen();
                } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    pendingOrientation = 1001;
                    ((LiveActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        fullscreenHostNameView = (TextView) findViewById(R.id.fullscreen_video_host_name);
        // Caps the full-screen title at 40% of sScreenHeight minus the pixel size of 148 dip; for
        // example, sScreenHeight 1920 gives 768 pixels before the subtraction.
        int maxWidth = (int) (JarEnv.sScreenHeight * 0.4) - JarEnv.dip2pix(74 + 74);
        fullscreenHostNameView.setMaxWidth(maxWidth);
        fullscreenSubscribeLayout = (LinearLayout) findViewById(R.id.fullscreen_video_host_subscribe_ll);
        fullscreenSubscribeLayout.setOnClickListener(subscribeClickListener);
        fullscreenSubscribeIcon = (ImageView) findViewById(R.id.fullscreen_video_host_subscribe_icon);
        fullscreenSubscribeStateView = (TextView) findViewById(R.id.fullscreen_video_host_subscribe_state_tv);
        fullscreenMuteBtn = (ImageView) findViewById(R.id.fullscreen_video_mute_btn);
        fullscreenMuteBtn.setOnClickListener(muteClickListener);

        switchOrientationBtn = (ImageView) findViewById(R.id.fullscreen_video_switch_orientation_btn);
        // Starts hidden. A click tags the rotation 1002, so onOrientationChanged and
        // onOrientationRestored only resize the barrage instead of entering or leaving full
        // screen.
        switchOrientationBtn.setVisibility(GONE);
        switchOrientationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareClick();
                pendingOrientation = 1002;
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((LiveActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((LiveActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        shareBtn = (ImageView) findViewById(R.id.fullscreen_video_share_btn);
        shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareClick();
                showShareDialog2();
            }
        });
        fullscreenQuestFragmentView = (FrameLayout) findViewById(R.id.fullscreen_video_quest_fragment_view);
        questSwitch = (SliderSwitchView) findViewById(R.id.fullscreen_video_quest_btn);
        // Starts on, matching the initial true of questVisible. Turning it off hides the barrage
        // container and the input button. In both directions the auto-hide is cancelled and then
        // re-armed.
        questSwitch.setSwitcherStatus(true);
        questSwitch.setListener(new SliderSwitchView.SliderSwitcherCallback() {
            @Override
            public void onSliderSwitcherChanged(String switcherTag, boolean isOn) {
                prepareClick();
                onProgressHidden();
                if (isOn) {
                    questVisible = true;
                    fullscreenQuestFragmentView.setVisibility(VISIBLE);
                    inputBtn.setVisibility(VISIBLE);
                } else {
                    questVisible = false;
                    fullscreenQuestFragmentView.setVisibility(GONE);
                    inputBtn.setVisibility(GONE);
                }
            }
        });
        inputBtn = (TextView) findViewById(R.id.fullscreen_video_input_btn);
        inputBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the hidden edit box and opens the keyboard on it. The decor layout
                // listener then sees the smaller frame and hides the slider and this button.
                floatInputEditText.setVisibility(VISIBLE);
                floatInputEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(floatInputEditText, 0);
            }
        });
        floatInputEditText = (SocialSuperEditText) findViewById(R.id.fullscreen_video_float_input_msg_et);
        floatInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Only the IME send action is handled. The keyboard is closed first, and a user
                // who is not logged in goes to the login screen instead of posting. Returning
                // false leaves the event to the editor's default handling.
                if (action == EditorInfo.IME_ACTION_SEND) {
                    hideInputMethod();
                    loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                    if (loginModel.isLoggedIn()) {
                        sendComment();
                    } else {
                        ((LiveActivity) context).openLoginActivity();
                    }
                }
                return false;
            }
        });

        videoLiveView = (VideoLiveView) findViewById(R.id.live_video_fragment);
        if (videoLiveView != null) {
            videoLiveView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVideoClick();
                }
            });
            // Player interaction cancels the auto-hide when it starts and re-arms it when it ends.
            // When playback finishes, the barrage slider, input button and container are hidden
            // and questVisible is cleared, so a later keyboard close does not bring them back.
            videoLiveView.bindHost(new VideoLiveView.IFloatingViewOperation() {
                @Override
                public void onInteractionEnd() {
                    onProgressHidden();
                }

                @Override
                public void onInteractionStart() {
                    prepareClick();
                }

                @Override
                public void onPlaybackFinished() {
                    questVisible = false;
                    questSwitch.setVisibility(GONE);
                    inputBtn.setVisibility(GONE);
                    fullscreenQuestFragmentView.setVisibility(GONE);
                }
            }, context, getBtn(), 1);
        }
    }

    /**
     * The play button in this header's layout, handed to the player through bindHost.
     */
    private TextView getBtn() {
        return (TextView) findViewById(R.id.video_play_btn);
    }

    /**
     * Picks the source from roomInfo and starts playback only while Wi-Fi is available; on other
     * connections the player is not started here. A room with neither source does nothing.
     */
    private void loadVideo() {
        if (roomInfo.liveVideoInfo != null) {
            // A live source wins; a room that has only a VOD source plays that.
            videoLiveView.setVideoSource("VideoTypeLive", roomInfo.liveVideoInfo, 0);
        } else if (roomInfo.vodVideoInfo != null) {
            videoLiveView.setVideoSource("VideoTypeVod", roomInfo.vodVideoInfo, 0);
        }

        if (roomInfo.liveVideoInfo != null || roomInfo.vodVideoInfo != null) {
            if (TPNetworkMonitor.isWifiNetworkAvailable()) {
                videoLiveView.playVideo();
            } else if (TPNetworkMonitor.isMobileNetworkAvailable()) {
            }
        }

    }

    @Override
    public void updateView() {
        // Fills the portrait header from roomInfo and then loads the video; with no room info,
        // nothing changes.
        if (roomInfo == null) {
            return;
        }

        if (roomInfo.fromUser != null && hostAvatarView != null) {
            LiveDownloadImage.loadImage(roomInfo.fromUser.mUserImageLink, hostAvatarView);
        }
        // A user type of 2 shows the host type image; a missing fromUser hides it.
        if ((roomInfo.fromUser != null) && (roomInfo.fromUser.mUserType == 2)) {
            hostTypeView.setVisibility(VISIBLE);
        } else {
            hostTypeView.setVisibility(GONE);
        }
        hostNameView.setText(roomInfo.title);
        collapsedHostNameView.setText(roomInfo.title);

        // Only online == 1 shows the online tag.
        if (roomInfo.online == 1) {
            onlineTagView.setVisibility(VISIBLE);
        } else {
            onlineTagView.setVisibility(GONE);
        }

        // The seekbar placeholder is hidden for live rooms and shown for VOD-only rooms. With
        // neither source, its visibility is left as it was.
        if (roomInfo.liveVideoInfo != null) {
            seekbarPlaceholder.setVisibility(View.GONE);
        } else if (roomInfo.vodVideoInfo != null) {
            seekbarPlaceholder.setVisibility(View.VISIBLE);
        }

        onSubscriptionChanged();
        // Runs after onSubscriptionChanged so that the text and subscribe state are already set when
        // playback starts.
        loadVideo();
    }

    @Override
    public void onSubscriptionChanged() {
        if (subscrAmountView != null) {
            // onSubscriptionChanged reads roomInfo without a null check, so it relies on roomInfo having
            // been set by the caller.
            subscrAmountView.setText(formatCount(roomInfo.subNum));
        }

        // Paints the portrait subscribe button from isSubcribed. Subscribed shows the label with
        // no icon; unsubscribed tints both the icon and the label with the unsubscribed color. The
        // full-screen button is repainted right after, so both bars agree.
        Resources res = PConfiguration.sApplicationContext.getResources();
        int subscribedColor = res.getColor(R.color.live_subscribed_text_color);
        int unsubscribedColor = res.getColor(R.color.live_unsubscribed_text_color);
        if (roomInfo.isSubcribed) {
            subscribeLayout.setBackgroundResource(R.drawable.live_room_subscribed_bg);
            subscribeIcon.setVisibility(GONE);
            subscribeStateView.setTextColor(subscribedColor);
            subscribeStateView.setText("已订阅");
        } else {
            subscribeLayout.setBackgroundResource(R.drawable.live_room_unsubscribed_bg);
            subscribeIcon.setVisibility(VISIBLE);
            subscribeIcon.setColorFilter(unsubscribedColor);
            subscribeStateView.setTextColor(unsubscribedColor);
            subscribeStateView.setText("订阅");
        }

        updateFullscreenSubscribe();
    }

    /**
     * Applies the same rule as the portrait button, but with the live_video colors and backgrounds
     * of the landscape bar.
     */
    private void updateFullscreenSubscribe() {
        Resources res = PConfiguration.sApplicationContext.getResources();
        int subscribedColor = res.getColor(R.color.live_video_subscribed_text_color);
        int unsubscribedColor = res.getColor(R.color.live_video_unsubscribed_text_color);
        if (roomInfo.isSubcribed) {
            fullscreenSubscribeLayout.setBackgroundResource(R.drawable.live_video_subscribed_bg);
            fullscreenSubscribeIcon.setVisibility(GONE);
            fullscreenSubscribeStateView.setTextColor(subscribedColor);
            fullscreenSubscribeStateView.setText("已订阅");
        } else {
            fullscreenSubscribeLayout.setBackgroundResource(R.drawable.live_video_unsubscribed_bg);
            fullscreenSubscribeIcon.setVisibility(VISIBLE);
            fullscreenSubscribeIcon.setColorFilter(unsubscribedColor);
            fullscreenSubscribeStateView.setTextColor(unsubscribedColor);
            fullscreenSubscribeStateView.setText("订阅");
        }
    }

    @Override
    public void refreshHeader() {
        // Shows the red dot on both the portrait and the collapsed menu entries; resetView hides
        // both.
        if (moreRedDot != null) {
            moreRedDot.setVisibility(VISIBLE);
        }
        if (collapsedMoreRedDot != null) {
            collapsedMoreRedDot.setVisibility(VISIBLE);
        }
    }

    @Override
    public void resetView() {
        if (moreRedDot != null) {
            moreRedDot.setVisibility(GONE);
        }
        if (collapsedMoreRedDot != null) {
            collapsedMoreRedDot.setVisibility(GONE);
        }
    }

    @Override
    public void updateTab(int subscr) {
        // Shows the count passed in, through formatCount. Unlike onSubscriptionChanged, it does
        // not read roomInfo.
        if (subscrAmountView != null) {
            subscrAmountView.setText(formatCount(subscr));
        }
    }

    @Override
    public void updateOnlineState(int onlineNum) {
        if (onlineAmountView != null) {
            // Formats the online count the same way as the subscription count.
            onlineAmountView.setText(formatCount(onlineNum));
        }
    }

    /**
     * The activity is told to resize the header first, and the video area then fills it.
     * exitFullscreenLayout runs the steps in the opposite order: it restores videoHeight before
     * the activity shrinks the header back.
     */
    private void enterFullscreenLayout() {
        ((LiveActivity) context).setHeaderViewHeight(true);

        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoContainer.setLayoutParams(params);
    }

    private void exitFullscreenLayout() {
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.height = videoHeight;
        videoContainer.setLayoutParams(params);

        ((LiveActivity) context).setHeaderViewHeight(false);
    }

    //设置静音按钮的状态
    private void initVolume() {
        // Reads the music-stream level once: 0 starts muted, anything else starts unmuted, and
        // setMuted applies that state to both buttons and the stream. Without an AudioManager the
        // defaults stay.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }

        initialVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        lastVolume = initialVolume;
        if (lastVolume == 0) {
            muted = true;
        } else {
            muted = false;
        }
        setMuted(muted);
    }

    /**
     * Updates both mute icons and the music stream. Muting sets the stream to 0. Unmuting restores
     * lastVolume, and when that is 0 it falls back to two thirds of the stream maximum: a maximum
     * of 15 gives 15 * 2 / 3 = 10, which lastVolume then keeps. Flags of 0 change the level
     * without showing the system volume UI.
     */
    private void setMuted(boolean mute) {
        if (muteBtn == null || fullscreenMuteBtn == null) {
            return;
        }

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }

        if (mute) {
            muteBtn.setImageResource(R.drawable.live_video_mute_button);
            fullscreenMuteBtn.setImageResource(R.drawable.live_video_mute_button);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            muteBtn.setImageResource(R.drawable.live_video_sound_button);
            fullscreenMuteBtn.setImageResource(R.drawable.live_video_sound_button);
            if (lastVolume == 0) {
                lastVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 2 / 3;
            }
            am.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
        }
    }

    /**
     * Changes only the icons, not the stream. It is used by the volume receiver, which reacts to a
     * level that has already changed.
     */
    private void updateMuteIcons(boolean mute) {
        if (muteBtn == null || fullscreenMuteBtn == null) {
            return;
        }

        if (mute) {
            muteBtn.setImageResource(R.drawable.live_video_mute_button);
            fullscreenMuteBtn.setImageResource(R.drawable.live_video_mute_button);
        } else {
            muteBtn.setImageResource(R.drawable.live_video_sound_button);
            fullscreenMuteBtn.setImageResource(R.drawable.live_video_sound_button);
        }
    }

    /**
     * Shared by both mute buttons. It flips muted and applies it, cancelling the auto-hide before
     * the change and re-arming it after.
     */
    private OnClickListener muteClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            prepareClick();
            onProgressHidden();
            muted = !muted;
            setMuted(muted);
        }
    };

    /**
     * Puts the music stream back to the level initVolume found. It is called during teardown in
     * cancelPendingRequests, after any muting done through these buttons.
     */
    private void restoreVolume() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        am.setStreamVolume(AudioManager.STREAM_MUSIC, initialVolume, 0);
    }

    /**
     * Listens for the system volume-change broadcast, so the mute icons follow level changes made
     * outside these buttons, such as the hardware keys.
     */
    public void registerVolumeReceiver() {
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(volumeReceiver, intentFilter);
    }

    /**
     * Closes the keyboard through the window token of the activity's focused view; with no focused
     * view it does nothing.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = ((LiveActivity) context).getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs after a rotation, and what it does depends on pendingOrientation. With 1001 it enters
     * full screen: pan input mode and FLAG_FULLSCREEN on the window, chat requests cancelled and
     * the strategy paused, the portrait overlay swapped for the full-screen one, and the container
     * grown to fill the screen. With 1002 only the barrage is resized. pendingOrientation is not
     * cleared here, and the share button is hidden in every case.
     */
    public void onOrientationChanged() {
        if (pendingOrientation == 1001) {  //竖屏切换成横屏
            isFullScreen = true;
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(attrs);

            LiveDataLogicModel.getInstance().cancelChatRequests();
            LiveDataLogicModel.getInstance().pauseStrategy();
            hideInputMethod();
            ((LiveActivity) context).updateFullScreenView(true);
            floatingView.setVisibility(View.GONE);
            showFullscreenViews();
            videoLiveView.showControlViews();
            // Chat in full screen is set up only for live rooms: barrage size, video chat mode, a
            // new barrage fragment and a fresh history load.
            if (roomInfo.liveVideoInfo != null) {
                ((LiveActivity) context).setBarrageSize(fullscreenQuestFragmentView, false);
                LiveDataLogicModel.getInstance().enterVideoChatMode(true);
                qStockUnitFragment = new VideoQStockUnitFragment();
                Bundle args = new Bundle();
                args.putInt(VideoQStockUnitFragment.FROM_WHERE_KEY, VideoQStockUnitFragment.FROM_FULLSCREEN);
                qStockUnitFragment.setArguments(args);
                FragmentTransaction ft = ((LiveActivity) context).getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fullscreen_video_quest_fragment_view, qStockUnitFragment, null);
                ft.commit();

                // An id still pending from an earlier entry is cancelled first, so only the newest
                // history request is tracked.
                if (chatRequestId >= 0) {
                    LiveDataLogicModel.getInstance().cancelRequest(chatRequestId);
                    chatRequestId = -1;
                }
                chatRequestId = LiveDataLogicModel.getInstance().loadChatHistory("1", 10);
            }

            // The container is grown only after the overlays are switched. onProgressHidden then
            // schedules the auto-hide of the full-screen bar if the player state allows it.
            enterFullscreenLayout();
            onProgressHidden();
        } else if (pendingOrientation == 1002) {
            if (roomInfo.liveVideoInfo != null) {
                ((LiveActivity) context).setBarrageSize(fullscreenQuestFragmentView, false);
            }
        }
        shareBtn.setVisibility(GONE);
    }

    /**
     * Shows the landscape title and button bar. For a VOD-only room the barrage slider, input and
     * container are hidden, since chat is only set up for live rooms.
     */
    private void showFullscreenViews() {
        fullscreenFloatingView.setVisibility(View.VISIBLE);
        fullscreenFloatingBtnView.setVisibility(View.VISIBLE);
        fullscreenHostNameView.setText(roomInfo.title);

        if (roomInfo.liveVideoInfo == null && (roomInfo.vodVideoInfo != null)) {
            questSwitch.setVisibility(View.GONE);
            inputBtn.setVisibility(View.GONE);
            fullscreenQuestFragmentView.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of onOrientationChanged for the return rotation. 1001 leaves full screen through
     * exitFullScreen, 1002 only switches the barrage to its other size, and the share button is
     * shown again in every case.
     */
    public void onOrientationRestored() {
        if (pendingOrientation == 1001) {
            exitFullScreen();
        } else if (pendingOrientation == 1002) {
            if (roomInfo.liveVideoInfo != null) {
                ((LiveActivity) context).setBarrageSize(fullscreenQuestFragmentView, true);
            }
        }

        shareBtn.setVisibility(VISIBLE);
    }

    /**
     * Undoes the 1001 branch of onOrientationChanged. It sets resize input mode and clears
     * FLAG_FULLSCREEN with an AND of its complement, so other window flags stay. It brings back
     * the portrait overlay and, for live rooms, removes the barrage fragment. It then restores
     * normal chat mode, passes isMyself (false without a host) to setPaused, cancels any pending
     * history request, returns the container to videoHeight and re-arms the auto-hide.
     */
    public void exitFullScreen() {
        isFullScreen = false;
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Activity) context).getWindow().setAttributes(attrs);

        hideInputMethod();
        ((LiveActivity) context).updateFullScreenView(false);
        floatingView.setVisibility(View.VISIBLE);
        videoLiveView.showControlViews();
        fullscreenFloatingView.setVisibility(View.GONE);

        if (roomInfo != null && roomInfo.liveVideoInfo != null) {
            LiveDataLogicModel.getInstance().cancelChatRequests();

            FragmentTransaction ft = ((LiveActivity) context).getSupportFragmentManager().beginTransaction();
            ft.remove(qStockUnitFragment);
            ft.commit();
        }

        LiveDataLogicModel.getInstance().enterNormalChatMode();
        boolean isbjRoom = false;
        if (roomInfo != null && roomInfo.fromUser != null) {
            // isMyself decides the refresh mode passed to setPaused.
            isbjRoom = roomInfo.fromUser.isMyself();
        }
        LiveDataLogicModel.getInstance().setPaused(isbjRoom);
        if (chatRequestId >= 0) {
            LiveDataLogicModel.getInstance().cancelRequest(chatRequestId);
            chatRequestId = -1;
        }
        exitFullscreenLayout();
        onProgressHidden();
    }

    /**
     * Hides the overlay for the current mode with an animation and shows the player's own
     * controls. In portrait the overlay is left alone while the video area is not visible.
     */
    public void hideFloatingViews() {
        if (!isFullScreen) {
            if (videoContainer.getVisibility() == VISIBLE) {
                ViewAnimationUtils.hideWithAnimation(floatingView, animationEndListener);
            }
        } else {
            ViewAnimationUtils.hideWithAnimation(fullscreenFloatingBtnView, animationEndListener);
        }

        if (videoLiveView != null) {
            videoLiveView.showControls(animationEndListener);
        }
    }

    /**
     * Opposite of hideFloatingViews: the overlay animates in and the player controls are hidden.
     * This happens only when the overlay is not already visible, so repeated calls do not restart
     * the animation.
     */
    public void showFloatingViews() {
        if (!isFullScreen) {
            if (videoContainer.getVisibility() == VISIBLE && (floatingView.getVisibility() != VISIBLE)) {
                ViewAnimationUtils.showWithAnimation(floatingView, animationEndListener);
                if (videoLiveView != null) {
                    videoLiveView.hideControls(animationEndListener);
                }
            }
        } else {
            if (fullscreenFloatingBtnView.getVisibility() != VISIBLE) {
                ViewAnimationUtils.showWithAnimation(fullscreenFloatingBtnView, animationEndListener);
                if (videoLiveView != null) {
                    videoLiveView.hideControls(animationEndListener);
                }
            }
        }
    }

    /**
     * A tap first cancels the auto-hide. In full screen with the keyboard up, it only closes the
     * keyboard. Otherwise it toggles the overlay for the current mode; for example, a tap in
     * portrait with floatingView visible hides it and shows the player controls.
     */
    public void onVideoClick() {
        prepareClick();

        if (isFullScreen) {
            if (keyboardShown) {
                hideInputMethod();
                return;
            }
        }

        if ((isFullScreen && (fullscreenFloatingBtnView.getVisibility() == VISIBLE)) ||
                (!isFullScreen && (floatingView.getVisibility() == VISIBLE))) {
            hideFloatingViews();
        } else {
            showFloatingViews();
        }
    }

    public boolean getIsFullScreen() {
        return isFullScreen;
    }

    /**
     * Forwards the page's stop to the player, when a player exists; onPause and onResume forward
     * pause and play the same way.
     */
    public void onStop() {
        if (videoLiveView != null) {
            videoLiveView.stopVideo();
        }
    }

    public void onPause() {
        if (videoLiveView != null) {
            videoLiveView.pauseVideo();
        }
    }

    public void onResume() {
        if (videoLiveView != null) {
            videoLiveView.playVideo();
        }
    }

    /**
     * The page is back in front: the play button follows the network the device is on now (it
     * may have changed while the page was stopped). Playback restarts through onResume.
     */
    public void onActivityResume() {
        if (videoLiveView != null) {
            videoLiveView.refreshPlayButton();
        }
    }

    /**
     * Calls the player's resumePlayback, which is separate from the playVideo used by onResume.
     */
    public void resumeVideo() {
        if (videoLiveView != null) {
            videoLiveView.resumePlayback();
        }
    }

    /**
     * Queues the activity's auto-hide task only when the video area is visible, the player reports
     * a true state, and the overlay for the current mode is showing; otherwise nothing is queued.
     * prepareClick removes the task, and several handlers call it first and this method afterwards
     * to restart the countdown.
     */
    @Override
    public void onProgressHidden() {
        if (videoContainer != null && videoContainer.getVisibility() == VISIBLE) {
            if (videoLiveView != null && videoLiveView.getVideoPlayerState() == true) {
                if (!isFullScreen && (floatingView.getVisibility() == VISIBLE)) {
                    ((LiveActivity) context).addHideViewTask();
                } else if (isFullScreen && (fullscreenFloatingBtnView.getVisibility() == VISIBLE)) {
                    ((LiveActivity) context).addHideViewTask();
                }
            }
        }
    }

    @Override
    public void prepareClick() {
        ((LiveActivity) context).removeHideViewTask();
    }

    /**
     * Posts the trimmed text of the full-screen input through LiveDataLogicModel. msg is null only
     * when the edit box is missing. Empty text after trimming, or text over 500 characters, gets a
     * toast instead, so 500 characters are sent and 501 are not. On success the box is cleared and
     * the send is reported with the room id.
     */
    public void sendComment() {
        String msg = null;
        if (floatInputEditText != null) {
            msg = floatInputEditText.getText().toString().trim();
        }
        if (msg == null) {
            return;
        }

        if (msg.length() == 0) {
            showToast("输入内容不能为空");
            return;
        }

        if (msg.length() > 500) {
            showToast("字数超出500字限制，请修改");
            return;
        }

        LiveDataLogicModel.getInstance().sendChatReplyMsg(0, msg, null, null);
        floatInputEditText.setText("");
        CBossReporter.reportSingleProperty("zbj_comment_suscess", "zbjid", roomInfo.roomId);
    }

    /**
     * Marks the state as 1001, so the next onOrientationRestored leaves full screen through
     * exitFullScreen. If a live room is in full screen right now, it also exits video chat mode at
     * once.
     */
    public void restoreFullscreenState() {
        pendingOrientation = 1001;
        if (roomInfo != null && roomInfo.liveVideoInfo != null && isFullScreen) {
            LiveDataLogicModel.getInstance().exitVideoChatMode();
        }
    }

    /**
     * Reacts to connectivity broadcasts. Wi-Fi only refreshes the play button. Mobile data pauses
     * the video and shows the overlay unless the activity has already shown its no-Wi-Fi dialog;
     * in that case, while the player reports a true state, a toast chosen by
     * PConfigurationCore.isKingCard appears. A disconnect shows a toast only while the player
     * reports a true state.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.addNetworkChangeListener(new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void onActiveWifi() {
                videoLiveView.refreshPlayButton();
            }

            @Override
            public void onActiveMobile() {
                videoLiveView.refreshPlayButton();
                if (!((LiveActivity) context).getHasShownNoWifiDialog()) {
                    videoLiveView.pauseVideo();
                    showFloatingViews();
                } else {
                    if (videoLiveView.getVideoPlayerState()) {
                        if (PConfigurationCore.isKingCard) {
                            showToast("您正在免流量播放");
                        } else {
                            showToast("正在使用流量播放");
                        }
                    }
                }
            }

            @Override
            public void onDisconnectNetwork() {
                if (videoLiveView.getVideoPlayerState()) {
                    showToast("网络连接断开");
                }
            }

        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(networkReceiver, filter);
    }

    /**
     * Cancels chat requests and pauses playback. Unlike cancelPendingRequests, it does not release
     * the player or unregister the receivers.
     */
    public void onExit() {
        LiveDataLogicModel.getInstance().cancelChatRequests();
        onPause();
    }

    /**
     * Final teardown. It first reports watch data: for a live room the duration is milliseconds
     * since the view was created (created 90000 ms ago gives "90000"), for other sources it is the
     * player's getVideoDuration string, and the network is reported as wifi or notwifi. It then
     * removes the auto-hide task, restores the starting volume, cancels the history request,
     * releases the player and unregisters both receivers.
     */
    @Override
    public void cancelPendingRequests() {
        super.cancelPendingRequests();
        long durationValue = System.currentTimeMillis() - viewCreateTime;
        String duration = videoLiveView.isLiveType() ? "" + durationValue : videoLiveView.getVideoDuration();
        String netType = TPNetworkMonitor.isWifiNetworkAvailable() ? "wifi" : "notwifi";
        CBossReporter.reportThreeProperties("zbj_video_duration", "duration", duration, "zbjid", roomInfo.roomId, "nettype", netType);

        prepareClick();
        restoreVolume();
        if (chatRequestId >= 0) {
            LiveDataLogicModel.getInstance().cancelRequest(chatRequestId);
            chatRequestId = -1;
        }
        videoLiveView.release();

        if (volumeReceiver != null) {
            context.unregisterReceiver(volumeReceiver);
        }
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Only toggles the collapsed bar; the other header views are left unchanged.
     */
    public void showCollapsedView() {
        collapsedView.setVisibility(View.VISIBLE);
    }

    public void hideCollapsedView() {
        collapsedView.setVisibility(View.GONE);
    }

    /**
     * Keeps muted, lastVolume and the icons in step with the system level, using the outer view's
     * context. Levels 0 and 1 both count as muted. At level 1, muted becomes true and lastVolume
     * becomes 1, so the next mute tap flips muted to false and setMuted sets the stream to 1.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                AudioManager am = (AudioManager) LiveVideoHeaderView.this.context.getSystemService(Context.AUDIO_SERVICE);
                lastVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (lastVolume == 0 || lastVolume == 1) {
                    updateMuteIcons(true);
                    muted = true;
                } else {
                    updateMuteIcons(false);
                    muted = false;
                }
            }
        }
    }

    /**
     * Returns the player's state, or false when the layout has no player.
     */
    public boolean getVideoPlayerState() {
        if (videoLiveView != null) {
            return videoLiveView.getVideoPlayerState();
        }
        return false;
    }
}
