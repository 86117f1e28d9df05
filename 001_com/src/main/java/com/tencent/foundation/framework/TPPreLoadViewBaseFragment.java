/*
 * Lets a fragment show one of its views early. preLoadView takes the view from getPreView,
 * detaches it from its parent and adds it to a container supplied from outside, then posts
 * finishPreView to run after PRELOAD_TIME. finishPreView puts the view back into its original
 * parent at its former index, and the flags make it run at most once. onAppear also calls
 * finishPreView, so whichever comes first, appearing or the timeout, returns the view. The base
 * getPreView returns null, so nothing moves unless a subclass overrides it.
 */
package com.tencent.foundation.framework;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;

/**
 * 用于提前加载View的BaseFragment
 * 使用方法：
 * 1、预加载Fragment的子类重写
 */
public class TPPreLoadViewBaseFragment extends TPBaseFragment{

    private final String TAG = TPPreLoadViewBaseFragment.class.getSimpleName();
    private final int PRELOAD_TIME = 1000; //加载超时后会消除界面
    protected View mPreView; //需要提前加载的View，继承该Fragment的Fragment需要设置值
    protected ViewGroup mPreViewParent; //需要提前加载的父容器
    protected ViewGroup mPreContainerGroup; //提前加载的目标容器，由外部传入
    protected boolean mIsShowed = false; //是否已经被显示
    protected boolean mIsPreloadStart = false; //是否开始预加载
    protected boolean mIsPreloadFinish = false; //是否结束预加载
    /**
     * Recorded before removal so the view can go back into the same slot.
     */
    private int mPreViewIndex = -1; //预加载前在父容器中的位置

    @Override
    public void onAppear(){
        super.onAppear();
        //只要发现界面被显示，就关闭预加载的代码
        finishPreView();
        mIsShowed = true;
    }

    //预加载某些界面
    public void preLoadView(ViewGroup preContainerGroup){
        QLog.de(TAG, "preLoadView mIsShowed：" + mIsShowed + " mIsPreloadStart:" + mIsPreloadStart + " mIsPreloadFinish:" + mIsPreloadFinish);
        // Returns once the fragment has appeared or a preload has begun, so the view is never
        // moved out twice.
        if (mIsShowed || mIsPreloadStart){
            //界面没有被显示和预加载的情况下才会继续
            return;
        }
        QLog.de(TAG, "preLoadView mPreView:" + mPreView);
        //从界面获得view
        mPreView = getPreView();
        if (mPreView == null){
            return;
        }
        //从view获得parent
        mPreViewParent = (ViewGroup)mPreView.getParent();
        QLog.de(TAG, "preLoadView mPreViewParent:" + mPreViewParent);
        //如果view的父容器不存在，则认为已经加载完毕
        if (mPreViewParent == null){
            // No parent means there is nothing to restore, so preloading is marked finished
            // without moving the view.
            mIsPreloadFinish = true;
            return;
        }
        mPreContainerGroup = preContainerGroup;
        QLog.de(TAG, "preLoadView mPreContainerGroup:" + mPreContainerGroup);
        if (mPreContainerGroup == null){
            return;
        }
        //开始执行预加载，view从父容器中移除，放到外部指定的容器中
        mIsPreloadStart = true;
        QLog.de(TAG, "preLoadView begin");
        mPreViewIndex = mPreViewParent.indexOfChild(mPreView);
        mPreViewParent.removeView(mPreView);
        mPreContainerGroup.addView(mPreView);

        //开始定时消除界面
        TPThreadService.getInst().postDelayed(new Runnable() {
            @Override
            public void run() {
                //超时后直接结束预加载
                QLog.de(TAG, "preLoadView timer done");
                finishPreView();
            }
        }, PRELOAD_TIME);

    }

    //结束预加载
    protected void finishPreView(){
        QLog.de(TAG, "finishPreView mIsPreloadStart:" + mIsPreloadStart + " mIsPreloadFinish:" + mIsPreloadFinish);
        //只会执行一次
        if (!mIsPreloadStart || mIsPreloadFinish){
            return;
        }
        QLog.de(TAG, "finishPreView done");
        //从预加载容器里移除
        if (mPreContainerGroup != null){
            mPreContainerGroup.removeView(mPreView);
            mPreContainerGroup = null;
        }
        //放回原来的父容器
        if (mPreViewParent != null){
            // The index is clamped to the parent's current child count. For example, a saved index
            // of 3 with only 2 children now gives position 2, which appends at the end.
            mPreViewParent.addView(mPreView, Math.min(mPreViewIndex, mPreViewParent.getChildCount()));
            mPreViewParent = null;
        }

        mIsPreloadStart = true;
        mIsPreloadFinish = true;
    }

    //获取需要提前加载的View
    protected View getPreView(){
        return null;
    }

}
