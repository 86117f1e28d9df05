/*
 * Loads the celebration config once from the vtools domain and keeps its usable scenes in memory,
 * keyed by scene name. requestConfig fetches the JSON asynchronously and hands the decoded
 * CelebrationJson to applyConfig. applyConfig rebuilds the scene map, updates the icon loader and
 * asks RedEnvelopeManager for packet info. The static helpers then read that map through the
 * lazily created singleton.
 */
package com.tencent.portfolio.operation.bumpyenvelope;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.frameanimation.data.AppAnimateConfig;
import com.tencent.portfolio.ninecelebration.data.CelebrationJson;
import com.tencent.portfolio.ninecelebration.data.CelebrationSceneBean;

import java.util.HashMap;

public class RedEnvelopeConfigManager {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile RedEnvelopeConfigManager instance;

    private HashMap<String, CelebrationSceneBean> sceneBeans = new HashMap<>();

    /**
     * Set by applyConfig once a config passes its null checks, even when no scene ends up stored;
     * after that, requestConfig does nothing.
     */
    private Boolean loaded = false;

    public static RedEnvelopeConfigManager getInstance() {
        if (instance == null) {
            synchronized (RedEnvelopeConfigManager.class) {
                if (instance == null) {
                    instance = new RedEnvelopeConfigManager();
                }
            }
        }

        return instance;
    }

    private RedEnvelopeConfigManager() {

    }

    public CelebrationSceneBean getSceneBean(String key) {
        // Returns null when nothing is stored under key; applyConfig only ever stores
        // "stockinfo_detail".
        CelebrationSceneBean sceneBean = getInstance().sceneBeans.get(key);

        if (sceneBean == null) {
            return null;
        }

        return sceneBean;
    }

    public static boolean hasSceneBean(String key) {
        return RedEnvelopeConfigManager.getInstance() != null
                && RedEnvelopeConfigManager.getInstance().sceneBeans != null
                && RedEnvelopeConfigManager.getInstance().sceneBeans.get(key) != null;
    }

    public static boolean hasAnimation(CelebrationSceneBean sceneBean) {
        return !TextUtils.isEmpty(sceneBean.animation);
    }

    /**
     * Parses the scene's trigger_threshold string: "3" gives 3, while a missing scene, an empty
     * value or text such as "3x" gives 0.
     */
    public static int getTriggerThreshold(String key) {
        if (RedEnvelopeConfigManager.hasSceneBean(key)) {
            CelebrationSceneBean sceneBean = RedEnvelopeConfigManager.getInstance().sceneBeans.get(key);

            if (!TextUtils.isEmpty(sceneBean.triggerThreshold)) {
                try {
                    return Integer.parseInt(sceneBean.triggerThreshold);
                } catch (Exception e) {
                    return 0;
                }
            }
        }

        return 0;
    }

    public void requestConfig() {
        if (loaded) {
            return;
        }
        String vtoolsDomain = DomainManager.INSTANCE.getVToolsDomain(0) + "/resources/vtools/act_quote_change_conf_utf8.json";

        TPReqBaseStruct request = new TPReqBaseStruct(vtoolsDomain);

        TPAsyncCommonRequest requester = new TPAsyncCommonRequest();

        TPAsyncCommonRequest.TPAsyncCommonRequestCallback requestCallback =
                new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct request) {
                        onConfigFetched((CelebrationJson) object, request);
                    }

                    // Failures are ignored and loaded stays false, so the next requestConfig call
                    // tries again.
                    @Override
                    public void commonRequestFail(int errorCode, int method, String errorMessage, TPAsyncRequest.AsyncRequestStruct request) {

                    }

                    public void onConfigFetched(CelebrationJson json, TPAsyncRequest.AsyncRequestStruct request) {

                        applyConfig(json);

                    }
                };

        requester.requestData(request, CelebrationJson.class, requestCallback);
    }

    public void applyConfig(CelebrationJson json) {

        // A config missing either section is ignored, which leaves the previous scenes and the
        // loaded flag as they were.
        if (json == null || json.surpriseTigers == null || json.animationDefine == null) {
            return;
        }

        loaded = true;

        // Cleared before rebuilding, so a scene from an earlier config disappears if the new
        // config no longer qualifies.
        this.sceneBeans.clear();

        if (json.surpriseTigers.stockDetail != null) {

            CelebrationSceneBean sceneBean = json.surpriseTigers.stockDetail;

            if (RedEnvelopeConfigManager.hasAnimation(sceneBean)) {
                try {
                    // A name absent from animationDefine yields null, which fails the instanceof
                    // test and leaves the scene unstored.
                    Object animationConfig1 = json.animationDefine.get(sceneBean.animation);
                    if (animationConfig1 instanceof AppAnimateConfig) {
                        AppAnimateConfig animation = (AppAnimateConfig) animationConfig1;
                        // Only a lottie definition with non-empty assets makes the scene
                        // available; newsDetail is never read here.
                        if ("lottie".equals(animation.type) && !TextUtils.isEmpty(animation.assets)) {
                            sceneBean.animateConfig = animation;
                            this.sceneBeans.put("stockinfo_detail", sceneBean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //update icon
            IconLoader.INSTANCE.setIconBean(json.icon);

            // Runs whenever stockDetail is present, even if its animation did not qualify; the
            // icon update just above does the same.
            RedEnvelopeManager.INSTANCE.requestPacketInfo();
        }

    }
}
