// Stand-in for the Super player's remote player interface (IRemotePlayer, an AIDL interface of the seamless-play service).
// Stub is the in-process side only: the binder hands the same object to callers in this process.
package com.tencent.superplayer.seamless.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

import java.util.Map;

public interface IRemotePlayer extends IInterface {
    void onPrePlayViewShow() throws RemoteException;

    void addExtReportData(String key, String val) throws RemoteException;

    void addExtReportDataByMap(Map map) throws RemoteException;

    void setSurface(Surface surface) throws RemoteException;

    void resetSurface() throws RemoteException;

    void setXYaxis(int xyType) throws RemoteException;

    void setPlaySpeedRatio(float RatioSpeed) throws RemoteException;

    void setBusinessDownloadStrategy(int strategyId, int controlPolicy, int controlThresholdSize, int controlFlowPercent) throws RemoteException;

    void start() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void release() throws RemoteException;

    void reset() throws RemoteException;

    void seekTo(int msec) throws RemoteException;

    void seekToByMode(int seekPos, int seekModel) throws RemoteException;

    void setOutputMute(boolean isMute) throws RemoteException;

    boolean isOutputMute() throws RemoteException;

    void setLoopback(boolean isLoop) throws RemoteException;

    void setLoopbackOfSection(boolean isLoop, long loopStartPositionMs, long loopEndPositionMs) throws RemoteException;

    void setLoopbackOfSectionWithMode(boolean isLoop, long loopStartPositionMs, long loopEndPositionMs, int loopMode) throws RemoteException;

    boolean isLoopBack() throws RemoteException;

    long getDurationMs() throws RemoteException;

    long getCurrentPositionMs() throws RemoteException;

    int getVideoWidth() throws RemoteException;

    int getVideoHeight() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isPausing() throws RemoteException;

    boolean isBuffering() throws RemoteException;

    String getStreamDumpInfo() throws RemoteException;

    int getVideoRotation() throws RemoteException;

    void setOnErrorListener(final OnErrorListener listener) throws RemoteException;

    void setOnInfoListener(final OnInfoListener listener) throws RemoteException;

    void setOnCompletionListener(final OnCompletionListener listener) throws RemoteException;

    void setOnSeekCompleteListener(final OnSeekCompleteListener listener) throws RemoteException;

    void setOnVideoPreparedListener(final OnVideoPreparedListener listener) throws RemoteException;

    void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) throws RemoteException;

    void setOnDefinitionInfoListener(final OnDefinitionInfoListener listener) throws RemoteException;

    void selectTrack(int type, long trackIndex) throws RemoteException;

    void deselectTrack(int type, long trackIndex) throws RemoteException;

    void selectProgram(int type, long trackIndex) throws RemoteException;

    void switchDefinition(String definition, int seekPos) throws RemoteException;

    void switchDefinitionForUrl(String url, int seekPos) throws RemoteException;

    String getToken() throws RemoteException;

    void pauseDownload() throws RemoteException;

    void resumeDownload() throws RemoteException;

    int getBufferPercent() throws RemoteException;

    int getCurrentPlayerState() throws RemoteException;

    long getFileSizeBytes() throws RemoteException;

    void setReportContentId(String contentid) throws RemoteException;

    void setPlayerActive() throws RemoteException;

    /**
     * Unlike AIDL-generated code, this Stub has no onTransact, so calls coming from another
     * process fall to Binder's default and never reach these methods.
     */
    abstract class Stub extends Binder implements IRemotePlayer {
        private static final String DESCRIPTOR = "com.tencent.superplayer.seamless.ipc.IRemotePlayer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemotePlayer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface here, so this gives null, where
            // generated AIDL code would wrap that binder in a Proxy.
            return local instanceof IRemotePlayer ? (IRemotePlayer) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
