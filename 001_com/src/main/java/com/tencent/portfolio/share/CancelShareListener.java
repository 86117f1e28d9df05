package com.tencent.portfolio.share;

/**
 * 用户选择取消时被调用的接口方法
 */
public interface CancelShareListener {
    /**
     * 用户点击cancel，对话框消失
     */
    void onCancelShare();

}
