// Stand-in for the Youtu SDK kit's UI base fragment (Youtu face liveness SDK, not available): shows
// the layout the page sets in setFragmentView and leaves the camera steps to the page.
package com.tencent.youtu.sdkkit.uicommon.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private LayoutInflater inflater;
    private ViewGroup container;
    private View rootView;

    /** Sets the page's layout through setView. */
    public abstract void setFragmentView();

    public abstract void openCamera();

    public abstract void closeCamera();

    public abstract void startPreview(SurfaceHolder holder);

    public abstract void onCancel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        setFragmentView();
        return this.rootView;
    }

    public void setView(int layoutId) {
        this.rootView = this.inflater.inflate(layoutId, this.container, false);
    }

    /** This stand-in draws no title bar of its own. */
    public void setTitleGone() {
    }

    public View findViewById(int id) {
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }
}
