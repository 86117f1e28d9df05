/*
 * Shows one social post with its comments in a pull-to-refresh list: the post is a non-selectable
 * list header, the comments come from SubjectDetailAdapter, and a footer view pages in more
 * comments as the user scrolls. onCreate reads the intent extras, builds the views and calls
 * loadSubject, which sends two requests, one for the post and one for the first page of comments.
 * The callbacks store subject, subjectStatus and the comments list. Then updateViewByStatus
 * chooses between the normal, deleted and error layouts. The subjectLoaded and commentsLoaded
 * flags let the two responses arrive in either order. Sharing builds hidden layouts from the post
 * and, for WeChat targets, saves a screenshot of one to a PNG that ShareManager sends.
 */
package com.tencent.portfolio.social.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.SocialMaskTextView;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.CommentsInfo;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.listener.IDeleteSubject;
import com.tencent.portfolio.social.listener.IGetCommentsBySubjectId;
import com.tencent.portfolio.social.listener.IGetSubjectById;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.NestedGridView;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectDetailActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener, WhereToShareDialog.CancelShareListener, WhereToShareDialog.WhereToShareListener, PublishDataManager.PublishDataCallBack, IDeleteSubject, IGetCommentsBySubjectId, IGetSubjectById, StockRssSubjectView.IStockRssSubjectEx, SubjectDetaiView.ISubjectDetail {
    /**
     * Intent extra keys read by readIntentExtras. Only SUBJECT_ID is needed to load anything;
     * without it loadSubject shows the error layout. TOPIC_NAME replaces the post's stock name in
     * share text when the post has a topic id.
     */
    public static final String SUBJECT_ID = "subjectId";
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_NAME = "topicName";
    private static final String logTag = SubjectDetailActivity.class.getSimpleName();

    private PortfolioLogin loginManager;
    /**
     * Set once in initViews to the time the page was built. Later refreshes go through
     * setRefreshLabel instead of this field.
     */
    private String lastUpdateLabel = "";
    private String subjectId;
    private String topicId;
    private String topicName;
    /**
     * Copied from subject.mStatus on every post response. The initial 1 makes updateViewByStatus
     * show the error layout until a real status arrives.
     */
    private int subjectStatus = 1; // 0：正常，-1：已删除，初始为1
    private Subject subject; // 当前帖子

    /**
     * Assigned from CommentsInfo.totalCount on each comment response and from
     * addCommentLocally/removeComment. showFooter treats any value but 1 as the end of the list.
     */
    private int commentPageFlag = 1; // 1:存在更多评论，其他不存在
    /**
     * loadSubject sets this to true and loadMoreComments sets it to false.
     * requestCommentByIdComplete uses it to decide whether a page replaces the list or is appended
     * to it.
     */
    private boolean refreshFromStart = true; // true：从头加载，false：追加
    /**
     * Whichever response arrives second uses these two flags to push both post and comments into
     * the adapter. Once commentsLoaded is true, later local (cached) comment responses are
     * ignored.
     */
    private boolean subjectLoaded = false; // 帖子加载完成？
    private boolean commentsLoaded = false; // 评论加载完成？

    /**
     * Ids returned by SocialRequestCallCenter, kept so the requests can be cancelled. The code
     * treats a negative id as a request that could not be started.
     */
    private int deleteRequestId = 0;
    private int subjectRequestId = 0; // 请求帖子详情
    private int commentRequestId = 0; // 请求评论
    /**
     * True while a comment request is in flight. It stops the scroll listener from starting a
     * second page request for the same position.
     */
    private boolean commentLoading = false;

    /**
     * Order is newest first. Locally added comments go to index 0, and pages from loadMoreComments
     * are appended at the end.
     */
    private ArrayList<Comment> comments; // 当前评论数据

    private PullToRefreshListView refreshListView = null; // 下拉刷新listview

    private ViewGroup likeUserLayout = null; // 点赞用户布局
    private NestedGridView likeUsersGrid = null; // 点赞用户列表
    private SubjectDetailLikeUserAdapter likeUserAdapter = null;

    /**
     * Passed to subjectView.bindSubjectPopup each time the post is bound.
     */
    private PopupWindow popupWindow;
    private SubjectDetailAdapter adapter;

    /**
     * Created by prepareShareParams on the first share and reused for every later share from this
     * page.
     */
    ShareParams shareParams;
    private WhereToShareDialog whereToShareDialog;

    private View subjectHeaderView;
    private StockRssSubjectView subjectView;
    private ListView listView = null;
    private ImageView shareButton;
    private RelativeLayout contentContainer;
    private RelativeLayout deleteLayout;
    private RelativeLayout netErrorLayout;
    private RelativeLayout inputToolbarLayout;
    private SocialListViewFooterView listFooterView;
    /**
     * Shown over contentContainer by showLoading and dismissed by hideLoading on every request
     * callback.
     */
    private TPTips loadingTips = null; // 进入页面前显示的loading动画
    /**
     * Same view as subjectView, looked up by the same id. The long-press handler tints it with
     * highlightColor, and the long-press dialog restores backgroundColor when it is cancelled or
     * dismissed.
     */
    private View subjectClickView;
    private int highlightColor;
    private int backgroundColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViews creates contentContainer and loadingTips, which
        // showLoading needs, and readIntentExtras must set subjectId before loadSubject reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockrss_subject_detail_activity);

        // A login state change calls onPortfolioLoginStateChanged, which reloads the post and its
        // comments.
        this.loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (this.loginManager != null) {
            this.loginManager.addLoginStateListener(this);
        }

        PublishDataManager.getInstance().addCallBack(this);// 监听滞留的评论发表
        comments = new ArrayList<>();
        readIntentExtras();
        initViews();
        showLoading();
        loadSubject();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is required because readIntentExtras reads getIntent(); without it the old
        // extras would be read again and the old post reloaded.
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
        loadSubject();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 添加滞留的评论数据
        if (comments != null) {
            Element element = PublishDataManager.getInstance().removeElement(3);
            if (element != null) {
                Comment comment = element.comment;
                if (comment != null) {
                    comments.add(0, comment);
                }

                if (comment != null && adapter != null) {
                    adapter.setCommentsAndNotify(comments);

                    if (subject != null && subject.mCommentNum != null) {
                        try {
                            // Example: mCommentNum "7" becomes "8", and that value goes to the
                            // adapter and to the header's count text. A non-numeric count is only
                            // logged, and the comment stays in the list.
                            int num = (Integer.parseInt(subject.mCommentNum)) + 1;
                            subject.mCommentNum = String.valueOf(num);
                            adapter.setCommentNum(Integer.parseInt(subject.mCommentNum));
                            if (subjectView != null && subjectView.commentNumText != null) {
                                subjectView.commentNumText.setText(subject.mCommentNum);
                            }
                        } catch (NumberFormatException e) {
                            QLog.dd(logTag, "Illegal format of comment num:" + subject.mCommentNum);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only on devices that JarEnv reports as low-end are all pending ImageLoader requests
        // cancelled when the page is no longer visible.
        if (JarEnv.isLowerMachine()) {
            ImageLoader.cancelAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addCallBack in onCreate, so the manager stops calling back into a destroyed
        // activity.
        PublishDataManager.getInstance().removeCallBack(this);// 移除监听
    }

    private void readIntentExtras() {
        // subjectId is reset on every call, so an intent without SUBJECT_ID leads loadSubject to
        // the error layout instead of reloading the previous post. topicId and topicName are not
        // reset and keep earlier values when the new bundle lacks them.
        this.subjectId = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(SUBJECT_ID)) {
                this.subjectId = bundle.getString(SUBJECT_ID);
            }
            if (bundle.containsKey(TOPIC_ID)) {
                this.topicId = bundle.getString(TOPIC_ID);
            }
            if (bundle.containsKey(TOPIC_NAME)) {
                this.topicName = bundle.getString(TOPIC_NAME);
            }
        }
    }

    /**
     * The dialog is created once and reused. Both hidden share layouts are rebuilt on every open,
     * so they reflect the current post. The build methods read this.subject and its user data
     * directly, so the post must already be loaded.
     */
    private void showShareDialog() {
        if (whereToShareDialog == null) {
            whereToShareDialog = new WhereToShareDialog(SubjectDetailActivity.this, 1);
            whereToShareDialog.setWhereToShareListener(SubjectDetailActivity.this);
            whereToShareDialog.setCancelShareListener(SubjectDetailActivity.this);
            whereToShareDialog.setCanceledOnTouchOutside(true);
            whereToShareDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        // Built before the dialog appears so the layouts are attached and laid out by the time
        // onWhereToShare captures them.
        buildMiniAppShareView();
        buildMomentShareView();
        whereToShareDialog.show();
    }

    // ================================================初始化控件 START=================================================//
    private void initViews() {
        // 头部返回
        View backView = findViewById(R.id.stockdetail_view_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Goes through exitPage so pending requests are cancelled and the main screen
                    // is opened when this page is the only one on the stack.
                    exitPage();
                }
            });
        }
        // 分享按钮
        shareButton = (ImageView) findViewById(R.id.stockdetail_share);
        // 内容container
        contentContainer = (RelativeLayout) findViewById(R.id.stock_subject_detail_container);
        // 底部删除
        deleteLayout = (RelativeLayout) findViewById(R.id.stockdetail_delete_layout);
        // 错误界面
        netErrorLayout = (RelativeLayout) findViewById(R.id.stockdetail_netError_layout);
        // 发评论按钮
        inputToolbarLayout = (RelativeLayout) findViewById(R.id.subjectdetail_input_toolbar_layout);
        if (inputToolbarLayout != null) {
            inputToolbarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPublish();
                }
            });
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
                // The event is reported on every tap of the share button, whether or not a target
                // is chosen afterwards.
                CBossReporter.reportEventName("post_share");
            }
        });

        // 详情评论区域
        refreshListView = findViewById(R.id.stockdetail_refresh_listview);
        if (refreshListView != null) {
            refreshListView.setCrashTag(refreshListView.getRefreshableView(), "SubjectDetailActivity");
            listView = refreshListView.getRefreshableView();
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-down reloads the post and restarts comments from the first page.
                    loadSubject();
                }
            });
        }

        // The header must exist before the adapter is set. On older Android versions ListView
        // accepts addHeaderView only before setAdapter.
        initSubjectHeader();

        if (listView != null && subjectHeaderView != null) {
            // Hidden until bindSubjectView shows it after a normal post loads, so an empty header
            // is never displayed.
            subjectView.setVisibility(View.GONE);
            // Passing false makes the header non-selectable, so list item clicks never report the
            // post itself.
            listView.addHeaderView(subjectHeaderView, null, false);
        }

        adapter = new SubjectDetailAdapter(this);
        if (listView != null && adapter != null) {
            listView.setDivider(null);
            listView.setAdapter(adapter);
        }

        lastUpdateLabel = formatRefreshTime();

        if (refreshListView != null) {
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);

            refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Nothing to page when the list is empty or every row already fits on screen.
                    if (totalItemCount == 0 || (firstVisibleItem == 0 && visibleItemCount == totalItemCount)) {
                        return;
                    }

                    // The footer gets the scroll position first, so its load-position check below
                    // uses current numbers.
                    listFooterView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
                    // Stops when there are no comments to page after, or when the last response
                    // marked the list as finished.
                    if (adapter == null || adapter.getCount() == 0 || listFooterView.getIsAllItemsEnd()) {
                        return;
                    }

                    // Loads the next page only when the footer says the scroll reached the loading
                    // position and no comment request is running.
                    if (listFooterView.isScrollToLoadPosition(2)
                            && !commentLoading) { // 最后一项
                        listFooterView.stopShowFooterWording();
                        listFooterView.startShowFooterLoading();// scrollloading
                        loadMoreComments();// 加载更多评论
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {}
            });
        }
        // The scroll listener above refers to this field, so it must be assigned before any scroll
        // event reaches the list.
        listFooterView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterAlwaysWhite);

        this.loadingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
    }

    /**
     * Removes the footer when the adapter has no rows, so an empty post does not show a loading or
     * end-of-list line.
     */
    private void updateFooterVisibility() {
        if (adapter != null && adapter.getCount() == 0) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        // The footer view is added at most once: the footer count check stops repeat calls from
        // attaching it again.
        if (refreshListView != null && refreshListView.getRefreshableView().getFooterViewsCount() < 2) {
            refreshListView.getRefreshableView().addFooterView(listFooterView.getSocialListViewFooterView(), null, false);
        }
        // Example: commentPageFlag 1 keeps paging open; 0 marks the list finished, and the footer
        // shows its end wording instead of loading.
        boolean commentEnd = commentPageFlag != 1;
        listFooterView.setIsAllItemsEnd(commentEnd);
        listFooterView.stopShowFooterLoading();
        listFooterView.startShowFooterWording(commentEnd);
    }

    private void hideFooter() {
        if (refreshListView != null) {
            refreshListView.getRefreshableView().removeFooterView(listFooterView.getSocialListViewFooterView());
        }
    }

    // 头部帖子
    private void initSubjectHeader() {
        // Both colours are read once here. The long-press listener and the dialog callbacks reuse
        // them instead of reading resources each time.
        Resources resources = getResources();
        highlightColor = resources.getColor(R.color.stock_rssview_content_bgColor_selected);
        backgroundColor = resources.getColor(R.color.stock_detailsubject_lv_bg);

        // Inflated without a parent because it is added to the ListView as a header, not to a
        // layout.
        subjectHeaderView = LayoutInflater.from(this).inflate(R.layout.social_subject_detail_subjectview, null);

        subjectClickView = subjectHeaderView.findViewById(R.id.stockrss_subject_view);
        subjectClickView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                v.setBackgroundColor(highlightColor);
                showSubjectLongClickDialog(v);

                // Returning false leaves the long press unconsumed, so the framework can still
                // deliver the click on release.
                return false;
            }
        });

        subjectView = (StockRssSubjectView) subjectHeaderView.findViewById(R.id.stockrss_subject_view);
        if (subjectView != null) {
            subjectView.setMultiImageMode();
            subjectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only long-text posts (type "11", per the note in prepareShareParams) open
                    // the full-text page on tap. Other posts ignore the tap here.
                    if (subject != null && "11".equals(subject.mSubjectType)) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("subject", subject);
                        TPActivityHelper.showActivity(SubjectDetailActivity.this, LongTextDetailActivity.class, bundle,102,101);
                    }
                }
            });
        }

        popupWindow = new PopupWindow(this);

        likeUserLayout = (ViewGroup) subjectHeaderView.findViewById(R.id.stockrss_details_like_user_ll);
        likeUsersGrid = (NestedGridView) subjectHeaderView.findViewById(R.id.stockrss_details_like_users_gridview);
        if (likeUsersGrid != null) {
            likeUserAdapter = new SubjectDetailLikeUserAdapter(this);
            likeUsersGrid.setAdapter(likeUserAdapter);
            likeUsersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each grid item is a SocialUserData from the like list. Tapping one opens
                    // that user's personal homepage.
                    SocialUserData item = (SocialUserData) parent.getAdapter().getItem(position);
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle_key_user_data", item);
                        TPActivityHelper.showActivity(SubjectDetailActivity.this, PersonalHomepageActivity.class, bundle,102,101);
                    }
                }
            });
        }
    }

    /**
     * The post text and id are captured when the dialog opens, so Copy and Report act on that post
     * even if a reload replaces this.subject meanwhile. It reads this.subject directly, so the
     * post must be loaded.
     */
    public void showSubjectLongClickDialog(final View view) {
        final String subjectContent = this.subject.mSubjectContent;
        final String tempSubjectId = this.subjectId;
        final Dialog dialog = new Dialog(this, R.style.popDelCommentDialogTheme);
        View layout = LayoutInflater.from(this).inflate(R.layout.stockcircle_subject_longclick_dialog, null);
        dialog.getWindow().setContentView(layout);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.FILL_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Both cancel and dismiss restore the header's normal background, so the
                // long-press tint is cleared however the dialog closes.
                view.setBackgroundColor(backgroundColor);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.setBackgroundColor(backgroundColor);
            }
        });
        dialog.show();
        Button button = (Button) dialog.findViewById(R.id.subject_longclick_copy);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the display form of the post from SocialSuperTxtHelper rather than
                    // the stored content string.
                    SocialSuperEditText.copyToClipboard(SubjectDetailActivity.this, SocialSuperTxtHelper.toDisplayString(subjectContent));
                    dialog.dismiss();
                    showToast("已复制至剪切板");
                }
            });
        }
        button = (Button) dialog.findViewById(R.id.subject_longclick_report);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismissed first, then the id goes to reportContent as a post (type 2).
                    reportSubject(tempSubjectId);
                }
            });
        }
    }

    /**
     * Called only after a post with status 0 arrives, so subject is non-null here. The open-link
     * hint appears only when the post carries a non-empty mUrl.
     */
    private void bindSubjectView() {
        if (subjectView == null) {
            return;
        }
        subjectView.setVisibility(View.VISIBLE);
        subjectView.setMultiImageMode();
        subjectView.bindSubjectPopup(subject, null, SubjectDetailActivity.this, popupWindow);

        // url提示
        if (TextUtils.isEmpty(subject.mUrl)) {
            subjectView.setOpenUrlTvVisible(false);
        } else {
            subjectView.setOpenUrlTvVisible(true);
        }
    }

    /**
     * Always ends the pull-to-refresh animation. The "last updated" label moves only when
     * bUpdateTime is true, which callers pass only after data actually arrived.
     */
    private void completeRefresh(boolean bUpdateTime) {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            if (bUpdateTime) {
                setRefreshLabel(this.formatRefreshTime());
            }
        }
    }

    /**
     * Produces the month/day and 24-hour time with surrounding spaces, using a new formatter on
     * each call and the current time.
     */
    private String formatRefreshTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return sdf.format(date);
    }

    private void setRefreshLabel(String refreshTime) {
        if (refreshListView != null) {
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshTime);
        }
    }

    /**
     * All three layout toggles ignore calls when their view was not found in the layout.
     */
    private void setDeleteLayoutVisible(boolean visible) {
        if (deleteLayout != null) {
            if (visible) {
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setNetErrorVisible(boolean visible) {
        if (netErrorLayout != null) {
            if (visible) {
                netErrorLayout.setVisibility(View.VISIBLE);
            } else {
                netErrorLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setInputToolbarVisible(boolean visible) {
        if (inputToolbarLayout != null) {
            if (visible) {
                inputToolbarLayout.setVisibility(View.VISIBLE);
            } else {
                inputToolbarLayout.setVisibility(View.GONE);
            }
        }
    }

    // =================================================请求帖子、评论相关 START====================================================//
    private void showLoading() {
        if (this.loadingTips != null && this.contentContainer != null) {
            this.loadingTips.show(this.contentContainer);
        }
    }

    private void hideLoading() {
        if (this.loadingTips != null) {
            this.loadingTips.dismiss();
        }
    }

    /**
     * Used by onCreate, onNewIntent, pull-to-refresh, login changes and delete failures. It always
     * restarts both the post and the first comment page.
     */
    private void loadSubject() {
        if (this.subjectId == null) {
            showNetError();
            return;
        }

        // 请求详情
        refreshFromStart = true;

        // Cancels whatever is tracked under the old id before the id is overwritten. Otherwise the
        // old request could no longer be cancelled through these fields.
        SocialRequestCallCenter.Shared.cancleRequest(subjectRequestId);
        subjectRequestId = SocialRequestCallCenter.Shared.reqGetSubjectById(subjectId, this);

        // 请求评论
        SocialRequestCallCenter.Shared.cancleRequest(commentRequestId);
        if (subjectRequestId < 0) {
            hideLoading();
            completeRefresh(false);
            return;
        }
        commentLoading = true;
        // "-1" is the cursor for the first page. Later pages pass the id of the last loaded
        // comment.
        commentRequestId = SocialRequestCallCenter.Shared.reqGetCommentsBySubjectId(subjectId, "-1", this);
        // A comment request that cannot start clears the loading flag, or scroll paging would stay
        // blocked.
        if (commentRequestId < 0) {
            commentLoading = false;
            hideLoading();
            completeRefresh(false);
        }
    }

    /**
     * Does nothing when the list is empty. Example: with comments [c9, c8, …, c0] it asks for the
     * page after c0's id, and an empty string is sent if that last entry is null.
     */
    private void loadMoreComments() {
        int len = comments.size();
        if (len > 0) {
            String lastCommentId = "";
            if (comments.get(len - 1) != null) {
                lastCommentId = comments.get(len - 1).mCommentID;
            }

            refreshFromStart = false;
            SocialRequestCallCenter.Shared.cancleRequest(commentRequestId);
            commentLoading = true;
            commentRequestId = SocialRequestCallCenter.Shared.reqGetCommentsBySubjectId(subjectId, lastCommentId, this);
            if (commentRequestId < 0) {
                commentLoading = false;
                // If the request cannot start, the footer goes back from the loading spinner to
                // its wording.
                updateFooterVisibility();
            }
        }
    }

    private void setListViewVisible(boolean visible) {
        if (refreshListView != null) {
            if (visible) {
                refreshListView.setVisibility(View.VISIBLE);
            } else {
                refreshListView.setVisibility(View.GONE);
            }
        }
    }

    private void showNetError() {
        hideLoading();
        setDeleteLayoutVisible(false);
        setNetErrorVisible(true);
        setInputToolbarVisible(false);
    }

    /**
     * The input toolbar is shown first and then hidden by the deleted and never-loaded cases.
     * Status -1 shows the delete notice, 1 shows the error layout, and 0 pushes the post into both
     * adapters.
     */
    private void updateViewByStatus() {
        setInputToolbarVisible(true);
        if (subjectStatus == -1) {
            setDeleteLayoutVisible(true);
            setInputToolbarVisible(false);
            setNetErrorVisible(false);
        } else if (subjectStatus == 1) {
            setDeleteLayoutVisible(false);
            setInputToolbarVisible(false);
            setNetErrorVisible(true);
        } else if (subjectStatus == 0) {
            setDeleteLayoutVisible(false);
            setNetErrorVisible(false);

            if (adapter != null && subject != null) {
                adapter.setSubject(subject);
            }
            if (likeUserAdapter != null && subject != null) {
                likeUserAdapter.setSubject(subject);
                // The like row appears only when at least one user liked the post. mLikeUser is
                // expected to be non-null here.
                likeUserLayout.setVisibility(subject.mLikeUser.size() > 0 ? View.VISIBLE : View.GONE);
            }
            // The footer is updated only after comments have arrived; otherwise it would show its
            // end or loading state for a list not yet fetched.
            if (commentsLoaded) {
                updateFooterVisibility();
            }
        }
    }

    /**
     * Order matters: the subject is set before the comments are notified, so the redraw uses both,
     * and the footer is updated from the new row count.
     */
    private void refreshAdapters() {
        if (adapter != null && subject != null) {
            adapter.setSubject(subject);
        }
        if (adapter != null) {
            adapter.setCommentsAndNotify(comments);
        }
        updateFooterVisibility();
    }

    /**
     * Offline, only a toast is shown and the list is left unchanged.
     */
    private void addCommentLocally(Comment comment) {
        // 无网络时停止
        if (TPNetworkMonitor.getNetworkType() == 0) {
            this.showNetworkError();
            return;
        }

        if (comments == null) {
            comments = new ArrayList<>();
        } else {
            comments.add(0, comment);
        }
        refreshAdapters();

        // 小于10条表明没有更多评论了
        if (comments.size() < 10) {
            commentPageFlag = 0;
            updateFooterVisibility();
        }
    }

    /**
     * The delete request is sent only when the passed post has the same id as the post on screen.
     * Either way the page closes when a network is available. this.subject must be loaded.
     */
    private void requestDeleteSubject(Subject ds) {
        String subjectId = ds.mSubjectID;
        String deleteId = this.subject.mSubjectID;

        if (TPNetworkMonitor.getNetworkType() == 0) {
            this.showNetworkError();
        } else {
            if (deleteId != null && deleteId.equals(subjectId)) { // 请求删除当前帖子
                deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(subjectId, this);
            }
            exitPage();
        }
    }

    /**
     * Offline, only a toast is shown. Otherwise the comment with a matching id is dropped from the
     * list at once and the delete request is sent with the comment id.
     */
    private void removeComment(Comment comment) {
        if (TPNetworkMonitor.getNetworkType() == 0) {
            this.showNetworkError();
        } else {
            if (comments == null) {
                comments = new ArrayList<>();
            }
            new Element(null, comment).setType(2);

            for (int i = 0; i < comments.size(); i++) {
                String commentId = comments.get(i).mCommentID;
                String deleteCommentId = comment.mCommentID;
                if (commentId != null && commentId.equals(deleteCommentId)) {
                    comments.remove(i);
                    refreshAdapters();

                    // Uses the same delete request as posts, with the comment id. If it fails,
                    // requestDelFailed reloads the page, which brings back the comment removed
                    // locally.
                    deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(commentId,this);
                    if (deleteRequestId < 0) {
                        return;
                    }
                }
            }

            // With no comments left, paging is closed and the footer is re-evaluated; it is
            // removed when the adapter has no rows.
            if (comments.size() == 0) {
                commentPageFlag = 0;
                updateFooterVisibility();
            }
        }
    }

    private void showNetworkError() {
        if (contentContainer != null) {
            TPToast.showToast(contentContainer, getResources().getString(R.string.social_error_network), 2.0F, -3);
        }
    }

    // =======================================================功能相关 START================================================//
    private void exitPage() {
        // Only the post and comment requests are cancelled. A delete sent by requestDeleteSubject
        // just before this call is left running.
        cancelRequests();
        // When this is the only page on the stack, the main screen is opened first, so leaving the
        // post does not leave the app.
        if (TPActivityHelper.isAtEndOfStack(this)) {
            TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108, 109);
        }
        TPActivityHelper.closeActivity(this);
    }

    private void openPublish() {
        if (subject == null) {
            return;
        }

        // The login manager is fetched again so the login check uses the current component instead
        // of the one stored in onCreate.
        loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginManager.isLogin()) {
            requestLogin();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_prama_rootSubject", subject);
            bundle.putInt("bundle_prama_from", 3);
            TPActivityHelper.showActivity(this, PublishSubjectActivity.class, bundle, 104, 110);

            // The event records the stock code of the post being answered.
            CBossReporter.reportSingleProperty("post_write_click", "stockid", subject.mSubjectStockCode);
        }
    }

    private void requestLogin() {
        loginManager.doLoginAction(this, 1);
    }

    private void cancelRequests() {
        SocialRequestCallCenter.Shared.cancleRequest(subjectRequestId);
        SocialRequestCallCenter.Shared.cancleRequest(commentRequestId);
    }

    /**
     * Posts are reported with type 2 and comments with type 3. The container is passed so
     * SocialDataCacheManager has a view to show its UI on.
     */
    private void reportContent(String id, boolean isContentASubject) {
        int type = 0;
        if (isContentASubject) {
            type = 2;
        } else {
            type = 3;
        }

        SocialDataCacheManager.getInstance().reportSubjectWithView(this, contentContainer, id, type);
    }

    // ==================================================交互回调 START===================================================//
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key goes through exitPage instead of the default finish, so requests are
        // cancelled and the main screen opens if needed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            exitPage();
            return false;
        }
        return false;
    }

    @Override
    public void deleteSubject(Subject subject) {
        requestDeleteSubject(subject);
    }

    @Override
    public void deleteComment(Comment comment) {
        removeComment(comment);
    }

    /**
     * The subjectId argument is ignored; the comment is always added to the current list.
     */
    @Override
    public void addComment(Comment tempComment, String subjectId) {
        addCommentLocally(tempComment);
    }

    @Override
    public void toggleLike(boolean isLike) {
        if (subject != null && subject.mLikeUser != null) {
            boolean refresh = false;
            SocialUserData userData = new SocialUserData();
            userData.mUserName = loginManager.getUserName();
            userData.mUserID = loginManager.getUserUIN();
            userData.mUserImageLink = loginManager.getPortraitUrl(1539);
            if (isLike) {
                subject.mLikeUser.add(0, userData);
                refresh = true;
            } else {
                for (int j = 0; j < this.subject.mLikeUser.size(); j++) {
                    if (userData.mUserID != null && userData.mUserID.equals(subject.mLikeUser.get(j).mUserID)) {
                        subject.mLikeUser.remove(j);
                        refresh = true;
                        break;
                    }
                }
            }
            if (likeUserAdapter != null && refresh) {
                likeUserAdapter.setSubject(subject);
                likeUserLayout.setVisibility(subject.mLikeUser.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void deleteSubjectDetailComment(Comment comment) {
        // The count drops only when a network is present, which is the same condition
        // removeComment needs before it removes anything. Example: "1" becomes 0, and the header
        // shows a blank instead of "0". The post must be loaded and mCommentNum numeric.
        if (comment != null && adapter != null && TPNetworkMonitor.getNetworkType() != 0) {
            int temp = Integer.parseInt(subject.mCommentNum);
            subject.mCommentNum = String.valueOf(--temp);
            adapter.setCommentNum(temp);

            if (subjectView != null && subjectView.commentNumText != null) {
                subjectView.commentNumText.setText(temp > 0 ? String.valueOf(temp) : " ");
            }
        }

        removeComment(comment);
    }

    @Override
    public void addSubjectDetailComment(Comment comment) {
        addCommentLocally(comment);
    }

    @Override
    public void showSubjectDetailToast(String content) {
        if (contentContainer != null) {
            TPToast.showToast(contentContainer, content);
        }
    }

    // =====================================请求回调 START==========================================//
    private void updateShareButton(Subject subject) {
        if (shareButton == null) return;

        if (null == subject
                || TextUtils.isEmpty(subject.mSubjectID)
                || 0 != subject.mStatus
                ||"11".equals(subject.mSubjectType)) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int requestSubjectByIdComplete(Subject mSubject, boolean isLocal) {
        hideLoading();
        // 已有帖子数据时忽略本地数据
        if (subject != null && isLocal) return 0;


        // Runs before the null check, so a null result hides the share button.
        updateShareButton(mSubject);

        if (mSubject != null) {
            this.subject = mSubject;
            subjectStatus = subject.mStatus;

            if (subjectStatus == 0) {
                subjectLoaded = true;
                bindSubjectView();
                // If comments arrived first, their adapter is refreshed here with the post, so
                // both show together.
                if (commentsLoaded && adapter != null) {
                    adapter.setSubject(subject);
                    adapter.notifyDataSetChanged();
                }
            } else if (subjectStatus == -1) {
                subjectLoaded = false;
                // A deleted post hides the whole list. updateViewByStatus then shows the delete
                // notice.
                setListViewVisible(false);
            }

            updateViewByStatus();
            completeRefresh(true);
        } else {
            showNetError();
            completeRefresh(false);
        }
        return 0;
    }

    @Override
    public int requestSubjectByIdFailed(int reqId, int response, boolean isLocal) {
        hideLoading();
        completeRefresh(false);
        // 展示本地数据时 不提示错误
        if (subject == null) {
            showNetError();
        }
        return 0;
    }

    @Override
    public int requestCommentByIdComplete(CommentsInfo mCommentsInfo, boolean isLocal) {
        commentLoading = false;
        hideLoading();
        // 已加载成功且为本地数据不刷新
        if (commentsLoaded && isLocal) return 0;

        if (mCommentsInfo != null) {
            commentsLoaded = true;
            ArrayList<Comment> pageComments = mCommentsInfo.comments;
            // Also taken from cached responses when no comments have been loaded yet, so the
            // footer state can come from cache.
            commentPageFlag = mCommentsInfo.totalCount;
            if (pageComments != null) {
                if (refreshFromStart) {
                    comments.clear();
                    comments.addAll(pageComments);
                } else {
                    // 来自最新的请求
                    if (!isLocal) {
                        // 去除pageComments中comments的本地置顶数据
                        if (comments.size() > 0 && pageComments.size() > 0) {
                            // Example: the list starts with "c5" and the incoming page also starts
                            // with "c5", so that copy is dropped and only the rest is appended.
                            Comment oldFirst = comments.get(0);
                            Comment comingFirst = pageComments.get(0);
                            if (TextUtils.equals(oldFirst.mCommentID, comingFirst.mCommentID)) {
                                pageComments.remove(0);
                            }
                        }
                        comments.addAll(pageComments);
                    }
                }
            }
            if (subjectLoaded) {
                refreshAdapters();// 此方法调用的updateFooterVisibility()方法
            } else {
                if (adapter != null) {
                    adapter.setComments(comments);
                }
            }
            // 网络数据时更新刷新时间
            if (!isLocal) {
                completeRefresh(true);
            }
        }
        return 0;
    }

    @Override
    public int requestCommentByIdFailed(int reqId, int response, boolean isLocal) {
        commentLoading = false;
        hideLoading();
        showNetworkError();
        // The footer is restored only for a network failure after the post loaded; otherwise the
        // header area has no footer to update.
        if (subjectLoaded && !isLocal) {
            updateFooterVisibility();
        }
        return 0;
    }

    @Override
    public void onPublishDataCompleted() {
        // Re-pushes the current list so the adapter redraws after a publish finishes.
        if(adapter!=null) {
            adapter.setCommentsAndNotify(comments);
        }
    };

    public void reportSubject(String subjectId){
        reportContent(subjectId, true);
    }

    @Override
    public void reportSubjectDetailComment(String commentId) {
        reportContent(commentId, false);
    }

    @Override
    public void onPortfolioLoginStateChanged(int eventType) {
        // Reloads the post and the first page of comments whenever the login state changes.
        loadSubject();
    }

    //=======================================分享回调===============================================//
    private RelativeLayout miniAppShareLayout = null;
    private RelativeLayout momentShareLayout = null;

    @Override
    public void onCancelShare() {
    }

    @Override
    public int requestDelComplete(String result) {
        return 0;
    }

    @Override
    public int requestDelFailed(int reqId, int response) {
        if (!isFinishing()) {
            showNetworkError();
            loadSubject();
        }
        return 0;
    }

    @Override
    public void onWhereToShare(int shareId) {
        prepareShareParams(subject);
        if (shareParams != null) {
            // QQ targets share the link built in prepareShareParams; only the WeChat targets below
            // add a screenshot file.
            if (6 == shareId) {// QQ好友
                CBossReporter.reportEventName("post_share_qqfriend");
            } else if (1 == shareId) {// QQ空间
                CBossReporter.reportEventName("post_share_qqzone");
            } else if (4 == shareId) {// 微信好友
                // WeChat friend and moments shares send a screenshot of the matching hidden share
                // layout. The file path is read again after saving, so it points to the fresh
                // image. A failed save ends the share without sending it.
                shareParams.mShareUiType = 4;
                if (!saveScreenshot(miniAppShareLayout)) {
                    return;
                }
                shareParams.mImgFilePaths = new String[1];
                shareParams.mImgFilePaths[0] = getScreenshotPath();
                CBossReporter.reportEventName("post_share_wxfriend");
            } else if (5 == shareId) {// 微信朋友圈
                // Moments use the other hidden layout, which also shows the post date, and a
                // different UI type than the friend share.
                shareParams.mShareUiType = 1;
                if (!saveScreenshot(momentShareLayout)) {
                    return;
                }
                shareParams.mImgFilePaths = new String[1];
                shareParams.mImgFilePaths[0] = getScreenshotPath();
                CBossReporter.reportEventName("post_share_wxcircle");
            }
            ShareManager.INSTANCE.performShare(SubjectDetailActivity.this, shareId, shareParams);
        }
    }

    /**
     * True only for a non-null post with a non-empty id.
     */
    private boolean hasSubjectId(Subject subject) {
        if (null == subject) {
            return false;
        }

        boolean hasSubjectId = false;
        if (!TextUtils.isEmpty(subject.mSubjectID)) {
            hasSubjectId = true;
        }

        return hasSubjectId;
    }

    /**
     * Needs both a post id and a topic id. Posts with a topic are shared under the topic name; the
     * others are shared under their stock.
     */
    private boolean hasTopicId(Subject subject) {
        if (null == subject) {
            return false;
        }

        boolean hasTopicId = false;
        if (!TextUtils.isEmpty(subject.mSubjectID)
                && !TextUtils.isEmpty(subject.mSubjectTopicId)) {
            hasTopicId = true;
        }

        return hasTopicId;
    }

    /**
     * Builds title, summary, web link, logo and mini-program JSON from the post. It returns
     * without changes when the post has no id.
     */
    private void prepareShareParams(Subject subject) {
        if (null == subject || TextUtils.isEmpty(subject.mSubjectID))
            return;
        if (null == shareParams) {
            shareParams = new ShareParams();
        }

        // This writes the topic name into the shared subject object itself, so the header and
        // later shares see the changed stock name.
        if (hasTopicId(subject)) {
            subject.mSubjectStockName = topicName;
        }
        // Turns a missing name into an empty string, so the title reads "[]" instead of containing
        // "null".
        if (TextUtils.isEmpty(subject.mSubjectStockName)) {
            subject.mSubjectStockName = "";
        }
        shareParams.mTitle = "自选股网友对["+subject.mSubjectStockName+"]的看法";
        if ("11".equals(subject.mSubjectType)) {//长文字
            shareParams.mSummary = subject.mSubjectNewsAbstract;
        } else {//短文字
            // Short posts share the text as the header currently shows it, read from the view
            // rather than from the post data.
            if (subjectView != null) {
                shareParams.mSummary = subjectView.contentText.getText().toString();
            }
        }

        StringBuilder gupiaoquanUrl = new StringBuilder();
        if (hasTopicId(subject)) {
            // The online or test share page is chosen by the configuration flag, and the app deep
            // link follows as the wxurl parameter.
            gupiaoquanUrl.append(PConfigurationCore.__open_new_social_online ? "http://finance.qq.com/gupiaoquanapp/gupiaoquanshare.htm?articleid="
                                                                             : "http://finance.qq.com/gupiaoquanapp/gupiaoquanshare-test.htm?articleid=")
                         .append(subject.mSubjectID)
                         .append("&wxurl=");
            // Only the stock or topic name is URL-encoded; the ids are inserted as they are. When
            // neither branch matches, mUrl keeps its earlier value.
            shareParams.mUrl = gupiaoquanUrl.append("qqstock://comment/" + subject.mSubjectID + "/" + subject.mSubjectTopicId + "/" + URLEncoder.encode(subject.mSubjectStockName)).toString();
        } else if (hasSubjectId(subject)
                && !TextUtils.isEmpty(subject.mSubjectStockCode)
                && !TextUtils.isEmpty(subject.mSubjectStockName)) {
            gupiaoquanUrl.append(PConfigurationCore.__open_new_social_online ? "http://finance.qq.com/gupiaoquanapp/gupiaoquanshare.htm?articleid="
                                                                             : "http://finance.qq.com/gupiaoquanapp/gupiaoquanshare-test.htm?articleid=")
                         .append(subject.mSubjectID)
                         .append("&wxurl=");
            shareParams.mUrl = gupiaoquanUrl.append("qqstock://comment/" + subject.mSubjectID + "/" + subject.mSubjectStockCode + "/" + URLEncoder.encode(subject.mSubjectStockName)).toString();
        }

        StringBuilder params = new StringBuilder();
        // Builds the mini-program path with the same topic-first rule as the web link; when
        // neither case matches, the path is empty.
        if (hasTopicId(subject)) {
            params.append("pages/comment/detail/detail?source=share&commentId=");
            params.append(subject.mSubjectID);
            params.append("&topicId=");
            params.append(subject.mSubjectTopicId);
            params.append("&topic=");
            params.append(subject.mSubjectStockName);
        } else if (hasSubjectId(subject) && !TextUtils.isEmpty(subject.mSubjectStockCode) && !TextUtils.isEmpty(subject.mSubjectStockName)) {
            params.append("pages/comment/detail/detail?source=share&commentId=");
            params.append(subject.mSubjectID);
            params.append("&symbol=");
            params.append(subject.mSubjectStockCode);
            params.append("&name=");
            params.append(subject.mSubjectStockName);
        }
        String app_path = params.toString();

        shareParams.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(this, R.drawable.ic_launcher);

        String[] miniAppTitles = {"分享股票圈帖子", "自在选股，轻松交流"};
        // One of the two titles is picked from the current time. Example: an even millisecond
        // count gives index 0 and an odd one gives index 1.
        int titleIndex = (int) ((new Date().getTime()) % miniAppTitles.length);
        try {
            JSONObject object = new JSONObject();
            object.put("title", miniAppTitles[titleIndex]);
            object.put("path", app_path);

            shareParams.mExtendParams = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void buildMiniAppShareView() {
        // The previous copy is removed first, so repeated opens of the dialog leave only one
        // hidden layout in the container.
        if (miniAppShareLayout != null) {
            contentContainer.removeView(miniAppShareLayout);
        }
        miniAppShareLayout = (RelativeLayout)LayoutInflater.from(SubjectDetailActivity.this)
                .inflate(R.layout.stock_subject_share_miniapp_img, null);

        TextView userNameTv = miniAppShareLayout.findViewById(R.id.user_name);
        ImageView userIcon = miniAppShareLayout.findViewById(R.id.user_icon);
        SocialMaskTextView contentText = miniAppShareLayout.findViewById(R.id.stock_subject_content);

        // Needs subject.mUserData to be non-null.
        String iconUrl = this.subject.mUserData.mUserImageLink;
        if (null != userIcon) {
            // The default logo shows until the avatar loads. The tag records which URL this view
            // expects.
            userIcon.setImageResource(R.drawable.common_personal_defaultlogo);
            userIcon.setTag(iconUrl);
            Bitmap cachedBitmap = ImageLoader.loadWithFlags(iconUrl, userIcon, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bmp, ImageView imgView, String url) {
                    // A late callback is applied only if the view still expects that same URL, so
                    // an avatar from an earlier request is never drawn.
                    if (null != bmp && url.equals((String)imgView.getTag())) {
                        imgView.setImageBitmap(bmp);
                    }
                }
            }, true, true, true);
            // A bitmap already in the cache is applied right away.
            if(null != cachedBitmap) {
                userIcon.setImageBitmap(cachedBitmap);
            }
        }

        userNameTv.setText(this.subject.mUserData.mUserName);
        SocialSuperTxtHelper.showTextWithSubject(this.subject.mSubjectID, this.subject.mSubjectContent, contentText);

        // The share layout is attached to the page so that it gets measured and laid out for
        // capture. INVISIBLE keeps its size but does not draw it on screen. Each open of the share
        // dialog replaces the previous layout.
        contentContainer.addView(miniAppShareLayout);
        miniAppShareLayout.setVisibility(View.INVISIBLE);
    }

    private void buildMomentShareView() {
        // Same steps as buildMiniAppShareView, plus the post date line used only in the moments
        // image.
        if (momentShareLayout != null) {
            contentContainer.removeView(momentShareLayout);
        }
        momentShareLayout = (RelativeLayout)LayoutInflater.from(SubjectDetailActivity.this)
                .inflate(R.layout.stock_subject_share_pyq_img, null);

        TextView userNameTv = momentShareLayout.findViewById(R.id.user_name);
        ImageView userIcon = momentShareLayout.findViewById(R.id.user_icon);
        SocialMaskTextView contentText = momentShareLayout.findViewById(R.id.stock_subject_content);
        TextView datetime = momentShareLayout.findViewById(R.id.stock_subject_date);

        String iconUrl = this.subject.mUserData.mUserImageLink;
        if (null != userIcon) {
            userIcon.setImageResource(R.drawable.common_personal_defaultlogo);
            userIcon.setTag(iconUrl);
            Bitmap cachedBitmap = ImageLoader.loadWithFlags(iconUrl, userIcon, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bmp, ImageView imgView, String url) {
                    if (null != bmp && url.equals((String) imgView.getTag())) {
                        imgView.setImageBitmap(bmp);
                    }
                }
            }, true, true, true);
            if (null != cachedBitmap) {
                userIcon.setImageBitmap(cachedBitmap);
            }
        }

        userNameTv.setText(this.subject.mUserData.mUserName);
        SocialSuperTxtHelper.showTextWithSubject(this.subject.mSubjectID, this.subject.mSubjectContent, contentText);
        if (null != this.subject.mSubjectCreateTime) {
            // Formats the date as year, month and day in the default locale. Without a create time
            // the date line is hidden.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            datetime.setText("发表于" + sdf.format(this.subject.mSubjectCreateTime));
        } else {
            datetime.setVisibility(View.GONE);
        }

        contentContainer.addView(momentShareLayout);
        momentShareLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Every share writes the same file. The old file is deleted first, the view is captured, and
     * then the copy is saved as a PNG. Returns false if the capture or the save fails.
     */
    private boolean saveScreenshot(View view) {
        deleteScreenshotFile();
        String path = getScreenshotPath();
        Bitmap bitmap = captureView(view);
        if (null == bitmap) {
            return false;
        }

        // PNG is lossless, so the quality value 50 has no effect on the written file.
        boolean success = TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 50,  path);

        // The captured copy is recycled once written, since only the file is needed from here on.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (!success) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when no earlier screenshot exists; saveScreenshot ignores the result.
     */
    private boolean deleteScreenshotFile() {
        String screenShotPath = getScreenshotPath();
        File screenShotFile = new File(screenShotPath);
        return screenShotFile.delete();
    }

    /**
     * A single fixed file name under the screenshot folder, so each share overwrites the previous
     * image.
     */
    private String getScreenshotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/test.png";
    }

    /**
     * Uses the view's drawing cache, so the view must already be measured and laid out. That is
     * why the share layouts are attached as INVISIBLE.
     */
    private Bitmap captureView(View v) {
        if (null == v) return null;

        v.setDrawingCacheEnabled(true);
        Bitmap cacheBmp = v.getDrawingCache();

        Bitmap bmp = null;
        if (null != cacheBmp) {
            // The cache bitmap is copied before caching is turned off, so the returned bitmap does
            // not depend on the view's cache.
            bmp = Bitmap.createBitmap(cacheBmp);
        }

        v.setDrawingCacheEnabled(false);
        return bmp;
    }

    public void setSubjectDetailListViewPosition(int lastX, int lastY, int lastIndex) {
    }

    public int[] getSubjectDetailListViewPosition() {
        return null;
    }

    public void showToast(final String content) {
    }

}
