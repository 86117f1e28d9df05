/*
 * Exposes SdLivePlayerView to Hippy as the component named "SdLivePlayer". Two map props pass
 * player configuration and live-status updates to the view. Three function names map to toggling
 * playback, resuming and pausing, and the view is released when Hippy destroys it.
 */
package com.tencent.portfolio.shdynamic.live;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

@HippyController(name = SdLivePlayerController.CLASS_NAME)
public class SdLivePlayerController extends HippyViewController<SdLivePlayerView> {
    public static final String CLASS_NAME = "SdLivePlayer";

    @Override
    protected View createViewImpl(Context context) {
        return new SdLivePlayerView(context, true);
    }

    @Override
    public void onViewDestroy(SdLivePlayerView view) {
        super.onViewDestroy(view);
        // The view is released after the base class cleanup.
        view.release();
    }

    @HippyControllerProps(name = "playerConfig", defaultType = HippyControllerProps.MAP)
    public void playerConfig(SdLivePlayerView view, HippyMap map) {
        view.applyHippyData(map);
    }


    @HippyControllerProps(name = "updateLiveInfo", defaultType = HippyControllerProps.MAP)
    public void updateLiveInfo(SdLivePlayerView view, HippyMap map) {
        view.updateLiveStatusFromMap(map);
    }

    @Override
    public void dispatchFunction(SdLivePlayerView view, String functionName, HippyArray dataArray, Promise promise) {
        // The base dispatch runs first for every name; names other than the three below get only
        // that.
        super.dispatchFunction(view, functionName, dataArray, promise);
        switch (functionName) {
            case "player_play":
                view.togglePlayback();
                break;
            case "player_resume":
                view.onActivityResume();
                break;
            case "player_pause":
                view.onHostPause();
                break;
        }
    }
}
