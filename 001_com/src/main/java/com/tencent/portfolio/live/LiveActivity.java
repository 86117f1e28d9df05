/*
 * Runs the live-room screen. It reads a room id and an optional message id from the launching
 * intent, either as plain extras or as a JSON page-info extra. It hosts the studio, discussion and
 * replay fragments in a ViewPager and fetches room info from LiveCallCenter on each resume, each
 * new intent and each tap on the error view. When room info arrives, it swaps in a video or text
 * header, rebuilds the tab list and calls selectTab, which points the shared LiveDataLogicModel
 * singleton at the chosen list and reloads that tab's history. Sending, replying and image posting
 * all go through LiveDataLogicModel, routed by current tab, host status and reply mode. Every
 * outstanding request is held as an id that is cancelled and reset to -1 before a new one is
 * issued.
 */
package com.tencent.portfolio.live;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.find.personalHomepage.SlideHeaderView;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveDataLogicModel;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.CommunityBottomSheetDialog;
import com.tencent.portfolio.social.ui.multiImages.CircleCameraActivity;
import com.tencent.portfolio.social.ui.multiImages.CircleImageItemActivity;
import com.tencent.sd.core.helper.SdLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播间页面 Activity
 *
 */
public class LiveActivity extends LiveBaseActivity
        implements PortfolioLoginStateListener, SlideHeaderView.OnInterceptScrollListener,
        LiveBaseFragment.IQStockUnitOperation, CircleMutiPicManager.ICircleMutiPic {

    /**
     * Local broadcast action this activity listens for from registerDataReceiver until onDestroy;
     * each broadcast makes the receiver reselect the current tab, which reloads that tab's data.
     */
    public static final String BROADCAST_LIVE_DATA_CHANGED = "com.tencent.portfolio.BROADCAST_LIVE_DATA_CHANGED";
    /**
     * Built lazily by showShareDialog and then reused; updateFullScreenView dismisses it when it
     * is showing.
     */
    private WhereToShareDialog shareDialog = null;
    /**
     * bundle extra参数名
     * 直播间信息
     */
    public static final String BOUND_KEY_LIVE_ROOM_INFO = "LiveRoomInfo";
    /**
     * 是否从直播间内部跳转
     */
    public static final String BOUND_KEY_FROM_INTERNAL = "isStartFromInternal";
    /**
     * 直播视频类
     */
    public static final String BOUND_KEY_VOD_VIDEO = "VodVideo";
    /**
     * TAB位置
     */
    public static final int TYPE_LIVE_POSITION = 0;
    /**
     * Tab index of the replay list, which exists in the pager only after refreshTabs adds its
     * title. The discussion tab is index 1 and has no constant, so selectTab compares against the
     * literal 1.
     */
    public static final int TYPE_VIDEO_REPLAYING_POSITION = 2;

    /**
     * Passed as the request code when LivePublishVideoActivity is started. onActivityResult
     * matches this value against the result code, not the request code, so the publish screen has
     * to finish with this same value for the share dialog to appear.
     */
    public static final int VIDEO_PUBLISH_ACTIVITY_BACK_CODE = 4097;
    /**
     * 选股前输入法蒙层是否可见, 选股返回后据此恢复键盘
     */
    private boolean inputMaskWasVisible;

    /**
     * Selected tab index, 0 to 2. parseIntent reads it from the extras, defaulting to 0 when the
     * key is missing. In onCreate a saved instance state then overrides that value, because the
     * restore runs after parseIntent.
     */
    private int currentPosition;
    private ImageView addMsgBtn;
    private TextView sendBtnView;
    private LinearLayout sendMsgLayout;
    private ImageView stockSelectorIcon;
    private SocialSuperEditText msgEditText;

    // 页面
    private RelativeLayout mainLayout;
    private ImageView videoReplayingRedDot;
    private TextView videoReplayingTitleView;
    private RelativeLayout videoReplayingTitleLayout;
    private View videoReplayingDivider;

    // title栏字段
    private LinearLayout tabLayout;
    private TextView studioTitleView;
    /**
     * 话题讨论 红点
     */
    private TextView qStockRedDot;
    private View studioDivider;
    /**
     * 话题讨论 title
     */
    private RelativeLayout qStockTitleLayout;
    private TextView qStockTitleView;
    private View qStockDivider;

    // 滑动控件的头部
    private SlideHeaderView slideHeaderView;
    private RelativeLayout stickyHeaderLayout;
    /**
     * 头部,负责显示视频,文本.
     */
    private LiveBaseHeaderView headerView;
    // tab页面
    private LiveStudioFragment studioFragment;
    private QStockUnitFragment qStockUnitFragment;
    private LiveVideoReplayingFragment videoReplayingFragment;

    private LiveTabPageIndicatorAdapter tabAdapter;
    private LiveViewPager mainViewPager;
    // 输入法弹起时的蒙层
    private View inputMaskView;
    private PortfolioLogin loginModel;
    /**
     * True when the signed-in user is the room host. It is refreshed from hostUser on resume and
     * on each room-info load. It selects between host and guest send calls, sets the input hint,
     * and decides whether the photo sheet carries a third item.
     */
    private boolean isMyself = false;
    /**
     * Set by onReplyTo so the next message on a non-studio tab is sent as a reply to replyToMsg.
     * It is cleared after that send and whenever tab 0 or tab 2 is selected.
     */
    private boolean isReplyMode = false;
    /**
     * Defaults to true when the extra is absent. When false, onNewIntent drops hostUser and stops
     * the video, and the next room-info completion rebuilds the header and tabs and sets this back
     * to true.
     */
    private boolean startFromInternal = true;
    // 记录tab切换的状态
    private boolean tabChanged;
    /**
     * Wall-clock milliseconds at onCreate; onDestroy subtracts it to report total stay time.
     */
    private long startTime;
    /**
     * Set only when the studio tab is selected. reportTabDuration measures from here, so any
     * reported duration is time since the studio tab was last entered.
     */
    private long tabStartTime;
    /**
     * A third of the screen height in pixels, computed in initListeners. It is the layout shift
     * that counts as the soft keyboard opening or closing, and it is also the height cap for the
     * notice dialog's scroll area.
     */
    private int keyboardThreshold;
    /**
     * False until the first successful room-info load. That first load is what builds the header
     * and the tab list.
     */
    private boolean hasLoadedRoom = false;
    /**
     * Playback state captured in onStop or stopVideoPlayer, so onResume can restart the video only
     * when it had been playing.
     */
    private boolean videoWasPlaying;
    private LinearLayout errorContainer;

    /**
     * Room id from the intent extras or the JSON page info. When it is null, room-info requests
     * and most analytics reports are skipped.
     */
    private String roomId;
    private String publishId;
    /**
     * Static, so it is shared across instances. updateHeaderView sets it to true when it builds a
     * live-video header.
     */
    public static boolean mHasVideoInfo;
    //加载页面
    private RelativeLayout loadingContainer;
    /**
     * Recreated on every showLoading call; updateLoadingState dismisses whichever instance was
     * last created.
     */
    private TPTips waitingTips;
    /**
     * Host of the room, taken from the last room-info result. It is null before the first load and
     * after an external new intent, and in that state the completion handler also resets the
     * model's paused flag and chat mode.
     */
    private SocialUserData hostUser;

    /**
     * Chat message the next reply targets; meaningful only while isReplyMode is true.
     */
    private ChatMsg replyToMsg;
    /**
     * Indexed by tab position 0 to 2 and kept parallel to dividerViews, so updateTabSelection can
     * highlight a title and its divider by the same index.
     */
    private ArrayList<TextView> titleViews = new ArrayList<>();
    private ArrayList<View> dividerViews = new ArrayList<>();
    /**
     * Drives the adapter's page count. initTitles adds two entries and refreshTabs adds the replay
     * title only when the room has saved videos, so the pager shows two or three pages.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    //更多操作
    private CommunityBottomSheetDialog moreOperationDialog;
    // 图片显示
    private ArrayList<Image> selectedImages;
    private CommunityBottomSheetDialog photoSelectorDialog;
    /**
     * Cached sheet items, rebuilt when the cached size no longer matches host status (3 items for
     * the host, 2 for others).
     */
    private ArrayList<CommunityBottomSheetDialog.SheetItem> photoSheetItems;
    /**
     * Built once on first use and then reused for every later limit warning.
     */
    private AlertDialog photoLimitDialog;
    //有新回复
    private boolean hasNewReply;

    // request Id
    private int checkReplyRequestId = -1;           // 查询有无新回复
    private int qStockRequestId = -1;               // 从头开始加载话题
    private int setTopRequestId = -1;               // 置顶
    private int studioRequestId = -1;               // 加载稿件
    private int roomInfoRequestId = -1;             // 房间信息
    private int pushSwitchRequestId = -1;           // 推送开关
    /**
     * Notice or host-bio dialog. showNoticeDialog replaces it with a fresh instance each time.
     */
    private AlertDialog noticeDialog;
    /**
     * Limits the automatic top-notice popup to one per launch or new intent; onNewIntent resets it
     * to 0.
     */
    private int unreadNoticeShownCount;
    /**
     * Set by onNewIntent so the next room-info completion rebuilds the header and tabs even though
     * startFromInternal is true.
     */
    private boolean needsRefresh;

    /**
     * Read and written by the video header flow through the getter and setter near the end of the
     * class.
     */
    private boolean hasShownNoWifiDialog;

    // 广播接收器, 收到直播数据变更后刷新当前tab
    private LiveBroadcastDataChangeReceiver dataChangeReceiver = new LiveBroadcastDataChangeReceiver();

    /**
     * Reselecting the current position reruns selectTab, which reissues that tab's history load
     * and the new-reply check.
     */
    public class LiveBroadcastDataChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            selectTab(currentPosition);
        }
    }

    // 选股返回结果的key
    public static final String KEY_SELECTED_STOCK = "key_selected_stock";
    /**
     * Request code for the stock search screen. onActivityResult ignores the request code and acts
     * on result code 2 to insert the picked stock.
     */
    public static final int REQUEST_CODE_LIVE_TXT = 100;

    /**
     * The call order matters. parseIntent has to run before the fragments are built, because they
     * take roomId and publishId. initTitles has to run before initViews, because the adapter's
     * page count comes from tabTitles. initViews has to run before initListeners, because the
     * listeners attach to views found there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QLog.dd("nora", "LiveActivity->onCreate()");
        super.onCreate(savedInstanceState);

        // 记录停留开始时间
        startTime = System.currentTimeMillis();

        setContentView(R.layout.live_activity);
        // Registers this activity for login changes; onDestroy removes it again.
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loginModel.addLoginStateListener(this);
        parseIntent();
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("CurrentPosition");
        }

        // hostUser has not been assigned yet at this point, so the fragments start with no host.
        // They receive it later through setUserData2 and setUserData3 in the room-info completion.
        qStockUnitFragment = new QStockUnitFragment();
        qStockUnitFragment.setOperation(this);
        qStockUnitFragment.setUserData(hostUser);
        qStockUnitFragment.setTargetMsgId(publishId);
        studioFragment = new LiveStudioFragment();
        studioFragment.setTargetMsgId(publishId);
        studioFragment.setOperation(this);
        studioFragment.setUserData(hostUser);
        studioFragment.setRoomId(roomId);

        videoReplayingFragment = new LiveVideoReplayingFragment();
        videoReplayingFragment.setLiveId(roomId);

        initTitles();
        initViews();
        initListeners();
        // LiveDataLogicModel is a process-wide singleton, so the room id and chat mode are set
        // here and again in onResume and onNewIntent.
        LiveDataLogicModel.getInstance().setRoomId(roomId);
        LiveDataLogicModel.getInstance().enterNormalChatMode();

        // The loading view stays up until the room-info request issued in onResume completes or
        // fails.
        showLoading();
        registerDataReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QLog.dd("nora", "LiveActivity->onResume()");

        // The host's own session pauses the model through setPaused(isMyself). This runs only once
        // a host is known, which is never true on the first resume.
        LiveDataLogicModel.getInstance().setRoomId(roomId);
        if (hostUser != null) {
            isMyself = hostUser.isMyself();
            LiveDataLogicModel.getInstance().setPaused(isMyself);
            LiveDataLogicModel.getInstance().enterNormalChatMode();
        }
        // Floating video controls are shown again after returning; only a video header reacts to
        // this call.
        showVideoFloatingView();
        if (headerView != null) {
            if (headerView instanceof LiveVideoHeaderView) {
                ((LiveVideoHeaderView) headerView).onActivityResume();
                // onActivityResume always runs for a video header, but playback restarts only when
                // onStop recorded that the video was playing.
                if (videoWasPlaying) {
                    ((LiveVideoHeaderView) headerView).onResume();
                }
            }
        }

        // The activity is kept in portrait here. Fullscreen landscape is handled by the video
        // header, and onKeyUp forces portrait again when leaving it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs on every resume, so room info, tab data and red dots are refreshed each time the
        // screen comes back.
        requestRoomInfo();
    }

    @Override
    protected void onPause() {
        QLog.dd("nora", "LiveActivity->onPause()");
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        QLog.dd("nora", "LiveActivity->onNewIntent()");
        super.onNewIntent(intent);
        // The new intent replaces the stored one before parseIntent reads it, so roomId, publishId
        // and currentPosition come from the new launch.
        setIntent(intent);
        parseIntent();

        // An external launch may be for a different room, so the old host is dropped and the
        // running video is stopped. The completion handler then treats the room as newly entered.
        if (!startFromInternal) {
            hostUser = null;
            if (headerView != null && headerView instanceof LiveVideoHeaderView) {
                ((LiveVideoHeaderView) headerView).onStop();
            }
        }

        qStockUnitFragment.setUserData(hostUser);
        studioFragment.setUserData(hostUser);
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        if (slideHeaderView != null) {
            slideHeaderView.autoSlideDown();
        }
        // 允许再次弹出未读公告
        unreadNoticeShownCount = 0;
        tabChanged = false;

        LiveDataLogicModel.getInstance().setRoomId(roomId);
        videoReplayingFragment.setLiveId(roomId);
        showLoading();
        requestRoomInfo();

        needsRefresh = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        QLog.dd("nora", "LiveActivity->onStop()");
        // Playback state is saved before the video is paused so onResume can decide whether to
        // resume it.
        super.onStop();
        if (headerView != null) {
            if (headerView instanceof LiveVideoHeaderView) {
                videoWasPlaying = ((LiveVideoHeaderView) headerView).getVideoPlayerState();
                ((LiveVideoHeaderView) headerView).onPause();
            }
        }
        // Pending chat requests and the polling strategy are stopped while the screen is hidden.
        // The tab loads are cancelled and their ids reset so selectTab starts clean on return.
        LiveDataLogicModel.getInstance().cancelChatRequests();
        LiveDataLogicModel.getInstance().pauseStrategy();

        qStockUnitFragment.dismissWaitingTips();
        if (qStockRequestId >= 0) {
            LiveDataLogicModel.getInstance().cancelRequest(qStockRequestId);
            qStockRequestId = -1;
        }

        if (studioRequestId >= 0) {
            LiveDataLogicModel.getInstance().cancelRequest(studioRequestId);
            studioRequestId = -1;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;

        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if (headerView != null && headerView instanceof LiveVideoHeaderView && ((LiveVideoHeaderView) headerView).getIsFullScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ((LiveVideoHeaderView) headerView).exitFullScreen();
            } else {
                closeThisActivity();
            }
        } else {
            ret = super.onKeyUp(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "CurrentPosition" key that onCreate reads back.
        outState.putInt("CurrentPosition", currentPosition);
    }

    @Override
    protected void onDestroy() {
        QLog.dd("nora", "LiveActivity->onDestroy()");
        // The stay time is sent as a millisecond string. For example, created at 10000 ms and
        // destroyed at 70000 ms reports "60000". Nothing is reported when roomId is null.
        super.onDestroy();

        // 停留时间统计
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (roomId != null) {
            CBossReporter.reportTwoProperties(
                    "shequ.zhibodicengye.staytime", "zhiboid",
                    roomId, "duration", "" + duration);
        }

        LiveDataLogicModel.getInstance().requestRoomInfo(roomId);

        // Each LiveCallCenter request still pending is cancelled and its id reset so its callback
        // does not reach this destroyed activity.
        if (checkReplyRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(checkReplyRequestId);
            checkReplyRequestId = -1;
        }
        if (roomInfoRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(roomInfoRequestId);
            roomInfoRequestId = -1;
        }
        if (pushSwitchRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(pushSwitchRequestId);
            pushSwitchRequestId = -1;
        }

        if (setTopRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(setTopRequestId);
            setTopRequestId = -1;
        }

        // Clears the multi-picture manager whose callback initViews pointed at this activity.
        CircleMutiPicManager.getInstance().reset();
        if (loginModel != null) {
            loginModel.removeLoginStateListener(this);
        }
        // The header cancels its own requests before the reference is dropped.
        if (headerView != null) {
            headerView.cancelPendingRequests();
            headerView = null;
        }
        photoSelectorDialog = null;
        moreOperationDialog = null;
        unregisterDataReceiver();
    }

    /**
     * Plain extras are read first. When SdConfiguration recognises the intent as a Hippy route,
     * the JSON page info then overwrites roomId and publishId. currentPosition falls back to 0 and
     * startFromInternal to true when their keys are absent.
     */
    private void parseIntent() {
        Bundle bundle;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                roomId = bundle.getString("RoomId");
                publishId = bundle.getString("LiveRoomPublishId");
                currentPosition = bundle.getInt("CurrentPosition");
                startFromInternal = bundle.getBoolean(BOUND_KEY_FROM_INTERNAL, true);
                if (!startFromInternal && roomId != null) {
                    CBossReporter.reportSingleProperty("zbj_from_tips", "zbjID", roomId);
                }
            }

            if (SdConfiguration.handleHippyIntent(intent)) {
                parseHippyIntent(intent);
            }
        }
    }

    /**
     * Returns false only when the page-info extra is missing or empty; a JSON parse failure is
     * logged and still returns true. optString yields an empty string, not null, for a missing
     * key.
     */
    private boolean parseHippyIntent(Intent intent) {
        String jsonString = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            roomId = jsonObject.optString("liveId");
            publishId = jsonObject.optString("messageId");
            SdLog.debug("LiveActivity", "handleHippyIntentData 直播间 mRoomId: " + roomId + " mPublishId:" + publishId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Only the studio and discussion titles are added here; refreshTabs appends the replay title
     * once room info shows saved videos.
     */
    private void initTitles() {
        Resources res = getResources();
        tabTitles.add(res.getString(R.string.live_studio_title));
        tabTitles.add(res.getString(R.string.live_qstockuint_title));
    }

    private void initViews() {
        mainLayout = findViewById(R.id.live_main);
        slideHeaderView = findViewById(R.id.live_slide_header_view);
        slideHeaderView.setOnInterceptScrollListener(this);
        // The slide header collapses by sliding out, auto-scrolls to a rest state, and animates at
        // speed 40. Its heights are set later by updateHeaderView.
        slideHeaderView.setStyleType(SlideHeaderView.StyleType.SlideOut);
        slideHeaderView.setAutoScroll(true);
        slideHeaderView.setAnimationSpeed(40);
        stickyHeaderLayout = findViewById(R.id.sticky_header);
        inputMaskView = findViewById(R.id.live_input_mask_view);
        inputMaskView.setVisibility(View.GONE);
        //title栏
        tabLayout = findViewById(R.id.liv_tab_ll);
        studioTitleView = findViewById(R.id.live_title_studio);
        qStockTitleLayout = findViewById(R.id.live_title_qstockunit_view);
        qStockTitleView = findViewById(R.id.live_title_qstockunit);
        qStockRedDot = findViewById(R.id.live_title_qstockunit_red_dot);
        qStockRedDot.setVisibility(View.GONE);
        studioDivider = findViewById(R.id.live_header_studio_divider);
        qStockDivider = findViewById(R.id.live_header_qstock_divider);
        videoReplayingTitleLayout = findViewById(R.id.live_title_video_replaying_view);
        videoReplayingTitleView = findViewById(R.id.live_title_video_replaying_tv);
        videoReplayingDivider = findViewById(R.id.live_header_video_replaying_divider);
        videoReplayingRedDot = findViewById(R.id.live_title_video_replaying_red_dot);
        videoReplayingRedDot.setVisibility(View.GONE);

        // Order must match tab positions 0, 1 and 2, since updateTabSelection indexes both lists
        // by position.
        titleViews.add(studioTitleView);
        titleViews.add(qStockTitleView);
        titleViews.add(videoReplayingTitleView);
        dividerViews.add(studioDivider);
        dividerViews.add(qStockDivider);
        dividerViews.add(videoReplayingDivider);
        //发送消息栏
        sendMsgLayout = findViewById(R.id.live_list_msg_send_view);
        msgEditText = findViewById(R.id.live_msg_publish_msg);
        stockSelectorIcon = findViewById(R.id.selector_stock_img);
        stockSelectorIcon.setColorFilter(SkinResourcesUtils.getColor(R.color.community_live_comment_reply_icon));
        sendBtnView = findViewById(R.id.live_msg_send_btn_tv);
        addMsgBtn = findViewById(R.id.live_msg_add_btn);
        addMsgBtn.setColorFilter(SkinResourcesUtils.getColor(R.color.community_live_comment_reply_icon));
        // Called only after both the send button and the add button are found, so the initial
        // empty text shows the add button.
        updateSendButton();
        //viewPager
        mainViewPager = findViewById(R.id.live_main_viewpager);
        // With three pages, an offscreen limit of 2 keeps every fragment attached whichever tab is
        // current.
        mainViewPager.setOffscreenPageLimit(2);
        mainViewPager.setScanScroll(true);
        FragmentManager manager = getSupportFragmentManager();
        //adapter
        tabAdapter = new LiveTabPageIndicatorAdapter(manager);
        mainViewPager.setAdapter(tabAdapter);

        // Images chosen in the picker come back through onCircleMutiPicCallBack.
        CircleMutiPicManager.getInstance().setCallback(this);
        //加载布局
        loadingContainer = findViewById(R.id.live_loading_container);
        loadingContainer.setVisibility(View.GONE);
        errorContainer = findViewById(R.id.live_error_container);
    }

    private void initListeners() {
        // For example, a 1920-pixel-high screen gives a threshold of 640. The layout listener is
        // registered only when the OS version number is above 17.
        keyboardThreshold = (int) JarEnv.sScreenHeight / 3;
        if (JarEnv.sOsVersionInt > 17) {
            mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // old_bottom:键盘弹出前布局底部y坐标
                    // bottom : 键盘弹起后布局底部y坐标

                    // 布局底部上移超过三分之一屏，输入法被唤起
                    if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //输入框点击统计
                                CBossReporter.reportEventName("zbj_edit");
                                inputMaskView.setVisibility(View.VISIBLE);
                            }
                        }, 50);
                    } else { // 布局底部下移超过三分之一屏，输入法已关闭
                        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
                            inputMaskView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        // Fires for swipes and for programmatic setCurrentItem calls. tabChanged is set only when
        // the page differs from the stored position.
        mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (currentPosition != position) {
                    tabChanged = true;
                }

                currentPosition = position;
                selectTab(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        inputMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 隐藏键盘
                hideKeyboard();
            }
        });

        // Tapping the tab that is already selected does nothing. Otherwise the tab is marked as
        // changed so selectTab reports duration and clears the input box.
        studioTitleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentPosition != 0) {
                    tabChanged = true;
                    currentPosition = 0;
                    selectTab(0);
                }
            }
        });

        qStockTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition != 1) {
                    tabChanged = true;
                    currentPosition = 1;
                    selectTab(1);
                }
            }
        });

        //点击历史视频
        videoReplayingTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPosition != 2) {
                    tabChanged = true;
                    currentPosition = 2;
                    selectTab(2);
                }
            }
        });

        msgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });

        // Records whether the keyboard mask was up before leaving for the stock search, so
        // onActivityResult can restore the keyboard.
        stockSelectorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMaskView != null) {
                    inputMaskWasVisible = inputMaskView.getVisibility() == View.VISIBLE;
                }
                openSearchBox();
            }
        });
        /**
         * 点击发送按钮
         */
        sendBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (loginModel.isLogin()) {
                    CBossReporter.reportEventName("zbj_send");
                    sendMessage();
                } else {
                    hideKeyboard();
                    openLoginActivity();
                }
            }
        });

        // The add button is visible only while the input is empty. It opens the photo sheet for
        // signed-in users and the login flow for everyone else.
        addMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (loginModel.isLogin()) {
                    showPhotoSelectorDialog();
                } else {
                    openLoginActivity();
                }
            }
        });
        //加载页面
        errorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                requestRoomInfo();
            }
        });
    }

    /**
     * The login action is posted 100 ms later rather than run immediately.
     */
    public void openLoginActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loginModel.doLoginAction(LiveActivity.this, 1);
            }
        }, 100);
    }

    /**
     * 打开回复信息页面
     */
    private void openAllReplyActivity() {
        TPActivityHelper.showActivity(this, LiveAllReplyActivity.class, null,
                102, 110);
    }

    /**
     * 显示提示文本
     *
     * @param msg 提示
     */
    @Override
    public void showToastMsg(String msg) {
        // Toasts are skipped until initViews has found mainLayout.
        if (mainLayout != null) {
            DesignSpecificationToast.INSTANCE.showToast(this, msg);
        }
    }

    /**
     * Asks the server for the opposite of the room's current push setting. On success the returned
     * state is stored through setPushTip. On failure, a nonzero errorType shows the refresh-failed
     * resource string and errorType 0 shows a fixed message.
     */
    private void requestPushSwitch() {
        if (pushSwitchRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(pushSwitchRequestId);
            pushSwitchRequestId = -1;
        }
        pushSwitchRequestId = LiveCallCenter.getInstance().setPushSwitch(roomId, !roomInfo.isOpenPush,
                new LiveCallCenter.SetPushSwitchDelegate() {
                    @Override
                    public void onComplete(String roomId, boolean isOpenPush, boolean succeed, long requestedTimeMs) {
                        roomInfo.setPushTip(isOpenPush);
                    }

                    @Override
                    public void onFailed(String roomId, boolean isOpenPush, int errorType, int errorCode, int retCode, String retMsg) {
                        if (errorType != 0) {
                            showToastMsg(getResources().getString(R.string.live_refresh_failed_content));
                        } else {
                            showToastMsg("\u64cd\u4f5c\u5931\u8d25");
                        }
                    }
                });
    }

    /**
     * Sheet ids route as follows: 0 asks for camera permission and opens CircleCameraActivity, 1
     * asks for storage permissions and opens CircleImageItemActivity, and 2, offered only to the
     * host, asks for camera and audio and opens LivePublishVideoActivity.
     */
    public void showPhotoSelectorDialog() {
        if (photoSheetItems == null || photoSheetItems.size() != (isMyself ? 3 : 2)) {
            photoSheetItems = new ArrayList<>();
            photoSheetItems.add(new CommunityBottomSheetDialog.SheetItem(
                    "\u7167\u76f8", 0));
            photoSheetItems.add(new CommunityBottomSheetDialog.SheetItem(
                    "\u4ece\u624b\u673a\u76f8\u518c\u91cc\u9009\u62e9", 1));

            // The sheet items are cached and rebuilt whenever the presence of the video live item
            // no longer matches isMyself.
            if (isMyself) {
                photoSheetItems.add(new CommunityBottomSheetDialog.SheetItem(
                        "\u89c6\u9891\u76f4\u64ad", 2));
            }
        }
        // A new dialog instance is built on every call; only the items are cached.
        photoSelectorDialog = new CommunityBottomSheetDialog(this);
        photoSelectorDialog.setCancelable(true).setCanceledOnTouchOutside(true);

        photoSelectorDialog.addItems(photoSheetItems, new CommunityBottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int id) {
                switch (id) {
                    case 0:
                        // Only one picture can be pending. Because selectedImages is cleared after
                        // each post, this branch is reached only while a picked list has not yet
                        // been consumed.
                        if (selectedImages != null && selectedImages.size() >= 1) {
                            showMaxPhotoDialog();
                        } else {
                            //权限
                            SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA,
                                    new CheckRequestPermissionListener() {
                                        @Override
                                        public void onPermissionOk(Permission permission) {
                                            TPActivityHelper.showActivity(LiveActivity.this, CircleCameraActivity.class, null);
                                        }

                                        @Override
                                        public void onPermissionDenied(Permission permission) {
                                            TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                        }
                                    });
                        }
                        break;
                    case 1:
                        //多图选择list
                        if (selectedImages != null && selectedImages.size() >= 1) {
                            showMaxPhotoDialog();
                        } else {
                            SoulPermission.getInstance().checkAndRequestPermissions(
                                    Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    new CheckRequestPermissionsListener() {
                                        @Override
                                        public void onAllPermissionOk(Permission[] allPermissions) {
                                            Bundle bun = new Bundle();
                                            bun.putBoolean("img_is_add", false);
                                            bun.putInt("img_source", 4);
                                            TPActivityHelper.showActivity(LiveActivity.this, CircleImageItemActivity.class, bun);
                                        }

                                        @Override
                                        public void onPermissionDenied(Permission[] refusedPermissions) {
                                            TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips));
                                        }
                                    });
                        }
                        break;
                    case 2:
                        SoulPermission.getInstance()
                                .checkAndRequestPermissions(Permissions.build(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                                        new CheckRequestPermissionsListener() {
                                            @Override public void onAllPermissionOk(Permission[] allPermissions) {
                                                Bundle bundle = new Bundle();
                                                // The publisher receives the room id and the whole
                                                // room info. Its result comes back to
                                                // onActivityResult under
                                                // VIDEO_PUBLISH_ACTIVITY_BACK_CODE.
                                                bundle.putString("RoomId", roomId);
                                                bundle.putSerializable(LiveActivity.BOUND_KEY_LIVE_ROOM_INFO, roomInfo);
                                                TPActivityHelper.showActivity(LiveActivity.this, LivePublishVideoActivity.class, bundle,
                                                        VIDEO_PUBLISH_ACTIVITY_BACK_CODE, 102,
                                                        101);
                                                CBossReporter.reportEventName("videozhibo_lunch");
                                            }

                                            @Override public void onPermissionDenied(Permission[] refusedPermissions) {
                                                // Any refused camera permission, with or without
                                                // audio, shows the camera tip; a refusal of audio
                                                // alone shows the video tip. For example, refused
                                                // [RECORD_AUDIO] gives audioFlag true and cameraFlag
                                                // false, so the video tip is shown.
                                                boolean cameraFlag = false;
                                                boolean audioFlag = false;
                                                for (int i = 0; i < refusedPermissions.length; i++) {
                                                    QLog.d("LiveActivity", "onPermissionDenied: " + refusedPermissions[i].toString());
                                                    Permission permission = refusedPermissions[i];
                                                    if (cameraFlag || Manifest.permission.CAMERA.equals(permission.permissionName)) {
                                                        cameraFlag = true;
                                                    }
                                                    if (audioFlag || Manifest.permission.RECORD_AUDIO.equals(permission.permissionName)) {
                                                        audioFlag = true;
                                                    }
                                                }
                                                if (cameraFlag && audioFlag) {
                                                    TPToast.shortTimeShow(
                                                            PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                                } else if (cameraFlag && !audioFlag) {
                                                    TPToast.shortTimeShow(
                                                            PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                                                } else if (audioFlag && !cameraFlag) {
                                                    TPToast.shortTimeShow(
                                                            PConfiguration.sApplicationContext.getResources().getString(R.string.common_video_deny_tips));
                                                }
                                            }
                                        });
                        break;
                }
            }
        });

        photoSelectorDialog.show();
    }

    /**
     * Built once with a single button whose listener does nothing, so tapping it only closes the
     * dialog.
     */
    private void showMaxPhotoDialog() {
        if (photoLimitDialog == null) {
            photoLimitDialog = new AlertDialog.Builder(this).
                    setIcon(R.drawable.common_dialog_query_icon).setTitle("\u60a8\u6700\u591a\u53ea\u80fd\u9009\u62e91\u5f20\u7167\u7247").
                    setNegativeButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
        }
        TPShowDialogHelper.show(photoLimitDialog);
    }

    /**
     * The send and add buttons swap, so exactly one shows. Any text, even spaces only, shows send;
     * sendMessage rejects blank input later.
     */
    private void updateSendButton() {
        if ("".equals(msgEditText.getText().toString())) {
            if (sendBtnView != null) {
                sendBtnView.setVisibility(View.GONE);
            }
            if (addMsgBtn != null) {
                addMsgBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (sendBtnView != null) {
                sendBtnView.setVisibility(View.VISIBLE);
            }
            if (addMsgBtn != null) {
                addMsgBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports the studio-tab duration when leaving from tab 0. When this activity is the last one
     * in the stack, QQStockActivity is opened first. The activity then closes with result code
     * 256, carrying roomInfo under "bundle_data_chatroom".
     */
    public void closeThisActivity() {
        if (currentPosition == 0) {
            reportTabDuration();
        }
        if (TPActivityHelper.isAtEndOfStack(this)) {
            TPActivityHelper.showActivity(this,
                    QQStockActivity.class,
                    null,
                    108,
                    109);
        }
        Intent intent = new Intent();
        intent.putExtra("bundle_data_chatroom", roomInfo);
        TPActivityHelper.closeActivityWithResult(this, 256, intent);
    }

    /**
     * Opens the stock search for a result; the picked stock comes back with result code 2 under
     * KEY_SELECTED_STOCK.
     */
    private void openSearchBox() {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_from_path", 201);
        bundle.putInt("intent_search_mode", 1);

        TPActivityHelper.showActivity(this, SearchBoxActivity.class, bundle,
                REQUEST_CODE_LIVE_TXT);
    }

    /**
     * Central tab switch. It moves the pager, tells LiveDataLogicModel which list is active, and
     * checks for new replies. It then sets each fragment's appear flag, shows or hides the send
     * bar, and reissues the chosen tab's load after cancelling the previous one.
     */
    private void selectTab(int position) {
        mainViewPager.setCurrentItem(position);
        LiveDataLogicModel.getInstance().setListType(position);
        checkHasNewReply();

        if (position == TYPE_LIVE_POSITION) {
            updateTabSelection(0);
            isReplyMode = false;
            sendMsgLayout.setVisibility(View.VISIBLE);
            if (isMyself) {
                // The host posts without a hint, while guests see a hint about their question.
                msgEditText.setHint("");
            } else {
                msgEditText.setHint(" \u60a8\u7684\u63d0\u95ee\u5c06\u8fdb\u5165\u95ee\u7b54");
            }
            studioFragment.setAppearFlag(true);
            studioFragment.refreshAdapter();
            qStockUnitFragment.setAppearFlag(false);
            videoReplayingFragment.setAppearFlag(false);
            tabStartTime = System.currentTimeMillis();
            // A negative id from loadLiveHistory means no request was started, so the fragment's
            // waiting tips are dismissed directly.
            if (studioRequestId >= 0) {
                LiveDataLogicModel.getInstance().cancelRequest(studioRequestId);
                studioRequestId = -1;
            }
            studioRequestId = LiveDataLogicModel.getInstance().loadLiveHistory(isMyself);
            if (studioRequestId < 0) {
                studioFragment.dismissWaitingTips();
            }
        } else if (position == 1) {
            updateTabSelection(1);
            dismissQStockUnitRedDot();
            sendMsgLayout.setVisibility(View.VISIBLE);
            msgEditText.setHint("");
            // The duration is counted from the last studio-tab entry. For example, entering studio
            // at 5000 ms and switching here at 65000 ms reports "60000".
            if (tabChanged) {
                reportTabDuration();
                if (roomId != null) {
                    CBossReporter.reportSingleProperty("zbj_wengu_click",
                            "zbjID",
                            roomId);
                }
            }
            studioFragment.setAppearFlag(false);
            qStockUnitFragment.setAppearFlag(true);
            qStockUnitFragment.notifyListChanged();
            if (qStockRequestId >= 0) {
                LiveDataLogicModel.getInstance().cancelRequest(qStockRequestId);
                qStockRequestId = -1;
            }
            // The discussion list is reloaded from its start on every selection; a negative id
            // again means no load was started.
            qStockRequestId = LiveDataLogicModel.getInstance().loadChatHistoryFromStart();
            if (qStockRequestId < 0) {
                qStockUnitFragment.dismissWaitingTips();
            }
        } else if (position == 2) {
            updateTabSelection(2);
            isReplyMode = false;
            // The replay tab has no input bar. Selecting it clears the replay red dot and stores
            // the current video ids as seen.
            sendMsgLayout.setVisibility(View.GONE);
            hideSavedVodRedDot();
            studioFragment.setAppearFlag(false);
            qStockUnitFragment.setAppearFlag(false);
            videoReplayingFragment.setAppearFlag(true);
        }

        // Text typed on one tab is not carried over to another.
        if (tabChanged) {
            msgEditText.setText("");
            tabChanged = false;
        }
    }

    /**
     * Out-of-range indexes are ignored. Otherwise exactly one title and its matching divider are
     * selected and the others are deselected.
     */
    private void updateTabSelection(int index) {
        if (index < 0 || index >= titleViews.size()) {
            return;
        }

        for (int i = 0; i < titleViews.size(); i++) {
            if (index == i) {
                titleViews.get(i).setSelected(true);
                dividerViews.get(i).setSelected(true);
            } else {
                titleViews.get(i).setSelected(false);
                dividerViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * Nothing is sent when roomId is null; the value is milliseconds since tabStartTime.
     */
    private void reportTabDuration() {
        long tabEndTime = System.currentTimeMillis();
        long duration = tabEndTime - tabStartTime;
        if (roomId == null) {
            return;
        }
        CBossReporter.reportTwoProperties(
                "zbj_zhibotab_duration", "zbjID", roomId, "duration", "" + duration);
    }

    /**
     * The keyboard can only be hidden through a focused view's window token, so with no focused
     * view this does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            inputMgr.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Focus is requested immediately, and the soft input is shown 100 ms later.
     */
    private void showKeyboard() {
        msgEditText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (imm != null) {
                    imm.showSoftInput(msgEditText, 0);
                }
            }
        }, 100);
    }

    /**
     * Validation uses the trimmed text, but the untrimmed text is sent. For example, "  hi "
     * passes as "hi" and is sent as "  hi ". Input over 500 characters is rejected with a toast.
     */
    private void sendMessage() {
        String msg = null;
        if (msgEditText != null) {
            msg = msgEditText.getText().toString().trim();
        }
        if (msg == null) {
            return;
        }
        if (msg.length() == 0) {
            showToastMsg("\u8f93\u5165\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (msg.length() > 500) {
            showToastMsg("\u5b57\u6570\u8d85\u51fa500\u5b57\u9650\u5236\uff0c\u8bf7\u4fee\u6539");
            return;
        }

        msg = msgEditText.getText().toString();
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null && loginModel.isLogin()) {
            // Routing: on tab 0 the host posts a live message and guests post a reply. On other
            // tabs a chat reply goes out, aimed at replyToMsg only in reply mode. The first
            // argument is 0 here, and onCircleMutiPicCallBack passes 1 together with images.
            if (currentPosition == 0) {
                if (isMyself) {
                    LiveDataLogicModel.getInstance().sendLiveMsg(0, msg, null);
                } else {
                    LiveDataLogicModel.getInstance().sendReplyMsg(0, msg,
                            null, null);
                }
            } else {
                if (isReplyMode) {
                    LiveDataLogicModel.getInstance().sendChatReplyMsg(0,
                            msg, null, replyToMsg);
                    isReplyMode = false;
                } else {
                    LiveDataLogicModel.getInstance().sendChatReplyMsg(0,
                            msg, null, null);
                }
            }
            // After a send, the keyboard is closed, the text cleared, and the hint reset to the
            // one selectTab would choose for the current tab.
            hideKeyboard();
            msgEditText.setText("");
            if (currentPosition == 0 && isMyself == false) {
                msgEditText.setHint("\u60a8\u7684\u63d0\u95ee\u5c06\u8fdb\u5165\u95ee\u7b54");
            } else {
                msgEditText.setHint("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches on the result code. Code 2 returns from the stock search, and
        // VIDEO_PUBLISH_ACTIVITY_BACK_CODE returns from the video publisher.
        switch (resultCode) {
            case 2:

                // When the keyboard was up before the search, it is reopened here, before the
                // stock is inserted.
                if (inputMaskWasVisible) {
                    showKeyboard();
                }

                // 处理选股返回的数据
                if (data != null) {
                    if (data.hasExtra(KEY_SELECTED_STOCK)) {
                        BaseStockData stockData = data.getParcelableExtra(KEY_SELECTED_STOCK);
                        if (msgEditText != null) {
                            // The inner width limits how wide the inserted stock can render. For
                            // example, a 1000-pixel box with 20-pixel padding on each side gives
                            // 960.
                            msgEditText.setmInputMaxWidth(msgEditText.getWidth() - msgEditText.getPaddingLeft() - msgEditText.getPaddingRight());
                            msgEditText.insertStock(stockData);
                            // When the keyboard was closed before the search, it is opened only
                            // after a stock was actually inserted.
                            if (!inputMaskWasVisible) {
                                showKeyboard();
                            }
                        }
                    }
                }
                break;
            //视频录制回来
            case VIDEO_PUBLISH_ACTIVITY_BACK_CODE:
                if (data != null) {
                    // Both times default to 0 when missing; the share dialog appears only when a
                    // begin time was returned.
                    long begin = data.getLongExtra("begin_publish", 0);
                    long end = data.getLongExtra("end_publish", 0);
                    if (begin > 0) {
                        showPublishedVideoShareDialog(begin, end);
                    }
                }
                break;
        }
    }

    @Override
    public void onReplyTo(String replyToName, ChatMsg msg) {
        showKeyboard();
        msgEditText.setText("");
        msgEditText.setHint(" " + replyToName);
        replyToMsg = msg;
        isReplyMode = true;
    }

    @Override
    public void onCopy() {
        showToastMsg("\u5df2\u590d\u5236\u81f3\u526a\u8d34\u677f");
    }

    @Override
    public void setTop(LiveMsg stuioMsg, boolean setTop) {
        requestSetTop(stuioMsg, setTop);
    }

    /**
     * At most one set-top request is live at a time. On success roomInfo.topMsg is set or cleared
     * according to the returned flag. Failures show the same messages as the push switch.
     */
    private void requestSetTop(LiveMsg stuioMsg, boolean setTop) {
        if (setTopRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(setTopRequestId);
            setTopRequestId = -1;
        }
        setTopRequestId = LiveCallCenter.getInstance().setTopPublish(stuioMsg, setTop,
                new LiveCallCenter.SetTopPublishDelegate() {
                    @Override
                    public void onComplete(LiveMsg setTopMsg, boolean isSetTop, boolean succeed, long requestedTimeMs) {
                        if (isSetTop) {
                            roomInfo.setTopMsg(setTopMsg);
                            showToastMsg("\u7f6e\u9876\u6210\u529f");
                        } else {
                            roomInfo.setTopMsg(null);
                            showToastMsg("\u53d6\u6d88\u7f6e\u9876\u6210\u529f");
                        }
                    }

                    @Override
                    public void onFailed(LiveMsg setTopMsg, boolean isSetTop, int errorType, int errorCode, int retCode, String retMsg) {
                        if (errorType != 0) {
                            showToastMsg(getResources().getString(R.string.live_refresh_failed_content));
                        } else {
                            showToastMsg("\u64cd\u4f5c\u5931\u8d25");
                        }
                    }
                });
    }

    @Override
    public void onCircleMutiPicCallBack(String parentKey, ArrayList<Image> images) {
        // 保存选中的图片
        selectedImages = images;
        if (selectedImages != null && selectedImages.size() > 0) {
            if (currentPosition == 0) {
                if (isMyself) {
                    LiveDataLogicModel.getInstance().sendLiveMsg(1, null,
                            selectedImages);
                } else {
                    LiveDataLogicModel.getInstance().sendReplyMsg(1, null,
                            selectedImages, null);
                }

            } else if (currentPosition == 1) {
                if (isReplyMode) {
                    LiveDataLogicModel.getInstance().sendChatReplyMsg(1,
                            null, selectedImages, replyToMsg);
                    isReplyMode = false;
                } else {
                    LiveDataLogicModel.getInstance().sendChatReplyMsg(1,
                            null, selectedImages, null);
                }

            }
        }
        // 完成发布后清除选中图片
        if (selectedImages != null) {
            selectedImages.clear();
        }
    }

    //登录监听结果
    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // A login change refreshes the discussion list.
        QLog.dd("nora", "onPortfolioLoginStateChanged");
        if (qStockUnitFragment != null) {
            qStockUnitFragment.refreshList();
        }
    }

    //SlideHeaderView.OnInterceptScrollListener 是否拦截上滑
    @Override
    public boolean isInterceptScrollUpward(MotionEvent ev) {
        if (headerView != null) {
            if (headerView instanceof LiveVideoHeaderView) {
                if (((LiveVideoHeaderView) headerView).getIsFullScreen()) {
                    return false;
                }

                if (((LiveVideoHeaderView) headerView).getVideoPlayerState()) {
                    return false;
                }

                if (slideHeaderView.getHeaderStatus() != 2) {
                    return true;
                }
            }
        }

        return false;
    }

    //是否拦截下滑
    @Override
    public boolean isInterceptScrollDownward(MotionEvent ev) {
        if (headerView != null) {
            if (headerView instanceof LiveVideoHeaderView) {
                if (((LiveVideoHeaderView) headerView).getIsFullScreen()) {
                    return false;
                }

                if (slideHeaderView.getHeaderStatus() == 1) {
                    return false;
                }

                if (studioFragment != null && studioFragment.isAppear()) {
                    return studioFragment.isListAtTop();
                } else if (qStockUnitFragment != null && qStockUnitFragment.isAppear()) {
                    return qStockUnitFragment.isAtTop();
                } else if (videoReplayingFragment != null && videoReplayingFragment.isAppear()) {
                    return videoReplayingFragment.isAtTop();
                }
            }
        }

        return false;
    }

    //是否有新回复
    public void checkHasNewReply() {
        if (checkReplyRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(checkReplyRequestId);
            checkReplyRequestId = -1;
        }
        String meId = LiveDataLogicModel.getInstance().getNewestReplyMeId();
        checkReplyRequestId = LiveCallCenter.getInstance().checkCenterHasNew(meId,
                new LiveCallCenter.CheckCenterHasNewDelegate() {
                    @Override
                    public void onComplete(boolean isNew, SocialUserData newestMeUser, boolean succeed, long requestedTimeMs) {
                        if (isNew) {
                            showRedDot();
                        } else {
                            dismissRedDot();
                        }
                    }

                    @Override
                    public void onFailed(int errorType, int errorCode, int retCode, String retMsg) {
                        QLog.dd("nora", "onCheckCenterHasNewFailed");
                    }
                });
    }

    public void showRedDot() {
        if (headerView != null) {
            headerView.refreshHeader();
        }
        hasNewReply = true;
    }

    public void dismissRedDot() {
        if (headerView != null) {
            headerView.resetView();
        }
        hasNewReply = false;
    }

    /**
     * 显示加载页面
     */
    private void showLoading() {
        waitingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
        if (waitingTips != null && loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            if (errorContainer != null) {
                errorContainer.setVisibility(View.GONE);
            }
            waitingTips.show(loadingContainer);
        }
    }

    /**
     * 加载页面状态,判断页面请求成功和失败的显示样式
     *
     * @param failed true代表显示error以及revert
     */
    private void updateLoadingState(boolean failed) {
        if (failed) {
            if (waitingTips != null) {
                waitingTips.dismiss();
            }
            if (errorContainer != null) {
                errorContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (waitingTips != null) {
                waitingTips.dismiss();
            }
            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing without a room id; any previous room-info request is cancelled first. If
     * LiveCallCenter returns a negative id, the error view is shown at once.
     */
    private void requestRoomInfo() {
        if (roomId == null) {
            return;
        }
        if (roomInfoRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(roomInfoRequestId);
            roomInfoRequestId = -1;
        }
        roomInfoRequestId = LiveCallCenter.getInstance().getRoomInfo(roomId, new LiveCallCenter.GetRoomInfoDelegate() {
            @Override
            public void onComplete(LiveChatRoomInfo chatRoomInfo, boolean succeed, long requestedTimeMs) {
                if (chatRoomInfo != null && chatRoomInfo.liveVideoInfo != null) {
                    QLog.dd("liveActivity", "LiveVideoInfo = " + chatRoomInfo.liveVideoInfo + " VodVideoInfo = " + chatRoomInfo.vodVideoInfo);
                }
                // A result without room info or without a host counts as a failure.
                if (chatRoomInfo == null || chatRoomInfo.fromUser == null) {
                    updateLoadingState(true);
                    return;
                }

                updateLoadingState(false);
                roomInfo = chatRoomInfo;

                // The header, tabs and enter report are rebuilt only on the first load, after an
                // external launch, or after onNewIntent; ordinary resumes refresh only the state
                // below.
                if (!hasLoadedRoom || !startFromInternal || needsRefresh) {
                    hasLoadedRoom = true;
                    startFromInternal = true;
                    needsRefresh = false;
                    updateHeaderView();
                    refreshTabs();
                    reportEnter();
                }

                // The replay red dot appears only when the model reports ids not yet stored by
                // hideSavedVodRedDot.
                if (chatRoomInfo.mSaveVodList != null && chatRoomInfo.mSaveVodList.size() > 0
                        && LiveDataLogicModel.getInstance().hasNewVodIds(chatRoomInfo.mSaveVodList)) {
                    //有新的回放视频
                    showSavedVodRedDot();
                }

                // hostUser is still null here only on first entry or after an external new intent,
                // so the model's paused flag and chat mode are set from the new host.
                if (hostUser == null) {
                    LiveDataLogicModel.getInstance().setPaused(chatRoomInfo.fromUser.isMyself());
                    LiveDataLogicModel.getInstance().enterNormalChatMode();
                }

                hostUser = chatRoomInfo.fromUser;
                studioFragment.setUserData2(hostUser);
                qStockUnitFragment.setUserData3(hostUser);

                // 更新公告
                if (chatRoomInfo.liveNoticeInfo != null && chatRoomInfo.liveNoticeInfo.noticeId != 0) {
                    studioFragment.updateNoticeHeader(chatRoomInfo);
                }

                if (hostUser != null) {
                    isMyself = hostUser.isMyself();
                } else {
                    isMyself = false;
                }

                // Reselecting on every completion reloads the current tab each time room info is
                // fetched.
                selectTab(currentPosition);

                // The top-notice popup is considered only once live messages exist in the model.
                if (LiveDataLogicModel.getInstance().getLiveMsgList().size() > 0) {
                    showUnreadNotice();
                }
            }

            @Override
            public void onFailed(int errorType, int errorCode, int retCode, String retMsg) {
                updateLoadingState(true);
            }
        });
        if (roomInfoRequestId < 0) {
            updateLoadingState(true);
        }
    }

    /**
     * 刷新tab列表
     */
    private void refreshTabs() {
        if (tabTitles.contains(getResources().getString(R.string.live_video_replaying_title))) { // 防止多次添加"历史视频"
            tabTitles.remove(getResources().getString(R.string.live_video_replaying_title));
            videoReplayingTitleLayout.setVisibility(View.GONE);
        }

        if (roomInfo.mSaveVodList != null && roomInfo.mSaveVodList.size() > 0) {
            videoReplayingTitleLayout.setVisibility(View.VISIBLE);
            tabTitles.add(getResources().getString(R.string.live_video_replaying_title));
        } else {
            videoReplayingTitleLayout.setVisibility(View.GONE);
        }

        tabAdapter.notifyDataSetChanged();
        selectTab(currentPosition);
    }

    /**
     * Room type is "live" with live video info, otherwise "huifang" with recorded video info,
     * otherwise "tuwen".
     */
    private void reportEnter() {
        String nettype = TPNetworkMonitor.isWifiNetworkAvailable() ? "wifi" : "notwifi";
        String zbjtype = roomInfo.liveVideoInfo != null ? "live" : roomInfo.vodVideoInfo != null ? "huifang" : "tuwen";
        CBossReporter.reportThreeProperties("zbj_enter",
                "zbjid", roomId,
                "nettype", nettype,
                "zbjtype", zbjtype);
    }

    public void updateSubscriptionAccount(int subscriptionAccount) {
        if (headerView != null) {
            headerView.updateTab(subscriptionAccount);
        }
    }

    public void updateOnlineAccount(int onlineAccount) {
        if (headerView != null) {
            headerView.updateOnlineState(onlineAccount);
        }
    }

    /**
     * Requires roomInfo.topMsg to be non-null. The top message is marked read for this room before
     * the dialog opens, so showUnreadNotice will not pop it again.
     */
    private void showTopNotice(String content) {
        LiveDataLogicModel.getInstance().setTopMsgRead(roomId, roomInfo.topMsg.msgId);
        showNoticeDialog("\u516c\u544a", content);
    }

    /**
     * A fresh non-cancelable dialog is built each call, and only its single button closes it. The
     * custom layout is set on the window after the first show, and the views below are found in
     * that layout. Dismissal restores the video's fullscreen state.
     */
    private void showNoticeDialog(String title, String content) {
        if (noticeDialog != null) {
            noticeDialog = null;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View customDialogLayout = inflater.inflate(R.layout.live_notice_dialog, null);

        noticeDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(noticeDialog);
        noticeDialog.getWindow().setContentView(customDialogLayout);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setCancelable(false);
        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (headerView != null && headerView instanceof LiveVideoHeaderView) {
                    ((LiveVideoHeaderView) headerView).restoreFullscreenState();
                }
            }
        });

        ImageView avatarIv = noticeDialog.findViewById(R.id.dialog_host_avatar_img);
        if (roomInfo != null && roomInfo.fromUser != null) {
            LiveDownloadImage.loadImage(roomInfo.fromUser.mUserImageLink, avatarIv);
        }

        final ScrollView sl = (ScrollView) noticeDialog.findViewById(R.id.dialog_content_sl);
        final SocialMaskTextView tv = (SocialMaskTextView) noticeDialog.findViewById(R.id.dialog_content);

        TextView titleTv = (TextView) noticeDialog.findViewById(R.id.dialog_title);
        titleTv.setText(title);

        LinearLayout oneButtonsView = (LinearLayout) noticeDialog.findViewById(R.id.alert_dialog_one_button_view);
        LinearLayout twoButtonsView = (LinearLayout) noticeDialog.findViewById(R.id.alert_dialog_two_buttons_view);

        Button okButton = (Button) noticeDialog.findViewById(R.id.alert_dialog_button_ok);
        Button cancelButton = (Button) noticeDialog.findViewById(R.id.alert_dialog_button_cancel);

        // 设置链接加超话题
        SocialSuperTxtHelper.showTextLinksOnly(content, tv);

        // 只显示单按钮
        oneButtonsView.setVisibility(View.VISIBLE);
        twoButtonsView.setVisibility(View.GONE);

        Button buttonKnown = (Button) noticeDialog.findViewById(R.id.alert_dialog_button_known);
        buttonKnown.setText(R.string.live_dialog_button_known);

        if (buttonKnown != null) {
            buttonKnown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
        }
        TPShowDialogHelper.show(noticeDialog);

        sl.getViewTreeObserver().

                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        sl.getViewTreeObserver().

                                removeGlobalOnLayoutListener(this);

                        // A scroll area taller than keyboardThreshold is shrunk to whole text
                        // lines plus 5 dp. For example, with a threshold of 640, 5 dp at 15 px and
                        // a line height of 50, (640 - 15) / 50 = 12 lines gives 600 + 15 = 615.
                        if (sl.getMeasuredHeight() > keyboardThreshold) {
                            ViewGroup.LayoutParams params = sl.getLayoutParams();
                            int lineHeight = tv.getLineHeight();
                            params.height = (keyboardThreshold - JarEnv.dip2pix(5.0F)) / lineHeight
                                    * lineHeight + JarEnv.dip2pix(5.0F);
                            sl.setLayoutParams(params);
                        }
                    }
                });
    }

    /**
     * Counts over 99 show as "99+". Single-character counts use the circle background; longer ones
     * are space-padded on the wider background. For example, 7 shows "7", 23 shows " 23 ", and 150
     * shows " 99+ ".
     */
    public void showQStockUnitRedDot(int unreadCount) {
        if (qStockRedDot != null) {
            String countStr = "" + unreadCount;
            if (unreadCount > 99) {
                countStr = "99+";
            }

            if (countStr.length() > 1) {
                qStockRedDot.setText(" " + countStr + " ");
                qStockRedDot.setBackgroundResource(R.drawable.live_square_item_unreadcnt_bg);
            } else {
                qStockRedDot.setText(countStr);
                qStockRedDot.setBackgroundResource(R.drawable.live_square_item_unreadcnt_circle_bg);
            }
            qStockRedDot.setVisibility(View.VISIBLE);
        }
    }

    public void dismissQStockUnitRedDot() {
        if (qStockRedDot != null) {
            qStockRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * 显示视频回放的红点
     */
    private void showSavedVodRedDot() {
        if (videoReplayingRedDot != null) {
            videoReplayingRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏视频回放的红点
     */
    private void hideSavedVodRedDot() {
        // Hiding the dot also stores the current saved-video ids, so the same list does not turn
        // the dot on again.
        if (videoReplayingRedDot != null) {
            videoReplayingRedDot.setVisibility(View.GONE);
        }
        // 记录当前的回放列表
        if (roomInfo != null) {
            LiveDataLogicModel.getInstance().saveVodIds(roomInfo.mSaveVodList);
        }
    }

    /**
     * Pops the top notice when it has content and is unread, when no notice dialog is visible, and
     * when it has not yet been shown since the last launch or new intent.
     */
    public void showUnreadNotice() {
        if (roomInfo != null && roomInfo.topMsg != null
                && TextUtils.isEmpty(roomInfo.topMsg.content) == false
                && LiveDataLogicModel.getInstance().isTopMsgRead(roomId, roomInfo.topMsg.msgId) == false) {
            if ((noticeDialog == null || noticeDialog.isShowing() == false)
                    && unreadNoticeShownCount < 1) {
                showTopNotice(roomInfo.topMsg.content);
                unreadNoticeShownCount++;
            }
        }
    }

    /**
     * The old header is removed and its requests cancelled before a new one is built. Live video
     * info selects the video header; otherwise the text header is used.
     */
    private void updateHeaderView() {
        if (headerView != null) {
            stickyHeaderLayout.removeView(headerView);
            headerView.cancelPendingRequests();
            headerView = null;
        }
        if (roomInfo.liveVideoInfo != null) {
            mHasVideoInfo = true;
            headerView = new LiveVideoHeaderView(this);
            int videoHeaderHeight = LiveVideoHeaderView.videoHeight;
            int actionBarHeight = (int) getResources().getDimension(R.dimen.titlebar_height);

            slideHeaderView.setOriginalHeaderHeight(videoHeaderHeight);
            // The header can slide up by its height minus the title bar. For example, a 600-pixel
            // video with a 150-pixel bar gives a maximum margin of 450.
            slideHeaderView.setMaxTopMargin(videoHeaderHeight - actionBarHeight);

            // The collapsed mini view appears when the header slides away and hides again when the
            // header returns.
            slideHeaderView.setOnChangeHeaderStateListener(new SlideHeaderView.OnChangeHeaderStateListener() {
                @Override
                public void onHeaderShown() {
                    if (headerView != null) {
                        if (headerView instanceof LiveVideoHeaderView) {
                            ((LiveVideoHeaderView) headerView).hideCollapsedView();
                        }
                    }
                }

                @Override
                public void onHeaderHidden() {
                    if (headerView != null) {
                        if (headerView instanceof LiveVideoHeaderView) {
                            ((LiveVideoHeaderView) headerView).showCollapsedView();
                        }
                    }
                }
            });
        } else {
            headerView = new LiveTextHeaderView(this);
            // A maximum top margin of 0 keeps the text header from sliding.
            slideHeaderView.setMaxTopMargin(0);
        }
        stickyHeaderLayout.addView(headerView);
        headerView.setData(roomInfo);
    }

    /**
     * Fullscreen video makes the sticky header fill the parent; otherwise it wraps its content.
     */
    public void setHeaderViewHeight(boolean isFullScreen) {
        ViewGroup.LayoutParams headerViewLayoutParams = stickyHeaderLayout.getLayoutParams();
        headerViewLayoutParams.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        stickyHeaderLayout.setLayoutParams(headerViewLayoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 切换成横屏
                if (headerView != null && headerView instanceof LiveVideoHeaderView) {
                    ((LiveVideoHeaderView) headerView).onOrientationChanged();
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 切换成竖屏
                if (headerView != null && headerView instanceof LiveVideoHeaderView) {
                    ((LiveVideoHeaderView) headerView).onOrientationRestored();
                }
            }
            TPApkUtil.setDensity(getApplication(), getResources());
        } catch (Exception e) {
            QLog.dd("LiveActivity", "onConfigurationChanged occurs exception");
        }
    }

    /**
     * Entering or leaving fullscreen closes an open share dialog and hides or shows the input bar.
     */
    public void updateFullScreenView(boolean setFullScreen) {
        // 全屏状态下隐藏回复输入框
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        if (setFullScreen) {
            sendMsgLayout.setVisibility(View.GONE);
        } else {
            sendMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showVideoFloatingView() {
        if (headerView != null && headerView instanceof LiveVideoHeaderView) {
            ((LiveVideoHeaderView) headerView).showFloatingViews();
        }
    }

    @Override
    public void hideVideoFloatingView() {
        if (headerView != null && headerView instanceof LiveVideoHeaderView) {
            ((LiveVideoHeaderView) headerView).hideFloatingViews();
        }
    }

    /**
     * Built once, then reused. Both dismissal and cancellation restore the video's fullscreen
     * state.
     */
    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new WhereToShareDialog(LiveActivity.this, 9);
            shareDialog.setWhereToShareListener(this);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (headerView != null && headerView instanceof LiveVideoHeaderView) {
                        ((LiveVideoHeaderView) headerView).restoreFullscreenState();
                    }
                }
            });
            shareDialog.setCancelShareListener(new WhereToShareDialog.CancelShareListener() {
                @Override
                public void onCancelShare() {
                    if (headerView != null && headerView instanceof LiveVideoHeaderView) {
                        ((LiveVideoHeaderView) headerView).restoreFullscreenState();
                    }
                }
            });
        }
        shareDialog.show();
    }

    @Override
    public void onWhereToShare(int id) {
        super.onWhereToShare(id);

        //统计
        String channel = "";
        if (id == 4) {
            channel = "wx";
        } else if (id == 1) {
            channel = "qzone";
        } else if (id == 6) {
            channel = "qq";
        } else if (id == 5) {
            channel = "pyq";
        }

        CBossReporter.reportTwoProperties("shequ.zhibodicengye.share", "zhiboid", roomId, "channel", channel);
    }

    /**
     * Only a video header reacts, through its video-click handling.
     */
    public void showOrHideFullScreenFloatingView() {
        if (headerView != null && headerView instanceof LiveVideoHeaderView) {
            ((LiveVideoHeaderView) headerView).onVideoClick();
        }
    }

    /**
     * Item 0 always appears and carries the new-reply flag. Items 1 and 2 appear only when the top
     * message has content, and 2 only for the host. Item 4 always appears, and item 5 only when a
     * host description exists.
     */
    public List initMoreOperationList() {
        List<CommunityBottomSheetDialog.SheetItem> sheetItems = new ArrayList<>();

        sheetItems.add(new CommunityBottomSheetDialog.SheetItem("\u56de\u590d\u6211\u7684", 0, hasNewReply));

        if ((roomInfo.topMsg != null && !TextUtils.isEmpty(roomInfo.topMsg.content))) {
            sheetItems.add(new CommunityBottomSheetDialog.SheetItem("\u67e5\u770b\u516c\u544a", 1, false));

            if (isMyself) {
                sheetItems.add(new CommunityBottomSheetDialog.SheetItem("\u53d6\u6d88\u516c\u544a", 2, false));
            }
        }

        sheetItems.add(new CommunityBottomSheetDialog.SheetItem("\u5206\u4eab\u76f4\u64ad\u95f4", 4, false));

        //加入简介
        if (!TextUtils.isEmpty(roomInfo.hostDesc)) {
            sheetItems.add(new CommunityBottomSheetDialog.SheetItem("\u64ad\u4e3b\u7b80\u4ecb", 5, false));
        }

        return sheetItems;
    }

    /**
     * A new sheet is built each call. Dismissing it restores the video's fullscreen state, and
     * item ids are handled by the switch below.
     */
    public void showMoreOperationDialog(List<CommunityBottomSheetDialog.SheetItem> sheetItems) {
        moreOperationDialog = new CommunityBottomSheetDialog(this);
        moreOperationDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        moreOperationDialog.setOnDismissListener(new CommunityBottomSheetDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (headerView != null && headerView instanceof LiveVideoHeaderView) {
                    ((LiveVideoHeaderView) headerView).restoreFullscreenState();
                }
            }
        });

        moreOperationDialog.addItemsWithLayout(
                sheetItems,
                R.layout.community_live_bottom_sheet_dialog_item,
                new CommunityBottomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int id) {
                        switch (id) {
                            case 0: // 回复
                                loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                                if (loginModel.isLogin()) {
                                    // 当前在直播tab时统计停留时长
                                    if (currentPosition == 0) {
                                        reportTabDuration();
                                    }
                                    openAllReplyActivity();
                                } else {
                                    openLoginActivity();
                                }
                                break;
                            case 1: // 公告
                                // This fixed text is used when the top message has no content.
                                String content = "\u6682\u65e0\u7f6e\u9876\u516c\u544a";
                                if (roomInfo.topMsg != null && !TextUtils.isEmpty(roomInfo.topMsg.content)) {
                                    content = roomInfo.topMsg.content;
                                }

                                if (roomId != null) {
                                    CBossReporter.reportSingleProperty(
                                            "zbj_top_click",
                                            "zbjID",
                                            roomId);
                                }
                                showTopNotice(content);
                                break;
                            case 2: // 取消公告
                                if (roomInfo.topMsg != null) {
                                    requestSetTop(roomInfo.topMsg, false);
                                }
                                break;
                            case 3: // 推送开关
                                loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                                if (loginModel.isLogin()) {
                                    requestPushSwitch();
                                } else {
                                    openLoginActivity();
                                }
                                break;
                            case 4: // 分享微信等
                                showShareDialog();
                                break;
                            case 5: // 简介
                                showNoticeDialog("\u64ad\u4e3b\u7b80\u4ecb", roomInfo.hostDesc);
                                break;
                        }
                    }
                });

        moreOperationDialog.show();
    }

    public void showPublishedVideoShareDialog(long begin, long end) {
        PublishedVideoShareDialog dialog = new PublishedVideoShareDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setWhereToShareListener(this);
        dialog.setTimeInterval(begin, end);
        dialog.show();
    }

    /**
     * Tries to start a 22050 Hz mono 16-bit recording with the minimum buffer size. Any exception
     * releases the recorder and returns false. Otherwise the recorder is released and the result
     * is true unless the recorder reported the stopped state after startRecording.
     */
    public boolean checkAudioPermission() {
        int mSampleRate = 22050;
        int recordingState;

        //通过AudioRecord尝试录音, 检测麦克风是否可用
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                            AudioFormat.ENCODING_PCM_16BIT));
            audioRecord.startRecording();
            recordingState = audioRecord.getRecordingState();
            audioRecord.release();
        } catch (final Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }

        return recordingState != AudioRecord.RECORDSTATE_STOPPED;
    }

    public boolean getHasShownNoWifiDialog() {
        return hasShownNoWifiDialog;
    }

    @Override
    public void setHasShownNoWifiDialog(boolean hasShownNoWifiDialog) {
        this.hasShownNoWifiDialog = hasShownNoWifiDialog;
    }

    @Override
    public void resumePlayVideo() {
        if (headerView == null) {
            return;
        }
        if (headerView instanceof LiveVideoHeaderView) {
            if (headerView != null && headerView instanceof LiveVideoHeaderView) {
                ((LiveVideoHeaderView) headerView).resumeVideo();
                showToastMsg(getResources().getString(R.string.live_play_video_on_mobile_network));
            }
        }
    }

    @Override
    public void startPlayVideo() {
        if (headerView == null) {
            return;
        }

        if (headerView instanceof LiveVideoHeaderView) {
            if (headerView != null && headerView instanceof LiveVideoHeaderView) {
                ((LiveVideoHeaderView) headerView).onResume();
                showToastMsg(getResources().getString(R.string.live_play_video_on_mobile_network));
            }
        }
    }

    /**
     * 直播数据变更广播接收器的注册和反注册
     */

    private void registerDataReceiver() {
        LocalBroadcastManager
                .getInstance(getApplicationContext())
                .registerReceiver(dataChangeReceiver, new IntentFilter(BROADCAST_LIVE_DATA_CHANGED));
    }

    private void unregisterDataReceiver() {
        LocalBroadcastManager
                .getInstance(getApplicationContext())
                .unregisterReceiver(dataChangeReceiver);
    }

    /**
     * 停止视频播放, 并记录停止前的播放状态
     */
    public void stopVideoPlayer() {
        if (headerView != null && headerView instanceof LiveVideoHeaderView) {
            videoWasPlaying = ((LiveVideoHeaderView) headerView).getVideoPlayerState();
            ((LiveVideoHeaderView) headerView).onStop();
        }
    }

    /**
     * Returns the three fragment instances built in onCreate by position. The page count follows
     * tabTitles. Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so adding
     * or removing the replay tab takes effect.
     */
    class LiveTabPageIndicatorAdapter extends FragmentStatePagerAdapter {
        public LiveTabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return studioFragment;
            } else if (position == 1) {
                return qStockUnitFragment;
            } else if (position == 2) {
                return videoReplayingFragment;
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
