/*
 * Loads a celebration animation, then asks the server whether this user should see it, and reports
 * the result to a SurpriseCallback. start takes the shared preloader for the scene's animation
 * name, configures it and registers this object as its listener. When the frames are loaded,
 * onLoaded detaches from the preloader and fetches the ask URL of the "stockinfo_detail" scene. If
 * the response carries the expected value, onBoxReady reports a show event and hands the bean to
 * the callback. Every other outcome ends in onLoadFailed. stop drops the callback, so a result
 * that is still in flight goes nowhere.
 */
package com.tencent.portfolio.ninecelebration;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.frameanimation.FramePreLoader;
import com.tencent.portfolio.frameanimation.data.AnimationBean;
import com.tencent.portfolio.ninecelebration.data.CelebrationSceneBean;
import com.tencent.portfolio.ninecelebration.data.SurpriseJson;

public class NineCelebrationLoad implements FramePreLoader.LoaderCallback {

    /**
     * Supplies the animation name, its config and the report map. The server check reads its own
     * scene from the manager instead.
     */
    private CelebrationSceneBean sceneBean;
    private SurpriseCallback callback;
    private FramePreLoader loader;

    public NineCelebrationLoad(SurpriseCallback callback, CelebrationSceneBean sceneBean)
    {
        this.callback = callback;
        this.sceneBean = sceneBean;
    }

    public void start()
    {
        // The preloader is shared by every load of the same animation name, so this class detaches
        // only itself through removeCallback and never replaces the loader.
        loader = AnimationLoaderFactory.getPreLoader(sceneBean.animation);
        loader.setConfig(sceneBean.animateConfig);

        // The preloader answers through onLoaded or onLoadFailed on this object.
        loader.requestLoad(this);
    }

    public void stop()
    {
        // Clearing the callback first means onLoaded skips the server check, onLoadFailed stays
        // silent and onBoxReady never delivers.
        callback = null;
        if (loader != null) {
            loader.removeCallback(this);
        }
    }

    /**
     * Reports the show event, with the scene's report map when present, even if the callback is
     * gone. It delivers the bean only to a live callback that is not destroyed.
     */
    private void onBoxReady(AnimationBean bean)
    {
        if (sceneBean != null) {
            if (sceneBean.reportMap != null)
                MDMG.getBossReportComponent().reportEvent("act.blindBox.box_show", sceneBean.reportMap);
            else
                MDMG.getBossReportComponent().reportEvent("act.blindBox.box_show");
        }

        if (callback != null && !callback.isDestroyed() && bean != null) {
            callback.onReady(bean);
        }
    }

    public interface SurpriseCallback {
        boolean isDestroyed();
        void onReady(AnimationBean bean);
        void onFailed();
    }

    @Override
    public void onLoaded(AnimationBean bean) {
        if (loader != null) {
            // Detaching before the network call keeps the shared preloader from calling back into
            // this object again.
            loader.removeCallback(this);
        }
        if (callback != null) {
            checkSurprise(bean, "stockinfo_detail");
        }
    }

    private void checkSurprise(final AnimationBean bean, final String scene) {
        // This local shadows the field. If the manager holds no valid "stockinfo_detail" scene,
        // the load fails at once without a request.
        final CelebrationSceneBean sceneBean = NineCelebrationManager.getInstance().getScene(scene);
        if (sceneBean == null) {
            onLoadFailed();
            return;
        }

        String askUrl = sceneBean.askUrl;

        TPReqBaseStruct baseStruct = new TPReqBaseStruct(askUrl);

        TPAsyncCommonRequest asyncCommonRequest = new TPAsyncCommonRequest();
        asyncCommonRequest.requestData(baseStruct, SurpriseJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                checkResponse((SurpriseJson) o, asyncRequestStruct);
            }

            // The box shows only when the response holds expectParamName with a value equal to
            // expectParamVal. For example, with name "hit" and value "1", {"hit":"1"} shows the
            // box, while {"hit":"0"} or a missing key fails.
            public void checkResponse(SurpriseJson json, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                boolean done = false;
                try {
                    if ( (json != null) &&
                            (json.get(sceneBean.expectParamName) != null) &&
                            (  json.get( sceneBean.expectParamName).equals(sceneBean.expectParamVal)) )  {
                        onBoxReady(bean);
                        done = true;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                if (!done) {
                    onLoadFailed();
                }
            }

            @Override
            public void commonRequestFail(int i, int i1, String s, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onLoadFailed();
            }
        });
    }

    @Override
    public void onLoadFailed() {
        if (loader != null) {
            loader.removeCallback(this);
        }
        if (callback != null) {
            callback.onFailed();
        }
    }
}
