package com.example.libinterfacemodule.modules.operation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.libinterfacemodule.IComponent;

import org.json.JSONObject;

/**
 * 操作模块组件接口
 */
public interface OperationModuleComponent extends IComponent {
    /**
     * 显示操作视图
     */
    void showOperationView(Context activity, ViewGroup parentContainer, View targetView, JSONObject jsonObject);
}
