/*
 * Base for live-room activities, providing two services. It schedules a delayed call to the
 * subclass's hideVideoFloatingView on a Handler, and it builds share parameters from roomInfo when
 * a share target is picked. Subclasses must implement hiding and toasts, and must set roomInfo
 * before a share is chosen, since onWhereToShare reads it without a null check.
 */
package com.tencent.portfolio.live;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.funcshymodule.utils.SHYShareUtils;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.utils.LiveUrlConstants;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;

import java.net.URLEncoder;

public abstract class LiveBaseActivity extends TPBaseFragmentActivity implements WhereToShareDialog.WhereToShareListener{

    public static final int mMaxWordLimit = 500;

    //隐藏控件的延迟，默认5s
    protected long hideDelay = 5*1000;

    private String logTag = "LiveBaseActivity";

    /**
     * Created with the activity, so it posts to the looper of the thread that built it.
     */
    private Handler handler = new Handler();
    private Runnable hideViewRunnable = new Runnable() {
        @Override
        public void run() {
            hideVideoFloatingView();
        }
    };

    //直播间信息
    protected LiveChatRoomInfo roomInfo;

    //设置是否显示过4g下播放的提示
    public void setHasShownNoWifiDialog(boolean shown){}
    //开始播放
    public void startPlayVideo(){}
    //恢复播放
    public void resumePlayVideo(){}
    //隐藏所有控件
    public abstract void hideVideoFloatingView();
    //显示toast
    public abstract void showToastMsg(String message);

    //添加一个隐藏所有视图的任务
    public void addHideViewTask(){
        // Removing first keeps at most one pending hide, so each call restarts the countdown:
        // calls at 0 s and 3 s with the default delay hide the views at 8 s.
        removeHideViewTask();
        handler.postDelayed(hideViewRunnable, hideDelay);
        QLog.dd(logTag, "添加隐藏任务");
    }

    //删除一个隐藏所有视图的任务
    public void removeHideViewTask(){
        handler.removeCallbacks(hideViewRunnable);
        QLog.dd(logTag, "删除隐藏任务");
    }

    public LiveChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWhereToShare(int weixin) {
        ShareParams param = new ShareParams();
        param.mShareUiType = 2;
        // Target 5 gets the bracketed title plus the intro when there is one; every other target
        // gets the plain title.
        if(weixin==5){
            if(TextUtils.isEmpty(roomInfo.intro)){
                param.mTitle = "【"+roomInfo.title +"正在直播】";
            }else{
                param.mTitle = "【"+roomInfo.title +"正在直播】" +" "+roomInfo.intro;
            }

        }else {
            param.mTitle = roomInfo.title+"正在直播";
        }
        param.mLogoBytes = SHYShareUtils.getShareLogoBytes(this, weixin);

        param.mSummary = roomInfo.intro;

        String liveShareUrl = LiveUrlConstants.getLiveShareUrl();
        // The share URL is a format string filled with roomId. An app-scheme link for the same
        // room is URL-encoded into its wxurl parameter: for roomId "12" it becomes
        // "qqstock%3A%2F%2FliveView%2F12".
        liveShareUrl = String.format(liveShareUrl, roomInfo.roomId);
        StringBuilder shareUrl = new StringBuilder(liveShareUrl);
        StringBuilder mUrlSB = new StringBuilder();
        mUrlSB.append("qqstock://liveView/");
        mUrlSB.append(roomInfo.roomId);
        shareUrl.append("&wxurl=");
        QLog.dd("123", "-- param.mUrl--"+mUrlSB.toString());
        shareUrl.append(URLEncoder.encode(mUrlSB.toString()));
        param.mUrl = shareUrl.toString();

        ShareManager.INSTANCE.performShare(this,weixin, param);
    }

    /*
     * 设置弹幕动画窗口的大小
     */
    public void setBarrageSize(View animView, boolean mScreenOrentation) {
        float mWindowWidth, mWindowHeight;
        // A true flag uses the screen size as stored; false swaps width and height.
        if (mScreenOrentation) {
            mWindowWidth = JarEnv.sScreenWidth;
            mWindowHeight = JarEnv.sScreenHeight;
        } else {
            mWindowWidth = JarEnv.sScreenHeight;
            mWindowHeight = JarEnv.sScreenWidth;
        }

        ViewGroup.LayoutParams lp = animView.getLayoutParams();
        // The barrage area is 3/8 of the window height and 3/4 of its width: a 1080×1920 window
        // gives 810 wide by 720 high.
        lp.height = (int) (mWindowHeight * 3 / 8);
        lp.width = (int) (mWindowWidth * 3 / 4);
        animView.setLayoutParams(lp);
    }

}
