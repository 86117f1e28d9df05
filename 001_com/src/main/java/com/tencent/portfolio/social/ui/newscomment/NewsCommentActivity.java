/*
 * Shows the comment thread for one news item: intent extras fill the news fields and a root
 * Subject, and the page builds a pull-to-refresh list with a news header, an adapter and a paging
 * footer. loadFirstPage and loadMoreComments send cursor-based requests through
 * SocialRequestCallCenter. The requestCommentBy* callbacks then update the shared comments list,
 * nextCursor, commentsEndFlag and requestSucceeded, and redraw the adapter, footer and empty-state
 * views from those fields. A long press opens a copy/report dialog, and a report collapses the row
 * before removing the comment. Publishing needs a login; newly published comments are taken from
 * PublishDataManager in onResume and put at the top. Views and the adapter must exist before any
 * request callback runs, which is why onCreate calls initViews before loadFirstPage.
 */
package com.tencent.portfolio.social.ui.newscomment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.CommentsInfo;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.listener.IDeleteSubject;
import com.tencent.portfolio.social.listener.IGetCommentsBySubjectId;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.PublishSubjectActivity;
import com.tencent.portfolio.social.ui.StockRssSubjectView;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Receives publish notifications, comment delete requests, comment page results and long-press and
 * report actions from the adapter rows, all on this one activity instance.
 */
public class NewsCommentActivity extends TPBaseActivity implements PublishDataManager.PublishDataCallBack, IDeleteSubject, IGetCommentsBySubjectId, StockRssSubjectView.IStockRssSubject {
    /**
     * Extra keys for callers. readIntentExtras reads the same literal strings, so changing a value
     * here alone does not change what is read.
     */
    public static final String BUNDLE_PARAM_FROM = "bundle_param_from";
    public static final String BUNDLE_PARAM_NEWS_ID = "bundle_param_news_id";
    public static final String BUNDLE_PARAM_NEWS_SOURCE = "bundle_param_news_source";
    public static final String BUNDLE_PARAM_NEWS_STOCK_CODE = "bundle_param_news_stock_code";
    public static final String BUNDLE_PARAM_NEWS_STOCK_NAME = "bundle_param_news_stock_name";
    public static final String BUNDLE_PARAM_NEWS_TIME = "bundle_param_news_time";
    public static final String BUNDLE_PARAM_NEWS_TITLE = "bundle_param_news_title";
    public static final String BUNDLE_PARAM_NEWS_TYPE = "bundle_param_news_type";
    public static final String BUNDLE_PARAM_NEWS_URL = "bundle_param_news_url";
    private NewCommentListAdapter commentAdapter;
    /**
     * The comments currently shown. It is handed to the adapter by refreshAdapter after every
     * change, so an edit only appears once refreshAdapter runs.
     */
    private ArrayList<Comment> comments;
    // 1 while the server reports that more pages follow
    private int commentsEndFlag = 1;
    /**
     * Id of the list request in flight. It is cancelled before each new list request so only one
     * page is ever pending, and a negative value means the request was not issued.
     */
    private int commentsRequestId = 0;
    /**
     * Row view from the last long press, shrunk to zero height after a report before its comment
     * is removed.
     */
    private View longClickedView = null;
    private PortfolioLogin loginModel;
    private RelativeLayout containerLayout = null;
    private TextView titleView = null;
    private PullToRefreshListView refreshListView = null;
    private ListView listView = null;
    private TPTips waitingTips = null;
    private String lastUpdateLabel = "";
    /**
     * True when the next list response should replace the list (first page or pull-to-refresh),
     * false when it should be appended (next page).
     */
    private boolean isRefreshing = true;
    /**
     * ID of the last comment of the newest page while the server reports more pages, otherwise
     * null. It is sent as the cursor for the next page, and the first page uses "-1" instead.
     */
    private String nextCursor = null;
    /**
     * Carries the news id, title, type, stock code and link. It is shared with the adapter and
     * serialized to the publish page.
     */
    private Subject rootSubject = new Subject();
    private String newsId = null;
    private String newsTitle = null;
    private String newsSource = null;
    private String newsTime = null;
    private String stockName = null;
    private String stockCode = null;
    private String newsUrl = null;
    /**
     * With the default type 4, updateNewsTitles leaves the navigation title as laid out.
     */
    private int newsType = 4;
    private int deleteRequestId = 0;
    private RelativeLayout inputToolbarLayout;
    private String fromSource;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private RelativeLayout failedLayout;
    private View navBackView;
    /**
     * Outcome of the latest list request. updateEmptyViews picks between the no-data view and the
     * failure view with it.
     */
    private boolean requestSucceeded;
    private LinearLayout headerView;
    private TextView newsTitleView;
    private TextView newsSourceView;
    private TextView newsTimeView;
    private RelativeLayout newsHasCommentLayout;
    private Comment longClickedComment = null;

    private SocialListViewFooterView footerView;

    /**
     * True while a list request is pending, so that scroll events do not start a second page load.
     */
    private boolean isLoading = false;

    /**
     * Order matters: extras are read before initViews because initHeaderView fills the header from
     * them, and the list is created before loadFirstPage because the result callback clears and
     * fills it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("NewsCommentActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment);

        // Makes the window background transparent, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        this.loginModel = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
        // Registration for onPublishDataCompleted. It is paired with removeCallBack in onDestroy.
        PublishDataManager.getInstance().addCallBack(this);

        readIntentExtras();

        initViews();

        this.comments = new ArrayList<>();
        showWaitingTips();
        loadFirstPage();
    }

    /**
     * Reuses the page for another news item. Extras missing from the new intent keep their
     * previous values, because readIntentExtras only overwrites keys that are present.
     */
    protected void onNewIntent(Intent intent) {
        Log.e("NewsCommentActivity", "onNewIntent");
        super.onNewIntent(intent);
        // Without setIntent, getIntent in readIntentExtras would still return the old intent.
        setIntent(intent);
        readIntentExtras();
        updateNewsTitles();

        // Empties the list and pushes it to the adapter, so the old item's comments vanish while
        // the new first page loads.
        if (this.comments != null) {
            this.comments.clear();
        } else {
            this.comments = new ArrayList<>();
        }

        refreshAdapter();
        showWaitingTips();
        loadFirstPage();
    }

    /**
     * The navigation title changes only when a non-empty stock name exists. Types 0 and 1 each
     * append their own suffix to the stock name, 2 and 3 share one suffix, 4 keeps the layout
     * title, and any other type replaces it with a fixed generic label. Each header text is set
     * only when both its view and its value are non-null.
     */
    private void updateNewsTitles() {
        if ((this.titleView != null) && (this.stockName != null) && (!this.stockName.equals(""))) {
            switch (this.newsType) {
                case 0:
                    this.titleView.setText(this.stockName + "-公告");
                    break;
                case 1:
                    this.titleView.setText(this.stockName + "-研报");
                    break;
                case 2:
                case 3:
                    this.titleView.setText(this.stockName + "-新闻");
                    break;
                case 4:
                    break;
                default:
                    this.titleView.setText("财经资讯");
            }
        }
        if ((this.newsTitleView != null) && (this.newsTitle != null)) {
            this.newsTitleView.setText(this.newsTitle);
        }
        if ((this.newsSourceView != null) && (this.newsSource != null)) {
            this.newsSourceView.setText(this.newsSource);
        }
        if ((this.newsTimeView != null) && (this.newsTime != null)) {
            this.newsTimeView.setText(this.newsTime);
        }
    }

    protected void onStart() {
        Log.e("NewsCommentActivity", "onStart");
        super.onStart();
    }

    /**
     * A comment published from this page is picked up here: removeElement(4) takes it out of
     * PublishDataManager, and it is inserted at index 0 so it shows first.
     */
    public void onResume() {
        Log.e("NewsCommentActivity", "onResume");
        super.onResume();

        if (this.comments != null) {
            Element te = PublishDataManager.getInstance().removeElement(4);
            if (te != null) {
                this.comments.add(0, te.comment);

                refreshAdapter();
                updateEmptyViews();
                // The footer is only redrawn when fewer than 10 comments are shown. For example,
                // an empty thread that gains its first comment gets the footer added, since the
                // adapter count becomes 1.
                if (this.comments.size() < 10) {
                    updateFooter();
                }
            }
        }
    }

    protected void onPause() {
        Log.e("NewsCommentActivity", "onPause");
        super.onPause();
    }

    protected void onStop() {
        Log.e("NewsCommentActivity", "onStop");
        super.onStop();
        // On low-end devices, pending image loads are dropped once the page is no longer visible.
        if (JarEnv.isLowerMachine()) {
            ImageLoader.cancelAll();
        }
    }

    protected void onDestroy() {
        Log.e("NewsCommentActivity", "onDestroy");
        super.onDestroy();
        // Cancels both the list and delete requests and removes the publish callback registered in
        // onCreate.
        cancelRequests();
        PublishDataManager.getInstance().removeCallBack(this);
    }

    /**
     * Only the back key is consumed, returning true after finishPage. Every other key returns
     * false without calling super.onKeyUp.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key cancels pending requests before the page closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (isValidKeyUp(KeyEvent.KEYCODE_BACK))) {
            finishPage();
            result = true;
            return result;
        }
        return result;
    }

    /**
     * Returns early when the intent has no extras. Each key is copied only when present. Id,
     * title, type, stock code and url also go into rootSubject, so the adapter and the publish
     * page see the same news item.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (extras != null) {
            if (extras.containsKey("bundle_param_news_id")) {
                this.newsId = extras.getString("bundle_param_news_id");
                this.rootSubject.mSubjectID = this.newsId;
            }
            if (extras.containsKey("bundle_param_news_title")) {
                this.newsTitle = extras.getString("bundle_param_news_title");
                this.rootSubject.mSubjectTitle = this.newsTitle;
            }
            if (extras.containsKey("bundle_param_news_source")) {
                this.newsSource = extras.getString("bundle_param_news_source");
            }
            if (extras.containsKey("bundle_param_news_time")) {
                this.newsTime = extras.getString("bundle_param_news_time");
            }
            if (extras.containsKey("bundle_param_news_stock_name")) {
                this.stockName = extras.getString("bundle_param_news_stock_name");
            }
            if (extras.containsKey("bundle_param_news_type")) {
                this.newsType = extras.getInt("bundle_param_news_type");
                this.rootSubject.mSubjectNewsType = this.newsType;
            }
            if (extras.containsKey("bundle_param_news_stock_code")) {
                this.stockCode = extras.getString("bundle_param_news_stock_code");
                this.rootSubject.mSubjectStockCode = this.stockCode;
            }
            if (extras.containsKey("bundle_param_news_url")) {
                this.newsUrl = extras.getString("bundle_param_news_url");
                this.rootSubject.mSubjectLink = this.newsUrl;
            }
            if (extras.containsKey("bundle_param_from")) {
                this.fromSource = extras.getString("bundle_param_from");
            }
        }
    }

    /**
     * Wires up navigation, the input toolbar and pull-to-refresh, then sets up the header,
     * adapter, scroll-driven paging, footer and waiting tips. Tapping the input toolbar goes to
     * openPublishPage, and pulling down reloads the first page.
     */
    private void initViews() {
        this.containerLayout = ((RelativeLayout) findViewById(R.id.newscomment_container));
        this.noDataLayout = ((LinearLayout) findViewById(R.id.newscomment_nodata_layout));
        this.noDataText = ((TextView) findViewById(R.id.newscomment_nodata_tv));
        this.failedLayout = ((RelativeLayout) findViewById(R.id.newscomment_failed_layout));

        this.navBackView = findViewById(R.id.newscommentpage_nav_back);
        this.navBackView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NewsCommentActivity.this.finishPage();
            }
        });
        this.titleView = ((TextView) findViewById(R.id.newscommentpage_nav_title));
        this.inputToolbarLayout = ((RelativeLayout) findViewById(R.id.newscommentpage_input_toolbar_layout));
        if (this.inputToolbarLayout != null) {
            this.inputToolbarLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NewsCommentActivity.this.openPublishPage();
                }
            });
        }

        this.refreshListView = ((PullToRefreshListView) findViewById(R.id.newscomment_refresh_listview));
        if (this.refreshListView != null) {
            // Both the crash tag and the listView field use the inner ListView that
            // PullToRefreshListView wraps.
            this.refreshListView.setCrashTag(this.refreshListView.getRefreshableView(), "NewsCommentActivity");
            this.listView = this.refreshListView.getRefreshableView();

            this.refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    Log.e("NewsCommentActivity", "onRefresh has been called");
                    NewsCommentActivity.this.loadFirstPage();
                }
            });
        }

        // The header is added before setAdapter, which ListView requires on older Android
        // versions. Passing false makes it unselectable.
        this.initHeaderView();
        if (this.refreshListView != null && this.headerView != null) {
            this.listView.addHeaderView(this.headerView, null, false);
        }

        this.commentAdapter = new NewCommentListAdapter(this.rootSubject, this);
        if ((this.listView != null) && (this.commentAdapter != null)) {
            this.listView.setDivider(null);
            this.listView.setAdapter(this.commentAdapter);
        }

        this.lastUpdateLabel = formatUpdateTime();
        if (this.refreshListView != null) {
            this.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(this.lastUpdateLabel);

            // Drives automatic paging. Each scroll passes its position to the footer, and a
            // next-page load starts only when the footer is not in its end state, the footer's own
            // position test (with argument 2) passes, and no load is pending.
            this.refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    Log.e("NewsCommentActivity", "onScrollStateChanged:onScroll");
                    // footerView is created after this listener is registered, so early scroll
                    // events are skipped by the null check.
                    if (NewsCommentActivity.this.footerView != null) {
                        NewsCommentActivity.this.footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
                        if ((NewsCommentActivity.this.commentAdapter != null) && (NewsCommentActivity.this.footerView != null) && (!NewsCommentActivity.this.footerView.getIsAllItemsEnd()) && (NewsCommentActivity.this.footerView.isScrollToLoadPosition(2)) && (!NewsCommentActivity.this.isLoading)) {
                            NewsCommentActivity.this.footerView.stopShowFooterWording();
                            NewsCommentActivity.this.footerView.startShowFooterLoading();

                            NewsCommentActivity.this.loadMoreComments();
                        }
                    }
                }
            });
        }
        // Created here but not yet attached. showFooter adds it to the list and removeFooter takes
        // it off.
        this.footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterAlwaysWhite);

        this.waitingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
    }

    /**
     * Remembers the pressed view and comment for a later report, then shows a centred dialog at
     * full width (-1, MATCH_PARENT) with content height (-2, WRAP_CONTENT). Copy puts the display
     * form of the comment text on the clipboard. Report dismisses the dialog and hides the comment
     * by its ID. The row background is restored in both the cancel and dismiss listeners, so every
     * way of closing the dialog resets it.
     */
    public void showSubjectLongClickDialog(final View longClickedView, final View rowView, final Comment comment) {
        this.longClickedView = longClickedView;
        this.longClickedComment = comment;

        final String content = comment.mCommentContent;
        final String subjectId = comment.mCommentID;

        final Dialog dialog = new Dialog(this, R.style.popDelCommentDialogTheme);
        View popupView = LayoutInflater.from(this).inflate(R.layout.stockcircle_subject_longclick_dialog, null);
        dialog.getWindow().setContentView(popupView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = -1;
        lp.height = -2;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (NewsCommentActivity.this.commentAdapter != null) {
                    NewsCommentActivity.this.commentAdapter.resetBackground(longClickedView, rowView, comment);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (NewsCommentActivity.this.commentAdapter != null) {
                    NewsCommentActivity.this.commentAdapter.resetBackground(longClickedView, rowView, comment);
                }
            }
        });
        // The buttons are looked up on the dialog after show, from the content view set above.
        dialog.show();

        Button copyButton = (Button) dialog.findViewById(R.id.subject_longclick_copy);
        if (copyButton != null) {
            copyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SocialSuperEditText.copyToClipboard(NewsCommentActivity.this, SocialSuperTxtHelper.toDisplayString(content));
                    dialog.dismiss();
                    NewsCommentActivity.this.showToast("已复制至剪切板");
                }
            });
        }
        Button reportButton = (Button) dialog.findViewById(R.id.subject_longclick_report);
        if (reportButton != null) {
            reportButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    NewsCommentActivity.this.reportSubject(subjectId);
                }
            });
        }
    }

    /**
     * Inflated without a parent and filled by updateNewsTitles. Its news_comments_news_has_comment
     * section is shown or hidden later by updateEmptyViews.
     */
    private void initHeaderView() {
        this.headerView = ((LinearLayout) LayoutInflater.from(this).inflate(R.layout.news_comment_header_view, null, false));
        this.newsTitleView = ((TextView) this.headerView.findViewById(R.id.news_comments_news_title_view));
        this.newsSourceView = ((TextView) this.headerView.findViewById(R.id.news_comments_news_source_view));
        this.newsTimeView = ((TextView) this.headerView.findViewById(R.id.news_comments_news_time_view));
        this.newsHasCommentLayout = ((RelativeLayout) this.headerView.findViewById(R.id.news_comments_news_has_comment));
        updateNewsTitles();
    }

    private void requestLogin() {
        this.loginModel.doLoginAction(this, 1);
    }

    private void finishPage() {
        cancelRequests();
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Cancels both stored request ids, whatever their state.
     */
    private void cancelRequests() {
        SocialRequestCallCenter.Shared.cancleRequest(this.commentsRequestId);
        SocialRequestCallCenter.Shared.cancleRequest(this.deleteRequestId);
    }

    /**
     * The login model is fetched again on each tap, so a login made since onCreate counts. When
     * logged out, only the login flow starts. Otherwise the publish page opens with a source code
     * of 4 when opened from "CommentButton" and 6 for any other source, plus the serialized root
     * subject.
     */
    private void openPublishPage() {
        this.loginModel = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
        if (!this.loginModel.isLogin()) {
            requestLogin();
        } else {
            Bundle bundle = new Bundle();
            if ("CommentButton".equals(this.fromSource)) {
                bundle.putInt("bundle_prama_from", 4);
            } else {
                bundle.putInt("bundle_prama_from", 6);
            }
            bundle.putSerializable("bundle_prama_rootSubject", this.rootSubject);
            TPActivityHelper.showActivity(this, PublishSubjectActivity.class, bundle, 1, 104, 110);
        }
    }

    /**
     * Does nothing without a news id. Otherwise it marks the response as a replacement and cancels
     * any pending list request, then asks for the page at cursor "-1".
     */
    private void loadFirstPage() {
        if (this.newsId == null) {
            return;
        }
        this.isRefreshing = true;
        SocialRequestCallCenter.Shared.cancleRequest(this.commentsRequestId);
        this.isLoading = true;
        this.commentsRequestId = SocialRequestCallCenter.Shared.reqGetNewsCommentsBySubjectId(this.newsId, "-1", this);
        // A negative id means nothing was sent. Loading is cleared, the waiting tips are hidden
        // and the refresh animation is ended without changing the last-updated label.
        if (this.commentsRequestId < 0) {
            this.isLoading = false;
            dismissWaitingTips();
            completeRefresh(false);
        }
    }

    private void dismissWaitingTips() {
        if (this.waitingTips != null) {
            this.waitingTips.dismiss();
        }
    }

    /**
     * Always stops the pull-to-refresh animation. The last-updated label is refreshed only on
     * success, so a failure keeps the time of the last good load.
     */
    private void completeRefresh(boolean success) {
        if (this.refreshListView != null) {
            this.refreshListView.onRefreshComplete();
            if (success) {
                this.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatUpdateTime());
            }
        }
    }

    /**
     * Formats the current time as month/day and 24-hour time after a fixed prefix, with a space at
     * each end, using the CHINA locale.
     */
    private String formatUpdateTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * With a cursor, requests the following page as an append. Without one, nothing is requested
     * and the adapter, footer and empty views are brought up to date instead.
     * removeLongClickedComment relies on this when the list becomes empty.
     */
    private void loadMoreComments() {
        if (this.nextCursor != null) {
            this.isRefreshing = false;
            SocialRequestCallCenter.Shared.cancleRequest(this.commentsRequestId);
            this.isLoading = true;
            this.commentsRequestId = SocialRequestCallCenter.Shared.reqGetNewsCommentsBySubjectId(this.newsId, this.nextCursor, this);
            if (this.commentsRequestId < 0) {
                this.isLoading = false;
            }
        } else {
            refreshAdapter();
            updateFooter();
            updateEmptyViews();
        }
    }

    private void refreshAdapter() {
        if (this.commentAdapter != null) {
            this.commentAdapter.setComments(this.comments);
        }
    }

    /**
     * The footer is removed only when the adapter has no rows and no further page exists. For
     * example, deleting the last comment of a finished thread removes it, while an empty list that
     * still has a cursor keeps it.
     */
    private void updateFooter() {
        String cursor = this.nextCursor == null ? null : this.nextCursor;

        if ((this.commentAdapter != null) && (this.commentAdapter.getCount() == 0) && (cursor == null)) {
            removeFooter();
        } else {
            showFooter();
        }
    }

    private void removeFooter() {
        if (this.refreshListView != null) {
            this.refreshListView.getRefreshableView().removeFooterView(this.footerView.getSocialListViewFooterView());
        }
    }

    /**
     * Attaches the footer while the list holds fewer than two footer views. hasMoreFlag is true
     * when commentsEndFlag is anything other than 1, and it is passed to setIsAllItemsEnd. For
     * example, a response with totalCount 0 puts the footer in its end state, which also stops the
     * scroll listener from paging.
     */
    private void showFooter() {
        int count = this.commentsEndFlag;

        if ((this.refreshListView != null) && (this.refreshListView.getRefreshableView().getFooterViewsCount() < 2)) {
            this.refreshListView.getRefreshableView().addFooterView(this.footerView.getSocialListViewFooterView(), null, false);
        }

        boolean hasMoreFlag = count != 1;
        this.footerView.setIsAllItemsEnd(hasMoreFlag);

        this.footerView.stopShowFooterLoading();
        this.footerView.startShowFooterWording(hasMoreFlag);
    }

    /**
     * Picks one of four states from requestSucceeded and whether anything is shown or still to
     * come. After a success, an empty finished list shows the no-data view, otherwise the comment
     * section. After a failure, an empty finished list shows the failure view and hides the input
     * toolbar, otherwise the comment section stays. Example: a first page with no comments and
     * totalCount 0 leaves nextCursor null and count 0, so the no-data view appears.
     */
    private void updateEmptyViews() {
        int count = this.comments.size();
        boolean hasMoreFlag = this.nextCursor != null;

        if (this.requestSucceeded) {
            if ((count <= 0) && (!hasMoreFlag)) {
                setInputToolbarVisible(true);
                setNoDataVisible(true);
                setNewsHasCommentVisible(false);
                setFailedVisible(false);
            } else {
                setInputToolbarVisible(true);
                setNewsHasCommentVisible(true);
                setNoDataVisible(false);
                setFailedVisible(false);
            }
        } else if ((count <= 0) && (!hasMoreFlag)) {
            setNewsHasCommentVisible(false);
            setNoDataVisible(false);
            setFailedVisible(true);
            setInputToolbarVisible(false);
        } else {
            setNewsHasCommentVisible(true);
            setNoDataVisible(false);
            setFailedVisible(false);
            setInputToolbarVisible(true);
        }
    }

    private void setInputToolbarVisible(boolean visible) {
        if (this.inputToolbarLayout != null) {
            if (visible) {
                this.inputToolbarLayout.setVisibility(View.VISIBLE);
            } else {
                this.inputToolbarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The no-data text is set again each time the view is shown.
     */
    private void setNoDataVisible(boolean visible) {
        if (this.noDataLayout != null) {
            if (visible) {
                this.noDataLayout.setVisibility(View.VISIBLE);
                this.noDataText.setText(R.string.stockrss_nodata);
            } else {
                this.noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setFailedVisible(boolean visible) {
        if (this.failedLayout != null) {
            if (visible) {
                this.failedLayout.setVisibility(View.VISIBLE);
            } else {
                this.failedLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setNewsHasCommentVisible(boolean visible) {
        if (this.newsHasCommentLayout != null) {
            if (visible) {
                this.newsHasCommentLayout.setVisibility(View.VISIBLE);
            } else {
                this.newsHasCommentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Relies on initViews having created waitingTips. It shows only when the container exists.
     */
    private void showWaitingTips() {
        if (this.containerLayout != null) {
            this.waitingTips.show(this.containerLayout);
        }
    }

    private void showNetworkError() {
        if (this.containerLayout != null) {
            TPToast.showToast(this.containerLayout, getResources().getString(R.string.social_error_network), 2.0F, -3);
        }
    }

    /**
     * Records the report in SocialDataCacheManager first. Without a remembered row view the
     * comment is removed at once; otherwise the row shrinks from its measured height (height 0
     * selects it) over 1000 ms, and collapseListener removes the comment at the end.
     */
    private void hideAfterReport(String subjectId) {
        SocialDataCacheManager.getInstance().reportSubjectWithView(this, null, subjectId, 0);

        if (this.longClickedView == null) {
            removeLongClickedComment();
            return;
        }

        animateViewHeight(this.longClickedView, this.collapseListener, 0, false, 1000);
    }

    /**
     * Animates the view's layout height between zero and targetHeight. A height of 0 means the
     * view's current measured height is used.
     */
    private void animateViewHeight(final View view, Animation.AnimationListener listener, int height, final boolean expand, int duration) {
        final int targetHeight = height == 0 ? view.getMeasuredHeight() : height;

        Animation animation = new Animation() {
            // Collapse frames set the height to targetHeight minus the grown amount. For example,
            // with a target of 120 at time 0.25, expand gives 30 and collapse gives 120 - 30 = 90.
            // On the final frame the height is not set; the view becomes VISIBLE (0) or GONE (8)
            // and its tag is cleared.
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1.0F) {
                    view.setVisibility(expand ? 0 : 8);
                    view.setTag(null);
                } else {
                    int h;
                    if (expand)
                        h = (int) (targetHeight * interpolatedTime);
                    else {
                        h = targetHeight - (int) (targetHeight * interpolatedTime);
                    }

                    view.getLayoutParams().height = h;
                    view.requestLayout();
                }
            }

            // Tells the animation framework that this animation changes the view's bounds.
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (listener != null) {
            animation.setAnimationListener(listener);
        }

        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * Only the end event matters: the comment is removed from the list after the row has fully
     * collapsed.
     */
    private Animation.AnimationListener collapseListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            NewsCommentActivity.this.removeLongClickedComment();
        }
    };

    /**
     * Removes the remembered comment with List.remove(Object), so it matches by equals. If that
     * empties the list, loadMoreComments either fetches the next page or, with no cursor, updates
     * the footer and empty views.
     */
    private void removeLongClickedComment() {
        if (this.longClickedComment != null) {
            if (this.comments != null) {
                this.comments.remove(this.longClickedComment);
                refreshAdapter();
                if (this.comments.size() == 0)
                    loadMoreComments();
            }
        }
    }

    /**
     * Without a network (type 0) only an error toast appears and nothing is removed. Otherwise the
     * matching comment is removed locally before the delete request is sent, so the row disappears
     * at once. requestDelFailed reloads the first page to undo a removal the server refused.
     */
    private void deleteCommentItem(Comment item) {
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
            return;
        }

        if (null == this.comments) {
            this.comments = new ArrayList<>();
        }
        ArrayList deletingIds = new ArrayList();

        ArrayList<Comment> list = this.comments;
        // Matching uses the ID reported by an Element of type 2 built around the item, compared
        // with each comment's mCommentID.
        Element deletingEl = new Element(null, item);
        deletingEl.setType(2);
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).mCommentID;
            String deletingId = deletingEl.getId();
            if ((id != null) && (id.equals(deletingId))) {
                this.comments.remove(i);
                refreshAdapter();

                this.deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteNewsSubject(id, this);
                // A negative id means the request was not sent. The method returns without the
                // footer and empty-view updates below.
                if (this.deleteRequestId < 0) {
                    return;
                }
            }
        }

        // list refers to the same object as comments, so this sees the removal made in the loop.
        if (list.size() == 0) {
            updateFooter();

            updateEmptyViews();
        }
    }

    public void addComment(Comment comment, String commentId) {
    }

    /**
     * Entry point from the adapter for deleting a comment.
     */
    public void deleteComment(Comment comment) {
        deleteCommentItem(comment);
    }

    public void deleteSubject(Subject subject) {
    }

    /**
     * No toast appears when the container layout is missing.
     */
    public void showToast(String message) {
        if (this.containerLayout != null)
            TPToast.showToast(this.containerLayout, message);
    }

    /**
     * Called from the dialog's report button with the comment's ID.
     */
    public void reportSubject(String subjectId) {
        hideAfterReport(subjectId);
    }

    /**
     * Only pushes the current list to the adapter again; no request is made.
     */
    public void onPublishDataCompleted() {
        Log.e("NewsCommentActivity", "execute method onPublishDataCompleted()");
        refreshAdapter();
    }

    /**
     * Results may come from cache (isCache) or the network. totalCount is kept as the more-pages
     * flag. A replacement response overwrites the list, while an append adds only network pages
     * that have rows. Only network results end the refresh animation. In every case except the
     * early return, the adapter, footer and empty views are then updated, even when data is null.
     */
    public int requestCommentByIdComplete(CommentsInfo data, boolean isCache) {
        this.isLoading = false;
        dismissWaitingTips();
        this.requestSucceeded = true;

        // During a refresh, a cached result is ignored once comments are already shown, so cached
        // data does not overwrite a list that is already showing.
        if ((this.isRefreshing) && (this.comments != null) && (this.comments.size() > 0) && (isCache)) {
            return 0;
        }

        if (data != null) {
            this.commentsEndFlag = data.totalCount;
            ArrayList rawList = data.comments;
            this.loginModel = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));

            ArrayList newList;
            if (rawList != null) {
                int newCount = rawList.size();
                // The cursor is the last comment's ID only when the flag is 1 and the page has
                // rows. For example, flag 1 with 20 comments gives the 20th comment's ID, while
                // flag 1 with an empty page or any other flag gives null and ends paging.
                if ((this.commentsEndFlag != 1) || (newCount <= 0)) {
                    this.nextCursor = null;
                } else {
                    this.nextCursor = ((Comment) rawList.get(newCount - 1)).mCommentID;
                }

                // When logged in, comments marked as reported in SocialDataCacheManager are
                // dropped. When logged out, the server page is used as is.
                if (this.loginModel.isLogin()) {
                    newList = new ArrayList(newCount);
                    for (int i = 0; i < newCount; i++) {
                        boolean reported = SocialDataCacheManager.getInstance().isSubjectReported(((Comment) rawList.get(i)).mCommentID);
                        if (!reported)
                            newList.add(rawList.get(i));
                    }
                } else {
                    newList = rawList;
                }
            } else {
                newList = new ArrayList();
            }

            // A replacement always takes the filtered page, cached or not. A non-empty network
            // page also stores its first comment ID under this news id in SocialDataCacheManager.
            if (this.isRefreshing) {
                this.comments.clear();
                this.comments.addAll(newList);
                if ((!isCache) &&
                        (rawList != null) && (rawList.size() > 0)) {
                    this.comments.clear();
                    this.comments.addAll(newList);
                    SocialDataCacheManager.getInstance().putNewsCommentId(this.newsId, ((Comment) rawList.get(0)).mCommentID);
                }
            } else if ((!isCache) &&
                    (rawList != null) && (rawList.size() > 0)) {
                // Appending happens only for non-empty network pages, so cached pages arriving
                // during paging are ignored.
                SocialDataCacheManager.getInstance().putNewsCommentId(this.newsId, ((Comment) rawList.get(0)).mCommentID);
                this.comments.addAll(newList);
            }
        }

        if (!isCache) {
            completeRefresh(true);
        }
        refreshAdapter();
        updateFooter();
        updateEmptyViews();
        return 0;
    }

    /**
     * Marks the request as failed and stops the refresh animation. A failed refresh resets
     * isRefreshing, while a failed page load redraws the footer to replace its loading state. The
     * empty views then show the failure view if nothing is shown and nothing is pending.
     */
    public int requestCommentByIdFailed(int connectionError, int dataError, boolean isCache) {
        this.isLoading = false;

        dismissWaitingTips();
        this.requestSucceeded = false;
        completeRefresh(false);
        if (this.isRefreshing) {
            this.isRefreshing = false;
        } else {
            updateFooter();
        }

        updateEmptyViews();
        showNetworkError();
        return 0;
    }

    /**
     * Only logs, because the comment already left the list in deleteCommentItem.
     */
    public int requestDelComplete(String commentId) {
        Log.e("NewsCommentActivity", "requestDelComplete :" + commentId);
        return 0;
    }

    /**
     * Reloads the first page after the toast, so that a comment removed locally reappears if the
     * server still has it.
     */
    public int requestDelFailed(int connectionError, int dataError) {
        Log.e("NewsCommentActivity", "requestDelFailed connectionError:" + connectionError + " | dataError:" + dataError);
        showNetworkError();
        loadFirstPage();
        return 0;
    }

    /**
     * Runs for any request code, but acts only when is_publish_success is true: it pushes the list
     * to the adapter and scrolls to the top. Android delivers this before onResume, which is where
     * a published comment is inserted at index 0.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("NewsCommentActivity", "complete publish comment and return to the main view,code : " + resultCode);
        if ((data != null) && (data.getBooleanExtra("is_publish_success", false))) {
            refreshAdapter();

            this.listView.smoothScrollToPosition(0);
        }
    }
}
