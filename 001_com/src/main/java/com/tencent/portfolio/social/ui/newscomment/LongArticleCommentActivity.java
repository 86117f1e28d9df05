/*
 * Shows the comment list for one long article, whose id arrives in the intent extras, under a
 * header with the article's title, author, time, counts, a follow button and a like button.
 * Comments load through SocialRequestCallCenter with this activity as the callback: a
 * pull-to-refresh or first load starts from the "-1" cursor, and scrolling near the footer asks
 * for the next page using nextCommentId. Both load callbacks write into the shared comments list,
 * then push it to the adapter and refresh the footer and the empty/failed/toolbar views. Like,
 * follow, unfollow, report and delete change the screen at once and send requests whose ids are
 * kept for cancelling. Liking, following or opening the publish screen sets infoUpdated, which is
 * returned to the caller when the screen closes.
 */
package com.tencent.portfolio.social.ui.newscomment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.groups.share.request.GroupAttentionUserCacheManager;
import com.tencent.portfolio.live.utils.LiveDownloadImage;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.LongTextCommentsInfo;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.listener.IDeleteSubject;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.listener.IGetLongTextCommentsBySubjectId;
import com.tencent.portfolio.social.listener.IUNFollowUser;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;
import com.tencent.portfolio.social.ui.StockRssSubjectView;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.foundation.utility.ImageCache;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Class Purpose: 长文评论页面
 */
public class LongArticleCommentActivity extends TPBaseActivity implements PortfolioLoginStateListener, PublishDataManager.PublishDataCallBack, IDeleteSubject, IGetLongTextCommentsBySubjectId, StockRssSubjectView.IStockRssSubject {
    /**
     * Used as the log tag and also as the crash tag given to the list view.
     */
    private static final String TAG = "LongArticleCommentActivity";
    // 长文id 标识符
    public static final String BUNDLE_PARAM_LONG_ARTICLE_ID = "bundle_param_long_article_id";
    // activity 结束时 返回主界面 是否更新列表
    public static final String RESULT_BUNDLE_KEY_INFO_UPDATEDD = "info_updated";
    // 长文评论页面结束 返回主界面的code
    public static final int RESULT_CODE_INFO_UPDATED = 101;

    private RelativeLayout rootContainer = null;
    private TextView navTitleView = null;
    private RelativeLayout inputToolbarLayout;
    private PullToRefreshListView refreshListView = null;
    private ListView listView = null;
    private TPTips tips = null;
    /**
     * Copied from the response's index. Only the value 1 means more pages exist: the completion
     * callback keeps a next-page cursor only when it is 1, and showFooter treats any other value
     * as the end of the list.
     */
    private int nextPageFlag = 1;
    /**
     * Ids of the latest request of each kind, kept so a new request of the same kind cancels the
     * pending one first and so exitActivity can cancel all four.
     */
    private int loadRequestId = 0;
    private int deleteRequestId = 0;
    private int followRequestId = 0;
    private int unfollowRequestId = 0;
    /**
     * True while the pending load is a refresh from the "-1" cursor and false for a load-more,
     * which decides whether the response replaces the list or is appended. It starts true so the
     * first load from onCreate counts as a refresh.
     */
    private boolean isRefreshing = true;
    /**
     * Cursor for the next page, the id of the last comment in the latest page before filtering.
     * When null, loadMoreComments sends no request, and the empty/no-data checks treat the list as
     * complete.
     */
    private String nextCommentId = null;
    private LongArticleCommentListAdapter commentAdapter;
    /**
     * Set by the long-press dialog so that reporting can collapse this row and then remove
     * longClickComment from the list.
     */
    private View longClickView = null;
    private Comment longClickComment = null;
    /**
     * Shared with the adapter and passed to the publish screen as the root subject. Its id comes
     * from the intent, and its user data is replaced by authorUserData after each header update.
     */
    private Subject subject = new Subject();
    private String subjectId = null;
    /**
     * Like and comment counts shown in the header. They are seeded from the server in
     * updateSubjectHeader and then changed locally by like toggles and newly published comments.
     */
    private long likeCount;
    private long commentCount;

    private LinearLayout headerView;
    private TextView titleView;
    private ImageView authorPortraitImg;
    private ImageView authorPortraitHpImg;
    private TextView authorNicknameView;
    private TextView timeView;
    private TextView commentNumberView;
    private TextView likeNumberView;
    private FrameLayout followView;
    private ImageView followedImg;
    private ImageView notFollowedImg;
    private FrameLayout likeArea;
    private ImageView likeSubjectImg;
    private ImageView notLikeSubjectImg;
    private RelativeLayout headerMainView;

    private LinearLayout noDataLayout;
    private TextView noDataText;
    private RelativeLayout failedLayout;
    private View navBackView;
    /**
     * True after a successful load and false after a failed one; updateStateViews uses it to
     * choose between the no-data view and the failure view for an empty list.
     */
    private boolean hasLoaded;

    /**
     * Holds the author's id, name and image link from the last header update. The header click
     * opens the author's home page only when all three are non-null.
     */
    private SocialUserData authorUserData = new SocialUserData();
    private String authorUserId;
    private String lastUpdateLabel = ""; // 下拉刷新 上次更新标签
    /**
     * isFollowing and isLiked follow the header icons and decide what the next tap on follow or
     * like does.
     */
    private boolean isFollowing;
    private boolean isLiked;

    private SocialListViewFooterView footerView; //上拉加载 footer
    private PortfolioLogin loginModel;
    private CustomProgressDialog progressDialog; // 数据处理progressDialog
    private ArrayList<Comment> comments;
    /**
     * Guards the scroll listener so that only one load is in flight. It is cleared by both load
     * callbacks and also when a request id comes back negative, meaning no request was sent.
     */
    private boolean isLoadingComments = false;
    private AlertDialog unfollowDialog;
    /**
     * Set to true by like toggles, follow and unfollow successes, and by opening the publish
     * screen. It is never reset while the activity lives.
     */
    private boolean infoUpdated = false;


    /**
     * Opens the author's home page with authorUserData serialized in the bundle. Before the header
     * data arrives the fields are null and the tap does nothing.
     */
    private View.OnClickListener authorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (authorUserData.mUserID != null && authorUserData.mUserName != null && authorUserData.mUserImageLink != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_key_user_data", authorUserData);
                TPActivityHelper.showActivity(LongArticleCommentActivity.this, PersonalHomepageActivity.class, bundle, 102, 101);
            }
        }
    };
    /**
     * Gets the login model again on each tap. A logged-out user is sent to login, a follower is
     * asked to confirm unfollowing, and anyone else follows directly with no dialog.
     */
    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginModel.isLogin()) {
                gotoLogin();
            } else if (isFollowing) {
                showUnfollowDialog();
            } else {
                followUser();
            }

        }
    };
    /**
     * Updates the screen before the server answers: it flips the icons, changes likeCount by one
     * and sends the like or unlike through PublishDataManager without waiting for a result. For
     * example, 5 likes while liked becomes 4 after a tap. The count is not clamped. Taps before
     * subjectId is known are ignored.
     */
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(subjectId)) {
                return;
            }
            loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginModel.isLogin()) {
                gotoLogin();
            } else if (isLiked) { //取消点赞
                likeSubjectImg.setVisibility(View.GONE);
                notLikeSubjectImg.setVisibility(View.VISIBLE);
                isLiked = false;
                PublishDataManager.getInstance().sendLike(subjectId, false);
                likeCount = likeCount - 1;
                likeNumberView.setText(likeCount + "");
                infoUpdated = true;
            } else { //给该条点赞
                likeSubjectImg.setVisibility(View.VISIBLE);
                notLikeSubjectImg.setVisibility(View.GONE);
                isLiked = true;
                PublishDataManager.getInstance().sendLike(subjectId, true);
                likeCount = likeCount + 1;
                likeNumberView.setText(likeCount + "");
                infoUpdated = true;
            }
        }
    };
    /**
     * Only the end of the collapse animation matters: once the reported row has shrunk, its
     * comment is removed from the list.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            removeLongClickComment();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * The order matters. The login listener and the publish callback are registered before
     * loading, the intent is parsed before initViews so the adapter gets a subject that already
     * has its id, and comments is created before refreshComments because the load callbacks write
     * into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QLog.e(TAG, "LongArticleCommentActivity : onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_article);
        getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null) {
            loginModel.addLoginStateListener(this);
        }
        //监听发表评论的回调
        PublishDataManager.getInstance().addCallBack(this);
        parseIntentData();

        initViews();

        comments = new ArrayList<>();

        showWaitingTips();
        refreshComments();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        QLog.e(TAG, "onNewIntent");
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntentData();
        if (comments != null) {
            comments.clear();
        } else {
            comments = new ArrayList<Comment>();
        }

        updateListData();
        showWaitingTips();
        refreshComments();

    }

    @Override
    protected void onStart() {
        QLog.e(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        QLog.e(TAG, "onResume");
        super.onResume();
        if (comments != null) {
            Element element = PublishDataManager.getInstance().removeElement(1);
            if (element != null) {
                comments.add(0, element.comment);
                updateListData();
                updateStateViews();
                if (comments.size() < 10) {
                    updateFooter();
                }
                commentCount = commentCount+1;
                commentNumberView.setText("评论"+commentCount);
            }
        }
    }

    @Override
    protected void onPause() {
        QLog.e(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        QLog.e(TAG, "onStop");
        super.onStop();
        // On devices that JarEnv reports as low-end, the in-memory image cache is cleared whenever
        // this screen stops being visible.
        if (JarEnv.isLowerMachine()) {
            ImageCache.shared().clearMemoryCache();
        }
    }

    @Override
    protected void onDestroy() {
        QLog.e(TAG, "onDestroy");
        super.onDestroy();
        PublishDataManager.getInstance().removeCallBack(this);
        if (loginModel != null) {
            loginModel.removeLoginStateListener(this);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bRet = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isValidKeyUp(keyCode)) {
                exitActivity();
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * With no extras, the method returns and leaves subjectId and subject.mSubjectID as they were,
     * which on first creation means null, so refreshComments will not load.
     */
    private void parseIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle != null && bundle.containsKey(BUNDLE_PARAM_LONG_ARTICLE_ID)) {
            subjectId = bundle.getString(BUNDLE_PARAM_LONG_ARTICLE_ID);
            subject.mSubjectID = subjectId;
        }
    }

    /**
     * init view
     */
    private void initViews() {
        rootContainer = (RelativeLayout) findViewById(R.id.long_article_comment_container);
        noDataLayout = (LinearLayout) findViewById(R.id.long_article_comment_no_data_layout);
        noDataText = (TextView) findViewById(R.id.long_article_comment_no_data_tv);
        failedLayout = (RelativeLayout) findViewById(R.id.long_article_comment_failed_layout);
        navBackView = findViewById(R.id.long_article_comment_nav_back);
        navBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        navTitleView = (TextView) findViewById(R.id.long_article_comment_nav_title);
        navTitleView.setText("长文评论");

        inputToolbarLayout = (RelativeLayout) findViewById(R.id.long_article_comment_input_toolbar_layout);
        if (inputToolbarLayout != null) {
            inputToolbarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publishComment();
                }
            });
        }

        refreshListView = (PullToRefreshListView) findViewById(R.id.long_article_comment_refresh_list_view);
        if (refreshListView != null) {
            refreshListView.setCrashTag(refreshListView.getRefreshableView(), TAG);
            listView = (ListView) refreshListView.getRefreshableView();
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    QLog.e(TAG, "onRefresh has been called");
                    refreshComments();
                }
            });
        }
        initHeaderView();
        if (refreshListView != null && headerView != null) {
            // The header is added before the adapter is set and cannot be selected. It sits at
            // list position 0, so scrolling to position 0 shows the header.
            listView.addHeaderView(headerView, null, false);
        }
        commentAdapter = new LongArticleCommentListAdapter(subject, this);
        if (listView != null && commentAdapter != null) {
            listView.setDivider(null);
            listView.setAdapter(commentAdapter);
        }

        // The pull-to-refresh label starts with the current time and later changes only after a
        // successful network load.
        lastUpdateLabel = getLastUpdateLabel();
        if (refreshListView != null) {
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
            refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // do Nothing
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    QLog.e(TAG, "onScrollStateChanged:onScroll");
                    if (footerView != null) {
                        footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
                        if (commentAdapter != null && footerView != null) {
                            if (!footerView.getIsAllItemsEnd() && (footerView.isScrollToLoadPosition(2)) && !isLoadingComments) {
                                footerView.stopShowFooterWording();
                                footerView.startShowFooterLoading();
                                loadMoreComments();
                            }
                        }
                    }
                }
            });
        }

        // The footer is created here but not yet attached; showFooter adds it to the list when
        // first needed.
        footerView = new SocialListViewFooterView(LongArticleCommentActivity.this, SocialListViewFooterView.StyleType.FooterAlwaysWhite);
        tips = new TPTips(LongArticleCommentActivity.this, R.layout.social_simple_waiting_tips);
        progressDialog = CustomProgressDialog.createDialog(LongArticleCommentActivity.this, "数据处理中...");
        progressDialog.setResponseKey(false);

    }

    /**
     * The like count text uses the same listener as the like icon area, so tapping the number
     * toggles the like as well.
     */
    private void initHeaderView() {
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.long_article_comment_header_view, null, false);

        titleView = (TextView) headerView.findViewById(R.id.long_article_comments_title_view);
        authorPortraitImg = (ImageView) headerView.findViewById(R.id.long_article_author_portrait_img);
        authorPortraitHpImg = (ImageView) headerView.findViewById(R.id.long_article_author_portrait_hp_img);
        authorNicknameView = (TextView) headerView.findViewById(R.id.long_article_author_nickname);
        timeView = (TextView) headerView.findViewById(R.id.long_article_time);
        commentNumberView = (TextView) headerView.findViewById(R.id.long_article_comment_number);
        likeNumberView = (TextView) headerView.findViewById(R.id.long_article_like_number);
        followView = (FrameLayout) headerView.findViewById(R.id.long_article_follow_view);
        followedImg = (ImageView) headerView.findViewById(R.id.long_article_follow_view_has_follow);
        notFollowedImg = (ImageView) headerView.findViewById(R.id.long_article_follow_view_not_follow);
        likeArea = (FrameLayout) headerView.findViewById(R.id.long_article_like_area);
        likeSubjectImg = (ImageView) headerView.findViewById(R.id.long_article_like_subject_img);
        notLikeSubjectImg = (ImageView) headerView.findViewById(R.id.long_article_not_like_subject_img);

        headerMainView = (RelativeLayout) headerView.findViewById(R.id.long_article_comments_header_main_view);
        headerMainView.setOnClickListener(authorClickListener);
        followView.setOnClickListener(followClickListener);
        likeArea.setOnClickListener(likeClickListener);
        likeNumberView.setOnClickListener(likeClickListener);

    }

    /**
     * 长按弹出窗口
     */
    public void showSubjectLongClickDialog(final View view, final View parentView, final Comment comment) {
        longClickView = view;
        longClickComment = comment;
        final String mCommentContent = comment.mCommentContent;
        final String mCommentID = comment.mCommentID;

        final Dialog dialog = new Dialog(this, R.style.popDelCommentDialogTheme);
        //初始化视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.stockcircle_subject_longclick_dialog, null);
        dialog.getWindow().setContentView(contentView);
        //设置window大小和位置
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (commentAdapter != null) {
                    commentAdapter.resetBackground(view, parentView, comment);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (commentAdapter != null) {
                    commentAdapter.resetBackground(view, parentView, comment);
                }
            }
        });
        //处理点击反馈事件
        dialog.show();
        Button copyBtn = (Button) dialog.findViewById(R.id.subject_longclick_copy);
        if (copyBtn != null) {
            copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the display form of the comment content produced by
                    // SocialSuperTxtHelper, not the raw content string.
                    SocialSuperEditText.copyToClipboard(LongArticleCommentActivity.this, SocialSuperTxtHelper.toDisplayString(mCommentContent));
                    dialog.dismiss();
                    showToast("已复制至剪切板");
                }
            });
        }
        Button reportBtn = (Button) dialog.findViewById(R.id.subject_longclick_report);
        if (reportBtn != null) {
            reportBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The dialog closes first; the report then collapses the row recorded in
                    // longClickView and removes longClickComment.
                    reportSubject(mCommentID);
                }
            });
        }

    }

    /**
     * Returns at once if the confirmation is already showing; otherwise it builds a new dialog
     * each time. The custom layout replaces the window content after showing, and only its
     * two-button row is made visible.
     */
    private void showUnfollowDialog() {
        if (unfollowDialog != null && unfollowDialog.isShowing()) {
            return;
        }
        if (unfollowDialog != null) {
            unfollowDialog = null;
        }
        View contentView = LayoutInflater.from(LongArticleCommentActivity.this).inflate(R.layout.personal_homepage_custom_dialog, null);
        unfollowDialog = new AlertDialog.Builder(new ContextThemeWrapper(LongArticleCommentActivity.this, R.style.commonAlertDialogStyle)).create();
        TPShowDialogHelper.show(unfollowDialog);
        unfollowDialog.getWindow().setContentView(contentView);
        unfollowDialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) unfollowDialog.findViewById(R.id.dialog_title);
        LinearLayout oneButton = (LinearLayout) unfollowDialog.findViewById(R.id.alert_dialog_one_button_view);
        LinearLayout twoButton = (LinearLayout) unfollowDialog.findViewById(R.id.alert_dialog_two_buttons_view);

        textView.setText("确定不再关注此人？");
        oneButton.setVisibility(View.GONE);
        twoButton.setVisibility(View.VISIBLE);
        Button unfollowBtn = (Button) unfollowDialog.findViewById(R.id.alert_dialog_button_ok);
        if (unfollowBtn != null) {
            unfollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unfollowDialog.dismiss();
                    unfollowUser();
                }
            });
        }
        Button cancelBtn = (Button) unfollowDialog.findViewById(R.id.alert_dialog_button_cancel);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unfollowDialog.dismiss();
                }
            });
        }
        TPShowDialogHelper.show(unfollowDialog);
    }

    /**
     * Cancels any pending unfollow before sending a new one. On success it removes the user from
     * the social cache and the group attention cache and switches the icons to not-followed. Every
     * failure shows the same network-error toast.
     */
    private void unfollowUser() {
        // do unfollow action
        if (progressDialog != null) {
            progressDialog.show();
        }
        SocialRequestCallCenter.Shared.cancleRequest(unfollowRequestId);
        unfollowRequestId = SocialRequestCallCenter.Shared.reqUNFollowUser(authorUserId, new IUNFollowUser() {
            @Override
            public int requestUnfollowFailed(String userId, int connectionError, int dataError) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                TPToast.showToast(rootContainer, getResources().getString(R.string.social_error_network));
                return 0;
            }

            @Override
            public int requestUnfollowComplete(String userId, String followerId) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                SocialDataCacheManager.getInstance().unfollowSocialUser(userId);
                GroupAttentionUserCacheManager.getInstance().removeAttentionUser(userId);
                followedImg.setVisibility(View.GONE);
                notFollowedImg.setVisibility(View.VISIBLE);
                isFollowing = false;
                infoUpdated = true;
                return 0;
            }
        });
    }

    private void followUser() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        SocialRequestCallCenter.Shared.cancleRequest(followRequestId);
        // The new request id replaces the old one, so exitActivity cancels only the latest follow
        // request.
        followRequestId = SocialRequestCallCenter.Shared.reqFollowUser(authorUserId, new IFollowUser() {
            @Override
            public int requestFollowFailed(String userId, int connectionError, int dataError, int results) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A connection error always shows the network toast. Data error -256 shows the
                // follow-limit message, with the limit when results is positive: results 500 gives
                // "您已达到关注上限500人". Any other data error gives a generic failure toast.
                if (connectionError != 0) {
                    TPToast.showToast(rootContainer, getResources().getString(R.string.social_error_network));
                } else {
                    if (dataError == -256) {
                        if (results > 0) {
                            TPToast.showToast(rootContainer, String.format("您已达到关注上限%d人", results));
                        } else {
                            TPToast.showToast(rootContainer, "您已达到关注上限");
                        }
                    } else {
                        TPToast.showToast(rootContainer, "关注失败");
                    }
                }
                return 0;
            }

            @Override
            public int requestFollowComplete(String userId, String followerId) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                followedImg.setVisibility(View.VISIBLE);
                notFollowedImg.setVisibility(View.GONE);
                isFollowing = true;
                infoUpdated = true;
                return 0;
            }
        });
    }

    /**
     * Uses the loginModel field, which each caller fetches just before; the argument 1 is passed
     * through as is.
     */
    private void gotoLogin() {
        loginModel.doLoginAction(this, 1);
    }

    /**
     * Cancels all tracked requests before closing so that no callback reaches a finished screen,
     * and returns infoUpdated under RESULT_CODE_INFO_UPDATED.
     */
    private void exitActivity() {
        cancelRequests();
        Intent intent = new Intent();
        intent.putExtra(RESULT_BUNDLE_KEY_INFO_UPDATEDD, infoUpdated);
        setResult(RESULT_CODE_INFO_UPDATED,intent);
        TPActivityHelper.closeActivity(this);
    }


    /**
     * 取消各种请求
     */
    private void cancelRequests() {
        SocialRequestCallCenter.Shared.cancleRequest(loadRequestId);
        SocialRequestCallCenter.Shared.cancleRequest(deleteRequestId);
        SocialRequestCallCenter.Shared.cancleRequest(followRequestId);
        SocialRequestCallCenter.Shared.cancleRequest(unfollowRequestId);
    }

    /**
     * 长文评论（发表评论）
     */
    private void publishComment() {
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginModel.isLogin()) {
            gotoLogin();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_prama_from", 1);
            bundle.putSerializable("bundle_prama_rootSubject", subject);
            TPActivityHelper.showActivity(this, PublishSubjectActivity.class, bundle, 1, 104, 110);
            if (subjectId != null) {
                CBossReporter.reportSingleProperty("article_comment_success",
                        "articleid", subjectId);
            }
            infoUpdated = true;
        }
    }

    /**
     * 长文评论 刷新评论列表
     */
    private void refreshComments() {
        if (subjectId == null) {
            return;
        }
        isRefreshing = true;
        SocialRequestCallCenter.Shared.cancleRequest(loadRequestId);
        isLoadingComments = true;
        loadRequestId = SocialRequestCallCenter.Shared.reqLongTextCommentsBySubjectId(subjectId, "-1", this);
        if (loadRequestId < 0) {
            isLoadingComments = false;
            dismissTips();
            completeRefresh(false);
        }
    }

    /**
     * 长文评论 加载更多评论
     */
    private void loadMoreComments() {
        if (nextCommentId != null) {
            isRefreshing = false;
            SocialRequestCallCenter.Shared.cancleRequest(loadRequestId);
            isLoadingComments = true;
            loadRequestId = SocialRequestCallCenter.Shared.reqLongTextCommentsBySubjectId(subjectId, nextCommentId, this);
            if (loadRequestId < 0) {
                isLoadingComments = false;
            }
        } else {
            updateListData();
            updateFooter();
            updateStateViews();
        }
    }

    private void dismissTips() {
        if (tips != null) {
            tips.dismiss();
        }
    }

    /**
     * Always ends the pull animation, but only a successful load moves the last-updated label to
     * the current time.
     */
    private void completeRefresh(boolean success) {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            if (success) {
                refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdateLabel());
            }
        }
    }

    /**
     * Formats the current time as month/day hour:minute:second after the fixed prefix, with a
     * space at each end, in the CHINA locale.
     */
    private String getLastUpdateLabel() {
        Date currentTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return dateFormat.format(currentTime);
    }

    /**
     * 刷新 cell list
     */
    private void updateListData() {
        if (commentAdapter != null) {
            commentAdapter.setComments(comments);
        }
    }

    /**
     * 刷新footer
     */
    private void updateFooter() {
        String nextReqCommentId = nextCommentId;
        if (nextReqCommentId == null) {
            nextReqCommentId = null;
        }
        if (commentAdapter != null && commentAdapter.getCount() == 0) {
            if (nextReqCommentId == null) {
                removeFooter();
            } else {
                showFooter();
            }
        } else {
            showFooter();
        }
    }

    private void removeFooter() {
        if (refreshListView != null) {
            refreshListView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    /**
     * The footer is added only while the list has fewer than two footer views, so repeated calls
     * do not pile up copies. Any nextPageFlag other than 1 marks the list as ended and stops the
     * loading spinner in favor of the end wording.
     */
    private void showFooter() {
        int nextFlag = nextPageFlag;
        if (refreshListView != null && refreshListView.getRefreshableView().getFooterViewsCount() < 2) {
            refreshListView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView(), null, false);
        }
        boolean isEnd = false;
        if (nextFlag == 1) {
            isEnd = false;
        } else {
            isEnd = true;
        }
        footerView.setIsAllItemsEnd(isEnd);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(isEnd);
    }

    /**
     * An empty list with no cursor shows the no-data view if the last load succeeded. If it
     * failed, it shows the failure view and hides the input toolbar. When there are comments or a
     * cursor, only the toolbar shows. For example, a failed first load with zero comments leaves
     * only the failure view.
     */
    private void updateStateViews() {
        int itemCount = comments.size();
        String nextCommentId = this.nextCommentId;
        if (hasLoaded) {
            if (itemCount <= 0 && nextCommentId == null) {
                showInputToolbar(true);
                showNoDataLayout(true);
                showFailedLayout(false);
            } else {
                showInputToolbar(true);
                showNoDataLayout(false);
                showFailedLayout(false);
            }
        } else {
            if (itemCount <= 0 && nextCommentId == null) {
                showNoDataLayout(false);
                showFailedLayout(true);
                showInputToolbar(false);
            } else {
                showNoDataLayout(false);
                showFailedLayout(false);
                showInputToolbar(true);
            }
        }
    }

    private void showInputToolbar(boolean show) {
        if (inputToolbarLayout != null) {
            if (show) {
                inputToolbarLayout.setVisibility(View.VISIBLE);
            } else {
                inputToolbarLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showNoDataLayout(boolean show) {
        if (noDataLayout != null) {
            if (show) {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText("暂无长文评论，速来占领沙发！");
            } else {
                noDataLayout.setVisibility(View.GONE);

            }
        }
    }

    // show the request error failed layout
    private void showFailedLayout(boolean show) {
        if (failedLayout != null) {
            if (show) {
                failedLayout.setVisibility(View.VISIBLE);
            } else {
                failedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The waiting tips are dismissed by both load callbacks, and by refreshComments when its
     * request cannot be sent.
     */
    private void showWaitingTips() {
        if (rootContainer != null) {
            tips.show(rootContainer);
        }
    }

    private void showNetworkErrorToast() {
        if (rootContainer != null) {
            TPToast.showToast(rootContainer, getResources().getString(R.string.social_error_network), 2.0f, -3);
        }
    }

    /**
     * Required by IDeleteSubject and has no effect on this screen.
     */
    @Override
    public void deleteSubject(Subject subject) {
        // nothing to do
    }

    @Override
    public void addComment(Comment comment, String rootSubjectID) {
        // nothing to do
    }

    public void reportSubject(String commentId) {
        doReportSubject(commentId);
    }

    /**
     * Reports the comment through the cache manager, then collapses the pressed row over 1000 ms
     * using its measured height, because origHeight 0 means measure the view. The listener removes
     * the comment when the animation ends. With no recorded view, the comment is removed at once.
     */
    private void doReportSubject(String subjectID) {
        SocialDataCacheManager.getInstance().reportSubjectWithView(this, null, subjectID, 0);
        if (longClickView == null) {
            removeLongClickComment();
        } else {
            animateViewHeight(longClickView, animationListener, 0, false, 1000);
        }
    }

    // refresh view after get long text comment data
    private void updateSubjectHeader(Subject subject) {
        if (!TextUtils.isEmpty(subject.mSubjectTitle)) {
            if (titleView != null) {
                titleView.setText(subject.mSubjectTitle);
            }
        }
        if (!TextUtils.isEmpty(subject.mUserData.mUserName)) {
            if (authorNicknameView != null) {
                authorNicknameView.setText(subject.mUserData.mUserName);
            }
        }

        if (!TextUtils.isEmpty(subject.mUserData.mUserImageLink)) {
            if (authorPortraitImg != null) {
                LiveDownloadImage.loadImage(subject.mUserData.mUserImageLink, authorPortraitImg);
            }
        }

        if (authorPortraitHpImg != null) {
            // The extra portrait image is shown only when the author's mUserType is 2.
            if (subject.mUserData.mUserType == 2) {
                authorPortraitHpImg.setVisibility(View.VISIBLE);
            } else {
                authorPortraitHpImg.setVisibility(View.GONE);
            }
        }


        if (timeView != null) {
            if (subject.mSubjectCreateTime != null) {
                // Uses the default locale and shows only month-day hour:minute.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                String dateStr = dateFormat.format(subject.mSubjectCreateTime);
                timeView.setText(dateStr);
            }
        }

        if (!TextUtils.isEmpty(subject.mCommentNum)) {
            if (commentNumberView != null) {
                commentNumberView.setText("评论"+subject.mCommentNum);
                commentCount = Long.valueOf(subject.mCommentNum);
            }
        }

        if (commentNumberView != null) {
            likeNumberView.setText(subject.mLikeNum + "");
            likeCount = Long.valueOf(subject.mLikeNum);
        }



        if (likeSubjectImg != null && notLikeSubjectImg != null) {
            // 当前用户是否赞过该长文(如果为空代表当前用户没有点赞该长文)
            if (!TextUtils.isEmpty(subject.mLikeId)) {
                QLog.e(TAG, "用户赞过该长文:" + subject.mLikeId);
                isLiked = true;
                likeSubjectImg.setVisibility(View.VISIBLE);
                notLikeSubjectImg.setVisibility(View.GONE);
            } else {
                QLog.e(TAG, "用户没有给该长文点赞");
                isLiked = false;
                notLikeSubjectImg.setVisibility(View.VISIBLE);
                likeSubjectImg.setVisibility(View.GONE);
            }
        }


        // When the logged-in user's UIN equals the author id, both follow icons are hidden so
        // nobody is offered to follow themselves. getUserUIN must not return null here, since
        // equals is called on its result.
        if (subject.mUserData.mUserID != null) {
            QLog.e(TAG, "获取到了长文作者的UserId:" + subject.mUserData.mUserID);
            authorUserId = subject.mUserData.mUserID;
            if (loginModel != null) {
                String uid = loginModel.getUserUIN();
                if (uid.equals(subject.mUserData.mUserID)) {
                    // user is author
                    followedImg.setVisibility(View.GONE);
                    notFollowedImg.setVisibility(View.GONE);
                }
            }
        }

        // Copies the author fields into authorUserData and points the shared subject at that
        // object, so the adapter and the publish screen see the same author data.
        authorUserData.mUserID = subject.mUserData.mUserID;
        authorUserData.mUserName = subject.mUserData.mUserName;
        authorUserData.mUserImageLink = subject.mUserData.mUserImageLink;

        this.subject.mUserData = authorUserData;
    }

    /**
     * The server sends the follow state in totalCount: 0 shows the not-followed icon, and for
     * example 1 shows the followed icon and makes the next tap ask to unfollow.
     */
    private void updateFollowState(int followNumber) {
        // 0 means not followed
        isFollowing = followNumber > 0;
        if (followNumber != 0) {
            followedImg.setVisibility(View.VISIBLE);
            notFollowedImg.setVisibility(View.GONE);
        } else {
            followedImg.setVisibility(View.GONE);
            notFollowedImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动画效果
     */
    private void animateViewHeight(final View v, Animation.AnimationListener animationListener, final int origHeight, final boolean isVisibility, int durationMillis) {
        final int viewHeight = origHeight == 0 ? v.getMeasuredHeight() : origHeight;
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
                    v.setTag(null);
                } else {
                    int height = 0;
                    if (isVisibility) {
                        height = (int) (viewHeight * interpolatedTime);
                    } else {
                        height = viewHeight - (int) (viewHeight * interpolatedTime);
                    }
                    v.getLayoutParams().height = height;
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (animationListener != null) {
            anim.setAnimationListener(animationListener);
        }
        anim.setDuration(durationMillis);
        v.startAnimation(anim);
    }

    /**
     * Removes the comment by equals and rebinds the adapter. When the list becomes empty,
     * loadMoreComments either fetches the next page or, with no cursor, redraws the footer and the
     * state views.
     */
    private void removeLongClickComment() {
        // start animation finish,delete current long click cell.
        if (longClickComment != null) {
            if (comments != null) {
                comments.remove(longClickComment);
                updateListData();
                if (comments.size() == 0) {
                    loadMoreComments();
                }
            }
        }
    }


    /**
     * Without a network, only the toast shows and nothing is removed. Otherwise each list item
     * whose id equals the id of an Element of type 2 built from the comment is removed from the
     * screen before the delete request is sent. A negative request id returns early and skips the
     * empty-list footer and state update.
     */
    private void deleteCommentItem(Comment comment) {
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkErrorToast();
        } else {
            if (comments == null) {
                comments = new ArrayList<Comment>();
            }
            ArrayList<Comment> datas = comments;
            Element element = new Element(null, comment);
            element.setType(2);
            for (int i = 0; i < datas.size(); i++) {
                String cellCommentID = datas.get(i).mCommentID;
                String cellCommentParentID = element.getId();
                if (cellCommentID != null) {
                    if (cellCommentID.equals(cellCommentParentID)) {
                        comments.remove(i);
                        updateListData();
                        deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteNewsSubject(cellCommentID, this);
                        if (deleteRequestId < 0) {
                            return;
                        }

                    }
                }

            }

            if (comments.size() == 0) {
                updateFooter();
                updateStateViews();
            }

        }


    }


    /**
     * Clears the loading flag, hides the tips and marks the data as loaded before anything else,
     * so the scroll listener can load again even when this response is ignored.
     */
    @Override
    public int requestLongTextCommentByIdComplete(LongTextCommentsInfo longTextCommentsInfo, boolean isCache) {
        isLoadingComments = false;
        dismissTips();
        hasLoaded = true;
        if (isRefreshing) {
            // A cached refresh response is dropped when comments are already shown, so cached data
            // never replaces what the user sees.
            if (comments != null && comments.size() > 0 && isCache) {
                return 0;
            }
        }
        if (longTextCommentsInfo != null) {
            // 设置当前用户是否关注该长文作者, 0为未关注, 否则为关注中
            updateFollowState(longTextCommentsInfo.totalCount);
            if (longTextCommentsInfo.subject != null) {
                //设置长文对象
                updateSubjectHeader(longTextCommentsInfo.subject);
            }
            // 设置是否分页标识
            nextPageFlag = longTextCommentsInfo.index;
            // Keeps the cursor from the last item of the unfiltered page. For a page of 10 whose
            // last comment was reported, the cursor is still that comment's id, so the next page
            // carries on after it.
            ArrayList<Comment> datas = longTextCommentsInfo.comments;
            // 长文评论过滤 屏蔽过滤通过添加到屏蔽列表中的用户
            loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (datas != null) {
                int dataSize = datas.size();
                if (nextPageFlag == 1 && dataSize > 0) {
                    nextCommentId = datas.get(dataSize - 1).mCommentID;
                } else {
                    nextCommentId = null;
                }

                // 过滤
                if (loginModel.isLogin()) {
                    ArrayList<Comment> tempDatas = new ArrayList<Comment>(dataSize);
                    for (int index = 0; index < dataSize; index++) {
                        if (!SocialDataCacheManager.getInstance().isSubjectReported(datas.get(index).mCommentID)) {
                            tempDatas.add(datas.get(index));
                        }

                    }
                    datas = tempDatas;
                }
            } else {
                datas = new ArrayList<Comment>();
            }
            // A refresh replaces the list with the filtered page. A network refresh also saves the
            // first raw comment id as this article's last comment id in the social cache.
            if (isRefreshing) {
                comments.clear();
                comments.addAll(datas);
                if (!isCache && longTextCommentsInfo.comments != null && longTextCommentsInfo.comments.size() > 0) {
                    comments.clear();
                    comments.addAll(datas);
                    String cacheKey = subjectId;
                    SocialDataCacheManager.getInstance().saveLastCommentId(cacheKey, ((Comment) longTextCommentsInfo.comments.get(0)).mCommentID);

                }
            } else {
                // A load-more appends only network pages that are not empty; cached pages and
                // empty pages add nothing.
                if (!isCache && longTextCommentsInfo.comments != null && longTextCommentsInfo.comments.size() > 0) {
                    String cacheKey = subjectId;
                    SocialDataCacheManager.getInstance().saveLastCommentId(cacheKey, ((Comment) longTextCommentsInfo.comments.get(0)).mCommentID);
                    comments.addAll(datas);
                }
            }
        }
        // Only network responses end the pull animation and update the label, so a cached response
        // leaves the spinner running until the network answers.
        if (!isCache) {
            completeRefresh(true);
        }

        updateListData();
        updateFooter();
        updateStateViews();
        return 0;
    }

    @Override
    public int requestLongTextCommentByIdFailed(int connectionError, int dataError, boolean isCache) {
        isLoadingComments = false;
        dismissTips();
        hasLoaded = false;
        completeRefresh(false);
        if (isRefreshing) {
            isRefreshing = false;
        } else {
            updateFooter();
        }

        updateStateViews();

        showNetworkErrorToast();
        return 0;
    }

    @Override
    public void deleteComment(Comment comment) {
        deleteCommentItem(comment);
    }

    public void showToast(String msg) {
        if (rootContainer != null) {
            TPToast.showToast(rootContainer, msg);
        }
    }

    @Override
    public void onPublishDataCompleted() {
        QLog.e(TAG, "execute method onPublishDataCompleted()");
        updateListData();
    }

    @Override
    public int requestDelComplete(String delID) {
        QLog.e(TAG, "requestDelComplete :" + delID);
        return 0;
    }

    @Override
    public int requestDelFailed(int connectionError, int dataError) {

        QLog.e(TAG, "requestDelFailed connectionError:" + connectionError + " | dataError:" + dataError);
        showNetworkErrorToast();
        refreshComments();
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QLog.e(TAG, "complete publish comment and return to the main view,code : " + resultCode);
        if (data != null) {
            if (data.getBooleanExtra("is_publish_success", false)) {
                updateListData();
                listView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int stateId) {
        if (stateId == 1281) {
            refreshComments();
        }
    }
    @Override
    public void onBackPressed(){
        // 有评论、点赞或关注过此条长文时通知返回的页面更新
        Intent intent = new Intent();
        intent.putExtra(RESULT_BUNDLE_KEY_INFO_UPDATEDD,infoUpdated);
        setResult(RESULT_CODE_INFO_UPDATED,intent);
        super.onBackPressed();
    }
}
