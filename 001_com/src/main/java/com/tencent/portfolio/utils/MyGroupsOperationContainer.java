/*
 * RelativeLayout that keeps its children ordered by priority, with higher priority earlier in
 * child order. Every addView call, including the one with LayoutParams, rebuilds the child list.
 * The new view goes before the first existing child of strictly lower priority, and all views are
 * removed and re-added in the new order.
 */
package com.tencent.portfolio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.portfolio.widget.guideview.UserGuideMaskView;

import java.util.ArrayList;

/**
 * 自选股弹窗容器，实现弹窗优先级
 */
public class MyGroupsOperationContainer extends RelativeLayout {

    public MyGroupsOperationContainer(Context context) {
        super(context);
    }

    public MyGroupsOperationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGroupsOperationContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Params go on the child first, because the one-argument addView below adds without them.
        child.setLayoutParams(params);
        addView(child);
    }

    /**
     * 弹窗运营活动现阶段的优先级：
     * 组合横幅广告 > 组合弹窗
     */
    @Override
    public void addView(View child) {
        ArrayList<View> views = new ArrayList<>();
        if (getChildCount() == 0) {
            super.addView(child);
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // 遍历现有的弹窗（或横幅），再按照优先级从高到低进行排序
            if (child != null && getViewPriority(child) > getViewPriority(view)) {
                // 优先级高的放前面
                views.add(child);
                child = null;
            }
            // 去重
            if (child != null && view.getId() != View.NO_ID && view.getId() == child.getId()) {
                continue;
            }
            views.add(view);
        }
        if (child != null) {
            views.add(child);
        }
        removeAllViews();
        for (View view : views) {
            super.addView(view);
        }
    }

    /**
     * 获取弹窗的优先级，数值越大优先级越高
     */
    private int getViewPriority(View view) {
        int viewId = view.getId();
        // For a guide mask with children, the priority comes from its first child's id.
        if (view instanceof UserGuideMaskView && ((UserGuideMaskView)view).getChildCount() > 0) {
            viewId = ((UserGuideMaskView)view).getChildAt(0).getId();
        }
        if (viewId == com.tencent.portfolio.operation.R.id.operational_window) { // 组合弹窗
            return 0;
        } else if (viewId == com.tencent.portfolio.operation.R.id.groups_red_envelope_root) { // 红包弹窗
            return 0;
        } else if (viewId == com.tencent.portfolio.operation.R.id.banner_root) { // 横幅
            return 2;
        }
        return -1;
    }
}
