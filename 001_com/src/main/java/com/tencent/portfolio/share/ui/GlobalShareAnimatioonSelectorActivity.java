/*
 * Shows a saved screenshot with a share menu under it, shrinking the screenshot's container on
 * entry and growing it back on exit. onCreate reads the image path from the intent, decodes the
 * file, measures the menu panel and starts the shrink animation. Every tap (grid item, cancel
 * text, background or screenshot) and the back key leads to exitWithAction with an action code.
 * For a real share target, exitWithAction first draws a QR-code footer, stacks it under the
 * screenshot and hands the result to CShareScreenShot. It then plays the grow animation,
 * broadcasts the action and finishes, and the isExiting flag lets this path run only once.
 */
package com.tencent.portfolio.share.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.common.data.ShareItemDataDefaultList;
import com.tencent.portfolio.common.utils.ScreenShotShareUtils;
import com.tencent.portfolio.qr.QRCodeUtil;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.share.ShareReportConstant;

public class GlobalShareAnimatioonSelectorActivity extends TPBaseActivity {
    private GridView shareGrid;
    private ImageView shotImageView;
    private TextView cancelText;
    private LinearLayout menuPanel;
    // 取消分享时回传的动作码
    public final static int KShareCancelAction = -10000;
    private String screenshotPath;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScrollView shotContainer;
    private float contentHeight = 0;
    /**
     * Container height while the menu is showing: contentHeight minus the menu's measured height,
     * e.g. 2000 - 600 = 1400 px.
     */
    private float menuTopOffset = 0;
    private Bitmap screenshot;
    private float screenWidth = 0;
    private float shrunkWidth = 0;
    /**
     * These stay -1 until onCreate fills them, which happens only once the screenshot has decoded.
     */
    private int statusBarHeight = -1;
    private int navigationBarHeight = -1;
    private int menuHeight = -1;
    /**
     * Built on first use by buildFooterBitmap and reused while it is not recycled.
     */
    private Bitmap footerBitmap;
    /**
     * Set by the first exitWithAction call, so repeated taps or back presses during the exit
     * animation neither share again nor start a second animation.
     */
    private boolean isExiting = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_share_animatioon_selector);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bdl = intent.getExtras();
            if (bdl != null) {
                // The path is read only when the intent has extras; a null path or an unreadable
                // file makes the page finish further below.
                screenshotPath = intent.getStringExtra("screenshot_image_path");
            }
        }

        RelativeLayout shareContainer = (RelativeLayout) findViewById(R.id.share_container);
        // A tap on the area outside the screenshot and the menu counts as a cancel.
        shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithAction(KShareCancelAction);
            }
        });
        shotImageView = (ImageView) findViewById(R.id.share_shot_image);
        shareGrid = (GridView) findViewById(R.id.share_menu_grid);
        cancelText = (TextView) findViewById(R.id.stock_detail_share_cancel_text);
        menuPanel = (LinearLayout) findViewById(R.id.share_menu_panel);
        shotContainer = findViewById(R.id.share_shot_container);

        final ShareListAdapter shareListAdapter = new ShareListAdapter(this, ShareItemDataDefaultList.getShareItemDataList(8));
        shareGrid.setAdapter(shareListAdapter);
        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                ShareItemData data = (ShareItemData) shareListAdapter.getItem(i);
                // Maps the tapped item's name to the action code that is broadcast on exit and
                // passed to ShareReportConstant.getTradeCode; any other name is treated as a
                // cancel, so nothing is shared.
                if (data.name.equals("mShareToSinaWB")) {
                    //分享到新浪微薄
                    exitWithAction(3);
                }
                else if (data.name.equals("mShareToShouQQ")) {
                    //分享到QQ好友
                    exitWithAction(6);
                }
                else if (data.name.equals("mShareToWinxin")) {
                    //分享到微信好友
                    exitWithAction(4);
                }
                else if (data.name.equals("mShareToPengYouQuan")) {
                    //分享到朋友圈
                    exitWithAction(5);
                }
                else if (data.name.equals("mShareToQZone")) {
                    //分享到QQ空间
                    exitWithAction(1);
                }
                else if (data.name.equals("mShareToCIRCLE")) {
                    //分享到圈子
                    exitWithAction(7);
                }
                else {
                    //其他分享
                    exitWithAction(KShareCancelAction);
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                exitWithAction(KShareCancelAction);
            }
        });

        // A missing or undecodable file gives null, which ends the page before any measuring or
        // animation.
        screenshot = BitmapFactory.decodeFile(screenshotPath);
        if (screenshot == null) {
            finish();
            return;
        }
        statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
        navigationBarHeight = StatusBarCompat.getNavigationBarHeight(this);
        // Measuring with UNSPECIFIED specs before the first layout gives the panel's natural
        // height, which the animation needs right away in onCreate.
        int widthMS = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int heightMS = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        menuPanel.measure(widthMS,heightMS);
        menuHeight = menuPanel.getMeasuredHeight();
        // Taken from the ScreenShotShareUtils singleton rather than measured here.
        contentHeight = ScreenShotShareUtils.getInstance().allContentHeight;
        // 菜单上移的距离
        menuTopOffset = contentHeight - menuHeight;

        // 屏幕宽度
        screenWidth = JarEnv.sScreenWidth;
        // 缩小宽度
        shrunkWidth = screenWidth - dpToPx(this, 76);

        shotImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithAction(KShareCancelAction);
            }
        });
        shotImageView.setImageBitmap(screenshot);
        // Entry animation: height goes from contentHeight to menuTopOffset and width drops by 76
        // dp, e.g. at density 3 from 1080 to 852 px, which uncovers the menu below.
        ValueAnimator sizeAnimator = createSizeAnimator(shotContainer, contentHeight, menuTopOffset, screenWidth, shrunkWidth);
        sizeAnimator.start();

        DesignSpecificationToast.INSTANCE.showToast(this,"已保存至本地");
        // 进入截屏分享页，上报
        CBossReporter.reportEventName("jichu.quanju.sd_screenshot_share");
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
        // Only a back-key release that the base class accepts through isValidKeyUp cancels; either
        // way the method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK &&isValidKeyUp(keyCode)) {
            exitWithAction(KShareCancelAction);
        }
        return false;
    }

    // 带动画的页面收回
    private void exitWithAction(final int action) {
        // A second call while exiting is ignored, so only the first chosen action is shared and
        // broadcast.
        if (isExiting) {
            return;
        }
        isExiting = true;
        // Only real share targets compose and hand off the image, and this runs synchronously on
        // the main thread before the grow animation starts.
        if (action != KShareCancelAction) {
            shareScreenshot(ShareReportConstant.getTradeCode(action));
        }
        // Reverse of the entry animation: the container grows from menuTopOffset back to
        // contentHeight and from shrunkWidth back to the full screen width.
        ValueAnimator sizeAnimator = createSizeAnimator(shotContainer, menuTopOffset, contentHeight, shrunkWidth, screenWidth);
        sizeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the animation the menu is hidden and the action goes out as the toWhere
                // extra of a broadcast limited to this app's package, before the page finishes.
                menuPanel.setVisibility(View.INVISIBLE);
                Intent intent = new Intent("app.global.share.callback");
                intent.putExtra("toWhere", action);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                finish();
                // Called after finish, so the closing transition uses the immobile animation for
                // the screen beneath and none for this page.
                overridePendingTransition(R.anim.foundation_immobile,0);
            }
        });
        sizeAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 创建一个改变 view 高度和宽度的动画
     */
    private ValueAnimator createSizeAnimator(final View view, final float startHeight, final float endHeight, final float startWidth, final float endWidth) {
        // A null view yields no animator at all.
        if (view == null) {
            return null;
        }
        // 设置一个float的估值器
        final FloatEvaluator evaluator = new FloatEvaluator();
        // The 1 to 10 values are not read; the listener uses getAnimatedFraction, which runs from
        // 0 to 1, to blend both sizes.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 10.0f);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取到动画进度
                float animatedFraction = animation.getAnimatedFraction();
                // Linear blend start + fraction * (end - start): halfway from 2000 to 1400 gives
                // 1700.
                float evaluateHeight = evaluator.evaluate(animatedFraction, startHeight, endHeight).floatValue();
                float evaluateWidth = evaluator.evaluate(animatedFraction, startWidth, endWidth).floatValue();
                // 布局高度用float类型不生效，需转成int类型
                int heightInt = (int)evaluateHeight;
                int widthInt = (int)evaluateWidth;
                // The view's existing layout params are changed in place, and requestLayout
                // applies the new size on every frame.
                view.getLayoutParams().height = heightInt;
                view.getLayoutParams().width = widthInt;
                view.requestLayout();
            }
        });
        return valueAnimator;
    }

    private int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds to nearest: 70 dp at density 2.75 is 192.5,
        // giving 193.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    private void shareScreenshot(String tradeCode) {
        // 加入底图
        buildFooterBitmap(tradeCode);
        // The screenshot stays on top and the footer is appended below it.
        Bitmap bitmap = concatBitmaps(screenshot,footerBitmap);
        // 实际分享
        CShareScreenShot screenShot = new CShareScreenShot();
        screenShot.saveScreenShot(bitmap,80,5);
    }


    private void buildFooterBitmap(String tradeCode) {
        // Reuses a footer that is built and not recycled; because exitWithAction shares at most
        // once, a page builds the footer at most once.
        if (footerBitmap != null && !footerBitmap.isRecycled()) {
            return;
        }
        // Inflated without a parent, so it is measured and laid out by hand below before it can be
        // drawn.
        View footerView = LayoutInflater.from(this).inflate(R.layout.share_footer_layout, null);
        ImageView qrCodeImageView = footerView.findViewById(R.id.share_footer_qr_code);
        // 二维码添加透明度
        String qrUrl = "https://share.example/resource/jump/m.htm?number=" + tradeCode;
        qrCodeImageView.setImageBitmap(QRCodeUtil.createQRCodeBitmap(qrUrl, dpToPx(this, 70)));
        // 0.8 of full opacity on the 0 to 255 scale is 204.
        qrCodeImageView.setAlpha((int) (255 * 0.8));
        // 按屏幕宽度和固定高度测量并布局底部视图
        footerView.measure(View.MeasureSpec.makeMeasureSpec((int) JarEnv.sScreenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dpToPx(this,90), View.MeasureSpec.EXACTLY));
        footerView.layout(0, 0, footerView.getMeasuredWidth(), footerView.getMeasuredHeight());
        // A zero size leaves the field unchanged, null on a first build, because createBitmap
        // rejects zero dimensions.
        if (footerView.getWidth() == 0 || footerView.getHeight() == 0) {
            return;
        }
        // Drawn into a local bitmap that is stored in the field only after drawing finishes.
        Bitmap footerBitmap = Bitmap.createBitmap(footerView.getWidth(), footerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas footerCanvas = new Canvas(footerBitmap);
        footerView.draw(footerCanvas);
        this.footerBitmap = footerBitmap;
    }

    private Bitmap concatBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        // A missing or recycled input gives null.
        if (bitmap1 == null || bitmap1.isRecycled() || bitmap2 == null || bitmap2.isRecycled()) {
            return null;
        }
        // The result keeps the screenshot's width and adds the two heights, e.g. 1080x2000 plus
        // 1080x270 gives 1080x2270.
        int height = bitmap1.getHeight() + bitmap2.getHeight();
        Bitmap concatBitmap = Bitmap.createBitmap(bitmap1.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(concatBitmap);
        Rect firstImageRect = new Rect(0,0, bitmap1.getWidth(), bitmap1.getHeight());
        Rect secondImageRect = new Rect(0,0, bitmap2.getWidth(), bitmap2.getHeight());
        // Both destination rectangles span the full canvas width, so a footer of another width is
        // scaled sideways to fit; the footer fills the rows from the screenshot's height down to
        // the bottom.
        Rect concat1 = new Rect(0,0, canvas.getWidth(), bitmap1.getHeight());
        Rect concat2 = new Rect(0, bitmap1.getHeight(), canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(bitmap1,firstImageRect,concat1,null);
        canvas.drawBitmap(bitmap2, secondImageRect, concat2, null);
        return concatBitmap;
    }
}
