/*
 * Holds the celebration scene configs in a process-wide singleton, keyed "stockinfo_detail" and
 * "news_detail". requestConfig downloads the JSON config, and applyConfig rebuilds the map from
 * it, keeping only scenes that pass isValid and whose animation name resolves to an
 * AppAnimateConfig. getScene, hasScene and getTriggerThreshold read that map. They see nothing
 * until a config has been applied.
 */
package com.tencent.portfolio.ninecelebration;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.frameanimation.data.AppAnimateConfig;
import com.tencent.portfolio.ninecelebration.data.CelebrationJson;
import com.tencent.portfolio.ninecelebration.data.CelebrationSceneBean;

import java.util.HashMap;

public class NineCelebrationManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile NineCelebrationManager instance = null;

    public static NineCelebrationManager getInstance() {
        if (instance == null) {
            synchronized (NineCelebrationManager.class) {
                if (instance == null) {
                    instance = new NineCelebrationManager();
                }
            }
        }
        return instance;
    }

    private NineCelebrationManager()
    {
        scenes = new HashMap<String, CelebrationSceneBean>();
    }

    private HashMap<String, CelebrationSceneBean> scenes;
    /**
     * Reads the singleton's map, not this object's fields. Returns null for an unknown key or
     * before any config has been applied.
     */
    public CelebrationSceneBean getScene(String key) {
        CelebrationSceneBean sceneBean = getInstance().scenes.get(key);
        if (sceneBean == null) {
            return null;
        } else {
            return sceneBean;
        }
    }

    public static boolean hasScene(String key) {
        return getInstance() != null
               && getInstance().scenes != null
               && getInstance().scenes.get(key) != null;
    }

    /**
     * Returns 0 when the scene is missing, its threshold is empty, or the threshold is not an
     * integer. For example, "3" gives 3 and "abc" gives 0. A negative value such as "-1" passes
     * through unchanged.
     */
    public static int getTriggerThreshold(String key) {
        if (hasScene(key)) {
            CelebrationSceneBean bean = getInstance().scenes.get(key);
            if (!TextUtils.isEmpty(bean.triggerThreshold)) {
                try {
                    return Integer.parseInt(bean.triggerThreshold);
                } catch (Exception e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public void requestConfig() {
        String baseUrl = DomainManager.INSTANCE.getTaskDomain(0);
        // The config file path is appended to the base URL that DomainManager returns.
        String url = baseUrl + "/resources/vtools/app_animate_curtain_utf8.json";

        TPReqBaseStruct baseStruct = new TPReqBaseStruct(url);

        TPAsyncCommonRequest asyncCommonRequest = new TPAsyncCommonRequest();
        asyncCommonRequest.requestData(baseStruct, CelebrationJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                handleConfig((CelebrationJson) o, asyncRequestStruct);
            }

            public void handleConfig(CelebrationJson json, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                applyConfig(json);
            }

            // A failed download changes nothing, so the scenes from the last applied config stay
            // in use.
            @Override
            public void commonRequestFail(int i, int i1, String s, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {

            }
        });
    }

    /**
     * Returns without touching the map when either section is missing. Otherwise it clears the map
     * first, so a scene absent from the new config disappears.
     */
    public void applyConfig(CelebrationJson json) {
        if (json == null || json.surpriseTigers == null || json.animationDefine == null) {
            return;
        }
        scenes.clear();

        if (json.surpriseTigers.stockDetail != null) {
            CelebrationSceneBean bean = json.surpriseTigers.stockDetail;
            if (isValid(bean))
            {
                try {
                    // The resolved config is stored on the bean, so NineCelebrationLoad can
                    // configure the preloader from the bean alone.
                    AppAnimateConfig animateConfig = json.animationDefine.get(bean.animation);
                    // instanceof also rejects the null returned for an animation name missing from
                    // animationDefine, and the scene is then left out.
                    if (animateConfig instanceof AppAnimateConfig) {
                        bean.animateConfig = animateConfig;
                        scenes.put("stockinfo_detail", bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (json.surpriseTigers.newsDetail != null) {
            CelebrationSceneBean bean = json.surpriseTigers.newsDetail;
            if (isValid(bean))
            {
                try {
                    AppAnimateConfig animateConfig = json.animationDefine.get(bean.animation);
                    if (animateConfig instanceof AppAnimateConfig) {
                        bean.animateConfig = animateConfig;
                        scenes.put("news_detail", bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requires all four fields to be non-empty. Threshold, time range, cooldown and gray ids are
     * checked later by NineYearCelebration. Callers pass a non-null bean.
     */
    public static boolean isValid(CelebrationSceneBean sceneBean) {
        boolean result = true;
        if (TextUtils.isEmpty(sceneBean.expectParamName)
                || TextUtils.isEmpty(sceneBean.expectParamVal)
                || TextUtils.isEmpty(sceneBean.askUrl)
                || TextUtils.isEmpty(sceneBean.animation)) {
            result = false;
        }
        return result;
    }

}
