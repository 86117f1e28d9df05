/*
 * Exposes the players to script as the Hippy component SdCommonVideoPlayer. At creation the
 * initial props choose the player type, and after that every call goes through
 * SdCommonPlayerBaseView. The playerConfig and updateLiveInfo props are forwarded to the view,
 * script commands map to lifecycle methods, and the view is released when Hippy destroys it.
 */
package com.tencent.portfolio.shdynamic.widget.player;

import android.content.Context;
import android.view.View;

import com.tencent.foundation.utility.QLog;
import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.uimanager.HippyViewController;
import com.tencent.portfolio.shdynamic.widget.player.live.SdLivePlayerView;
import com.tencent.portfolio.shdynamic.widget.player.video.SdVideoPlayerView;

@HippyController(name = SdCommonPlayerController.CLASS_NAME)
public class SdCommonPlayerController extends HippyViewController<SdCommonPlayerBaseView> {

    public static final String CLASS_NAME = "SdCommonVideoPlayer";

    @Override
    protected View createViewImpl(Context context) {
        // Without initial props a live player is built, using the same constructor flag true as
        // every other live-player path.
        SdLivePlayerView ret = null;
        ret = new SdLivePlayerView(context, true);
        return ret;
    }

    @Override
    protected View createViewImpl(Context context, HippyMap iniProps) {
        if (iniProps == null) {
            return createViewImpl(context);
        }

        // A type equal to "shortform", in any letter case, selects the video player; a missing or
        // different type falls back to a live player.
        if (iniProps.containsKey("type") && "shortform".equalsIgnoreCase(iniProps.getString("type"))) {
            return new SdVideoPlayerView(context);
        }

        return new SdLivePlayerView(context, true);
    }

    @Override
    public void onViewDestroy(SdCommonPlayerBaseView sdPlayerBaseView) {
        super.onViewDestroy(sdPlayerBaseView);
        // release runs after the base destroy handling, so the player frees its resources each
        // time Hippy drops the view.
        sdPlayerBaseView.release();
    }

    @HippyControllerProps(name = "playerConfig", defaultType = "map")
    public void playerConfig(SdCommonPlayerBaseView view, HippyMap config) {
        view.setConfig(config);
    }

    @HippyControllerProps(name = "updateLiveInfo", defaultType = "map")
    public void updateLiveInfo(SdCommonPlayerBaseView view, HippyMap liveInfo) {
        view.updateLiveInfo(liveInfo);
    }

    @Override
    public void dispatchFunction(SdCommonPlayerBaseView view, String dispatchType, HippyArray value, Promise promise) {
        // The base dispatch runs first. Known commands then map to player methods, unknown ones do
        // nothing, and every call is logged with its type and view.
        super.dispatchFunction(view, dispatchType, value, promise);
        switch (dispatchType) {
            case "player_play": {
                view.play();
                break;
            }
            case "player_pause" : {
                view.pause();
                break;
            }
            case "player_stop": {
                view.stop();
                break;
            }
            case "player_resume": {
                view.resume();
                break;
            }
            case "player_preload": {
                view.preload();
                break;
            }
        }

        QLog.d(CLASS_NAME, "dispatchFunction " + dispatchType + " " + view);
    }
}
