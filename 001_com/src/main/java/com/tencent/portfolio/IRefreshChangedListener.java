/*
 * Callback interface that takes a position and a refresh flag.
 */
package com.tencent.portfolio;

/**
 * IRefreshChangedListener 刷新状态回调
 */
public interface IRefreshChangedListener {
    void onRefreshChanged(int position, boolean refreshNeedData);
}
