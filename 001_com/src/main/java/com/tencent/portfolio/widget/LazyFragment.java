/*
 * onCreateView always returns an empty FrameLayout placeholder and fills it later through
 * createViewLazy. That call runs onCreateViewLazy at most once per view lifetime, guarded by
 * isInit. It is triggered by onCreateView, by setUserVisibleHint(true) or by createViewEnfore.
 * isStarted makes onResumeLazy and onPauseLazy alternate, whether the lifecycle or the visibility
 * hint drives them. onDestroyView resets everything, so a recreated view goes through the lazy
 * path again.
 */
package com.tencent.portfolio.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.foundation.framework.TPBaseFragment;

/**
 * A fragment that builds its view only when first shown to the user (or when told to with
 * createViewEnfore). Subclasses build it in onCreateViewLazy with setContentView, and get
 * onStartLazy / onResumeLazy / onPauseLazy / onStopLazy / onDestroyViewLazy only once it is
 * built. With setLazyLoad(false) the view is built at once.
 */
public class LazyFragment extends TPBaseFragment {

    protected LayoutInflater inflater;
    /** Whether onCreateViewLazy has run for the current view. */
    protected boolean isInit = false;

    /**
     * Only matters if set before onCreateView runs.
     */
    private boolean isLazyLoad = true;
    private Bundle savedInstanceState;
    private FrameLayout layout;
    private View contentView;
    private boolean isStarted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Kept so that a later lazy build receives the same bundle.
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!isLazyLoad || getUserVisibleHint()) {
            createViewLazy();
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null layout means onCreateView has run and onDestroyView has not. A hint that
        // arrives before the view exists is handled by the check in onCreateView instead.
        if (isVisibleToUser && !isInit && layout != null) {
            createViewLazy();
        }
        // Only while resumed; otherwise onResume and onPause take care of it. For example, swiping
        // to this page in a resumed pager gives onResumeLazy, and swiping away gives onPauseLazy.
        if (isInit && isResumed()) {
            if (isVisibleToUser && !isStarted) {
                isStarted = true;
                onResumeLazy();
            } else if (!isVisibleToUser && isStarted) {
                isStarted = false;
                onPauseLazy();
            }
        }
    }

    /** Builds the view now if it is not built yet, shown or not. */
    public void createViewEnfore() {
        if (!isInit && layout != null) {
            createViewLazy();
        }
    }

    public void setLazyLoad(boolean lazyLoad) {
        isLazyLoad = lazyLoad;
    }

    private void createViewLazy() {
        // The flag is set before the callback, so a trigger fired from inside onCreateViewLazy
        // does not build the view a second time.
        isInit = true;
        onCreateViewLazy(savedInstanceState);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onStartLazy() {
    }

    protected void onStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        // Needs the inflater stored by onCreateView. The view is inflated against the placeholder
        // only to get its layout params; the overload below attaches it.
        setContentView(inflater.inflate(layoutResID, layout, false));
    }

    public void setContentView(View view) {
        contentView = view;
        if (layout != null) {
            layout.removeAllViews();
            if (view != null) {
                // A view with a parent cannot be added again (addView throws), so it is detached
                // from its previous parent first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                layout.addView(view);
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Searches only the lazily built content, so it returns null until setContentView has run.
     */
    public View findViewById(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInit) {
            onStartLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInit) {
            onStopLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint check keeps a page that is resumed but hidden, such as a neighbour in a pager,
        // from getting onResumeLazy.
        if (isInit && getUserVisibleHint()) {
            isStarted = true;
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit && isStarted) {
            isStarted = false;
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        // Resetting the flags and dropping the views makes the next onCreateView start the lazy
        // cycle from scratch.
        isInit = false;
        isStarted = false;
        contentView = null;
        layout = null;
    }
}
