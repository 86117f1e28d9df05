/*
 * Exposes the live player to Hippy under the name "SdLivePlayer". Each Hippy view is a new
 * SdLivePlayerView, and the props playerConfig and updateLiveInfo are passed straight to the view.
 * Dispatched function names are mapped to playback calls, and the view is released when Hippy
 * destroys it.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.uimanager.HippyViewController;
import com.tencent.portfolio.shdynamic.widget.player.SdCommonPlayerBaseView;

@HippyController(name = "SdLivePlayer")
public class SdLivePlayerController extends HippyViewController<SdCommonPlayerBaseView> {

    public static final String CLASS_NAME = "SdLivePlayer";

    @Override
    protected View createViewImpl(Context context) {
        return new SdLivePlayerView(context, true);
    }

    @Override
    public void onViewDestroy(SdCommonPlayerBaseView view) {
        super.onViewDestroy(view);
        // Runs after the superclass teardown so the view's playback resources are freed along with
        // it.
        view.release();
    }

    // 更新播放配置
    @HippyControllerProps(name = "playerConfig", defaultType = HippyControllerProps.MAP)
    public void playerConfig(SdCommonPlayerBaseView view, HippyMap params) {
        view.setConfig(params);
    }

    // 更新直播状态
    @HippyControllerProps(name = "updateLiveInfo", defaultType = HippyControllerProps.MAP)
    public void updateLiveInfo(SdCommonPlayerBaseView view, HippyMap info) {
        view.updateLiveInfo(info);
    }

    // Hippy调用
    @Override
    public void dispatchFunction(SdCommonPlayerBaseView view, String functionName, HippyArray value, Promise promise) {
        // The names do not map one-to-one: "player_play" calls onPlayerResume and "player_resume"
        // calls resume. Unknown names are ignored after the superclass has handled them.
        super.dispatchFunction(view, functionName, value, promise);
        switch (functionName) {
            case "player_play" :
                ((SdLivePlayerView) view).onPlayerResume();
                break;
            case "player_resume" :
                view.resume();
                break;
            case "player_pause" :
                view.pause();
                break;
            default: break;
        }
    }
}
