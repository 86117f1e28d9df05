/*
 * Drives the stock diagnosis list. It launches the feedback, stock comparison and teaching pages,
 * and records each section's measured height as it arrives through onSectionHeightChanged. It uses
 * those heights to smooth-scroll the ExpandableListView to a section inside group 2 chosen from
 * the radar. It also decides when the view's radar animation plays: after the summary is measured
 * on a manual entry, when SessionOneTabMemory is marked ready, or when a fling carries the list
 * more than 400 pixels past the distance saved by saveScrollDistance. The constructor attaches the
 * scroll listener to the fragment, and it stays attached until unregisterScrollListener runs.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.webview.CustomBrowserActivity;

class HsDiagnosisPresenterImpl implements IDiagnosisPresenter {
    private Context context;

    private int sourceType;

    private IDiagnosisView view;

    /**
     * 滚动到指定位置时距离顶部的偏移量
     */
    private int headerOffset;

    private StockDetailsFragment fragment;

    /**
     * 是否是从tab记忆过来的
     */
    private boolean fromTabMemory;

    /**
     * 记录每个面上的实际的高度
     */
    private int summaryHeight;

    private int technicalHeight;

    private int capitalHeight;

    private int sentimentHeight;

    private int fundamentalHeight;

    private int smallGap;

    private int largeGap;

    private boolean hasStartedAnimation = false;

    /**
     * 记录滑动的位置,为了实现动画效果
     */
    private int scrollDistance;

    /**
     * 保存上一次滑动了多少
     */
    private int lastScrollDistance = -100;

    /**
     * 外部的scrollState变量
     */
    private int scrollState;

    private ExpandableListView listView;


    HsDiagnosisPresenterImpl(Context context, int sourceType, ExpandableListView listView, IDiagnosisView view, StockDetailsFragment fragment) {
        this.context = context;
        this.sourceType = sourceType;
        this.view = view;
        this.listView = listView;

        // headerOffset is the bar height plus the common gap height; scrollToSection keeps the
        // chosen section that far below the list's top edge.
        float dimension = this.context.getResources().getDimension(R.dimen.stockdetails_bar_height);
        float dimension1 = this.context.getResources().getDimension(R.dimen.common_gap_height);
        this.headerOffset = (int) (dimension + dimension1);

        // Both gaps are converted from dp to pixels; scrollToSection adds one of each for every
        // section above the target.
        this.smallGap = JarEnv.dip2pix(8);
        this.largeGap = JarEnv.dip2pix(20);

        // 注册滚动监听
        this.fragment = fragment;
        if (this.fragment != null) {
            this.fragment.addScrollListener(scrollListener);
        }

        // Only the value 2 marks entry through tab memory; in that case the summary-height report
        // does not start the radar animation through the manual-entry path.
        if (SessionOneTabMemory.getInstance().getFirstHsValue() == 2) {
            fromTabMemory = true;
        }

        QLog.dd("HsDiagnosisPresenterImp", "HsDiagnosisPresenterImpl: " + (fromTabMemory ? "tab记忆过来的" : "手动点击过来的"));
    }

    @Override
    public void openFeedback() {
        CBossReporter.reportEventName("feedback_zhengu_click");

        // The web feedback page opens only for a logged-in user; otherwise the login component is
        // asked to log in, and nothing happens if that component is absent. The context must be an
        // Activity for the cast to succeed.
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (login != null && login.isLoggedIn()) {
            // 已经登陆
            String serverUrl = DomainManager.INSTANCE.getAssistantServer();
            String jumpUrl = serverUrl + "/aics-cloud/xiaomi/page.do?channel=74&id=22187";

            Bundle extras = new Bundle();
            extras.putString("url", jumpUrl);
            extras.putBoolean("refresh_shown", false);
            TPActivityHelper.showActivity((Activity) this.context, CustomBrowserActivity.class, extras, 102, 110);
        } else if (login != null) {
            // 没有登陆
            login.login(context, 1);
        }
    }

    @Override
    public void openStockPk(BaseStockData stockData) {
        CBossReporter.reportEventName("sd_zhengu_pk_click");

        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Uses the same login gate as openFeedback; when the user is logged in but stockData is
        // null, nothing opens.
        if (login != null && login.isLoggedIn()) {
            // 已经登陆
            //交给小应用处理
            if (stockData != null) {
                String SHYPageFrameUrl = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_stockpk");
                String SHYRouterUrl = SHYUrlConstant.stockIndexUrl(stockData.getStockCodeStr());
                Bundle bundle = new Bundle();
                bundle.putString("shyPageFrameUrl", SHYPageFrameUrl);
                bundle.putString("shyRouterUrl", SHYRouterUrl);
                bundle.putString("shyAppID", "com.tencent.shy.stockcard_stockpk");
                TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
            }
        } else if (login != null) {
            // 没有登陆
            login.login(context, 1);
        }
    }

    @Override
    public void openTeachPage(int part, String score, String pos) {
        CBossReporter.reportEventName("hq.zg_toujiao");

        String SHYPageFrameUrl = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.diagnoseStock");
        String SHYRouterUrl;
        // Example: part 1, score "80" and pos null give "teach?part=1&score=80"; a null score is
        // formatted as the text "null". This page needs no login.
        if (pos == null) {
            SHYRouterUrl = String.format("teach?part=%s&score=%s", String.valueOf(part), score);
        } else {
            SHYRouterUrl = String.format("teach?part=%s&score=%s&pos=%s", String.valueOf(part), score, pos);
        }

        // AB测试命中时使用新样式标题
        if (AbtInfoCallCenter.getInstance().isNewStyle()) {
            SHYRouterUrl += "&title=new";
        }

        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPageFrameUrl);
        bundle.putString("shyRouterUrl", SHYRouterUrl);
        bundle.putString("shyAppID", "com.tencent.shy.diagnoseStock");
        TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
    }

    /**
     * 某一部分的高度已经确定，那么如果这个部分是诊股综合部分，那么就需要去播放雷达图动画
     */
    @Override
    public void onSectionHeightChanged(int sectionIndex, int sectionHeight) {
        // Codes 1000 to 1004 each store one section's height, and other codes are ignored. Heights
        // stay 0 until reported, and scrollToSection reads them as they are. Only the summary code
        // 1000 goes on to the animation check.
        switch (sectionIndex) {
            // 诊股综合部分的高度确定
            case 1000:
                QLog.de("HsDiagnosisPresenterImp", "诊股综述部分的高度为:" + sectionHeight);
                this.summaryHeight = sectionHeight;
                onRadarDrawFinished();
                break;
            case 1001:
                QLog.de("HsDiagnosisPresenterImp", "诊股技术部分的高度为:" + sectionHeight);
                this.technicalHeight = sectionHeight;
                break;
            case 1002:
                QLog.de("HsDiagnosisPresenterImp", "诊股资金部分的高度为:" + sectionHeight);
                this.capitalHeight = sectionHeight;
                break;
            case 1003:
                QLog.de("HsDiagnosisPresenterImp", "诊股舆情部分的高度为:" + sectionHeight);
                this.sentimentHeight = sectionHeight;
                break;
            case 1004:
                QLog.de("HsDiagnosisPresenterImp", "诊股基本面部分的高度为:" + sectionHeight);
                this.fundamentalHeight = sectionHeight;
                break;
            default:
                break;
        }
    }

    @Override
    public void scrollToSection(int radarIndex) {
        CBossReporter.reportEventName("hq.zg_radar");
        // The offset into group 2's child is the sum of the heights of all sections above the
        // target, plus one small and one large gap per section. Example: with summaryHeight 600,
        // technicalHeight 500 and gaps of 16 and 40 pixels, code 1002 gives 600 + 500 + 32 + 80 =
        // 1212. Unknown codes return without scrolling, although the click event has already been
        // reported.
        int totalOffset = 0;

        switch (radarIndex) {
            case 1001:
                totalOffset = summaryHeight + smallGap + largeGap;
                QLog.de("HsDiagnosisPresenterImp", "点击雷达图跳转到技术面:整体偏移量为:" + totalOffset);
                break;
            case 1002:
                totalOffset = summaryHeight + technicalHeight + 2 * smallGap + 2 * largeGap;
                QLog.de("HsDiagnosisPresenterImp", "点击雷达图跳转到资金面:整体偏移量为:" + totalOffset);
                break;
            case 1003:
                totalOffset = summaryHeight + technicalHeight + capitalHeight + 3 * smallGap + 3 * largeGap;
                QLog.de("HsDiagnosisPresenterImp", "点击雷达图跳转到舆情面:整体偏移量为:" + totalOffset);
                break;
            case 1004:
                totalOffset = summaryHeight + technicalHeight + capitalHeight + sentimentHeight + 4 * smallGap + 4 * largeGap;
                QLog.de("HsDiagnosisPresenterImp", "点击雷达图跳转到基本面:整体偏移量为:" + totalOffset);
                break;
            case 1005:
                totalOffset = summaryHeight + technicalHeight + capitalHeight + sentimentHeight + fundamentalHeight + 5 * smallGap + 5 * largeGap;
                QLog.de("HsDiagnosisPresenterImp", "点击雷达图跳转到风险面:整体偏移量为:" + totalOffset);
                break;
            default:
                return;
        }

        if (listView != null) {
            // 跳转到共用的那个group那里,需要借助smoothScrollToPositionFromTop这个方法
            int offsetHeight = totalOffset;

            // Group 2 is expanded first so that its child rows exist in the flat list. The
            // position lookup is posted, so it runs on a later pass of the UI thread's message
            // queue rather than straight after expandGroup.
            listView.expandGroup(2);
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // 跳转到组的位置
                    ExpandableListView ListView = listView;
                    long packed = ExpandableListView.getPackedPositionForGroup(2);
                    int flat = listView.getFlatListPosition(packed);
                    // flat + 1 is the first child row of group 2. The negative top offset
                    // (headerOffset minus the section offset) pulls that tall row upward, so the
                    // chosen section, not the row's top, ends up headerOffset below the list's
                    // top.
                    listView.smoothScrollToPositionFromTop(flat + 1, headerOffset - offsetHeight);
                }
            });
        }

    }

    /**
     * Runs when the summary height arrives. The first block plays the animation at most once per
     * presenter, and only for manual entries. The second block plays it whenever
     * SessionOneTabMemory is ready, even if it has already played, and clears that flag so a later
     * summary report does not replay it through this path.
     */
    private void onRadarDrawFinished() {
        QLog.d("HsDiagnosisPresenterImp", "onDiagnosisRadarDrawFinished调用，诊股雷达图绘制完成");
        if (!fromTabMemory && view != null && !hasStartedAnimation) {
            QLog.d("HsDiagnosisPresenterImp", "");
            // 不是从tab记忆过来的，播放雷达图动画效果
            view.playRadarAnimation();
            // 记录下雷达图已经播放过动画效果了
            hasStartedAnimation = true;
        }

        // 控制是否需要播放雷达图动画
        if (SessionOneTabMemory.getInstance().isReady()) {
            SessionOneTabMemory.getInstance().setReady(false);
            view.playRadarAnimation();
            hasStartedAnimation = true;
        }
    }

    @Override
    public void saveScrollDistance() {
        // Takes a snapshot of the current fling distance. Until the first call, lastScrollDistance
        // keeps its -100 sentinel and onScroll never triggers the animation.
        this.lastScrollDistance = scrollDistance;
    }

    @Override
    public void setScrollState(int s) {
        // The listener's own onScrollStateChanged ignores its argument, so the fling check in
        // onScroll depends entirely on this value supplied from outside.
        this.scrollState = s;
    }

    @Override
    public void unregisterScrollListener() {
        // Undoes the registration made in the constructor. Without this call, the fragment keeps a
        // reference to this presenter through the anonymous listener.
        if (fragment != null && scrollListener != null) {
            fragment.removeScrollListener(scrollListener);
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // scrollState here is the presenter's field, because the parameter of
            // onScrollStateChanged is not in scope. Rows are therefore measured only while the
            // caller reports a fling.
            if (SCROLL_STATE_FLING != scrollState) {
                // 只有在fling状态下才计算滑动距离
                return;
            }

            firstVisiblePosition = firstVisibleItem;
            // view in this method is the scrolling list and shadows the presenter's view field,
            // which is why the presenter's view is reached below through
            // HsDiagnosisPresenterImpl.this.view.
            View c = view.getChildAt(0);
            if (null == c) {
                return;
            }

            // Caches the height and top of the first visible row under its position, so that later
            // offsets can still sum rows that have scrolled away.
            ItemRecord rec = (ItemRecord) cachedItems.get(firstVisibleItem);
            if (null == rec) {
                rec = new ItemRecord();
            }
            rec.height = c.getHeight();
            rec.top = c.getTop();
            cachedItems.append(firstVisibleItem, rec);
            // 只计算行与行中的距离变化
            scrollDistance = computeScrollOffset();

            QLog.d("HsDiagnosisPresenterImp", "滑动的距离为:" + scrollDistance);

            // The animation starts once the list has flung more than 400 pixels beyond the saved
            // distance, and only if it has not played yet; scrolling back, which gives a negative
            // change, never triggers it.
            if (lastScrollDistance != -100) {
                int topOffset = scrollDistance - lastScrollDistance;
                // 需要开启雷达图的动画效果
                if (!hasStartedAnimation && topOffset > 400) {
                    QLog.d("HsDiagnosisPresenterImp", "需要开启雷达图动画效果");
                    QLog.d("HsDiagnosisPresenterImp", "需要开启雷达图动画效果，相对位移为:" + topOffset);
                    QLog.d("HsDiagnosisPresenterImp", "需要开启雷达图动画效果，mBeginAnimationHeight为:" + 400);


                    if (HsDiagnosisPresenterImpl.this.view != null) {
                        // 播放雷达图动画
                        HsDiagnosisPresenterImpl.this.view.playRadarAnimation();
                        hasStartedAnimation = true;
                    }
                }
            }
        }

        // Row records are keyed by adapter position. Rows that were never first visible during a
        // fling have no entry.
        private SparseArray cachedItems = new SparseArray(0);
        private int firstVisiblePosition = 0;

        // Estimates the pixels scrolled as the sum of cached heights of the rows above the first
        // visible one, minus that row's top. Example: rows 0 and 1 cached at 300 and 200, with row
        // 2 first visible at top -50, give 500 + 50 = 550. Missing rows count as 0, so skipped
        // rows make the result smaller.
        private int computeScrollOffset() {
            int count = 0;
            for (int i = 0; i < firstVisiblePosition; i++) {
                ItemRecord rec = (ItemRecord) cachedItems.get(i);
                if (null != rec) {
                    count += rec.height;
                }

            }

            ItemRecord rec = (ItemRecord) cachedItems.get(firstVisiblePosition);
            if (null == rec) {
                rec = new ItemRecord();
            }

            return count - rec.top;
        }

        // Holds the height and top of one row as last measured.
        class ItemRecord {
            int height = 0;
            int top = 0;
        }
    };
}
