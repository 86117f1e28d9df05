/*
 * Shows a screenshot preview in a one-page ViewPager with a tab strip and a bottom grid of share
 * targets, then returns the user's choice to the caller as an activity result. onCreate measures
 * the menu panel, derives full and collapsed preview sizes, and animates the pager from full to
 * collapsed so the panel shows beneath it. Every exit path (background tap, cancel text, back key,
 * image tap, grid item) goes through finishWithShareWay, which acts at most once because of the
 * closing flag. That method may compose and store the shared bitmap, animates the pager back to
 * full size, and finishes with the result. Saving to the album composes a bitmap on the calling
 * thread and writes it on a background task, guarded by the saving flag.
 */
package com.tencent.portfolio.trade.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.ShareItemDataDefaultList;
import com.tencent.portfolio.common.utils.ScreenShotShareUtils;
import com.tencent.portfolio.connect.TPGsonParser;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.share.ui.ShareListAdapter;
import com.tencent.portfolio.tradex.hs.data.ScreenshotShareConfig;
import com.tencent.portfolio.tradex.manager.TradeShareDataManager;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.CommonSlidingTabStrip;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.io.File;
import java.util.ArrayList;

/**
 * 股票截图分享页面
 *
 */
public class ImageShareImageActivity extends TPBaseActivity implements ShareViewAdapter.OnImageClickListener {
    public static final String INTENT_KEY_SHARE_WX_TIPS = "share_wx_tips";
    public static final String INTENT_KEY_SHARE_PYQ_TIPS = "share_pyq_tips";
    public static final String INTENT_KEY_SHARE_COIN_ICON = "share_coin_icon";

    // 取消分享
    public static final int K_SHARE_CANCEL_ACTION = -10000;

    public static final String TAG = "ImageShareImageActivity";

    private View tabStripOutsider;
    private CommonSlidingTabStrip tabStrip;
    private ShareViewPager viewPager;
    private TextView saveTipsText;

    private LinearLayout menuPanel;
    private GridView menuGrid;
    private TextView cancelText;

    /**
     * Preview sizes in pixels, computed once in onCreate. The full pair is the size before the
     * menu shows; the collapsed pair leaves room for the menu panel and side margins. Both size
     * animations interpolate between these two pairs.
     */
    private float fullHeight = 0;
    private float collapsedHeight = 0;
    private float fullWidth = 0;
    private float collapsedWidth = 0;
    /**
     * Measured height of the menu panel; it stays -1 only until onCreate measures it.
     */
    private int panelHeight = -1;
    private int statusBarHeight = 0;

    // 业务参数
    private ShareViewAdapter viewAdapter;
    private ScreenshotShareConfig shareConfig;

    private Handler mainHandler;
    /**
     * Set while a save-to-album is in progress so that a second save click is ignored. It is
     * cleared after the background write finishes, or on OutOfMemoryError while composing.
     */
    private boolean saving;
    private boolean finished = false;
    /**
     * Set by the first call to finishWithShareWay. Later taps, key presses or grid clicks then
     * return at once instead of sharing twice or starting a second close animation.
     */
    private boolean closing = false;

    public ImageShareImageActivity() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_trade_layout);

        // Full screen mode draws content under the status bar, so this height is added to the tab
        // strip's top margin below.
        statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
        String cfg = getIntent().getStringExtra("param_page_info");
        // The parsed config feeds the header and footer bitmaps and the optional topic placed in
        // the result.
        shareConfig = (ScreenshotShareConfig) TPGsonParser.fromJson(cfg, ScreenshotShareConfig.class);
        Bundle bundle = getIntent().getExtras();
        bundle.getString("simpledatalist_cache_key");
        StatusBarCompat.fullScreenMode(this);
        // When the caller does not ask for hardware acceleration, the decor view draws in a
        // software layer; otherwise the window flag enables it. The close animation sets the flag
        // in either case before finishing.
        if (!bundle.getBoolean("openHardwareAccelerated")) {
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        RelativeLayout root = (RelativeLayout) findViewById(R.id.share_container);
        // A tap on the container that no child consumes is treated as cancel.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击空白区域,隐藏分享vivew
                finishWithShareWay(K_SHARE_CANCEL_ACTION);
            }
        });

        // tab strip
        tabStripOutsider = findViewById(R.id.share_animation_selector_tab_strip_outsider);
        tabStrip = (CommonSlidingTabStrip) findViewById(R.id.share_animation_selector_tab_strip);
        viewPager = (ShareViewPager) findViewById(R.id.share_animation_selector_view_pager);

        // 底部操作菜单
        menuGrid = (GridView) findViewById(R.id.share_menu_grid);
        menuGrid.setClipChildren(false);

        cancelText = (TextView) findViewById(R.id.stock_detail_share_cancel_text);
        menuPanel = (LinearLayout) findViewById(R.id.share_menu_panel);

        // 保存提示
        saveTipsText = (TextView) findViewById(R.id.screenshot_save_tips);

        // 设置tab strip的边距
        LinearLayout.LayoutParams tsLp = (LinearLayout.LayoutParams) tabStrip.getLayoutParams();
        // Uses 100dp side margins; the top margin is 15dp plus the status bar height so the strip
        // sits below the status bar.
        tsLp.setMargins(JarEnv.dip2px(this, 100), JarEnv.dip2px(this, 15) + statusBarHeight, JarEnv.dip2px(this, 100), 0);
        tabStrip.setLayoutParams(tsLp);

        // 动画过程中需要隐藏不需要的view
        tabStripOutsider.setVisibility(View.INVISIBLE);
        tabStrip.setVisibility(View.INVISIBLE);

        ArrayList<ShareItemData> shareItemDataList = ShareItemDataDefaultList.getShareItemDataList(10);
        ShareListAdapter shareListAdapter = new ShareListAdapter(ImageShareImageActivity.this, shareItemDataList);
        menuGrid.setAdapter(shareListAdapter);
        menuGrid.setHorizontalSpacing(0);
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each known item name maps to a fixed integer share-way code, which ends up in
                // the result extra toWhere and also selects the share code in shareScreenshot. Any
                // other item is treated as cancel.
                ShareItemData item = (ShareItemData) shareListAdapter.getItem(position);
                if (item.name.equals("mShareToSinaWB")) finishWithShareWay(3);
                else if (item.name.equals("mShareToShouQQ")) finishWithShareWay(6);
                else if (item.name.equals("mShareToWinxin"))
                    finishWithShareWay(4);
                else if (item.name.equals("mShareToPengYouQuan"))
                    finishWithShareWay(5);
                else if (item.name.equals("mShareToQZone"))
                    finishWithShareWay(1);
                else if (item.name.equals("mShareToCIRCLE"))
                    finishWithShareWay(7);
                else {
                    finishWithShareWay(K_SHARE_CANCEL_ACTION);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithShareWay(K_SHARE_CANCEL_ACTION);
            }
        });

        // UNSPECIFIED specs with size 0 let the panel report its natural height before layout, and
        // the collapsed height subtracts exactly that height.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        menuPanel.measure(width, height);
        panelHeight = menuPanel.getMeasuredHeight();

        // Example: with allContentHeight 2000px and 12dp = 36px on a 3x screen, fullHeight is
        // 1964, and a 400px panel gives collapsedHeight 1564. On a 1080px-wide screen, 76dp =
        // 228px gives collapsedWidth 852.
        fullHeight = ScreenShotShareUtils.getInstance().allContentHeight - JarEnv.dip2px(this, 12);
        collapsedHeight = fullHeight - panelHeight;
        fullWidth = JarEnv.sScreenWidth;
        collapsedWidth = fullWidth - JarEnv.dip2px(this, 76);

        viewAdapter = new ShareViewAdapter(this, this, shareConfig);
        viewPager.setAdapter(viewAdapter);
        // The stored page index is reduced to 0 or 1: any nonzero stored value selects page 1.
        int lastWay = TPMmkvUtil.getInt("screenshot_user_last_share_way", 0);
        if (lastWay != 0) lastWay = 1;
        viewPager.setCurrentItem(lastWay);
        viewPager.setPageMargin(JarEnv.dip2px(ImageShareImageActivity.this, 38));
        viewPager.addOnLayoutChangeListener(new ShareViewPager.ViewPagerLayoutChangeListener());

        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColor(getResources().getColor(R.color.share_tabstrip_text_normal_color));
        tabStrip.setTextFocusColor(getResources().getColor(R.color.share_tabstrip_text_focus_color));
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the selected page index, as a string, under the isShortShot parameter.
                BossMDUtils.reportWithParam("trade.base.screenshot_share_channel", "isShortShot", position + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The opening animation shrinks the pager from full to collapsed size so the menu panel
        // becomes visible below it.
        createSizeAnimator(fullHeight, collapsedHeight, fullWidth, collapsedWidth).start();
        BossMDUtils.report("trade.base.screenshot_show");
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
        // Back is handled on key-up through the same cancel path; returning false reports the
        // event as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            finishWithShareWay(K_SHARE_CANCEL_ACTION);
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onImageClick() {
        finishWithShareWay(K_SHARE_CANCEL_ACTION);
    }

    @Override
    public void onSaveImageClick(TradeShareDataManager.ImageType type) {
        // Reports 1 for the SHORT image type and 0 for any other type before saving.
        BossMDUtils.reportWithParam("trade.base.screenshot_save_image", "isShortShot", TradeShareDataManager.ImageType.SHORT.equals(type) ? "1" : "0");
        saveScreenshot(type);
    }

    /**
     * 隐藏分享view,shareWay为K_SHARE_CANCEL_ACTION时取消分享
     **/

    private void finishWithShareWay(final int shareWay) {
        if (closing) return;
        closing = true;
        // Only a real share way builds and stores the share bitmap and remembers the current pager
        // page for the next opening; cancel skips both.
        if (shareWay != K_SHARE_CANCEL_ACTION) {
            shareScreenshot(shareWay);
            TPMmkvUtil.putInt("screenshot_user_last_share_way", viewPager.getCurrentItem());
        }

        // Runs the opening animation in reverse, from collapsed back to full. The result is set
        // and the activity finishes only from onAnimationEnd.
        ValueAnimator animator = createSizeAnimator(collapsedHeight, fullHeight, collapsedWidth, fullWidth);
        animator.addListener(new AnimatorListenerAdapter() {
            // 动画结束的时候finish,并返回分享结果
            @Override
            public void onAnimationEnd(Animator animation) {
                menuPanel.setVisibility(View.INVISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                Intent intent = new Intent();
                // toWhere carries either the chosen share-way code or K_SHARE_CANCEL_ACTION.
                // topicInfo is added only when the config supplies a topic.
                intent.putExtra("toWhere", shareWay);
                intent.putExtra("hasCompleteTask", true);
                intent.putExtra("isShortShot", isShortShot());
                JsonObject topic = shareConfig.getGyqTopic();
                if (topic != null) {
                    intent.putExtra("topicInfo", topic.toString());
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
                // Passes foundation_immobile as the enter animation and 0 for the exit animation.
                overridePendingTransition(R.anim.foundation_immobile, 0);
            }
        });
        animator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        markFinished();

        // Releases the share list adapter's resources if the grid still holds that adapter.
        if (menuGrid != null && menuGrid.getAdapter() instanceof ShareListAdapter) {
            ((ShareListAdapter) menuGrid.getAdapter()).release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity finished already at pause time when it is finishing; markFinished
        // ignores repeated calls, so the later onDestroy call does nothing more.
        if (isFinishing()) {
            markFinished();
        }
    }

    private void markFinished() {
        if (finished) return;
        finished = true;
    }

    /**
     * The 1 to 10 range only drives timing. The listener ignores the animated value and uses the 0
     * to 1 fraction to interpolate both sizes. Example: fraction 0.5 from 1564 to 1964 gives a
     * height of 1764.
     */
    private ValueAnimator createSizeAnimator(final float fromH, final float toH, final float fromW, final float toW) {
        final FloatEvaluator floatEvaluator = new FloatEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(1, 10);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float height = floatEvaluator.evaluate(fraction, fromH, toH);
                float width = floatEvaluator.evaluate(fraction, fromW, toW);

                // The cast truncates toward zero, and requestLayout applies the changed params on
                // every frame.
                viewPager.getLayoutParams().height = (int) height;
                viewPager.getLayoutParams().width = (int) width;
                viewPager.requestLayout();
            }
        });
        return animator;
    }

    private void saveScreenshot(TradeShareDataManager.ImageType type) {

        // Saving asks for the share code of way 0, whereas sharing passes the chosen way.
        String shareCode = TradeShareDataManager.getShareCode(0, type);

        if (saving) {
            QLog.dd(TAG, "截图正在保存...");
            return;
        }
        saving = true;

        try {
            // Composition runs on the calling thread; only the file write moves to a background
            // task, and that task clears saving when it is done.
            final Bitmap bitmap = buildComposedBitmap(shareCode, type);
            TPThreadService.getInst().runBackgroundTask(() -> saveBitmapToAlbum(bitmap));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            saving = false;
        }
    }

    private void saveBitmapToAlbum(Bitmap bitmap) {
        // The millisecond timestamp in the name keeps successive saves from overwriting each
        // other, except for two saves within the same millisecond.
        String fileName = "" + System.currentTimeMillis() + ".jpg";
        String path = TPPathUtil.getScreenShotImagePath() + File.separator + fileName;
        boolean saved = TPImgUtil.saveBitmapFileToSystemPhotoAlbum(
                getContext(), bitmap, path, fileName);

        if (saved) {
            DesignSpecificationToast.INSTANCE.showToast(ImageShareImageActivity.this, "已保存至本地");
        } else {
            DesignSpecificationToast.INSTANCE.showToast(ImageShareImageActivity.this, "保存失败");
        }
        // Cleared on the background thread after the toast, which allows the next save.
        saving = false;
    }

    private void shareScreenshot(final int shareWay) {
        // The image type follows isShortShot: SHORT when it returns true, LONG otherwise.
        boolean shortPage = isShortShot();
        TradeShareDataManager.ImageType type;
        if (shortPage) {
            type = TradeShareDataManager.ImageType.SHORT;
        } else {
            type = TradeShareDataManager.ImageType.LONG;
        }

        try {
            String shareCode = TradeShareDataManager.getShareCode(shareWay, type);
            int quality = shortPage ? 9 : 10;
            Bitmap bitmap = buildComposedBitmap(shareCode, type);
            new CShareScreenShot().saveScreenShot(bitmap, 80, quality);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private Bitmap buildComposedBitmap(String shareCode, TradeShareDataManager.ImageType type) throws OutOfMemoryError {
        // Builds a fresh header, a footer carrying the given share code, and the content image,
        // then stacks them via composeBitmap; unlike the adapter's preview, nothing here is
        // cached.
        Bitmap frame = ShareViewCreator.createHeaderBitmap(this, shareConfig);
        Bitmap watermark = ShareViewCreator.createFooterBitmap(this, shareConfig, shareCode);
        Bitmap content = TradeShareDataManager.getImage(type);

        return ScreenShotShareUtils.getInstance().composeBitmap(frame, content, watermark);
    }

    private boolean isShortShot() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Notifies the monitor before the default result handling runs.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
