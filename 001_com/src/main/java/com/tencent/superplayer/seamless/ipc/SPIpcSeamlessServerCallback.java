package com.tencent.superplayer.seamless.ipc;

import com.tencent.superplayer.api.ISuperPlayer;

/**
 * 无缝/跳一层定义服务端进程的回调，向服务端进程传递消息
 */
public interface SPIpcSeamlessServerCallback {
    /**
     * 默认结果，无错
     */
    int RESULT_OK = 0;
    /**
     * token错误
     */
    int RESULT_INVALID_TOKEN = -1;

    /**
     * 首帧渲染回调
     */
    void onFirstFrame();

    /**
     * 进入场景的结果回调
     *
     * @param playerProxy 新的播放器proxy
     * @param result      结果码
     */
    void onEnterSceneResult(ISuperPlayer playerProxy, int result);
}
