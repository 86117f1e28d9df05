/*
 * Runs one celebration popup for a scene key on an activity. canShow is the static gate: a
 * positive trigger threshold, a logged-in user in the gray list, the optional time range, and a
 * cooldown measured against the stored award time. showIn resolves the scene and starts a
 * NineCelebrationLoad, with this object as its SurpriseCallback. onReady opens an AnimationWindow
 * for a frame or lottie bean and saves the award time, which starts the next cooldown. Window
 * callbacks report close and click events, and a click routes to the target URL. destroy or a load
 * failure tears everything down, and the instance stays destroyed.
 */
package com.tencent.portfolio.ninecelebration;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.portfolio.frameanimation.AnimationWindow;
import com.tencent.portfolio.frameanimation.data.AnimationBean;
import com.tencent.portfolio.ninecelebration.data.CelebrationSceneBean;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

public class NineYearCelebration implements AnimationWindow.WindowCallback, NineCelebrationLoad.SurpriseCallback {

    private NineCelebrationLoad loader;
    private CelebrationSceneBean sceneBean;
    /**
     * A weak reference, so a pending load does not keep the activity alive. cleanup clears it.
     */
    private WeakReference<Activity> activityRef;
    private String sceneKey;
    private AnimationWindow window;
    private ViewGroup container;
    /**
     * Set only by cleanup and never reset, so after teardown isDestroyed stays true and onReady
     * does nothing.
     */
    private boolean destroyed;

    public NineYearCelebration(String scene) {
        sceneKey = scene;
    }

    @Override
    public void onReady(AnimationBean bean) {
        if (isDestroyed() || bean == null || sceneBean == null) {
            return;
        }

        // A frame animation needs at least one layer, while lottie has no such check. Any other
        // type shows nothing and does not save the award time.
        if ("frame".equals(bean.mType) && bean.mLayers != null && !bean.mLayers.isEmpty()) {
            window = new AnimationWindow(this, sceneBean.animation);
            window.showLayers(container, activityRef.get(), bean);

            // Saving the time here starts the cooldown that canShow checks through
            // isRefractoryOver.
            saveAwardTime();
        } else if ("lottie".equals(bean.mType)) {
            window = new AnimationWindow(this, sceneBean.animation);
            window.showLottie(container, activityRef.get(), bean);

            saveAwardTime();
        }
    }

    @Override
    public boolean isDestroyed() {
        // Also true before showIn has run, because activityRef is still null, and once the
        // activity becomes invalid.
        return destroyed || activityRef == null || TPActivityCheck.isActivityInvalid(activityRef.get());
    }

    @Override
    public void onFailed() {
        cleanup();
    }

    public void show(Activity activity) {
        if (TPActivityCheck.isActivityInvalid(activity)) {
            return;
        }
        // android.R.id.content is the activity's content root, so the window is placed over the
        // whole content area.
        ViewGroup view = (ViewGroup) activity.findViewById(android.R.id.content);
        showIn(view, activity);
    }

    public void showIn(ViewGroup view, Activity activity) {
        if (TPActivityCheck.isActivityInvalid(activity) || view == null) {
            return;
        }

        sceneBean = NineCelebrationManager.getInstance().getScene(sceneKey);
        activityRef = new WeakReference<>(activity);
        container = view;

        loader = new NineCelebrationLoad(this, sceneBean);
        loader.start();
    }

    public void destroy() {
        cleanup();
    }

    /**
     * Marks the instance destroyed first, so callbacks that arrive during teardown see
     * isDestroyed. It then dismisses any open window and stops the loader so its callback is
     * dropped.
     */
    private void cleanup() {
        destroyed = true;
        if (activityRef != null) {
            activityRef.clear();
        }
        if (window != null) {
            window.dismiss();
        }
        if (loader != null) {
            loader.stop();
        }
    }


    @Override
    public void onCancel() {
        if (sceneBean != null) {
            if (sceneBean.reportMap != null)
                MDMG.getBossReportComponent().reportEvent("act.blindBox.box_close", sceneBean.reportMap);
            else
                MDMG.getBossReportComponent().reportEvent("act.blindBox.box_close");
        }
    }

    @Override
    public void onConfirm() {
        // Clicks are reported and routed only when the scene has a target URL.
        if (sceneBean != null && !TextUtils.isEmpty(sceneBean.targetUrl)) {
            if (sceneBean.reportMap != null)
                MDMG.getBossReportComponent().reportEvent("act.blindBox.box_click", sceneBean.reportMap);
            else
                MDMG.getBossReportComponent().reportEvent("act.blindBox.box_click");

            if (!TextUtils.isEmpty(sceneBean.targetUrl)) {
                String url = sceneBean.targetUrl;
                if (url.startsWith("http") || url.startsWith("https")) {
                    url = "qqstock://WebBrowser?info=";
                    url += RouterUtil.encode(
                                    "{\"p_url\":\"" + sceneBean.targetUrl + "\",\"StockWebviewJSBridgeEnabled\":true}");
                }
                RouterFactory.getInstance().jumpToScheme(container.getContext(), url);
            }
        }
    }

    /**
     * Checks are applied in order and the first failing one returns false. A scene with an empty
     * refractoryPeriod never shows, because the method then falls through to false.
     */
    public static boolean canShow(String scene) {
        // 是否配置了触发阈值
        int count = NineCelebrationManager.getTriggerThreshold(scene);
        if (count <= 0) {
            return false;
        }

        // 是否已登录且命中灰度
        CelebrationSceneBean sceneBean = NineCelebrationManager.getInstance().getScene(scene);
        if (!isEligible(sceneBean)) {
            return false;
        }

        Date now = new Date();

        // 是否在有效期
        if (!TextUtils.isEmpty(sceneBean.timeRange)) {
            boolean inPeriod = TimeUtils.isInTimeRange(sceneBean.timeRange, now);
            if (!inPeriod) {
                return false;
            }
        }

        // 是否冷却时间过了
        if (!TextUtils.isEmpty(sceneBean.refractoryPeriod)) {
            try {
                // The award time is stored in seconds; 0 means it has never been saved.
                long lastTime = TPPreferenceUtil.getLong("STOCK_BOX_AWARD_TIME", 0L);
                return isRefractoryOver(sceneBean.refractoryPeriod, lastTime);
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    private static boolean isEligible(CelebrationSceneBean sceneBean) {
        LoginComponent login = MDMG.getComponent(LoginComponent.class);
        if (login == null || !login.isLoggedIn()) {
            return false;
        }

        boolean eligible = matchesGrayIds(login.getUserId(), sceneBean.grayIds);
        return eligible;
    }

    /**
     * An empty grayIds or userId means no restriction, so the result is true. Otherwise the user
     * passes if the id ends with any non-empty entry. For example, with grayIds "3;7", userId
     * "10023" passes and "10025" does not.
     */
    public static boolean matchesGrayIds(String userId, String grayIds) {
        if (!TextUtils.isEmpty(grayIds) && !TextUtils.isEmpty(userId)) {
            String[] ids = grayIds.split(";");
            if (ids != null && ids.length != 0) {
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id) && userId.endsWith(id)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * gap is in seconds. A last value of 0 passes at once, and otherwise more than gap seconds
     * must have elapsed. For example, with gap "86400", now-86400 fails and now-86401 passes. An
     * unparseable gap fails.
     */
    public static boolean isRefractoryOver(String gap, long last) {
        long gapInSec;
        long now;
        try {
            gapInSec = Long.parseLong(gap);
            now = System.currentTimeMillis() / 1000;
        } catch (Exception e) {
            return false;
        }
        return last == 0 || (now - last) > gapInSec;
    }

    /**
     * Stored in seconds, matching the clock used by isRefractoryOver.
     */
    private static void saveAwardTime() {
        TPPreferenceUtil.commitLong("STOCK_BOX_AWARD_TIME", System.currentTimeMillis() / 1000);
    }
}
