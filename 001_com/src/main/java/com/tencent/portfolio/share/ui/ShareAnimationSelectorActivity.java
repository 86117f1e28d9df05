/*
 * Shows a stock's share pictures in a pager, lets the user pick a share target from a menu grid,
 * and returns that choice as the activity result. onCreate reads the intent extras and sizes the
 * pager from the cached screenshot height. It then animates the pager from full size down to a
 * collapsed size that leaves room for the menu panel. Any exit path goes through
 * animateOutAndFinish: a menu item, cancel, back, an image tap or a tap outside. That method saves
 * the share bitmaps when a real target was picked, grows the pager back to full size, and finishes
 * with a result. On first window focus the visibilities passed in the extras are applied to views
 * of the underlying StockDetailsActivity. Cached bitmaps are cleared once, from onPause while
 * finishing or from onDestroy.
 */
package com.tencent.portfolio.share.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.awardtask.AwardTaskManager;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.common.data.ShareItemDataDefaultList;
import com.tencent.portfolio.common.utils.ScreenShotShareUtils;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.stockdetails.StockDetailShareUtil;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.StockDetailsBottomBar;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hs.diagnosis.DiagnoseShareUtils;
import com.tencent.portfolio.stockdetails.hs.risk.HsRiskShareUtils;
import com.tencent.portfolio.widget.CommonSlidingTabStrip;

import java.util.ArrayList;

/* Full screen activity that shows a view pager to choose among different share pictures.
 * It animates its own size in and out instead of using a window animation.
 */
public class ShareAnimationSelectorActivity extends TPBaseActivity implements ShareViewAdapter.OnImageClickListener {

    public static final String TAG = "ShareAnimationSelectorActivity";
    /**
     * Value put in the "toWhere" result when no target was chosen; animateOutAndFinish also skips
     * saving bitmaps for it.
     */
    public static final  int KShareCancelAction = -10000;
    public static final  String PARAM_SHARE_TYPE = "param_share_type";
    /**
     * The share type picks the bitmap cache that is checked and released, the menu list type, and
     * the slot each picture is saved to.
     */
    public static final  int SHARE_STOCK_DETAIL = 1001;
    public static final  int SHARE_STOCK_DIAGNOSIS = 1002;
    public static final  int SHARE_STOCK_RISK = 1003;

    public static final  String PORTRAIT_TO_LANDSCAPE = "portrait_to_lanscape";

    /**
     * Visibilities taken from the extras and applied to the stock detail navigation views in
     * restoreStockDetailViews.
     */
    private int cancelViewVisibility;
    private int refreshViewVisibility;
    private int searchViewVisibility;

    public static final String INTENT_KEY_BASESTOCKDATA = "BaseStockData";

    private StockDetailsBottomBar bottomBar;
    private BaseStockData stockData;

    private ViewPager viewPager;
    private CommonSlidingTabStrip tabStrip;
    private View tabStripOutsider;
    private LinearLayout sharePanel;
    private GridView shareMenuGrid;
    private ShareViewAdapter viewAdapter;
    private TextView cancelText;
    private int shareType = SHARE_STOCK_DETAIL;

    /**
     * Full pager height; collapsedHeight is this minus menuPanelHeight, and the two sizes are the
     * end points of both size animations.
     */
    private float shareAreaHeight = 0.f;
    private float collapsedHeight = 0.f;
    private float screenWidth = 0.f;
    private float collapsedWidth = 0.f;
    /**
     * Natural height of the menu panel, measured in onCreate before any layout pass.
     */
    private int menuPanelHeight = -1;

    private int statusBarHeight = 0;
    private int touchViewVisibility;

    /**
     * Makes releaseBitmaps run once, even though both onPause and onDestroy call it.
     */
    private boolean bitmapsReleased = false;
    /**
     * Limits restoreStockDetailViews to the first time the window gains focus.
     */
    private boolean animationStarted = false;
    /**
     * Set by the first animateOutAndFinish call, so repeated taps or back presses start no second
     * exit animation and set no second result.
     */
    private boolean exitStarted = false;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shares_animation_selector_activity);
        statusBarHeight = StatusBarCompat.getStatusBarHeight(this);

        Bundle bundle = getIntent().getExtras();
        // A missing stock finishes the activity at the null check below, after the window mode has
        // been set.
        stockData = (BaseStockData) bundle.getSerializable(INTENT_KEY_BASESTOCKDATA);

        shareType = bundle.getInt(PARAM_SHARE_TYPE, SHARE_STOCK_DETAIL);
        // Bundle.getInt returns 0 for a missing key, which equals View.VISIBLE, so absent extras
        // make those views visible.
        cancelViewVisibility = bundle.getInt("viewisshow");
        refreshViewVisibility = bundle.getInt("view1isshow");
        searchViewVisibility = bundle.getInt("view3isshow");
        touchViewVisibility = bundle.getInt("touchViewVisibility");

        StatusBarCompat.fullScreenMode(this);

        boolean hardAccelerated = false;
        hardAccelerated = bundle.getBoolean("openHardwareAccelerated");
        // Unless the extra asks for hardware acceleration, the decor view is drawn in a software
        // layer; the exit animation turns the hardware flag on when it ends.
        if(!hardAccelerated) {
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }else{
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        }
        if (stockData == null) {
            finish();
            return;
        }

        RelativeLayout rlShareContainer = findViewById(R.id.share_container);
        rlShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateOutAndFinish(KShareCancelAction);
            }
        });

        tabStripOutsider = findViewById(R.id.share_animation_selector_tab_strip_outsider);
        tabStrip = findViewById(R.id.share_animation_selector_tab_strip);
        viewPager = findViewById(R.id.share_animation_selector_view_pager);
        shareMenuGrid = findViewById(R.id.share_menu_grid);
        cancelText = findViewById(R.id.stock_detail_share_cancel_text);
        sharePanel = findViewById(R.id.share_menu_panel);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabStrip.getLayoutParams();
        // Keeps 100dp side margins and places the strip 30dp below the status bar, because the
        // activity runs in full-screen mode.
        lp.setMargins(dpToPx(this, 100), dpToPx(this, 30)+statusBarHeight, dpToPx(this, 100), 0);
        tabStrip.setLayoutParams(lp);

        // share sources data bind
        boolean hs = stockData.isHSPT();
        // The menu list type is 4 for HS stocks and 1 for others. Diagnosis sharing always uses 7,
        // and risk sharing keeps the market-based type.
        int type = hs ? 4 : 1;
        if (shareType == SHARE_STOCK_DIAGNOSIS) {
            type = 7;
        }
        ArrayList<ShareItemData> shareList = ShareItemDataDefaultList.getShareItemDataList(type);
        final ShareListAdapter listAdapter = new ShareListAdapter(this, shareList);

        shareMenuGrid.setAdapter(listAdapter);
        shareMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareItemData itemData = (ShareItemData) listAdapter.getItem(position);
                // An item whose name matches none of the cases below keeps the cancel value, so
                // the activity animates out without saving anything. For example, "mShareToWinxin"
                // gives target 4.
                int target = KShareCancelAction;
                if (itemData.name.equals("mShareToSinaWB")) {
                    target = 3;
                } else if (itemData.name.equals("mShareToShouQQ")) {
                    target = 6;
                } else if (itemData.name.equals("mShareToWinxin")) {
                    target = 4;
                } else if (itemData.name.equals("mShareToPengYouQuan")) {
                    target = 5;
                } else if (itemData.name.equals("mShareToQZone")) {
                    target = 1;
                } else if (itemData.name.equals("mShareToCIRCLE")) {
                    target = 7;
                }

                animateOutAndFinish(target);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -10000 is the same value as KShareCancelAction.
                animateOutAndFinish(-10000);
            }
        });

        // Measuring with UNSPECIFIED specs gives the panel its unconstrained height before layout,
        // and that height is subtracted from the pager.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        sharePanel.measure(spec, spec);
        menuPanelHeight = sharePanel.getMeasuredHeight();

        // layout parameters
        if (shareType == SHARE_STOCK_RISK) {
            // Risk sharing adds the status bar height and pads the pager top by the same amount.
            // Other types subtract 65dp instead. For example, a content height of 2000 at density
            // 3 gives 2000 - 195 = 1805. With a 600px panel, collapsedHeight is 1205.
            shareAreaHeight = ScreenShotShareUtils.getInstance().allContentHeight + statusBarHeight;
            viewPager.setPadding(0, statusBarHeight, 0, 0);
        } else {
            shareAreaHeight = ScreenShotShareUtils.getInstance().allContentHeight - dpToPx(this, 65);
        }
        collapsedHeight = shareAreaHeight - menuPanelHeight;

        screenWidth = JarEnv.sScreenWidth;
        // At density 3 with a 1080px screen this is 1080 - 228 = 852.
        collapsedWidth = screenWidth - dpToPx(this, 76);

        viewAdapter = new ShareViewAdapter(this, stockData, this, shareType);
        // Pages are sized to the collapsed size, which the pager reaches at the end of the enter
        // animation.
        viewAdapter.setSize(collapsedWidth, collapsedHeight);

        // set view pager
        viewPager.setAdapter(viewAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setPageMargin(dpToPx(this, 38));

        // set tab strip
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColor(getResources().getColor(R.color.share_tabstrip_text_normal_color));
        tabStrip.setTextFocusColor(getResources().getColor(R.color.share_tabstrip_text_focus_color));

        // ensure bitmap exist
        Bitmap bmp = null;
        // Each type checks its own cache. If the picture is absent, the activity finishes before
        // any animation starts.
        if (shareType == SHARE_STOCK_DETAIL) {
            bmp = ScreenShotShareUtils.getInstance().getShortBitmap(stockData.mStockCode);
        } else if (shareType == SHARE_STOCK_DIAGNOSIS) {
            bmp = DiagnoseShareUtils.getInstance().getShareBitmap(stockData.mStockCode);
        } else if (shareType == SHARE_STOCK_RISK) {
            bmp = HsRiskShareUtils.getInstance().getCachedShareBitmap(stockData.mStockCode);
            // A risk share shows a single picture, so the tab strip and its outer view are hidden.
            tabStripOutsider.setVisibility(View.GONE);
            tabStrip.setVisibility(View.GONE);
        }
        if (bmp == null) {
            finish();
            return;
        }
        // Enter animation from full size to collapsed size.
        createSizeAnimator(shareAreaHeight, collapsedHeight, screenWidth, collapsedWidth).start();

        bottomBar = (StockDetailsBottomBar) findViewById(R.id.stock_details_bottom_bar);
        bottomBar.setStockData(stockData);
        bottomBar.refreshAlertAndWatchlist();
        // The bottom bar stays hidden until the exit animation ends, when it is shown and set to
        // intercept touches.
        bottomBar.setVisibility(View.GONE);

        // The award hint appears only when the anchor view is visible.
        reportShareTask(rlShareContainer, findViewById(R.id.share_task_target));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and routed through the exit animation. The method returns
        // false whether or not the key was back.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            animateOutAndFinish(KShareCancelAction);
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // restore the stock detail views once the window first gets focus
        if (hasFocus && !animationStarted) {
            animationStarted = true;

            restoreStockDetailViews();
        }
    }

    @Override
    public void onImageClick() {
         animateOutAndFinish(KShareCancelAction);

    }

    private void restoreStockDetailViews() {
        Activity topActivity = TPActivityUtil.getSingleton().getForwardActivity(this);
        // Acts only for stock detail sharing, and only when the activity returned by
        // getForwardActivity is a StockDetailsActivity whose current fragment is a
        // StockDetailsFragment.
        if (topActivity instanceof StockDetailsActivity && shareType == SHARE_STOCK_DETAIL) {
            StockDetailsActivity stockActivity = (StockDetailsActivity)topActivity;

            TPBaseFragment fragment = stockActivity._getCurrentFragment();
            if(!(fragment instanceof StockDetailsFragment)){
                return;
            }
            StockDetailsFragment stockFragment = (StockDetailsFragment)fragment;
            View targetView = null;
            if(targetView == null && (stockFragment != null)){
                targetView = stockFragment.getTopView();
            }
            if (null != targetView) {
                targetView.setVisibility(touchViewVisibility);
            }

            // The navigation views are looked up under the first child of that activity's content
            // view. Any view that is not found is skipped.
            ViewGroup contentView = (ViewGroup)stockActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);

            if(rootView != null){

                View refreshBtn = rootView.findViewById(R.id.NavigationBar_StockDetail_Cancel);
                View shareBtn = rootView.findViewById(R.id.NavigationBar_Stock_Refresh);
                View searchBtn = rootView.findViewById(R.id.stock_detail_search); // 搜索按钮

                if(refreshBtn != null){
                    refreshBtn.setVisibility(cancelViewVisibility);
                }
                if(shareBtn != null){
                    shareBtn.setVisibility(refreshViewVisibility);
                }
                if(searchBtn != null){
                    searchBtn.setVisibility(searchViewVisibility);
                }
            }
        }
    }

    // animate back to the full size, then finish with the chosen share target
    private void animateOutAndFinish(final int target) {
        // Only the first call has any effect; later calls return here.
        if (exitStarted) {
            return;
        }
        exitStarted = true;
        // Bitmaps are saved before the animation starts, while the caches still hold them; they
        // are cleared once the activity is finishing.
        if (target != KShareCancelAction) {
            saveShareBitmap(target);
        }

        // Reverse of the enter animation, from collapsed size back to full size.
        ValueAnimator animator = createSizeAnimator(collapsedHeight, shareAreaHeight, collapsedWidth, screenWidth);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                sharePanel.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.setInterceptTouchEvent(true);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                Intent intent = new Intent();
                intent.putExtra("toWhere", target);
                intent.putExtra("hasCompleteTask", true);
                // Page 1 is reported as the short shot; any other page is reported as not short.
                intent.putExtra("isShortShot", viewPager.getCurrentItem() == 1);
                // Result code 0 is the value of Activity.RESULT_CANCELED. The chosen target
                // travels only in the "toWhere" extra.
                setResult(0, intent);

                finish();
                // The enter transition is R.anim.foundation_immobile and there is no exit
                // animation, so the size animation is the only visible motion.
                overridePendingTransition(R.anim.foundation_immobile, 0);
            }
        });
        animator.start();
    }


    // report the share event and release the bitmaps
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The stock check skips reporting when onCreate finished early for a missing stock.
        if (stockData != null) {
            int currentPage = viewPager.getCurrentItem();
            // The default share code depends only on whether the current page is not page 0.
            String screenId = StockDetailShareUtil.getDefaultShareCode(currentPage != 0);

            // While task "22" is active, a non-empty task ID from AwardTaskManager replaces the
            // screen ID in the report.
            if (isInTask("22")) {
                String forceTid = AwardTaskManager.getInstance().getShareTid("22", "stockdetail");
                if (!TextUtils.isEmpty(forceTid)) {
                    screenId = forceTid;
                }
                QLog.d(TAG, "onDestroy()正在完成任务，需要替换screenId，任务的场景ID：" + forceTid);
            }

            CBossReporter.reportTwoProperties("sd_more_stock_share","fchannel_id_fm", screenId,"stockid", stockData.mStockCode.toString(4));
        }
        releaseBitmaps();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While finishing, the caches are cleared here, before onDestroy runs; the flag turns the
        // later call in onDestroy into a no-op.
        if (isFinishing()) {
            releaseBitmaps();
        }
    }


    private void releaseBitmaps() {
        if (bitmapsReleased) {
            return ;
        }

        // Each type clears only its own cache by setting null entries.
        if (shareType == SHARE_STOCK_DETAIL) {
            ScreenShotShareUtils.getInstance().setShortShotBitmap(null, null);
            ScreenShotShareUtils.getInstance().setLongShotBitmap(null, null);
        } else if (shareType == SHARE_STOCK_DIAGNOSIS) {
            DiagnoseShareUtils.getInstance().setShareData(null, null);
        } else if (shareType == SHARE_STOCK_RISK) {
            HsRiskShareUtils.getInstance().cacheShareBitmap(null, null);
        }

        bitmapsReleased = true;
    }

    private ValueAnimator createSizeAnimator(float startHeight, float endHeight, float startWidth, float endWidth) {
        final float startW = startWidth;
        final float endW = endWidth;
        final float startH = startHeight;
        final float endH = endHeight;
        final FloatEvaluator e = new FloatEvaluator();

        // Only the animated fraction is read, so the 1 to 10 value range has no effect. The
        // duration is the ValueAnimator default.
        ValueAnimator animator = ValueAnimator.ofFloat(1.f, 10.f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The fraction interpolates both sizes linearly. For example, fraction 0.5 between
                // 1805 and 1205 gives a height of 1505.
                float h = e.evaluate(fraction, startH, endH);
                float w = e.evaluate(fraction, startW, endW);
                // The pager's layout params are changed in place; requestLayout then applies the
                // new size on each frame.
                viewPager.getLayoutParams().height = (int) h;
                viewPager.getLayoutParams().width = (int) w;
                viewPager.requestLayout();
            }
        });
        return animator;
    }

    private void saveShareBitmap(int target) {
        // Stock detail sharing composes a header, a middle screenshot and a footer. The footer is
        // built from the share ID and the stock code.
        if (shareType == SHARE_STOCK_DETAIL) {
            int savePage = viewPager.getCurrentItem();

            Bitmap top = ScreenShotShareUtils.getInstance().getHeaderBitmap(this);
            String shareId = StockDetailShareUtil.getTabShareCode(target, savePage == 1);

            QLog.d(TAG,"分享的screenID：" + shareId);
            // Same task "22" override as in onDestroy, but with the "share" scene key.
            if (isInTask("22")) {
                String forceTid = AwardTaskManager.getInstance().getShareTid("22", "share");
                if (!TextUtils.isEmpty(forceTid)) {
                    shareId = forceTid;
                }
                QLog.d(TAG,"正在完成任务，需要替换screenId，任务的场景ID：" + forceTid);
            }

            Bitmap bottom = ScreenShotShareUtils.getInstance().getFooterBitmap(this, shareId, stockData.mStockCode);
            // The long shot is composed and saved to slot 2 only when page 0 is showing. The short
            // shot below is saved to slot 1 in every case.
            if (savePage == 0) {
                Bitmap longMiddle = ScreenShotShareUtils.getInstance().getLongShotBitmap(stockData.mStockCode);
                Bitmap longBitmap = ScreenShotShareUtils.getInstance().composeBitmap(top, longMiddle, bottom);
                CShareScreenShot shareScreenShot = new CShareScreenShot();
                shareScreenShot.saveScreenShot(longBitmap, 80, 2);
            }

            Bitmap shortMiddle = ScreenShotShareUtils.getInstance().getShortBitmap(stockData.mStockCode);
            Bitmap shortBitmap = ScreenShotShareUtils.getInstance().composeBitmap(top, shortMiddle, bottom);
            CShareScreenShot shareScreenShot = new CShareScreenShot();
            shareScreenShot.saveScreenShot(shortBitmap, 80, 1);
        } else if (shareType == SHARE_STOCK_DIAGNOSIS) {
            Bitmap shareBitmap = DiagnoseShareUtils.getInstance().getShareBitmap(stockData.mStockCode);
            CShareScreenShot shareScreenShot = new CShareScreenShot();
            shareScreenShot.saveScreenShot(shareBitmap, 80, 4);
        } else if (shareType == SHARE_STOCK_RISK) {
            Bitmap shareBitmap = HsRiskShareUtils.getInstance().getCachedShareBitmap(stockData.mStockCode);
            CShareScreenShot shareScreenShot = new CShareScreenShot();
            shareScreenShot.saveScreenShot(shareBitmap, 80, 7);
        }
    }

    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 65dp at density
        // 2.75 is 178.75 + 0.5, which becomes 179.
        return (int) (dpValue * scale + 0.5f);
    }

    private void reportShareTask(ViewGroup target, View anchorView) {
        if (anchorView == null || anchorView.getVisibility() != View.VISIBLE) {
            return;
        }
        // The award is shown only for FrameLayout or RelativeLayout containers; the share
        // container passed from onCreate is a RelativeLayout.
        if ((target instanceof FrameLayout) || (target instanceof RelativeLayout)) {
            AwardTaskManager.getInstance().showAward("22", "2", target, anchorView);
        }
    }
}
