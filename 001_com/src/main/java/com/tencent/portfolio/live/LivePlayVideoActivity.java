/*
 * Plays a saved video-on-demand recording with a floating overlay that holds the back, host title,
 * subscribe, mute, orientation and share controls. onCreate reads the video and room data from
 * either a page-info JSON string or serialized extras, and builds the views from that data. It
 * starts playback only on Wi-Fi, records the music-stream volume, and registers volume,
 * connectivity and call-state listeners that onDestroy removes again. Each overlay control calls
 * removeHideViewTask while the user acts on it, and addHideViewTask when the action, dialog or
 * request ends. Subscribing and unsubscribing go through LiveCallCenter, update roomInfo and the
 * button, and announce the change with an in-process broadcast.
 */
package com.tencent.portfolio.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.SHYWebView;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.NetworkChangeReceiver;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.data.LiveReplayingVideoDataBean;
import com.tencent.portfolio.live.data.VodVideoInfo;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.utils.ViewAnimationUtils;
import com.tencent.sd.core.helper.SdLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uses roomInfo, addHideViewTask and removeHideViewTask from LiveBaseActivity and overrides its
 * playback, overlay and toast hooks. Mute state lives in three fields that the mute button, the
 * volume receiver and onDestroy all read and write.
 */
public class LivePlayVideoActivity extends LiveBaseActivity {
    // Extra key for saved vod data
    public static final String BUNDLE_KEY_SAVED_VOD = "KeySavedVod";

    /**
     * Set in initViews and used only as a "views are built" check: showToastMsg shows nothing
     * while it is still null.
     */
    private RelativeLayout mainView;
    /**
     * Gets this activity as host and the play button in initViews, and is released in onDestroy.
     */
    private VideoLiveView videoLiveView;

    private RelativeLayout floatingView;

    private ImageView backButton;
    private TextView hostNameView;

    private LinearLayout subscribeLayout;
    private ImageView subscribeIcon;
    private TextView subscribeStateView;

    private ImageView muteButton;
    private ImageView orientationButton;
    private ImageView shareButton;

    // Saved vod data from intent extras
    private LiveReplayingVideoDataBean.DataBean savedVodData;

    /**
     * Shared by every show and hide animation of the overlay and the player controls. The overload
     * that gets the animated view sets it GONE, and the no-argument one re-adds the hide task.
     */
    ViewAnimationUtils.IAnimationEndListener animationEndListener = new ViewAnimationUtils.IAnimationEndListener() {
        @Override
        public void onEnd(View animatedView) {
            animatedView.setVisibility(View.GONE);
        }

        @Override
        public void onEnd() {
            addHideViewTask();
        }
    };

    /**
     * Created on the first showShareDialog call and reused afterwards.
     */
    private WhereToShareDialog shareDialog = null;

    /**
     * Stays false until setHasShownNoWifiDialog(true) is called. While it is false, switching to
     * mobile data pauses a playing video instead of only showing a toast.
     */
    private boolean hasShownNoWifiDialog = false;

    private MyVolumeReceiver volumeReceiver;

    private NetworkChangeReceiver networkChangeReceiver;

    private PhoneStateListener phoneStateListener;

    // Mute state
    private boolean muted = false;
    /**
     * Volume that unmuting and onDestroy write back to the music stream. A value of 0 means no
     * level is recorded, and unmuting then falls back to two thirds of the maximum.
     */
    private int savedVolume = 0;
    /**
     * Last level read from the system; only the volume receiver compares it.
     */
    private int currentVolume = 0;

    // ---- Dialog related fields ----
    private TransactionProgressDialog progressDialog;

    /**
     * Assigned by subscribeClickListener on each click, and openLoginActivity relies on that
     * having happened.
     */
    private PortfolioLogin portfolioLogin;
    /**
     * Ids of in-flight LiveCallCenter requests, or -1 when none is recorded. Starting a request of
     * the same kind cancels the stored id first, and onDestroy cancels any id still stored.
     */
    private int subscribeRequestId = -1;
    private int unsubscribeRequestId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_video_playing_activity);

        // Makes the status bar translucent. The attributes are written back only when the flag is
        // not already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
                lp.flags |= android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(lp);
            }
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Parse intent extras
        parseIntentExtras();

        // initViews reads savedVodData and roomInfo, so the intent must be parsed before it runs.
        initViews();

        // Play video
        if (TPNetworkMonitor.isWifiNetworkAvailable()) {
            // On mobile data nothing is started here and no toast appears. Only a missing network
            // shows the failure toast, and that works because initViews has already set mainView.
            videoLiveView.playVideo();
        } else {
            if (!TPNetworkMonitor.isNetworkAvailable()) {
                showToastMsg(getResources().getString(R.string.live_refresh_failed_content));
            }
        }

        // Must run after initViews, because applyMuteState does nothing while muteButton is null.
        initVolumeState();

        // Each receiver registered here is unregistered in onDestroy. The phone listener is also
        // removed there.
        registerAudioReceiver();
        registerNetworkReceiver();
        registerPhoneStateListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the overlay hide task each time the page comes back to the foreground.
        addHideViewTask();
    }

    private void initViews() {
        mainView = findViewById(R.id.live_play_video_main_view);
        videoLiveView = findViewById(R.id.live_play_video_view);
        videoLiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHideFloatingView();
            }
        });
        // Interaction start removes the hide task so the overlay stays up, interaction end re-adds
        // it, and the end of playback is ignored.
        videoLiveView.bindHost(new VideoLiveView.IFloatingViewOperation() {
            @Override
            public void onInteractionStart() {
                removeHideViewTask();
            }

            @Override
            public void onInteractionEnd() {
                addHideViewTask();
            }

            @Override
            public void onPlaybackFinished() {
            }
        }, this, findPlayBtn(), 2);

        // Only the video URL from savedVodData feeds the player here; the snapshot URL is read
        // later through getSnapShotUrl.
        VodVideoInfo vodVideoInfo = new VodVideoInfo();
        vodVideoInfo.videoUrl = savedVodData.getVideo_url();
        videoLiveView.setVideoSource("VideoTypeVod", vodVideoInfo, 0);

        floatingView = findViewById(R.id.playing_video_floating_view);

        backButton = findViewById(R.id.playing_video_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        hostNameView = findViewById(R.id.playing_video_host_name);
        // Caps the title width at 40% of JarEnv.sScreenHeight minus dip2pix(148). For example, if
        // sScreenHeight is 2000 and dip2pix(148) returns 444, the cap is 800 - 444 = 356 px.
        int hostNameMaxWidth = (int) (JarEnv.sScreenHeight * 0.4) - JarEnv.dip2pix(148.0F);
        hostNameView.setMaxWidth(hostNameMaxWidth);
        hostNameView.setText(roomInfo.title);

        subscribeLayout = findViewById(R.id.playing_video_host_subscribe_ll);
        subscribeLayout.setOnClickListener(subscribeClickListener);
        subscribeIcon = findViewById(R.id.playing_video_host_subscribe_icon);
        subscribeStateView = findViewById(R.id.playing_video_host_subscribe_state_tv);
        // Draws the subscribe button from the parsed roomInfo.isSubcribed before any request is
        // made.
        updateSubscribeView();

        muteButton = findViewById(R.id.playing_video_mute_btn);
        muteButton.setOnClickListener(muteClickListener);

        orientationButton = findViewById(R.id.playing_video_switch_orientation_btn);
        orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the hide task and then fixes the requested orientation to the opposite
                // one, so the orientation stays locked afterwards. Any orientation other than
                // portrait or landscape leaves the request unchanged.
                removeHideViewTask();
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        shareButton = findViewById(R.id.playing_video_share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the hide task while the share dialog is open; the dialog's dismiss and
                // cancel listeners add it back.
                removeHideViewTask();
                showShareDialog();
            }
        });
    }

    private void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // When SdConfiguration.handleHippyIntent accepts the intent, all data comes from the
            // page-info JSON and the serialized extras are not read. The boolean returned by this
            // class's handleHippyIntent is not used here.
            if (SdConfiguration.handleHippyIntent(intent)) {
                handleHippyIntent(intent);
            } else {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    if (extras.containsKey(BUNDLE_KEY_SAVED_VOD)) {
                        // Each object is read only when its key is present, so an absent key
                        // leaves that field at its previous value.
                        savedVodData = (LiveReplayingVideoDataBean.DataBean) extras
                                .getSerializable(BUNDLE_KEY_SAVED_VOD);
                    }
                    if (extras.containsKey("LiveRoomInfo")) {
                        roomInfo = (LiveChatRoomInfo) extras
                                .getSerializable("LiveRoomInfo");
                    }
                }
            }
        }
    }

    /**
     * Returns false and changes no field when the page-info string is empty. Otherwise it returns
     * true even if parsing throws; roomInfo has by then been replaced with an empty
     * LiveChatRoomInfo, and savedVodData keeps its previous value. Missing JSON keys fall back to
     * the optString and optInt defaults instead of throwing.
     */
    private boolean handleHippyIntent(Intent intent) {
        String pageInfo = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());

        if (TextUtils.isEmpty(pageInfo)) {
            return false;
        }

        try {
            roomInfo = new LiveChatRoomInfo();

            JSONObject jsonObject = new JSONObject(pageInfo);
            // grpid and roomId are both taken from groupChatId, so later subscription requests use
            // that id.
            roomInfo.grpid = jsonObject.optString("groupChatId");
            roomInfo.roomId = jsonObject.optString("groupChatId");
            roomInfo.title = jsonObject.optString("title");
            roomInfo.subNum = jsonObject.optInt("subNum");
            // An isSub of 0, or a missing isSub, means not subscribed; any other integer, such as
            // 2, counts as subscribed.
            if (jsonObject.optInt("isSub") == 0) {
                roomInfo.isSubcribed = false;
            } else {
                roomInfo.isSubcribed = true;
            }

            savedVodData = new LiveReplayingVideoDataBean.DataBean();
            savedVodData.setVideo_url(jsonObject.optString("videoUrl"));
            savedVodData.setSnapshot_url(jsonObject.optString("snapshotUrl"));
            savedVodData.setLive_key(jsonObject.optString("liveKey"));

            SdLog.debug("LivePlayVideoActivity", "handleHippyIntentData mRoomInfo: " + roomInfo.toString() + " mSavedVodData:" + savedVodData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private TextView findPlayBtn() {
        return findViewById(R.id.video_play_btn);
    }

    /**
     * Sends an in-process broadcast whose action is the event name. The name is also repeated in
     * the "eventName" extra and the map goes under "params", so LocalBroadcastManager receivers of
     * that action get both.
     */
    public void notifyLiveSubscribe(String eventName, HashMap<String, Object> extras) {
        Intent intent = new Intent(eventName);
        intent.putExtra("params", extras);
        intent.putExtra("eventName", eventName);
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);
    }

    public void setRoomSubscription() {
        // Cancels a still-recorded earlier subscribe request, so only the newest one stays
        // tracked.
        if (subscribeRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(subscribeRequestId);
            subscribeRequestId = -1;
        }
        showProgressDialog(1);
        // On success it marks roomInfo subscribed with the returned op and follows the host user
        // when roomInfo.fromUser is set. It then redraws the button and broadcasts
        // kLiveSubscribeNotification with the room id as liveId.
        subscribeRequestId = LiveCallCenter.getInstance().setVipSubscription(roomInfo.roomId, new LiveCallCenter.SetVipSubscriptionDelegate() {
            @Override
            public void onComplete(String roomId, int op, int firstsub, boolean subcribeSuccess, long tips_type) {
                hideProgressDialog();
                if (roomInfo != null) {
                    roomInfo.setSubcribed(true, op);
                }

                if (roomInfo != null && roomInfo.fromUser != null) {
                    String uid = roomInfo.fromUser.mUserID;
                    LiveDataLogicModel.getInstance().followUser(uid);
                }

                updateSubscribeView();

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("liveId", roomId);
                notifyLiveSubscribe("kLiveSubscribeNotification", params);
            }

            @Override
            public void onFailed(String roomId, int op, int resultCode, int errorCode, String msg) {
                hideProgressDialog();
                // A nonzero op shows the generic refresh-failure string. With op 0, error code
                // -1007 shows the server's msg as is, and any other code shows a fixed failure
                // text.
                if (op != 0) {
                    showToastMsg(getResources().getString(R.string.live_refresh_failed_content));
                } else {
                    if (errorCode == -1007) {
                        showToastMsg(msg);
                    } else {
                        showToastMsg("订阅失败");
                    }
                }
            }
        });

        // A negative id is treated as "no request issued", so the dialog is dismissed here rather
        // than left waiting for a callback.
        if (subscribeRequestId < 0) {
            hideProgressDialog();
        }
    }

    /**
     * Mirrors setRoomSubscription for unsubscribing and keeps its own request id, so both kinds
     * can be cancelled independently. On success it does not unfollow the host, and it broadcasts
     * kLiveunSubscribeNotification.
     */
    public void cancelRoomSubscription() {
        if (unsubscribeRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(unsubscribeRequestId);
            unsubscribeRequestId = -1;
        }
        showProgressDialog(1);
        unsubscribeRequestId = LiveCallCenter.getInstance().deleteVipSubscription(roomInfo.roomId, new LiveCallCenter.SetVipSubscriptionDelegate() {
            @Override
            public void onComplete(String roomId, int op, int firstsub, boolean subcribeSuccess, long tips_type) {
                hideProgressDialog();

                if (roomInfo != null) {
                    roomInfo.setSubcribed(false, op);
                }
                updateSubscribeView();

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("liveId", roomId);
                notifyLiveSubscribe("kLiveunSubscribeNotification", params);
            }

            @Override
            public void onFailed(String roomId, int op, int resultCode, int errorCode, String msg) {
                hideProgressDialog();
                // A nonzero op shows the generic refresh-failure string and op 0 shows a fixed
                // text. Unlike subscribing, the server message is never shown.
                if (op != 0) {
                    showToastMsg(getResources().getString(R.string.live_refresh_failed_content));
                } else {
                    showToastMsg("取消订阅失败");
                }
            }
        });

        if (unsubscribeRequestId < 0) {
            hideProgressDialog();
        }
    }

    /**
     * Switches background, icon visibility, text color and label together. The icon is visible
     * only in the unsubscribed state.
     */
    private void updateSubscribeView() {
        Resources resources = PConfiguration.sApplicationContext.getResources();
        int subscribedTextColor = resources.getColor(R.color.live_video_subscribed_text_color);
        int unsubscribedTextColor = resources.getColor(R.color.live_video_unsubscribed_text_color);

        if (roomInfo.isSubcribed) {
            subscribeLayout.setBackgroundResource(R.drawable.live_video_subscribed_bg);
            subscribeIcon.setVisibility(View.GONE);
            subscribeStateView.setTextColor(subscribedTextColor);
            subscribeStateView.setText("已订阅");
        } else {
            subscribeLayout.setBackgroundResource(R.drawable.live_video_unsubscribed_bg);
            subscribeIcon.setVisibility(View.VISIBLE);
            subscribeStateView.setTextColor(unsubscribedTextColor);
            subscribeStateView.setText("订阅");
        }
    }

    private void showProgressDialog(int dialogType) {
        // The dialog is built once and reused, and only its type is set again on each show.
        if (progressDialog == null) {
            progressDialog = TransactionProgressDialog.createDialog(this);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.cancel();
                }
            });
        }
        progressDialog.setProgressDialogType(dialogType);
        progressDialog.show();
    }

    private void hideProgressDialog() {
        // Re-adds the hide task that the subscribe click removed, whether the request succeeded,
        // failed or was never issued.
        addHideViewTask();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void openLoginActivity() {
        // portfolioLogin must already be set; only subscribeClickListener assigns it.
        portfolioLogin.doLoginAction(this, 1);
    }

    /**
     * Writes the music-stream volume with flags 0 and swaps the icon. Muting writes 0 and leaves
     * savedVolume alone. Unmuting writes savedVolume back, first replacing a 0 with two thirds of
     * the maximum using integer division: a maximum of 15 gives 15 * 2 / 3 = 10.
     */
    private void applyMuteState(boolean isMuted) {
        if (muteButton == null) {
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (isMuted) {
            muteButton.setImageResource(R.drawable.live_video_mute_button);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            muteButton.setImageResource(R.drawable.live_video_sound_button);
            if (savedVolume == 0) {
                savedVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 2 / 3;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
    }

    /**
     * Takes the volume at entry as both the current and the saved level, so a page opened at
     * volume 0 starts muted. A page opened at 7 starts unmuted, and onDestroy returns the stream
     * to 7 unless the receiver records another nonzero level first.
     */
    private void initVolumeState() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        savedVolume = currentVolume;
        if (savedVolume == 0) {
            muted = true;
        } else {
            muted = false;
        }
        applyMuteState(muted);
    }

    /**
     * Example: at volume 8 the user taps mute, so the stream goes to 0 but savedVolume stays 8
     * because the receiver ignores 0. Leaving the page then sets the stream back to 8.
     */
    private void restoreVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    public void showShareDialog() {
        if (shareDialog == null) {
            // Built once with this activity as its share listener. Dismissing the dialog and
            // cancelling the share both re-add the hide task that the share button removed.
            shareDialog = new WhereToShareDialog(this, 9);
            shareDialog.setWhereToShareListener(this);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    addHideViewTask();
                }
            });
            shareDialog.setCancelShareListener(new WhereToShareDialog.CancelShareListener() {
                @Override
                public void onCancelShare() {
                    addHideViewTask();
                }
            });
        }
        shareDialog.show();
    }

    @Override
    public void hideVideoFloatingView() {
        // The overlay and the player controls are hidden together, and each reports back through
        // animationEndListener.
        ViewAnimationUtils.hideWithAnimation(floatingView, animationEndListener);
        if (videoLiveView != null) {
            videoLiveView.hideControls(animationEndListener);
        }
    }

    public void showOrHideFloatingView() {
        // Any visibility other than VISIBLE, including INVISIBLE, counts as hidden and takes the
        // show path.
        if (floatingView.getVisibility() == View.VISIBLE) {
            hideVideoFloatingView();
        } else {
            showVideoFloatingView();
        }
    }

    public void showVideoFloatingView() {
        // The check keeps an already visible overlay from replaying its show animation.
        if (floatingView.getVisibility() != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(floatingView, animationEndListener);
            if (videoLiveView != null) {
                videoLiveView.showControls(animationEndListener);
            }
        }
    }

    @Override
    public void showToastMsg(String toastMsg) {
        // Toasts are dropped until initViews has assigned mainView.
        if (mainView != null) {
            DesignSpecificationToast.INSTANCE.showToast(this, toastMsg);
        }
    }

    private void closeActivity() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void resumePlayVideo() {
        // Both this hook and startPlayVideo show the playing-on-mobile-network string after they
        // resume or start the player.
        videoLiveView.resumePlayback();
        showToastMsg(getResources().getString(R.string.live_play_video_on_mobile_network));
    }

    @Override
    public void startPlayVideo() {
        videoLiveView.playVideo();
        showToastMsg(getResources().getString(R.string.live_play_video_on_mobile_network));
    }

    public void registerAudioReceiver() {
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for the system volume-change action by its string. The receiver re-reads the
        // music stream on every such broadcast.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
    }

    /**
     * Only swaps the icon. Unlike applyMuteState it leaves the volume untouched, so the receiver
     * can call it without changing the stream again.
     */
    private void updateMuteButton(boolean muted) {
        if (muteButton == null) {
            return;
        }

        if (muted) {
            muteButton.setImageResource(R.drawable.live_video_mute_button);
        } else {
            muteButton.setImageResource(R.drawable.live_video_sound_button);
        }
    }

    private void registerNetworkReceiver() {
        networkChangeReceiver = new NetworkChangeReceiver();
        networkChangeReceiver.addNetworkChangeListener(new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void onActiveWifi() {
                // On Wi-Fi only the play button is refreshed, and playback is neither started nor
                // resumed.
                videoLiveView.refreshPlayButton();
            }

            @Override
            public void onActiveMobile() {
                videoLiveView.refreshPlayButton();
                // Only a video that getVideoPlayerState reports as true is affected.
                if (videoLiveView.getVideoPlayerState()) {
                    // Pause on mobile data until the user has confirmed it once
                    if (!hasShownNoWifiDialog) {
                        // Pauses and shows the overlay, so the controls are on screen while mobile
                        // playback is not yet confirmed.
                        videoLiveView.pauseVideo();
                        showVideoFloatingView();
                    } else {
                        // After confirmation, playback continues and the toast text depends on
                        // PConfigurationCore.isKingCard.
                        if (PConfigurationCore.isKingCard) {
                            showToastMsg("您正在免流量播放");
                        } else {
                            showToastMsg("正在使用流量播放");
                        }
                    }
                }
            }

            @Override
            public void onDisconnectNetwork() {
                // The disconnect toast appears only while getVideoPlayerState reports true.
                if (videoLiveView.getVideoPlayerState()) {
                    showToastMsg("网络连接断开");
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered for the connectivity-change action and unregistered in onDestroy.
        registerReceiver(networkChangeReceiver, filter);
    }

    public boolean getHasShownNoWifiDialog() {
        return hasShownNoWifiDialog;
    }

    @Override
    public void setHasShownNoWifiDialog(boolean shown) {
        hasShownNoWifiDialog = shown;
    }

    /**
     * Returns null when neither intent path produced vod data.
     */
    public String getSnapShotUrl() {
        if (savedVodData != null) {
            return savedVodData.getSnapshot_url();
        }
        return null;
    }

    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the same music stream as applyMuteState. A nonzero external change overwrites
            // savedVolume, which changes the volume that unmuting and onDestroy restore.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (currentVolume != 0) {
                    savedVolume = currentVolume;
                }
                // A volume of 0 or 1 counts as muted
                if (currentVolume == 0 || currentVolume == 1) {
                    // Example: if the user lowers the stream to 1, savedVolume becomes 1 and the
                    // icon shows muted. Tapping the mute button then sets muted to false and
                    // writes 1 back.
                    updateMuteButton(true);
                    muted = true;
                } else {
                    updateMuteButton(false);
                    muted = false;
                }
            }
        }
    }

    // ---- Click listeners ----
    View.OnClickListener subscribeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The login model is fetched again on each click and kept in portfolioLogin for
            // openLoginActivity.
            removeHideViewTask();
            portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (portfolioLogin.isLoggedIn()) {
                if (roomInfo.isSubcribed) {
                    cancelRoomSubscription();
                } else {
                    setRoomSubscription();
                }
                // Sent as soon as the request starts, before its result is known, and only on the
                // logged-in path.
                SHYWebView.sendBroadcast("com.tencent.shy.commentSystem", "onTeachingVideoListRefresh", "");
            } else {
                openLoginActivity();
            }
        }
    };

    private View.OnClickListener muteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Removing and then adding the hide task re-arms it from this tap, and the same tap
            // flips muted and applies it.
            removeHideViewTask();
            addHideViewTask();
            muted = !muted;
            applyMuteState(muted);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The share button is hidden in landscape and shown in portrait; any other orientation
        // keeps its current visibility.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            shareButton.setVisibility(View.GONE);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        // Playback is only paused here. onResume re-adds just the hide task, and nothing in this
        // class restarts the video.
        super.onStop();
        if (videoLiveView != null) {
            videoLiveView.pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes savedVolume back to the stream before the player is released and the receivers
        // are removed.
        restoreVolume();

        // Cancels any subscribe or unsubscribe request whose id is still recorded.
        if (subscribeRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(subscribeRequestId);
            subscribeRequestId = -1;
        }
        if (unsubscribeRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(unsubscribeRequestId);
            unsubscribeRequestId = -1;
        }
        videoLiveView.release();
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        // Stops call-state callbacks with LISTEN_NONE and drops the listener reference.
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = null;
        }
    }

    private void registerPhoneStateListener() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is stored even when no TelephonyManager is available, so onDestroy checks
        // for the service again before unregistering.
        phoneStateListener = new MyPhoneCallListener();
        if(telephonyManager != null) {
            telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 电话监听
     * **/
    public class MyPhoneCallListener extends PhoneStateListener{
        /**
         * Only the ringing state pauses the video. Idle and off-hook are just logged, so the video
         * stays paused after the call ends.
         */
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            switch (state){
                case TelephonyManager.CALL_STATE_IDLE:
                    QLog.de("live_phone_state","onCallStateChanged: CALL_STATE_IDLE,空闲当中");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    QLog.de("live_phone_state","onCallStateChanged: CALL_STATE_RINGING，响铃中");
                    pauseVideoForCall();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    QLog.de("live_phone_state","onCallStateChanged: CALL_STATE_OFFHOOK，通话中");
                    break;
            }
            super.onCallStateChanged(state, phoneNumber);
        }
    }

    private void pauseVideoForCall(){
        // The null check lets a call-state callback arrive safely whether or not the player view
        // has been assigned.
        if(videoLiveView != null){
            videoLiveView.pauseVideo();
        }
    }
}
