/*
 * Base fragment that wraps each lifecycle callback with a log line and hands on a path of the form
 * /QQStock/<runtime simple class name>/<callback>, with a matching *End hook for each callback. It
 * keeps three flags: attached, inside the onCreate to onDestroy span, and marked visible by the
 * host. onResume and onPause turn the visible mark into onAppear and onDisappear calls. Skin calls
 * go to the host activity when that activity implements IDynamicNewView. On view destruction the
 * view tree is unregistered from the skin factory unless view caching is on.
 */
package com.tencent.foundation.framework;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.skin.attr.base.DynamicAttr;
import com.tencent.portfolio.skin.loader.SkinInflaterFactory2;

import java.util.List;

public class TPBaseFragment extends Fragment implements IFoundationPageInterface, IDynamicNewView {
    /**
     * Payload held for callers through getExtInfo and setExtInfo; nothing in this class reads it.
     */
    private Object mExtInfo;
    /**
     * The host activity as skin delegate, set in onAttach; null when the host does not implement
     * IDynamicNewView, which turns every skin method below into a no-op or a null result.
     */
    private IDynamicNewView mIDynamicNewView;
    /**
     * Taken from the TPActivityUtil singleton in onAttach only when no adapter was injected
     * earlier, and dropped in onDestroyEnd.
     */
    private ILuaAdapter mLuaAdapter;
    private View mRootView;
    public String mFragementTag = "";
    /**
     * True between onAppear and onDisappear, so it follows the calls actually made rather than the
     * host's mark in mIsAppear.
     */
    public boolean mIsAppearing = false;
    /**
     * When true, onDestroyView leaves the view tree registered with the skin factory;
     * setNeedCacheView sets it.
     */
    protected boolean mNeedCacheView = false;
    private String mFragmentName = "";
    /**
     * Simple name of the runtime subclass, so a subclass named QuoteFragment produces paths like
     * /QQStock/QuoteFragment/onStart. An anonymous subclass has an empty simple name, so its paths
     * are skipped while its log lines still print.
     */
    private String mClassName = getClass().getSimpleName();
    /**
     * Visibility mark set by the host through setAppearFlag; onResume and onPause call onAppear
     * and onDisappear only while it is true.
     */
    private boolean mIsAppear = false;
    /**
     * True from onCreate until super.onDestroy has returned.
     */
    private boolean mIsInLifeTime = false;
    /**
     * Set in onAttach and cleared in onAttachEnd, so isAttached reports true only between those
     * two calls.
     */
    private boolean mIsAttached = false;

    public void setLuaAdapter(ILuaAdapter iLuaAdapter) {
        this.mLuaAdapter = iLuaAdapter;
    }

    public void setFragmentName(String str) {
        this.mFragmentName = str;
    }

    public String getFragmentName() {
        return this.mFragmentName;
    }

    /** Called before the host shows a popup over this page; pages that scroll or animate stop here. */
    public void prepareForPopup() {
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mIsAttached = true;
        if (this.mClassName != null) {
            QLog.i(this.mClassName + " onAttach");
        }
        // An adapter injected with setLuaAdapter before attach is kept; the shared one fills the
        // gap only when none was given.
        if (activity != null && this.mLuaAdapter == null) {
            setLuaAdapter(TPActivityUtil.getSingleton().getLuaAdapter());
        }
        // Re-evaluated on every attach, so a fragment attached to a host without IDynamicNewView
        // stops forwarding skin calls.
        try {
            if (activity instanceof IDynamicNewView) {
                this.mIDynamicNewView = (IDynamicNewView) activity;
            } else {
                this.mIDynamicNewView = null;
            }
        } catch (ClassCastException e) {
            this.mIDynamicNewView = null;
        }
    }

    /**
     * The *End hooks are not called anywhere in this class; whoever drives the page calls each one
     * after its own work for that callback.
     */
    public void onAttachEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onAttatchEnd");
        }
        this.mIsAttached = false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        if (this.mClassName != null) {
            QLog.i(this.mClassName + " onCreate");
        }
        // Needs an attached activity, since getActivity() is null before onAttach; density is
        // applied again on every onResume.
        TPApkUtil.setDensity(getActivity().getApplication(), getResources());
        this.mIsInLifeTime = true;
    }

    public void onCreateEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onCreateEnd");
        }
    }

    /**
     * Overload for subclasses to call from their own onCreateView with a layout id. Inflating with
     * attachToRoot false leaves adding the view to the fragment manager. The root is kept in
     * mRootView.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, int i, Bundle bundle) {
        this.mRootView = layoutInflater.inflate(i, viewGroup, false);
        if (this.mClassName != null) {
            QLog.i(this.mClassName + " onCreateView");
        }
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onCreateView");
        }
        return this.mRootView;
    }

    public void onCreateViewEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onCreateViewEnd");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void onActivityCreatedEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onActivityCreatedEnd");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        if (this.mClassName != null) {
            QLog.i(this.mClassName + " onStart");
        }
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onStart");
        }
    }

    public void onStartEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onStartEnd");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        TPApkUtil.setDensity(getActivity().getApplication(), getResources());
        if (this.mClassName != null) {
            QLog.i(this.mClassName + " onResume");
        }
        // A page the host has not marked visible resumes without an onAppear call.
        if (this.mIsAppear) {
            onAppear();
        }
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onResume");
        }
    }

    public void onResumeEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onResumeEnd");
        }
    }

    public void onAppear() {
        QLog.d("Tamsin: onAppear");
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onAppear");
        }
        this.mIsAppearing = true;
    }

    public void onAppearEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onAppearEnd");
        }
    }

    public void onDisappear() {
        QLog.d("Tamsin: onDisappear");
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onDisappear");
        }
        this.mIsAppearing = false;
    }

    public void onDisappearEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onDisappearEnd");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        // onDisappear runs before super.onPause, the reverse of onResume, where onAppear follows
        // super.onResume.
        if (this.mIsAppear) {
            onDisappear();
        }
        super.onPause();
        if (this.mClassName != null) {
            QLog.i(this.mClassName + " onPause");
        }
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onPause");
        }
    }

    public void onPauseEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onPauseEnd");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        if (this.mClassName != null) {
            QLog.i(this.mClassName + " onStop");
        }
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onStop");
        }
    }

    public void onStopEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onStopEnd");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Unregisters the whole tree while getView() still returns it; a cached view keeps its
        // registrations.
        if (!this.mNeedCacheView) {
            removeAllView(getView());
        }
        super.onDestroyView();
        if (this.mClassName != null) {
            QLog.i(this.mClassName + " onDestroyView");
        }
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onDestroyView");
        }
    }

    public void onDestroyViewEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onDestroyViewEnd");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        if (this.mClassName != null) {
            QLog.i(this.mClassName + " onDestroy");
        }
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onDestroy");
        }
        super.onDestroy();
        // Cleared only after super.onDestroy returns, so isInLifeTime is still true while the
        // onDestroy path is handed on.
        this.mIsInLifeTime = false;
        // When the configuration core holds a watcher, the destroyed fragment is handed to it.
        if (PConfigurationCore.sRefWatcher != null) {
            PConfigurationCore.sRefWatcher.watch(this);
        }
    }

    public void onDestroyEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onDestroyEnd");
        }
        // After this, a later onAttach would fetch the shared adapter again.
        this.mLuaAdapter = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        super.onDetach();
        if (this.mClassName != null) {
            QLog.i(this.mClassName + " onDetach");
        }
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onDetach");
        }
    }

    public void onDetachEnd() {
        if (!TextUtils.isEmpty(this.mClassName)) {
            lauchLuaScript("/QQStock/" + this.mClassName + "/onDetachEnd");
        }
    }

    /**
     * Only records the mark; onResume and onPause read it later, and changing it calls neither
     * onAppear nor onDisappear.
     */
    public void setAppearFlag(boolean b) {
        this.mIsAppear = b;
    }

    public boolean isAppear() {
        return this.mIsAppear;
    }

    public boolean isInLifeTime() {
        return this.mIsInLifeTime;
    }

    public boolean isAttached() {
        return this.mIsAttached;
    }

    @Override // com.tencent.foundation.framework.IFoundationPageInterface
    public String getPageId() {
        // Default empty id; subclasses override it to report their own.
        return "";
    }

    private void lauchLuaScript(String str) {
    }

    @Override // com.tencent.portfolio.skin.IDynamicNewView
    public final void dynamicAddView(View view, List<DynamicAttr> list) {
        if (this.mIDynamicNewView != null) {
            this.mIDynamicNewView.dynamicAddView(view, list);
        }
    }

    @Override // com.tencent.portfolio.skin.IDynamicNewView
    public final void dynamicAddView(View view, String str, int i) {
        if (this.mIDynamicNewView != null) {
            this.mIDynamicNewView.dynamicAddView(view, str, i);
        }
    }

    @Override // com.tencent.portfolio.skin.IDynamicNewView
    public void dynamicAddView(View view, String str, List<Integer> attrs) {
        if (this.mIDynamicNewView != null) {
            this.mIDynamicNewView.dynamicAddView(view, str, attrs);
        }
    }

    @Override // com.tencent.portfolio.skin.IDynamicNewView
    public SkinInflaterFactory2 getSkinInflaterFactory2() {
        if (this.mIDynamicNewView != null) {
            return this.mIDynamicNewView.getSkinInflaterFactory2();
        }
        // Callers such as removeViewInSkinInflaterFactory check for this null.
        return null;
    }

    public void onThemeUpdate() {
    }

    /**
     * Depth-first: every descendant is unregistered before its parent, and a view that is not a
     * group is unregistered on its own. For a layout holding two TextViews, the factory receives
     * each TextView, then the layout.
     */
    protected void removeAllView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                removeAllView(viewGroup.getChildAt(i));
            }
            removeViewInSkinInflaterFactory(view);
            return;
        }
        removeViewInSkinInflaterFactory(view);
    }

    private void removeViewInSkinInflaterFactory(View view) {
        // With no skin host this does nothing for every view in the walk.
        if (getSkinInflaterFactory2() != null) {
            getSkinInflaterFactory2().removeSkinView(view);
        }
    }

    public void setNeedCacheView(boolean isNeedCache) {
        this.mNeedCacheView = isNeedCache;
    }

    public Object getExtInfo() {
        return this.mExtInfo;
    }

    public void setExtInfo(Object obj) {
        this.mExtInfo = obj;
    }
}
