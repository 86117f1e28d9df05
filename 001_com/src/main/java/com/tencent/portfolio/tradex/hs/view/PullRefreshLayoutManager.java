/*
 * Wraps a CommonPtrFrameLayout so that pull-to-refresh starts disabled and can be switched on or
 * off with setHeaderEnabled, which attaches or detaches a CommonRefreshHeader. Each pull schedules
 * the end of the refresh state 200 ms later. It then shows a network-error toast when offline, or
 * otherwise forwards the pull to the listener set through setRefreshListener. Ending the refresh
 * therefore depends on time, not on the listener finishing its work.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新布局管理类
 */
public class PullRefreshLayoutManager {
    private Context context;
    private CommonPtrFrameLayout ptrLayout;
    private CommonRefreshHeader refreshHeader;
    // 下拉刷新监听器
    private CommonPtrFrameLayout.OnRefreshListener refreshListener;
    // 内容布局（ListView,ScrollView等）
    private View targetView;
    // 下拉刷新头是否附加在PullRefreshLayout上
    private boolean headerAttached = false;

    /**
     * The context must be an Activity, because the offline toast casts it to one.
     */
    public PullRefreshLayoutManager(Context context, CommonPtrFrameLayout ptrFrameLayout, View target){
        this.context = context;
        ptrLayout = ptrFrameLayout;
        targetView = target;
        setupLayout();
    }

    // 初始化PullRefreshLayout布局
    private void setupLayout() {
        ptrLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // This is scheduled before the network check so the refresh also ends on the
                // offline path, which returns early.
                scheduleRefreshComplete();
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
                    return;
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(frame);
                }
            }
        }, targetView);
        refreshHeader = new CommonRefreshHeader(context);
        refreshHeader.setLastUpdateTimeRelateObject(this);
        if (ptrLayout.getHeaderView() != null) {
            ptrLayout.removeView(refreshHeader);
            ptrLayout.removePtrUIHandler(refreshHeader);
        }
        // Refresh starts disallowed, which matches headerAttached being false.
        ptrLayout.setOuterAllowRefresh(false);
    }

    // 下拉刷新是否可以用
    public void setHeaderEnabled(boolean enabled) {
        // A call with the current value does nothing, so the header is never added twice through
        // this method.
        if (headerAttached != enabled) {
            headerAttached = enabled;
            if (enabled) {
                if (ptrLayout.getHeaderView() != null) {
                    ptrLayout.removeView(refreshHeader);
                    ptrLayout.removePtrUIHandler(refreshHeader);
                }
                ptrLayout.setHeaderView(refreshHeader);
                ptrLayout.addPtrUIHandler(refreshHeader);
                ptrLayout.invalidate();
                // Refresh is allowed only once the header is set and registered as a UI handler.
                ptrLayout.setOuterAllowRefresh(true);
            } else {
                if (ptrLayout.getHeaderView() != null) {
                    ptrLayout.removeView(refreshHeader);
                    ptrLayout.removePtrUIHandler(refreshHeader);
                }
                ptrLayout.setOuterAllowRefresh(false);
            }
        }
    }

    private Runnable refreshCompleteTask = new Runnable() {
        @Override
        public void run() {
            // The isRefreshing check means a refresh that has already ended is not completed a
            // second time.
            if (ptrLayout.isRefreshing()) {
                ptrLayout.refreshComplete();
            }
        }
    };

    // 延迟结束刷新状态
    private void scheduleRefreshComplete() {
        // The handler uses the looper of the thread that called onRefresh, and the same Runnable
        // is posted again on every pull.
        new Handler().postDelayed(refreshCompleteTask, 200);
    }

    public void setRefreshListener(CommonPtrFrameLayout.OnRefreshListener listener) {
        refreshListener = listener;
    }
}
