package com.tencent.sd.core.ext;

import android.view.ViewGroup;

import com.tencent.sd.core.model.SdHippyMapItem;

/**
 * 渲染的回调
 *
 */
public interface SdIRenderCallback {

    /**
     * 预渲染回调
     */
    void onPreRender(ViewGroup viewGroup, SdHippyMapItem item);

    /**
     * 渲染失败
     */
    void onRenderFailed();

    /**
     * 渲染成功
     */
    void onRenderSuccess(ViewGroup viewGroup, SdHippyMapItem item);

    /**
     * onPause
     */
    void onPause2();

    /**
     * onResume
     */
    void onResume2();

    /**
     * onDestroy
     */
    void onDestroy2();

    /**
     * Refresh 视图
     */
    void onRefresh();

}
