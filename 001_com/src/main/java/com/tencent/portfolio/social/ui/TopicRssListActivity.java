/*
 * Shows one topic's feed of posts in a pull-to-refresh list, under a header with the topic title,
 * description and background image, and lets the user publish, copy, report, delete and share. The
 * topic id, title and background come from the launching intent. requestRssList asks
 * SocialRequestCallCenter for the first page and loadNextPage asks for later pages keyed by
 * nextPageKey. Both answer through requestRssListComplete or requestRssListFailed, which merge
 * into the shared elements list and redraw through refreshContent, updateLoadMoreFooter and
 * updateStateViews. The isRefreshing flag, set before each request, decides whether a result
 * replaces or extends the list, while posts published elsewhere are pulled in by onResume from
 * PublishDataManager.
 */
package com.tencent.portfolio.social.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.listener.IDeleteSubject;
import com.tencent.portfolio.social.listener.IGetRssList;
import com.tencent.portfolio.social.listener.IPutRssSubject;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.NewsDetailsCollectDialog;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for list, delete, publish, login and share callbacks, so
 * every request below passes `this` and its results arrive in the callback methods near the end of
 * the class.
 */
public class TopicRssListActivity extends TPBaseActivity implements PortfolioLoginStateListener, WhereToShareDialog.WhereToShareListener, PublishDataManager.PublishDataCallBack, IDeleteSubject, IGetRssList, IPutRssSubject, StockRssSubjectView.IStockRssSubject {
    /**
     * Keys of the launching intent's extras; readIntentExtras reads the same literal strings, so a
     * change here must be made there too.
     */
    public static final String BUNDLE_PARAM_TOPIC = "bundle_topic";
    public static final String BUNDLE_PARAM_TOPIC_BG = "bundle_topic_bg";
    public static final String BUNDLE_PARAM_TOPIC_ID = "bundle_topic_id";
    private ImageView shareButton;
    private LinearLayout noDataLayout;
    private RelativeLayout rootLayout;
    private TextView noDataText;
    private PortfolioLogin loginService;
    private TopicRssHeaderView headerView;
    private TopicRssListAdapter listAdapter;
    private NewsDetailsCollectDialog collectDialog;
    private SocialListViewFooterView footerView;
    private String topicId;
    private ArrayList<Element> elements;
    private ImageView topicListButton;
    private RelativeLayout failedLayout;
    private TextView headerTextView;
    private String topicTitle;
    /**
     * True after the last list request succeeded and false after it failed; updateStateViews uses
     * it to choose between the no-data view and the failure view.
     */
    private boolean dataLoaded;
    private ImageView backgroundImage;
    private RelativeLayout inputToolbar;
    private String topicBgUrl;
    private String topicDesc;
    private PullToRefreshListView refreshListView = null;
    private ListView listView = null;
    /**
     * Holds the refresh time text shown by the pull-to-refresh header; finishRefresh writes a new
     * one only after a successful network load.
     */
    private String lastUpdatedLabel = "";
    /**
     * Set from ElementsInfo.count on every successful load; the value 1 is the one case in which a
     * next page key is kept and the footer is not marked as ended.
     */
    private int pageIndex = 1;
    /**
     * Id of the last element of the latest page, passed as the cursor for the next page; null
     * means no further page, and loadNextPage then only redraws.
     */
    private String nextPageKey = null;
    /**
     * True while a first-page request is pending, so its result replaces the list; loadNextPage
     * sets it to false so the result is appended instead.
     */
    private boolean isRefreshing = true;
    private TPTips loadingTips = null;
    /**
     * Id of the list request in flight; each new list request cancels this id first, so at most
     * one list request is outstanding, and a negative value means the request was not issued.
     */
    private int rssRequestId = 0;
    private int deleteRequestId = 0;
    /**
     * Row view and element kept from the long-press dialog until the report collapse animation
     * ends and removeLongClickedElement drops the element.
     */
    private View longClickedView = null;
    private Element longClickedElement = null;
    private WhereToShareDialog shareDialog = null;
    /**
     * Runs at the end of the row collapse started by reportSubjectRequest, removing the reported
     * element only after its row has finished shrinking.
     */
    private Animation.AnimationListener animationEndListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            TopicRssListActivity.this.removeLongClickedElement();
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Order matters here: extras are read before initViews because initHeaderViews shows
     * topicTitle and topicBgUrl, and loadingTips exists only after initViews, so the tips and the
     * first request come last.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_topicrss_list_activity);
        getWindow().setBackgroundDrawable(getResources().getDrawable(17170445));
        this.loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (this.loginService != null) {
            this.loginService.addLoginStateListener(this);
        }
        // Registering for publish callbacks lets onPublishDataCompleted redraw the list; onDestroy
        // removes both this and the login listener.
        PublishDataManager.getInstance().addCallBack(this);
        readIntentExtras();
        initViews();
        updateEmptyState();
        // The list must exist before requestRssList, because requestRssListComplete clears and
        // fills it in place.
        this.elements = new ArrayList();
        showLoadingTips();
        requestRssList();
    }

    /**
     * Reuses this activity for another topic: setIntent makes readIntentExtras see the new extras,
     * and the list is cleared and redrawn at once so the old topic's posts vanish before the new
     * request answers.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
        updateEmptyState();
        if (this.elements != null) {
            this.elements.clear();
        } else {
            this.elements = new ArrayList();
        }
        refreshContent();
        showLoadingTips();
        requestRssList();
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * Pulls posts queued by PublishDataManager into the top of the list. The one taken with key -4
     * is inserted only when its subject's topic id equals topicId, while the one taken with key 5
     * is always inserted; when either is added the list is redrawn, and the footer is refreshed
     * only when fewer than 10 elements are shown.
     */
    public void onResume() {
        super.onResume();
        if (this.elements != null) {
            boolean addFlag = false;
            Element element = PublishDataManager.getInstance().removeElement(-4);
            // Each guard avoids a null dereference: a missing element, topic id or subject, or a
            // different topic id, leaves the element out of this list.
            if (!(element == null || this.topicId == null || element.subject == null || !this.topicId.equals(element.subject.mSubjectTopicId))) {
                this.elements.add(0, element);
                addFlag = true;
            }
            Element userElement = PublishDataManager.getInstance().removeElement(5);
            if (userElement != null) {
                this.elements.add(0, userElement);
                addFlag = true;
            }
            if (addFlag) {
                refreshContent();
                updateStateViews();
                if (this.elements.size() < 10) {
                    updateLoadMoreFooter();
                }
            }
        }
    }

    /**
     * On machines flagged as lower-end, pending image loads are cancelled whenever the page is no
     * longer visible.
     */
    protected void onStop() {
        super.onStop();
        if (JarEnv.isLowerMachine()) {
            ImageLoader.cancelAll();
        }
    }

    /**
     * Unregisters from the publish and login services so no callback reaches a destroyed activity,
     * then dismisses any dialog still showing; the share dialog also loses its listener and is
     * dropped, so showShareDialog would build a fresh one.
     */
    protected void onDestroy() {
        super.onDestroy();
        PublishDataManager.getInstance().removeCallBack(this);
        if (this.loginService != null) {
            this.loginService.removeLoginStateListener(this);
        }
        if (!(this.collectDialog == null || !this.collectDialog.isShowing() || this.collectDialog == null)) {
            this.collectDialog.dismiss();
        }
        if (!(this.shareDialog == null || !this.shareDialog.isShowing() || this.shareDialog == null)) {
            this.shareDialog.dismiss();
            this.shareDialog.setWhereToShareListener(null);
            this.shareDialog = null;
        }
    }

    /**
     * Only keyCode 4, when isValidKeyUp accepts it, closes the page through closePage, which
     * cancels the pending list request first; any other key returns false and is left to other
     * handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != 4 || !isValidKeyUp(keyCode)) {
            return false;
        }
        closePage();
        return true;
    }

    /**
     * With no extras the three fields keep their previous values, so on a new intent without
     * extras the old topic stays selected.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        this.topicId = bundle.getString("bundle_topic_id");
        this.topicTitle = bundle.getString("bundle_topic");
        this.topicBgUrl = bundle.getString("bundle_topic_bg");
    }

    /**
     * Looks up the page views, wires the publish toolbar, pull-to-refresh and scroll loading, and
     * attaches the header and adapter; the footer view and loading tips are built last, but the
     * scroll listener only reads footerView when a scroll event fires later.
     */
    private void initViews() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.topic_rss_view_root);
        this.noDataLayout = (LinearLayout) findViewById(R.id.topic_rss_nodata_layout);
        this.noDataText = (TextView) findViewById(R.id.topic_rss_nodata_tv);
        this.failedLayout = (RelativeLayout) findViewById(R.id.topicrss_failed_layout);
        this.inputToolbar = (RelativeLayout) findViewById(R.id.topic_rss_input_toolbar_layout);
        if (this.inputToolbar != null) {
            this.inputToolbar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TopicRssListActivity.this.openPublish();
                }
            });
        }
        this.refreshListView = (PullToRefreshListView) findViewById(R.id.topic_rss_refresh_listview);
        if (this.refreshListView != null) {
            this.refreshListView.setCrashTag(this.refreshListView.getRefreshableView(), "StockRssListActivity");
            this.listView = (ListView) this.refreshListView.getRefreshableView();
            this.refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                // A pull always reloads the first page; both branches of the network check issue
                // the same request.
                public void onRefresh(PullToRefreshBase<ListView> listView) {
                    if (TPNetworkMonitor.getNetworkType() == 0) {
                        TopicRssListActivity.this.requestRssList();
                    } else {
                        TopicRssListActivity.this.requestRssList();
                    }
                }
            });
        }
        initHeaderViews();
        // The header is added as a non-selectable row before setAdapter, so it stays above all
        // posts.
        if (!(this.listView == null || this.headerView == null)) {
            this.listView.addHeaderView(this.headerView, null, false);
        }
        this.listAdapter = new TopicRssListAdapter(this);
        if (!(this.listView == null || this.listAdapter == null)) {
            this.listView.setDivider(null);
            this.listView.setAdapter(this.listAdapter);
            this.listAdapter.setTopicName(this.topicTitle);
        }
        this.lastUpdatedLabel = getRefreshTimeText();
        if (!(this.refreshListView == null)) {
            this.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(this.lastUpdatedLabel);
            this.refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loads the next page only when scrolling has come to rest (state 0), the
                    // footer reports that the last row is visible and not every item has been
                    // loaded; the footer switches from its wording to a loading indicator before
                    // the request.
                    if (scrollState == 0 && TopicRssListActivity.this.listAdapter != null && TopicRssListActivity.this.footerView != null && TopicRssListActivity.this.footerView.getIsVisiableItemEnd() && !TopicRssListActivity.this.footerView.getIsAllItemsEnd()) {
                        TopicRssListActivity.this.footerView.stopShowFooterWording();
                        TopicRssListActivity.this.footerView.startShowFooterLoading();
                        TopicRssListActivity.this.loadMore();
                    }
                }

                // Passes the visible range to the footer on every scroll so that
                // getIsVisiableItemEnd can answer in onScrollStateChanged.
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (TopicRssListActivity.this.footerView != null) {
                        TopicRssListActivity.this.footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            });
        }
        this.footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterAlwaysWhite);
        this.loadingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
    }

    /**
     * Shows a centered copy/report dialog for a long-pressed post. The view and element are saved
     * so a later report can collapse and remove that row, and both cancel and dismiss restore the
     * row's pressed background through the adapter.
     */
    public void showSubjectLongClickDialog(final View view, final View itemView, final Element element) {
        this.longClickedView = view;
        this.longClickedElement = element;
        final String content = element.getContent();
        final String subjectId = element.getId();
        final Dialog dialog = new Dialog(this, R.style.popDelCommentDialogTheme);
        View view2 = LayoutInflater.from(this).inflate(R.layout.stockcircle_subject_longclick_dialog, null);
        dialog.getWindow().setContentView(view2);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = -1;
        lp.height = -2;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (TopicRssListActivity.this.listAdapter != null) {
                    TopicRssListActivity.this.listAdapter.resetItemBackground(view, itemView, element);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (TopicRssListActivity.this.listAdapter != null) {
                    TopicRssListActivity.this.listAdapter.resetItemBackground(view, itemView, element);
                }
            }
        });
        dialog.show();
        Button btnCopy = (Button) dialog.findViewById(R.id.subject_longclick_copy);
        if (btnCopy != null) {
            btnCopy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The post content is converted with SocialSuperTxtHelper.toDisplayString
                    // before copying, so the clipboard receives display text rather than the
                    // stored form.
                    SocialSuperEditText.copyToClipboard(TopicRssListActivity.this, SocialSuperTxtHelper.toDisplayString(content));
                    dialog.dismiss();
                    TopicRssListActivity.this.showToast("已复制至剪切板");
                }
            });
        }
        Button btnReport = (Button) dialog.findViewById(R.id.subject_longclick_report);
        if (btnReport != null) {
            btnReport.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog is dismissed before reporting, so its dismiss listener restores
                    // the row background before the collapse animation begins.
                    dialog.dismiss();
                    TopicRssListActivity.this.reportSubject(subjectId);
                }
            });
        }
    }

    /**
     * Binds the header buttons and their click reports, which carry topicId, and applies title and
     * background only when they are non-empty; the description lives in the separate
     * TopicRssHeaderView, filled later by refreshContent.
     */
    private void initHeaderViews() {
        this.headerTextView = (TextView) findViewById(R.id.topic_rss_header_content);
        this.topicListButton = (ImageView) findViewById(R.id.topic_rss_header_topicList_imv);
        this.shareButton = (ImageView) findViewById(R.id.topic_rss_header_share_imv);
        this.backgroundImage = (ImageView) findViewById(R.id.topic_rss_header_bg_imv);
        ImageView backButton = (ImageView) findViewById(R.id.topic_rss_header_view_back_imv);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TopicRssListActivity.this.closePage();
            }
        });
        this.topicListButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the topic square with 102 and 101 passed on to
                // TPActivityHelper.showActivity; the click is reported with the current topic id.
                TPActivityHelper.showActivity(TopicRssListActivity.this, TopicSquareActivity.class, null, 102, 101);
                CBossReporter.reportSingleProperty("topicdetail_past_click", "topicid", TopicRssListActivity.this.topicId);
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CBossReporter.reportSingleProperty("topicdetail_share_click", "topicid", TopicRssListActivity.this.topicId);
                TopicRssListActivity.this.showShareDialog();
            }
        });
        if (!TextUtils.isEmpty(this.topicTitle)) {
            this.headerTextView.setText(this.topicTitle);
        }
        if (!TextUtils.isEmpty(this.topicBgUrl)) {
            loadHeaderImage(this.backgroundImage, this.topicBgUrl);
        }
        this.headerView = new TopicRssHeaderView(this);
    }

    /**
     * The dialog is built once and reused on later taps; this activity receives the chosen target
     * in onWhereToShare.
     */
    public void showShareDialog() {
        if (this.shareDialog == null) {
            this.shareDialog = new WhereToShareDialog(this, 5);
            this.shareDialog.setWhereToShareListener(this);
            this.shareDialog.setCanceledOnTouchOutside(true);
        }
        this.shareDialog.show();
    }

    /**
     * Shows the image and resizes the view's height to the bitmap's aspect ratio. If ImageLoader
     * returns a bitmap at once it is applied here, otherwise the callback applies it when loading
     * ends. The height is width times bitmap height divided by bitmap width, multiplied first so
     * integer division does not drop to 0: a 1080-wide view and a 750x300 bitmap give 1080*300/750
     * = 432.
     */
    private void loadHeaderImage(final ImageView imageView, String url) {
        Bitmap bitmap = ImageLoader.load(url, imageView, new ImageLoader.ImageLoaderCallback() {
            public void completeGetImage(Bitmap allBitmap, ImageView head, String id) {
                if (allBitmap != null && head != null) {
                    head.setImageBitmap(allBitmap);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    params.height = (imageView.getWidth() * allBitmap.getHeight()) / allBitmap.getWidth();
                    imageView.setLayoutParams(params);
                    TopicRssListActivity.this.rootLayout.requestLayout();
                }
            }
        }, false);
        if (bitmap != null) {
            final Bitmap imageBitmap = bitmap;
            final ImageView imageView2 = imageView;
            imageView.setImageBitmap(bitmap);
            // The resize in the immediate path is posted, so the view width is read on a later
            // turn of the main thread instead of inside this call.
            imageView.post(new Runnable() {
                public void run() {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView2.getLayoutParams();
                    params.height = (imageView2.getWidth() * imageBitmap.getHeight()) / imageBitmap.getWidth();
                    imageView2.setLayoutParams(params);
                    TopicRssListActivity.this.rootLayout.requestLayout();
                }
            });
        }
    }

    /**
     * Without a topic id nothing can be requested, so the page shows the no-data view and hides
     * the failure view and the input toolbar; with an id it only re-fetches the login service.
     */
    private void updateEmptyState() {
        if (this.topicId == null) {
            setNoDataVisible(true);
            setFailedVisible(false);
            setInputToolbarVisible(false);
            return;
        }
        this.loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    }

    /**
     * Picks which state view to show. After a success, posts or a next page key hide both
     * overlays, and an empty result shows no-data. After a failure, posts already shown are kept,
     * but an empty list shows the failure view and hides the toolbar. For example, a failed first
     * load with nothing cached shows only the failure view.
     */
    private void updateStateViews() {
        int elementsSize = this.elements.size();
        String nextKey = this.nextPageKey;
        boolean result = this.dataLoaded;
        setInputToolbarVisible(true);
        if (result) {
            if (elementsSize > 0 || nextKey != null) {
                setNoDataVisible(false);
                setFailedVisible(false);
            } else {
                setNoDataVisible(true);
                setFailedVisible(false);
            }
        } else if (elementsSize > 0 || nextKey != null) {
            setNoDataVisible(false);
            setFailedVisible(false);
        } else {
            setNoDataVisible(false);
            setFailedVisible(true);
            setInputToolbarVisible(false);
        }
        // The topic list and share buttons are enabled here whatever the outcome.
        this.topicListButton.setEnabled(true);
        this.shareButton.setEnabled(true);
    }

    private void setInputToolbarVisible(boolean visible) {
        if (this.inputToolbar != null) {
            if (visible) {
                this.inputToolbar.setVisibility(View.VISIBLE);
            } else {
                this.inputToolbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The no-data text is set again each time the layout is shown.
     */
    private void setNoDataVisible(boolean visible) {
        if (this.noDataLayout != null) {
            if (visible) {
                this.noDataLayout.setVisibility(View.VISIBLE);
                this.noDataText.setText(R.string.topicrss_nodata);
                return;
            }
            this.noDataLayout.setVisibility(View.GONE);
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

    /**
     * The footer is removed only when the adapter has no rows and there is no next page key; in
     * every other case it is shown with wording that reflects pageIndex.
     */
    private void updateLoadMoreFooter() {
        String nextKey = this.nextPageKey;
        if (this.listAdapter != null && this.listAdapter.getCount() == 0 && nextKey == null) {
            removeFooter();
        } else {
            showFooterWording();
        }
    }

    /**
     * Attaches the footer if needed and switches it from loading to wording; isAllItemsEnd also
     * tells the scroll listener to stop asking for more.
     */
    private void showFooterWording() {
        boolean isAllItemsEnd;
        // A page index of 1 means more items can still be loaded
        if (this.pageIndex == 1) {
            isAllItemsEnd = false;
        } else {
            isAllItemsEnd = true;
        }
        // The footer is added only while the list holds fewer than two footer views, so repeated
        // calls do not stack copies of it.
        if (this.refreshListView != null && this.refreshListView.getRefreshableView().getFooterViewsCount() < 2) {
            this.refreshListView.getRefreshableView().addFooterView(this.footerView.getSocialListViewFooterView(), null, false);
        }
        this.footerView.setIsAllItemsEnd(isAllItemsEnd);
        this.footerView.stopShowFooterLoading();
        this.footerView.startShowFooterWording(isAllItemsEnd);
    }

    private void removeFooter() {
        if (this.refreshListView != null) {
            this.refreshListView.getRefreshableView().removeFooterView(this.footerView.getSocialListViewFooterView());
        }
    }

    /**
     * Needs loadingTips, which initViews creates, so it may run only after initViews.
     */
    private void showLoadingTips() {
        if (this.rootLayout != null) {
            this.loadingTips.show(this.rootLayout);
        }
    }

    private void dismissLoadingTips() {
        if (this.loadingTips != null) {
            this.loadingTips.dismiss();
        }
    }

    private void closePage() {
        cancelRequest();
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Always ends the pull-to-refresh animation; only a successful load updates the last-updated
     * label, so after a failure the earlier time stays.
     */
    private void finishRefresh(boolean success) {
        if (this.refreshListView != null) {
            this.refreshListView.onRefreshComplete();
            if (success) {
                this.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getRefreshTimeText());
            }
        }
    }

    /**
     * Fixed text followed by month/day and 24-hour time, padded with a space on each side,
     * formatted for Locale.CHINA.
     */
    private String getRefreshTimeText() {
        return new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA).format(new Date());
    }

    private void showNetworkError() {
        if (this.rootLayout != null) {
            TPToast.showToast(this.rootLayout, getResources().getString(R.string.social_error_network), 2.0f, -3);
        }
    }

    /**
     * Pushes the current topic description, title and background into the header and hands the
     * elements list to the adapter; every change to the list or topic fields is followed by this
     * call.
     */
    private void refreshContent() {
        if (this.headerView != null) {
            this.headerView.setDesp(this.topicDesc);
        }
        if (this.headerTextView != null && !TextUtils.isEmpty(this.topicTitle)) {
            this.headerTextView.setText(this.topicTitle);
        }
        if (!TextUtils.isEmpty(this.topicBgUrl)) {
            loadHeaderImage(this.backgroundImage, this.topicBgUrl);
        }
        if (this.listAdapter != null) {
            this.listAdapter.setTopicName(this.topicTitle);
            this.listAdapter.setElements(this.elements);
        }
    }

    /**
     * Asks for the first page with an empty cursor, cancelling any earlier list request. Nothing
     * is sent without a topic id. A negative request id is treated as a failure to send, so the
     * loading tips and refresh spinner are ended here at once.
     */
    private void requestRssList() {
        if (!TextUtils.isEmpty(this.topicId)) {
            this.isRefreshing = true;
            SocialRequestCallCenter.Shared.cancleRequest(this.rssRequestId);
            this.rssRequestId = SocialRequestCallCenter.Shared.reqGetTopicRssList(this.topicId, "", this);
            if (this.rssRequestId < 0) {
                dismissLoadingTips();
                finishRefresh(false);
            }
        }
    }

    private void loadMore() {
        loadNextPage();
    }

    /**
     * With a cursor, requests the page after nextPageKey in append mode; without one, it only
     * redraws, so the footer shows its end state.
     */
    private void loadNextPage() {
        if (this.nextPageKey != null) {
            this.isRefreshing = false;
            SocialRequestCallCenter.Shared.cancleRequest(this.rssRequestId);
            this.rssRequestId = SocialRequestCallCenter.Shared.reqGetTopicRssList(this.topicId, this.nextPageKey, this);
            if (this.rssRequestId >= 0) {
                return;
            }
            return;
        }
        refreshContent();
        updateLoadMoreFooter();
        updateStateViews();
    }

    private void cancelRequest() {
        SocialRequestCallCenter.Shared.cancleRequest(this.rssRequestId);
    }

    /**
     * Deletes a post: offline, it only shows the network error. A type-1 Element built from the
     * subject supplies the id used to match list entries, and each match is removed and redrawn
     * before the delete request is sent, so the row disappears at once and requestDelFailed later
     * reloads if the server refuses.
     */
    private void removeSubject(Subject subject) {
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
            return;
        }
        if (this.elements == null) {
            this.elements = new ArrayList();
        }
        ArrayList<Element> removedElements = new ArrayList();
        ArrayList<Element> originalElements = this.elements;
        Element element = new Element(subject, null);
        element.setType(1);
        for (int i = 0; i < originalElements.size(); i++) {
            Element item = (Element) originalElements.get(i);
            String itemID = item.getId();
            String elementID = element.getId();
            if (itemID != null && itemID.equals(elementID)) {
                originalElements.remove(i);
                refreshContent();
                this.deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(itemID, this);
                if (this.deleteRequestId < 0) {
                    return;
                }
            }
        }
    }

    /**
     * Same flow as removeSubject for a comment, using a type-2 Element to get the id; if the list
     * ends up empty the footer is refreshed so it reflects the empty state.
     */
    private void removeComment(Comment comment) {
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
            return;
        }
        if (this.elements == null) {
            this.elements = new ArrayList();
        }
        ArrayList<Element> removedElements = new ArrayList();
        ArrayList<Element> originalElements = this.elements;
        Element element = new Element(null, comment);
        element.setType(2);
        for (int i = 0; i < originalElements.size(); i++) {
            Element item = (Element) originalElements.get(i);
            String itemID = item.getId();
            String elementID = element.getId();
            if (itemID != null && itemID.equals(elementID)) {
                originalElements.remove(i);
                refreshContent();
                this.deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(itemID, this);
                if (this.deleteRequestId < 0) {
                    return;
                }
            }
        }
        if (originalElements.size() == 0) {
            updateLoadMoreFooter();
        }
    }

    /**
     * Offline, only the network error is shown; otherwise the comment is inserted at the top as a
     * type-2 element and the list is redrawn.
     */
    private void addCommentItem(Comment comment, String subjectID) {
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
            return;
        }
        if (this.elements == null) {
            this.elements = new ArrayList();
        } else {
            Element element = new Element(null, comment);
            element.setType(2);
            this.elements.add(0, element);
        }
        refreshContent();
    }

    private void requestLogin() {
        this.loginService.login(this, 1);
    }

    /**
     * Starts publishing in this topic. Logged-in users open PublishSubjectActivity with request
     * code 1, handled in onActivityResult; the topic extras are added only when both id and title
     * are non-empty. Otherwise a login is requested, and the login listener later reloads the
     * list.
     */
    private void openPublish() {
        if (this.topicId != null) {
            CBossReporter.reportSingleProperty("topicdetail_edit", "topicid", this.topicId);
            this.loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (this.loginService.isLogin()) {
                Bundle bundle = new Bundle();
                if (!(TextUtils.isEmpty(this.topicId) || TextUtils.isEmpty(this.topicTitle))) {
                    bundle.putInt("bundle_prama_from", -4);
                    bundle.putString("bundle_param_topic_id", this.topicId);
                    bundle.putString("bundle_param_topic", this.topicTitle);
                }
                TPActivityHelper.showActivity(this, PublishSubjectActivity.class, bundle, 1, 104, 110);
                return;
            }
            requestLogin();
        }
    }

    /**
     * Reports through SocialDataCacheManager, then collapses the long-pressed row over 1000 ms
     * with animationEndListener removing the element at the end; with no saved row view the
     * element is removed at once.
     */
    private void reportSubjectRequest(String subjectId) {
        SocialDataCacheManager.getInstance().reportSubjectWithView(this, null, subjectId, 0);
        if (this.longClickedView == null) {
            removeLongClickedElement();
        } else {
            startHeightAnimation(this.longClickedView, this.animationEndListener, 0, false, 1000);
        }
    }

    /**
     * Merges a page of results into the list; it always returns 0.
     */
    public int requestRssListComplete(ElementsInfo elementsInfo, boolean fromLocalDB) {
        dismissLoadingTips();
        this.dataLoaded = true;
        // During a refresh, a result from the local database is ignored when posts are already
        // shown, so cached data never replaces a list that is already on screen.
        if (this.isRefreshing && this.elements != null && this.elements.size() > 0 && fromLocalDB) {
            return 0;
        }
        ArrayList<Element> elements = null;
        if (elementsInfo != null) {
            this.pageIndex = elementsInfo.count;
            // Topic data from the response replaces the values read from the intent, so the header
            // shows what the server sent.
            if (!(elementsInfo.rssTopicInfo == null || elementsInfo.rssTopicInfo == null || elementsInfo.rssTopicInfo.topicCircleItem == null)) {
                this.topicTitle = elementsInfo.rssTopicInfo.topicCircleItem.topicName;
                this.topicId = elementsInfo.rssTopicInfo.topicCircleItem.topicId;
                this.topicBgUrl = elementsInfo.rssTopicInfo.topicCircleItem.timelineImgUrl;
                this.topicDesc = elementsInfo.rssTopicInfo.topicCircleItem.description;
            }
            elements = elementsInfo.elements;
            this.loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (elements != null) {
                int listSize = elements.size();
                // Only a page whose count is 1 and that holds posts keeps a cursor: for ids a, b,
                // c with count 1 the next request starts after c; any other count, or an empty
                // page, clears the cursor.
                if (this.pageIndex == 1 && listSize > 0) {
                    this.nextPageKey = ((Element) elements.get(listSize - 1)).getId();
                } else {
                    this.nextPageKey = null;
                }
                // For a logged-in user, posts whose ids the cache manager marks as reported are
                // left out of the page before merging.
                if (this.loginService.isLogin()) {
                    ArrayList<Element> newElements = new ArrayList(listSize);
                    for (int j = 0; j < listSize; j++) {
                        if (!SocialDataCacheManager.getInstance().isSubjectReported(((Element) elements.get(j)).getId())) {
                            newElements.add(elements.get(j));
                        }
                    }
                    elements = newElements;
                }
            } else {
                elements = new ArrayList();
            }
            // A refresh replaces the list with this page; a load-more appends only network
            // results, so a cached next page is dropped.
            if (this.isRefreshing) {
                this.elements.clear();
                this.elements.addAll(elements);
                if (!fromLocalDB) {
                    this.elements.clear();
                    this.elements.addAll(elements);
                }
            } else if (!fromLocalDB) {
                this.elements.addAll(elements);
            }
        }
        // Only a network result ends the pull-to-refresh animation and updates its time label.
        if (!fromLocalDB) {
            finishRefresh(true);
        }
        refreshContent();
        updateLoadMoreFooter();
        updateStateViews();
        return 0;
    }

    /**
     * Marks the load as failed and ends the spinner. A failed refresh only clears the refresh
     * flag, while a failed load-more puts the footer back to its wording so the user can scroll
     * for more again.
     */
    public int requestRssListFailed(int errorCode, int netcode, int businessCode, String errStr, boolean isRefresh) {
        dismissLoadingTips();
        this.dataLoaded = false;
        finishRefresh(false);
        if (this.isRefreshing) {
            this.isRefreshing = false;
        } else {
            updateLoadMoreFooter();
        }
        // Business code -200 shows a non-cancelable dialog with the server's message for 1000 ms
        // and closes the page after the same delay on the main looper; any other failure keeps or
        // shows the state views and the network error toast.
        if (businessCode == -200) {
            if (this.rootLayout != null) {
                if (this.collectDialog == null) {
                    this.collectDialog = new NewsDetailsCollectDialog(this);
                    this.collectDialog.setCancelable(false);
                }
                this.collectDialog.showIcon(false);
                this.collectDialog.show(1000, errStr);
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        TopicRssListActivity.this.finish();
                    }
                }, 1000);
            }
        } else {
            updateStateViews();
            showNetworkError();
        }
        return 0;
    }

    /**
     * IDeleteSubject callbacks are forwarded to the private helpers that update the list.
     */
    public void deleteSubject(Subject subject) {
        removeSubject(subject);
    }

    public void deleteComment(Comment comment) {
        removeComment(comment);
    }

    public void addComment(Comment comment, String subjectID) {
        addCommentItem(comment, subjectID);
    }

    public void showToast(String tips) {
        if (this.rootLayout != null) {
            TPToast.showToast(this.rootLayout, tips);
        }
    }

    /**
     * Only redraws; the published elements themselves are taken from PublishDataManager in
     * onResume.
     */
    public void onPublishDataCompleted() {
        refreshContent();
    }

    public void reportSubject(String subjectId) {
        reportSubjectRequest(subjectId);
    }

    /**
     * Animates a view's height, in every frame, over duration ms. With fixHeight 0 the measured
     * height is used. Showing grows linearly from 0; hiding shrinks, e.g. height 200 at time 0.25
     * gives 200 - 50 = 150. On the last frame the height is left alone, and the view gets the
     * visibility chosen by isShow and loses its tag.
     */
    private void startHeightAnimation(final View view, Animation.AnimationListener listener, int fixHeight, final boolean isShow, int duration) {
        final int scaleHeight;
        if (fixHeight == 0) {
            scaleHeight = view.getMeasuredHeight();
        } else {
            scaleHeight = fixHeight;
        }
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int newScaleHeight;
                if (interpolatedTime == 1.0f) {
                    int i;
                    if (isShow) {
                        i = 0;
                    } else {
                        i = 8;
                    }
                    view.setVisibility(i);
                    view.setTag(null);
                    return;
                }
                if (isShow) {
                    newScaleHeight = (int) (((float) scaleHeight) * interpolatedTime);
                } else {
                    newScaleHeight = scaleHeight - ((int) (((float) scaleHeight) * interpolatedTime));
                }
                view.getLayoutParams().height = newScaleHeight;
                view.requestLayout();
            }

            // Returning true tells the animation framework that the view's bounds change during
            // the run.
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        animation.setDuration((long) duration);
        view.startAnimation(animation);
    }

    /**
     * Removes the saved element by equality and redraws; when that empties the list, loadMore
     * either fetches the next page or shows the footer's end state.
     */
    private void removeLongClickedElement() {
        if (this.longClickedElement != null && this.elements != null) {
            this.elements.remove(this.longClickedElement);
            refreshContent();
            if (this.elements.size() == 0) {
                loadMore();
            }
        }
    }

    /**
     * Request code 1 matches openPublish; after a successful publish the list is redrawn and
     * scrolled to the top, and the new post itself is inserted by onResume.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null && data.getBooleanExtra("is_publish_success", false)) {
            refreshContent();
            this.listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Rewrites the bundled topic share picture as a PNG at a fixed path, deleting any earlier file
     * first; callers check that the returned file exists before using it.
     */
    private File createShareImageFile() {
        String filePath = TPPathUtil.getFullPath("topic_image.png", 8577921);
        TPFileSysUtil.deleteFile(filePath);
        TPImgUtil.saveBitmapToFile(TPBitmapFactory.decodeDrawable(SkinResourcesUtils.getDrawable((int) R.drawable.social_circle_huati_share), "topicToShare"), Bitmap.CompressFormat.PNG, 50, filePath);
        if (filePath != null) {
            return new File(filePath);
        }
        return null;
    }

    /**
     * Builds and sends a share for the chosen target; -10000 is ignored. Target 4 gets a
     * link-style share with the bundled picture, the app logo and JSON extra params holding title
     * and path; every other target gets the title and a screenshot. Nothing is shared or reported
     * unless both topic id and title are set.
     */
    public void onWhereToShare(int dialogType) {
        if (-10000 != dialogType) {
            ShareManager shareManager;
            File file;
            ShareParams shareParams;
            if (4 == dialogType) {
                ShareParams shareParams2 = new ShareParams();
                shareParams2.mShareUiType = 4;
                if (this.topicId != null && this.topicTitle != null) {
                    shareParams2.mTitle = "参与讨论话题：#" + this.topicTitle + "#";
                    shareParams2.mSummary = "";
                    shareParams2.mUrl = "http://portal.example/products/find/topic_h5.htm";
                    file = createShareImageFile();
                    if (!(file == null || !file.exists() || dialogType == 7)) {
                        shareParams2.mImgFilePaths = new String[1];
                        shareParams2.mImgFilePaths[0] = file.getAbsolutePath();
                    }
                    shareParams2.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(this, R.drawable.ic_launcher);
                    // The path carries the topic id and the raw title as query values and is
                    // stored in the extra params alongside the title.
                    String path = "pages/comment/comment?topicId=" + this.topicId + "&topic=" + this.topicTitle;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("title", shareParams2.mTitle);
                        jsonObject.put("path", path);
                        shareParams2.mExtendParams = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    shareManager = ShareManager.INSTANCE;
                    shareManager.performShare(this, dialogType, shareParams2);
                    CBossReporter.reportSingleProperty("topicdetail_share_success", "topicid", this.topicId);
                }
            } else {
                shareParams = new ShareParams();
                shareParams.mShareUiType = 1;
                if (this.topicId != null && this.topicTitle != null) {
                    shareParams.mTitle = "#自选股#来参与讨论话题：'" + this.topicTitle + "'";
                    shareParams.mSummary = "";
                    file = new CShareScreenShot().getScreenShotFile(1);
                    if (!(file == null || !file.exists() || dialogType == 7)) {
                        shareParams.mImgFilePaths = new String[1];
                        shareParams.mImgFilePaths[0] = file.getAbsolutePath();
                    }
                    shareManager = ShareManager.INSTANCE;
                    shareManager.performShare(this, dialogType, shareParams);
                    CBossReporter.reportSingleProperty("topicdetail_share_success", "topicid", this.topicId);
                }
            }
        }
    }

    /**
     * Any login change reloads the first page, so the reported-post filter applies for the new
     * login state.
     */
    public void onPortfolioLoginStateChanged(int result) {
        requestRssList();
    }

    public int requestSendSubjectComplete(String subjectID, String describe) {
        return 0;
    }

    public int requestDelComplete(String subId) {
        return 0;
    }

    /**
     * Rows are removed locally before the delete request, so a failed delete reloads the first
     * page to bring the list back in line with the server.
     */
    public int requestDelFailed(int reason, int errCode) {
        showNetworkError();
        requestRssList();
        return 0;
    }

    public int requestSendSubjectFailed(String desc, int reason, int errCode) {
        return 0;
    }
}
