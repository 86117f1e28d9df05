/*
 * Displays one news special as a pull-to-refresh expandable list with all groups expanded, an
 * optional thumbnail header sized to the screen and an optional intro header. onCreate reads
 * specialId and columnID from the intent, builds the header views and listeners, then calls
 * loadNews. CNews2CallCenter answers through onComplete or onFailed, which end the refresh
 * animation and switch between the list and the loading or error image. The first result builds
 * the adapter and caches the first item's fields, which onWhereToShare later uses to fill the
 * share card. requestId holds the outstanding request so each new load and onDestroy cancels it
 * first.
 */
package com.tencent.portfolio.news2.ui;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2SpecialList;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.news2.request.CNews2CallCenter.CFoucsNewsSpecialListDelegate;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.share.ui.WhereToShareDialog.WhereToShareListener;
import com.tencent.portfolio.social.request2.image.ImageLoader;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CNews2SpecialListActivity extends TPBaseActivity implements CFoucsNewsSpecialListDelegate, WhereToShareListener {
    @BindView(2131690513)
    RelativeLayout mMainView;
    @BindView(2131690687)
    PullToRefreshExpandableListView mNewsSpecialListview;
    /**
     * Null until the first usable result; onComplete and updateLoadingState branch on it, and the
     * listener classes read it directly.
     */
    FocusNewsSpecialListAdapter adapter;
    String columnId;
    ImageView thumbnailView;
    private String newsAbstract;
    private String newsDatetime;
    private String newsSource;
    private String newsTitle;
    /**
     * Holds -1 until the first request, so the first cancelRequest receives -1.
     */
    private int requestId = -1;
    private ExpandableListView newsListView;
    private RelativeLayout introLayout;
    private TextView introText;
    private WhereToShareDialog shareDialog = null;
    private CNews2SpecialList specialList;
    private String specialId;

    @OnClick({2131690510})
    public void back() {
        this.onGoingFront();
    }

    @OnClick({2131690511})
    public void share() {
        CBossReporter.reportTickInfo("splashtopic_share_click");
        // The dialog is built on the first tap and reused, and this activity receives the chosen
        // target in onWhereToShare.
        if (this.shareDialog == null) {
            this.shareDialog = new WhereToShareDialog(this, 2);
            this.shareDialog.setWhereToShareListener(this);
            this.shareDialog.setCanceledOnTouchOutside(true);
        }
        this.shareDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130969096);
        ButterKnife.bind(this);
        // The loading image is shown before any request is made.
        this.updateLoadingState(true, 0);
        Bundle extras = this.getIntent().getExtras();
        // Without extras, specialId stays null and is passed to the request as is.
        if (extras != null) {
            this.specialId = extras.getString("specialId");
            this.columnId = extras.getString("columnID");
        }

        // Must run before loadNews, because onComplete relies on the header views and newsListView
        // it creates.
        this.onFinishActivity();
        this.loadNews(false);
    }

    void loadNews(boolean refresh) {
        // Drops any earlier request before starting a new one, and keeps the new id for the next
        // cancel.
        CNews2CallCenter.getInstance().cancelRequest(this.requestId);
        this.requestId = CNews2CallCenter.getInstance().requestSpecialList(this.specialId, refresh, this);
    }

    private void onFinishActivity() {
        // Inflated without a parent because it is only attached later as a list header.
        this.introLayout = (RelativeLayout) LayoutInflater.from(this).inflate(2130969097, null);
        this.introText = (TextView) this.introLayout.findViewById(2131692427);
        this.thumbnailView = new ImageView(this);
        this.thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.thumbnailView.setBackgroundColor(-1381654);
        this.newsListView = this.mNewsSpecialListview.getRefreshableView();
        this.mNewsSpecialListview.setOnRefreshListener(new CNews2SpecialListActivity$1(this));
        this.newsListView.setOnGroupClickListener(new CNews2SpecialListActivity$2(this));
        this.newsListView.setOnChildClickListener(new CNews2SpecialListActivity$3(this));
    }

    @Override
    protected void onResume() {
        // Redraws rows on each return, such as after the child-click listener marked an item read
        // and opened its details.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        super.onResume();
    }

    public void onPrepareFinish() {
        if (this.mNewsSpecialListview != null) {
            this.mNewsSpecialListview.onRefreshComplete();
        }

    }

    private void updateTimestamp(long timeMillis) {
        Date date = new Date();
        date.setTime(timeMillis);
        // Formats the time as month/day and hour:minute:second inside fixed label text, using the
        // China locale.
        SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        String label = format.format(date);
        PullToRefreshExpandableListView listView = this.mNewsSpecialListview;
        if (listView != null) {
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }

    }

    /**
     * State 0 shows the unclickable loading image. State 1 shows the error image with a retry
     * listener and hides the list only while no adapter exists, so loaded content stays visible.
     * Other states just show the image unchanged, and show false hides it and shows the list.
     */
    public void updateLoadingState(Boolean show, int state) {
        if (this.mMainView != null) {
            ImageView loadingView = (ImageView) this.mMainView.findViewById(2131690236);
            if (loadingView != null) {
                if (show) {
                    loadingView.setVisibility(View.VISIBLE);
                    if (state == 0) {
                        loadingView.setImageResource(2130838455);
                        loadingView.setClickable(false);
                    } else if (state == 1) {
                        if (this.adapter == null) {
                            this.mNewsSpecialListview.setVisibility(View.GONE);
                        }

                        loadingView.setImageResource(2130839213);
                        // A fresh retry listener is attached on each error.
                        loadingView.setOnClickListener(new CNews2SpecialListActivity$4(this, loadingView));
                    }

                    loadingView.requestLayout();
                } else {
                    loadingView.setVisibility(View.GONE);
                    this.mNewsSpecialListview.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onComplete(CNews2SpecialList result, boolean fromRefresh, long updateTime) {
        this.onPrepareFinish();
        this.updateLoadingState(false, 0);
        // Results apply on a first load or while no adapter exists; a refresh answer after the
        // list is built only ends the refresh and hides the loading image.
        if (!fromRefresh || this.adapter == null) {
            this.specialList = result;
            if (this.specialList != null) {
                // Share fields are taken only when the first group has at least one item;
                // otherwise they keep earlier values, which are null at first.
                if (this.specialList.specialList != null && this.specialList.specialList.size() > 0 && this.specialList.specialList.get(0) != null && this.specialList.specialList.get(0).specialListItems != null && this.specialList.specialList.get(0).specialListItems.size() > 0) {
                    CEachNews2ListItem firstItem = this.specialList.specialList.get(0).specialListItems.get(0);
                    this.newsTitle = firstItem.newsTitle;
                    this.newsAbstract = firstItem.newsAbstract;
                    this.newsDatetime = firstItem.newsDatetime;
                    this.newsSource = firstItem.source;
                }

                this.updateTimestamp(updateTime);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                float screenWidth = (float) this.getResources().getDisplayMetrics().widthPixels;
                // Keeps the thumbnail's aspect ratio at screen width, rounding to nearest: a 1080
                // px screen with a 640 by 360 thumbnail gives 1080 / 640 * 360 = 607.5, then 608.
                params.height = (int) (screenWidth / (float) this.specialList.thumbnailsWidth * (float) this.specialList.thumbnailsHeight + 0.5F);
                params.width = (int) screenWidth;
                this.thumbnailView.setLayoutParams(params);
                // A non-null return is applied at once, and the callback also sets the image when
                // a load completes.
                Bitmap thumbnail = ImageLoader.loadSized(result.thumbnailsUrl, this.thumbnailView, new CNews2SpecialListActivity$5(this), true, true, false, result.thumbnailsWidth, result.thumbnailsHeight);
                if (thumbnail != null) {
                    this.thumbnailView.setImageBitmap(thumbnail);
                }

                // The intro text and headers are set up only once, with headers added before
                // setAdapter as older ListView versions require.
                if (this.adapter == null) {
                    if (!TextUtils.isEmpty(this.specialList.intro)) {
                        // Prefixes three full-width spaces as indentation and removes newlines.
                        this.introText.setText("　　　" + this.specialList.intro.replaceAll("\n", ""));
                    }

                    this.adapter = new FocusNewsSpecialListAdapter(this.specialList, this);
                    if (!TextUtils.isEmpty(result.thumbnailsUrl)) {
                        this.newsListView.addHeaderView(this.thumbnailView);
                    }

                    if (!TextUtils.isEmpty(this.specialList.intro)) {
                        this.newsListView.addHeaderView(this.introLayout);
                    }

                    this.newsListView.setAdapter(this.adapter);
                    this.newsListView.setGroupIndicator(null);
                    int groupCount = this.adapter.getGroupCount();

                    // Expanding every group, together with the group-click listener that consumes
                    // taps, keeps the list fully open.
                    for (int group = 0; group < groupCount; ++group) {
                        this.newsListView.expandGroup(group);
                    }
                } else {
                    this.adapter.notifyDataSetChanged();
                }
            }

            // Shown after any non-refresh load, even when result was null.
            if (!fromRefresh) {
                TPToast.showToast(this.mMainView, "资讯专题更新成功", 2.0F);
            }

        }
    }

    @Override
    public void onFailed(int errorCode, int refreshErrorCode) {
        this.onPrepareFinish();
        // The two codes are checked separately; when both are non-zero, two toasts appear and the
        // error state is set twice.
        if (errorCode != 0) {
            this.updateLoadingState(true, 1);
            TPToast.showErrorToast(this.mMainView, 1);
        }

        if (refreshErrorCode != 0) {
            TPToast.showToast(this.mMainView, "资讯专题更新失败", 2.0F);
            this.updateLoadingState(true, 1);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels only this activity's outstanding request, unlike onGoingFront, which cancels all
        // of them.
        CNews2CallCenter.getInstance().cancelRequest(this.requestId);
        super.onDestroy();
    }

    @Override
    public void onWhereToShare(int shareType) {
        // The release flag picks the production or test page; specialId is appended, followed by a
        // wxurl parameter carrying the URL-encoded app scheme link for the same special.
        String baseUrl = PConfiguration.__env_use_release_server_urls ? "http://finance.news.example/products/portfolio/subject.htm?id=" : "http://nodejstest.finance.news.example/hybrid/dev-pc1_administrator/#/?id=";
        StringBuilder urlBuilder = new StringBuilder(baseUrl).append(this.specialId).append("&wxurl=");
        StringBuilder schemeBuilder = new StringBuilder("qqstock://");
        // Origin 13 matches newsOrigin below and the origin the child-click listener passes to the
        // details screen.
        schemeBuilder.append("newsspecial/13//").append(this.specialId).append("/").append("/");
        // The one-argument encode uses the platform default charset.
        StringBuilder shareUrl = urlBuilder.append(URLEncoder.encode(schemeBuilder.toString()));
        ShareParams params = new ShareParams();
        params.mShareUiType = 2;
        // Title, summary, source and time come from the first-item fields cached in onComplete.
        params.mTitle = "【专题】" + this.newsTitle;
        params.mSummary = this.newsSource + "\n" + this.newsDatetime;
        params.mSource = this.newsSource;
        params.mTime = this.newsDatetime;
        params.mUrl = shareUrl.toString();
        // A fresh ShareParams gets a bundled PNG logo, a different resource when shareType is 7.
        if (params.mLogoBytes == null && TextUtils.isEmpty(params.mLogoUrl)) {
            params.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(this, shareType == 7 ? 2130838863 : 2130838115);
        }

        try {
            JSONObject extendParams = new JSONObject();
            extendParams.put("extendType", "NewsToStockCircle");
            JSONObject extendData = new JSONObject();
            extendData.put("newsId", this.specialId);
            extendData.put("newsType", 100);
            extendData.put("newsOrigin", 13);
            extendParams.put("extendData", extendData);
            params.mExtendParams = extendParams.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ShareManager shareManager = ShareManager.INSTANCE;
        shareManager.performShare(this, shareType, params);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // KEYCODE_BACK routes through onGoingFront like the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(keyCode)) {
            this.onGoingFront();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void onGoingFront() {
        // Cancels every call-center request, not just requestId.
        CNews2CallCenter.getInstance().cancelAllRequests();
        // When this is the task's only activity, the main screen is opened first so that closing
        // this one still leaves it showing.
        if (!this.hasOtherActivities()) {
            TPActivityHelper.showActivity(this, QQStockActivity.class, null, 102, 101);
        }

        TPActivityHelper.closeActivity(this);
    }

    private boolean hasOtherActivities() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // Reads the top running task; a null entry counts as having other activities, so the main
        // screen is not launched.
        ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0);
        return taskInfo == null || taskInfo.numActivities > 1;
    }
}
