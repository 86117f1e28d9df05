/*
 * Shows a feed of posts for one stock passed in through intent extras, with a price quote in the
 * title bar, a stock-attitude header, a scrolling notification strip (one copy inside the list
 * header, one floating above it) and a pull-to-refresh list that loads more pages as it scrolls.
 * requestData starts three requests (attitude, first list page, notifications), and their
 * callbacks write into the elements list that elementsInfo also holds and that refreshAdapter
 * hands to the adapter. nextCursor, listPageType, isFirstPage and isRssLoading decide whether a
 * reply replaces or extends the list and what the footer shows. While the screen is resumed, a
 * scheduler task polls the quote. On resume, posts waiting in PublishDataManager are inserted
 * after the leading hot and top items.
 */
package com.tencent.portfolio.social.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPRandom;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.MyStockAttitude;
import com.tencent.portfolio.social.data.StockRssNotiBean;
import com.tencent.portfolio.social.data.StockRssNotiItem;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.listener.IDeleteSubject;
import com.tencent.portfolio.social.listener.IGetRssList;
import com.tencent.portfolio.social.listener.IGetRssNoti;
import com.tencent.portfolio.social.listener.IGetStockAttitude;
import com.tencent.portfolio.social.listener.IPutRssSubject;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.VerticalScrollTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is the listener for every social request it starts and for the header and post
 * views, so each request call passes this and the results come back through the interface methods
 * below.
 */
public class StockRssListActivity extends TPBaseActivity implements TPTaskScheduler.TPTimerTaskDelegate, PublishDataManager.PublishDataCallBack, IDeleteSubject, IGetRssList, IGetRssNoti, IGetStockAttitude, IPutRssSubject, StockRssHeaderView.IStockRssHeader, StockRssSubjectView.IStockRssSubject {

    /**
     * Intent extra keys. The price and the two change values travel as display strings, and
     * loadIntentArgs substitutes "0", "0" and "0%" when one is absent.
     */
    public static final String BUNDLE_PRAMA_BASESTOCKDATA = "bundle_prama_bsd";
    public static final String BUNDLE_PRAMA_PRICE = "bundle_prama_price";
    public static final String BUNDLE_PRAMA_ZDF = "bundle_prama_zdf";
    public static final String BUNDLE_PRAMA_ZDE = "bundle_prama_zde";

    /**
     * Tab indexes; NEWEST_TAB_POSITION is what onActivityResult passes to resetListPage after a
     * successful publish.
     */
    public static final int NEWEST_TAB_POSITION = 0;
    public static final int HOTTEST_TAB_POSITION = 1;
    private RelativeLayout rootLayout;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private RelativeLayout failedLayout;
    private RelativeLayout inputToolbar;
    private StockRssHeaderView headerView;
    private StockRssNotifyHeaderView listNotifyView;
    private StockRssNotifyHeaderView floatingNotifyView;
    private PullToRefreshListView pullToRefreshListView = null;
    private ListView listView = null;

    private ImageView backImageView;
    private TextView titleStockNameText;
    private TextView qtText;

    private StockRssListAdapter listAdapter;

    private String lastUpdateLabel = "";

    /**
     * Last non-null notification reply. The strip's click positions index into its items, because
     * extractNotiTexts builds the text list in the same order.
     */
    private StockRssNotiBean notiBean;

    /**
     * Shared by both notification views, so a click on the list copy and on the floating copy
     * behave the same; pos is the index of the clicked text.
     */
    VerticalScrollTextView.OnTextClickListener textClickListener = new VerticalScrollTextView.OnTextClickListener() {

        @Override
        public void onTextClick(int pos) {
            if (notiBean != null && notiBean.items != null) {
                // Positions outside the current items are ignored, which covers a click that
                // arrives after a reply with fewer items has replaced notiBean.
                if (pos >= 0 && pos < notiBean.items.size()) {
                    StockRssNotiItem item = notiBean.items.get(pos);
                    Bundle bundle = new Bundle();
                    // Type 1 carries a post id in content and picks the detail screen from
                    // postType; type 2 carries a URL shown in the in-app browser with refresh
                    // hidden. Any other type or postType opens nothing.
                    if (item.type == 1) {
                        if ("1".equals(item.postType) || "4".equals(item.postType)) {
                            bundle.putString("subjectId", item.content);
                            TPActivityHelper.showActivity(StockRssListActivity.this, SubjectDetailActivity.class, bundle, 102, 101);
                        } else if ("11".equals(item.postType)) {
                            Subject subject = new Subject();
                            subject.mSubjectID = item.content;
                            subject.mSubjectType = "11";
                            bundle.putSerializable("subject", subject);
                            TPActivityHelper.showActivity(StockRssListActivity.this, LongTextDetailActivity.class, bundle, 102, 101);
                        }
                    } else if (item.type == 2) {
                        bundle.putString("url", item.content);
                        bundle.putString("title", item.title);
                        bundle.putBoolean("refresh_shown", false);
                        TPActivityHelper.showActivity(StockRssListActivity.this, CustomBrowserActivity.class, bundle, 102, 110);
                    }
                }
            }

            // The click is reported for every tap, even when no screen was opened.
            if (stockData != null && stockData.mStockCode != null) {
                CBossReporter.reportSingleProperty("sd_comment_top_click", "stockid", stockData.mStockCode.toString(4));
            }
        }

    };
    /**
     * Display strings for the quote line; set from the extras and later replaced by the polled
     * quote in taskNeedDeduce and the attitude callback.
     */
    private String price;
    private String wavePercent;
    private String waveValue;
    private PortfolioLogin loginService;
    /**
     * Copied from the count of each list reply. Only the value 1 leaves a nextCursor for another
     * page, and showFooter marks the list as ended for any other value.
     */
    private int listPageType = 1;
    /**
     * Id of the last element in the most recent page, sent as the cursor for the next page; null
     * means no further page can be requested.
     */
    private String nextCursor = null;
    private SocialListViewFooterView footerView;
    /**
     * True while the pending list request is a full reload, so its reply replaces the list;
     * loadNextPage clears it so its reply is appended.
     */
    private boolean isFirstPage = true;
    private TPTips loadingTips = null;

    public static final int REQUEST_CODE_REPORT = 100;
    /**
     * Ids from SocialRequestCallCenter. Each new request of a kind cancels the previous id first,
     * and a negative id means the request did not start.
     */
    private int attitudeRequestId = 0;
    private int rssRequestId = 0;
    private int deleteRequestId = 0;
    private int setLongShortRequestId = 0;
    private int notiRequestId = 0;

    private BaseStockData stockData;
    /**
     * Records the argument of the last requestData call; the attitude callback rebuilds the header
     * for a firstPage reply only while this is set, then clears it.
     */
    private boolean pendingPullRefresh = false;

    /**
     * Remembered by the long-click dialog so that a later report can collapse that row and drop
     * its element.
     */
    private View longClickView = null;
    private Element longClickElement = null;

    private MyStockAttitude stockAttitude;

    /**
     * The same ArrayList object as elementsInfo.elements (onCreate assigns both), so changes made
     * here are what the adapter shows after refreshAdapter.
     */
    private ArrayList<Element> elements;
    private ElementsInfo elementsInfo;

    /**
     * Set while a list request is in flight; the scroll listener checks it so that reaching the
     * bottom does not fire loadMore again until a reply or failure clears it.
     */
    private boolean isRssLoading = false;
    /**
     * True after a successful list reply and false after a failure; updateListState uses it to
     * choose between the empty view and the failure view.
     */
    private boolean hasLoadedRssList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views, and initViews must run
        // before updateTitle, which measures titleStockNameText.
        this.setContentView(R.layout.social_stockrss_list_view);
        getWindow().setBackgroundDrawable(this.getResources().getDrawable(
                android.R.color.transparent));

        this.loginService =
                (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        // Registers for publish-complete callbacks; onDestroy removes the registration.
        PublishDataManager.getInstance().addCallBack(this);
        this.loadIntentArgs();
        this.initViews();

        this.updateTitle();
        // The list storage must exist before requestData, because the reply callbacks write
        // straight into elements.
        this.elementsInfo = new ElementsInfo();
        this.elements = this.elementsInfo.elements;
        this.showLoadingTips();
        this.requestData(true);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //首先，记住解析传过来的intent
        setIntent(intent);
        // A reused instance reloads the extras and clears the old stock's list in place, so the
        // adapter shows an empty list until the new reply arrives.
        this.loadIntentArgs();
        this.updateTitle();
        if (elementsInfo != null) {
            if (elementsInfo.elements != null) {
                elementsInfo.elements.clear();
            }
            elementsInfo.rssTopicInfo = null;
        } else {
            elementsInfo = new ElementsInfo();
        }
        refreshAdapter();
        this.showLoadingTips();
        this.requestData(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Finds where locally published posts go: past the leading hot items, then past the top
        // items after them. With [hot, hot, top, normal], pos becomes 2 and i becomes 3. If every
        // item is hot, pos falls back to 0, and if the top items run to the end, i falls back to
        // pos.
        if (this.elements != null) {
            int count = this.elements.size();
            int i = 0;
            int pos = 0;
            // skip the leading hot elements; if all are hot, insert at the top
            while (true) {
                if (pos >= count) {
                    pos = 0;
                    break;
                }
                if (!elements.get(pos).isHot()) break;
                pos++;
            }
            if (pos > 0) {
                i = pos;
            }
            while (true) {
                if (i >= count) {
                    i = pos;
                    break;
                }
                if (!this.elements.get(i).isTop()) break;
                i++;
            }

            // Both pending elements are inserted at the same index, so the one taken second ends
            // up in front of the first.
            Element p = PublishDataManager.getInstance().removeElement(-2);
            if (p != null) {
                elements.add(i, p);
            }
            Element post =
                    PublishDataManager.getInstance().removeElement(2);
            if (post != null) {
                elements.add(i, post);
            }
            // Only redraw when something was inserted; the footer is recomputed only for short
            // lists of under ten elements.
            if (p != null || post != null) {
                this.refreshAdapter();
                this.updateListState();
                if (this.elements.size() < 10) updateFooter();
            }
        }
        // The task name must match the string checked in taskNeedDeduce. onPause removes the task,
        // so quote polling runs only while the screen is resumed.
        TPTaskScheduler.shared().addTask("social_rssList_QT_refresh",
                this, AppRunningStatus.shared().autoRefreshInterval());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TPTaskScheduler.shared().removeTask("social_rssList_QT_refresh");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On machines the environment flags as lower-end, pending image loads are dropped when the
        // screen is hidden.
        if (JarEnv.isLowerMachine()) {
            ImageLoader.cancelAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the notification request is cancelled here; the list and attitude requests are
        // cancelled in closeSelf through cancelRequests.
        SocialRequestCallCenter.Shared.cancleRequest(this.notiRequestId);
        PublishDataManager.getInstance().removeCallBack(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bResult = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed only when isValidKeyUp accepts it; otherwise the event is
            // left unhandled.
            if (isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
                closeSelf();

                bResult = true;
            }
        }

        return bResult;
    }

    /**
     * Without extras, the previous values stay in place. A bundle without the stock extra leaves
     * stockData null, which makes updateTitle show the empty state and makes requestData do
     * nothing.
     */
    private void loadIntentArgs() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) return;

        this.stockData = (BaseStockData) bundle.getSerializable(StockRssListActivity.BUNDLE_PRAMA_BASESTOCKDATA);
        if (bundle.containsKey(StockRssListActivity.BUNDLE_PRAMA_PRICE)) {
            this.price = bundle.getString(StockRssListActivity.BUNDLE_PRAMA_PRICE);
        } else {
            this.price = "0";
        }
        if (bundle.containsKey(StockRssListActivity.BUNDLE_PRAMA_ZDE)) {
            this.waveValue = bundle.getString(StockRssListActivity.BUNDLE_PRAMA_ZDE);
        } else {
            this.waveValue = "0";
        }
        if (bundle.containsKey(StockRssListActivity.BUNDLE_PRAMA_ZDF)) {
            this.wavePercent = bundle.getString(StockRssListActivity.BUNDLE_PRAMA_ZDF);
        } else {
            this.wavePercent = "0%";
        }
    }

    private void initViews() {
        floatingNotifyView = (StockRssNotifyHeaderView) findViewById(R.id.stockrss_floating_notify_view);
        if (floatingNotifyView != null) {
            floatingNotifyView.setOnTextClickListener(textClickListener);
        }
        rootLayout = (RelativeLayout) this.findViewById(R.id.topic_rss_view_root);
        noDataLayout = (LinearLayout) this.findViewById(R.id.topic_rss_nodata_layout);
        noDataText = (TextView) this.findViewById(R.id.topic_rss_nodata_tv);
        failedLayout = (RelativeLayout) this.findViewById(R.id.topicrss_failed_layout);

        backImageView = (ImageView) findViewById(R.id.topic_rss_header_view_back_imv);
        if (backImageView != null) {
            backImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    closeSelf();
                }

            });
        }

        titleStockNameText = (TextView) findViewById(R.id.socialress_view_title_stockname);
        qtText = (TextView) findViewById(R.id.socialress_view_title_qt);

        inputToolbar = (RelativeLayout) this.findViewById(R.id.topic_rss_input_toolbar_layout);
        if (inputToolbar != null) {
            inputToolbar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (stockData != null) {
                        CBossReporter.reportSingleProperty("cst_stk_write", "stockid", stockData.mStockCode.toString(12));
                    }
                    openPublishPage();
                }

            });
        }

        this.pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.topic_rss_refresh_listview);

        if (pullToRefreshListView != null) {

            pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(),
                    "StockRssListActivity");
            listView = pullToRefreshListView.getRefreshableView();
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // When the network monitor reports type 0, requestData gets false, so the
                    // attitude reply does not rebuild the header; otherwise it does.
                    if (TPNetworkMonitor.getNetworkType() == 0) {
                        requestData(false);
                    } else {

                        requestData(true);
                    }
                }

            });
        }

        // The notification header is added before the stock header, so it sits at the top of the
        // list. Both are added as non-selectable and stay hidden until their data arrives.
        View notifyView = createNotifyHeaderView();
        if (listView != null && notifyView != null) {
            listView.addHeaderView(notifyView, null, false);
            listNotifyView.setVisibility(View.GONE);
        }

        initHeaderView();
        if (listView != null && headerView != null) {
            listView.addHeaderView(headerView, null, false);
            headerView.setVisibility(View.GONE);
        }
        listAdapter = new StockRssListAdapter(this);
        if (listView != null && listAdapter != null) {
            listView.setDivider(null);
            listView.setAdapter(listAdapter);
        }

        // Stamps the pull-to-refresh label with the time the screen opened; finishRefresh replaces
        // it after each successful reload.
        lastUpdateLabel = formatRefreshTime();
        if (pullToRefreshListView != null) {
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
            pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView arg0, int arg1) {

                }

                @Override
                public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalVisiableCount) {
                    // The footer view gets the raw scroll position so that isScrollToLoadPosition
                    // can later tell how close the list is to its end.
                    if (footerView != null) {
                        footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalVisiableCount);
                    }

                    // The floating strip appears only when the list has scrolled past its first
                    // row and there are notification texts; requestNotiComplete clears the text
                    // list when there are none, which keeps it hidden.
                    if (firstVisibleItem >= 1 && floatingNotifyView.getTextList() != null && floatingNotifyView.getTextList().size() > 0) {
                        floatingNotifyView.setVisibility(View.VISIBLE);
                    } else {
                        floatingNotifyView.setVisibility(View.GONE);
                    }

                    // 判断是否滚动到底部
                    if (listAdapter != null && footerView != null &&
                            !footerView.getIsAllItemsEnd() && footerView.isScrollToLoadPosition(2)
                            && !isRssLoading) {
                        // The footer switches from its wording to the loading indicator before the
                        // request; isRssLoading and the end flag keep later scroll events from
                        // repeating the load.
                        footerView.stopShowFooterWording();
                        footerView.startShowFooterLoading();
                        loadMore();
                    }
                }
            });

        }
        // The footer is created here but attached to the list only by showFooter; the scroll
        // listener null-checks it because scroll events can arrive before this line runs.
        footerView = new SocialListViewFooterView(this,
                SocialListViewFooterView.StyleType.FooterAlwaysWhite);

        // showLoadingTips in onCreate depends on this being created here.
        loadingTips = new TPTips(this, R.layout.social_simple_waiting_tips);
    }

    public void showSubjectLongClickDialog(final View anchorView, final View itemView, final Element element) {
        // Stored so that reportSubjectInternal can collapse this row and remove this element after
        // the dialog closes.
        this.longClickView = anchorView;
        this.longClickElement = element;
        final String content = element.getContent();
        final String id = element.getId();
        final Dialog dialog = new Dialog(this, R.style.popDelCommentDialogTheme);

        LayoutInflater inflater = LayoutInflater.from(StockRssListActivity.this);
        View iView = inflater.inflate(R.layout.stockcircle_subject_longclick_dialog, null);
        dialog.getWindow().setContentView(iView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.setCanceledOnTouchOutside(true);
        // Both cancel and dismiss restore the row's normal background, so every way of closing the
        // dialog undoes the long-press highlight.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listAdapter != null) {
                    listAdapter.resetItemBackground(anchorView, itemView, element);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listAdapter != null) {
                    listAdapter.resetItemBackground(anchorView, itemView, element);
                }
            }
        });
        dialog.show();

        Button copyBtn = (Button) dialog.findViewById(R.id.subject_longclick_copy);
        if (copyBtn != null) {
            copyBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SocialSuperEditText.copyToClipboard(StockRssListActivity.this, SocialSuperTxtHelper.toDisplayString(content));
                    dialog.dismiss();
                    // The content passes through toDisplayString before copying, so the clipboard
                    // gets the displayed text rather than the stored markup.
                    showToast("已复制至剪切板");
                }
            });
        }
        Button reportBtn = (Button) dialog.findViewById(R.id.subject_longclick_report);
        if (reportBtn != null) {
            reportBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the report starts, so the row background is
                    // reset before its collapse animation begins.
                    dialog.dismiss();
                    reportSubject(id);
                }
            });
        }
    }

    private void initHeaderView() {
        headerView = new StockRssHeaderView(this);
        if (headerView != null) {
            headerView.setStockRssHeaderViewListener(this);
        }
    }

    /**
     * With no stock, the empty view is shown and the input toolbar is hidden. Otherwise the name
     * and code form the title, and a name longer than 20 characters, when the whole title exceeds
     * 30, is cut to its first 10 characters plus "...".
     */
    private void updateTitle() {
        if (this.stockData == null) {
            setNoDataVisible(true);
            setFailedVisible(false);
            setInputToolbarVisible(false);
        } else {
            this.loginService =
                    (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

            String name = this.stockData.mStockName + "(" + this.stockData.mStockCode.toString(11) + ")";
            if (name.length() > 30 && this.stockData.mStockName.length() > 20) {
                name = this.stockData.mStockName.substring(0, 10) + "..." + "(" + this.stockData.mStockCode.toString(11) + ")";
            }

            // The title starts at 17sp and shrinks one sp per step while the measured text is
            // wider than the view. Before layout, the width is 0, the loop is skipped and the
            // title stays at 17sp.
            int width = titleStockNameText.getWidth();
            float size = 17;
            titleStockNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            Paint paint = titleStockNameText.getPaint();
            // shrink the title font until the name fits
            while (width > 0 && paint.measureText(name) > width && size > 12) {
                titleStockNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                size--;
                paint = titleStockNameText.getPaint();
            }

            titleStockNameText.setText(name);
            this.updateQuote();
        }
    }

    /**
     * A price or change that does not parse leaves p at 0, which gives the neutral color.
     * Otherwise the color follows the change value, so price "0" with change "1.2" is still drawn
     * neutral.
     */
    private void updateQuote() {
        double p = 0;
        double v = 0;
        try {
            p = Double.parseDouble(this.price);
            v = Double.parseDouble(this.waveValue);
        } catch (Exception e) {
            p = 0;
            e.printStackTrace();
        }

        if (p == 0) {
            TextViewUtil.updateColorByValue(qtText, 0);
        } else {
            TextViewUtil.updateColorByValue(qtText, v);
        }

        qtText.setText(this.price + "  " + this.waveValue + "  " + this.wavePercent);
    }

    /**
     * Visibility rules: after a successful load, an empty list with no cursor shows the empty
     * view; before any success (or after a failure), the same case shows the failure view and
     * hides the input toolbar. Any items or a cursor hide both views.
     */
    private void updateListState() {
        int count = this.elements.size();
        String nextCursor = this.nextCursor;

        boolean hasLoadedRssList = this.hasLoadedRssList;
        this.setInputToolbarVisible(true);
        if (hasLoadedRssList) {
            if (count <= 0 && nextCursor == null) {
                this.setNoDataVisible(true);
                this.setFailedVisible(false);
            } else {
                this.setNoDataVisible(false);
                this.setFailedVisible(false);
            }
        } else {
            if (count <= 0 && nextCursor == null) {
                this.setNoDataVisible(false);
                this.setFailedVisible(true);
                this.setInputToolbarVisible(false);
            } else {
                this.setNoDataVisible(false);
                this.setFailedVisible(false);
            }
        }
    }

    private void setInputToolbarVisible(boolean show) {
        if (inputToolbar != null) {
            if (show) {
                inputToolbar.setVisibility(View.VISIBLE);
            } else {
                inputToolbar.setVisibility(View.GONE);
            }
        }
    }

    private void setNoDataVisible(boolean show) {
        if (noDataLayout != null) {
            if (show) {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(R.string.stockrss_nodata);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setFailedVisible(boolean show) {
        if (failedLayout != null) {
            if (show) {
                failedLayout.setVisibility(View.VISIBLE);
            } else {
                failedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The footer is shown whenever the adapter has rows or another page exists; it is hidden only
     * when the adapter exists, has no rows and there is no cursor.
     */
    private void updateFooter() {

        String cursor = this.nextCursor;
        if (listAdapter == null || (listAdapter.getCount() != 0) || (cursor != null)) {
            this.showFooter();
        } else {
            this.hideFooter();
        }
    }

    private void showFooter() {

        // The footer is attached only while the list reports fewer than two footer views, so
        // repeated calls do not add it again. A page type other than 1 puts the footer into its
        // end-of-list state.
        int count = this.listPageType;
        if (pullToRefreshListView != null
                && pullToRefreshListView.getRefreshableView().getFooterViewsCount() < 2) {
            pullToRefreshListView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView(), null, false);
        }
        boolean b = !(count == 1);
        footerView.setIsAllItemsEnd(b);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(b);
    }

    private void hideFooter() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());// 隐藏
        }
    }

    private void showLoadingTips() {
        if (rootLayout != null) {
            loadingTips.show(rootLayout);
        }
    }

    private void dismissLoadingTips() {
        if (loadingTips != null) {
            loadingTips.dismiss();
        }
    }

    private void closeSelf() {
        this.cancelRequests();
        TPActivityHelper.closeActivity(StockRssListActivity.this);
    }

    /**
     * The refresh spinner always stops, but the last-updated label changes only when updateTime is
     * true, which callers pass only after a successful list reply.
     */
    private void finishRefresh(boolean updateTime) {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
            if (updateTime) {
                pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(this.formatRefreshTime());
            }
        }
    }

    private String formatRefreshTime() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);

        return formatter.format(date);
    }

    private void showNetworkError() {
        if (rootLayout != null) {
            String network_error = getResources().getString(R.string.social_error_network);
            TPToast.showToast(rootLayout, network_error, 2, -3);
        }
    }

    /**
     * Passes the same ElementsInfo object every time, so the adapter sees all in-place changes
     * made to elements since the last call.
     */
    private void refreshAdapter() {
        if (listAdapter != null) {

            listAdapter.setElementsInfo(this.elementsInfo);
        }
    }

    /**
     * Besides returning the inflated layout, this stores the inner notification view in
     * listNotifyView, which initViews hides right after adding the header.
     */
    private View createNotifyHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.stockrss_list_header_notify, null, false);
        listNotifyView = (StockRssNotifyHeaderView) view.findViewById(R.id.stockrss_list_notify_header_view);
        if (listNotifyView != null) {
            listNotifyView.setOnTextClickListener(textClickListener);
        }
        return view;
    }

    // ****************************************network***************************************************
    // 请求股市详情和个股动态信息
    private void requestData(boolean b) {
        // Each request cancels its previous id before starting. If the attitude request cannot
        // start, the list and notification requests are not sent at all, and a failed list request
        // also skips the notifications.
        if (this.stockData == null) return;

        this.pendingPullRefresh = b;

        SocialRequestCallCenter.Shared.cancleRequest(this.attitudeRequestId);
        this.attitudeRequestId =
                SocialRequestCallCenter.Shared.reqGetStockAttitude(this.stockData.mStockCode.toString(12), this);
        if (this.attitudeRequestId < 0) {
            this.dismissLoadingTips();
            this.finishRefresh(false);
            return;
        }

        // Marked as a reload before the request is sent, so its reply replaces the list; "-1" is
        // the cursor used for the first page.
        this.isFirstPage = true;
        SocialRequestCallCenter.Shared.cancleRequest(this.rssRequestId);
        this.isRssLoading = true;
        this.rssRequestId =
                SocialRequestCallCenter.Shared.reqGetRssList(this.stockData.mStockCode.toString(12),
                        "-1", this);
        if (this.rssRequestId < 0) {
            this.isRssLoading = false;
            this.dismissLoadingTips();
            this.finishRefresh(false);
            return;
        }

        SocialRequestCallCenter.Shared.cancleRequest(this.notiRequestId);
        this.notiRequestId = SocialRequestCallCenter.Shared.reqGetRssNotification(this);
        if (this.notiRequestId < 0) {
            this.dismissLoadingTips();
            this.finishRefresh(false);
        }
    }

    private void loadMore() {
        this.loadNextPage();
    }

    private void loadNextPage() {
        // With a cursor, the next page is requested and its reply appends. Without one, the list,
        // footer and state views are just redrawn, which leaves the footer in its end state.
        if (this.nextCursor != null) {
            String cursorId = nextCursor;
            this.isFirstPage = false;
            SocialRequestCallCenter.Shared.cancleRequest(this.rssRequestId);
            if (stockData != null) {
                this.isRssLoading = true;
                rssRequestId =
                        SocialRequestCallCenter.Shared.reqGetRssList(this.stockData.mStockCode.toString(12),
                                cursorId, this);
            }
            // If the page request cannot start, the loading flag is cleared and the footer leaves
            // its loading state, so a later scroll can retry.
            if (rssRequestId < 0) {
                this.isRssLoading = false;
                this.updateFooter();
                return;
            }
        } else {
            refreshAdapter();
            this.updateFooter();
            this.updateListState();
        }
    }

    // ****************************request handler***************************************
    // 查询帖子，评论和个股赞成交成功回调
    @Override
    public int requestUserAttitudeComplete(MyStockAttitude atti, boolean firstPage) {
        // A firstPage reply rebuilds the header only when the last requestData asked for it. Any
        // other reply rebuilds the header and also fetches a fresh quote for this one stock.
        this.dismissLoadingTips();

        this.stockAttitude = atti;
        if (firstPage && this.pendingPullRefresh) {
            this.refreshHeader(false);
            this.pendingPullRefresh = false;
        }

        if (!firstPage) {
            this.refreshHeader(true);
            ArrayList<String> param = new ArrayList<>();
            param.add(this.stockData.mStockCode.toString(12));
            PortfolioDataRequestManager.Shared.refreshStockDataCommon(param,
                    new IReqRefreshStockDataCommonCallBack() {
                        @Override
                        public void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> portfolioStockDatas) {
                            if (portfolioStockDatas != null && portfolioStockDatas.size() > 0) {
                                PortfolioStockData portfolioStockData = portfolioStockDatas.get(0);
                                price = portfolioStockData.mStockPrice.toString();
                                waveValue = portfolioStockData.mStockWaveValue.toPString();
                                wavePercent = portfolioStockData.mStockWavePercent.toPStringP();
                                updateQuote();
                            }
                        }

                        @Override
                        public void onReqRefreshStockDataFailed(int errorCode, int serviceCode) {

                        }
                    });
        }
        return 0;
    }

    private void refreshHeader(boolean fromPull) {
        if (headerView == null) {
            return;
        }

        headerView.setVisibility(View.VISIBLE);
        // The attitude data is updated with the current price string converted through TNumber
        // before binding, so the header reflects the latest polled quote.
        this.stockAttitude.updatemRiseAndPriceFQ(TNumber.stringToNumber(this.price));
        this.headerView.bind(this.stockAttitude, this.stockData.mStockCode.toString(12));
    }

    @Override
    public int requestUserAttitudeFailed(int errorCode, int serviceCode, boolean firstPage) {
        this.dismissLoadingTips();
        return 0;
    }

    @Override
    public int requestNotiComplete(StockRssNotiBean notiBean, boolean firstPage) {
        this.dismissLoadingTips();

        // A null reply keeps the previous strip. An empty reply hides the list copy and clears the
        // floating copy's texts, so the scroll listener keeps it hidden too.
        if (notiBean != null) {
            this.notiBean = notiBean;
            List<String> texts = extractNotiTexts(notiBean);
            if (texts != null && texts.size() > 0) {
                listNotifyView.setVisibility(View.VISIBLE);
                listNotifyView.setTextList(texts);
                listNotifyView.startScrolling();

                floatingNotifyView.setTextList(texts);
                floatingNotifyView.startScrolling();

            } else {
                listNotifyView.setVisibility(View.GONE);
                if (floatingNotifyView.getTextList() != null) {
                    floatingNotifyView.getTextList().clear();
                }
                floatingNotifyView.setVisibility(View.GONE);
            }
        }

        return 0;
    }

    /**
     * Always returns a list, empty when there are no items, in item order so that click positions
     * map back to notiBean.items.
     */
    private List<String> extractNotiTexts(StockRssNotiBean bean) {
        ArrayList<String> texts = new ArrayList<>();
        if (bean != null && bean.items != null && bean.items.size() > 0) {
            for (StockRssNotiItem item : bean.items) {
                texts.add(item.title);
            }
        }
        return texts;
    }

    @Override
    public int requestNotiFailed(int errorCode, int serverCode, int respCode, String hint, boolean firstPage) {
        this.dismissLoadingTips();

        return 0;
    }

    @Override
    public int requestRssListComplete(ElementsInfo elementsInfo, boolean firstPage) {
        this.isRssLoading = false;
        this.dismissLoadingTips();
        this.hasLoadedRssList = true;
        // During a reload, a firstPage reply is ignored when the list already has items, so the
        // current items stay on screen until a reply without that flag arrives.
        if (this.isFirstPage && this.elements != null && this.elements.size() > 0 && firstPage) {
            return 0;
        }
        if (elementsInfo != null) {
            this.listPageType = elementsInfo.count;

            ArrayList<Element> newE = elementsInfo.elements;
            ArrayList<Element> tmp;
            loginService =
                    (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (newE != null) {

                int count = newE.size();
                // The cursor is the id of the last raw element, taken before reported posts are
                // filtered out. For example, a 20-item page with 2 reported posts adds 18 items
                // but still continues after item 20.
                if (listPageType == 1 && count > 0) {
                    nextCursor = newE.get(count - 1).getId();
                } else {
                    nextCursor = null;
                }

                // Posts the logged-in user has reported are left out; when logged out, the reply's
                // list is used as is.
                if (loginService.isLoggedIn()) {
                    tmp = new ArrayList<Element>(count);
                    for (int i = 0; i < count; i++) {
                        String id = newE.get(i).getId();
                        if (!SocialDataCacheManager.getInstance().isSubjectReported(id)) {
                            tmp.add(newE.get(i));
                        }
                    }
                } else {
                    tmp = newE;
                }
            } else {
                tmp = new ArrayList<Element>();
            }

            // A reload replaces the list contents in place, keeping the shared ArrayList. A reply
            // without the firstPage flag also caches the id of its first non-hot post for this
            // stock code, or null when every post is hot.
            if (this.isFirstPage) {
                this.elements.clear();
                this.elements.addAll(tmp);
                this.elementsInfo.rssTopicInfo = elementsInfo.rssTopicInfo;
                if (!firstPage) {
                    this.elements.clear();
                    this.elements.addAll(tmp);
                    this.elementsInfo.rssTopicInfo = elementsInfo.rssTopicInfo;
                    if (this.stockData != null && this.stockData.mStockCode != null) {
                        String firstSubjectId = null;
                        int count = newE.size();
                        for (int i = 0; i < count; i++) {
                            if (!newE.get(i).isHot()) {
                                firstSubjectId = newE.get(i).getId();
                                break;
                            }
                        }
                        String code = this.stockData.mStockCode.toString(12);
                        SocialDataCacheManager.getInstance().putStockRssFirstSubjectId(code, firstSubjectId);
                    }
                }
            } else {
                // A later page is appended only when the reply lacks the firstPage flag.
                if (!firstPage) {
                    this.elements.addAll(tmp);
                    this.elementsInfo.rssTopicInfo = elementsInfo.rssTopicInfo;
                }
            }
        }

        // Only replies without the firstPage flag stop the pull-to-refresh spinner and stamp a new
        // update time.
        if (!firstPage) {
            this.finishRefresh(true);
        }

        refreshAdapter();
        this.updateFooter();
        this.updateListState();
        return 0;
    }

    @Override
    public int requestRssListFailed(int errorCode, int serverCode, int subCode, String hint, boolean firstPage) {
        this.isRssLoading = false;
        this.dismissLoadingTips();
        // Clearing the loaded flag makes updateListState show the failure view if the list is
        // empty. A failed reload ends reload mode; a failed page resets the footer out of its
        // loading state.
        this.hasLoadedRssList = false;
        this.finishRefresh(false);
        if (this.isFirstPage) {
            this.isFirstPage = false;
        } else {
            this.updateFooter();
        }
        this.updateListState();
        this.showNetworkError();
        return 0;
    }

    @Override
    public void deleteSubject(Subject subject) {
        this.deleteSubjectLocally(subject);
    }

    @Override
    public void deleteComment(Comment comment) {
        this.deleteCommentLocally(comment);
    }

    @Override
    public void addComment(Comment comment, String subjectId) {
        this.addCommentLocally(comment, subjectId);
    }

    @Override
    public String addUserAttribute(String attr) {
        // Without a stock, the method returns "" and sends nothing. Otherwise it returns the
        // current price, sending the request only when that price is non-empty, with a local id
        // built from the current millis and a random number below 1000.
        if (this.stockData == null) return "";

        String stockID = this.stockData.mStockCode.toString(12);
        String pri = this.price;
        if (pri != null && pri.length() > 0) {
            if (this.stockData != null && this.stockData.mStockCode != null) {
                String localId = "LOCAL_" +
                        System.currentTimeMillis() + "_" + TPRandom.getRandomNum(1000);
                this.setLongShortRequestId =
                        SocialRequestCallCenter.Shared.reqSetLongShort(attr,
                                this.stockData.mStockCode.toString(12), this.price, localId, this);
            }
        }
        return this.price;
    }

    public void showToast(String text) {
        if (rootLayout != null) {
            TPToast.showToast(rootLayout, text);
        }
    }

    @Override
    public void onPublishDataCompleted() {
        this.refreshAdapter();
    }

    public void reportSubject(String subjectId) {
        this.reportSubjectInternal(subjectId);
    }

    @Override
    public int requestDelComplete(String subjectId) {

        return 0;
    }

    @Override
    public int requestDelFailed(int errorCode, int subCode) {
        // By this point the post has already been removed locally, so the list is reloaded to
        // bring back the server's state.
        this.showNetworkError();
        this.requestData(false);
        return 0;
    }

    @Override
    public int requestSendSubjectComplete(String subjectId, String localId) {

        return 0;
    }

    @Override
    public int requestSendSubjectFailed(String localId, int errorCode, int subCode) {

        return 0;
    }

    @Override
    public void taskNeedDeduce(String s) {
        if (this.stockData == null) {
            return;
        }
        if (s.equals("social_rssList_QT_refresh")) {
            ArrayList<String> param = new ArrayList<>();
            param.add(this.stockData.mStockCode.toString(12));
            PortfolioDataRequestManager.Shared.refreshStockDataCommon(param,
                    new IReqRefreshStockDataCommonCallBack() {
                        @Override
                        public void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> portfolioStockDatas) {
                            if (portfolioStockDatas != null && portfolioStockDatas.size() > 0) {
                                PortfolioStockData portfolioStockData = portfolioStockDatas.get(0);
                                price = portfolioStockData.mStockPrice.toString();
                                waveValue = portfolioStockData.mStockWaveValue.toPString();
                                wavePercent = portfolioStockData.mStockWavePercent.toPStringP();
                                updateQuote();
                            }
                        }

                        @Override
                        public void onReqRefreshStockDataFailed(int errorCode, int serviceCode) {

                        }
                    });
        }

    }

    /**
     * The notification request is not included here; onDestroy cancels it.
     */
    private void cancelRequests() {
        SocialRequestCallCenter.Shared.cancleRequest(this.rssRequestId);
        SocialRequestCallCenter.Shared.cancleRequest(this.attitudeRequestId);
        SocialRequestCallCenter.Shared.cancleRequest(this.pendingRequestId);
    }

    private void deleteSubjectLocally(Subject sub) {
        // With no network, only an error toast is shown and the list is unchanged.
        if (TPNetworkMonitor.getNetworkType() == 0)
            this.showNetworkError();
        else {
            if (this.elements == null) this.elements = new ArrayList<Element>();

            ArrayList<Element> tmp = new ArrayList<Element>();

            tmp = this.elements;
            // The subject is wrapped in a type-1 Element so its id is read the same way as the
            // list items' ids. Each matching item is removed from the shared list before its
            // delete request is sent.
            Element p = new Element(sub, null);
            p.setType(1);

            for (int i = 0; i < tmp.size(); i++) {
                String id = tmp.get(i).getId();
                String destId = p.getId();
                if (id != null && id.equals(destId)) {
                    tmp.remove(i);
                    this.refreshAdapter();
                    this.deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(id, this);
                    if (this.deleteRequestId < 0) {
                        return;
                    }
                }
            }
        }
    }

    private void deleteCommentLocally(Comment com) {
        if (TPNetworkMonitor.getNetworkType() == 0)
            this.showNetworkError();
        else {
            if (this.elements == null) this.elements = new ArrayList<Element>();

            ArrayList<Element> tmp = new ArrayList<Element>();
            tmp = this.elements;
            // The comment is wrapped as a type-2 Element to get a comparable id; the matching item
            // is removed, then reqDeleteSubject is sent with that id.
            Element p = new Element(null, com);
            p.setType(2);

            for (int i = 0; i < tmp.size(); i++) {
                String id = tmp.get(i).getId();
                String destId = p.getId();
                if (id != null && id.equals(destId)) {
                    tmp.remove(i);
                    this.refreshAdapter();
                    this.deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(id, this);
                    if (this.deleteRequestId < 0) {
                        return;
                    }
                }
            }
            // When the last item is gone, the footer is recomputed, which hides it if no further
            // page exists.
            if (tmp.size() == 0) {
                this.updateFooter();
            }
        }
    }

    private void addCommentLocally(Comment com, String subjectId) {
        if ((TPNetworkMonitor.getNetworkType() == 0)) {
            this.showNetworkError();
        } else {

            if (this.elements == null)
                this.elements = new ArrayList<Element>();
            else {
                // The new comment element goes to index 0, ahead of any hot or top items, unlike
                // the insertion point that onResume computes.
                Element p = new Element(null, com);
                p.setType(2);
                this.elements.add(0, p);
            }
            this.refreshAdapter();

        }
    }

    private void login() {
        this.loginService.doLoginAction(this, 1);
    }

    private void openPublishPage() {
        // The login service is looked up again, so the check uses its current state. A logged-in
        // user gets the publish screen with this stock; anyone else is sent to login.
        if (this.stockData != null) {
            this.loginService =
                    (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (this.loginService.isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_prama_bsd", stockData);
                bundle.putInt("bundle_prama_from", -2);
                TPActivityHelper.showActivity(this, PublishSubjectActivity.class, bundle, 1, 104, 110);
            } else {
                this.login();
            }
        }
    }

    private void reportSubjectInternal(String id) {
        // The report goes through the cache manager, which is also what requestRssListComplete
        // checks to filter reported posts from later pages.
        SocialDataCacheManager.getInstance().reportSubjectWithView(StockRssListActivity.this, null, id, 0);

        if (this.longClickView == null) {
            this.removeLongClickElement();
        } else {
            // The row is collapsed over 1000 ms, and collapseListener removes the element when the
            // animation ends; with no remembered row, the element is removed at once.
            this.animateHeight(this.longClickView,
                    collapseListener, 0, false, 1000);
        }
    }

    private void animateHeight(final View view,
                               Animation.AnimationListener listener,
                               int height, final boolean expand, int duration) {

        // A height of 0 means the view's current measured height. When collapsing from 200 px,
        // interpolated time 0.25 gives 200 - 50 = 150 px.
        final int targetHeight = height == 0 ? view.getMeasuredHeight() : height;

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame, the height is not set; the view becomes VISIBLE or GONE
                // instead, and its tag is cleared.
                if (interpolatedTime == 1) {
                    view.setVisibility(expand ? View.VISIBLE : View.GONE);
                    view.setTag(null);
                } else {
                    int contentHeight = expand ?
                            (int) (targetHeight * interpolatedTime) :
                            targetHeight - (int) (targetHeight * interpolatedTime);
                    view.getLayoutParams().height = contentHeight;
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Declares that the animation changes layout bounds, since each frame resizes the
                // view through its layout params.
                return true;
            }
        };
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    private Animation.AnimationListener collapseListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Removal waits for the end of the collapse, so the adapter does not rebind the row
            // while it is still shrinking.
            removeLongClickElement();
        }

    };

    private void removeLongClickElement() {
        // Removes the element by equality from the shared list. If the list is now empty, loadMore
        // either fetches the next page or redraws the empty state.
        if (this.longClickElement != null) {
            if (this.elements != null) {
                this.elements.remove(this.longClickElement);
                this.refreshAdapter();
                if (this.elements.size() == 0) {
                    this.loadMore();
                }
            }
        }
    }

    /**
     * Starts at -1; cancelRequests passes it to cancleRequest along with the list and attitude
     * ids.
     */
    private int pendingRequestId = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data is ignored, whatever the request code. A result reporting a
        // successful publish resets the list page, redraws the list and scrolls back to the top.
        if (data == null) {
            return;
        }

        if (data.getBooleanExtra("is_publish_success", false)) {
            this.resetListPage(StockRssListActivity.NEWEST_TAB_POSITION);
            this.refreshAdapter();
            this.listView.smoothScrollToPosition(0);
        }

    }

    private void resetListPage(int position) {

    }

}
