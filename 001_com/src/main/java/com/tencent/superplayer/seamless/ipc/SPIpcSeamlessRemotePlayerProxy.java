/*
 * Lets another process drive a player that lives in this one: the class is the IRemotePlayer
 * binder stub, and each incoming call is passed straight to the wrapped ISuperPlayer, with any
 * result returned unchanged. Listener setters work the other way round. They wrap the remote
 * listener in a local ISuperPlayer listener whose callbacks relay events back across the binder.
 * The only state is the wrapped player and the surface captured at construction, and resetSurface
 * depends on that captured surface.
 */
package com.tencent.superplayer.seamless.ipc;

import android.os.RemoteException;
import android.view.Surface;

import com.tencent.superplayer.api.ISuperPlayer;
import com.tencent.superplayer.utils.LogUtil;
import com.tencent.thumbplayer.api.TPPlayerMsg;

import java.util.ArrayList;
import java.util.Map;

/**
 * 代理类，映射到IPC进程播放器的方法
 */
public class SPIpcSeamlessRemotePlayerProxy extends IRemotePlayer.Stub {
    private static final String TAG = "ClientPlayerListenerImpl";
    /**
     * The local player that every binder call is delegated to; it is set once in the constructor
     * and never replaced, so all remote calls act on the same player.
     */
    private ISuperPlayer mPlayerProxy;
    /**
     * Surface of the player's video view as it was when the proxy was built; later setSurface
     * calls do not update it, so resetSurface always goes back to this first surface.
     */
    private Surface mOriginSurface;

    /**
     * The player must already have a video view, because its surface is read here through
     * getVideoView() without a null check.
     */
    public SPIpcSeamlessRemotePlayerProxy(ISuperPlayer playerProxy) {
        mPlayerProxy = playerProxy;
        // Read here, before any remote caller can call setSurface, so the value kept is the view's
        // own surface rather than one handed in over IPC.
        mOriginSurface = playerProxy.getVideoView().getSurface();
    }

    @Override
    public void onPrePlayViewShow() throws RemoteException {
        mPlayerProxy.onPrePlayViewShow();
    }

    @Override
    public void addExtReportData(String key, String val) throws RemoteException {
        mPlayerProxy.addExtReportData(key, val);
    }

    @Override
    public void addExtReportDataByMap(Map map) throws RemoteException {
        // The map arrives untyped from the binder call and goes to the map overload of
        // addExtReportData rather than the key/value one.
        mPlayerProxy.addExtReportData(map);
    }

    @Override
    public void setSurface(Surface surface) throws RemoteException {
        mPlayerProxy.setSurface(surface);
    }

    @Override
    public void resetSurface() throws RemoteException {
        // Undoes a remote setSurface by handing the player the surface saved in the constructor.
        mPlayerProxy.setSurface(mOriginSurface);
    }

    @Override
    public void setXYaxis(int xyType) throws RemoteException {
        mPlayerProxy.setXYaxis(xyType);
    }

    @Override
    public void setPlaySpeedRatio(float RatioSpeed) throws RemoteException {
        mPlayerProxy.setPlaySpeedRatio(RatioSpeed);
    }

    @Override
    public void setBusinessDownloadStrategy(int strategyId, int controlPolicy, int controlThresholdSize, int controlFlowPercent) throws RemoteException {
        mPlayerProxy.setBusinessDownloadStrategy(strategyId, controlPolicy, controlThresholdSize, controlFlowPercent);
    }

    @Override
    public void start() throws RemoteException {
        mPlayerProxy.a_5();
    }

    @Override
    public void pause() throws RemoteException {
        mPlayerProxy.b_3();
    }

    @Override
    public void stop() throws RemoteException {
        mPlayerProxy.stop();
    }

    @Override
    public void release() throws RemoteException {
        mPlayerProxy.d_3();
    }

    @Override
    public void reset() throws RemoteException {
        mPlayerProxy.reset();
    }

    @Override
    public void seekTo(int msec) throws RemoteException {
        mPlayerProxy.seekTo(msec);
    }

    @Override
    public void seekToByMode(int seekPos, int seekModel) throws RemoteException {
        // AIDL interfaces cannot overload method names, so distinct AIDL names such as
        // seekToByMode and the setLoopbackOfSection variants below are mapped onto the overloads
        // of the local player.
        mPlayerProxy.seekTo(seekPos, seekModel);
    }

    @Override
    public void setOutputMute(boolean isMute) throws RemoteException {
        mPlayerProxy.setOutputMute(isMute);
    }

    @Override
    public boolean isOutputMute() throws RemoteException {
        return mPlayerProxy.isOutputMute();
    }

    @Override
    public void setLoopback(boolean isLoop) throws RemoteException {
        mPlayerProxy.setLoopback(isLoop);
    }

    @Override
    public void setLoopbackOfSection(boolean isLoop, long loopStartPositionMs, long loopEndPositionMs) throws RemoteException {
        mPlayerProxy.setLoopback(isLoop, loopStartPositionMs, loopEndPositionMs);
    }

    @Override
    public void setLoopbackOfSectionWithMode(boolean isLoop, long loopStartPositionMs, long loopEndPositionMs, int loopMode) throws RemoteException {
        mPlayerProxy.setLoopback(isLoop, loopStartPositionMs, loopEndPositionMs, loopMode);
    }

    @Override
    public boolean isLoopBack() throws RemoteException {
        return mPlayerProxy.isLoopBack();
    }

    @Override
    public long getDurationMs() throws RemoteException {
        return mPlayerProxy.a();
    }

    @Override
    public long getCurrentPositionMs() throws RemoteException {
        return mPlayerProxy.b_4();
    }

    @Override
    public int getVideoWidth() throws RemoteException {
        return mPlayerProxy.getVideoWidth();
    }

    @Override
    public int getVideoHeight() throws RemoteException {
        return mPlayerProxy.getVideoHeight();
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        return mPlayerProxy.isPlaying();
    }

    @Override
    public boolean isPausing() throws RemoteException {
        return mPlayerProxy.isPausing();
    }

    @Override
    public boolean isBuffering() throws RemoteException {
        return mPlayerProxy.isBuffering();
    }

    @Override
    public String getStreamDumpInfo() throws RemoteException {
        return mPlayerProxy.getStreamDumpInfo();
    }

    @Override
    public int getVideoRotation() throws RemoteException {
        return mPlayerProxy.getVideoRotation();
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) throws RemoteException {
        // Each error is relayed with its four values only; the ISuperPlayer argument is not sent
        // to the remote listener.
        mPlayerProxy.setOnErrorListener(new ISuperPlayer.OnErrorListener() {
            @Override
            public boolean onError(ISuperPlayer superPlayer, int what, int extra, int errorCode, String errorMsg) {
                try {
                    listener.onError(what, extra, errorCode, errorMsg);
                } catch (RemoteException e) {
                    // A failed remote call, such as one to a client process that has died, is only
                    // logged, so the exception does not reach the player code that raised the
                    // event.
                    LogUtil.e(TAG, "setOnErrorListener remoteException: " + e);
                }
                // False is returned whether or not the relay succeeded.
                return false;
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) throws RemoteException {
        mPlayerProxy.setOnInfoListener(new ISuperPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(ISuperPlayer superPlayer, int what, long extra, long extraInfo, Object object) {
                // Only info messages whose what equals 126 and that carry a TPVideoSeiInfo are
                // relayed. Every other info message is dropped and never reaches the remote
                // listener, including one where what matches but the object is null or of another
                // type.
                if (what == 126 && (object instanceof TPPlayerMsg.TPVideoSeiInfo)) {
                    try {
                        // The SEI object is wrapped in ParcelableVideoSeiInfo because binder
                        // arguments must be Parcelable or another type the binder can marshal.
                        listener.onInfo(what, extra, extraInfo, ParcelableVideoSeiInfo.create((TPPlayerMsg.TPVideoSeiInfo) object)); // 转换成parcel通信
                    } catch (RemoteException e) {
                        LogUtil.e(TAG, "setOnInfoListener remoteException: " + e);
                    }
                }
                // False is returned for relayed and dropped messages alike.
                return false;
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) throws RemoteException {
        // Completion, seek-complete and prepared events carry no data across the binder; only the
        // fact that the event happened is relayed, and a failed relay is logged the same way as
        // for errors.
        mPlayerProxy.setOnCompletionListener(new ISuperPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(ISuperPlayer superPlayer) {
                try {
                    listener.onCompletion();
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "setOnCompletionListener remoteException: " + e);
                }
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) throws RemoteException {
        mPlayerProxy.setOnSeekCompleteListener(new ISuperPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(ISuperPlayer superPlayer) {
                try {
                    listener.onSeekComplete();
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "setOnSeekCompleteListener remoteException: " + e);
                }
            }
        });
    }

    @Override
    public void setOnVideoPreparedListener(final OnVideoPreparedListener listener) throws RemoteException {
        mPlayerProxy.setOnVideoPreparedListener(new ISuperPlayer.OnVideoPreparedListener() {
            @Override
            public void onVideoPrepared(ISuperPlayer superPlayer) {
                try {
                    listener.onVideoPrepared();
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "setOnVideoPreparedListener remoteException: " + e);
                }
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) throws RemoteException {
        mPlayerProxy.setOnVideoSizeChangedListener(new ISuperPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(ISuperPlayer superPlayer, int width, int height) {
                try {
                    listener.onVideoSizeChanged(width, height);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "setOnVideoSizeChangedListener remoteException: " + e);
                }
            }
        });
    }

    @Override
    public void setOnDefinitionInfoListener(final OnDefinitionInfoListener listener) throws RemoteException {
        // The current definition and the full definition list are passed on together in one remote
        // call, so the remote side receives both at once.
        mPlayerProxy.setOnDefinitionInfoListener(new ISuperPlayer.OnDefinitionInfoListener() {
            @Override
            public void onDefinitionInfoUpdate(ISuperPlayer iSuperPlayer, String currentDefinition, ArrayList<String> definitionList) {
                try {
                    listener.onDefinitionInfoUpdate(currentDefinition, definitionList);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "onDefinitionInfoUpdate remoteException: " + e);
                }
            }
        });
    }

    @Override
    public void selectTrack(int type, long trackIndex) throws RemoteException {
        mPlayerProxy.selectTrack(type, trackIndex);
    }

    @Override
    public void deselectTrack(int type, long trackIndex) throws RemoteException {
        mPlayerProxy.deselectTrack(type, trackIndex);
    }

    @Override
    public void selectProgram(int type, long trackIndex) throws RemoteException {
        mPlayerProxy.selectProgram(type, trackIndex);
    }

    @Override
    public void switchDefinition(String definition, int seekPos) throws RemoteException {
        mPlayerProxy.switchDefinition(definition, seekPos);
    }

    @Override
    public void switchDefinitionForUrl(String url, int seekPos) throws RemoteException {
        mPlayerProxy.switchDefinitionForUrl(url, seekPos);
    }

    @Override
    public String getToken() throws RemoteException {
        return mPlayerProxy.getToken();
    }

    @Override
    public void pauseDownload() throws RemoteException {
        mPlayerProxy.pauseDownload();
    }

    @Override
    public void resumeDownload() throws RemoteException {
        mPlayerProxy.resumeDownload();
    }

    @Override
    public int getBufferPercent() throws RemoteException {
        return mPlayerProxy.getBufferPercent();
    }

    @Override
    public int getCurrentPlayerState() throws RemoteException {
        return mPlayerProxy.getCurrentPlayerState();
    }

    @Override
    public long getFileSizeBytes() throws RemoteException {
        return mPlayerProxy.getFileSizeBytes();
    }

    @Override
    public void setReportContentId(String contentid) throws RemoteException {
        mPlayerProxy.setReportContentId(contentid);
    }

    @Override
    public void setPlayerActive() throws RemoteException {
        mPlayerProxy.setPlayerActive();
    }
}
