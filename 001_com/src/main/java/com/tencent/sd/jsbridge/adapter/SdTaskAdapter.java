package com.tencent.sd.jsbridge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * java本地任务运行
 */
public interface SdTaskAdapter {

    /***
     * 在View上处理任务
     * @param context  执行上下文
     * @param targetView  目标宿主视图
     * @param params  执行任务时的参数
     * @param callback  处理任务后的回调
     */
    void runTaskOnView(Context context, View targetView, HashMap<String, Object> params, SdCallback callback);

    /**
     * 在父容器中结合目标视图处理任务
     * @param context  执行上下文
     * @param parentView  父容器
     * @param targetView  目标宿主视图
     * @param params  执行任务时的参数
     * @param callback  处理任务后的回调
     */
    void runTaskInContainer(Context context, ViewGroup parentView, View targetView, HashMap<String, Object> params, SdCallback callback);

    /**
     * 执行一个不依赖View的任务
     * @param context  执行上下文
     * @param parameters  执行任务时的参数
     * @param callback  处理任务后的回调
     */
    void runTask(Context context, HashMap<String, Object> parameters, SdCallback callback);

    /**
     * 获取子任务
     * @return 子任务
     */
    SdTaskAdapter getSubTask();

    /***
     * 启动任务
     */
    void execute();
}
