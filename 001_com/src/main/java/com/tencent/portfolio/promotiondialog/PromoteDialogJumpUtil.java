/*
 * Process-wide singleton that decides whether a promotional dialog should appear, preloads its
 * image, and opens PromoteDialogActivity through the router once the bitmap is ready.
 * setPromoteData and checkAndShow both go through shouldShow. shouldShow checks the disabled and
 * skipPromote flags and a SharedPreferences flag keyed by the data id, and it also assigns
 * promoteKey, which openPromoteActivity reads later. When it passes, loadPromoteImage fetches the
 * bitmap, and the Glide callback runs openPromoteActivity. That method requires the top-activity
 * check, marks the key as shown, then either only reports or launches the dialog and reports.
 */
package com.tencent.portfolio.promotiondialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.PromoteData;

/**
 * 营销弹窗跳转工具类
 */
public class PromoteDialogJumpUtil {

    // ************************************************
    // region   单例

    private volatile static PromoteDialogJumpUtil instance;

    private PromoteDialogJumpUtil() {

    }

    /**
     * Lazy creation: the volatile field plus the second null check inside the lock make racing
     * first callers get a single instance.
     */
    public static PromoteDialogJumpUtil getInstance() {
        if (instance == null) {
            synchronized (RemoteControlAgentCenter.class) {
                if (instance == null) {
                    instance = new PromoteDialogJumpUtil();
                }
            }
        }
        return instance;
    }
    // endregion

    //*************************************************
    // region   营销创意数据

    private PromoteData promoteData;

    /**
     * data must be non-null, since toString is called for the log. New data replaces the old and
     * its image loads at once if shouldShow passes.
     */
    public void setPromoteData(PromoteData data) {
        QLog.dd("PromoteDialog", "setPromoteData: " + data.toString());
        promoteData = data;

        if (shouldShow()) {  //尝试加载图片
            loadPromoteImage();
        }
    }

    /**
     * disabled blocks everything. Type "5" then checks its shown-flag even while skipPromote is
     * set and without the empty-id check, so a null mId yields the key "PromoteDataKey-null".
     * Other types need a non-empty id, e.g. "42" gives "PromoteDataKey-42". The method returns
     * true only while that key's stored flag is false or absent.
     */
    public boolean shouldShow() {
        if (disabled) {
            return false;
        }
        if (promoteData != null && "5".equals(promoteData.mType)) {
            promoteKey = PROMOTE_PRE + promoteData.mId;
            return !PConfigurationCore.sSharedPreferences.getBoolean(promoteKey, false);
        }
        if (skipPromote) {  // 暂时跳过窗帘广告
            return false;
        }
        if (promoteData != null) {  //当前有营销数据
            if (TextUtils.isEmpty(promoteData.mId)) {
                return false;
            }
            promoteKey = PROMOTE_PRE + promoteData.mId;
            return !PConfigurationCore.sSharedPreferences.getBoolean(promoteKey, false);
        }
        return false;
    }

    /**
     * 检查这个是否需要展示
     * 如果需要的话就展示
     *
     * @return 如果需要展示返回true  不需要展示返回false
     */
    public boolean checkAndShow() {
        // true only means loading has started; the dialog may still not open if the bitmap never
        // arrives or the page check fails.
        if (shouldShow()) { //有营销数据，并且营销数据还没有展示过
            QLog.de("screen_dialog","检查窗帘广告openPromoteDialogActivity逻辑:需要展示窗帘广告 ");
            loadPromoteImage();
            return true;
        } else {
            QLog.de("screen_dialog","检查窗帘广告openPromoteDialogActivity逻辑:不需要展示窗帘广告 ");
            return false;
        }
    }

    // endregion

    // *************************************************
    // region   阻塞逻辑
    /**
     * 暂时不展示窗帘广告问题
     */
    private boolean skipPromote;

    /**
     * 阻塞逻辑
     */
    private boolean disabled;


    /**
     * 在qq行情页
     */
    private boolean inQQStockPage;
    public void setInQQStockPage(boolean inQQStockPage) {
        this.inQQStockPage = inQQStockPage;
    }


    /**
     * Whether another dialog may open over the main page now: the main page is in front and
     * dialogs are not disabled (the landscape page disables them).
     */
    public boolean canShowDialog() {
        return inQQStockPage && !disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setSkipPromote(boolean skipPromote) {
        this.skipPromote = skipPromote;
    }
    // endregion

    // *************************************************
    // region   检查判断这个数据是否需要展示
    private static final String PROMOTE_PRE = "PromoteDataKey-";

    /**
     * Only assigned inside shouldShow and null before its first assignment; openPromoteActivity
     * relies on the latest value.
     */
    private String promoteKey;

    // endregion

    // ****************************************************
    // region   逻辑

    /**
     * 判断是否不在qq行情页
     */
    private boolean isNotOnQQStock() {
        // true when there is no top activity, when the top activity's class name differs from the
        // one named here, or when inQQStockPage is false.
        Activity topActivity = TPActivityUtil.getSingleton().getTopActivity();
        return topActivity == null ||
                !TextUtils.equals(topActivity.getClass().getName(), "com.tencent.portfolio.QQStockActivity") ||
                !inQQStockPage;
    }

    private void loadPromoteImage() {
        // The view only carries the URL tag and is not attached to any layout here. The bitmap
        // goes to the SimpleTarget, and nothing loads when the URL is empty or the context is
        // null.
        final ImageView promoteImageView = new ImageView(PConfigurationCore.sApplicationContext);
        if (!TextUtils.isEmpty(promoteData.mImgUrl) && PConfigurationCore.sApplicationContext != null) {
            promoteImageView.setTag(promoteData.mImgUrl);
            Glide.with(PConfigurationCore.sApplicationContext)
                    .asBitmap()
                    .load(promoteData.mImgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Only a successful load opens the dialog; no failure callback is
                            // overridden, so a failed load opens nothing.
                            openPromoteActivity();
                        }
                    });
        }

    }

    private boolean isReportOnly() {
        return promoteData != null && promoteData.mReport_only;
    }

    private void openPromoteActivity() {
        if (isNotOnQQStock()) {
            return;
        }
        // The flag is checked again because time passes while the image loads, and an empty key
        // skips the check. commit() writes the flag before launching, so a second load for the
        // same id will not reopen the dialog. Report-only data is marked shown as well.
        if (TextUtils.isEmpty(promoteKey) || !PConfigurationCore.sSharedPreferences.getBoolean(promoteKey, false)) {
            PConfigurationCore.sSharedPreferences.edit().putBoolean(promoteKey, true).commit();
            if (isReportOnly()) { //仅仅上报
                reportShow();
                return ;
            }

            // The dialog receives the data as the JSON string from toJsonString, launched from
            // whichever activity is on top now.
            RouterFactory.getInstance().jumpToAction(TPActivityUtil.getSingleton().getTopActivity(),
                    "PromoteDialogActivity", promoteData.toJsonString());
            reportShow();
        }
    }

    private void reportShow() {
        // The ad feedback for mBean is sent once and mBean is then cleared, so a repeat show skips
        // it. The show event itself is sent every time.
        if (promoteData != null && promoteData.mBean != null) {
            TPBannerBubbleManager.getInstance().reportAdFeedback(promoteData.mBean);
            promoteData.mBean = null;
        }
        CBossReporter.reportSingleProperty("act.zx.clgg_show", "report_info", promoteData.getmReportData());
    }
    //endregion

}
